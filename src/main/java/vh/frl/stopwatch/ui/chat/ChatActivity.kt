/*
 * Shows one chat room's messages and lets the user send text or a picked picture. onCreate reads
 * the room id and optional password from the intent, asks the injected view model to load that
 * room, wires the input and buttons, and observes the view model's LiveData for the message list,
 * title and night mode. Scrolling is kept in step with the list by an adapter data observer, a
 * scroll listener that records isAtBottom, and a layout-change listener that shifts content when
 * the list is resized. Pictures go through checkPerm, the permission result, getImageDialog and
 * the image callback, ending in addMessageAndSend. The companion's instance and
 * currentChatRoomObjectId are set in onCreate and reset in onDestroy.
 */
package vh.frl.stopwatch.ui.chat

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_chat.*
import vh.frl.stopwatch.R
import vh.frl.stopwatch.StudyMateApplication
import vh.frl.stopwatch.broadcast.Receiver_refresh
import vh.frl.stopwatch.constant.ImageFileName
import vh.frl.stopwatch.ext.setSystemBarColor
import vh.frl.stopwatch.ext.setSystemBarLight
import vh.frl.stopwatch.ext.setupActionBar
import vh.frl.stopwatch.listener.VHCallBack
import vh.frl.stopwatch.model.Chat
import vh.frl.stopwatch.model.ChatUI
import vh.frl.stopwatch.network.api.constant.ChatType
import vh.frl.stopwatch.service.ChatMessageDistributionService
import vh.frl.stopwatch.ui.BaseActivity
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.util.Utils
import vh.frl.stopwatch.util.VHBroadCastInvalidUserToken
import vh.frl.stopwatch.util.image.ChatImageURL
import vh.frl.stopwatch.widget.dialog.DialogVHProgress

