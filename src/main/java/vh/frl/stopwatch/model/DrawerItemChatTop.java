/*
 * Empty class with no fields or methods.
 */
package vh.frl.stopwatch.model;

public class DrawerItemChatTop {
}
