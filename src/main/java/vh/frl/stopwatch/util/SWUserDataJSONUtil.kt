/*
 * Keeps the signed-in user's profile, app settings and a few flags in one private
 * SharedPreferences file, with each value under its own key. storeLoginUser or storeVHUser writes
 * the profile, getAccount rebuilds a LoginUser from the same keys, and removeAccount clears them
 * on sign-out. Invisibility and alarm settings are each stored as a single Gson JSON string
 * instead of as separate keys. Any method given a null context does nothing, or returns false,
 * null or a default.
 */
package vh.frl.stopwatch.util

import android.content.Context

import com.google.gson.Gson

import vh.frl.stopwatch.model.AlarmSettings
import vh.frl.stopwatch.model.DataInvisibility
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.model.VHUser

class SWUserDataJSONUtil {

    /**
     * Name of the preferences file that every method opens; the PREF_ values below are keys inside
     * it.
     */
    private val LOGIN_INFO: String = "LOGIN_INFO"
    private val PREF_sessionToken: String = "PREF_sessionToken"
    private val PREF_objectId: String = "PREF_objectId"
    private val PREF_email: String = "PREF_email"
    private val PREF_nickName: String = "PREF_nickName"
    private val PREF_face: String = "PREF_face"
    private val PREF_goal: String = "PREF_goal"
    private val PREF_autoDone: String = "PREF_autoDone"
    private val PREF_mondayStart: String = "PREF_mondayStart"
    private val PREF_targetTime: String = "PREF_targetTime"
    /**
     * The key named for notification mode holds chatNotification, and the key named for chat
     * notification holds studyNotification; getAccount reads them back with the same pairing, so
     * both sides must change together.
     */
    private val PREF_notificationMode: String = "PREF_notificationMode"
    private val PREF_chatNotification: String = "PREF_chatNotification"
    private val PREF_darkMode: String = "PREF_darkMode"
    private val PREF_iOSLaunchingDeletedAt: String = "PREF_iOSLaunchingDeletedAt"

    private val PREF_guide_autoDone: String = "PREF_guide_autoDone"
    private val PREF_invisibility: String = "PREF_invisibility"
    private val PREF_alarmSettings: String = "PREF_alarmSettings"
    /**
     * removeAccount does not clear this key, so the migration flag survives sign-out.
     */
    private val PREF_migratedToRoom: String = "PREF_migratedToRoom"

