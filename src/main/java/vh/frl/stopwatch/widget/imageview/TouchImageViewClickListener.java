/*
 * Callback interface with a single no-argument method used to signal a click.
 */
package vh.frl.stopwatch.widget.imageview;

public interface TouchImageViewClickListener
{
    void clicked();
}
