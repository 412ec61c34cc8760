/*
 * String flags where "1" stands for true and "0" stands for false.
 */
package vh.frl.stopwatch.network.api.constant;

//AWSBoolean와  Integer값 관계
public class AWSBoolean
{
    public static final String TRUE = "1";
    public static final String FALSE = "0";

}
