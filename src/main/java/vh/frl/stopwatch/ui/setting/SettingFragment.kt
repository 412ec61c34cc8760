/*
 * Builds the settings screen as a sectioned list and handles taps on its rows. onActivityCreated
 * sets up the list view and calls startList, which fills mArrSettingUI with SettingUI rows and
 * wraps them in a SettingAdapter. mListListener then dispatches on the tapped row's id. The alarm
 * and dark-mode handlers open single-choice dialogs that write the choice into MainActivity's
 * loginUser, assign it back, rewrite the matching row's subtitle and call notifyDataSetChanged.
 * The list and adapter are shared state, so startList must have run before any dialog callback
 * dereferences them with !!.
 */
package vh.frl.stopwatch.ui.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.appcompat.app.AlertDialog

import javax.inject.Inject

import se.emilsjolander.stickylistheaders.StickyListHeadersListView

import vh.frl.stopwatch.R
import vh.frl.stopwatch.constant.NotificationType
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.getAppVersionName
import vh.frl.stopwatch.model.AlarmSettings
import vh.frl.stopwatch.model.SettingUI
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.account.LoginViewModel
import vh.frl.stopwatch.util.AppUpdateTool
import vh.frl.stopwatch.util.Mylog

class SettingFragment : BaseFragment(), Injectable {
  companion object {
    val TAG = "FragmentSetting"
  }

  /**
   * Row ids, matched in onItemClick. The dialog callbacks also use CHAT_ALARM, STUDY_ALARM and
   * DARK_MODE as list indexes, which lines up because startList adds those rows in id order,
   * starting from APP_VERSION = 0 at index 0.
   */
  private var APP_VERSION: Int = 0
  private val CHAT_ALARM =1
  private val STUDY_ALARM=2
  private val DARK_MODE=3
  private val APP_CONTACTUS = 4
  private val APP_ABOUT: Int = 5


  /**
   * Backing list shared by the adapter, the click listener and the dialog callbacks; it stays null
   * until startList runs.
   */
  private var mArrSettingUI: java.util.ArrayList<SettingUI>? = null
  private var mAdapterSetting: SettingAdapter? = null


