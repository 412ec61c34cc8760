/*
 * Integer read-state codes: DID_READ is 0 and DIDNOT_READ is 1.
 */
package vh.frl.stopwatch.constant;

public class ReadType {
    public static final int DID_READ = 0;
    public static final int DIDNOT_READ = 1;
}
