/*
 * Drives a stopwatch screen around a StopWatchManager that is restored from timeSaver and
 * published through LiveData. Between onResume and onPause, a StudyMateTimer callback polls the
 * manager, pushes its time map while it is Working, and re-emits a TimerCommand whenever its
 * status differs from currentStatus. useStopWatch changes the manager locally and emits a command
 * first. It then sends the study log to studyAPI, reloads the manager from storage, and reports
 * the outcome through resultEvent. refreshStopWatch replaces stopWatchManager, so refreshTimer is
 * called after it to show the reloaded state.
 */
package vh.frl.stopwatch.ui.study

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.HashMap

import javax.inject.Inject

import org.joda.time.DateTime

import vh.frl.stopwatch.Event
import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.AccountDataSource
import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.data.repo.TimeSaverDataSource
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.network.api.constant.StopWatchType
import vh.frl.stopwatch.ui.BaseViewModel
import vh.frl.stopwatch.util.JodaTimeMaker
import vh.frl.stopwatch.util.StudyMateTimer
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager

class StopWatchViewModel @Inject constructor(
		val accountAPI: AccountDataSource,
		val studyAPI: StudyDataSource,
		val timeSaver: TimeSaverDataSource,
		val localAccountDataSource: LocalAccountDataSource): BaseViewModel() {

	/**
	 * Outcome of a useStopWatch request; DoneStudyDetecter carries the server's own study log with
	 * a display time computed from it.
	 */
	sealed class Command {

		object Success: Command()
		class DoneStudyDetecter(
			val displayTime: String,
			val isTakingBreak: Boolean,
			val studyLogObject: DataStudyLog
		): Command()
		object Error: Command()

	}

	val resultEvent: LiveData<Event<Command>> get() = _resultEvent
	protected val _resultEvent: MutableLiveData<Event<Command>> = MutableLiveData()


	/**
	 * Tells the timer view how to render; Stop and Done also carry the manager's current time map.
	 */
	sealed class TimerCommand {
		class Start (val takeBreak: Boolean): TimerCommand()
		class Stop(val takeBreak: Boolean, val studyTime: HashMap<String, Int>): TimerCommand()
		class Reset(val takeBreak: Boolean): TimerCommand()

		class Done(val takeBreak: Boolean, val studyTime: HashMap<String, Int>): TimerCommand()
	}

	var forgroundUI = false

	var timer: StudyMateTimer? = null

	val timerUI: LiveData<TimerCommand> get() = _timerUI
	protected val _timerUI: MutableLiveData<TimerCommand> = MutableLiveData()

	val title: LiveData<DateTime> get() = _title
	protected val _title: MutableLiveData<DateTime> = MutableLiveData()

	val stopWatchUI: LiveData<HashMap<String, Int>> get() = _stopWatchUI
	protected val _stopWatchUI: MutableLiveData<HashMap<String, Int>> = MutableLiveData()

	fun onResume() {

		forgroundUI = true

		// Re-emits only when a status was already seen; the poll below handles the first change
		// away from None.
		if(currentStatus != StopWatchManager.Status.None) refreshTimer()

		// A fresh timer is created on every resume; onPause stops it and drops the reference.
		timer = StudyMateTimer()
		launchVMScope({
			timer?.start {

				val status = stopWatchManager.status

				Log.e("StopwWatch", "status: ${status.name}")

				if(status == StopWatchManager.Status.Working)
					_stopWatchUI.value = stopWatchManager.updatedTimeHashMap

				if(currentStatus != status) {
					refreshTimer()
					currentStatus = status
				}
			}
		}, { })
	}
	fun onPause() {
		forgroundUI = false
		timer?.stop()
		timer = null
	}

	var stopWatchManager = getStopWatch()

	var customTitleText = ""

	var currentStatus = StopWatchManager.Status.None


	fun isAutoDone(): Boolean {
		// With no logged-in user this falls through and reports true.
		localAccountDataSource.loginUser?.user?.let {
			return it.autoDone
		}
		return true
	}

	fun getiOSReleaseDeletedAt(): Long {
		// Gives -1 when there is no logged-in user.
		return localAccountDataSource.loginUser?.iOSLaunchingDeletedAt ?: -1L
	}

	fun deleteiOSRelease() {
		// Does nothing without a user; otherwise it stamps the current time and assigns the same
		// object back to loginUser.
		localAccountDataSource.loginUser?.apply {
			iOSLaunchingDeletedAt = System.currentTimeMillis()
			localAccountDataSource.loginUser = this
		}
	}

	fun needGuideAutoDone(): Boolean {
		// The guide is needed only when auto-done is off and the guide has not been marked.
		if(isAutoDone()) return false
		else if(localAccountDataSource.isGuideAutoDone) return false
		else return true
	}

	fun markGuideAutoDone() {
		localAccountDataSource.markGuideAutoDone()
	}

	fun setAutoDone(autoDone: Boolean) {

		_loading.value = Event(true)

		launchVMScope({

			accountAPI.changeUserInfo(
				autoDone=autoDone
			)

			// Only on success is the manager reloaded and re-rendered; the failure lambda just
			// clears loading.
			_loading.value = Event(false)
			refreshStopWatch()
			refreshTimer()

		}, {_loading.value = Event(false)})

	}

	fun refreshTimer() {
		val status = stopWatchManager.status

		// Before always resets with takeBreak false; None and any other status emit nothing, but
		// the title below is still updated.
		when(status) {
			StopWatchManager.Status.Before -> {
				_timerUI.value = TimerCommand.Reset(false)
			}
			StopWatchManager.Status.Working -> {
				_timerUI.value = TimerCommand.Start(timeSaver.takeBreak)
			}
			StopWatchManager.Status.Stopped -> {
				_timerUI.value = TimerCommand.Stop(
					takeBreak=timeSaver.takeBreak,
					studyTime=stopWatchManager.updatedTimeHashMap
				)
			}
			StopWatchManager.Status.Done -> {
				_timerUI.value = TimerCommand.Done(
					takeBreak=timeSaver.takeBreak,
					studyTime=stopWatchManager.updatedTimeHashMap
				)
			}
			else -> { }
		}
		_title.value = stopWatchManager.dateTime
	}
	// 从持久化的存储中获取StopWatch的方法
	fun getStopWatch(): StopWatchManager {

		// For example, a log from yesterday with studyDone true gets a blank manager. One from
		// yesterday that is not done keeps the persisted manager, so an unfinished session carries
		// over.
		val localLog = timeSaver.getStudyLog()

		// 已结束且不是今天的学习记录，则使用新的StopWatch
		if(JodaTimeMaker.today != localLog.studyDate && localLog.studyDone) {

			return StopWatchManager()

		} else {

			return timeSaver.getStopWatch()

		}
	}

	// 刷新stopWatchManager的方法
	fun refreshStopWatch() { stopWatchManager = getStopWatch() }

	fun useStopWatch(stopWatchType: StopWatchType) {
		// take break 状态在用户点击StopWatchType.BREAK时 则发生反转

		var takeBreak = timeSaver.takeBreak

		when(stopWatchType) {

			// The local manager and UI change before the server answers; the response branches
			// later reload from storage.
			StopWatchType.START -> {
				stopWatchManager.start()
				_timerUI.value = TimerCommand.Start(takeBreak)
			}
			StopWatchType.STOP -> {
				stopWatchManager.pause()
				_timerUI.value = TimerCommand.Stop(takeBreak, stopWatchManager.updatedTimeHashMap)
			}
			StopWatchType.DONE -> {
				// 学习记录不存在时直接返回
				if(timeSaver.getCurrentStudyDate() <= 0) {
					_toast.value = Event(R.string.study_already_finished)
					return
				}
				_timerUI.value = TimerCommand.Reset(takeBreak)

			}

			StopWatchType.CONTINUE -> {

				customTitleText = timeSaver.convertStudyDate(timeSaver.getCurrentStudyDate(), false)

				stopWatchManager.fixErrors()

				when(stopWatchManager.status) {

					StopWatchManager.Status.Before,
					StopWatchManager.Status.Stopped,
					StopWatchManager.Status.Done -> {
						stopWatchManager.start()
					}
					else ->{
						// A Working stopwatch is left as is, and no request is sent.
						return
					}
				}
			}

			// Only the value sent to the server flips; timeSaver.takeBreak is unchanged here, so
			// refreshTimer below still emits the old flag.
			StopWatchType.BREAK -> { takeBreak = !timeSaver.takeBreak }
			else -> {}

		}

		refreshTimer()

		// Builds the request from the stored log, overriding its times and break flag with the
		// local state.
		val studyLog = timeSaver.getStudyLog()
		studyLog.startTime = stopWatchManager.startTime
		studyLog.buffTime = stopWatchManager.buffTime
		studyLog.takeBreak = takeBreak

		launchVMScope({

			_loading.value = Event(true)
			val result = studyAPI.useStopWatch(stopWatchType.value, studyLog)
			_loading.value = Event(false)

			// Code 1 is success; -601 means the server holds a different log, whose state is shown
			// instead.
			if(result.code == 1) {

				refreshStopWatch()
				_resultEvent.value = Event(Command.Success)

				// 如果点击是休息按钮，且点击的是休息，就会出现休息提示弹窗
				if(stopWatchType == StopWatchType.BREAK && takeBreak)
					_errorPopup.value = Event(
							PopupData(
									R.string.title_day_off,
									R.string.message_day_off
							)
					)

			} else if(result.code == -601) {
				// 根据服务器上的学习记录计算显示时间
				val takeBreakLocal = result.studyLogObject.takeBreak
				val updateTimeLocal = result.studyLogObject.startTime
				val buffTimeLocal = result.studyLogObject.buffTime
				// A startTime of 0 means not running, so only buffTime counts. For example, a
				// start 60,000 ms ago with buffTime 30,000 gives 90,000.
				var currentCountPoint = if (updateTimeLocal > 0)
					System.currentTimeMillis() - updateTimeLocal else 0L
				currentCountPoint += buffTimeLocal

				refreshStopWatch()

				_resultEvent.value = Event(Command.DoneStudyDetecter(
						displayTime = stopWatchManager.getUpdatedTime(currentCountPoint),
						isTakingBreak = takeBreakLocal,
						studyLogObject = result.studyLogObject
				))


			} else {

				_toast.value = Event(R.string.fail_upload_timeInfo)
				refreshStopWatch()
				_resultEvent.value = Event(Command.Error)

			}

			// 刷新UI
			refreshTimer()

		}, {

			// Any failure, including a thrown API error, reloads the manager and reports Error, as
			// the non-success branch does.
			if(it is RestfulAPIException) {
				Log.e("loginVM", "it.code: ${it.code}, it.apiMessage: ${it.apiMessage}")
			}
			it.printStackTrace()

			_loading.value = Event(false)

			// 网络请求失败也要刷新StopWatchManager
			refreshStopWatch()

			_resultEvent.value = Event(Command.Error)

			// 刷新UI
			refreshTimer()

		})
	}

}
