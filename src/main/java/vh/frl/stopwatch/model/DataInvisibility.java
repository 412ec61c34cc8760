/*
 * Serializable record linking a user to a list of study room ids; the list starts null.
 */
package vh.frl.stopwatch.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DataInvisibility extends DataDefault implements Serializable {
    private static final long serialVersionUID = 1L;

    public String user;
    public ArrayList<String> studyRoomIds;
}
