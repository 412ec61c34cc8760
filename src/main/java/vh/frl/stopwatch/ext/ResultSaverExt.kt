/*
 * Persists a login response: code 1 stores the user, the optional study log and the invisibility
 * setting, and any other code throws with the response's code and message.
 */
package vh.frl.stopwatch.ext

import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.data.repo.TimeSaverDataSource
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.network.api.result.NetResultLogin

fun NetResultLogin.save(
    timeSaver: TimeSaverDataSource,
    localAccountRepo: LocalAccountDataSource
) {
    if(code == 1) {
        localAccountRepo.setVHUser(userObject)
        // The study log is stored only when present, while the user and invisibility are always
        // written on success.
        studyLogObject?.let { timeSaver.storeStudyLog(it) }
        localAccountRepo.invisibility = invisibilityObject
    }else{
        throw RestfulAPIException(code, message)
    }
}
