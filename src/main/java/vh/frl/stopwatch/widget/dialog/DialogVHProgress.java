/*
 * Shows the widget_progressbar layout in the centred, transparent CommonDialog. When it is
 * created, it makes the ProgressBar widgetProgressbar_ProgressBarHolo visible on
 * ICE_CREAM_SANDWICH or later, and widgetProgressbar_ProgressBarGinger on older releases.
 */
package vh.frl.stopwatch.widget.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import vh.frl.stopwatch.R;

public class DialogVHProgress extends CommonDialog{
    public static String TAG = "DialogCMProgress";
	public DialogVHProgress(Context context) {
		// The context-only base constructor runs start, so the window is set up before the content
		// is set.
		super(context);
		mContext = context;
		setContentView(R.layout.widget_progressbar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Log.e("", "mContext:"+mContext);
        // Only one of the two bars is made visible here; the other keeps whatever visibility the
        // layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ProgressBar mProgressBarHolo = findViewById(R.id.widgetProgressbar_ProgressBarHolo);
            mProgressBarHolo.setVisibility(View.VISIBLE);
        } else {
            ProgressBar mProgressBarGinger = findViewById(R.id.widgetProgressbar_ProgressBarGinger);
            mProgressBarGinger.setVisibility(View.VISIBLE);
        }
	}

}
