package vh.frl.stopwatch.ui.study

import android.os.Bundle

import kotlinx.android.synthetic.main.fragment_study_room_setting.*

import vh.frl.stopwatch.EventObserver

/**
 * The form of StudyRoomSettingFragment, sent to CreateStudyRoomViewModel instead. The injector
 * writes a CreateStudyRoomViewModel into the inherited viewModel field.
 */
class CreateStudyRoomFragment : StudyRoomSettingFragment() {

    private val createViewModel get() = viewModel as CreateStudyRoomViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // On success, back to the room list, which reloads with the new room.
        createViewModel.resultEvent.observe(viewLifecycleOwner, EventObserver {
            getActivityMain()?.run { onBackPressed(); refreshStudyLogScreen() }
        })
        createViewModel.titleEvent.observe(viewLifecycleOwner, EventObserver { editText_title.setText(it) })
    }

    /**
     * There is no room to fill the form from: it starts empty and public.
     */
    override fun setCurrentStudyRoomData() {
        rbPublic.isChecked = true
    }

    /**
     * A public room is sent without a password.
     */
    override fun changeStudyRoomInfo() {
        createViewModel.createStudyRoom(
            rbPrivate.isChecked,
            editText_title.text.toString(),
            if (rbPrivate.isChecked) editText_PW.text.toString() else null,
            mMaxMember,
            editText_notice.text.toString()
        )
    }
}
