package vh.frl.stopwatch.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.getAppVersionName
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.account.LoginViewModel
import vh.frl.stopwatch.util.Mylog

class AboutFragment: BaseFragment(), Injectable  {
    @Inject
    override lateinit var viewModel: LoginViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.imageView_icon).setImageResource(R.drawable.icon_180_180)
        // Hidden while this screen is up; onDestroyView restores it, so these two calls must stay
        // paired.
        activityMain?.hideToolbar()

        context?.let {
            // label_version is used as a format string filled with the version name; when the
            // fragment has no context, the label is left as the layout defines it.
            val version = String.format(getString(R.string.label_version), it.getAppVersionName())
            requireView().findViewById<TextView>(R.id.textView_versionName).text = version
        }

        val calendar = Calendar.getInstance()
        // The device's own zone, so the year turns at its midnight.
        val tz = TimeZone.getDefault()
        calendar.timeZone = tz
        // Zero padded to four digits, so a year of 987 would become "0987".
        val year = String.format("%04d", calendar.get(Calendar.YEAR))
        val copyRights = String.format(getString(R.string.copyRights), year)
        requireView().findViewById<TextView>(R.id.textView_copyRights).text = copyRights
    }

    override fun onResume() {
        super.onResume()
        Mylog.e(TAG, "onResume()")
    }

    override fun onPause() {
        super.onPause()
        Mylog.e(TAG, "onPause()")
    }

    override fun onDestroyView() {
        Mylog.e(this::class.java.simpleName, "onDestroyView()")
        super.onDestroyView()
        // Runs after super.onDestroyView, so the toolbar reappears as this view is torn down.
        activityMain?.showToolbar()
    }

    override fun getTitleBarColor(): Int = 0

    override fun getTitleResourceId(): Int = R.string.title_About

    override fun startFragment(): Boolean = false

    override fun refreshStudyLogUI() {}

    companion object {
        val TAG = "FragmentAbout"
    }
}
