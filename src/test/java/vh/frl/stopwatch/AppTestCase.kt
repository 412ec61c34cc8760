package vh.frl.stopwatch

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every app test: Robolectric hosts the app, pointed at the stand-in server; WorkManager's static instance goes
 * with each test's app.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestCase {
    @Before
    fun pointAtServer() = TestApp.pointAtServer()

    @After
    fun resetWorkManager() = TestApp.resetWorkManager()
}
