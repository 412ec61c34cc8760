package vh.frl.stopwatch

import android.app.Dialog
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import javax.imageio.ImageIO
import kotlin.math.abs
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.server.StudyServer
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.account.LoginFragment

/** What the tests share: the stand-in server of this sandbox, the app's start, its screen, waiting for work. */
object TestApp {
    /** Started once per sandbox (one for each graphics mode) on a free port of 127.0.0.1. */
    val server: StudyServer by lazy { StudyServer.start(0) }

    /** The app finds this sandbox's server through its setting, and the pictures under the server's files/ path. */
    fun pointAtServer() {
        System.setProperty("stopwatch.server.url", server.baseUrl())
        System.setProperty("stopwatch.s3.url", server.baseUrl() + "files/")
    }

    /** The colour of the gallery's picture: one colour, so that its decoded bitmap is told by a pixel. */
    const val PICTURE_COLOR = 0xFF2E7D32.toInt()

    /** A picture as a gallery holds it, a JPEG file. */
    fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 48) image.setRGB(x, y, PICTURE_COLOR)
        ImageIO.write(image, "jpg", it)
    }.toByteArray()

    /** Waits until the view shows the gallery's picture, decoded from the file the server keeps (native graphics). */
    fun waitForPicture(view: ImageView) = waitUntil("the picture shown") {
        val bitmap = (view.drawable as? BitmapDrawable)?.bitmap
        val pixel = bitmap?.getPixel(bitmap.width / 2, bitmap.height / 2) ?: 0
        listOf(16, 8, 0).all { abs((pixel shr it and 255) - (PICTURE_COLOR shr it and 255)) < 12 }
    }

    private val http = OkHttpClient()
    private var accounts = 0

    /** Background work (Retrofit, Room, WorkManager) ends on its own threads; results reach the main looper. */
    fun waitUntil(what: String, seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A pull to refresh: the spinner shows and the screen's refresh listener runs, as a finished swipe does. */
    fun swipe(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** An API whose calls all give this answer (a suspend call that does not suspend returns it at once). */
    inline fun <reified T> answering(crossinline answer: (Method, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method, args) } as T

    /** WorkManager's instance is static; each test's application initialises its own. */
    fun resetWorkManager() {
        val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    /** Launches the manifest's launcher activity as the device does. */
    fun start(intent: Intent? = null): ActivityController<MainActivity> {
        val context = ApplicationProvider.getApplicationContext<StudyMateApplication>()
        val launch = intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    }

    /** Starts the app (with the intent, if one is given) and logs in on its login screen. */
    fun startAndLogIn(email: String, intent: Intent? = null): ActivityController<MainActivity> {
        val controller = start(intent)
        val login = waitForScreen<LoginFragment>(controller.get())
        login.requireView().findViewById<EditText>(R.id.et_email).setText(email)
        login.requireView().findViewById<EditText>(R.id.et_pw).setText("secret1")
        login.requireView().findViewById<TextView>(R.id.bt_login).performClick()
        return controller
    }

    fun screen(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.contentFrame)

    inline fun <reified T : Fragment> waitForScreen(activity: MainActivity): T {
        waitUntil("screen ${T::class.java.simpleName}") { screen(activity) is T && screen(activity)!!.view != null }
        assertToolbarAndCover(activity)
        return screen(activity) as T
    }

    /**
     * The toolbar shows the top screen's own title, the drawer button at the home and the up arrow deeper,
     * and a deeper screen hides the one beneath (an opaque root) and takes the taps that land on it.
     */
    fun assertToolbarAndCover(activity: MainActivity) {
        val top = screen(activity) as BaseFragment
        if (top.titleResourceId == 0) return // the terms pages name no title
        assertEquals(top.customTitle ?: activity.getString(top.titleResourceId), title(activity))
        val icon = activity.findViewById<Toolbar>(R.id.toolbar).navigationIcon
        if (activity.supportFragmentManager.backStackEntryCount > 1) {
            assertTrue("the up arrow", icon != null && icon !is DrawerArrowDrawable)
            val root = top.requireView()
            assertEquals("an opaque screen", PixelFormat.OPAQUE, root.background?.opacity)
            assertTrue("taps stop at the screen", root.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)))
            root.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
        } else if (top !is LoginFragment) {
            assertTrue("the drawer button", icon is DrawerArrowDrawable)
        }
    }

    fun title(activity: MainActivity): String = activity.findViewById<Toolbar>(R.id.toolbar).title?.toString() ?: ""

    /** The texts a person sees in a view tree. */
    fun visibleTexts(view: View?): List<String> = when {
        view == null || !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The message of the dialog on screen, or null. */
    fun dialogMessage(): String? {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return null
        if (!dialog.isShowing) return null
        return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    fun call(path: String, token: String?, body: RequestBody): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path).post(body)
        token?.let { request.header("sessionToken", it) }
        http.newCall(request.build()).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /** A new account on the stand-in server, terms agreed unless asked otherwise; returns its email. */
    fun newAccount(password: String = "secret1", agreed: Boolean = true, nickName: String = "Mina"): String {
        val email = "user${++accounts}.${System.nanoTime()}@mail.example"
        val signUp = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("email", email).addFormDataPart("password", password)
            .addFormDataPart("nickName", nickName).addFormDataPart("goal", "Pass the exam")
            .addFormDataPart("targetTime", (8 * 3600_000L).toString()).build()
        val user = call("signUp", null, signUp).getAsJsonObject("userObject")
        if (agreed) {
            val agree = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("agreed", "true").build()
            call("changeUserInfo", user.get("sessionToken").asString, agree)
        }
        return email
    }

    fun login(email: String, password: String = "secret1"): String =
        call("login", null, FormBody.Builder().add("email", email).add("password", password).build())
            .getAsJsonObject("userObject").get("sessionToken").asString
}
