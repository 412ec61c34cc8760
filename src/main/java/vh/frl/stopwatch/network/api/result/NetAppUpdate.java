/*
 * Result that adds app version info to the shared status fields.
 */
package vh.frl.stopwatch.network.api.result;

import vh.frl.stopwatch.model.AppVersionInfo;

public class NetAppUpdate extends NetResult {
    public AppVersionInfo appUpdateObject;
}
