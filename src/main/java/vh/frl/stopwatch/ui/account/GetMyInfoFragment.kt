/*
 * Shows the logged-in user's profile, read once from MainActivity.loginUser, and offers logout,
 * account deletion and editing. onActivityCreated fills the views: the face image loads through
 * Glide from a URL built by getS3URL, and the email, target time, nickname and goal are set as
 * text. Logout and delete each open a confirmation dialog whose positive button hands off to the
 * activity's startLogout or startDeletingAccount. Edit replaces this screen with
 * ChangeMyInfoFragment. Account deletion is reachable both from a button and from the options
 * menu, and both paths go through deleteAccount.
 */
package vh.frl.stopwatch.ui.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_user_getmyinfo.*
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.DialogNegativeButton
import vh.frl.stopwatch.ext.DialogPositiveButton
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.network.api.param.getS3URL
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.util.Utils
import vh.frl.stopwatch.widget.imageview.CircleImageView3

class GetMyInfoFragment : BaseFragment(), Injectable {
    companion object{
        val TAG = "FragmentGetMyInfo"
    }

    @Inject
    override lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework never invokes onCreateOptionsMenu, so the delete-account
        // menu entry would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_user_getmyinfo, container, false)
        return view
    }

    override fun refreshStudyLogUI() {
    }

    override fun startFragment(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The synthetic view references used below resolve against the view inflated in
        // onCreateView, which has already run by this point.
        super.onActivityCreated(savedInstanceState)

        (lifecycleActivity as MainActivity).loginUser?.let {
            // A null face yields a null url, and the image is cleared rather than left showing
            // whatever it held before.
            val url = if(it.user.face != null) getS3URL(it.user.face!!) else null
            url?.let {
                Glide.with(this).load(url).circleCrop().into(civFace.ivFace)
            } ?: let {
                civFace.ivFace.setImageBitmap(null)
            }
            textView_email.text = it.user.email
            // Any exception from parsing or converting targetTime is swallowed, so a bad value
            // leaves the target-time text at its layout default while the remaining fields are
            // still filled.
            try {
                textView_targetTime.text = Utils.convertTargetTime(java.lang.Long.valueOf(it.user.targetTime))
            } catch (e: Exception){}
            textView_nickName.text = it.user.name
            textView_goal.text = it.user.goal
        }

        imageButtonIconText_logout.setOnClickListener {
            // If context is null no dialog appears; logout starts only from the positive button,
            // and cancel just closes the dialog.
            context?.showAlert(R.string.alert_title_logout, null, R.string.alert_message_logout,
                null, DialogPositiveButton(R.string.alert_title_logout, DialogInterface.OnClickListener { dialog, which ->
                    activityMain?.startLogout()
                }), DialogNegativeButton(R.string.button_cancel), null, false)
        }

        imageButtonIconText_deleteAccount.setOnClickListener {
            deleteAccount()
        }

        imageButtonIconText_edit.setOnClickListener {
            activityMain?.changeFragment(ChangeMyInfoFragment())
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_myinfo, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true only for the delete item marks it as handled; false lets other handlers
        // process the remaining items.
        return when(item.itemId){
            R.id.menuMember_delete_account -> {
                deleteAccount()
                true
            }
            else -> false
        }
    }

    /**
     * The message resource is filled with the app name through String.format; deletion starts only
     * when the user confirms the dialog.
     */
    fun deleteAccount(){
        val message = String.format(
            resources.getString(R.string.alert_message_deleteAccount)
            , resources.getString(R.string.app_name))
        context?.showAlert(R.string.alert_title_deleteAccount, null, null, message,
            DialogPositiveButton(R.string.alert_title_deleteAccount, DialogInterface.OnClickListener { dialog, which ->
                activityMain?.startDeletingAccount()
            }), DialogNegativeButton(R.string.button_cancel), null, false)
    }

    override fun onResume() {
        super.onResume()
        Mylog.e(TAG, "onResume()")
    }

    override fun onPause() {
        super.onPause()
        Mylog.e(TAG, "onPause()")
    }

    /**
     * The title string and title-bar color are supplied on request through these BaseFragment
     * overrides.
     */
    override fun getTitleResourceId(): Int {
        return R.string.title_myinfo
    }

    override fun getTitleBarColor(): Int {
        return R.color.titleBarColor_blue
    }

}
