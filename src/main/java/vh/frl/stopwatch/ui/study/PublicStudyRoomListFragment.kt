/*
 * Shows a scrollable, searchable list of public study rooms whose data and loading state come from
 * an injected PublicStudyRoomListViewModel. After the activity is created, the fragment sets up
 * the RecyclerView, swipe refresh and scroll listener, then observes the view model's LiveData so
 * that list contents, single-item changes, the adapter's invisibility value, the loading indicator
 * and the title follow it. Submitting a search calls getStudyRoomList with true and the query.
 * Swipe refresh and the first load go through realod instead, which resets the title, collapses
 * the SearchView and requests the list without a query. onCreate stores the fragment in a
 * companion field so getInstance can return it.
 */
package vh.frl.stopwatch.ui.study

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import javax.inject.Inject

import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.DialogNegativeButton
import vh.frl.stopwatch.ext.DialogPositiveButton
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.util.Utils

/**
 * The adapter field is built with the fragment, not with its view. Clicking a room asks
 * MainActivity to confirm joining. Hiding a room only calls viewModel.hideStudyRoom after the
 * dialog's positive button is pressed. Showing a room calls the view model directly, with no
 * dialog.
 */
class PublicStudyRoomListFragment : BaseFragment(), Injectable, SearchView.OnQueryTextListener {

    // adpater
    private val adapter = PublicStudyRoomListAdapter(
        itemClickListener = { studyRoom ->
            activityMain?.getConfirmStudyRoomJoin(studyRoom)
        },
        hideStudyRoomListener = { pos, studyRoom -> (lifecycleActivity as MainActivity).showAlert(
            message = R.string.message_hide_study_room,
            positiveButton = DialogPositiveButton(R.string.join) { _, _ ->
                viewModel.hideStudyRoom(pos, studyRoom.objectId)
            },
            negativeButton = DialogNegativeButton(R.string.button_cancel))
        },
        showStudyRoomListener = { pos, studyRoom -> viewModel.showStudyRoom(pos, studyRoom.objectId) }
    )
    // searchView
    private var mMenuItem: MenuItem? = null
    /**
     * Both stay null until onCreateOptionsMenu runs, so the safe call in realod does nothing to
     * the search field before the menu exists.
     */
    private var mSearchView : SearchView? = null

    @Inject
    override lateinit var viewModel: PublicStudyRoomListViewModel

