/*
 * Describes on-device account state: the stored login user, the login and guide flags, the
 * visibility settings and whether a video ad can be shown.
 */
package vh.frl.stopwatch.data.repo

import vh.frl.stopwatch.model.DataInvisibility
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.model.VHUser

interface LocalAccountDataSource {
    var loginUser: LoginUser?

    fun setVHUser(user: VHUser)

    val isLogin: Boolean

    var invisibility: DataInvisibility?

    val isGuideAutoDone: Boolean

    fun markGuideAutoDone()

    val isVideoAdAvailable: Boolean

}
