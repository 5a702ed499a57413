/*
 * Builds a two-tab screen: one tab lists job postings and the other lists consultation questions,
 * with a floating button that opens an "add" dialog for whichever tab is showing.
 * JobsAdvisoryScreen holds the tab flag and both dialog flags. It hands the lists to JobsContent
 * or ConsultationsContent, and a dialog's confirm callback runs only after that dialog's own field
 * check passes. The caller supplies onAddJob and onAddQuestion; the screen closes the dialog
 * itself right after calling them. Job rows can open the phone dialer through an ACTION_DIAL
 * intent built here.
 */
package com.example.ui.screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddBusiness
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.LiveHelp
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.data.ConsultationEntity
import com.example.data.JobListingEntity
import com.example.model.AppLanguage
import com.example.model.LocalizationManager
import com.example.model.TranslationStrings
import com.example.model.tr
import com.example.util.AppCtx

/**
 * Stateless about the data itself: jobs and consultations come in from the caller, and new entries
 * go back out through onAddJob and onAddQuestion. Only UI state (the selected tab and which dialog
 * is open) lives here. onAddJob takes its arguments in the order title, isOffer, category, region,
 * salary, phone, description, and AddJobDialog must call it in that same order.
 */
@Composable
fun JobsAdvisoryScreen(
    jobs: List<JobListingEntity>,
    consultations: List<ConsultationEntity>,
    selectedLanguage: AppLanguage,
    onAddJob: (String, Boolean, String, String, String, String, String) -> Unit,
    onAddQuestion: (String, String, String) -> Unit,
    onJobClick: (Long) -> Unit = {},
    onDetailClick: (Long) -> Unit = {},
    onDelete: (JobListingEntity) -> Unit = {},
    onReport: (JobListingEntity) -> Unit = {},
) {
    // The localized strings supply the two tab titles and are also passed to AddJobDialog; the
    // other labels in this file are literals.
    val strings = LocalizationManager.getStrings(selectedLanguage)
    val context = LocalContext.current
    // All three flags are remembered, so they survive recomposition but reset if this screen
    // leaves composition. isJobsTab drives the tab index, the content shown, the FAB icon and
    // which dialog the FAB opens.
    var isJobsTab by remember { mutableStateOf(true) }
    var isAddJobDialogOpen by remember { mutableStateOf(false) }
    var isAddQuestionDialogOpen by remember { mutableStateOf(false) }

    // Keyed on context so the lambda is rebuilt only if the context changes. ACTION_DIAL opens the
    // dialer with "tel:<number>" filled in and does not place the call, so no call permission is
    // needed. The number is inserted as given, with no formatting or check.
    val handleCallJob = remember<(String) -> Unit>(context) { { phoneNumber: String ->
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$phoneNumber")
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No dialer is installed on this device
        }
    } }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("jobs_advisory_screen"),
        horizontalAlignment = Alignment.Start
    ) {
        // Tab switcher header
        TabRow(
            selectedTabIndex = if (isJobsTab) 0 else 1,
            containerColor = MaterialTheme.colorScheme.surface
        ) {
            Tab(
                selected = isJobsTab,
                onClick = { isJobsTab = true },
                modifier = Modifier.testTag("jobs_tab_switch"),
                text = { Text(strings.jobsTitle, fontWeight = FontWeight.Bold) },
                icon = { Icon(Icons.Default.Work, contentDescription = null) }
            )
            Tab(
                selected = !isJobsTab,
                onClick = { isJobsTab = false },
                modifier = Modifier.testTag("advisory_tab_switch"),
                text = { Text(strings.jobsConsultTitle, fontWeight = FontWeight.Bold) },
                icon = { Icon(Icons.Default.Forum, contentDescription = null) }
            )
        }

        // weight(1f) gives this Box all the height left under the TabRow. That lets the FAB be
        // aligned to the Box's bottom-end corner, over the list.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Only one content composable is in composition at a time, so switching tabs drops the
            // other one's remembered state. For example, a jobs filter set to Offers is back to
            // All after visiting the advisory tab.
            if (isJobsTab) {
                JobsContent(
                    jobs = jobs,
                    onCall = handleCallJob,
                    onJobClick = onJobClick,
                    onDetailClick = onDetailClick,
                    onDelete = onDelete,
                    onReport = onReport,
                )
            } else {
                ConsultationsContent(consultations = consultations)
            }

            // FAB positioned over the list contents
            FloatingActionButton(
                onClick = {
                    if (isJobsTab) isAddJobDialogOpen = true else isAddQuestionDialogOpen = true
                },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 85.dp)
                    .testTag("jobs_advisory_fab"),
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            ) {
                // The FAB's click handler and its icon both read isJobsTab. On the jobs tab it
                // opens the job dialog; otherwise it opens the question dialog.
                Icon(
                    imageVector = if (isJobsTab) Icons.Default.AddBusiness else Icons.Default.LiveHelp,
                    contentDescription = "Add"
                )
            }
        }

        // The dialog is composed only while its flag is true. Every opening therefore starts with
        // fresh field state, because the dialog's remembered values are discarded when it leaves
        // composition.
        if (isAddJobDialogOpen) {
            val handleDismiss: () -> Unit = { isAddJobDialogOpen = false }
            // Remembered against onAddJob, so a new caller lambda builds a new wrapper. The
            // wrapper forwards the values first and then clears the flag, so the dialog closes
            // only after a confirmed submit. Dismissing through handleDismiss closes it without
            // calling onAddJob.
            val handleConfirm = remember<(String, Boolean, String, String, String, String, String) -> Unit>(onAddJob) { { title: String, isOffer: Boolean, category: String, region: String, salary: String, phone: String, desc: String ->
                onAddJob(title, isOffer, category, region, salary, phone, desc)
                isAddJobDialogOpen = false
            } }
            // The dialog validates its own fields before calling handleConfirm. An incomplete form
            // never reaches onAddJob and does not close.
            AddJobDialog(strings, handleDismiss, handleConfirm)
        }
        if (isAddQuestionDialogOpen) {
            val handleDismiss: () -> Unit = { isAddQuestionDialogOpen = false }
            // Same pattern as the job dialog: forward the question, category key and details, then
            // close.
            val handleConfirm = remember<(String, String, String) -> Unit>(onAddQuestion) { { q: String, cat: String, det: String ->
                onAddQuestion(q, cat, det)
                isAddQuestionDialogOpen = false
            } }
            AskQuestionDialog(handleDismiss, handleConfirm)
        }
    }
}

