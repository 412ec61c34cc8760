package vh.frl.stopwatch

import org.junit.Test

/**
 * The app's start (README): the stand-in server, then the launcher activity through StudyMateApplication,
 * then what the screen shows. Run only when named (-Dtest=AppStart); it is no test of its own.
 */
class AppStart : AppTestCase() {
    @Test
    fun start() {
        val activity = TestApp.start().get()
        TestApp.waitUntil("the first screen") { TestApp.screen(activity)?.view != null }
        println("server: " + TestApp.server.baseUrl())
        println("title: " + TestApp.title(activity))
        TestApp.visibleTexts(TestApp.screen(activity)!!.view).forEach { println("  " + it) }
    }
}
