package com.valmerix.Course

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

/** Sends the study plan's end date; the backend answers with the schedule it gives. */
suspend fun saveStudyPlan(viewModel: CourseViewModeln, params: HashMap<String, String>) {
    try {
        viewModel.onSchedule(viewModel.mainRepository.saveStudyPlan(params))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        viewModel.scheduleError.postValue(e.message)
    }
}

/** Sends the plan's study days a week (params "days") and shows the new schedule; a coroutine block. */
class UpdateScheduleTask(
    private val viewModel: CourseViewModeln,
    private val params: HashMap<String, String>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.scheduleRequest = scope.coroutineContext[Job]
        try {
            viewModel.onSchedule(viewModel.mainRepository.updateCourseSchedule(params))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.scheduleError.postValue(e.message)
        }
    }
}
