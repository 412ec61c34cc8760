/*
 * Shows the dialog_info_break layout in a CommonDialog placed under the given anchor view, and
 * closes it when its root LinearLayout is tapped.
 */
package vh.frl.stopwatch.widget.dialog;

import android.content.Context;
import android.view.View;

import vh.frl.stopwatch.R;

public class BreakDialog extends CommonDialog implements View.OnClickListener {
    public static String TAG = "BreakDialog";
    Context mContext;

    public BreakDialog(Context context, View v) {
        super(context, v);
        mContext = context;
        setContentView(R.layout.dialog_info_break);

        // The root fills the layout, so a tap anywhere on the content dismisses the dialog.
        findViewById(R.id.dialogInfoBreak_LinearLayout_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialogInfoBreak_LinearLayout_root) {
            dismiss();
        }
    }

}
