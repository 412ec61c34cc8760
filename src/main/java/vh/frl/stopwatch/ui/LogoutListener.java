/*
 * Callback with a single startLogout method that takes no arguments and returns nothing.
 */
package vh.frl.stopwatch.ui;

public interface LogoutListener {
    void startLogout();
}
