/*
 * Lowercase operating system identifiers, one for Android and one for iOS.
 */
package vh.frl.stopwatch.network.api.constant;

//TableAppUpdate.os 전용
public class OSType {
    public static final String android = "android";
    public static final String ios = "ios";
}
