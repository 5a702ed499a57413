/*
 * Draws one entry of the jobs list: the listing card, the delete and report actions beneath it,
 * and a sponsored slot at certain positions. The caller passes the whole list and an index, and
 * the job is looked up here, so the index must be in range. The delete and report callbacks are
 * bound to this job before they reach SharedItemActions, a tap on the card goes to onClick, while
 * the call callback goes straight into the card body. The receiver means it can only be called
 * inside a lazy list item.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.example.data.JobListingEntity
import com.example.ui.components.AdSlotStyle
import com.example.ui.components.SharedItemActions
import com.example.ui.components.SponsoredAdSlot

// Renders one job card with its actions; sponsored slots follow indexes 0, 2, 4 and 6.
@Composable
internal fun LazyItemScope.JobsItemsIndexedContent(
    items: List<JobListingEntity>,
    index: Int,
    onDelete: (JobListingEntity) -> Unit,
    onReport: (JobListingEntity) -> Unit,
    onClick: (JobListingEntity) -> Unit,
    onCall: (JobListingEntity) -> Unit
) {
    // List indexing throws IndexOutOfBoundsException when the index is out of range, and the job
    // read here feeds the card's tag, body and actions.
    val job = items[index]
    Column(modifier = Modifier.fillMaxWidth()) {
        // The test tag comes from job.id, so two jobs with the same id would share a tag.
        Card(
            onClick = { onClick(job) },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("job_card_${job.id}"),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            // Only onCall is handed to the body, so the delete and report controls stay outside
            // the card.
            JobsCardBody(
                job = job,
                onCall = onCall
            )
        }
        // Keying on the callback and the job gives the same lambda instance across recompositions
        // until either key changes, so SharedItemActions is not handed a new function on every
        // pass.
        val onDeleteAction = remember(onDelete, job) { { onDelete(job) } }
        val onReportAction = remember(onReport, job) { { onReport(job) } }
        SharedItemActions(
            isOwner = job.isMine,
            onDelete = onDeleteAction,
            onReport = onReportAction,
            reportCount = job.reports
        )
        // The choice depends on position, not on the job: the ad number works out to index / 2 +
        // 2, so index 4 gives slot 4. Odd indexes and indexes of 8 or more show no slot, and a
        // list of three jobs shows only slots 2 and 3.
        when (index) {
            0 -> {
                // The 4.dp spacer separates the actions row from the ad below it.
                Spacer(modifier = Modifier.height(4.dp))
                SponsoredAdSlot(
                    2,
                    "سوق التوظيف والخبرات",
                    AdSlotStyle.MEDIUM_RECTANGLE,
                    "مساحة إشهارية كبرى #2 - معاهد ومراكز التكوين الفلاحي",
                    "مخصصة لمعاهد التكوين الفلاحي، الجامعات، ومراكز التدريب المهني",
                    "معاهد التكوين الفلاحي ومراكز التدريب"
                )
            }
            2 -> {
                Spacer(modifier = Modifier.height(4.dp))
                SponsoredAdSlot(
                    3,
                    "سوق التوظيف والخبرات",
                    AdSlotStyle.RECTANGLE_BANNER,
                    "مساحة إشهارية #3 - مكاتب الدراسات والجدوى الفلاحية",
                    "مخصصة للمهندسين الاستشاريين، مكاتب دراسات الاستثمار وبنك بدر",
                    "مكاتب الدراسات الفلاحية والجدوى الاقتصادية"
                )
            }
            4 -> {
                Spacer(modifier = Modifier.height(4.dp))
                SponsoredAdSlot(
                    4,
                    "سوق التوظيف والخبرات",
                    AdSlotStyle.RECTANGLE_BANNER,
                    "مساحة إشهارية #4 - مخابر التحاليل الزراعية والبيطرية",
                    "مخصصة لمخابر فحص التربة، المياه، وجودة الأعلاف والمتبقيات",
                    "مخابر التحاليل الزراعية والبيطرية المعتمدة"
                )
            }
            6 -> {
                Spacer(modifier = Modifier.height(4.dp))
                SponsoredAdSlot(
                    5,
                    "سوق التوظيف والخبرات",
                    AdSlotStyle.RECTANGLE_BANNER,
                    "مساحة إشهارية #5 - شركات التوظيف ومجمعات الصناعة الزراعية",
                    "مخصصة لكبرى شركات استقدام وتوظيف التقنيين والمهندسين الزراعيين",
                    "شركات التوظيف المتخصصة"
                )
            }
        }
    }
}
