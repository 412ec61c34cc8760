/*
 * Drawer row flagged as header or not, with a pointer, header text and title; the constructor
 * overwrites every field default.
 */
package vh.frl.stopwatch.model;

public class DrawerItem {

    public boolean header = false;
    public int pointer = -1;
    public String headerText = "";
    public String title = "";

    public DrawerItem(boolean header, int pointer, String headerText, String title) {
        super();
        this.header = header;
        this.pointer = pointer;
        this.headerText = headerText;
        this.title = title;
    }

}
