/*
 * Callbacks that DialogCapture fires for its camera, album, delete and cancel buttons.
 */
package vh.frl.stopwatch.widget.dialog;

public interface CaptureListener {
    public void setAlbumListener();

    public void setCameraListener();

    public void setDeleteListener();

    public void cancel();

}
