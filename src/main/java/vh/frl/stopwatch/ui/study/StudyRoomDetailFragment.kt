/*
 * Shows the members of one study room in a swipe-to-refresh list and links the options menu to
 * chat, statistics, invitation sharing, abusive-user review and leaving the room. getInstance
 * stores the room's object id in the fragment arguments. myStudyRoomDetail passes that id to the
 * view model during view setup, on pull-to-refresh and from refreshStudyLogUI. The view model's
 * LiveData streams drive the list contents, the loading indicator, the settings button and whether
 * a menu is shown. loadingResult switches the menu on, and observers added while the menu is built
 * then set item colors and visibility. Resume and pause are forwarded to the view model through
 * lifecycle annotations, which work only because onCreate adds the fragment as an observer of its
 * own lifecycle.
 */
package vh.frl.stopwatch.ui.study

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_study_room_detail.*
import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.DialogNegativeButton
import vh.frl.stopwatch.ext.DialogPositiveButton
import vh.frl.stopwatch.ext.onBackPressed
import vh.frl.stopwatch.ext.setIconColor
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.model.DataStudyRoom
import vh.frl.stopwatch.network.api.param.ServerInfo
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.util.LinkShare
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.util.Utils
import vh.frl.stopwatch.widget.ToastVH

/**
 * The fragment is its own refresh listener, so a swipe calls onRefresh. It also observes its own
 * lifecycle, which is how the annotated resume and pause functions get called.
 */
