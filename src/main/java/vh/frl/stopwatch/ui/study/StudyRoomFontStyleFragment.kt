/*
 * Builds a font list and a row of color circles once the host activity exists, and sends each
 * choice through VHFontUtil before asking the shared StopWatchFragment instance to redraw.
 * onCreateView only inflates the layout and turns on the options menu. onActivityCreated then
 * wires the ListView, fills it through getFontList, and appends thirty circles made by getButton.
 * mArrString backs both the adapter and the row click listener, so a tap can only be resolved
 * after getFontList has run. The reset menu entry clears the stored font info and leaves the
 * screen.
 */
package vh.frl.stopwatch.ui.study

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout

import javax.inject.Inject

import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.account.LoginViewModel
import vh.frl.stopwatch.widget.layout.VHFontUtil

/**
 * Lists the available fonts with a row of color circles above them. Picking a font stores it and
 * leaves the screen; picking a color stores it and stays. Each restyles the stopwatch beneath.
 */
class StudyRoomFontStyleFragment : BaseFragment(), Injectable {

    @Inject
    override lateinit var viewModel: LoginViewModel

    /**
     * Kept so selectColor can rebind the rows; it stays null until getFontList runs, which is why
     * selectColor uses a safe call.
     */
    private var mAdapterStudyRoomFontStyle: StudyRoomFontStyleAdapter? = null
    /**
     * Row position n in the list view maps to element n here, so this list must keep the same
     * order as the data given to the adapter.
     */
    private var mArrString: ArrayList<String>? = null

