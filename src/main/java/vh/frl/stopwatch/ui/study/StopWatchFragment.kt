/*
 * Runs the stopwatch screen. It observes the injected StopWatchViewModel's LiveData streams for
 * result events, running time, title and timer state, and turns each into button visibility, time
 * text, dialogs or the toolbar title. Button taps go back to the view model through useStopWatch
 * with a StopWatchType. The fragment also observes its own lifecycle, so resume() and pause() set
 * or clear the keep-screen-on flag, reapply font and orientation layout, and notify the view
 * model. An options menu shows one of two auto done items, a one-time tap-target guide points at
 * the manual one, and screen rotation decides which boxes, the toolbar and the banner ad are
 * shown.
 */
package vh.frl.stopwatch.ui.study

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.joda.time.DateTime
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt
import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.DialogNegativeButton
import vh.frl.stopwatch.ext.DialogPositiveButton
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.network.api.constant.StopWatchType
import vh.frl.stopwatch.network.api.param.ServerInfo
import vh.frl.stopwatch.service.BurningModeBackgroundService
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.util.AnimationStyleUtil
import vh.frl.stopwatch.util.LinkShare
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.util.asDateText
import vh.frl.stopwatch.widget.ToastVH
import vh.frl.stopwatch.widget.button.ImageButtonIconText
import vh.frl.stopwatch.widget.layout.StopWatchViewer
import vh.frl.stopwatch.widget.layout.VHFontUtil
import javax.inject.Inject

/**
 * The fragment is also a LifecycleObserver of its own lifecycle, so after onCreate registers it,
 * ON_RESUME and ON_PAUSE reach the annotated resume() and pause() below.
 */
class StopWatchFragment : BaseFragment(), Injectable, LifecycleObserver {

    companion object {
        val TAG: String = "FragmentStopWatch"
        /**
         * Other classes can read this but cannot assign it. It is null before any onCreate and
         * after the instance that set it is destroyed.
         */
        var instance: StopWatchFragment? = null
            private set
    }

