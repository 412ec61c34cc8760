/*
 * Lets the user enter a study room title and password and passes them to the hosting activity's
 * private study room search. A caller can build the fragment with getInstance to prefill both
 * fields. The values travel in the arguments bundle and are read into the title and password
 * fields in onCreate. They are then copied into the EditTexts once in onActivityCreated and
 * cleared. The search runs from the button or from the keyboard's search action, and in both cases
 * only after checkValues accepts the input.
 */
package vh.frl.stopwatch.ui.study

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.google.android.material.button.MaterialButton

import javax.inject.Inject

import vh.frl.stopwatch.R
import vh.frl.stopwatch.constant.UserInfoLength
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.account.LoginViewModel

class SearchStudyRoomFragment : BaseFragment(), Injectable {

    var title: String? = null
    var password: String? = null

    @Inject
    override lateinit var viewModel: LoginViewModel

    companion object {
        /**
         * Puts only non-null values into the bundle, so a title or password that was not given
         * reads back as null in readTitle or readPassword.
         */
        fun getInstance(title: String? = null, password: String? = null): SearchStudyRoomFragment {
            val fragment = SearchStudyRoomFragment()
            val args = Bundle()
            title?.let { args.putString("title", it) }
            password?.let { args.putString("password", it) }

            fragment.arguments = args
            return fragment
        }
    }

    override fun getTitleResourceId(): Int = R.string.title_searchStudyRoom
    override fun getTitleBarColor(): Int = 0
    override fun startFragment(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = readTitle()
        password = readPassword()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_search_study_room, container, false)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Prefills only when both values are non-empty, so a title given alone is ignored. Nulling
        // them afterwards stops a later onActivityCreated from overwriting what the user typed;
        // that call runs again when the view is rebuilt without a new onCreate.
        if (title?.isNotEmpty() == true && password?.isNotEmpty() == true) {
            view!!.findViewById<EditText>(R.id.fragmentSearchStudyRoom_EditText_title).setText(title)
            view!!.findViewById<EditText>(R.id.fragmentSearchStudyRoom_EditText_PW).setText(password)

            password = null
            title = null
        }

        view!!.findViewById<MaterialButton>(R.id.fragmentSearchStudyRoom_ImageButtonIconText_makeStudyRoom).setOnClickListener {
            if(checkValues()){
                searchStudyRoom()
            }
        }

        view!!.findViewById<EditText>(R.id.fragmentSearchStudyRoom_EditText_PW).setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                if(checkValues()){
                    searchStudyRoom()
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search.
            false
        }
    }

    /**
     * Checks three things in order and stops at the first failure with a single alert: an empty
     * title, an empty password, then a password shorter than UserInfoLength.PWD. The last alert
     * fills that length into its format string.
     */
    private fun checkValues() : Boolean{
        val title = view!!.findViewById<EditText>(R.id.fragmentSearchStudyRoom_EditText_title)
        if(title.text.isNotEmpty() == false) {
            context?.showAlert(message = R.string.alert_no_email)
            return false
        }

        val password = view!!.findViewById<EditText>(R.id.fragmentSearchStudyRoom_EditText_PW)
        if(password.text.isNotEmpty() == false) {
            context?.showAlert(message = R.string.alert_no_pwd)
            return false
        }

        val pw = view!!.findViewById<EditText>(R.id.fragmentSearchStudyRoom_EditText_PW)
        if(pw.text.length < UserInfoLength.PWD){
            val strFormat = resources.getString(R.string.alert_short_pwd)
            val message = String.format(strFormat, UserInfoLength.PWD)
            context?.showAlert(message = message)
            return false
        }

        return true
    }

    fun searchStudyRoom(){
        val title = view!!.findViewById<EditText>(R.id.fragmentSearchStudyRoom_EditText_title)
        val password = view!!.findViewById<EditText>(R.id.fragmentSearchStudyRoom_EditText_PW)
        activityMain?.searchPrivateStudyRoom(title.text.toString(), password.text.toString())
    }

    private fun readTitle(): String? {
        return arguments?.let {
            it.getString("title", null)
        }
    }

    private fun readPassword(): String? {
        return arguments?.let {
            it.getString("password", null)
        }
    }


    override fun refreshStudyLogUI() {}
}
