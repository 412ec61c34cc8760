/*
 * init should run once, early in the application's startup. Activities created before the
 * callbacks are registered are never injected, and WorkManager accepts a single initialize call
 * per process. The component is not stored here: it is used inside the apply block and then left
 * to what it injected into the application.
 */
package vh.frl.stopwatch.di.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.work.Configuration
import androidx.work.WorkManager
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import vh.frl.stopwatch.StudyMateApplication

/**
 * Builds the component, injects the application, hands WorkManager the component's worker factory,
 * then injects each HasAndroidInjector activity and each Injectable fragment as it is created.
 */
object AppInjector {
    fun init(app: StudyMateApplication) {
        DaggerAppComponent.factory().create(app).apply {
            inject(app)
            // Workers that WorkManager builds then go through AppWorkerFactory and receive their
            // injected repositories.
            WorkManager.initialize(app, Configuration.Builder().setWorkerFactory(workerFactory()).build())
        }

        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Only creation is used for injection; the other callbacks are left empty.
                handleActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun handleActivity(activity: Activity) {
        if (activity is HasAndroidInjector) {
            // An activity that does not implement HasAndroidInjector is not injected, but it still
            // gets the fragment callbacks below.
            AndroidInjection.inject(activity)
        }
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                // Pre-attach runs before the fragment's onAttach, so an Injectable fragment has
                // its fields set before its own lifecycle uses them. The true flag passed below
                // extends this to fragments in child fragment managers.
                override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                    if (f is Injectable) {
                        AndroidSupportInjection.inject(f)
                    }
                }
            }, true
        )
    }
}