  @Inject
  override lateinit var viewModel: LoginViewModel
  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_setting, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Looks up the same view three times: headers scroll with the rows, no divider is drawn, and
    // taps go to mListListener.
    requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
            .setAreHeadersSticky(false)
    requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
            .setDivider(null)
    requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
            .setOnItemClickListener(mListListener)
    // Called after the click listener is attached, so the list is clickable as soon as the adapter
    // is set.
    startList()
  }
  private fun startList() {
    // The version row shows the plain version label by default. When AppUpdateTool reports that an
    // update is needed, the title formats in the installed version name and the subtitle formats
    // in the saved update's appUpdateObject; the !! requires a saved update to exist in that case.
    var sub = getString(R.string.setting_mainTitle_appVersion)
    var subTitle = ""
    context?.let {
      if (AppUpdateTool.needToUpdateApp(activityMain as Context)) {
        sub = String.format(it.getString(R.string.mainTitle_appUpdate), it.getAppVersionName())
        subTitle = String.format(
                it.getString(R.string.sub_appUpdate),
                AppUpdateTool.getSavedAppUpdate(activityMain as Context)!!.appUpdateObject)
      }
    }
    mArrSettingUI = ArrayList<SettingUI>()

    // For the first argument, the first row of each section passes false and later rows pass true.
    // The third argument groups basic-info rows under 1 and the remaining rows under 2.
    var header = getString(R.string.setting_header_basicInfo)
    mArrSettingUI!!.add(
            SettingUI(
                    false,
                    APP_VERSION,
                    1,
                    header,
                    sub,
                    subTitle))

    // The chat, study and dark-mode rows are added only when a user is logged in. Without one, the
    // list holds just the version row and the two section-2 rows, and the rows whose ids double as
    // indexes are absent.
    var u= (lifecycleActivity as MainActivity).loginUser
    if (u!=null){
    mArrSettingUI!!.add(
            SettingUI(
                    true,
                    CHAT_ALARM,
                    1,
                    header,
                    getString(R.string.setting_mainTitle_chat_alarm),
                    NotificationType.getTypeString(activityMain  as Context, u.chatNotification)))

    mArrSettingUI!!.add(
            SettingUI(
                    true,
                    STUDY_ALARM,
                    1,
                    header,
                    getString(R.string.setting_mainTitle_study_alarm),
                    NotificationType.getTypeString(activityMain  as Context, u.studyNotification
                    )+getDoNotDisturbText(u.studyNotification)))

    mArrSettingUI!!.add(
            SettingUI(
                    true,
                    DARK_MODE,
                    1,
                    header,
                    getString(R.string.setting_darkMode),
                    getDarkModeText(u.darkMode)))}

    // Section 2 rows carry empty subtitles.
    header = getString(R.string.setting_header_etc)
    mArrSettingUI!!.add(SettingUI(false, APP_CONTACTUS, 2, header, getString(R.string.title_ContactUs), ""))
    mArrSettingUI!!.add(SettingUI(true, APP_ABOUT, 2, header, getString(R.string.title_About), ""))

    mAdapterSetting = SettingAdapter(activityMain as Context, mArrSettingUI)
    requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
            .setAdapter(mAdapterSetting)
  }

  /**
   * Returns an empty string for OFF; otherwise returns a parenthesized do-not-disturb suffix that
   * is appended to the study alarm subtitle. For example, with a morning range of 0–7 and an
   * evening range of 22–24, the format argument is " 0h - 7h, 22h - 24h", leading space included.
   */
  fun getDoNotDisturbText(notificationType : Int): String {
    var text = ""
    if (notificationType!=NotificationType.OFF){
      text = " (" + getString(R.string.do_not_disturb_hours,
              " ${AlarmSettings.doNotDisturbHoursMorning.start}h - ${AlarmSettings.doNotDisturbHoursMorning.end}h, " +
                      "${AlarmSettings.doNotDisturbHoursEvening.start}h - ${AlarmSettings.doNotDisturbHoursEvening.end}h" ) + ")"
    }
    return text
  }

  fun  getDarkModeText(darkMode : Boolean): String {
    var text =  if (darkMode) {
     getString(R.string.darkmode_on)
    } else {
      getString(R.string.darkmode_off )
    }
    return text
  }
  /**
   * The position is used directly as an index into mArrSettingUI, and the branch is chosen by the
   * row's id. The version row does something only when an update is needed, and then opens the
   * store. The contact and about rows swap fragments through activityMain.
   */
  private val mListListener = object : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      mArrSettingUI?.also {
        val item = it[position]
        when (item.id) {
          APP_VERSION -> {
            if (AppUpdateTool.needToUpdateApp(activityMain as Context)) {
              AppUpdateTool.goToPlayStore(activityMain as Context)
            }
          }
          CHAT_ALARM -> {
            getChatAlarmList()
          }
          STUDY_ALARM -> {
            getStudyAlarmList()
          }
          DARK_MODE -> {
            showDarkModeDialog()
          }
        APP_CONTACTUS->{
          activityMain?.changeFragment(ContactUsFragment())

        }
        APP_ABOUT->{
          activityMain?.changeFragment(AboutFragment())
        }
        }
      }
    }
  }
  /**
   * Offers four modes in the order SOUNDS, VIBRATION, SILENCE, OFF. The parallel modes array holds
   * only the labels, so the dialog's which indexes both arrays. Passing -1 preselects nothing. The
   * try covers building and showing the dialog; the choice callback runs later, outside it.
   */
  private fun getChatAlarmList() {
    try{
    val aModeList: ArrayList<PopupItem> = ArrayList()

    val soundsModeName =  NotificationType.getTypeString(activityMain as Context, NotificationType.SOUNDS)
        aModeList.add(PopupItem(NotificationType.SOUNDS, soundsModeName))

    aModeList.add(PopupItem(NotificationType.VIBRATION, NotificationType.getTypeString(activityMain as Context, NotificationType.VIBRATION)))

    aModeList.add(PopupItem(NotificationType.SILENCE, NotificationType.getTypeString(activityMain as Context, NotificationType.SILENCE)))

    aModeList.add(PopupItem(NotificationType.OFF, NotificationType.getTypeString(activityMain as Context, NotificationType.OFF)))

    val modes = arrayOfNulls<String>(aModeList.size)
    for (i in aModeList.indices) {
      modes[i] = aModeList[i].text
    }

      context?.let {
        val builder = AlertDialog.Builder(it)
        builder
                .setSingleChoiceItems(modes, -1) { dialog, which ->
                  val u= (lifecycleActivity as MainActivity).loginUser
                  if (u!=null){
                    // The change is stored on the user object, and that object is then assigned
                    // back to the activity's loginUser.
                    u.chatNotification = aModeList[which].mode
                    (lifecycleActivity as MainActivity).loginUser = u
                    // CHAT_ALARM is 1, which is the chat row's index when a user is logged in.
                    mArrSettingUI!![CHAT_ALARM].subTitle =
                            NotificationType.getTypeString(activityMain  as Context, u.chatNotification
                            )
                    mAdapterSetting!!.notifyDataSetChanged()
                  }
                  dialog.dismiss()
                }
                .show()
      }
  }catch (e:Exception){
    e.printStackTrace()
  }
  }
  /**
   * Works like getChatAlarmList but edits studyNotification, and the row subtitle also gets the
   * do-not-disturb suffix.
   */
  private fun getStudyAlarmList() {
    try{
    val aModeList: ArrayList<PopupItem> = ArrayList()

    val soundsModeName =  NotificationType.getTypeString(activityMain as Context, NotificationType.SOUNDS)
    aModeList.add(PopupItem(NotificationType.SOUNDS, soundsModeName))

    aModeList.add(PopupItem(NotificationType.VIBRATION, NotificationType.getTypeString(activityMain as Context, NotificationType.VIBRATION)))

    aModeList.add(PopupItem(NotificationType.SILENCE, NotificationType.getTypeString(activityMain as Context, NotificationType.SILENCE)))

    aModeList.add(PopupItem(NotificationType.OFF, NotificationType.getTypeString(activityMain as Context, NotificationType.OFF)))

    val modes = arrayOfNulls<String>(aModeList.size)
    for (i in aModeList.indices) {
      modes[i] = aModeList[i].text
    }

      context?.let {
        val builder = AlertDialog.Builder(it)
        builder
                .setSingleChoiceItems(modes, -1) { dialog, which ->
                  val u= (lifecycleActivity as MainActivity).loginUser
                  if (u!=null){
                    u.studyNotification = aModeList[which].mode
                    (lifecycleActivity as MainActivity).loginUser = u
                    // STUDY_ALARM is 2, the study row's index.
                    mArrSettingUI!![STUDY_ALARM].subTitle =
                            NotificationType.getTypeString(activityMain  as Context, u.studyNotification
                            )+getDoNotDisturbText(u.studyNotification)
                    mAdapterSetting!!.notifyDataSetChanged()
                  }
                  dialog.dismiss()
                }
                .show()
      }
  }catch (e:Exception){
    e.printStackTrace()
  }
  }
  /**
   * Pairs a stored mode value with its dialog label; the selected index picks the mode.
   */
  class PopupItem(val mode: Int, val text: String)

  /**
   * Index 0 means off and index 1 means on. The dialog preselects the current setting, writes the
   * choice back, refreshes the row at index DARK_MODE (3), and only then calls changeNightMode.
   */
  fun showDarkModeDialog() {
    val aModeList: ArrayList<PopupItem> = ArrayList()
        aModeList.add(PopupItem(0, getString(R.string.darkmode_off)))

        aModeList.add(PopupItem(1, getString(R.string.darkmode_on)))

    val modes = arrayOfNulls<String>(aModeList.size)
    for (i in aModeList.indices) {
      modes[i] = aModeList[i].text
    }

    context?.let {
      val builder = AlertDialog.Builder(it)

      val u= (lifecycleActivity as MainActivity).loginUser

      // A logged-in user with darkMode true preselects 1; darkMode false, or no user, preselects
      // 0.
      val which = if (u!=null){ if (u.darkMode) 1 else 0} else{0}
      builder
            .setSingleChoiceItems(modes, which) { dialog, which ->

              val u= (lifecycleActivity as MainActivity).loginUser
              if (u!=null){
                // Only mode 1 sets dark mode; the callback's which shadows the preselected index
                // computed above.
                u.darkMode = aModeList[which].mode == 1

                (lifecycleActivity as MainActivity).loginUser = u
                mArrSettingUI!![DARK_MODE].subTitle =
                       getDarkModeText(u.darkMode)
                mAdapterSetting!!.notifyDataSetChanged()
                (lifecycleActivity as MainActivity).changeNightMode(u.darkMode)
              }
              dialog.dismiss()
            }
              .show()
      }
  }



  override fun getTitleResourceId(): Int {
    return R.string.title_setting
  }

  override fun getTitleBarColor(): Int {
    // Returns 0 rather than a color resource.
    return 0
  }

  /**
   * Intentionally empty for this screen.
   */
  override fun refreshStudyLogUI() {

  }

  override fun startFragment(): Boolean {
    return false
  }

  /**
   * onResume and onPause only log, at error level, under TAG.
   */
  override fun onResume() {
    super.onResume()
    Mylog.e(TAG, "onResume()")
  }

  override fun onPause() {
    super.onPause()
    Mylog.e(TAG, "onPause()")
  }
}
