/*
 * Sign-up screen that collects an email entered twice, a password, a daily target time, a
 * nickname, a study goal and an optional face photo, then hands them to the injected
 * JoinViewModel. All listeners are wired in onActivityCreated. The Next button and the keyboard
 * Done action on the goal field both run checkValues and then signUp. The shared calendar field
 * holds the chosen target time: setTargetTime writes it, and checkValues and signUp read it.
 * Picking a photo needs storage permission, which checkPerm requests and
 * onRequestPermissionsResult either follows with getPhoto or answers with a dialog pointing to the
 * app settings.
 */
package vh.frl.stopwatch.ui.account

import android.Manifest
import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar
import javax.inject.Inject
import vh.frl.stopwatch.EventObserver
import vh.frl.stopwatch.R
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.listener.VHCallBack
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.util.JoinValueVerifier
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.util.Utils

class JoinFragment : BaseFragment(), Injectable {

    /**
     * Stays null until a gallery pick succeeds, and signUp passes it through as is, so a sign-up
     * without a photo sends null.
     */
    private var mFaceImagePath: String? = null

    @Inject
    public override lateinit var viewModel: JoinViewModel


    /**
     * Given to the activity's gallery flow by getPhoto; the color filter is cleared so the picked
     * photo is shown untinted, and error does nothing, so a failed pick keeps the previous path
     * and image.
     */
    private val mVHCallBack_face:VHCallBack<String> = object: VHCallBack<String> {
        override fun result(imagePath: String) {
            mFaceImagePath = imagePath
            Mylog.e(TAG, "mFaceImagePath:" + mFaceImagePath!!)

            requireView().findViewById<ImageView>(R.id.iv_face).colorFilter = null
            Glide.with(this@JoinFragment).load(imagePath).centerCrop().into(requireView().findViewById(R.id.iv_face))
        }

        override fun error() {
        }
    }



    /**
     * Matched in onRequestPermissionsResult to recognise the storage request made by checkPerm.
     */
    internal val permRequestCode = 3942


    override fun refreshStudyLogUI() {
        // not in use
    }

    override fun getTitleResourceId(): Int {
        return R.string.title_join
    }


    override fun getTitleBarColor(): Int {
        return R.color.titleBarColor_blue
    }

    override fun startFragment(): Boolean {
        return false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_join, container, false)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // Success goes back to the activity's first fragment, and ClearInput empties both email
        // fields, so the match check in checkValues passes again only once both are retyped.
        viewModel.resultEvent.observe(this, EventObserver { command ->
            when (command) {
                is JoinViewModel.Command.Success -> {
                    getActivityMain()?.reopenFirstFragment()
                }
                is JoinViewModel.Command.ClearInput -> {
                    requireView().findViewById<TextInputEditText>(R.id.editText_email).setText("")
                    requireView().findViewById<TextInputEditText>(R.id.editText_emailCheck).setText("")
                }
            }
        })


        requireView().findViewById<RelativeLayout>(R.id.v_face).setOnClickListener {
            checkPerm()
        }


        requireView().findViewById<TextInputEditText>(R.id.tv_targetTime).setOnClickListener {
            // Opens in 24-hour mode at the hour and minute currently held in calendar, and the
            // picked time goes through setTargetTime so the field and calendar stay in step.
            TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute ->
                setTargetTime(hourOfDay, minute)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }
        // Starts at 08:00, so the field is never blank and the zero-time check in checkValues
        // fails only if the user picks 00:00.
        setTargetTime(8, 0)




        requireView().findViewById<MaterialButton>(R.id.btn_next).setOnClickListener {
            if (checkValues()) {
                signUp()
            }
        }



