/*
 * Shows the users blocked in one study room and lets the user unblock them after a confirmation
 * dialog. The room id comes from the fragment arguments. onActivityCreated sets up
 * swipe-to-refresh and two view-lifecycle observers, then requests the list; refreshStudyLogUI
 * requests it again. Loading events switch the spinner on and off. Success events attach the
 * adapter, replace its rows and show the empty label when there are no rows.
 */
package vh.frl.stopwatch.ui.study

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_abusive_users.*
import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.DialogNegativeButton
import vh.frl.stopwatch.ext.DialogPositiveButton
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity

class AbusiveUsersFragment : BaseFragment(), Injectable {

    companion object {
        /**
         * Stores the room id under the same key that studyRoomId reads back; a fragment created
         * without this factory gets an empty id.
         */
        fun getInstance(studyRoomId: String): AbusiveUsersFragment {
            val fragment = AbusiveUsersFragment()
            val args = Bundle()
            args.putString("studyRoomId", studyRoomId)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    override lateinit var viewModel: AbusiveUsersViewModel

    /**
     * Read from the arguments getInstance set, so a fragment recreated after rotation or process
     * death keeps its room.
     */
    val studyRoomId: String
        get() = arguments?.getString("studyRoomId") ?: ""

    val adapter: AbusiveUsersAdapter by lazy {
        // Built on first access, which happens in the Success observer, after a context check. The
        // callback only opens a dialog, and unblockUser runs only when the positive button is
        // tapped, using the position the adapter read at click time.
        AbusiveUsersAdapter(context!!) { position, abusiveUser ->
            (lifecycleActivity as MainActivity).showAlert(
                R.string.title_unblock_abusive_user, null, null,
                getString(R.string.message_unblock_abusive_user, abusiveUser.nickName),
                DialogPositiveButton(R.string.button_unblock_abusive_user,
                    DialogInterface.OnClickListener { _, _ ->
                        viewModel.unblockUser(position, abusiveUser.user)
                    }),
                DialogNegativeButton(R.string.button_cancel)
            )
        }
    }

    override fun refreshStudyLogUI() {
        viewModel.getAbusiveUsers(studyRoomId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_abusive_users, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        swipeRefreshLayout.setOnRefreshListener { viewModel.getAbusiveUsers(studyRoomId) }
        // Observing with viewLifecycleOwner ends these observers when the view is destroyed, so a
        // recreated view does not add a second set.
        viewModel.localLoading.observe(viewLifecycleOwner, EventObserver {
            if (it) showRefreshUI() else hideRefreshUI()
        })
        viewModel.resultEvent.observe(viewLifecycleOwner, EventObserver {
            if (it is AbusiveUsersViewModel.Command.Success) {
                // If the fragment has no context, the rows are not updated, but the refresh layout
                // is still made visible.
                context?.let { ctx ->
                    recyclerView.layoutManager = LinearLayoutManager(ctx)
                    recyclerView.adapter = adapter
                    adapter.replaceList(it.result)
                    // The empty label appears only for an empty result; showRefreshUI hides it
                    // again during each load.
                    tvEmpty.isVisible = it.result.isEmpty()
                }
                swipeRefreshLayout.isVisible = true
            }
        })
        viewModel.getAbusiveUsers(studyRoomId)
    }

    private fun showRefreshUI() {
        tvEmpty.visibility = View.GONE
        // Below ICE_CREAM_SANDWICH, the activity's progress background is used instead of the
        // swipe spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            swipeRefreshLayout.isRefreshing = true
        } else {
            activityMain?.showProgressBG()
        }
    }

    private fun hideRefreshUI() {
        // Both indicators are cleared, because which one was shown depends on the API level.
        activityMain?.hideProgressBG()
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
    }

    override fun getTitleBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun getTitleResourceId(): Int {
        return R.string.title_blacked_users
    }

    override fun isBackInUse(): Boolean {
        return false
    }

    override fun startFragment(): Boolean {
        return false
    }
}
