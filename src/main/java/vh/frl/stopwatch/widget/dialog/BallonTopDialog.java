/*
 * Shows the dialog_top_ballon layout in a CommonDialog placed under the anchor view passed in, and
 * dismisses it when the layout root is tapped.
 */
package vh.frl.stopwatch.widget.dialog;

import android.content.Context;
import android.view.View;

import vh.frl.stopwatch.R;

public class BallonTopDialog extends CommonDialog implements View.OnClickListener {
    public static String TAG = "BallonTopDialog";
    Context mContext;

    public BallonTopDialog(Context context, View v) {
        super(context, v);
        mContext = context;
        // The anchor constructor of CommonDialog has already shown the window, so the content is
        // set on a dialog that is already visible.
        setContentView(R.layout.dialog_top_ballon);
        findViewById(R.id.root).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root) {
            dismiss();
        }
    }
}