/**
 * Shows a filter strip above a lazy list of job rows. It keeps its own three-way filter and passes
 * the call, delete, report and job-click callbacks to each row (JobsItemsIndexedContent).
 */
@Composable
fun JobsContent(
    jobs: List<JobListingEntity>,
    onCall: (String) -> Unit,
    onJobClick: (Long) -> Unit = {},
    onDetailClick: (Long) -> Unit = {},
    onDelete: (JobListingEntity) -> Unit = {},
    onReport: (JobListingEntity) -> Unit = {},
) {
    // Filter for Job Offers vs Job Requests
    var typeFilter by remember { mutableStateOf<Boolean?>(null) } // null=All, true=Offers, false=Requests

    // Recomputed only when the jobs list or the filter changes. With typeFilter = true, only
    // entries whose isOffer is true stay; false keeps only requests; null returns the input list
    // itself.
    val displayedJobs = remember(jobs, typeFilter) {
        if (typeFilter == null) jobs else jobs.filter { it.isOffer == typeFilter }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // Filter Strip
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The three chips are mutually exclusive because each one compares typeFilter with its
            // own value (null, true or false).
            FilterChip(
                selected = typeFilter == null,
                onClick = { typeFilter = null },
                label = { Text("الكل") }
            )
            FilterChip(
                selected = typeFilter == true,
                onClick = { typeFilter = true },
                label = { Text("عروض عمل") },
                modifier = Modifier.testTag("filter_job_offers")
            )
            FilterChip(
                selected = typeFilter == false,
                onClick = { typeFilter = false },
                label = { Text("طلبات توظيف") },
                modifier = Modifier.testTag("filter_job_requests")
            )
        }

        // The large bottom padding lets the last row scroll clear of the FAB, which sits 85dp up
        // from the bottom of the same Box.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .then(Modifier),
            contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 170.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(vertical = 8.dp)
                ) {
                    Icon(Icons.Default.Work, contentDescription = null, tint = MaterialTheme.colorScheme.secondary)
                    Spacer(Modifier.width(6.dp))
                    Text("سوق العمالة الحر", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                }
            }
            // The header item is always shown; when the filter leaves nothing, a single centered
            // message replaces the rows.
            if (displayedJobs.isEmpty()) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp), contentAlignment = Alignment.Center) {
                        Text("لا توجد عروض عمل أو طلبات توظيف حالياً.", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            } else {
                // Keys are job ids, so ids must be unique within displayedJobs: a lazy list
                // rejects duplicate keys. The key also lets rows keep their identity when the
                // filter changes.
                items(count = displayedJobs.size, key = { displayedJobs[it].id }, contentType = JobsItemsIndexedContentType(displayedJobs)) { index ->
                    JobsItemsIndexedContent(displayedJobs, index, onDelete, onReport, { job -> onJobClick(job.id) }) { job -> onCall(job.contactPhone) }
                }
            }
            // Extra filler items when the list is short
            if (displayedJobs.size <= 1) {
                // The spacer items stack up as the list gets shorter. For example, 0 jobs gives 5
                // spacers (all four checks plus the final one), 2 jobs gives 4, 6 jobs gives 2,
                // and 8 or more gives only the final one.
                item { Spacer(Modifier.height(8.dp)) }
            }
            if (displayedJobs.size <= 3) {
                item { Spacer(Modifier.height(8.dp)) }
            }
            if (displayedJobs.size <= 5) {
                item { Spacer(Modifier.height(8.dp)) }
            }
            if (displayedJobs.size <= 7) {
                item { Spacer(Modifier.height(8.dp)) }
            }
            // This trailing spacer is added whatever the list size.
            item { Spacer(Modifier.height(8.dp)) }
        }
    }
}

