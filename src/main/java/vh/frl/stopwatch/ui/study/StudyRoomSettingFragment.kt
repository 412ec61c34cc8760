/*
 * Lets the user edit an existing study room's settings: it fills the form from a room handed in
 * earlier, checks the inputs and passes them to the main activity. setStudyRoom has to be called
 * before the view is built, because onActivityCreated ends with setCurrentStudyRoomData, which
 * shows an alert and goes back when no room with a non-empty objectId is present. The
 * public/private radio group shows or hides the password area with slide animations. The member
 * picker writes mMaxMember through setMaxMember, and a text watcher keeps the notice within a
 * UTF-8 byte limit. Both the next button and the Done key on the password field run checkValues
 * before changeStudyRoomInfo.
 */
package vh.frl.stopwatch.ui.study

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import java.io.UnsupportedEncodingException

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_study_room_setting.*

import vh.frl.stopwatch.R
import vh.frl.stopwatch.constant.StudyRoomInfoLength
import vh.frl.stopwatch.constant.UserInfoLength
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.DialogPositiveButton
import vh.frl.stopwatch.ext.setSafeOnClickListener
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.model.DataStudyRoom
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.BaseViewModel
import vh.frl.stopwatch.ui.MainViewModel
import vh.frl.stopwatch.ui.account.LoginViewModel
import vh.frl.stopwatch.util.AnimationStyleUtil
import vh.frl.stopwatch.util.Mylog

/**
 * 스터디광장 설정 페이지
 */

open class StudyRoomSettingFragment : BaseFragment(), Injectable {

    /**
     * Room being edited, null until setStudyRoom is called; changeStudyRoomInfo dereferences it
     * with !!.
     */
    private var mDataStudyRoom: DataStudyRoom? = null

    @Inject
    override lateinit var viewModel: BaseViewModel

    /**
     * Member limit sent with the settings. It changes only through setMaxMember, so it stays 0 if
     * the room has no positive maxMember and the user never picks a value.
     */
    protected var mMaxMember = 0