    fun isGuideAutoDone(context: Context?) =
        context?.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)?.getBoolean(PREF_guide_autoDone, false)?:false

    /**
     * commit writes synchronously, so the flag is saved before the call returns.
     */
    fun markGuideAutoDone(context: Context?) {
        context?.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)?.edit()?.putBoolean(PREF_guide_autoDone, true)?.commit()
    }

    fun isMigratedToRoom(context: Context?) =
        context?.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)?.getBoolean(PREF_migratedToRoom, false)?:false

    /**
     * All removals go into one editor and are saved together by a single commit.
     */
    fun removeAccount(context: Context?) {

        if(context != null) {

            val editor = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).edit()

            editor.remove(PREF_sessionToken)
            editor.remove(PREF_objectId)
            editor.remove(PREF_email)
            editor.remove(PREF_nickName)
            editor.remove(PREF_face)
            editor.remove(PREF_goal)
            editor.remove(PREF_autoDone)
            editor.remove(PREF_targetTime)
            editor.remove(PREF_notificationMode)
            editor.remove(PREF_chatNotification)
            editor.remove(PREF_darkMode)
            editor.remove(PREF_mondayStart)
            editor.remove(PREF_guide_autoDone)
            editor.remove(PREF_invisibility)
            editor.remove(PREF_iOSLaunchingDeletedAt)
            editor.remove(PREF_alarmSettings)

            editor.commit()
        }
    }


    /**
     * Writes nothing when loginUser is null; otherwise it overwrites the profile, notification,
     * dark mode and guide keys in one synchronous commit.
     */
    fun storeLoginUser(context: Context, loginUser: LoginUser?) {

        if(loginUser != null) {
            val editor = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).edit()

            editor.putString(PREF_sessionToken, loginUser.user.sessionToken)
            editor.putString(PREF_objectId, loginUser.user.objectId)
            editor.putString(PREF_email, loginUser.user.email)
            editor.putString(PREF_nickName, loginUser.user.name)
            editor.putString(PREF_face, loginUser.user.face)
            editor.putString(PREF_goal, loginUser.user.goal)
            editor.putBoolean(PREF_autoDone, loginUser.user.autoDone)
            editor.putInt(PREF_mondayStart, loginUser.user.mondayStart)
            editor.putString(PREF_targetTime, loginUser.user.targetTime)
            editor.putInt(PREF_notificationMode, loginUser.chatNotification)
            editor.putInt(PREF_chatNotification, loginUser.studyNotification)
            editor.putBoolean(PREF_darkMode, loginUser.darkMode)
            editor.putLong(PREF_iOSLaunchingDeletedAt, loginUser.iOSLaunchingDeletedAt)

            editor.putBoolean(PREF_guide_autoDone, loginUser.guideAutoDone)

            editor.commit()
        }
    }

    /**
     * Writes only the profile keys; the notification, dark mode, invisibility, alarm and guide
     * keys keep whatever values they already had.
     */
    fun storeVHUser(context: Context, user: VHUser?) {

        if(user != null) {
            val editor = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).edit()

            editor.putString(PREF_sessionToken, user.sessionToken)
            editor.putString(PREF_objectId, user.objectId)
            editor.putString(PREF_email, user.email)
            editor.putString(PREF_nickName, user.name)
            editor.putString(PREF_face, user.face)
            editor.putString(PREF_goal, user.goal)
            editor.putBoolean(PREF_autoDone, user.autoDone)
            editor.putInt(PREF_mondayStart, user.mondayStart)
            editor.putString(PREF_targetTime, user.targetTime)

            editor.commit()
        }
    }

    /**
     * Returns null when context is null or when no email is stored, so an empty email counts as
     * signed out; any other missing key falls back to its default.
     */
    fun getAccount(context: Context?): LoginUser? {

        val mLoginUser = LoginUser()

        if(context != null) {
            val sharedPreferences = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)

            mLoginUser.user.sessionToken = sharedPreferences.getString(PREF_sessionToken, "")!!
            mLoginUser.user.objectId = sharedPreferences.getString(PREF_objectId, "")!!
            mLoginUser.user.email = sharedPreferences.getString(PREF_email, "")!!
            mLoginUser.user.name = sharedPreferences.getString(PREF_nickName, "")!!
            mLoginUser.user.face = sharedPreferences.getString(PREF_face, null)
            mLoginUser.user.goal = sharedPreferences.getString(PREF_goal, "")!!
            mLoginUser.user.autoDone = sharedPreferences.getBoolean(PREF_autoDone, false)
            mLoginUser.user.mondayStart = sharedPreferences.getInt(PREF_mondayStart, 0)

            // getString throws ClassCastException when this key holds a Long, so the catch reads
            // it as a Long and turns it into text; for example, a stored 3600L becomes "3600".
            try {
                mLoginUser.user.targetTime = sharedPreferences.getString(PREF_targetTime, "")!!
            } catch(e: Exception) {
                mLoginUser.user.targetTime = sharedPreferences.getLong(PREF_targetTime, 0L).toString()
            }

            mLoginUser.chatNotification = sharedPreferences.getInt(PREF_notificationMode, 0)
            mLoginUser.studyNotification = sharedPreferences.getInt(PREF_chatNotification, 0)
            mLoginUser.darkMode = sharedPreferences.getBoolean(PREF_darkMode, false)
            // -1 marks that no value has been stored for this key.
            mLoginUser.iOSLaunchingDeletedAt = sharedPreferences.getLong(PREF_iOSLaunchingDeletedAt, -1L)

            mLoginUser.guideAutoDone = sharedPreferences.getBoolean(PREF_guide_autoDone, false)

            // The email check runs only after every field is filled, so the read still happens but
            // its result is dropped.
            if(mLoginUser.user.email.length <= 0) return null

            return mLoginUser
        }
        else {
            return null
        }
    }

    /**
     * A null value deletes the stored JSON instead of writing one; apply saves in the background,
     * unlike the commit used in the account methods.
     */
    fun setInvisibility(context: Context?, value: DataInvisibility?) {

        context?.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)?.edit()?.let {
            if (value != null) {
                it.putString(PREF_invisibility, Gson().toJson(value))
            } else {
                it.remove(PREF_invisibility)
            }

            it.apply()
        }

    }

    /**
     * Returns null when context is null or nothing is stored; otherwise it parses the stored JSON
     * back into a DataInvisibility.
     */
    fun getInvisibility(context: Context?): DataInvisibility? {

        return context?.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)?.getString(PREF_invisibility, null)?.let {
            Gson().fromJson(it, DataInvisibility::class.java)
        }

    }

    fun setAlarmSettings(context: Context?, value: AlarmSettings) {

        context?.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)?.edit()?.let {
            it.putString(PREF_alarmSettings, Gson().toJson(value))
            it.apply()
        }

    }

    /**
     * A missing key yields the JSON "{}", which Gson parses into an AlarmSettings with nothing
     * read from storage; a null context returns a new AlarmSettings() instead.
     */
    fun getAlarmSettings(context: Context?): AlarmSettings {

        return context?.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE)?.getString(PREF_alarmSettings, "{}")?.let {
            Gson().fromJson(it, AlarmSettings::class.java)
        } ?: AlarmSettings()

    }

}
