package vh.frl.stopwatch.widget.checkbox;

/**
 * Told the radio index of a box that has just been checked.
 */
public interface RadioButtonListener {
    public void checkedId(int id);
}
