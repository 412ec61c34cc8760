/*
 * Drives the main screen's account and study-room actions by calling the account and study data
 * sources inside launchVMScope, which takes a work block and a failure handler. Each action raises
 * the inherited loading flag, awaits the remote call, then posts a Command on resultEvent for the
 * screen to act on. On a RestfulAPIException the handler turns the API error code into a popup or
 * toast, and it clears loading again so a failed call does not leave the spinner on. Login state
 * lives in localAccountRepo, which this class only reads and writes through.
 */
package vh.frl.stopwatch.ui

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import vh.frl.stopwatch.Event
import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.AccountDataSource
import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.model.DataStudyRoom
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.network.api.result.NetResult
import vh.frl.stopwatch.network.api.result.NetResultLogin
import vh.frl.stopwatch.network.api.result.NetStudyRoom

class MainViewModel @Inject constructor(
    val accountAPI : AccountDataSource,
    val studyAPI : StudyDataSource,
    val localAccountRepo : LocalAccountDataSource
) : BaseViewModel() {

  /**
   * Read through on every access, so it always reflects the repository's current user rather than
   * a copy taken at construction.
   */
  val loginUser : LoginUser?
    get() = localAccountRepo.loginUser

  fun setLoginUser(user : LoginUser?){
    localAccountRepo.loginUser=user
  }
  fun isLogin(): Boolean {
    return localAccountRepo.isLogin
  }



  /**
   * Only a RestfulAPIException gets a popup; any other throwable just clears loading, with no
   * Command posted.
   */
  fun logout(){
    launchVMScope({
      _loading.value = Event(true)
      accountAPI.logout()
      // Logout is posted only after accountAPI.logout() returns, so the screen never reacts to a
      // logout the server rejected.
      _resultEvent.value = Event(Command.Logout)
      _loading.value = Event(false)
    }){ t->
      when(t){
        is RestfulAPIException ->{
          Log.e("loginVM","it.code: ${t.code}, it.apiMessage: ${t.apiMessage}")
          _errorPopup.value = Event(PopupData(R.string.alert_title_fail_logoutAccount,R.string.alert_message_fail_logoutAccount))
        }
      }
      _loading.value = Event(false)

    }
  }
  fun deleteAccount(){
    launchVMScope({
      _loading.value = Event(true)
      accountAPI.deleteAccount()
      _resultEvent.value = Event(Command.DeleteAccount)
      // Success also goes through the error-popup channel, with a null title and only the success
      // message.
      _errorPopup.value = Event(PopupData(null,R.string.success_deleteAccount))
      _loading.value = Event(false)
    }){ t->
      when(t){
        is RestfulAPIException ->{
          Log.e("loginVM","it.code: ${t.code}, it.apiMessage: ${t.apiMessage}")
          _errorPopup.value = Event(PopupData(R.string.alert_title_fail_deleteAccount,R.string.alert_message_fail_deleteAccount))
        }
      }
      _loading.value = Event(false)

    }
  }


  /**
   * 로그인 상태일 때 설치 정보 등록
   */
  fun setInstallation(){
    // The failure handler is empty, so any error here is dropped silently.
    launchVMScope({
      if(isLogin()) accountAPI.setInstallation()}
    ){}
  }

  /**
   * 약관동의 여부 판단
   */
  fun getBasicInfo(){
    launchVMScope({
      // The cast assumes getMyInfo returns a NetResultLogin; any other result throws, and the
      // empty handler swallows it.
      val info = accountAPI.getMyInfo() as NetResultLogin
      // A null or empty termsAgreedAt counts as not yet agreed, so the terms screen is requested.
      if(info.userObject.termsAgreedAt.isNullOrEmpty() == true){
        _resultEvent.value = Event(Command.AgreementTerms)
      }
    }){}
  }

  /**
   * 약관동의
   */
  fun agreeAllTerms(){
    launchVMScope({
      _loading.value = Event(true)
      // Only the last argument is set to true; the nulls leave the other user fields out of this
      // change.
      accountAPI.changeUserInfo(
        null,
        null,
        null,
        null,
        null,
        null,
        true
      )
      _resultEvent.value = Event(Command.GoToRoot)
      _loading.value = Event(false)
    }){_loading.value = Event(false) }
  }

  /**
   * 공부방 참여
   *
   * @param title 공부방 이름(unique key)
   * @param password 공부방 비밀번호(비밀공부방일 경우)
   * @param isPrivateStudyRoom 비밀공부방일 경우
   */
  fun joinStudyRoom(title : String, password : String? =null, isPrivateStudyRoom : Boolean = false){
    launchVMScope({
      _loading.value= Event(true)
      var result = studyAPI.joinStudyRoom(title,password,isPrivateStudyRoom) as NetResult
      _resultEvent.value = Event(Command.StudyRoomJoin(title))
      _loading.value= Event(false)
    }){ t->
      when(t){
        is RestfulAPIException ->{
          Log.e("loginVM","it.code: ${t.code}, it.apiMessage: ${t.apiMessage}")
          // Maps the server code to a message, e.g. -210 picks the join-limit text, and an
          // unlisted code such as -999 falls to the generic join-failure text.
          val code = when(t.code){
            -211->{R.string.alert_message_failed_to_join_studyRoom_alreadyJoined} //이미 가입하셨습니다.
            -210->{R.string.alert_message_failed_to_join_reached_limit} //가입 한도 초과
            -201->{R.string.alert_message_failed_to_join_studyRoom_fullMember} //정원 끝 입실 불가
            else->{R.string.alert_message_failed_to_join_studyRoom}
          }
          _errorPopup.value= Event(PopupData(R.string.alert_title_failed_to_join_studyRoom,code))
        }
      }
      _loading.value= Event(false)
    }
  }
  /**
   * 비밀공부방 검색
   *
   * @param title 공부방 이름(unique key)
   * @param password 공부방 비밀번호(비밀공부방일 경우)
   * @param isPrivateStudyRoom 비밀공부방일 경우
   */
  fun searchStudyRoom(title : String, password : String? =null, isPrivateStudyRoom : Boolean = false){
    launchVMScope({
      _loading.value = Event(true)
      // Copies the typed password onto the returned room and marks it private before handing it to
      // the screen.
      var data = (studyAPI.searchStudyRoom(title,password,isPrivateStudyRoom) as NetStudyRoom).studyRoomObject.apply {
        this.password = password
        this.privateStudyRoom = true
      }
      _resultEvent.value = Event(Command.PrivateStudyRoomSearch(data))
      _loading.value = Event(false)
    }){t->
      when(t){
        is RestfulAPIException -> {
          Log.e("loginVM","it.code: ${t.code}, it.apiMessage: ${t.apiMessage}")
          // Any API error, whatever its code, is shown as "no result".
          _errorPopup.value = Event(PopupData(R.string.alert_title_noResult,R.string.alert_message_noResult))
        }
      }
      _loading.value = Event(false)
    }
  }

  /**
   * 공부방 수정
   *
   * @param studyRoomSetting 수정하고 싶은 공부방 설정[StudyRoomSetting]
   */
  fun changeStudyRoomInfo(studyRoomSetting : StudyRoomSetting){
    launchVMScope({
      _loading.value = Event(true)
      var result = studyAPI.changeStudyRoomInfo(studyRoomSetting) as NetResult
      _resultEvent.value = Event(Command.StudyRoomSettingsChange(studyRoomSetting.title))
      _loading.value = Event(false)
    }){t->
      when(t){
        is RestfulAPIException ->{
          Log.e("loginVM","it.code: ${t.code}, it.apiMessage: ${t.apiMessage}")
          // The when yields a message id for a popup, or null when the error was already shown as
          // a toast.
          val code = when(t.code){
            -206->{R.string.alert_message_failed_to_change_studyRoomInfo_smaller_maxMember}//최대 인원을 더 작게 수정 불가
            -205,-204->{
              // -205 and -204 show a toast instead of a popup, and the null return skips the popup
              // at the let below.
              _toast.value = Event(R.string.alert_title_failed_to_change_studyRoomInfo___invalid_infomation)
              null
            }//잘못된 정보, 팝업 대신 토스트
            -203->{R.string.alert_message_dup_studyRoomName}//중복 공부방이름
            else->{R.string.alert_message_failed_to_change_studyRoomInfo}
          }

            code?.let{ _errorPopup.value = Event(PopupData(R.string.alert_title_failed_to_join_studyRoom,code))}
        }
      }
      _loading.value = Event(false)
    }
  }

  /**
   * Settings handed to changeStudyRoomInfo; only title is read in this class, to tag the success
   * Command.
   */
  data class StudyRoomSetting(val objectId : String,
                              val title : String,
                              val password : String,
                              val maxMember : Int,
                              val privateStudyRoom : Boolean,
                              val notice : String)

  /**
   * Results posted on resultEvent; the variants with fields carry the room title or the found room
   * to the screen.
   */
  sealed class Command{
    object Logout : Command()
    object DeleteAccount : Command()
    object AppUpdate : Command()
    object AgreementTerms : Command()
    object GoToRoot : Command()
    class StudyRoomJoin(val title : String) : Command()
    class PrivateStudyRoomSearch(val studyRoom : DataStudyRoom): Command()
    class StudyRoomSettingsChange(val title :String) : Command()
  }

  protected val _resultEvent: MutableLiveData<Event<Command>> = MutableLiveData()
  val resultEvent: LiveData<Event<Command>> = _resultEvent


  /**
   * Set once when the view model is built: the stored user's darkMode, or false when there is no
   * user or darkMode is null.
   */
  val _nightModeLive : MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = localAccountRepo.loginUser?.darkMode ?: false }
  val nightModeLive : LiveData<Boolean> = _nightModeLive
}