    /**
     * The !! throws if a row is tapped before getFontList assigns the list. The listener and the
     * list are both set in the same onActivityCreated call, so taps arrive after both.
     */
    private val mListListener = AdapterView.OnItemClickListener { _, _, position, _ -> selectFont(mArrString!![position]) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Without this call onCreateOptionsMenu is never invoked, and the reset entry would not
        // appear.
        setHasOptionsMenu(true)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_stopwatch_font_style_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // requireView() succeeds here because onActivityCreated runs after onCreateView has
        // returned a view. It would throw if no view existed.
        requireView().findViewById<ListView>(R.id.cardListView).also {
            it.onItemClickListener = mListListener
        }
        requireView().findViewById<ListView>(R.id.cardListView).also {
            it.divider = null
        }

        // Fills mArrString and installs the adapter after the click listener is already attached.
        getFontList()

        // One pixel size, resolved for the current screen density, is shared by every circle.
        val colorBtnSize        = resources.getDimensionPixelSize(R.dimen.circle_colorPicker_size)

        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            // Circles are appended left to right in call order. The first argument becomes the
            // wrapper's view id and repeats across buttons, so clicks are told apart by the color
            // each listener captures, not by id.
            it.addView(getButton(1, colorBtnSize, R.drawable.circle_00, R.color.stopWatchColor_00))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(1, colorBtnSize, R.drawable.circle_01, R.color.stopWatchColor_01))
        }

        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(3, colorBtnSize, R.drawable.circle_02, R.color.stopWatchColor_02))
        }

        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(2, colorBtnSize, R.drawable.circle_03, R.color.stopWatchColor_03))
        }

        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_04, R.color.stopWatchColor_04))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_05, R.color.stopWatchColor_05))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_06, R.color.stopWatchColor_06))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_07, R.color.stopWatchColor_07))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_08, R.color.stopWatchColor_08))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_09, R.color.stopWatchColor_09))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_10, R.color.stopWatchColor_10))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_11, R.color.stopWatchColor_11))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_12, R.color.stopWatchColor_12))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_13, R.color.stopWatchColor_13))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_14, R.color.stopWatchColor_14))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_15, R.color.stopWatchColor_15))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_16, R.color.stopWatchColor_16))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_17, R.color.stopWatchColor_17))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_18, R.color.stopWatchColor_18))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_19, R.color.stopWatchColor_19))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_20, R.color.stopWatchColor_20))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_21, R.color.stopWatchColor_21))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_22, R.color.stopWatchColor_22))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_23, R.color.stopWatchColor_23))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_24, R.color.stopWatchColor_24))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_25, R.color.stopWatchColor_25))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_26, R.color.stopWatchColor_26))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_27, R.color.stopWatchColor_27))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_28, R.color.stopWatchColor_28))
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer).also {
            it.addView(getButton(4, colorBtnSize, R.drawable.circle_29, R.color.stopWatchColor_29))
        }

    }

    /**
     * Wraps a size-by-size circle in a padded RelativeLayout, so the touch target is the circle
     * plus padding on every side. For example, a size of 40 px with 8 px padding gives a 56 px
     * square. The color argument is a resource id and is resolved only when the circle is clicked.
     */
    private fun getButton(id: Int, size: Int, backgroundID: Int, color: Int) : RelativeLayout {

        val circleView = View(activityMain)
        val colorBtnPadding = resources.getDimensionPixelSize(R.dimen.circle_colorPicker_padding)

        // These must be RelativeLayout params because the circle's parent is the RelativeLayout
        // built below.
        circleView.layoutParams = RelativeLayout.LayoutParams(size, size)
        circleView.setBackgroundResource(backgroundID)

        val circleLayout = RelativeLayout(activityMain)
        // These must be LinearLayout params because this wrapper is added to the LinearLayout
        // container.
        circleLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        circleLayout.setPadding(colorBtnPadding, colorBtnPadding, colorBtnPadding, colorBtnPadding)
        circleLayout.setId(id)
        // The listener sits on the wrapper, so a tap on the padding around the circle also selects
        // the color.
        circleLayout.setOnClickListener {
            selectColor(color)
        }
        circleLayout.addView(circleView)

        return circleLayout
    }

    /**
     * Copies the names into a fresh list on each call. If VHFontUtil returns no fonts, the list
     * view shows no rows.
     */
    private fun getFontList(){
        mArrString = ArrayList()
        VHFontUtil.getFontList(activityMain).forEach {
            mArrString!!.add(it)
        }

        mAdapterStudyRoomFontStyle =
            StudyRoomFontStyleAdapter(activityMain, mArrString)

        requireView().findViewById<ListView>(R.id.cardListView).also {
            it.adapter = mAdapterStudyRoomFontStyle
        }
    }

    private fun selectFont(fontFileName: String) {
        // The font is stored before refreshFont, so the stopwatch reads the new choice when it
        // redraws. The screen is left only after both steps.
        VHFontUtil.storeFontData(activityMain, fontFileName)
        StopWatchFragment.instance?.refreshFont()
        activityMain?.onBackPressed()
    }

    private fun selectColor(colorID: Int) {
        // getColor turns the resource id into an ARGB int, and that int is stored, not the id.
        VHFontUtil.storeColor(activityMain, resources.getColor(colorID))
        StopWatchFragment.instance?.refreshFont()
        // Rebinds the visible rows so they can pick up the color that was just stored.
        mAdapterStudyRoomFontStyle?.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_font, menu)
    }

    /**
     * Returns true only for the reset item. Returning false for anything else lets other handlers
     * process the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.reset -> {
                // The font info is removed before refreshFont, so the stopwatch redraws without a
                // stored font or color.
                VHFontUtil.removeFontInfo(context)
                StopWatchFragment.instance?.refreshFont()
                lifecycleActivity?.onBackPressed()
                return true
            }
        }

        return false
    }

    /**
     * Always returns false for this screen.
     */
    override fun startFragment(): Boolean {
        return false
    }

    override fun getTitleResourceId() = R.string.title_fontStyle

    /**
     * Returns 0 for the title bar color of this screen.
     */
    override fun getTitleBarColor() : Int = 0

    /**
     * Left empty because this screen shows no study log.
     */
    override fun refreshStudyLogUI() {}
}
