/*
 * Holds one user info length constant, PWD, set to six.
 */
package vh.frl.stopwatch.constant;

public class UserInfoLength {
    public static final int PWD = 6;
}