class ChatActivity() : BaseActivity(), HasAndroidInjector, LifecycleObserver {
    companion object {
        /**
         * log tag
         */
        private const val TAG = "ActivityChat"
        /**
         * Intent extra keys; launch puts only the room id, while onCreate also reads a password
         * extra if a caller supplied one.
         */
        const val ChatRoomObjectId = "ChatRoomObjectId"
        const val ChatRoomPassword = "ChatRoomPassword"

        /**
         * Assigned in onCreate and reset to null in onDestroy; the private setter keeps writes
         * inside this class.
         */
        var instance: ChatActivity? = null
            private set

        /**
         * Follows the same lifecycle as instance and holds the room id read from the intent,
         * readable from outside the class.
         */
        var currentChatRoomObjectId: String? = null

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start the screen from a context that is not an
         * activity, such as a service.
         */
        fun launch(context: Context, chatRoomObjectId: String) {
            Intent(context, ChatActivity::class.java).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(ChatActivity.ChatRoomObjectId, chatRoomObjectId)
                context.startActivity(this)
            }
        }
    }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /**
     * Chat progress
     */
    var mChatDialogVHProgress: DialogVHProgress? = null

    @Inject
    lateinit var viewModel: ChatViewModel

    private var mVHBroadCastInvalidUserToken: VHBroadCastInvalidUserToken? = null

    private var loadingMessage = false

    private var newMessageArrived = false

    /**
     * Read by the layout-change listener in onCreate as the fallback scroll amount when the list
     * grows.
     */
    private var verticalScrollOffset = AtomicInteger(0)

    /**
     * Starts true so the first inserted messages scroll to the end; recomputed whenever the list's
     * scroll state changes.
     */
    var isAtBottom: Boolean = true

    /**
     * getGallery reports the chosen picture's path here, and it is sent as a pic message; errors
     * are ignored.
     */
    private val mVHCallBack_image = object : VHCallBack<String> {
        override fun result(imagePath: String) {
            addMessageAndSend(ChatType.pic, imagePath)
        }

        override fun error() {}
    }

    private val mOnItemLongClickListener =
        AdapterView.OnItemLongClickListener { _, _, _, _ -> true }

    /**
     * Built on first access from onCreate. The adapter gets the logged-in user's objectId, or an
     * empty string when there is no user, a tap callback that opens ImageViewerActivity with the
     * image path, a callback that offers copying, and a third callback that does nothing.
     */
    val chatAdapter by lazy {
        val loginUser = viewModel.loginUser

        ChatAdapter(loginUser?.user?.objectId ?: "",
            { _, imagePath ->
                ImageViewerActivity.launch(this, imagePath)
            }
            , {
                copyToClipboard(it)
            }
            , {
            })
    }

    /**
     * While true, onGlobalLayout returns at once; the two Runnables set and clear it so callers
     * can post them.
     */
    private var mBlockKeyboardDetector: Boolean = false
    var setBlockKeyboardDetector_true: Runnable = Runnable {
        mBlockKeyboardDetector = true
    }
    var setBlockKeyboardDetector_false: Runnable = Runnable {
        mBlockKeyboardDetector = false
    }

    private val mOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            // Registered in resume and removed in pause, so it runs on each layout pass only while
            // the screen is in front. It compares the root view height with the visible window
            // frame: a 2000 px root with a 1200 px visible frame gives 800, which is above 100 and
            // is logged as the keyboard being on.
            override fun onGlobalLayout() {
                if (mBlockKeyboardDetector) return

                ifAtBottomStayAtBottom()

                val r = Rect()
                //r will be populated with the coordinates of your view that area still visible.
                vRoot.getWindowVisibleDisplayFrame(r)

                val heightDiff = vRoot!!.rootView.height - (r.bottom - r.top)
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    Mylog.e(TAG, "################## activityRootView on ##################")
                } else {
                    Mylog.e(TAG, "################## activityRootView off ##################")
                }
            }
        }

    override fun androidInjector() = dispatchingAndroidInjector

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        // Without this, the @OnLifecycleEvent methods resume and pause would never run.
        lifecycle.addObserver(this)

        setupActionBar(toolbar) {
            title = getString(R.string.group_chatting)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // The system bar is recolored only when the local mode is exactly MODE_NIGHT_NO; other
        // modes keep the default bar.
        if (delegate.localNightMode == AppCompatDelegate.MODE_NIGHT_NO) {
            setSystemBarColor(R.color.grey_5)
            setSystemBarLight()
        }

        Mylog.e(TAG, "onCreate()")

        instance = this

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        mVHBroadCastInvalidUserToken = VHBroadCastInvalidUserToken(this).apply {
            registerFinishedReceiver()
        }

        var chatRoomObjectId: String? = null
        var password: String? = null
        try {
            // A null intent makes onCreate return early, skipping all of the setup below.
            intent ?: return
            password = intent.getStringExtra(ChatRoomPassword)

            try {
                chatRoomObjectId = intent.getStringExtra(ChatRoomObjectId)
                currentChatRoomObjectId = chatRoomObjectId
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The !! throws NullPointerException when the room id extra is absent, so callers must use
        // launch or supply that extra; the password may be null.
        viewModel.loadChatRoom(chatRoomObjectId!!, password)

        // initialize the KeyBoard
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInputFromInputMethod(
                etMessage!!.windowToken
                , InputMethodManager.SHOW_FORCED
            )
        // The keyboard stays hidden when the screen opens until the user taps the input field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)  //Always hide the soft input area

        // Keeps the send button clickable only while the field holds at least one character.
        etMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 0) {
                    ibitSend.isClickable = true
                } else {
                    ibitSend.isClickable = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                ifAtBottomStayAtBottom()
            }
        })

        ivPic.setOnClickListener {
            // Use Pictures Dialog
            checkPerm()
        }

        // Initial state, before any text has been typed.
        ibitSend.isClickable = false

        // Sends the current text, then clears the field; clearing fires afterTextChanged with
        // empty text, which makes the button unclickable again.
        ibitSend.setOnClickListener {
            if (etMessage.text.toString().length > 0) {
                addMessageAndSend(ChatType.text, etMessage.text.toString())
                etMessage.setText("")
            }
        }

        // Observe the chat list, the title and the night mode.
        with(viewModel) {
            // Each emitted list goes to the adapter; rows it inserts then reach the data observer
            // registered below.
            chatListFlow.observe(this@ChatActivity) {
                chatAdapter.submitList(it)
            }
            title.observe(this@ChatActivity) {
                this@ChatActivity.setupActionBar(toolbar) {
                    title = it
                }
            }
            // Changing localNightMode makes AppCompat reapply its resources, which can recreate
            // the activity.
            nightModeLive.observe(this@ChatActivity) {
                delegate.localNightMode =
                    if (it) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            }
        }

        // Follows new messages only if the user was already at the bottom: with 20 rows and one
        // inserted, it scrolls to position 20, the new last row.
        chatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (isAtBottom && chatAdapter.itemCount > 0)
                    rvChat.scrollToPosition(chatAdapter.itemCount - 1)
            }
        })

        // canScrollVertically(1) is false when nothing is left below, so isAtBottom becomes true;
        // it is checked only on state changes, not on every pixel.
        rvChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Remember whether the list is scrolled to the bottom
                isAtBottom = !recyclerView.canScrollVertically(1)
            }
        })

        // Keep the visible messages in place when the list is resized
        rvChat.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val y = oldBottom - bottom
            // y is how far the list's bottom edge moved up. When the keyboard opens, bottom goes
            // from 1800 to 1000, y is 800, and scrolling by 800 keeps the last messages in view.
            // When the list grows back (y is -800), it scrolls by -800 only if
            // verticalScrollOffset is at least 800 in size, otherwise by that offset. The scroll
            // is posted so it runs after the current layout pass.
            if (abs(y) > 0)
                rvChat.post {
                    if (y > 0 || abs(verticalScrollOffset.get()) >= abs(y))
                        rvChat.scrollBy(0, y)
                    else
                        rvChat.scrollBy(0, verticalScrollOffset.get())
                }
        }

        // Set layout manager to position the items
        rvChat.layoutManager = LinearLayoutManager(this)

        // Attach the adapter to the recyclerview to populate items
        rvChat.adapter = chatAdapter
        (application as StudyMateApplication).syncAll()
    }

    /**
     * Uses the current time as the file name and returns silently if the room is not loaded yet;
     * both locations are built for that room under the same name before the gallery is opened with
     * the image callback.
     */
    fun getImageDialog() {
        // Data
        val tempFileName = System.currentTimeMillis().toString()
        val chatRoom = viewModel.chatRoom ?: return
        val mDirectImageUri = ChatImageURL.getFilePath(this, chatRoom.objectId, tempFileName)
        val mTempFileUri = ChatImageURL.getTempUri(this, chatRoom.objectId, tempFileName)

        getGallery(
            mVHCallBack_image,
            mDirectImageUri,
            mTempFileUri,
            false,
            false
        )
    }

    /**
     * Builds a new chat image file name and stores its direct path and temp location, with the
     * capture URI pointing at the temp location.
     */
    private fun makeTempImageFile() {
        // Data
        val tempFileName = ImageFileName.createChatImagePath()
        Mylog.e(TAG, "tempFileName: $tempFileName")
        mDirectImagePath = Utils.getFilePath(this, tempFileName)
        mTempFilePath = Utils.getTempUri(this, tempFileName)
        mImageCaptureUri = mTempFilePath
    }

    /**
     * Vibrates for 30 ms, then shows a one-item dialog; picking the item puts the message on the
     * clipboard as plain text labelled "studymate". The item index is not checked because there is
     * only one item.
     */
    fun copyToClipboard(message: String) {
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        v.vibrate(30)
        val items: Array<CharSequence> = arrayOf(getString(R.string.copy))

        val builder: AlertDialog.Builder =
            if (Utils.hasHoneycomb()) {
                AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
            } else {
                AlertDialog.Builder(this)
            }
        builder.setItems(items,
            { dialog, item ->
                val clipboard =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("studymate", message)
                clipboard.setPrimaryClip(clip)
            }//End of onClick Method
        )//End of setItems()
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    fun getRetryAlert(item: ChatUI) {

        getDialogForFailedMessage(item)

    }

    /**
     * 신규 메시지 추가
     * @param chatType Int
     * @param message_OR_picPath String
     */
    private fun addMessageAndSend(
        chatType: Int,
        message_OR_picPath: String
    ) {
        // Both the send button and the image callback end here; the view model receives the
        // message, then the application's syncAll runs.
        viewModel.addMessageAndSend(chatType, message_OR_picPath)
        (application as StudyMateApplication).syncAll()
    }

    private fun deleteRow(chat: Chat) {
    }

    private fun ifAtBottomStayAtBottom() {
        Mylog.e(TAG, "====== 진입:시작")
    }

    private fun getDialogForFailedMessage(item: ChatUI) {
    }

    /**
     * Listener
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // Clears the notification posted under the distribution service's shared ID before
        // starting keyboard detection.
        Mylog.e(TAG, "onResume()")

        // Sometimes, when you get notifications
        // that the ChattingActivity was already created,
        // This clears the notification message window.
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(ChatMessageDistributionService.NotificationID)

        // 키패드 올라왔는지 감지하기 위하여,
        // 리스너 추가하기
        vRoot!!.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    /**
     * Undoes the listener added in resume. Android 4.1 and later use removeOnGlobalLayoutListener,
     * and older versions use the earlier method name.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        Mylog.e(TAG, "onPause()")

        // 리스너 해제하기
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            vRoot!!.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        } else {
            vRoot!!.viewTreeObserver.removeGlobalOnLayoutListener(mOnGlobalLayoutListener)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it also sends the refresh broadcast.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Unregisters the receiver and clears the companion fields set in onCreate.
     */
    override fun onDestroy() {
        Mylog.e(TAG, "onDestroy()")
        super.onDestroy()
        mVHBroadCastInvalidUserToken?.unregisterFinishedReceiver()
        // The injected view model is never cleared, so its collector (which marks the room read)
        // is stopped here.
        viewModel.chatListJob?.cancel()
        instance = null
        currentChatRoomObjectId = null
    }

    /**
     * Sends the refresh broadcast before the activity finishes.
     */
    override fun onBackPressed() {
        Receiver_refresh(this, null).sendBroadCast()
        super.onBackPressed()
    }

    /**
     * The dialog is created once and reused; it cannot be dismissed by the user.
     */
    override fun showVHProgressDialog() {
        if (mChatDialogVHProgress == null)
            mChatDialogVHProgress = DialogVHProgress(this)
        mChatDialogVHProgress!!.setCancelable(false)
        mChatDialogVHProgress!!.show()
    }

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    override fun hideVHProgressDialog() {
        if (mChatDialogVHProgress != null && mChatDialogVHProgress!!.isShowing) {
            mChatDialogVHProgress!!.dismiss()
        }
    }

    /**
     * Passed to requestPermissions in checkPerm and matched again in onRequestPermissionsResult.
     */
    val permRequestCode = 3942

    @JvmOverloads
    fun checkPerm(fromResponse: Boolean = false) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            getImageDialog()
        } else {
            val permissionList: Array<String> =
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (!fromResponse) {
                ActivityCompat.requestPermissions(this, permissionList, permRequestCode)
            }
        }
    }

    /**
     * Offers to open this app's system settings page so the user can grant the permission there;
     * exceptions while building or showing the dialog are printed and swallowed.
     */
    fun createDialogForPermission() {
        try {
            val builder =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) AlertDialog.Builder(
                    this,
                    AlertDialog.THEME_HOLO_LIGHT
                )
                else AlertDialog.Builder(this)
            builder.setCancelable(true)
            builder.setPositiveButton(
                R.string.button_check
            ) { _, _ ->
                //Open Settings to allow permissions
                val intent =
                    Intent()
                intent.action =
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data =
                    Uri.parse("package:$appPackageName")
                startActivityForResult(intent, 1010)
            }
            builder.setNegativeButton(
                R.string.button_cancel
            ) { dialog, id -> }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val appPackageName: String
        get() = packageName

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read because one permission is requested. An empty array, as
        // when the request is interrupted, does nothing. When the permission is denied and no
        // rationale should be shown, as after "don't ask again", the settings dialog is offered
        // instead.
        when (requestCode) {
            permRequestCode -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        getImageDialog()
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                permissions[0]
                            )
                        ) {
                            //Show permission explanation dialog...
                            createDialogForPermission()
                        }
                    }
                }
            }

        }
    }
}