/**
 * Lists consultations under a fixed header, keyed by id, with the same bottom padding as the jobs
 * list so the FAB does not cover the last item. An empty list shows only the header, with no
 * empty-state message.
 */
@Composable
fun ConsultationsContent(consultations: List<ConsultationEntity>) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .then(Modifier),
        contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 170.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(vertical = 8.dp)
            ) {
                Icon(Icons.Default.Forum, contentDescription = null, tint = MaterialTheme.colorScheme.secondary)
                Spacer(Modifier.width(6.dp))
                Text("مركز الاستشارات الزراعية والبيطرية", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            }
        }
        // Keys are consultation ids, so duplicate ids in the input would be rejected by the lazy
        // list.
        item(content = JobsAdvisoryScreenSingletons.prosDirectoryItem)
        items(consultations, key = { it.id }) { consultation ->
            ConsultationItem(consultation)
        }
    }
}

/**
 * A form for posting a job offer or a job request. It calls onConfirm only when title, phone and
 * region are non-blank. The wage and description may be empty and are passed through as entered,
 * untrimmed.
 */
@Composable
fun AddJobDialog(
    strings: TranslationStrings,
    onDismiss: () -> Unit,
    onConfirm: (String, Boolean, String, String, String, String, String) -> Unit
) {
    // isOffer starts true, so a new posting is an offer unless the user picks the request chip.
    var isOffer by remember { mutableStateOf(true) }
    var title by remember { mutableStateOf("") }
    // The category state starts at a fixed value and is changed by the category chips before
    // being passed to onConfirm.
    var category by remember { mutableStateOf("عمال جني ومحصول") } // default category
    var region by remember { mutableStateOf("") }
    var wage by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }

    val customCategories = listOf("عمال جني ومحصول", "سائق جرار", "راعي مواشي", "مسير بيوت بلاستيكية", "بيطري / تقني")

    // Tapping outside or pressing back calls onDismiss, which in JobsAdvisoryScreen only clears
    // the open flag and discards the entered text.
    Dialog(onDismissRequest = onDismiss) {
        // The dialog surface takes 90% of the window height; the LazyColumn inside scrolls the
        // fields when they do not fit.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f),
            shape = RoundedCornerShape(20.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            LazyColumn(
                modifier = Modifier
                    .padding(20.dp)
                    .then(Modifier),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                item {
                    Text("نشر طلب جديد", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                }

                // Toggle Offer vs Request
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        FilterChip(
                            selected = isOffer,
                            onClick = { isOffer = true },
                            label = { Text("عرض عمل (أبحث عن عمال)") }
                        )
                        FilterChip(
                            selected = !isOffer,
                            onClick = { isOffer = false },
                            label = { Text("طلب عمل (أقدم خدماتي)") }
                        )
                    }
                }

                item {
                    OutlinedTextField(
                        value = title,
                        onValueChange = { title = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("عنوان العمل") },
                        shape = RoundedCornerShape(12.dp)
                    )
                }

                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        customCategories.forEach { cat ->
                            FilterChip(
                                selected = category == cat,
                                onClick = { category = cat },
                                label = { Text(cat) }
                            )
                        }
                    }
                }

                item {
                    OutlinedTextField(
                        value = region,
                        onValueChange = { region = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("المنطقة / المكان") },
                        shape = RoundedCornerShape(12.dp)
                    )
                }
                item {
                    OutlinedTextField(
                        value = wage,
                        onValueChange = { wage = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("الأجرة اليومية أو المقابل المالي / العملة") },
                        shape = RoundedCornerShape(12.dp)
                    )
                }

                item {
                    OutlinedTextField(
                        value = phone,
                        onValueChange = { phone = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("رقم هاتف التواصل") },
                        shape = RoundedCornerShape(12.dp)
                    )
                }

                item {
                    OutlinedTextField(
                        value = description,
                        onValueChange = { description = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("الوصف والاشتراطات الخاصة (اختياري)") },
                        minLines = 3,
                        shape = RoundedCornerShape(12.dp)
                    )
                }

                item {
                    Spacer(Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        TextButton(onClick = onDismiss) { Text("إلغاء") }
                        Spacer(Modifier.width(8.dp))
                        // isNotBlank treats whitespace-only input as missing. For example, a title
                        // of "   " fails the check just like an empty title.
                        Button(
                            onClick = {
                                if (title.isNotBlank() && phone.isNotBlank() && region.isNotBlank()) {
                                    // The arguments follow the parameter order of onAddJob, with
                                    // the wage value going into the salary slot.
                                    onConfirm(title, isOffer, category, region, wage, phone, description)
                                } else {
                                    // When a required field is blank, onConfirm is not called, so
                                    // the dialog stays open with its entered values intact.
                                    AppCtx.needFields()
                                }
                            },
                            shape = RoundedCornerShape(12.dp)
                        ) {
                            Text("نشر في اللوحة")
                        }
                    }
                }
            }
        }
    }
}

