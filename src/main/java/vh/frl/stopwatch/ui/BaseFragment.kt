/*
 * Base class for the app's fragments: subclasses supply a title, a title bar colour, refresh hooks
 * and a view model, and the base wires lifecycle behaviour around them. onCreate creates the
 * disposable container and reports the screen name to analytics, onActivityCreated hides the main
 * activity's progress background and subscribes to the view model's events, and the destroy
 * callbacks release subscriptions in two stages. The host activity is expected to be a
 * MainActivity.
 */
package vh.frl.stopwatch.ui

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.ext.identifier
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.widget.ToastVH

/**
 * Subclasses provide a view model, and the base observes its loading, errorPopup and toast events once
 * the activity exists, for as long as the view lives.
 */
abstract class BaseFragment : Fragment() {
    var _disposables: CompositeDisposable? = null

    open fun getActivityMain() : MainActivity? {
        if(lifecycleActivity != null)
            // The cast throws if the host is any other activity; null is returned only while the
            // fragment is not attached.
            return lifecycleActivity as MainActivity
        else
            return null
    }

    val activityMain: MainActivity? @JvmName("activityMainProp") get() = getActivityMain()

    val lifecycleActivity get() = activity

    open val customTitle: String? = null

    abstract fun getTitleResourceId() : Int

    val titleResourceId: Int @JvmName("titleResourceIdProp") get() = getTitleResourceId()

    open fun needRefresh() {}

    abstract fun startFragment() : Boolean

    abstract fun refreshStudyLogUI()

    abstract fun getTitleBarColor() : Int

    open fun isBackInUse(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated on each onCreate so it pairs with the dispose in onDestroy.
        _disposables = CompositeDisposable()

        // 화면 이름 설정
        if (lifecycleActivity != null) {
            val screenName = identifier;
            Log.e("honglog", "identifier: $screenName")
            (lifecycleActivity as MainActivity).firebaseAnalytics?.setCurrentScreen( lifecycleActivity!!, screenName, null /* class override */)
        }

    }

    abstract val viewModel : BaseViewModel

    fun setBaseViewModel(baseViewModel: BaseViewModel) {
        with(baseViewModel) {
            // Runs from onActivityCreated, after the view exists, so viewLifecycleOwner is
            // available and these observers stop when the view is destroyed.
            loading.observe(
                viewLifecycleOwner,
                EventObserver { isLoading ->
                    if (isLoading) (lifecycleActivity as BaseActivity).showVHProgressDialog()
                    else (lifecycleActivity as BaseActivity).hideVHProgressDialog()
                }
            )

            errorPopup.observe(
                viewLifecycleOwner,
                EventObserver {
                    // context is null once the fragment is detached, so the alert is then skipped.
                    context?.showAlert(it.title, message = it.message)
                }
            )

            toast.observe(viewLifecycleOwner, EventObserver { context?.let { c -> ToastVH.showToastMessage(c, it) } })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Mylog.e("BaseFragment", "onActivityCreated()")
        val activityMain = getActivityMain()
        if (activityMain != null) {
            activityMain.hideProgressBG()
        }
        setBaseViewModel(viewModel)
    }

    override fun onDestroyView() {
        // clear keeps the container usable for the next view, unlike dispose, which makes it
        // dispose anything added later.
        _disposables?.clear()
        val activity = getActivityMain()
        if (activity != null) {
            activity.hideProgressBG();
        }
        super.onDestroyView()

    }

    override fun onDestroy() {
        _disposables?.run {
            clear();
            dispose();
            // Nulling it turns later calls through _disposables into no-ops.
            _disposables = null
        }
        super.onDestroy()
    }
}
