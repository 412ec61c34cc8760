/*
 * Callback that receives either a typed result or an error with no details.
 */
package vh.frl.stopwatch.listener;

public interface VHCallBack<T> {
    void result(T d);
    void error();
}
