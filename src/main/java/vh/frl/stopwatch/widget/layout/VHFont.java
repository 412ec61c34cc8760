/*
 * Serializable holder for one font asset file name, which is empty by default.
 */
package vh.frl.stopwatch.widget.layout;

import java.io.Serializable;

public class VHFont implements Serializable
{
    /*---------------------------------------------------
     * Variable
     ---------------------------------------------------*/
    private static final long serialVersionUID = 1L;
    /**
     * getStoredFontObject overwrites this with null when no name has been stored.
     */
    public String fontFileName = "";

    /*===================================================
     * Life Styles
     ===================================================*/
    public VHFont()
    {
    }

    public VHFont(String fontFileName)
    {
        this.fontFileName = fontFileName;
    }
}