class StudyRoomDetailFragment : BaseFragment(), Injectable, LifecycleObserver,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the last inflated menu so the observers added in onCreateOptionsMenu can change its
     * items later. It is null until the menu is first created.
     */
    private var mMenu: Menu? = null

    @Inject
    override lateinit var viewModel: StudyRoomDetailViewModel

    /**
     * Filled from the arguments in onCreate. It stays null when getInstance was called without a
     * title or password.
     */
    var title: String? = null
    var password: String? = null

    /**
     * The adapter is built when the field is initialized and gets two callbacks. This first one
     * asks for confirmation before kicking out the tapped member. Nothing is shown if the fragment
     * has no context.
     */
    val adapter = StudyRoomDetailAdapter({
        context?.let { c ->
            c.showAlert(
                R.string.alert_title_getRidOfUserInStudyRoom,
                message = String.format(
                    resources.getString(R.string.alert_message_getRidOfUserInStudyRoom),
                    it.user.name
                ),
                positiveButton = DialogPositiveButton(R.string.button_getRidOfUserInStudyRoom) { _, _ ->
                    viewModel.kickOutUserAPI(it)
                },
                negativeButton = DialogNegativeButton(R.string.button_cancel)
            )
        }
    }, {
        // The second callback confirms a report on the tapped member and calls abusiveUserAPI only
        // after the positive button. The member's name is passed as three format arguments to
        // report_message.
        context?.let { c ->
            c.showAlert(
                    R.string.report_title,
                    message = String.format(
                            resources.getString(R.string.report_message), it.user.name, it.user.name, it.user.name),
                    positiveButton = DialogPositiveButton(R.string.report_title) { _, _ ->
                        viewModel.abusiveUserAPI(it)
                    },
                    negativeButton = DialogNegativeButton(R.string.button_cancel)
            )
        }
    })

    /**
     * Reloads through the same path as pull-to-refresh.
     */
    override fun refreshStudyLogUI() {
        myStudyRoomDetail()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_study_room_detail, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The menu stays hidden until loadingResult emits true.
        setHasOptionsMenu(false)
        title = readTitle()
        password = readPassword()
        // The companion keeps the most recently created fragment until it is destroyed. Only onCreate
        // and onDestroy assign it.
        instance = this
        // Without this registration the ON_RESUME and ON_PAUSE handlers below would never run.
        lifecycle.addObserver(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorScheme(
            R.color.swype_1, R.color.swype_2,
            R.color.swype_3, R.color.swype_4
        )
        // A tap does nothing until the view model has a room loaded. Once it has one, the settings
        // screen opens with that room.
        imageButton_settingStudyRoom.setOnClickListener {
            viewModel.studyRoom?.let {
                activityMain?.changeFragment(StudyRoomSettingFragment().apply { setStudyRoom(it) })
            }
        }

        with(viewModel) {
            // True shows the loading indicator; false clears both indicators that showRefreshUI
            // can use.
            localLoading.observe(viewLifecycleOwner, EventObserver {
                if (it) {
                    showRefreshUI()
                } else {
                    hideRefreshUI()
                }
            })
            settingIconVisibility.observe(viewLifecycleOwner, Observer {
                imageButton_settingStudyRoom.visibility = if (it) View.VISIBLE else View.GONE
            })
        }

        context?.let { ctx ->
            recyclerView.layoutManager = LinearLayoutManager(ctx)
        }
        recyclerView.adapter = adapter
        // Copied once while the view is set up. It is not updated later.
        adapter.myUserId = viewModel.myUserID

        // Success replaces the list and its theme color. Error leaves the screen through the
        // activity's back press.
        viewModel.studyRoomEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is StudyRoomDetailViewModel.ResultData.Success -> {
                    adapter.themeColor = it.themeColor
                    adapter.replaceList(it.list)
                }
                is StudyRoomDetailViewModel.ResultData.Error -> {
                    lifecycleActivity?.onBackPressed()
                }
            }
        })
        // Keeps the adapter's owner id in step with every emission of dataStudyRoom.
        viewModel.dataStudyRoom.observe(viewLifecycleOwner, Observer {
            adapter.ownerUserId = it.owner
        })
        // The timer only redraws the rows from the data already there; no new list is loaded.
        viewModel.timerEvent.observe(viewLifecycleOwner,
            EventObserver {
                adapter.notifyDataSetChanged()
            })
        // Passing true makes the framework call onCreateOptionsMenu, which is why the menu is
        // rebuilt after each load.
        viewModel.loadingResult.observe(viewLifecycleOwner, Observer {
            setHasOptionsMenu(it)
        })
        // A successful kick-out shows a toast with the member's name. A failed one shows an alert
        // that can't be dismissed by tapping outside. LeaveStudyRoom pops this fragment.
        viewModel.commandEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is StudyRoomDetailViewModel.Command.DeleteUserSucceeded -> {
                    ToastVH.showToastMessage(
                        activityMain,
                        String.format(resources.getString(it.message), it.name)
                    )
                }
                is StudyRoomDetailViewModel.Command.LeaveStudyRoom -> {
                    this.onBackPressed()
                }
                is StudyRoomDetailViewModel.Command.DeleteUserFailed -> {
                    context?.let { c ->
                        c.showAlert(
                            it.title,
                            message = String.format(resources.getString(it.message), it.name),
                            cancelable = false
                        )
                    }
                }
            }
        })

        // The first load starts only after every observer above is registered.
        myStudyRoomDetail()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_study_room_detail, menu)
        mMenu = menu
        // This observes with the fragment as owner, not the view, because the menu lives outside
        // the view lifecycle. mMenu is checked because the menu may not exist yet when a value
        // arrives. The menu is built again after each load, so the observers of the previous
        // menu are removed first.
        viewModel.getUnreadMessages().removeObservers(this)
        viewModel.getUnreadMessages().observe(this, Observer {
            if (mMenu != null) {
                context?.let { context ->
                    val color = if (it > 0) {
                        ContextCompat.getColor(context, R.color.colorAccent)
                    } else {
                        val tv = TypedValue()
                        // Passing true resolves references, so tv.data holds the final color
                        // value.
                        context.theme.resolveAttribute(R.attr.colorOnSurface, tv, true)
                        tv.data
                    }
                    mMenu?.findItem(R.id.menuStudyRoom_talk)?.setIconColor(color)
                }
            }
        })
        viewModel.studyRoomUpdate.removeObservers(this)
        viewModel.studyRoomUpdate.observe(this, Observer {
            // A null update hides the invitation item. The abusive-users item is visible only when
            // the room owner equals the current user id.
            val isVisible = it != null
            mMenu?.findItem(R.id.menuStudyRoom_invitation)?.setVisible(isVisible)
            mMenu?.findItem(R.id.menuStudyRoom_abusive_users)?.setVisible((it?.owner
                    ?: "") == viewModel.myUserID
            )
        })
    }

    /**
     * Each handled item returns true even when no room is loaded, so the tap is consumed. Any
     * other item returns false so it can be handled elsewhere.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuStudyRoom_talk -> {
                viewModel.studyRoom?.let {
                    // Opens the room chat with the room's object id and password.
                    Utils.startChat(activityMain, it.objectId, it.password)
                }
                return true
            }
            R.id.menuStudyRoom_statistics -> {
                viewModel.studyRoom?.let {
                    // A room without an object id opens nothing.
                    it.objectId?.let { objectId ->
                        val fragment = StudyRoomStatisticsFragment()
                        fragment.setStudyRoomObjectId(objectId)
                        activityMain?.changeFragment(fragment)
                    }
                }
                return true
            }
            R.id.menuStudyRoom_invitation -> {
                share()
                return true
            }
            R.id.menuStudyRoom_abusive_users -> {
                viewModel.studyRoom?.let {
                    it.objectId?.let { objectId ->
                        activityMain?.changeFragment(AbusiveUsersFragment.getInstance(objectId))
                    }
                }
                return true
            }
            R.id.menuStudyRoom_leaveStudyRoom -> {
                // The room is read once so the dialog shows the same room's title. leaveStudyRoom
                // runs only on confirmation, and its result comes back as the LeaveStudyRoom
                // command.
                val studyRoom = viewModel.studyRoom
                if (studyRoom != null) {
                    context?.let { c ->
                        c.showAlert(
                            R.string.alert_title_leaveStudyRoom,
                            message = String.format(
                                resources.getString(R.string.alert_message_leaveStudyRoom),
                                studyRoom.title
                            ),
                            positiveButton = DialogPositiveButton(R.string.button_leaveStudyRoom) { _, _ ->
                                viewModel.leaveStudyRoom()
                            },
                            negativeButton = DialogNegativeButton(R.string.button_cancel)
                        )
                    }
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * The message uses the with-password string only when the room has a password. For example, a
     * room titled Math with password 1234 fills both placeholders. A room without a password fills
     * the title alone.
     */
    fun share() {
        viewModel.studyRoom?.let {
            val message =
                if (it.password != null) {
                    String.format(
                        resources.getString(R.string.sharePrivateStudyMessageWithPW),
                        it.title, it.password
                    )
                } else {
                    String.format(resources.getString(R.string.sharePrivateStudyMessage), it.title)
                }
            // getShareURL URL-encodes the title and password for the link itself.
            LinkShare.shareByOs(
                lifecycleActivity,
                "$message\n\n${ServerInfo.getShareURL(it.title, it.password)}"
            )
        }
    }

    override fun onRefresh() {
        myStudyRoomDetail()
    }

    /**
     * Without a studyRoomObjectId argument nothing is loaded and the list stays as it is.
     */
    fun myStudyRoomDetail() {
        readStudyRoomObjectId()?.let {
            viewModel.myStudyRoomDetail(it)
        }
    }

    @Suppress("DEPRECATION")
    private fun showRefreshUI() {
        // From API 14 the swipe spinner is used; on older versions the activity's progress
        // background is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            swipeRefreshLayout.isRefreshing = true
        } else {
            activityMain?.showProgressBG()
        }
    }

    @Suppress("DEPRECATION")
    private fun hideRefreshUI() {
        // Both indicators are cleared, whichever one showRefreshUI chose.
        activityMain?.hideProgressBG()
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun noStudyRoomUI() {
        hideRefreshUI()
        swipeRefreshLayout.visibility = View.GONE
    }

    /**
     * Runs on every resume of the fragment, so the view model can restart its work.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        viewModel.onResume()
    }

    /**
     * The counterpart of resume: it runs on every pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        viewModel.onPause()
    }

    override fun onDestroyView() {
        Mylog.e(javaClass.simpleName, "onDestroyView()")
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The instance is cleared only if the companion still points at this fragment. Destroying
        // an older fragment after a newer one was created leaves the newer reference in place.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * These keys must match the ones written in getInstance.
     */
    private fun readStudyRoomObjectId() = arguments?.getString("studyRoomObjectId")

    private fun readTitle() = arguments?.getString("title")

    private fun readPassword() = arguments?.getString("password")

    override fun getTitleBarColor() = 0
    override fun getTitleResourceId() = R.string.title_studyRoom
    override fun startFragment() = false

    companion object {
        private const val STATUS_LOADED = 0
        private const val STATUS_NO_ROOM = 1
        private const val STATUS_HAVE_ROOM = 2

        /**
         * Anyone can read it, but only this class can assign it.
         */
        var instance: StudyRoomDetailFragment? = null
            private set

        /**
         * A title or password left as null is not written at all, so readTitle and readPassword
         * return null for it.
         */
        fun getInstance(studyRoomObjectId: String, title: String? = null, password: String? = null): StudyRoomDetailFragment {
            val f = StudyRoomDetailFragment()
            val args = Bundle()
            args.putString("studyRoomObjectId", studyRoomObjectId)
            title?.let { args.putString("title", title) }
            password?.let { args.putString("password", password) }
            f.arguments = args
            return f
        }
    }
}
