/*
 * Holds the paged list of weekly study logs for an editing screen and watches whether a video ad
 * is available. onResume starts a timer that polls the account's ad flag and publishes only
 * changes; onPause stops and drops that timer. getWeeklyLogList fetches the page after the last
 * loaded log, appends it to logs and publishes a copy of the whole list, while listScrolled asks
 * for the next page near the end. delete removes a log on the server, then publishes the remaining
 * items.
 */
package vh.frl.stopwatch.ui.study

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vh.frl.stopwatch.Event
import vh.frl.stopwatch.R
import vh.frl.stopwatch.constant.FirstDayOfWeek
import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.ui.BaseViewModel
import vh.frl.stopwatch.util.StudyMateTimer

class StatisticsEditViewModel @Inject constructor(
    val context: Context,
    val studyAPI: StudyDataSource,
    val localAccountRepo: LocalAccountDataSource
): BaseViewModel() {
    protected val _adAvailabilityEvent = MutableLiveData(false)
    val adAvailabilityEvent: LiveData<Boolean>
        get() = _adAvailabilityEvent

    var timer: StudyMateTimer? = null
    /**
     * Starts false to match the initial value of _adAvailabilityEvent, so a first poll returning
     * false posts nothing and only a true one notifies observers.
     */
    var videoAdAvailable = false

    fun onResume() {
        timer = StudyMateTimer()
        launchVMScope(onStart = {
            timer?.start {
                localAccountRepo.isVideoAdAvailable.also {
                    // Posting only on change keeps observers from being notified on every timer
                    // tick.
                    if(videoAdAvailable != it) {
                        videoAdAvailable = it
                        _adAvailabilityEvent.value = it
                    }
                }
            }
        }, onErrorCatch = {})
    }
    fun onPause() {
        timer?.stop()
        timer = null
    }

    protected val _resultEvent = MutableLiveData<ArrayList<EditableStudyLog>>()
    val resultEvent: LiveData<ArrayList<EditableStudyLog>>
        get() = _resultEvent

    /**
     * index numbers each EditableStudyLog in load order, and lastStudyLogCreatedAt is the cursor
     * sent to the API for the next page.
     */
    var index = 0
    var canLoadMore = true
    var lastStudyLogCreatedAt: String? = null
    var logs: ArrayList<EditableStudyLog>? = null

    fun reload()
        = getWeeklyLogList(true)

    fun getWeeklyLogList(isNewList: Boolean) {
        // Clearing canLoadMore before the request keeps listScrolled from starting a second load
        // while this one runs. The error handler sets it back so scrolling can retry, sends the
        // list as it stands so the refresh spinner stops, and shows the failure.
        launchVMScope(onStart = {
            canLoadMore = false
            if(isNewList) {
                // A null cursor and index 0 make the request start again from the first page.
                lastStudyLogCreatedAt = null
                index = 0
                logs?.clear()
                logs = arrayListOf()
            }

            val mondayStart = localAccountRepo.loginUser?.user?.mondayStart ?: FirstDayOfWeek.NONE
            val result = studyAPI.getWeeklyLogList(mondayStart, lastStudyLogCreatedAt)
            result.studyLogList?.forEach {
                // add returns true, so index advances once per added item; a first page of three
                // logs gets 0, 1 and 2, and the next page starts at 3.
                logs?.add(EditableStudyLog(index, it))?.also { index++ }
                // The cursor ends up as the createdAt of the last log in the page.
                lastStudyLogCreatedAt = it.createdAt
            }
            // 새, 기존 리스트 관계 없이 총 데이터셋을 넘겨야 한다.
            _resultEvent.value = ArrayList(logs!!)
            canLoadMore = result.studyLogList.isNotEmpty()
        }, onErrorCatch = {
            canLoadMore = true
            _resultEvent.value = ArrayList(logs ?: arrayListOf())
            _errorPopup.value = Event(PopupData(message = R.string.task_failed))
        })
    }

    fun listScrolled(visibleItemCount: Int, lastVisibleItemPosition: Int, totalItemCount: Int) {
        // For example, with 10 visible items, last visible position 40 and 55 items in total, 10 +
        // 40 + 5 = 55 reaches the total, so the next page loads.
        if(visibleItemCount + lastVisibleItemPosition + 5 >= totalItemCount && canLoadMore)
            getWeeklyLogList(false)
    }

    var deleting = false
    fun delete(log: DataStudyLog) {
        // 중복실행 방지
        if(deleting) return
        // The flag is set before the coroutine launches, so a second call made before it runs is
        // rejected.
        deleting = true

        viewModelScope.launch {
            _loading.value = Event(true)
            try {
                val tempList = ArrayList<EditableStudyLog>()
                var targetIndex: Int? = null

                // If the server call throws, the catch skips the list update and logs stays
                // unchanged.
                studyAPI.deleteStudyLog(log.objectId)
                withContext(Dispatchers.IO) {
                    // Collects every other item and remembers the position of the deleted one.
                    logs?.forEachIndexed { idx, it ->
                        it.log?.let { itemLog ->
                            if(itemLog.objectId == log.objectId) targetIndex = idx
                            else tempList.add(it)
                        }
                    }
                }

                _resultEvent.value = tempList
                // 유지하지 않고 리스트 새로 전송
                if(targetIndex != null)
                    logs?.removeAt(targetIndex!!)

            } catch(e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs after both success and failure, so a later delete is accepted and the
                // loading indicator is hidden.
                deleting = false
                _loading.value = Event(false)
            }
        }

    }

}