    private val mTextWatcher = object : TextWatcher {
        // Text before the current edit, saved so that onTextChanged can roll an over-long edit
        // back to it.
        internal var curStr: String = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            curStr = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // confirm input String length
            try {
                // The limit counts UTF-8 bytes, not characters, so a Hangul syllable uses three
                // bytes. Rolling back calls setText, which runs this watcher again on the shorter
                // text, and the cursor is then moved to the end.
                if (editText_notice.text.toString().toByteArray(charset("UTF-8")).size > StudyRoomInfoLength.NOTICE_MAX) {
                    editText_notice.setText(curStr)
                    editText_notice.requestFocus()
                    editText_notice.setSelection(editText_notice.text.toString().length)
                }

                // The label shows the current byte count against the limit and is rewritten on
                // every change, including a rollback.
                val guideStr = resources.getString(R.string.lable_notice_max)
                val text: String = String.format(
                    guideStr,
                    editText_notice.text.toString().toByteArray(charset("UTF-8")).size,
                    StudyRoomInfoLength.NOTICE_MAX
                )
                tv_notice.text = text
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }

        override fun afterTextChanged(editable: Editable) {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_study_room_setting, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        /**
         * 비밀번호 collapsible 영역 높이 조정
         */
        v_editText_PW.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Once layout has measured the password field, its height is copied to v_pw. The
            // listener then removes itself, so the copy happens only once.
            override fun onGlobalLayout() {
                try {
                    if (v_editText_PW == null) return
                    val height = v_editText_PW.measuredHeight
                    val p = v_pw.layoutParams as LinearLayout.LayoutParams
                    p.height = height
                    v_pw.layoutParams = p
                    v_editText_PW.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })


        // The chosen radio button decides the password area's visibility and the hint text shown
        // under the group.
        customRadioGroup.setOnCheckedChangeListener { radioGroup, id ->
            when (id) {
                R.id.rbPrivate -> {
                    animateShowLayout(v_editText_PW)
                    textView_alert.setText(R.string.info_about_private_studyRoom)

                }
                R.id.rbPublic -> {
                    // Clearing the password means a public room is sent with an empty password
                    // string.
                    animateHideLayout(v_editText_PW)
                    // 값도 초기화한다.
                    editText_PW.setText("")
                    textView_alert.setText(R.string.info_about_public_studyRoom)
                }
            }
        }

        btn_next.setSafeOnClickListener {
            if (checkValues()) {
                changeStudyRoomInfo()
            }
        }

        // The listener always returns false, so the Done action is not marked as handled; any
        // other action is ignored.
        editText_PW.setOnEditorActionListener { textView: TextView?, actionId: Int, keyEvent: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (checkValues()) {

                    changeStudyRoomInfo()
                }
            }
            false
        }
        // 공부방 데이터가 미리 있는 상태로 수정을 요청하려는 상태가 경우
        if (mDataStudyRoom != null && mDataStudyRoom!!.maxMember > 0) {
            // Only the picker text is preset here; mMaxMember is set later, by
            // setCurrentStudyRoomData through setMaxMember.
            spinner_maxMember.setText("" + mDataStudyRoom!!.maxMember)
        }

        // 스터디룸 최대인원을 사용자가 조정할 수 있게 한다
        spinner_maxMember.setSafeOnClickListener {

            val items = ArrayList<String>()

            // The choices are the even numbers 2, 4, …, 20, ten items in all.
            var i = 2
            while (i <= 20) {
                items.add(i.toString())

                i += 2
            }

            val arrItems = items.toTypedArray<String>()
            // -1 leaves nothing preselected when the chosen maximum (mMaxMember, the room's own
            // until the user picks another) is not one of the offered values.
            var selectedIndex = -1
            // Finds the offered value equal to mMaxMember. For example, with mMaxMember 6 the
            // preselected index is 2; with an odd value or 0 nothing matches.
            for (j in arrItems.indices) {
                try {
                    i = Integer.parseInt(arrItems[j])
                    if (mMaxMember == i) {
                        selectedIndex = j
                        break
                    }

                } catch (e: Exception) {
                }

            }

            // 선택 가능한 최대 인원
            val builder = AlertDialog.Builder(this@StudyRoomSettingFragment.requireContext())
            // which indexes arrItems, so the picked string is parsed back to the number stored by
            // setMaxMember.
            builder.setSingleChoiceItems(arrItems, selectedIndex) { dialog, which ->
                val strItem = arrItems[which]
                setMaxMember(Integer.parseInt(strItem))
                dialog.dismiss()
            }
            builder.show()
        }

        editText_notice.addTextChangedListener(mTextWatcher)

        setCurrentStudyRoomData()
    }

    protected open fun setCurrentStudyRoomData() {
        // A missing room or an empty objectId stops setup. The alert's button goes back, so the
        // form is never filled.
        if (mDataStudyRoom == null || mDataStudyRoom!!.objectId == null || mDataStudyRoom!!.objectId.isEmpty()) {
            context?.showAlert(
                message = R.string.alert_no_studyRoomData,
                positiveButton = DialogPositiveButton(listener = DialogInterface.OnClickListener { _, _ ->
                    // 창을 닫는다
                    getActivityMain()?.onBackPressed()
                })
            )
            return
        }


        mDataStudyRoom?.let {
            // Checking one button fires the group listener, which also shows or hides the password
            // area to match.
            if (it.privateStudyRoom) {
                rbPrivate.isChecked = true
            } else {
                rbPublic.isChecked = true
            }
            editText_title.setText(it.title)

            val infoStr = getString(R.string.info_studyRoomSetting_header_maxMember)
            // The header is formatted with the room's current member count, not its maximum.
            val strInfo: String = String.format(infoStr, it.currentMember)
            tv_maxMember.text = strInfo

            // A maxMember of 0 or less leaves mMaxMember at its previous value.
            if (it.maxMember > 0) {
                setMaxMember(it.maxMember)
            }

            editText_notice.setText(it.notice)
        }
    }

