/*
 * A click callback that only marks this partner's id as awaiting report confirmation; nothing is
 * sent here.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.network.PartnerItemDto

class PartnersConfirmReportAction(
    private val partner: PartnerItemDto,
    private val confirmReport: MutableState<Long?>
) : () -> Unit {
    override fun invoke() {
        setConfirmReport(confirmReport, partner.id)
    }

}
