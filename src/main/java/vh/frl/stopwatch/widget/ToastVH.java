package vh.frl.stopwatch.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.util.DisplayData;

/**
 * 토스트를 단 하나만 남도록 설계함
 * */
public class ToastVH {

	private static Toast sToast;
	
	private static TextView sTextView;
	
	private static void showToastMessage(Context context, String message, int length) {
		if (context == null) {
			return;
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The toast and its TextView are built only once, with the first call's context. Later
		// calls reuse them, so a new message replaces the one on screen instead of queueing.
		if (sToast == null) {
			sToast = ToastParent.ToastMake(context);

			sTextView = (TextView) inflater.inflate(R.layout.widget_toast,
					null, false);
			sToast.setView(sTextView);
		}

		sTextView.setText(message);
		sToast.setDuration(length);
		// This overrides any gravity set in ToastParent.ToastMake on every call. Destity is
		// truncated before multiplying, so 1.5 gives 30 px, not 45.
		sToast.setGravity(Gravity.BOTTOM, 0,
				30 * (int) DisplayData.Destity(context));

		sToast.show();
	}

	/**
	 *（字数较少时）显示Toast信息
	 *
	 * @param context 上下文
	 * @param message 将显示的信息
	 */
	public static void showToastMessage(Context context, String message) {
		showToastMessage(context, message, ToastParent.LENGTH_SHORT);
	}
	/**
	 *（字数较少时）显示Toast信息
	 *
	 * @param context 上下文
	 * @param id string resource id
	 */
	public static void showToastMessage(Context context, int id) {
		// getString runs before the null check in the private overload, so a null context fails
		// here.
		String message = context.getString(id);
		showToastMessage(context, message, ToastParent.LENGTH_SHORT);
	}
	/**
	 *（字数较多时）显示Toast信息
	 *
	 * @param context 上下文
	 * @param message 将显示的信息
	 */
	public static void showToastMessageLong(Context context, String message) {
		showToastMessage(context, message, ToastParent.LENGTH_LONG);
	}
	/**
	 *（字数较多时）显示Toast信息
	 *
	 * @param context 上下文
	 * @param id string resource id
	 */
	public static void showToastMessageLong(Context context, int id) {
		String message = context.getString(id);
		showToastMessage(context, message, ToastParent.LENGTH_LONG);
	}
}