    fun setStudyRoom(studyRoom: DataStudyRoom) {
        mDataStudyRoom = studyRoom
    }

    /**
     * Keeps the field and the picker's visible text in step; both the dialog and
     * setCurrentStudyRoomData come through here.
     */
    fun setMaxMember(maxMember: Int) {
        mMaxMember = maxMember
        spinner_maxMember.setText("" + maxMember)
    }

    /**
     * 입력된 데이터를 검증한다.
     */
    private fun checkValues(): Boolean {
        // 스터디광장 이름
        val title: String = editText_title.text.toString()
        // Checks run in order: title, password for private rooms, then notice. The first failure
        // shows an alert and returns false.
        if (title.isEmpty()) {
            context?.showAlert(message = R.string.alert_no_studyRoomTitle)
            return false
        }

        // 비공개일 경우 암호 검증
        if (rbPrivate.isChecked) {

            // 입력한 비밀번호 확인
            if (editText_PW.text.toString().isEmpty()) {
                context?.showAlert(message = R.string.alert_no_pwd)
                return false
            }
            // A private room's password must be at least UserInfoLength.PWD characters; the alert
            // names that minimum.
            if (editText_PW.text.toString().isNotEmpty() && editText_PW.text.toString().length < UserInfoLength.PWD) {
                val str: String = resources.getString(R.string.alert_short_pwd)
                context?.showAlert(message = String.format(str, UserInfoLength.PWD))

                return false
            }
        }

        // 입력한 공지사항 확인
        if (editText_notice.text.toString().isEmpty()) {
            // Only emptiness is checked here; the byte limit is enforced while typing.
            context?.showAlert(message = R.string.alert_no_studyRoomNotice)
            return false
        }

        return true
    }

    /**
     * 수정된 스터디광장 정보를 전송한다.
     */
    open fun changeStudyRoomInfo() {
        // progress dialog 나타나게 한다.
        getActivityMain()?.showVHProgressDialog()


        // Builds the request from the current field values after showing the progress dialog;
        // nothing here hides that dialog again.
        getActivityMain()?.changeStudyRoomSettings(
            MainViewModel.StudyRoomSetting(
                mDataStudyRoom!!.objectId,
                editText_title.text.toString(),
                editText_PW.text.toString(),
                mMaxMember,
                getStudyRoomType(),
                editText_notice.text.toString()
            )
        )
    }

    /**
     * 비공개 여부
     */
    private fun getStudyRoomType(): Boolean {
        // true means private, which is the value sent as the room type.
        return rbPrivate.isChecked
    }


    private fun animateShowLayout(v: View) {
        // An area that is already visible is not animated again.
        if (v.visibility == View.VISIBLE) {
            return
        }
        val anim = AnimationStyleUtil.showSlideDown()
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Visibility is set when the animation starts, so the slide-down is seen.
                v.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
            }
        })
        v.startAnimation(anim)
    }

    private fun animateHideLayout(v: View) {
        // An area that is already gone is not animated again.
        if (v.visibility == View.GONE) {
            return
        }
        val anim = AnimationStyleUtil.hideSlideUp()
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Visibility is cleared only when the animation ends, so the slide-up plays fully
                // before the area disappears.
                v.visibility = View.GONE
            }
        })
        v.startAnimation(anim)
    }

    override fun refreshStudyLogUI() {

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
     * Returns false unconditionally.
     */
    override fun startFragment(): Boolean {
        return false
    }

    /**
     * Returns 0 as the title bar color.
     */
    override fun getTitleBarColor(): Int {
        return 0
    }

    /**
     * Title shown for this screen.
     */
    override fun getTitleResourceId(): Int {
        return R.string.title_studyRoomSetting
    }

    companion object {
        /**
         * Log tag used in onResume and onPause.
         */
        val TAG: String = "FragmentStudyRoomSetting"
    }


}
