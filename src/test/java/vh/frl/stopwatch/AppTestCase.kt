package vh.frl.stopwatch

import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every app test: Robolectric hosts the app; WorkManager's static instance goes with each test's app. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestCase {
    @After
    fun resetWorkManager() = TestApp.resetWorkManager()
}
