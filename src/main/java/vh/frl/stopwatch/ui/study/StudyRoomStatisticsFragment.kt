/*
 * Shows a study room's weekly study logs as a sticky-header list that loads more pages as the user
 * scrolls. Menu actions switch the week's first day between Sunday and Monday and flip rows
 * between a detail and a summary form, and a button offers a rewarded ad. Requests go out through
 * getStudyRoom_statistics to the view model, and its resultEvent answer builds the adapter or
 * tells the existing one to redraw, adds or removes the progress footer, and sets mLockListView,
 * the flag that gates paging in onScroll. The first day is read from and written to the activity's
 * login user, so the request, the adapter and the header labels all follow that one value. The
 * room id must be set through setStudyRoomObjectId before onActivityCreated, because it is sent
 * with every request from the first one on.
 */
package vh.frl.stopwatch.ui.study

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject

import se.emilsjolander.stickylistheaders.StickyListHeadersListView

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.R
import vh.frl.stopwatch.constant.FirstDayOfWeek
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.setupLoadMore
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.model.DataWeeklyStudyLogList
import vh.frl.stopwatch.ui.AdBaseActivity
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity

/**
 * Acts as its own list scroll listener for paging and as its own lifecycle observer, so resume and
 * pause reach the view model through the annotated methods below.
 */
