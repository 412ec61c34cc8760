package vh.frl.stopwatch.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import vh.frl.stopwatch.util.DisplayData;

/**
 * resolution에 맞게 토스트의 위치를 결정해주는 클래스다. 사용하는 곳으로는 {@link ToastVH} <br>
 * 등이 있다.
 */
public class ToastParent {
	public static int LENGTH_LONG = Toast.LENGTH_LONG;
	public static int LENGTH_SHORT = Toast.LENGTH_SHORT;

	/**
	 * resolution에 맞게 토스트의 위치를 결정해준다.
	 * 
	 * @param context Application Context를 넣어주도록한다.
	 * */
	public static Toast ToastMake(Context context) {
		Toast mToast = new Toast(context);
		int size = DisplayData.SizeValue(context);
		// Only screens larger than normal are re-centred. The offset is 100 times Destity, so 2.0
		// gives 200 px.
		if (size > DisplayData.SCREENLAYOUT_SIZE_NORMAL) {
			mToast.setGravity(Gravity.CENTER, 0,
					(int) (100 * DisplayData.Destity(context)));
		}
		return mToast;
	}

	/**
	 * 토스트의 위치를 결정해준다.
	 * 
	 * @param context
	 *            Application Context를 넣어주도록한다.
	 * @param text
	 * 
	 * @param duration
	 */
	public static Toast makeText(Context context, String text, int duration) {
		// Same placement rule as ToastMake, applied to the framework's default text toast.
		Toast mToast = Toast.makeText(context, text, duration);
		int size = DisplayData.SizeValue(context);
		if (size > DisplayData.SCREENLAYOUT_SIZE_NORMAL) {
			mToast.setGravity(Gravity.CENTER, 0,
					(int) (100 * DisplayData.Destity(context)));
		}
		return mToast;
	}

	/**
	 * 토스트의 위치를 결정해준다.
	 * 
	 * @param context
	 *            Application Context를 넣어주도록한다.
	 * @param resourceID
	 * @param duration
	 */
	public static Toast makeText(Context context, int resourceID, int duration) {
		Toast mToast = Toast.makeText(context, resourceID, duration);
		int size = DisplayData.SizeValue(context);
		if (size > DisplayData.SCREENLAYOUT_SIZE_NORMAL) {
			mToast.setGravity(Gravity.CENTER, 0,
					(int) (100 * DisplayData.Destity(context)));
		}
		return mToast;
	}
}
