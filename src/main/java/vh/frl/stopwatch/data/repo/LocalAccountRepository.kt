/*
 * Implements local account state by passing every read and write to a new SWUserDataJSONUtil built
 * with the held Context, so nothing is cached here. The one exception is the ad flag, which is
 * read from the application object.
 */
package vh.frl.stopwatch.data.repo

import android.content.Context
import vh.frl.stopwatch.StudyMateApplication
import vh.frl.stopwatch.model.DataInvisibility
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.model.VHUser
import vh.frl.stopwatch.util.SWUserDataJSONUtil

class LocalAccountRepository(val context: Context) : LocalAccountDataSource {
    override var loginUser: LoginUser?
        get() = SWUserDataJSONUtil().getAccount(context)
        set(value) {
            SWUserDataJSONUtil().storeLoginUser(context, value)
        }

    /**
     * True only when a stored account has a non-empty session token. A missing account, user or
     * token falls back to the empty string and gives false.
     */
    override val isLogin: Boolean
        get() =
            (SWUserDataJSONUtil().getAccount(context)?.user?.sessionToken ?: "").isNotEmpty()

    override fun setVHUser(user: VHUser) {
        SWUserDataJSONUtil().storeVHUser(context, user)
    }

    override var invisibility: DataInvisibility?
        get() = SWUserDataJSONUtil().getInvisibility(context)
        set(value) {
            SWUserDataJSONUtil().setInvisibility(context, value)
        }

    override val isGuideAutoDone: Boolean
        get() = SWUserDataJSONUtil().isGuideAutoDone(context)

    override fun markGuideAutoDone() {
        SWUserDataJSONUtil().markGuideAutoDone(context)
    }

    /**
     * Requires the application context to be StudyMateApplication; otherwise the cast throws
     * ClassCastException.
     */
    override val isVideoAdAvailable: Boolean
        get() = (context.applicationContext as StudyMateApplication).videoAdAvailable

}
