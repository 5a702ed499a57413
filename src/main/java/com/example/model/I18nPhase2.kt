/*
 * Holds three lookup tables that map Arabic source strings to French, English and an Arabic-script
 * variant, exposed through getter functions. All three tables share the same four keys, so a
 * caller picks a table by language and looks up the Arabic text, and Map.get returns null for any
 * text not listed.
 */
package com.example.model

/**
 * Keys must match the Arabic text exactly, punctuation included, or the lookup misses.
 */
private val FR2 = mapOf<String, String>(
    "إضافة عملية" to "Ajouter une opération",
    "كم يوماً مضى على تاريخ التلقيح/النطاح؟" to "Déjà quelle période depuis la vaccination ?",
    "لا توجد عمليات مسجلة في هذا التخصص بعد." to "Aucune opération enregistrée dans cette spécialité.",
    "لا توجد منتوجات معروضة حالياً في هذه الشعبة." to "Aucun produit disponible actuellement dans cette catégorie."
)

private val EN2 = mapOf<String, String>(
    "إضافة عملية" to "Add Task",
    "كم يوماً مضى على تاريخ التلقيح/النطاح؟" to "How many days ago was the vaccination?",
    "لا توجد عمليات مسجلة في هذا التخصص بعد." to "No recorded operations in this specialty yet.",
    "لا توجد منتوجات معروضة حالياً في هذه الشعبة." to "No products currently available in this category."
)

private val DZ2 = mapOf<String, String>(
    "إضافة عملية" to "زيد عملية",
    "كم يوماً مضى على تاريخ التلقيح/النطاح؟" to "قداه من نهار مضى على التلقيح/النطاح؟",
    "لا توجد عمليات مسجلة في هذا التخصص بعد." to "ما كاين حتى عملية مسجلة فهذا التخصص.",
    "لا توجد منتوجات معروضة حالياً في هذه الشعبة." to "ما كاين حتى منتوج معروض دروك فهذه الشعبة."
)

/**
 * Each call returns the same private map, typed as read-only Map, so callers cannot add entries
 * through it.
 */
fun getFR2() = FR2
fun getEN2() = EN2
fun getDZ2() = DZ2
