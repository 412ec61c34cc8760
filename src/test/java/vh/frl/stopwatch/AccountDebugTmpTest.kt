package vh.frl.stopwatch

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.junit.Test
import vh.frl.stopwatch.ui.account.LoginFragment
import vh.frl.stopwatch.ui.web.MemberTerms1Fragment

class AccountDebugTmpTest : AppTestCase() {
    private fun run(n: Int) {
        val email = TestApp.newAccount(agreed = false)
        val activity = TestApp.start().get()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                println("DBG$n attach ${f.javaClass.simpleName} " + Thread.currentThread().name)
                if (f is MemberTerms1Fragment) Exception("DBG$n terms attach").printStackTrace(System.out)
            }
        }, false)
        val login = TestApp.waitForScreen<LoginFragment>(activity)
        login.requireView().findViewById<TextView>(R.id.et_email).setText(email)
        login.requireView().findViewById<TextView>(R.id.et_pw).setText("secret1")
        println("DBG$n click")
        login.requireView().findViewById<TextView>(R.id.bt_login).performClick()
        try { TestApp.waitUntil("terms", 5) { TestApp.screen(activity) is MemberTerms1Fragment } } catch (e: IllegalStateException) {
            println("DBG$n FAILED fragments: " + activity.supportFragmentManager.fragments)
        }
    }
    @Test fun a() = run(1)
    @Test fun b() = run(2)
    @Test fun c() = run(3)
    @Test fun d() = run(4)
    @Test fun e() = run(5)
    @Test fun f() = run(6)
}
