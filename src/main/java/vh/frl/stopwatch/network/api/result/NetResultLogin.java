/*
 * Login result that bundles user, invisibility, study log and app version objects next to the
 * status fields. Each one stays null until filled.
 */
package vh.frl.stopwatch.network.api.result;

import vh.frl.stopwatch.model.AppVersionInfo;
import vh.frl.stopwatch.model.DataInvisibility;
import vh.frl.stopwatch.model.DataStudyLog;
import vh.frl.stopwatch.model.VHUser;

public class NetResultLogin extends NetResult {
    public VHUser userObject;
    public DataInvisibility invisibilityObject;
    public DataStudyLog studyLogObject;
    public AppVersionInfo appUpdateObject;
}
