/*
 * Hosts every screen of the app as fragments in one content frame, and drives the navigation
 * drawer, toolbar, splash logo, progress indicators and dialogs around them. onCreate registers
 * the broadcast receivers, observes MainViewModel (night mode, one-shot commands, loading and
 * error events) and ends with initialScreen, which reads a Firebase dynamic link and places the
 * login screen or the stopwatch screen, plus a study-room list when the link carries a title.
 * Every back-stack change re-runs one listener that sets the drawer lock, ad visibility, toolbar
 * title and home button from the login state and the stack depth. The companion functions restart
 * the app through its launch intent with a RESTART_FLAG bitmask that hasFlag can test.
 */
package vh.frl.stopwatch.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager

import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import vh.frl.stopwatch.R
import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.StudyMateApplication
import vh.frl.stopwatch.broadcast.Receiver_Logout
import vh.frl.stopwatch.broadcast.Receiver_refresh
import vh.frl.stopwatch.ext.addFragmentToActivity
import vh.frl.stopwatch.ext.replaceFragmentInActivity
import vh.frl.stopwatch.ext.setSystemBarColor
import vh.frl.stopwatch.ext.setSystemBarLight
import vh.frl.stopwatch.ext.setupActionBar
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.ext.DialogNegativeButton
import vh.frl.stopwatch.ext.DialogPositiveButton
import vh.frl.stopwatch.ext.loadURLInCircle
import vh.frl.stopwatch.model.DataStudyRoom
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.network.api.param.ServerInfo
import vh.frl.stopwatch.network.api.param.getS3URL
import vh.frl.stopwatch.ui.account.GetMyInfoFragment
import vh.frl.stopwatch.ui.account.LoginFragment
import vh.frl.stopwatch.ui.chat.ChatActivity
import vh.frl.stopwatch.ui.setting.AboutFragment
import vh.frl.stopwatch.ui.setting.ContactUsFragment
import vh.frl.stopwatch.ui.setting.SettingFragment
import vh.frl.stopwatch.ui.study.StopWatchFragment
import vh.frl.stopwatch.ui.study.StudyRoomListFragment
import vh.frl.stopwatch.ui.web.MemberTerms1Fragment
import vh.frl.stopwatch.util.AlarmUtil
import vh.frl.stopwatch.util.AppUpdateTool
import vh.frl.stopwatch.util.LinkShare
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.util.VHBroadCastInvalidUserToken
import vh.frl.stopwatch.widget.ToastVH

class MainActivity : AdBaseActivity(), HasAndroidInjector {

    companion object {

        private val TAG = "ActivityMain"
        const val RESTART_FLAG = "RESTART_FLAG"
        /**
         * The restart flags are separate bits so they can be combined with `or`:
         * FLAG_RESTART_FRAGMENT or FLAG_NOT_AUTHORIZED gives 0b1010 (10), and
         * FLAG_RESTART_FRAGMENT or FLAG_LOG_OUT gives 0b0110 (6).
         */
        const val FLAG_RESTART_FRAGMENT = 0b010
        const val FLAG_LOG_OUT = 0b0100
        const val FLAG_NOT_AUTHORIZED = 0b1000
        private val START_CHAT = "START_CHAT"
        private val BUNDLE_SELECTEDFRAGMENT = "BDL_SELFRG"
        const val qr_camera = 0xf02

        /**
         * Gives other classes the otherwise private START_CHAT key.
         */
        fun getSTART_CHAT(): String {
            return START_CHAT
        }

        /**
         * Restarts the app through the package's launch intent and does nothing if the package
         * manager returns no launch intent. CLEAR_TOP drops activities above an existing instance;
         * NEW_TASK lets the call work from a non-Activity context. The intent carries
         * "requiredUpdate" and RESTART_FLAG = 0b1010.
         */
        fun reopenWithRequeiredUpdatePopup(context: Context) {
            val pm = context.packageManager
            val launchIntent = pm.getLaunchIntentForPackage(context.packageName)
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                launchIntent.putExtra("requiredUpdate", true)
                launchIntent.putExtra(RESTART_FLAG, FLAG_RESTART_FRAGMENT or FLAG_NOT_AUTHORIZED)
                context.startActivity(launchIntent)
            }
        }

