/*
 * Describes one settings row: a divider flag, an id, a group index and header, and main and sub
 * titles, all set by the constructor, which replaces the declared defaults.
 */
package vh.frl.stopwatch.model;

public class SettingUI {

    public boolean divider = false;
    public int id = -1;
    public int groupIndex = -1;
    public String groupHeader;
    public String mainTitle;
    public String subTitle;

    public SettingUI(boolean divider, int id, int groupIndex, String groupHeader, String mainTitle, String subTitle) {
        this.divider = divider;
        this.id = id;
        this.groupIndex = groupIndex;
        this.groupHeader = groupHeader;
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
    }

}
