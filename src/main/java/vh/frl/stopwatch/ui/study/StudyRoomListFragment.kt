/*
 * Shows the user's joined study rooms in a swipe-to-refresh list, with a "not joined" panel that
 * opens the create, search and public-list screens. onActivityCreated subscribes to the view
 * model's loading and result events, then requests the list once with any title and password given
 * to getInstance. Later refreshes, from a swipe or refreshStudyLogUI, request it without them. A
 * Success result fills the list and shows it in place of the panel. The adapter's add callback and
 * the back handler switch between the two views.
 */
package vh.frl.stopwatch.ui.study

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_study_room_list.*

import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.addFragmentToActivity
import vh.frl.stopwatch.ext.setIconColor
import vh.frl.stopwatch.ui.BaseFragment

class StudyRoomListFragment : BaseFragment(), Injectable
{
	@Inject
	override lateinit var viewModel: StudyRoomListViewModel
	// Used only by the first request in onActivityCreated, then set to null.
	var title: String? = null
	var password: String? = null
	var mMenu: Menu? = null

	// First read inside the Success handler's context?.let, so context!! is non-null at that
	// point.
	val adapter by lazy {
		StudyRoomListAdapter(
				context!!,
				itemClickListener = { addFragmentToActivity(this, StudyRoomDetailFragment.getInstance(it.objectId)) },
				addClickListener = { noStudyRoomUI() })
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
	{
		super.onCreateOptionsMenu(menu, inflater)
		inflater.inflate(R.menu.menu_study_room_list, menu)
		context?.let { menu.setIconColor(ContextCompat.getColor(it, R.color.grey_60)) }
		mMenu = menu
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean
	{
		when(item.itemId)
		{
			R.id.add ->
			{
				// Returning true marks the item as handled; any other id returns false and falls
				// through to default handling.
				getActivityMain()?.changeFragment(PublicStudyRoomListFragment())

				return true
			}
		}
		return false
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(true)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.fragment_study_room_list, container, false)
	}

	override fun refreshStudyLogUI()
	{
		myStudyRoomList()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?)
	{
		super.onActivityCreated(savedInstanceState)

		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)
		swipeRefreshLayout.setOnRefreshListener { myStudyRoomList() }
		viewModel.localLoading.observe(
				this, EventObserver { if(it) showRefreshUI() else hideRefreshUI() })

		viewModel.resultEvent.observe(this, EventObserver {
			if(it is StudyRoomListViewModel.Command.Success)
			{
				context?.let { ctx ->
					recyclerView.layoutManager = LinearLayoutManager(ctx)
					recyclerView.adapter = adapter
					// Layout manager and adapter are set again on every Success, and the list is
					// replaced, not appended to.
					adapter.replaceList(it.result.studyRoomList, it.result.maxStudyRoomJoin)
				}

				//스터디룸에 가입되어있음
				v_notJoined.visibility = View.GONE
				swipeRefreshLayout.visibility = View.VISIBLE
			}
		})

		imageButtonIconText_makeStudyRoom.setOnClickListener {
			getActivityMain()?.changeFragment(CreateStudyRoomFragment())
		}

		imageButtonIconText_searchStudyRoom.setOnClickListener {
			getActivityMain()?.changeFragment(SearchStudyRoomFragment())
		}

		imageButtonIconText_publicStudyRoomList.setOnClickListener {
			getActivityMain()?.changeFragment(PublicStudyRoomListFragment())
		}

		// Sends the one-time title and password, then clears them so a rebuilt view does not
		// resend them.
		viewModel.myStudyRoomList(title, password)
		title = null
		password = null
	}

	override fun getTitleResourceId(): Int
	{
		return R.string.title_studyRoom
	}

	override fun getTitleBarColor(): Int
	{
		return 0
	}

	fun myStudyRoomList()
	{
		viewModel.myStudyRoomList()
	}

	private fun showRefreshUI()
	{
		// Below API 14 the activity's progress overlay stands in for the swipe spinner.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			swipeRefreshLayout.isRefreshing = true
		} else
		{
			getActivityMain()?.showProgressBG()
		}
	}

	private fun hideRefreshUI()
	{
		// Hides both indicators, whichever one showRefreshUI used.
		getActivityMain()?.hideProgressBG()
		if(swipeRefreshLayout.isRefreshing)
		{
			swipeRefreshLayout.isRefreshing = false
		}
	}

	internal fun noStudyRoomUI()
	{
		v_notJoined.visibility = View.VISIBLE
		swipeRefreshLayout.visibility = View.GONE
	}

	override fun startFragment(): Boolean
	{
		return false
	}

	override fun isBackInUse(): Boolean
	{
		// Returns true to consume Back only after a Success while the panel is showing, and
		// restores the list. Otherwise Back is left to the caller.
		if(viewModel.status is StudyRoomListViewModel.Command.Success)
		{
			if(v_notJoined.visibility == View.VISIBLE)
			{
				v_notJoined.visibility = View.GONE
				swipeRefreshLayout.visibility = View.VISIBLE

				return true
			}
		}
		return false
	}

	companion object
	{
		// Stores the optional title and password on the new instance before it is attached.
		fun getInstance(title: String? = null, password: String? = null) = StudyRoomListFragment().apply { this.title = title; this.password = password }
	}
}