        /**
         * Same relaunch as above, but with RESTART_FLAG = 0b0110 (restart plus logout) and without
         * FLAG_ACTIVITY_NEW_TASK. The context passed in must therefore be able to start an
         * activity without a new task, such as an Activity.
         */
        fun logoutApp(context: Context) {
            val pm = context.packageManager
            val launchIntent = pm.getLaunchIntentForPackage(context.packageName)
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                launchIntent.putExtra(RESTART_FLAG, FLAG_RESTART_FRAGMENT or FLAG_LOG_OUT)
                context.startActivity(launchIntent)
            }
        }

        /**
         * Relaunch with only FLAG_RESTART_FRAGMENT (0b010), so hasFlag reports neither logout nor
         * not-authorized.
         */
        fun reopenApp(context: Context) {
            val pm = context.packageManager
            val launchIntent = pm.getLaunchIntentForPackage(context.packageName)
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                launchIntent.putExtra(RESTART_FLAG, FLAG_RESTART_FRAGMENT)
                context.startActivity(launchIntent)
            }
        }
    }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /**
     * lateinit: onCreate reads it at once, so injection must have run before then, or the first
     * access throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: MainViewModel

    /**
     * Created in onCreate and unregistered with `!!` in onDestroy, so they must be non-null for
     * the whole created lifetime.
     */
    private var mReceiver_Logout: Receiver_Logout? = null
    private var mVHBroadCastInvalidUserToken: VHBroadCastInvalidUserToken? = null
    private var mReceiver_refresh: Receiver_refresh? = null
    private var mDrawerToggle: CustomActionBarDrawerToggle? = null
    /**
     * Updated by changeFragment. The drawer toggle reads it only once, as the close description,
     * when it is built in onCreate.
     */
    private var mCurrentTitle: Int = 0
    private var mMenu: Menu? = null
    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private var mOnBackPressedTime: Long = 0
    /**
     * The only dialog this activity tracks. showDialog dismisses it before showing a new one, so
     * update dialogs never stack.
     */
    private var mUpdateDialog: AlertDialog? = null
    /**
     * Written to the saved state under BUNDLE_SELECTEDFRAGMENT.
     */
    private var mSelectedFragment: Int = 0
    val frameLayoutId: Int
        get() = R.id.contentFrame

    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Non-null exactly while the splash logo is attached to the root layout. showSplash and
     * hideSplash use it as their guard.
     */
    internal var iv_logo: ImageView? = null

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    /**
     * popBackStack(id, 0) without POP_BACK_STACK_INCLUSIVE keeps the first entry. With 4 entries,
     * entries 1 to 3 are popped and entry 0 stays. With fewer than 2 entries there is nothing
     * above the root, so nothing happens.
     */
    fun goToRootFragment() {
        if (supportFragmentManager.getBackStackEntryCount() >= 2) {
            val entry = supportFragmentManager.getBackStackEntryAt(0)
            supportFragmentManager.popBackStack(entry.getId(), 0)
        }
    }

    /**
     * Below the root, the toolbar's up button acts as back. At the root it opens the drawer
     * instead. Returning true marks the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (supportFragmentManager.getBackStackEntryCount() > 1) {
            onBackPressed()
        } else {
            val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
            val navigationView = findViewById<NavigationView>(R.id.navigationView)
            drawerLayout.openDrawer(navigationView)
        }
        return true
    }

    /**
     * Has no local copy: both reads and writes go straight to the view model.
     */
    var loginUser: LoginUser?
        get() {
            return viewModel.loginUser
        }
        set(user) {
            viewModel.setLoginUser(user)
        }

    fun setToolbarTitle(text: String) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar) {
            setTitle(text)
        }
    }

    /**
     * Looks up the fragment whose tag equals the name of the top back-stack entry. It returns null
     * only for an empty back stack. If no fragment has that tag, or it is not a BaseFragment, the
     * cast throws.
     */
    private val currentFragment: BaseFragment?
        get() {
            val count = supportFragmentManager.getBackStackEntryCount()
            if (count > 0) {
                val topEntry = supportFragmentManager.getBackStackEntryAt(count - 1)
                return supportFragmentManager.findFragmentByTag(topEntry.getName()) as BaseFragment
            }
            return null
        }

    fun getFragmentcount(): Int {
        return if (supportFragmentManager != null) supportFragmentManager.getBackStackEntryCount() else 0
    }

    /**
     * Throws if no support action bar has been set yet.
     */
    fun setToolbarIcon(icon: Int) {
        getSupportActionBar()!!.setIcon(icon)
    }

    fun showProgressBG() {
        findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.VISIBLE)
    }

    /**
     * isShown also needs every ancestor to be visible, so a bar inside a hidden parent is left as
     * it is.
     */
    fun hideProgressBG() {
        val pb = findViewById<ProgressBar>(R.id.progressBar)

        if (pb.isShown()) {
            findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.GONE)
        }

    }

    /**
     * Idempotent: a second call while the logo is attached returns at once. Otherwise it adds the
     * logo centered in the root RelativeLayout, with a generated id, and shows the progress bar.
     */
    override fun showSplash() {

        if (iv_logo != null)
            return

        iv_logo = ImageView(this)
        iv_logo!!.setImageResource(R.drawable.icon_180_180)
        val paramsIcon = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        paramsIcon.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        iv_logo!!.setLayoutParams(paramsIcon)
        iv_logo!!.setId(View.generateViewId())
        findViewById<RelativeLayout>(R.id.v_activityRoot).addView(iv_logo)
        findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.VISIBLE)
    }

    /**
     * The progress bar is hidden even when no splash logo was shown.
     */
    override fun hideSplash() {

        if (iv_logo != null) {

            findViewById<RelativeLayout>(R.id.v_activityRoot).removeView(iv_logo)
            iv_logo = null
        }
        findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.GONE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(BUNDLE_SELECTEDFRAGMENT, mSelectedFragment)
    }

    /**
     * An intent delivered to this existing instance rebuilds the first screen from its extras and
     * dynamic link, just as a fresh launch does.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Mylog.e(TAG, "onNewIntent()")

        initialScreen(intent)
    }

    override val mainBodyView: LinearLayout?
        get() = findViewById<LinearLayout>(R.id.v_main)

    /**
     * setContentView must come first because every later step looks up views. setBaseViewModel
     * hooks up the loading and error observers before any view-model call can fire them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Mylog.e(TAG, "onCreate()")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setBaseViewModel(viewModel)

        // With night mode forced off, the system bars get a light background and dark icons.
        if (delegate.localNightMode == AppCompatDelegate.MODE_NIGHT_NO) {
            setSystemBarColor(R.color.grey_5)
            setSystemBarLight()

        }

        firebaseAnalytics = Firebase.analytics

        mVHBroadCastInvalidUserToken = VHBroadCastInvalidUserToken(this)
        mVHBroadCastInvalidUserToken!!.registerFinishedReceiver()


        mReceiver_Logout = Receiver_Logout(this, mLogoutReceiver)
        mReceiver_Logout!!.registerFinishedReceiver()

        mReceiver_refresh = Receiver_refresh(this, mRefreshReceiver)
        mReceiver_refresh!!.registerReceiver()

        val startI = getIntent()

        // Opens a chat only for a logged-in user. On a normal launch the "ChatRoomObjectId" extra
        // is missing, `!!` throws, and the catch lets onCreate go on.
        try {
            if (viewModel.isLogin()) {
                ChatActivity.launch(this, startI.getStringExtra("ChatRoomObjectId")!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The toggle is added as a drawer listener so its open and close callbacks run.
        mDrawerToggle = CustomActionBarDrawerToggle(this, findViewById<DrawerLayout>(R.id.drawerLayout))
        mDrawerToggle?.let { findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(it) }
        val tv = findViewById<View>(R.id.tvDebugUI)
        tv.setVisibility(View.GONE)

        // From here on, every fragment push or pop updates the toolbar and drawer through
        // mOnBackStackChangedListener.
        supportFragmentManager.addOnBackStackChangedListener(mOnBackStackChangedListener)

        mReceiver_Quit?.unregisterFinishedReceiver()
        mReceiver_Quit?.sendBroadCast_closeAllWindows()
        mReceiver_Quit?.registerFinishedReceiver()
        (application as StudyMateApplication).syncAll()
        (application as StudyMateApplication).startNotificationWorker()
        // Changing localNightMode makes AppCompat recreate the activity when the effective mode
        // changes, so this observer can cause a full restart of the screen.
        viewModel.nightModeLive.observe(this, { nightMode ->

            delegate.localNightMode =
                if (nightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        })
        // Each command arrives wrapped for EventObserver. Logout and DeleteAccount end the same
        // way: a logout broadcast, sent through a Receiver_Logout built with no listener.
        viewModel.resultEvent.observe(this, EventObserver { command ->
            when (command) {
                is MainViewModel.Command.Logout, is MainViewModel.Command.DeleteAccount -> {
                    val logOutBR = Receiver_Logout(this, null)
                    logOutBR.sendBroadCast_Action()
                }
                is MainViewModel.Command.AppUpdate -> {
                    showDialog(AppUpdateTool.getUpdateDialogIfNeed(this, getString(R.string.app_name)))
                }
                is MainViewModel.Command.AgreementTerms -> {
                    changeFragment(MemberTerms1Fragment())
                }
                is MainViewModel.Command.GoToRoot -> {
                    reopenFirstFragment()
                }
                is MainViewModel.Command.StudyRoomJoin -> {
                    // The formatted message shows the room title. The current fragment is told to
                    // refresh, and then back closes the screen that started the join.
                    val msgForm = resources.getString(R.string.succeeded_to_join_studyRoom)

                    val msg = String.format(msgForm, command.title)
                    ToastVH.showToastMessage(this, msg)
                    currentFragment?.needRefresh()
                    onBackPressed()
                }
                is MainViewModel.Command.PrivateStudyRoomSearch -> {
                    // A found private room is not joined directly; the user must first confirm in
                    // getConfirmStudyRoomJoin.
                    getConfirmStudyRoomJoin(command.studyRoom)
                }
                is MainViewModel.Command.StudyRoomSettingsChange -> {
                    val msgForm = resources.getString(R.string.succeeded_to_change_studyRoomInfo)
                    val msg = String.format(msgForm, command.title)
                    ToastVH.showToastMessage(this, msg)
                    onBackPressed()
                }
            }
        })

        // initialScreen runs last, so the observers and ads are ready before any fragment is
        // placed.
        initAd()
        initialScreen(startI)
    }

    fun makeNoti() {
        AlarmUtil.sendAlarm(this, "start?", "feel like studying today or having a day off?")
    }

    /**
     * Only writes the live data; the observer set up in onCreate applies the mode.
     */
    fun changeNightMode(nightMode: Boolean) {
        viewModel._nightModeLive.setValue(nightMode)
    }

    /**
     * Loading events show or hide the progress dialog. Error events show an alert with the event's
     * title and message.
     */
    fun setBaseViewModel(baseViewModel: BaseViewModel) {

        baseViewModel.loading.observe(this, EventObserver { loading ->
            if (loading) {
                showVHProgressDialog()

            } else {
                hideVHProgressDialog()
            }
        })

        baseViewModel.errorPopup.observe(this, EventObserver {
            showAlert(title = it.title, message = it.message)
        })
    }

    /**
     * Used for the GoToRoot command. It checks again for a required update, refreshes the drawer
     * header and replays the activity's current intent through initialScreen.
     */
    fun reopenFirstFragment() {
        showDialog(AppUpdateTool.getUpdateDialogIfNeed(this, getString(R.string.app_name)))
        _initMenu()
        val startI = getIntent()
        initialScreen(startI)
        invalidateOptionsMenu()
    }

    fun agreeAllTerms() {
        viewModel.agreeAllTerms()
    }

    /**
     * The installation is registered before anything else, and the rest runs only when
     * checkPlayServices() returns true. The dynamic-link lookup is asynchronous, so the screens
     * are placed later, in the success listener. On failure the listener is empty and no fragment
     * is placed.
     */
    fun initialScreen(intent: Intent) {
        viewModel.setInstallation()

        if (checkPlayServices()) {
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener { pendingDynamicLinkData ->
                    if (!viewModel.isLogin()) {
                        // A user who is not logged in gets only the login screen; the link's
                        // parameters are ignored.
                        changeFragment(LoginFragment())
                    } else {
                        viewModel?.loginUser?.user?.objectId?.let { firebaseAnalytics?.setUserId(it) }

                        // Both stay null when there is no pending link, so only the stopwatch
                        // screen is placed.
                        var title: String? = null
                        var password: String? = null

                        if (pendingDynamicLinkData != null) {
                            title = pendingDynamicLinkData.link?.getQueryParameter("title")
                            password = pendingDynamicLinkData.link?.getQueryParameter("password")
                        }

                        Log.e("MainActivity", "title: $title")
                        // The stopwatch screen goes first so the room list sits above it. A link
                        // ending in ?title=math&password=1 places StopWatchFragment and then
                        // StudyRoomListFragment.getInstance("math", "1"). An empty title skips the
                        // list.
                        changeFragment(StopWatchFragment())
                        if (title != null && title.isNotEmpty()) {
                            changeFragment(StudyRoomListFragment.getInstance(title, password))
                        }
                        _initMenu()
                    }
                    // Asked after the first screen is placed, so the terms screen lands above it.
                    viewModel.getBasicInfo()
                }
                .addOnFailureListener { }
        }
    }

    /**
     * Returns early when no user is logged in, so the drawer header and item handler are set up
     * only after login.
     */
    fun _initMenu() {
        val loginUser = viewModel.loginUser ?: return

        findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)
        val navigationHeaderView = findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        val ll = navigationHeaderView.findViewById<LinearLayout>(R.id.nav_header)
        val iv = navigationHeaderView.findViewById<ImageView>(R.id.iv)
        val name = navigationHeaderView.findViewById<TextView>(R.id.tv1)
        val contactNumber = navigationHeaderView.findViewById<TextView>(R.id.tv2)
        iv.loadURLInCircle(loginUser.user.face?.getS3URL())
        name.text = loginUser.user?.name ?: ""
        contactNumber.text = loginUser.user?.email ?: ""
        // Tapping the header opens the profile screen and closes the drawer.
        ll.setOnClickListener {
            changeFragment(GetMyInfoFragment())
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        }
        findViewById<NavigationView>(R.id.navigationView).setNavigationItemSelectedListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.nav_about -> changeFragment(AboutFragment())
                R.id.nav_contactUs -> changeFragment(ContactUsFragment())
                // Reading the property runs its getter, which opens the system share sheet; the
                // value itself is Unit.
                R.id.nav_invitation -> appInvitationDialog
                R.id.nav_settings -> changeFragment(SettingFragment())
                else -> {
                }
            }
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
            // Returning true marks the item as selected. Unknown ids still close the drawer.
            true
        }
    }
    //region Event Listeners

    private val mLogoutReceiver = object : BroadcastReceiver() {
        // Any logout broadcast, including the one sent for the Logout and DeleteAccount commands,
        // ends in the application-wide logout.
        override fun onReceive(context: Context, intent: Intent) {
            (application as StudyMateApplication).logout()
        }
    }

    /**
     * Refreshes only the fragment on top of the back stack.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            currentFragment?.needRefresh()
        }
    }

    private val appInvitationDialog: Unit
        get() {
            LinkShare.shareByOs(this, ServerInfo.getShareURL())
        }

    /**
     * A null dialog means no update is needed; the dialog on screen, if any, is left alone.
     * Otherwise the tracked dialog is dismissed if showing and then replaced by the new one.
     */
    fun showDialog(alertDialog: AlertDialog?) {
        if (alertDialog == null) {
            return
        } else if (mUpdateDialog != null && mUpdateDialog!!.isShowing()) {
            mUpdateDialog!!.dismiss()
        }

        mUpdateDialog = alertDialog
        mUpdateDialog!!.show()
    }

    override fun onResume() {
        super.onResume()
        Mylog.e(TAG, "onResume()");

        // A finishing app closes this activity at once and skips the update check. On every other
        // resume the update dialog may be shown again.
        if (isAppFinishing) {
            finish()
            return
        } else {
            showDialog(AppUpdateTool.getUpdateDialogIfNeed(this, getString(R.string.app_name)))
        }
    }

    override fun onDestroy() {
        Mylog.e(TAG, "onDestroy()");
        super.onDestroy()
        // These `!!` calls rely on onCreate having created all three receivers.
        mVHBroadCastInvalidUserToken!!.unregisterFinishedReceiver()
        mReceiver_Logout!!.unregisterFinishedReceiver()
        mReceiver_refresh!!.unregisterReceiver()

        if (null != interstitial)
            interstitial = null

    }

    /**
     * Syncs the drawer indicator with the drawer state once the restored state has been applied.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (null != mDrawerToggle) {
            mDrawerToggle!!.syncState()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (null != mDrawerToggle) {
            mDrawerToggle!!.onConfigurationChanged(newConfig)
        }

        // The top fragment is also told about the new configuration.
        val f = currentFragment
        f?.onConfigurationChanged(newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_main, menu)
        mMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    fun goToHome() {
        changeFragment(StopWatchFragment())
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return super.onOptionsItemSelected(item)
    }

    /**
     * A null fragment is ignored. When startFragment() is true the fragment replaces the frame's
     * content; otherwise it is added on top of what is there.
     */
    override fun changeFragment(baseFragment: BaseFragment?) {
        if (null != baseFragment) {
            performAdPolicy(baseFragment)
            mCurrentTitle = baseFragment.titleResourceId

            if (baseFragment.startFragment()) {
                replaceFragmentInActivity(frameLayoutId, baseFragment)
            } else {
                addFragmentToActivity(frameLayoutId, baseFragment)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Mylog.e(TAG, "onActivityResult($requestCode,$resultCode,$data")

        // results for the image request codes handled by BaseActivity are not forwarded to the
        // current fragment
        if (resultCode == Activity.RESULT_OK && data != null
            && requestCode != BaseActivity.PICK_FROM_FILE && requestCode != BaseActivity.PICK_FROM_CAMERA_AND_CROP
            && requestCode != BaseActivity.PICK_FROM_CAMERA_AND_CROP_WIDE && requestCode != BaseActivity.REQUEST_SAVE_IMAGE
        ) {
            // Only results with RESULT_OK and non-null data reach the top fragment.
            val f = currentFragment
            f?.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun refreshStudyLogScreen() {
        val f = currentFragment
        f?.refreshStudyLogUI()
    }

    /**
     * At the root (fewer than 2 entries), leaving takes two presses within 2000 ms. A press at
     * 10000 shows the toast; one at 11500 (1500 ms later) shows the interstitial and goes on to
     * the default back handling; one at 12500 instead would show the toast again and restart the
     * window.
     */
    override fun onBackPressed() {
        var f: BaseFragment?
        if (supportFragmentManager.getBackStackEntryCount() < 2) {
            val currTime = System.currentTimeMillis()
            val tapInterval = currTime - mOnBackPressedTime
            if (tapInterval >= 2000) {

                ToastVH.showToastMessage(this, R.string.main_app_finish)
                mOnBackPressedTime = currTime
                return
            } else {
                displayInterstitial(true)
            }
        } else {
            f = currentFragment
            if (null != f) {
                // A fragment that handles back itself stops the pop here.
                if (f.isBackInUse()) {
                    return //if it returns over here, dont let fragment manager pop previous fragment.
                }
            }
        }

        super.onBackPressed()

        // After the pop, the new top fragment, if any, goes through the ad policy.
        f = currentFragment
        if (null != f) {
            performAdPolicy(f)
        }

    }

    private fun performAdPolicy(baseFragment: BaseFragment) {
    }

    fun joinStudyRoom(title: String, password: String?, isPrivateStudyRoom: Boolean) {
        viewModel.joinStudyRoom(title, password, isPrivateStudyRoom)
    }

    fun startLogout() {
        viewModel.logout()
    }

    fun startDeletingAccount() {
        viewModel.deleteAccount()
    }

    fun searchPrivateStudyRoom(title: String, password: String) {
        viewModel.searchStudyRoom(title, password, true)
    }

    fun changeStudyRoomSettings(studyRoomSetting: MainViewModel.StudyRoomSetting) {
        viewModel.changeStudyRoomInfo(studyRoomSetting)
    }

    /**
     * The string is formatted with the maximum member count first and the current count second,
     * e.g. (10, 4) for a room holding 4 of 10. Join uses the room's own title, password and
     * private flag. Cancel only closes the dialog.
     */
    fun getConfirmStudyRoomJoin(studyRoom: DataStudyRoom) {
        val msgForm = resources.getString(R.string.alert_message_searchResult_studyRoom)
        val n_maximum = studyRoom.maxMember
        val n_current = studyRoom.currentMember
        val msg = String.format(msgForm, n_maximum, n_current)
        showAlert(message = msg,
            positiveButton = DialogPositiveButton(R.string.join) { dialog, id ->
                joinStudyRoom(studyRoom.title, studyRoom.password, studyRoom.privateStudyRoom)
            },
            negativeButton = DialogNegativeButton(R.string.button_cancel))
    }

    override fun startSub() {

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Inner class, so the super-constructor call can reach the activity's toolbar and
     * mCurrentTitle. Passing the toolbar lets the toggle draw the drawer or up indicator on it.
     */
    private inner class CustomActionBarDrawerToggle
    (activity: Activity, drawerLayout: DrawerLayout) :
        ActionBarDrawerToggle(activity, drawerLayout, findViewById<Toolbar>(R.id.toolbar), R.string.app_name, mCurrentTitle) {

        // Opening or closing the drawer rebuilds the options menu through onPrepareOptionsMenu.
        override fun onDrawerClosed(view: View) {

            val fm = supportFragmentManager
            fm.getBackStackEntryCount()

            invalidateOptionsMenu()
        }

        override fun onDrawerOpened(drawerView: View) {
            invalidateOptionsMenu()
        }
    }

    /**
     * Runs after every back-stack change. Any exception here, such as a failed cast in
     * currentFragment, is caught and printed, so the toolbar keeps its last state.
     */
    private val mOnBackStackChangedListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {

            try {
                // A user who is not logged in gets the drawer locked closed and the banner ad
                // hidden.
                val loggedIn = viewModel.isLogin()
                if (loggedIn) {
                    findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                } else {
                    findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                }

                val adView = adView

                adView?.setVisibility(if (loggedIn) View.VISIBLE else View.GONE)

                var title: String
                val fm = supportFragmentManager
                val backStackCount = fm.getBackStackEntryCount()

                // An empty stack shows the app name. Otherwise the top fragment's customTitle wins
                // over its title resource.
                if (backStackCount <= 0) {
                    title = getString(R.string.app_name)
                } else {
                    val baseFragment = currentFragment!!
                    title = baseFragment.customTitle ?: getString(baseFragment.titleResourceId)
                }

                // At depth 0 or 1 the toggle shows the drawer icon; deeper, it shows the up arrow.
                // syncState redraws the indicator after the change.
                val backstackIsEmpty = backStackCount <= 1
                if (null != mDrawerToggle) {
                    mDrawerToggle!!.setDrawerIndicatorEnabled(backstackIsEmpty)
                    // Puts the drawer button back on the toolbar at the root (it has none after the
                    // login screen).
                    mDrawerToggle!!.syncState()
                }

                val toolbar = findViewById<Toolbar>(R.id.toolbar)

                setupActionBar(toolbar) {
                    setTitle(title)
                    // Logged in with 3 entries: the up button is shown and the home button
                    // disabled. The login screen alone (not logged in, 1 entry) shows no home
                    // button.
                    setDisplayHomeAsUpEnabled(loggedIn || !backstackIsEmpty)
                    setHomeButtonEnabled(backstackIsEmpty)
                }

                invalidateOptionsMenu()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The top fragment also receives permission results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val f = currentFragment
        f?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // you can check other flags similarly
    fun hasFlag(flags: Int, flag: Int): Boolean {
        // Infix `and` binds tighter than `==`, so this tests (flags and flag) == flag. For flags
        // 0b1010, FLAG_NOT_AUTHORIZED (8) gives 8 == 8, true, while FLAG_LOG_OUT (4) gives 0,
        // false. A flag of 0 always matches.
        return flags and flag == flag
    }

    fun getSubjectPicker(add: Boolean) {

    }

    fun hideToolbar() {

    }

    fun showToolbar() {

    }
}