class StudyRoomStatisticsFragment : BaseFragment(), Injectable, LifecycleObserver,
    AbsListView.OnScrollListener {
    companion object {

        val SIMULATED_REFRESH_LENGTH = 5000

        /**
         * Holds the most recently created fragment; each onCreate replaces it.
         */
        private var instance: StudyRoomStatisticsFragment? = null
        private fun setInstance(fragment: StudyRoomStatisticsFragment) {
            instance = fragment
        }

        /**
         * Returns null until some instance has passed onCreate.
         */
        fun getInstance(): StudyRoomStatisticsFragment? {
            return instance
        }
    }

    /**
     * Supplied by injection before onActivityCreated, which is the first place that reads it; it
     * also caches the loaded list that onScroll reads.
     */
    @Inject
    public override lateinit var viewModel: StudyRoomStatisticsViewModel

    /**
     * Null until the first non-empty Result builds it, and set back to null by changeFirstDay so
     * that the next Result builds a fresh adapter instead of redrawing the old one.
     */
    internal var mAdapterStudyRoomStatistics: StudyRoomStatisticsAdapter? = null
    /**
     * Progress row shown under the list while more pages may follow; it is inflated in
     * onActivityCreated and detached once a page brings zero new items.
     */
    private var mFooterView: View? = null
    /**
     * True while a request is pending or after the last page; while it is true, onScroll sends no
     * request.
     */
    private var mLockListView = false
    // Tapping a row toggles between summary and detail view, then scrolls back to the tapped row
    private val mListListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            if (mMenu!!.findItem(R.id.menuStudyRoomStatistics_detail).isVisible) {
                // Uses the same switch as the detail and summary branches of
                // onOptionsItemSelected: whichever menu item is visible decides the adapter call.
                // Rows can only be tapped once a Result has set up the adapter and turned the menu
                // on.
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_detail).isVisible = false
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_summary).isVisible = true
                mAdapterStudyRoomStatistics!!.getSummary()
            } else if (mMenu!!.findItem(R.id.menuStudyRoomStatistics_summary).isVisible) {
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_detail).isVisible = true
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_summary).isVisible = false
                mAdapterStudyRoomStatistics!!.getDetailUI()
            }
            // Waits half a second on a separate thread, then posts the scroll through mHandler,
            // because list views may only be touched on the main thread.
            object : Thread() {
                override fun run() {
                    try {
                        sleep(500)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    mHandler.post {
                        // The screen may have been left meanwhile; without a view there is
                        // nothing to scroll.
                        view?.findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
                            ?.smoothScrollToPosition(position)
                    }
                }
            }.start()
        }
    /**
     * Kept from onCreateOptionsMenu; the menu handlers and the row listener unwrap it with !!, so
     * they rely on the menu having been created.
     */
    internal var mMenu: Menu? = null
    private var mNeedRefresh = false
    /**
     * Sent with every request; set it through setStudyRoomObjectId before the first request goes
     * out.
     */
    internal var mStudyRoomObjectId: String? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; the
     * row-click thread posts its scroll through it.
     */
    internal val mHandler = Handler()
    /**
     * Week of the row whose year and colours the title bar shows. It starts at -1 so that the
     * first row read always counts as a new week.
     */
    private var mStudyWeek = -1

    /**
     * Builds the local date as year, month and day digits and parses them as one number, so it
     * equals year*10000 + month*100 + day. The +1 is needed because Calendar months start at zero,
     * so March 7 yields year*10000 + 307.
     */
    val today: Int
        get() {
            val calendar = Calendar.getInstance()
            calendar.timeZone =
                TimeZone.getDefault()
            val current = String.format(
                "%04d%02d%02d",
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.DAY_OF_MONTH]
            )
            return Integer.valueOf(current)
        }

    /**
     * Falls back to SUNDAY when there is no login user or no user inside it. Otherwise it returns
     * the user's stored value unchanged, which may be NONE. The cast throws once the fragment has
     * no MainActivity.
     */
    private val mondayStart: Int
        get() {
            val loginUser = (lifecycleActivity as MainActivity?)!!.loginUser
            return if (loginUser != null) {
                if (loginUser.user != null) {
                    return loginUser.user!!.mondayStart
                }
                FirstDayOfWeek.SUNDAY
            } else FirstDayOfWeek.SUNDAY
        }

    override fun needRefresh() {
        mNeedRefresh = true
    }

    override fun startFragment(): Boolean {
        return false
    }

    override fun getTitleResourceId(): Int {
        return R.string.title_StudyRoomStatistics
    }

    override fun getTitleBarColor(): Int {
        return 0
    }

    fun setStudyRoomObjectId(studyRoomObjectId: String) {
        mStudyRoomObjectId = studyRoomObjectId
    }

    override fun refreshStudyLogUI() {}

    /**
     * Exactly one of the two day items is visible, and it names the current start. Any value other
     * than MONDAY, NONE included, shows the Sunday item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_study_room_statistics, menu)
        mMenu = menu
        if (mondayStart == FirstDayOfWeek.MONDAY) {
            menu.findItem(R.id.menuStudyRoomStatistics_sunday).isVisible = false
            menu.findItem(R.id.menuStudyRoomStatistics_monday).isVisible = true
        } else {
            menu.findItem(R.id.menuStudyRoomStatistics_sunday).isVisible = true
            menu.findItem(R.id.menuStudyRoomStatistics_monday).isVisible = false
        }
    }

    /**
     * One ConstraintSet reused for every adAvailabilityEvent value; it is also handed out through
     * getConstraintSet.
     */
    private val constraintSet = ConstraintSet()


    /**
     * When no first day has been chosen yet, this shows a tap-target prompt on the Sunday item.
     * The prompt is posted to the list so that it runs after the next layout pass, once the
     * toolbar item exists.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (mondayStart == FirstDayOfWeek.NONE) {
            requireView().findViewById<View>(R.id.stickyListHeadersListView).post {
                lifecycleActivity?.let { activity ->
                    val promptBuilder = MaterialTapTargetPrompt.Builder(activity)
                        .setTarget(R.id.menuStudyRoomStatistics_sunday)
                        .setPrimaryText(getString(R.string.statistics_startDay_title))
                        .setSecondaryText(getString(R.string.statistics_startDay_message))
                        .setPromptStateChangeListener(object :
                            MaterialTapTargetPrompt.PromptStateChangeListener {
                            override fun onPromptStateChanged(
                                prompt: MaterialTapTargetPrompt,
                                state: Int
                            ) {
                                Log.e("pretty", "state: $state")
                                // A finished prompt (target tapped) and a dismissed one both count
                                // as choosing Sunday. Storing SUNDAY on the user stops the prompt
                                // from appearing again on later menu preparation.
                                if ((state == MaterialTapTargetPrompt.STATE_FINISHED) || (state == MaterialTapTargetPrompt.STATE_DISMISSED)) {
                                    Log.e("pretty", "guide dismissed")
                                    lifecycleActivity?.let { currentActivity ->
                                        (activity as MainActivity).loginUser?.let {
                                            it.user!!.mondayStart = FirstDayOfWeek.SUNDAY
                                            (currentActivity as MainActivity).loginUser = it
                                        }
                                    }
                                }
                            }

                        })
                    // Resolves the theme's colorSurface attribute, following references, and uses
                    // the resulting colour value as the prompt's focal colour.
                    val typedValue = TypedValue()
                    val theme = activity.theme
                    theme.resolveAttribute(R.attr.colorSurface, typedValue, true)
                    promptBuilder.setFocalColour(typedValue.data)
                    promptBuilder.show()
                }
            }
        }
    }

    /**
     * The visible day item names the current start, so tapping Sunday switches to Monday and
     * tapping Monday switches to Sunday. Each branch swaps the items before changeFirstDay reloads
     * the list.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuStudyRoomStatistics_sunday -> {
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_sunday).isVisible = false
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_monday).isVisible = true
                changeFirstDay(FirstDayOfWeek.MONDAY)
                return true
            }
            R.id.menuStudyRoomStatistics_monday -> {
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_sunday).isVisible = true
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_monday).isVisible = false
                changeFirstDay(FirstDayOfWeek.SUNDAY)
                return true
            }

            // Same switch as the row listener, but with a safe call, so a missing adapter only
            // flips the menu items.
            R.id.menuStudyRoomStatistics_detail -> {
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_detail).isVisible = false
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_summary).isVisible = true
                mAdapterStudyRoomStatistics?.getSummary()
                return true
            }

            R.id.menuStudyRoomStatistics_summary -> {
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_detail).isVisible = true
                mMenu!!.findItem(R.id.menuStudyRoomStatistics_summary).isVisible = false
                mAdapterStudyRoomStatistics?.getDetailUI()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The menu stays off until the first non-empty Result turns it on, so its toggles cannot
        // run before rows exist.
        setHasOptionsMenu(false)
        return inflater.inflate(R.layout.fragment_study_room_statistics, container, false)
    }

    /**
     * Despite its name, this sets the given colour on the title and on all seven weekday headers.
     */
    private fun getWeekofDayTextColor(color: Int) {
        requireView().findViewById<TextView>(R.id.textView_title)?.setTextColor(color)
        requireView().findViewById<TextView>(R.id.textView_sunday)?.setTextColor(color)
        requireView().findViewById<TextView>(R.id.textView_monday)?.setTextColor(color)
        requireView().findViewById<TextView>(R.id.textView_tuesday)?.setTextColor(color)
        requireView().findViewById<TextView>(R.id.textView_wednesday)?.setTextColor(color)
        requireView().findViewById<TextView>(R.id.textView_thursday)?.setTextColor(color)
        requireView().findViewById<TextView>(R.id.textView_friday)?.setTextColor(color)
        requireView().findViewById<TextView>(R.id.textView_saturday)?.setTextColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering as an observer of its own lifecycle is what makes resume and pause run.
        setInstance(this)
        lifecycle.addObserver(this)
    }

    fun getConstraintSet(): ConstraintSet {
        return constraintSet
    }

    /**
     * The order matters here: listeners and observers are in place before the closing block sends
     * the first request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (lifecycleActivity as AdBaseActivity?)!!.loadRewardedInterstitialAd()

        // Inflated without a parent because it only gets attached as a list footer.
        mFooterView =
            (activityMain?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.templete_progressbar,
                null,
                false
            )
        // Passing null removes the divider lines between rows.
        requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)?.setDivider(
            null
        )
        requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)?.setOnScrollListener(
            this
        )
        requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)?.setOnItemClickListener(
            mListListener
        )

        // Logs an analytics event and then shows the rewarded ad that was loaded at the top of
        // this method.
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_edit).setOnClickListener {
            Firebase.analytics.logEvent("tap_video_ad", null)
            (lifecycleActivity as AdBaseActivity).showRewardedInterstitialAd()
        }
        changeHeaderText()

        // Each availability value goes to setupLoadMore together with the content box, the edit
        // box and the shared constraintSet.
        viewModel.adAvailabilityEvent.observe(
            viewLifecycleOwner,
            Observer {
                setupLoadMore(
                    constraintSet,
                    requireView().findViewById(R.id.v_content_box),
                    requireView().findViewById(R.id.v_edit),
                    it
                )
            }
        )

        viewModel.resultEvent.observe(viewLifecycleOwner, EventObserver {
            // Any answer ends the progress overlay that the first load without a login user shows.
            hideRefreshUI()
            when (it) {
                is StudyRoomStatisticsViewModel.Command.Result -> {

                    // An empty page shows the empty text and hides the weekday title box. It
                    // leaves paging locked from the request, so no further pages are asked for.
                    val noItemExists = it.dataWeeklyStudyLogList.arrDataWeelkyStudyLog.isEmpty()
                    requireView().findViewById<TextView>(R.id.textView_empty).visibility =
                        if (noItemExists) View.VISIBLE else View.GONE
                    requireView().findViewById<LinearLayout>(R.id.linearLayout_titleBox).visibility =
                        if (noItemExists) View.GONE else View.VISIBLE

                    if (!it.dataWeeklyStudyLogList.arrDataWeelkyStudyLog.isEmpty()) {
                        val isMondayStart = mondayStart == FirstDayOfWeek.MONDAY
                        // An existing adapter only gets the current start and a redraw. It is not
                        // given the new list object, so new rows show up only through the list it
                        // already holds.
                        mAdapterStudyRoomStatistics?.let { adapter ->
                            adapter.setMondayStart(isMondayStart)
                            adapter.notifyDataSetChanged()
                        } ?: run {
                            // The footer is attached before setAdapter, and only when the first
                            // page suggests more may follow.
                            if (it.newItemCount > 0) {
                                requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
                                    .addFooterView(mFooterView)
                            }
                            setHasOptionsMenu(true)

                            mAdapterStudyRoomStatistics = StudyRoomStatisticsAdapter(
                                activityMain,
                                it.dataWeeklyStudyLogList,
                                isMondayStart
                            )
                            requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
                                .setAdapter(mAdapterStudyRoomStatistics)
                        }
                        // Zero new items marks the end: the footer goes away and paging stays
                        // locked. Any new items unlock paging so that reaching the last row asks
                        // for the next page.
                        if (it.newItemCount == 0) {
                            requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
                                .removeFooterView(mFooterView)
                            mLockListView = true
                        } else {
                            mLockListView = false
                        }
                        setHasOptionsMenu(true)
                    }
                }
                is StudyRoomStatisticsViewModel.Command.Error -> {
                    // Paging is unlocked so that scrolling to the end tries the page again.
                    mLockListView = false
                    // The alert needs a context, so nothing is shown once the fragment is
                    // detached.
                    context?.showAlert(message = R.string.task_failed)
                }
            }
        })
        // With a login user, changeFirstDay applies the user's own start; it resets the list and
        // sends the first request without the progress overlay. Without a user, the overlay is
        // shown and the first page is requested with the Sunday default.
        val loginUser = (lifecycleActivity as MainActivity).loginUser
        if (loginUser != null) {
            changeFirstDay(loginUser.user!!.mondayStart)
        } else {
            showRefreshUI()
            getStudyRoom_statistics(true)
        }
    }

    /**
     * Resets the list for a new start day: it drops the footer and rows, stores the day, relabels
     * the headers and requests page one.
     */
    private fun changeFirstDay(dayOfWeek: Int) {
        // The footer goes with the old rows; the next Result adds it again when its page has items.
        requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
            .removeFooterView(mFooterView)
        // An empty adapter, not null: the list's own scroll listener still reads a cleared adapter.
        requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView).setAdapter(
            StudyRoomStatisticsAdapter(activityMain, DataWeeklyStudyLogList(), false)
        )
        // Null here makes the next Result build a new adapter with the new start, instead of only
        // redrawing.
        mAdapterStudyRoomStatistics = null
        (lifecycleActivity as MainActivity).let { activity ->
            activity.loginUser?.let {
                // Without a login user nothing is stored, so mondayStart, and with it the request
                // and the labels, stay on Sunday.
                it.user!!.mondayStart = dayOfWeek
                activity.loginUser = it
            }
        }
        changeHeaderText()
        getStudyRoom_statistics(true)
    }

    /**
     * The seven header views are fixed slots named after a Sunday-first week. A Monday start
     * shifts every label by one, so the sunday slot reads Mon and the saturday slot reads Sun.
     * NONE gets the Sunday labels.
     */
    private fun changeHeaderText() {
        if (mondayStart == FirstDayOfWeek.MONDAY) {
            requireView().findViewById<TextView>(R.id.textView_sunday)!!.text =
                getString(R.string.mon)
            requireView().findViewById<TextView>(R.id.textView_monday)!!.text =
                getString(R.string.tue)
            requireView().findViewById<TextView>(R.id.textView_tuesday)!!.text =
                getString(R.string.wed)
            requireView().findViewById<TextView>(R.id.textView_wednesday)!!.text =
                getString(R.string.thu)
            requireView().findViewById<TextView>(R.id.textView_thursday)!!.text =
                getString(R.string.fri)
            requireView().findViewById<TextView>(R.id.textView_friday)!!.text =
                getString(R.string.sat)
            requireView().findViewById<TextView>(R.id.textView_saturday)!!.text =
                getString(R.string.sun)
        } else {
            requireView().findViewById<TextView>(R.id.textView_sunday)!!.text =
                getString(R.string.sun)
            requireView().findViewById<TextView>(R.id.textView_monday)!!.text =
                getString(R.string.mon)
            requireView().findViewById<TextView>(R.id.textView_tuesday)!!.text =
                getString(R.string.tue)
            requireView().findViewById<TextView>(R.id.textView_wednesday)!!.text =
                getString(R.string.wed)
            requireView().findViewById<TextView>(R.id.textView_thursday)!!.text =
                getString(R.string.thu)
            requireView().findViewById<TextView>(R.id.textView_friday)!!.text =
                getString(R.string.fri)
            requireView().findViewById<TextView>(R.id.textView_saturday)!!.text =
                getString(R.string.sat)
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

    /**
     * Runs on every scroll callback. It asks for the next page when the last row is in view,
     * unless paging is locked or the list is empty.
     */
    override fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        if (!mLockListView) {
            if (totalItemCount != 0) {
                if (isTheLastItem(firstVisibleItem, visibleItemCount, totalItemCount)) {
                    mLockListView = true
                    getStudyRoom_statistics()
                }
            }
        }
        // After a 50 ms delay, copies the first visible row's title colour, year text and week
        // into the title bar. Rows are looked up by list position in the view model's cached list.
        requireView().findViewById<View>(R.id.textView_title)
            .postDelayed({
                if (null == view?.findViewById<View>(R.id.textView_title)) {
                    return@postDelayed
                }
                val dataWeeklyStudyLogList =
                    viewModel.dataWeeklyStudyLogList
                if (dataWeeklyStudyLogList != null) {
                    if (dataWeeklyStudyLogList.arrDataWeelkyStudyLog != null) {
                        if (dataWeeklyStudyLogList.arrDataWeelkyStudyLog.size > 0) {
                            // Because && binds tighter than ||, position 0 always refreshes the
                            // bar. Other positions refresh only when in range and in a new week:
                            // with mStudyWeek 12, a row at week 13 updates the bar and sets
                            // mStudyWeek to 13.
                            if (firstVisibleItem == 0 || firstVisibleItem < totalItemCount && dataWeeklyStudyLogList.arrDataWeelkyStudyLog[firstVisibleItem].weekOfYear != mStudyWeek) {
                                getWeekofDayTextColor(
                                    ContextCompat.getColor(
                                        requireView().findViewById<View>(R.id.textView_title).context,
                                        dataWeeklyStudyLogList.arrDataWeelkyStudyLog[firstVisibleItem].titleColor
                                    )
                                )
                                // The string concatenation turns the row's year value into text.
                                requireView().findViewById<TextView>(R.id.textView_title)?.text =
                                    "" + dataWeeklyStudyLogList.arrDataWeelkyStudyLog[firstVisibleItem].studyYearView
                                mStudyWeek =
                                    dataWeeklyStudyLogList.arrDataWeelkyStudyLog[firstVisibleItem].weekOfYear
                            }
                        }
                    }
                }
            }, 50)
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
    fun resume() {
        viewModel.onResume()
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
    fun pause() {
        viewModel.onPause()
    }

    /**
     * isNewList true restarts the list from the first page, while the default false asks for the
     * next page. Either way paging is locked until a Result with new items, or an Error, arrives.
     */
    private fun getStudyRoom_statistics(isNewList: Boolean = false) {
        // The lock goes on before the request, so scroll callbacks that arrive before the answer
        // cannot send duplicates.
        mLockListView = true
        // Sends the start day as currently stored on the user, so changeFirstDay must store the
        // day before calling this.
        viewModel.getWeeklyLogList(isNewList, mondayStart, mStudyRoomObjectId)
    }

    private fun showRefreshUI() {
        activityMain?.showProgressBG()
    }

    private fun hideRefreshUI() {
        activityMain?.hideProgressBG()
    }

    /**
     * True when the visible window ends at the last row: first 5, visible 10 and total 15 gives 5
     * + 10 = 15, so true, while a total of 16 gives false.
     */
    private fun isTheLastItem(
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ): Boolean {
        return totalItemCount == firstVisibleItem + visibleItemCount
    }
}
