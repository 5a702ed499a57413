/*
 * A click callback that only marks this partner's id as awaiting delete confirmation; nothing is
 * deleted here.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.network.PartnerItemDto

class PartnersConfirmDeleteAction(
    private val partner: PartnerItemDto,
    private val confirmDelete: MutableState<Long?>
) : () -> Unit {
    override fun invoke() {
        setConfirmDelete(confirmDelete, partner.id)
    }

}
