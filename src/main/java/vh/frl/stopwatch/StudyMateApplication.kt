/*
 * Sets up Joda-Time, dependency injection and a WorkManager handle at startup, then offers methods
 * that queue background work under fixed unique names. Every work method and syncLiveData reads
 * the lateinit workManager, so they must not run before onCreate has assigned it. syncAll and
 * logout queue one-time requests with the KEEP policy, so calling one again while work of that
 * name is still unfinished adds nothing. syncLiveData lets the UI watch the work queued by
 * syncAll.
 */
package vh.frl.stopwatch

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.multidex.MultiDex
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import net.danlew.android.joda.JodaTimeAndroid
import vh.frl.stopwatch.data.work.LogoutWork
import vh.frl.stopwatch.data.work.NotificationWork
import vh.frl.stopwatch.data.work.SyncWork
import vh.frl.stopwatch.di.base.AppInjector
import vh.frl.stopwatch.util.Mylog
import java.util.concurrent.TimeUnit

class StudyMateApplication : Application(), HasAndroidInjector {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    var videoAdAvailable: Boolean = false

    companion object {
        const val TAG = "StudyMateApplication"
    }

    /**
     * MultiDex.install runs after super.attachBaseContext so that secondary dex files are loaded
     * before onCreate.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        JodaTimeAndroid.init(this)
        AppInjector.init(this)
        Mylog.e(TAG, "onCreate()")

        workManager = WorkManager.getInstance(this)
    }

    lateinit var workManager: WorkManager

    /**
     * Each access builds a new LiveData, which carries the WorkInfo for the request queued under
     * "SyncWork", or an empty list when none exists.
     */
    val syncLiveData: LiveData<List<WorkInfo>>
        get() = workManager.getWorkInfosForUniqueWorkLiveData("SyncWork")

    // Replaces any pending notification work with a periodic request every 25 hours
    fun startNotificationWorker() = runBlocking {
        workManager.cancelUniqueWork("NotifWork")

        val notifRequest = PeriodicWorkRequest.Builder(NotificationWork::class.java, 25, TimeUnit.HOURS).build()
        workManager.enqueueUniquePeriodicWork("NotifWork", ExistingPeriodicWorkPolicy.KEEP, notifRequest)
    }

    /**
     * Returns the Operation from enqueue, which is the last expression inside runBlocking.
     */
    fun syncAll() = runBlocking {
        workManager.beginUniqueWork("SyncWork", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(SyncWork::class.java))
                .enqueue()
    }

    fun logout() = runBlocking {
        workManager.beginUniqueWork("LogoutWork", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(LogoutWork::class.java))
                .enqueue()
    }

    override fun androidInjector() = dispatchingAndroidInjector

}
