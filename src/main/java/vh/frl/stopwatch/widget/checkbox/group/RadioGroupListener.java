/*
 * Callback through which CustomRadioGroup reports each newly selected box index.
 */
package vh.frl.stopwatch.widget.checkbox.group;

public interface RadioGroupListener {
    public void onChangedItem(int index);
}