/**
 * A form for asking a consultation question. It needs a non-blank question and description; when
 * either is blank, the send button does nothing and gives no message.
 */
@Composable
fun AskQuestionDialog(
    onDismiss: () -> Unit,
    onConfirm: (String, String, String) -> Unit
) {
    var question by remember { mutableStateOf("") }
    // category stores the key, such as "CROPS", not the displayed label, and that key is what
    // onConfirm receives.
    var category by remember { mutableStateOf("CROPS") }
    var description by remember { mutableStateOf("") }

    // Each pair maps a stored key to the label shown on its chip. The first key matches the
    // initial value of category, so one chip always starts selected.
    val categoriesList = listOf(
        "CROPS" to "محاصيل",
        "LIVESTOCK" to "مواشي وبيطرة",
        "BEEKEEPING" to "نحل",
        "AQUACULTURE" to "مائيات"
    )

    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.8f),
            shape = RoundedCornerShape(20.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .then(Modifier),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(tr("طرح استشارة على الخبراء والبياطرة"), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)

                Text(tr("التخصص المطلوب:"), style = MaterialTheme.typography.labelMedium)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // A chip counts as selected when its key equals category. Clicking a chip
                    // replaces the key, so only one category is active at a time.
                    categoriesList.forEach { (key, label) ->
                        FilterChip(
                            selected = category == key,
                            onClick = { category = key },
                            label = { Text(label) }
                        )
                    }
                }

                OutlinedTextField(
                    value = question,
                    onValueChange = { question = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("عنوان السؤال المختصر") },
                    shape = RoundedCornerShape(12.dp)
                )

                // weight(1f) makes the description field fill whatever height the Column has left
                // inside the dialog, which is 80% of the window. This keeps the button row at the
                // bottom.
                OutlinedTextField(
                    value = description,
                    onValueChange = { description = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    label = { Text("اشرح المشكلة بالتفصيل (الأعراض، نوع الآفة...)") },
                    minLines = 4,
                    shape = RoundedCornerShape(12.dp)
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = onDismiss) { Text("إلغاء") }
                    Spacer(Modifier.width(8.dp))
                    Button(
                        onClick = {
                            if (question.isNotBlank() && description.isNotBlank()) {
                                // The question, category key and description are passed untrimmed.
                                // The dialog closes only because the caller's wrapper clears its
                                // flag after this call.
                                onConfirm(question, category, description)
                            }
                        },
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Text("إرسال طلب الاستشارة")
                    }
                }
            }
        }
    }
}
