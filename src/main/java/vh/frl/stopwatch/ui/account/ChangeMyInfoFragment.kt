/*
 * Lets the logged-in user edit their profile: face image, nickname, study goal and a daily target
 * time. onActivityCreated fills the fields from MainActivity's loginUser and wires the listeners.
 * A tap on the face area goes through checkPerm, then getPhoto, and ends in mVHCallBack_face. The
 * save button (after a confirmation alert) or the goal field's Done key runs checkValues and then
 * changeUserInfo, which hands everything to the view model. The result event clears mFaceImagePath
 * and deleteFace, and the shared calendar holds the chosen hour and minute for the picker,
 * validation and submission.
 */
package vh.frl.stopwatch.ui.account

import android.Manifest
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import java.util.Calendar

import javax.inject.Inject

import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.DialogNegativeButton
import vh.frl.stopwatch.ext.DialogPositiveButton
import vh.frl.stopwatch.ext.loadURLInCircle
import vh.frl.stopwatch.ext.reloadURLInCircle
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.listener.VHCallBack
import vh.frl.stopwatch.network.api.param.getS3URL
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.util.Utils

class ChangeMyInfoFragment : BaseFragment(),
    Injectable {

    companion object {
        val TAG = "FragmentChangeMyInfo"
    }

    @Inject
    override lateinit var viewModel : ChangeMyInfoViewModel

    /**
     * Gallery callback passed to getGallery in getPhoto; a picked image clears deleteFace, stores
     * its path for the next changeUserInfo and redraws the face view as a circle, while error()
     * leaves everything unchanged.
     */
    private val mVHCallBack_face = object : VHCallBack<String> {
        override fun result(imagePath: String) {
            deleteFace = false
            mFaceImagePath = imagePath

            Mylog.e(TAG,"mFaceImagePath:$mFaceImagePath")

            requireView().findViewById<ImageView>(R.id.iv_face)
                .reloadURLInCircle(imagePath)
        }

        override fun error() {

        }
    }

    /**
     * Stays null until an image is picked and is set to an empty string after each save result, so
     * changeUserInfo may send null, an empty string or a real path.
     */
    private var mFaceImagePath: String? = null
    private var deleteFace = false

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_change_myinfo, menu)
    }




    /**
     * Only the change-password item is handled; confirming sends a reset for the login user's
     * email, or for an empty string when no user or email is present. The method returns false for
     * every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId) {
            R.id.menu_change_password -> {
                context?.showAlert(R.string.alert_title_change_password, null,
                        R.string.alert_message_change_password, null,
                        DialogPositiveButton(R.string.button_sendPWResetEmail, DialogInterface.OnClickListener{ _, _ ->
                            viewModel.resetPassword((lifecycleActivity as MainActivity).loginUser?.user?.email ?: "")
                        }),
                        DialogNegativeButton()
                )
            }
        }

        return false
    }




    override fun startFragment(): Boolean {
        return false
    }

    override fun getTitleResourceId(): Int {
        return R.string.title_changeMyinfo
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call the fragment's onCreateOptionsMenu is never invoked and the
        // change-password item would not appear.
        setHasOptionsMenu(true)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_change_myinfo, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<RelativeLayout>(R.id.v_face).setOnClickListener {
            checkPerm()
        }

        (lifecycleActivity as MainActivity).loginUser?.let { vhuser ->

            requireView().findViewById<ImageView>(R.id.iv_face).loadURLInCircle(vhuser.user.face?.let { getS3URL(it) })
            requireView().findViewById<TextView>(R.id.tv_email).text = vhuser.user.email


            // A targetTime that is null or not numeric throws here; the trace is printed, and the
            // field and calendar keep their current-time values.
            try {
                // targetTime is stored as a millisecond string
                val time = java.lang.Long.valueOf(vhuser.user.targetTime)
                // Example: 5400000 ms gives 5400000/3600000 = 1 hour and (5400000/60000) % 60 = 90
                // % 60 = 30 minutes, so the field shows "01 : 30".
                setTargetTime((time/(60*60*1000)).toInt(), (time/(60*1000)).toInt() % 60 )
            } catch (e : Exception) {
                e.printStackTrace()
            }


            requireView().findViewById<TextInputEditText>(R.id.editText_nickName).setText(vhuser.user.name)
            requireView().findViewById<TextInputEditText>(R.id.editText_goalStudy).setText(vhuser.user.goal)
        }

        // Returning false leaves the Done action unconsumed, so the keyboard still applies its
        // default handling after the save attempt.
        requireView().findViewById<TextInputEditText>(R.id.editText_goalStudy).setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_DONE){

                if(checkValues()){
                    changeUserInfo()
                }

            }

            false
        }




        requireView().findViewById<TextInputEditText>(R.id.tv_targetTime).setOnClickListener {
            // The picker opens at the hour and minute currently stored in calendar and uses the
            // 24-hour format.
            TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                setTargetTime(hourOfDay, minute)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }


        val btn_next = requireView().findViewById<MaterialButton>(R.id.btn_next)

        btn_next.setOnClickListener{

            if(checkValues()){
                // Values are validated before the alert is shown and again when the user confirms,
                // so only values that still pass at confirmation time are submitted.
                context?.showAlert(null, null, R.string.alert_title_want_to_changeUserInfo, null, DialogPositiveButton { _, _ ->

                    if(checkValues()){
                        changeUserInfo()
                    }

                }, DialogNegativeButton())
            }
        }





        // Observed with the fragment as lifecycle owner; both outcomes reset the pending image
        // state so the next save does not resend the same image path.
        viewModel.resultChangeEvent.observe(this, EventObserver<ChangeMyInfoViewModel.Command> {


            when(it){
                is ChangeMyInfoViewModel.Command.Success -> {



                    // On success the options menu is rebuilt, the app returns home and the
                    // activity menu is reinitialised to reflect the changed user.
                    ActivityCompat.invalidateOptionsMenu(activityMain)

                    activityMain?.goToHome()
                    activityMain?._initMenu()

                    mFaceImagePath = ""
                    deleteFace = false

                }

                is ChangeMyInfoViewModel.Command.Error -> {
                    mFaceImagePath = ""
                    deleteFace = false
                }

            }

         })

    }

    /**
     * Shared by setTargetTime, checkValues, changeUserInfo and the picker's initial values; only
     * HOUR_OF_DAY and MINUTE matter, and both start at the current time until set.
     */
    val calendar: Calendar = Calendar.getInstance()
    fun setTargetTime(hourOfDay: Int, minute: Int){
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)



        // Example: setTargetTime(7, 5) stores 07:05 and shows "07 : 05".
        val time =
            String.format("%02d : %02d", calendar.get(Calendar.HOUR_OF_DAY),  calendar.get(Calendar.MINUTE))

        requireView().findViewById<TextInputEditText>(R.id.tv_targetTime).setText(time)
    }


    /**
     * Runs the checks in order and stops at the first failure with an alert: a 00:00 target time,
     * then an empty nickname, then an empty goal. Whitespace-only text passes because the length
     * is not trimmed.
     */
    fun checkValues() : Boolean{

                if(calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0){
                    requireView().findViewById<TextInputEditText>(R.id.tv_targetTime).requestFocus()
                    context?.showAlert(null,null, R.string.alert_zero_targetTime)
                    return false
                }


        if(requireView().findViewById<TextInputEditText>(R.id.editText_nickName).text.toString().length <= 0){
            context?.showAlert(null,null, R.string.alert_nickName)
            return false
        }



        if(requireView().findViewById<TextInputEditText>(R.id.editText_goalStudy).text.toString().length <= 0){
            context?.showAlert(null,null, R.string.alert_no_goal)
            return false
        }




       return true
    }

    /**
     * Shows the progress dialog first, then reads both text fields and converts the calendar's
     * hour and minute with Utils.getMilisecond before calling the view model along with the
     * pending image state.
     */
    fun changeUserInfo(){

        activityMain?.showVHProgressDialog()

        val nickName_str = requireView().findViewById<TextInputEditText>(R.id.editText_nickName).text.toString()
        val goalStudy_str = requireView().findViewById<TextInputEditText>(R.id.editText_goalStudy).text.toString()

        val targetTime = Utils.getMilisecond(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(
            Calendar.MINUTE))


        viewModel.changeUserInfo(mFaceImagePath, deleteFace, nickName_str, goalStudy_str, targetTime)

    }

    override fun onResume() {
        super.onResume()
        Mylog.e(TAG,"onResume()")
    }

    override fun onPause() {
        super.onPause()
        Mylog.e(TAG,"onPause()")
    }



    /**
     * Does nothing when activityMain is null; otherwise builds the file path and temp URI for
     * "myFace.jpg" and opens the gallery with the face callback.
     */
    internal fun getPhoto() {

        activityMain?.let { main ->

            val filePath = Utils.getFilePath(activityMain, "myFace.jpg")

            val tempUri = Utils.getTempUri(activityMain, "myFace.jpg")

            main.getGallery(mVHCallBack_face, filePath, tempUri, false, false)
        }

    }



    /**
     * Matched in onRequestPermissionsResult to recognise this fragment's storage request.
     */
    internal val permRequestCode = 3942


    @JvmOverloads
    internal fun checkPerm(fromResponse : Boolean = false){

        // 앱이 WRITE_EXTERNAL_STORAGE 권한을 가지고 있지 않으면
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {


            // 권한 재요청
            val requiredPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)


            if(!fromResponse){
                ActivityCompat.requestPermissions(requireActivity(), requiredPermissions, permRequestCode)
            }

        } else {
            // 권한이 모두 있는 경우,
            getPhoto()
        }
    }


    // 접근 권한을 사용자가 취소하였을 경우, 권한 요청을 다시 허용하지 않을 경우에 대한 Dialog
    internal fun createDialogForPermission() {
        // The positive button opens this app's system details screen via a "package:" URI so the
        // user can grant the permission there; any exception while building the alert is printed.
        try {
            context?.showAlert(null, null, R.string.perm_message,
                    null, DialogPositiveButton(R.string.button_check, DialogInterface.OnClickListener{ _, _ ->

                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.parse("package:${requireActivity().packageName}")
                }

                startActivityForResult(intent, 1010)

            }), DialogNegativeButton()
            )



        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // 권한 요청에 대한 결과를 콜백으로 받음
    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first entry of the results is examined, matching the single permission
        // requested in checkPerm.
        if (requestCode == permRequestCode && grantResults.isNotEmpty() && grantResults.size > 0) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // WRITE_EXTERNAL_STORAGE 권한이 부여되었을 때 수행할 기능
                getPhoto()
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                // 거부한 권한에 대해서 다시 묻지 않습니다. 체크 박스를 선택한 경우
                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions[0])) {  // 사용자가 다시 묻지 않기를 누른 경우
                    // 사용자가 다시 묻지 않기를 클릭해서 권한을 허용하지 않는 경우 ->  이때 다이얼로그 메시지로 권한승인이 필요하다는 메시지를 띄운다.
                    createDialogForPermission()
                }
            }
        }
    }

    override fun getTitleBarColor(): Int {
        return R.color.titleBarColor_blue
    }

    override fun refreshStudyLogUI() {

    }

}
