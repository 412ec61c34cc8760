package vh.frl.stopwatch

import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import vh.frl.stopwatch.ui.account.LoginFragment
import vh.frl.stopwatch.ui.study.StopWatchFragment

class AppStartTest : AppTestCase() {
    @Test
    fun startsToLoginAndAfterLoginShowsTheHomeWithTheDrawer() {
        val email = TestApp.newAccount()
        val activity = TestApp.start().get()
        val login = TestApp.waitForScreen<LoginFragment>(activity)

        login.requireView().findViewById<EditText>(R.id.et_email).setText(email)
        login.requireView().findViewById<EditText>(R.id.et_pw).setText("secret1")
        login.requireView().findViewById<TextView>(R.id.bt_login).performClick()

        TestApp.waitForScreen<StopWatchFragment>(activity)
        val header = activity.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        assertEquals(email, header.findViewById<TextView>(R.id.tv2).text.toString())
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
            activity.findViewById<DrawerLayout>(R.id.drawerLayout).getDrawerLockMode(android.view.Gravity.START))
    }
}