    // onCreate:
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This keeps a static reference to the latest created fragment, and the shown code never
        // clears it.
        instance = this
        // Without this call, onCreateOptionsMenu is not called and no search item appears.
        setHasOptionsMenu(true)
    } // onCreate.

    // onCreateOptionsMenu:
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This inflates through the activity's menuInflater, not the inflater passed in, and
        // throws if activityMain is null.
        activityMain!!.menuInflater.inflate(R.menu.menu_study_room_public, menu)
        mMenuItem = menu.findItem(R.id.menuStudyRoomList_searchStudyRoom)
        // get the SearchView from the action view
        if (Utils.hasHoneycomb()) {
            // Both branches cast to the androidx SearchView, so the menu item's action view must
            // be that class or the cast throws.
            mSearchView = mMenuItem!!.actionView as SearchView
        } else {
            mSearchView = MenuItemCompat.getActionView(mMenuItem!!) as SearchView
        }
        // searchView 있을 때:
        mSearchView?.let {
            // attach Listener:
            it.setOnQueryTextListener(this)
            it.isSubmitButtonEnabled = true
            it.queryHint = getString(R.string.action_menu_searchStudyRoom)
            // 확장될 때:
            MenuItemCompat.setOnActionExpandListener(mMenuItem!!,
                object : MenuItemCompat.OnActionExpandListener {
                    // Both callbacks only log and return true, so expanding and collapsing always
                    // proceed.
                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        Mylog.e("menuItem", "onMenuItemActionCollapse")
                        return true // Return true to collapse action view
                    }

                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                        Mylog.e("menuItem", "onMenuItemActionExpand")
                        return true // Return true to expand action view
                    }
                })
        }
        super.onCreateOptionsMenu(menu, inflater)
    } // onCreateOptionsMenu.

    /**
     * The keyboard is hidden using tvEmpty's window token, which works because any view attached
     * to the same window can supply it. Returning true tells SearchView the query was handled, so
     * it runs no default search action.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        // first get reference to input method manager
        val manager = activityMain!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // it 대신.
        val tvEmpty = requireView().findViewById<TextView>(R.id.tvEmpty)
        manager.hideSoftInputFromWindow(tvEmpty.windowToken, 0)
        viewModel.getStudyRoomList(true, query)
        return true
    }

    /**
     * Returning false means typing alone does not filter anything; only a submit starts a search.
     */
    override fun onQueryTextChange(newText: String): Boolean { return false } // SearchView.OnQueryTextListener implements method.

    override fun startFragment(): Boolean = false

    /**
     * The search item is consumed here because its action view does the work. Other items return
     * false without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menuStudyRoomList_searchStudyRoom) {
            return true
        }
        return false
    } // onOptionsItemSelected.

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This layout must contain the recyclerView, swipeRefreshLayout and tvEmpty ids, since
        // other methods look them up with requireView.
        return inflater.inflate(R.layout.fragment_chat_room, container, false)
    }

    // UI 설정:
    fun getAdapter(): PublicStudyRoomListAdapter = adapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout manager and scroll listener are only attached when a context exists, but the
        // adapter is attached in every case.
        context?.let {
            val layoutManager = LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

            setupScrollListener(layoutManager)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // swipeRefreshLayout:----------------------------------------------------------------
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(
            R.color.swype_1,
            R.color.swype_2,
            R.color.swype_3,
            R.color.swype_4)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { realod() }

        // observe LiveData-----------------------------------------------------------------------------
        viewModel.invisibility.observe(viewLifecycleOwner, Observer {
            getAdapter().invisibility = it
        })

        viewModel.changedPosition.observe(viewLifecycleOwner, EventObserver {
            getAdapter().notifyItemChanged(it)
        })

        viewModel.localLoading.observe(viewLifecycleOwner, EventObserver {
            if (it) showRefreshUI() else hideRefreshUI()
        })

        viewModel.searchList.observe(viewLifecycleOwner, Observer {
            getAdapter().submitList(it)
        })

        // A Success that carries a keyword shows that keyword as the title. Otherwise the default
        // title resource is restored. Error and every other command leave the UI unchanged.
        viewModel.resultEvent.observe(viewLifecycleOwner, EventObserver {
            when(it) {
                is PublicStudyRoomListViewModel.Command.Success -> {
                    if (it.keyword != null) {
                        lifecycleActivity!!.setTitle(it.keyword)
                    } else {
                        lifecycleActivity!!.setTitle(titleResourceId)
                    }
                }
                is PublicStudyRoomListViewModel.Command.Error -> {

                }
                else -> {}
            }
        })

        // The first load runs after all observers are registered, so its results and loading
        // events reach the adapter and the refresh UI.
        realod()
    } // onActivityCreated.


    // reload:
    fun realod() {
        lifecycleActivity?.setTitle(titleResourceId)
        // Setting isIconified to true collapses any open search field, so the UI matches the
        // unfiltered list being requested.
        mSearchView?.isIconified = true
        viewModel.getStudyRoomList(true)
    }
    // onScrollListener:
    private fun setupScrollListener(layoutManager: LinearLayoutManager) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This runs on every scroll event in either direction and passes visible child
                // count, last visible position and total item count. For example, 10 visible rows,
                // last visible 49 and a total of 50 all go to listScrolled, which decides whether
                // to load more.
                viewModel.listScrolled(layoutManager.childCount, layoutManager.findLastVisibleItemPosition(), layoutManager.itemCount)
            }
        })
    } // setupScrollListener.

    // showRefreshUI:
    private fun showRefreshUI() {
        // From API 14 on, the SwipeRefreshLayout spinner is used. Below that, the activity's
        // background progress is shown instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        } else { // show progressBar:
            activityMain!!.showProgressBG()
        }
    } // showRefreshUI.

    // hideRefreshUI:
    private fun hideRefreshUI() {
        // Both indicators are cleared whichever one was shown, and the refreshing flag is only
        // written when it is set.
        activityMain?.hideProgressBG()
        if(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    } // hideRefreshUI.



    /**
     * These callbacks from BaseFragment do nothing for this screen.
     */
    override fun needRefresh() {}
    override fun refreshStudyLogUI() {}
    override fun getTitleResourceId(): Int = R.string.title_publicStudyRoomList
    /**
     * Returns 0 as the title bar color value.
     */
    override fun getTitleBarColor(): Int = 0

    companion object {
        private var instance: PublicStudyRoomListFragment? = null
        private fun setInstance(fragment: PublicStudyRoomListFragment) {
            instance = fragment
        }
        fun getInstance(): PublicStudyRoomListFragment? {
            return instance
        }

    }

} // class.
