/*
 * SWDefault subtype adding title and user strings, both set to empty after the parent's defaults.
 */
package vh.frl.stopwatch.model;

import java.io.Serializable;

public class SWSubject extends SWDefault implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String user;


    public SWSubject() {
        super();
        title = "";
        user = "";
    }
}
