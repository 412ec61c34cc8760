/*
 * Logs a new account in from the app's start. It then checks that the home screen shows, that the
 * drawer header shows the account's email, and that the start-side drawer is unlocked.
 */
package vh.frl.stopwatch

import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import vh.frl.stopwatch.ui.study.StopWatchFragment

class AppStartTest : AppTestCase() {
    @Test
    fun startsToLoginAndAfterLoginShowsTheHomeWithTheDrawer() {
        val email = TestApp.newAccount()
        val activity = TestApp.startAndLogIn(email).get()
        TestApp.waitForScreen<StopWatchFragment>(activity)
        val header = activity.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        // tv2 in the header holds the email; AccountJobsTest reads the nickname from tv1.
        assertEquals(email, header.findViewById<TextView>(R.id.tv2).text.toString())
        // Once the home shows, the start-side drawer must not be locked.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
            activity.findViewById<DrawerLayout>(R.id.drawerLayout).getDrawerLockMode(android.view.Gravity.START))
    }
}
