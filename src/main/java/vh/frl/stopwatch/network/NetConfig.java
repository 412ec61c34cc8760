/*
 * Holds the charset name string used by network code.
 */
package vh.frl.stopwatch.network;

public class NetConfig {
    public static final String UTF_8 = "UTF-8";
}
