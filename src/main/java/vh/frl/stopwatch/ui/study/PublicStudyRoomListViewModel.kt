/*
 * Loads public study rooms page by page, optionally filtered by a keyword, and lets the user hide
 * or show single rooms. Each page request passes the updatedAt of the last room received as its
 * cursor and appends the results to list. A trailing entry with a null item marks the loading row.
 * Observers get a copy of list through searchList, plus a Command outcome through resultEvent.
 * Hiding or showing a room replaces invisibility and reports the adapter position through
 * changedPosition.
 */
package vh.frl.stopwatch.ui.study

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import vh.frl.stopwatch.Event
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.model.DataInvisibility
import vh.frl.stopwatch.model.DataStudyRoom
import vh.frl.stopwatch.ui.BaseViewModel

class PublicStudyRoomListViewModel @Inject constructor(val studyAPI: StudyDataSource) : BaseViewModel() {

    protected val _localLoading = MutableLiveData<Event<Boolean>>()
    val localLoading: LiveData<Event<Boolean>>
        get() = _localLoading

    protected val _invisibility = MutableLiveData<DataInvisibility>()
    val invisibility: LiveData<DataInvisibility>
        get() = _invisibility

    init {
        // The data source's value is copied only when it is non-null, so the LiveData can start
        // out unset.
        studyAPI.invisibility.let { _invisibility.value = it ?: return@let }
    }

    protected val _changedPosition = MutableLiveData<Event<Int>>()
    val changedPosition: LiveData<Event<Int>>
        get() = _changedPosition

    protected val _resultEvent = MutableLiveData<Event<Command>>()
    val resultEvent: LiveData<Event<Command>>
        get() = _resultEvent

    protected val _searchList = MutableLiveData<ArrayList<ListData>>()
    val searchList: LiveData<ArrayList<ListData>>
        get() = _searchList

    var status: Command = Command.None
    var currentKeyword: String? = null

    var canLoadMore = true

    val list: ArrayList<ListData> = ArrayList()
    var lastUpdatedAt: String? = null
    var job: Job? = null

    fun getStudyRoomList(refresh: Boolean = false, searchWord: String? = null) {
        // Stops listScrolled from starting more loads while this one runs; the success or failure
        // block sets it again.
        canLoadMore = false
        // The previous load job is cancelled in its own coroutine, while the new one is stored in
        // job.
        launchVMScope({
            job?.cancelAndJoin()
        }, {})
        job = launchVMScope({
            // searchWord only takes effect on refresh. Scroll-triggered calls use the defaults and
            // keep the stored keyword and cursor.
            if (refresh) {
                lastUpdatedAt = null
                currentKeyword = searchWord

                withContext(Dispatchers.IO) {
                    list.clear()
                }

                _searchList.value = arrayListOf()
            }
            val keyword: String? = currentKeyword

            _localLoading.value = Event(true)

            val result = studyAPI.getStudyRoomList(lastUpdatedAt, keyword)
            // Removes the loading row, so that new rooms are appended right after the real items.
            if (list.isNotEmpty() && list.last().item == null) list.removeAt(list.size - 1)

            result.studyRoomList.forEach {
                // index is the position in list: with 20 entries already present, the next room
                // gets index 20.
                list.add(ListData(index = list.size, item = it))

                lastUpdatedAt = it.updatedAt
            }

            // A short page ends paging: if maxsize is 20 and 12 rooms come back, no loading row is
            // added and canLoadMore becomes false.
            val isLastPage = result.studyRoomList.size < result.maxsize
            if (isLastPage) deleteLoading() else addLoading()

            // Publishes a copy, so later changes to list don't reach observers.
            _searchList.value = ArrayList(list)
            val success = Command.Success(keyword)
            _resultEvent.value = Event(success)
            status = success

            canLoadMore = !isLastPage
            _localLoading.value = Event(false)

        }, {
            if (it is RestfulAPIException) {
                Log.e("loginVM", "it.code: ${it.code}, it.apiMessage: ${it.apiMessage}")
            }
            // canLoadMore is set back to true, so the next scroll retries the failed page.
            canLoadMore = true
            status = Command.Error
            _localLoading.value = Event(false)
        })
    }

    // A trailing entry without an item is the loading row
    fun hasLoading() = list.isNotEmpty() && list.last().item == null

    fun addLoading() {
        if (!hasLoading()) list.add(ListData(Int.MAX_VALUE, null))
    }

    fun deleteLoading() {
        if (hasLoading()) list.removeAt(list.size - 1)
    }

    fun listScrolled(visibleItemCount: Int, lastVisibleItemPosition: Int, totalItemCount: Int) {
        // The check fires five rows ahead of the end: with 10 visible, last visible at 40 and 55
        // in total, 55 >= 55 starts a load.
        val expectedCount = visibleItemCount + lastVisibleItemPosition + 5
        if (expectedCount >= totalItemCount && canLoadMore) {
            getStudyRoomList()
        }
    }

    /**
     * Errors are only printed; the loading flag is cleared in either case.
     */
    fun hideStudyRoom(position: Int, studyRoomId: String) {
        viewModelScope.launch {
            _loading.value = Event(true)
            try {
                val result = studyAPI.hideStudyRoom(studyRoomId)
                _invisibility.value = result.data
                _changedPosition.value = Event(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            _loading.value = Event(false)
        }
    }

    fun showStudyRoom(position: Int, studyRoomId: String) {
        viewModelScope.launch {
            _loading.value = Event(true)
            try {
                val result = studyAPI.showStudyRoom(studyRoomId)
                _invisibility.value = result.data
                _changedPosition.value = Event(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            _loading.value = Event(false)
        }
    }

    class ListData(val index: Int, val item: DataStudyRoom?)

    /**
     * Success carries the keyword that the page was loaded with; status keeps the last outcome.
     */
    sealed class Command {
        class Success(val keyword: String?) : Command()
        object Error : Command()
        object None : Command()
    }
}
