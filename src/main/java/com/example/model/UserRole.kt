/*
 * Defines the fixed set of user roles, each pairing a code with an Arabic title and subtitle for
 * display.
 */
package com.example.model

/**
 * In every entry, code repeats the constant's own name, so code and name resolve to the same role.
 */
enum class UserRole(val code: String, val titleAr: String, val subtitleAr: String) {
    FARMER("FARMER", "فلاح / مربي زراعي", "مزارع، مربي مواشي، نحال، أو مربي مائيات"),
    WORKER("WORKER", "عامل فلاحي", "يد عاملة موسمية، سائق جرار، راعي مواشي، فني حقول"),
    VET_ENGINEER("VET_ENGINEER", "مهندس فلاحي / طبيب بيطري", "طبيب بيطري معتمد، مهندس زراعي دولة، تقني فلاحي"),
    TRANSPORTER("TRANSPORTER", "ناقل فلاحي / صاحب شاحنة", "نقل المحاصيل والمواشي والمعدات عبر شبكة 58 ولاية")
}