    /**
     * This is filled by injection and is lateinit, so a read before injection throws.
     * onActivityCreated, onCreateOptionsMenu and resume() all read it.
     */
    @Inject
    override lateinit var viewModel: StopWatchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The companion reference is overwritten by every newly created instance, and cleared in
        // onDestroy.
        instance = this
        setHasOptionsMenu(true)
        // This registration is what makes resume() and pause() run. Without it the keep-screen-on
        // flag, font refresh and view model resume and pause calls would never happen.
        lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        // A newer screen may already have taken the reference; only this one's own is dropped.
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_stopwatcher, container, false)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every observer here is tied to viewLifecycleOwner, so it stops when the view is
        // destroyed and does not stack up when the view is recreated.
        viewModel.resultEvent.observe(
            viewLifecycleOwner,
            EventObserver { command ->
                when (command) {
                    is StopWatchViewModel.Command.Success -> {
                        // With animation set to true the sync error box slides up and out, and the
                        // time text goes back to its normal color.
                        setSuccessUI(true)
                        ToastVH.showToastMessage(
                            activityMain,
                            resources.getString(R.string.success_upload_timeInfo)
                        )
                        // The return value is discarded. The same call is made after the burning
                        // mode switch changes and on every resume().
                        BurningModeBackgroundService.getInstance(context)
                    }
                    is StopWatchViewModel.Command.DoneStudyDetecter -> {
                        // The break text is passed as the second format argument only while the
                        // user is taking a break. Otherwise that slot gets no text, and the
                        // message carries just displayTime.
                        val takeBreakMsg = if (command.isTakingBreak) {
                            resources.getString(R.string.breaking)
                        } else {
                            ""
                        }
                        // The dialog is skipped if the fragment has no context. Its positive
                        // button resumes the session with CONTINUE, and the negative button only
                        // closes it.
                        this.context?.let {
                            it.showAlert(
                                title = R.string.alert_title_fail_changeStopWatch,
                                messageStr = String.format(
                                    resources.getString(R.string.alert_message_fail_changeStopWatch),
                                    command.displayTime,
                                    takeBreakMsg
                                ),
                                positiveButton = DialogPositiveButton(R.string.button_continueToStudy) { _, _ ->
                                    viewModel.useStopWatch(StopWatchType.CONTINUE)
                                },
                                negativeButton = DialogNegativeButton(R.string.button_cancel)
                            )
                        }

                    }
                    is StopWatchViewModel.Command.Error -> {
                        setFailMessageUI()
                    }
                }
            }
        )

        // Each emission rewrites the viewer text. The view is looked up again on every update, not
        // cached.
        viewModel.stopWatchUI.observe(viewLifecycleOwner, androidx.lifecycle.Observer { times ->
            requireView().findViewById<StopWatchViewer>(R.id.stopWatchViewer).setText(
                times
            )
        })

        // asDateText needs a context, so the title is dropped while the fragment is detached.
        // Assigning customTitleText also pushes the text to the toolbar.
        viewModel.title.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            this.context?.let { ctx ->
                customTitleText = it.asDateText(ctx)
            }
        })

        // Each state first recolors the break toggle and then picks a button layout. Start leaves
        // only pause; Stop shows start and the stopped time; Reset shows start and clears the
        // viewer; Done leaves only restart and shows the final time.
        viewModel.timerUI.observe(viewLifecycleOwner, androidx.lifecycle.Observer { timerCommand ->
            if (timerCommand is StopWatchViewModel.TimerCommand.Start) {
                setBreakUI(timerCommand.takeBreak)
                setUIForWorking()
            } else if (timerCommand is StopWatchViewModel.TimerCommand.Stop) {
                setBreakUI(timerCommand.takeBreak)
                setUIForNormal()
                requireView().findViewById<StopWatchViewer>(R.id.stopWatchViewer).setText(timerCommand.studyTime)
            } else if (timerCommand is StopWatchViewModel.TimerCommand.Reset) {
                setBreakUI(timerCommand.takeBreak)
                setUIForNormal()
                requireView().findViewById<StopWatchViewer>(R.id.stopWatchViewer).reset()
            } else if (timerCommand is StopWatchViewModel.TimerCommand.Done) {
                setBreakUI(timerCommand.takeBreak)
                setUIDone()
                requireView().findViewById<StopWatchViewer>(R.id.stopWatchViewer)
                    .setText(timerCommand.studyTime)
            }
            // tvDone is shown only for Done. Every other timer command hides it, so it vanishes as
            // soon as the timer is reset or restarted.
            requireView().findViewById<TextView>(R.id.tvDone).visibility =
                if (timerCommand is StopWatchViewModel.TimerCommand.Done) View.VISIBLE else View.GONE

        })

        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_start).setOnClickListener {
            viewModel.useStopWatch(StopWatchType.START)
        }
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_pause).setOnClickListener {
            // The buttons switch to the idle layout right away, before the view model answers, so
            // start reappears even before a Stop command arrives.
            setUIForNormal()
            viewModel.useStopWatch(StopWatchType.STOP)
        }
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_done).setOnClickListener {
            viewModel.useStopWatch(StopWatchType.DONE)
        }
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_restart).setOnClickListener {
            viewModel.useStopWatch(StopWatchType.CONTINUE)
        }
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_studyRoom).setOnClickListener {
            this.activityMain?.changeFragment(StudyRoomListFragment())
        }
        requireView().findViewById<ImageButtonIconText>(R.id.imageButtonIconText_networkApp).setOnClickListener {
            // This opens the system wireless settings. It does nothing if the fragment is not
            // attached to a main activity.
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            this.activityMain?.startActivity(intent)

        }
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_myStatistics).setOnClickListener {
            this.activityMain?.changeFragment(StudyRoomStatisticsFragment())
        }

        // Tapping the break row sends BREAK. The row's color comes back through the takeBreak flag
        // of the next timer command, not from this handler.
        requireView().findViewById<LinearLayout>(R.id.v_break).setOnClickListener {
            viewModel.useStopWatch(StopWatchType.BREAK)
        }


        // The iOS banner shows only before a fixed cutoff day built from the current time, and
        // only while getiOSReleaseDeletedAt() returns zero or less.
        if (DateTime.now().withYear(2021).withMonthOfYear(7).withDayOfMonth(1) >= DateTime.now()
            && viewModel.getiOSReleaseDeletedAt() <= 0) {
            requireView().findViewById<CardView>(R.id.v_ios_app).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.v_ios_app).visibility = View.GONE
        }

        requireView().findViewById<CardView>(R.id.v_ios_app).setOnClickListener {
            Firebase.analytics.logEvent("ios_banner_clicked", null)
            // The share URL comes from ServerInfo and is handed to the OS share flow. An analytics
            // event is logged first.
            LinkShare.shareByOs(this.context!!, ServerInfo.getShareURL())
        }
        requireView().findViewById<ImageView>(R.id.iv_ios_app_delete).setOnClickListener {
            Firebase.analytics.logEvent("ios_banner_deleted", null)
            // Dismissal goes to the view model, which later decides getiOSReleaseDeletedAt(). The
            // card is also hidden at once without waiting for a rebuild.
            viewModel.deleteiOSRelease()
            requireView().findViewById<CardView>(R.id.v_ios_app).visibility = View.GONE
        }

        // The saved burning mode state is applied before the change listener is attached, so
        // restoring it does not fire the listener or show a toast.
        requireView().findViewById<SwitchMaterial>(R.id.switch_burningMode).apply {
            isChecked = viewModel.timeSaver.burningMode
        }
        requireView().findViewById<SwitchMaterial>(R.id.switch_burningMode)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // A startTime of zero or less counts as a timer that is not running. The
                    // dialog then offers to send START, while a running timer just gets a
                    // confirmation toast.
                    if (viewModel.stopWatchManager.startTime <= 0) {
                        context?.let {
                            it.showAlert(
                                message = R.string.you_are_using_burningMode_but_start_timer,
                                positiveButton = DialogPositiveButton { _, _ ->
                                    viewModel.useStopWatch(StopWatchType.START)
                                },
                                negativeButton = DialogNegativeButton()
                            )
                        }
                    } else {
                        ToastVH.showToastMessage(activityMain, getString(R.string.you_are_using_burningMode))
                    }
                } else {
                    ToastVH.showToastMessage(activityMain, getString(R.string.you_turned_off_burningMode))
                }
                // The new state is stored in both branches, even if the user cancels the start
                // dialog. The background service is touched afterward.
                viewModel.timeSaver.storeBurningMode(isChecked)
                BurningModeBackgroundService.getInstance(this.context)
            }
    }


    /**
     * A break is shown in green_500 and its absence in grey_400. SRC_ATOP tints the icon's drawn
     * pixels but keeps its transparent areas.
     */
    fun setBreakUI(isBreak: Boolean){
        val color =
            ContextCompat.getColor(context!!, if (isBreak) R.color.green_500 else R.color.grey_400)
        requireView().findViewById<TextView>(R.id.tv_break).setTextColor(color)
        requireView().findViewById<ImageView>(R.id.iv_break)
            .setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP)
    }


    /**
     * A null value clears the toolbar title to an empty string. The field itself keeps the null.
     */
    var customTitleText: String? = null
        set(value) {
            field = value
            activityMain?.setToolbarTitle(value ?: "")
        }

    /**
     * This exposes the last title from the view model to BaseFragment's title hook.
     */
    override val customTitle: String?
        get() = customTitleText


    /**
     * The stored font and color are read again on every resume(), so changes made on the font
     * style screen show up on return. The goal text comes from the host MainActivity's login user,
     * or stays empty if there is none.
     */
    fun refreshFont() {
        requireView().findViewById<TextView>(R.id.textView_goal).setTextColor(
            VHFontUtil.getStoredColor(activityMain)
        )

        requireView().findViewById<TextView>(R.id.textView_goal).text =
            (lifecycleActivity as MainActivity).loginUser?.user?.goal ?: ""
        requireView().findViewById<StopWatchViewer>(R.id.stopWatchViewer).setTypeface(
            VHFontUtil.getStoredFont(activityMain)
        )
        requireView().findViewById<StopWatchViewer>(R.id.stopWatchViewer).setTextColor(
            VHFontUtil.getStoredColor(activityMain)
        )
    }


    /**
     * The menu is kept so that switchAutoDone can swap items after creation. It stays null until
     * onCreateOptionsMenu runs.
     */
    private var mMenu: Menu? = null
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_stop_watch, menu)
        mMenu = menu
        // Exactly one of the two items is visible. manualDone shows while auto done is off, and
        // autoDone shows while it is on.
        menu.findItem(R.id.manualDone).isVisible = !viewModel.isAutoDone()
        menu.findItem(R.id.autoDone).isVisible = viewModel.isAutoDone()
        super.onCreateOptionsMenu(menu, inflater)
    }



    /**
     * This runs every time the menu is prepared, so showGuide must return quickly when the guide
     * is no longer needed.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        showGuide()
    }


    fun showGuide() {
        // The guide runs only while the view model still reports that it is needed.
        // markGuideAutoDone below is what switches that off.
        if (!viewModel.needGuideAutoDone()) {
            return
        }

        // Posting to a view delays the prompt to a later pass of the main thread's queue, after
        // the current menu preparation finishes. The manualDone item is the target.
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_start).post {
            lifecycleActivity?.let {
                MaterialTapTargetPrompt.Builder(it).apply {
                    setTarget(R.id.manualDone)
                    setPrimaryText(getString(R.string.guide_autoDone_title))
                    setSecondaryText(getString(R.string.guide_autoDone_message))
                    setPromptStateChangeListener { _, state ->
                        Log.e("pretty", "state: $state")
                        when (state) {
                            // A press on the focal target turns auto done on. Finishing or
                            // dismissing marks the guide as seen, so needGuideAutoDone() stops it
                            // from reappearing.
                            MaterialTapTargetPrompt.STATE_FOCAL_PRESSED -> {
                                switchAutoDone(true)
                            }
                            MaterialTapTargetPrompt.STATE_FINISHED, MaterialTapTargetPrompt.STATE_DISMISSED -> {
                                Log.e("pretty", "guide dismissed")
                                viewModel.markGuideAutoDone()
                            }
                        }
                    }
                    // With resolveRefs set to true, typedValue.data holds the final colorSurface
                    // color from the theme. It is used as the prompt's focal circle color.
                    val typedValue = TypedValue()
                    it.theme.resolveAttribute(R.attr.colorSurface, typedValue, true)
                    setFocalColour(typedValue.data)
                    show()
                }
            }
        }
    }



    /**
     * Tapping the visible item flips the mode. For example, autoDone gives itemId != R.id.autoDone
     * as false, so auto done is turned off, and manualDone turns it on.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.autoDone, R.id.manualDone -> {
                switchAutoDone(item.itemId != R.id.autoDone)
                true
            }
            R.id.menuStopWatch_fontStyle -> {
                this.activityMain?.changeFragment(StudyRoomFontStyleFragment())
                true
            }
            else -> false
        }
    }


    /**
     * The view model is updated first. If the menu is not created yet, only that change happens.
     * The done button's visibility is not touched here and updates on the next button layout
     * change.
     */
    fun switchAutoDone(setAutoDone: Boolean){
        viewModel.setAutoDone(setAutoDone)
        mMenu?.let {
            it.findItem(R.id.manualDone).isVisible = !setAutoDone
            it.findItem(R.id.autoDone).isVisible = setAutoDone
        }
    }


    /**
     * This is the idle layout. Start is shown, pause and restart are hidden, and done stays hidden
     * when auto done is on.
     */
    private fun setUIForNormal() {
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_done).visibility =
            if (viewModel.isAutoDone()) View.GONE else View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_start).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_pause).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_restart).visibility = View.GONE
    }


    /**
     * This is the running layout, where only pause is shown. Done becomes INVISIBLE, keeping its
     * space, or GONE when auto done is on.
     */
    private fun setUIForWorking() {
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_done).visibility =
            if (viewModel.isAutoDone()) View.GONE else View.INVISIBLE
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_start).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_pause).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_restart).visibility = View.GONE
    }


    /**
     * This is the finished layout. Only restart remains, and it leads to CONTINUE.
     */
    private fun setUIDone() {
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_done).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_start).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_pause).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_restart).visibility =
            View.VISIBLE
    }


    /**
     * The sync error box slides in, and the time turns coral until a later success resets the
     * color.
     */
    fun setFailMessageUI() {
        animateShowLayout(requireView().findViewById<LinearLayout>(R.id.linearLayout_sync_box))
        requireView().findViewById<StopWatchViewer>(R.id.stopWatchViewer).setTextColor(resources.getColor(R.color.color_coral))


    }

    /**
     * Without animation the box is hidden at once but keeps its space, because INVISIBLE is used
     * instead of GONE. In this class the method is only called with true.
     */
    fun setSuccessUI(animation: Boolean) {
        if (animation) {
            animateHideLayout(requireView().findViewById<LinearLayout>(R.id.linearLayout_sync_box))
        } else {
            requireView().findViewById<LinearLayout>(R.id.linearLayout_sync_box).visibility = View.INVISIBLE
        }

        requireView().findViewById<StopWatchViewer>(R.id.stopWatchViewer).setTextNormalColor(activityMain)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // The flag is set on the activity's window, so it holds for the whole activity until
        // pause() clears it.
        activityMain?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Mylog.e(TAG, "resume()")
        refreshFont()
        // The layout for the current rotation is applied again on every resume, because the
        // rotation may have changed while the screen was in the background.
        changeScreenChanged()
        viewModel.onResume()
        BurningModeBackgroundService.getInstance(this.context)


    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        // The view model is told first, and only then is the keep-screen-on flag cleared.
        viewModel.onPause()
        activityMain?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Mylog.e(TAG, "pause()")
    }


    /**
     * The early return stops repeated errors from replaying the slide-down on a box that is
     * already shown. Visibility is set when the animation starts, so the slide itself can be seen.
     */
    private fun animateShowLayout(layoutBase: View) {
        if (layoutBase.visibility == View.VISIBLE) {
            return
        }
        val slideDown = AnimationStyleUtil.showSlideDown()
        slideDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                layoutBase.visibility = View.VISIBLE
            }
        })
        layoutBase.startAnimation(slideDown)
    }


    /**
     * The animation runs only on a box that is currently visible. The box becomes INVISIBLE when
     * the slide ends, so the whole slide-up plays before it disappears.
     */
    private fun animateHideLayout(layoutBase: View) {
        if (layoutBase.visibility != View.VISIBLE) {
            return
        }
        val slideUp = AnimationStyleUtil.hideSlideUp()
        slideUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                layoutBase.visibility = View.INVISIBLE
            }
        })
        layoutBase.startAnimation(slideUp)
    }

    /**
     * The layout for the new rotation is applied again, and the viewer recomputes its text size
     * for the new space.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        changeScreenChanged()

        requireView().findViewById<StopWatchViewer>(R.id.stopWatchViewer).refreshTextSize()
    }

    /*
    화면 회전 방향에 따라 레이아웃을 조정함.
    가로 화면에서는 툴바, 상단 박스, 하단 버튼, 배너 광고를 숨기고 카드를 전체 화면으로 보여줌.
     */
    private fun changeScreenChanged() {
        // The deprecated getOrientation returns the display rotation as a Surface.ROTATION_
        // constant. The value is null when there is no main activity, and then neither branch
        // runs.
        val orientation = activityMain?.windowManager?.defaultDisplay?.orientation
        Mylog.e(TAG, "orientation:$orientation")
        when (orientation) {
            // A rotation of 90 or 270 degrees is treated as landscape. The goal box shows, the
            // top, error and bottom boxes hide, the toolbar hides, and the card fills its parent.
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                requireView().findViewById<LinearLayout>(R.id.linearLayout_goalBox).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.relativeLayout_topBox).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.linearLayout_butonBox).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.relativeLayout_errorNotiBox).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.linearLayout_bottomButtonBox).visibility =
                    View.GONE

                activityMain?.hideToolbar()
                val margin = resources.getDimensionPixelSize(R.dimen.main_stopwatch_card_sideMargin)
                requireView().findViewById<CardView>(R.id.relativeLayout_cardBox).let {
                    (it.layoutParams as LinearLayout.LayoutParams).let {
                        it.width = LinearLayout.LayoutParams.MATCH_PARENT
                        it.height = LinearLayout.LayoutParams.MATCH_PARENT
                        it.leftMargin = margin
                        it.rightMargin = margin
                        it.topMargin = margin
                        it.bottomMargin = margin
                        it
                    }.let { params ->
                        it.layoutParams = params
                    }

                }

                (lifecycleActivity as MainActivity).enableBannerAd(false)
            }
            // A rotation of 0 or 180 degrees restores the toolbar, the boxes and the banner ad.
            // The card keeps full width and the same margins but wraps its content height.
            Surface.ROTATION_0, Surface.ROTATION_180 -> {
                val margin = resources.getDimensionPixelSize(R.dimen.main_stopwatch_card_sideMargin)
                activityMain?.showToolbar()
                requireView().findViewById<CardView>(R.id.relativeLayout_cardBox).let {
                    (it.layoutParams as LinearLayout.LayoutParams).let {
                        it.width = LinearLayout.LayoutParams.MATCH_PARENT
                        it.height = LinearLayout.LayoutParams.WRAP_CONTENT
                        it.leftMargin = margin
                        it.rightMargin = margin
                        it.topMargin = margin
                        it.bottomMargin = margin
                        it
                    }.let { params ->
                        it.layoutParams = params
                    }

                }

                requireView().findViewById<LinearLayout>(R.id.linearLayout_goalBox).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.relativeLayout_topBox).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.linearLayout_butonBox).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.relativeLayout_errorNotiBox).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.linearLayout_bottomButtonBox).visibility =
                    View.VISIBLE

                (lifecycleActivity as MainActivity).enableBannerAd(true)
            }
        }

    }

    /**
     * These overrides answer BaseFragment's hooks. They give a title bar color of 0, the stopwatch
     * title string and true for startFragment, and refreshStudyLogUI is empty, so a study log
     * refresh changes nothing here.
     */
    override fun getTitleBarColor(): Int = 0

    override fun getTitleResourceId(): Int = R.string.title_stopwatcher

    override fun startFragment(): Boolean = true

    override fun refreshStudyLogUI() {
    }




}