        // Returning false leaves the event unconsumed, so the keyboard's default Done handling
        // still runs after the sign-up attempt.
        requireView().findViewById<TextInputEditText>(R.id.editText_goalStudy).setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    if (checkValues()) {
                        signUp()
                    }
                }
                return false
            }
        })
    }


    /**
     * Only its hour and minute are set and read; the date part is never used.
     */
    val calendar = Calendar.getInstance()


    /**
     * Stores the time in the shared calendar and shows it read back, zero-padded; for example (9,
     * 5) is displayed as "09 : 05".
     */
    fun setTargetTime(hourOfDay: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)

        val h = calendar.get(Calendar.HOUR_OF_DAY)
        val m = calendar.get(Calendar.MINUTE)
        val timeToShow = String.format("%02d : %02d", h, m)

        requireView().findViewById<TextInputEditText>(R.id.tv_targetTime).setText(timeToShow)
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a single alert, so the user
     * sees one problem at a time; an empty email and a malformed one get the same message, and the
     * nickname and goal are only required to be non-empty.
     */
    private fun checkValues(): Boolean {
        if (requireView().findViewById<TextInputEditText>(R.id.editText_email).text.toString().length <= 0) {
            context?.showAlert(message = R.string.alert_no_email)
            return false
        }
        if (!JoinValueVerifier.isEmailValid(requireView().findViewById<TextInputEditText>(R.id.editText_email).text.toString())) {
            context?.showAlert(message = R.string.alert_no_email)
            return false
        }
        if (requireView().findViewById<TextInputEditText>(R.id.editText_email).text.toString() != requireView().findViewById<TextInputEditText>(R.id.editText_emailCheck).text.toString()) {
            context?.showAlert(message = R.string.alert_notMatch_email)
            return false
        }
        if (requireView().findViewById<TextInputEditText>(R.id.editText_PW).text.toString().length <= 0) {
            context?.showAlert(message = R.string.alert_no_pwd)
            return false
        }
        // A password of 1 to 5 characters gets the short-password alert with 6 inserted into its
        // format string; an empty one was already caught above.
        if (requireView().findViewById<TextInputEditText>(R.id.editText_PW).text.toString().length < 6) {
            val alert = resources.getString(R.string.alert_short_pwd)
            val messageFormatted = String.format(alert, 6)
            context?.showAlert(messageStr = messageFormatted)
            return false
        }
        // Rejects only 00:00; for example 00:30 has hour 0 but minute 30 and passes.
        if (calendar.get(Calendar.HOUR_OF_DAY) <= 0 && calendar.get(Calendar.MINUTE) <= 0) {
            requireView().findViewById<TextInputEditText>(R.id.tv_targetTime).requestFocus()
            context?.showAlert(message = R.string.alert_zero_targetTime)
            return false
        }
        if (requireView().findViewById<TextInputEditText>(R.id.editText_nickName).text.toString().length <= 0) {
            requireView().findViewById<TextInputEditText>(R.id.editText_nickName).requestFocus()
            context?.showAlert(message = R.string.alert_nickName)
            return false
        }
        if (requireView().findViewById<TextInputEditText>(R.id.editText_goalStudy).text.toString().length <= 0) {
            requireView().findViewById<TextInputEditText>(R.id.editText_goalStudy).requestFocus()
            context?.showAlert(message = R.string.alert_no_goal)
            return false
        }

        return true
    }



    /**
     * Reads the fields again instead of reusing what checkValues read, so it should run only after
     * checkValues returns true, as both callers ensure; the progress dialog is shown before the
     * view model call.
     */
    fun signUp() {
        getActivityMain()?.showVHProgressDialog()

        val userEmail = requireView().findViewById<TextInputEditText>(R.id.editText_email).text.toString()
        val password = requireView().findViewById<TextInputEditText>(R.id.editText_PW).text.toString()
        val nickName = requireView().findViewById<TextInputEditText>(R.id.editText_nickName).text.toString()
        val goalStudy = requireView().findViewById<TextInputEditText>(R.id.editText_goalStudy).text.toString()
        // The hour and minute of the shared calendar are turned into one millisecond value by
        // Utils.getMilisecond.
        val targetTime = Utils.getMilisecond(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))

        viewModel.signUp(mFaceImagePath, userEmail, password, nickName, goalStudy, targetTime)
    }




    override fun onResume() {
        super.onResume()
        Mylog.e(TAG, "onResume()")
    }

    
    override fun onPause() {
        super.onPause()
        Mylog.e(TAG, "onPause()")
    }

    
    companion object {
        val TAG = "FragmentJoin"
    }






    /**
     * The target file path and temporary Uri are both built from the name myFace.jpg, with
     * cropping and circle cropping turned off.
     */
    internal fun getPhoto() {
        getActivityMain()?.getGallery(mVHCallBack_face, Utils.getFilePath(getActivityMain(),"myFace.jpg"), Utils.getTempUri(getActivityMain(), "myFace.jpg"), cropping = false, circleCrop = false)
    }


    /**
     * With the permission already granted it goes straight to getPhoto; otherwise it asks for it,
     * unless fromResponse is true, in which case it does nothing.
     */
    internal fun checkPerm(fromResponse: Boolean = false) {
        if(ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getPhoto()
        }
        else {
            val writeExternalPermissionArray = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)


            if(!fromResponse) {
                ActivityCompat.requestPermissions(lifecycleActivity!!, writeExternalPermissionArray, permRequestCode)
            }
        }
    }


    /**
     * The positive button opens this app's system details page, where the permission can be
     * granted by hand, and cancel just closes the dialog; any exception while building or showing
     * the dialog is caught and printed.
     */
    internal fun createDialogForPermission() {
        try {
            val builder = AlertDialog.Builder(context!!)
            builder.setPositiveButton(R.string.button_check) { dlg, i ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.parse("package:" + lifecycleActivity!!.packageName)
                startActivityForResult(intent, 1010)
            }
            builder.setNegativeButton(getString(android.R.string.cancel)) { dlg, i ->
            }
            val dialog = builder.create()
            dialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only the first result is read because checkPerm asks for a single permission, and an empty
     * result array is ignored. On denial, the settings dialog appears only when the system will no
     * longer show a rationale; otherwise the denial is silent until the next tap on the face view.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if(requestCode == permRequestCode) {
            if(grantResults.size > 0) {
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhoto()
                }
                else if(grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(lifecycleActivity!!, permissions[0])) {
                        createDialogForPermission()
                    }
                }
            }
        }
    }

}
