/*
 * Base dialog with two ways to set itself up. The context-only constructor goes through start and
 * gives a centred, transparent, undimmed window. The anchor constructor works out a point just
 * below the view, uses top and centre-horizontal gravity with that offset, makes the window
 * non-modal, watches outside touches and shows it at once. An outside touch then cancels the
 * dialog 200 ms later through a lazily created Handler, which onStop releases.
 */
package vh.frl.stopwatch.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import vh.frl.stopwatch.util.Mylog;

public class CommonDialog extends Dialog {
	protected Context mContext = null;
	protected int mScreenWidth = 0;
	protected int mScreenHeight = 0;
	protected boolean mAcceptSetting = true;

	/**
	 * Created on the first outside touch and set back to null in onStop.
	 */
	private Handler m_HandlerTouchEvent = null;

    public CommonDialog(Context context) {
		super(context);

		start(context);
	}

	public CommonDialog(Context context, View v) {
		super(context);
		// The no-title feature has to be requested before any content is set, which is why
		// subclasses call setContentView only after this constructor returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);

		mContext = context;

		Point position = new Point();
		getInpageDialogPosition(v, position);

		initDialogEnvironment(position.x, position.y);

		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mScreenWidth = display.getWidth();
		mScreenHeight = display.getHeight();
	}

	public void start(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);

		mContext = context;

		initDialogEnvironment();

		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	public void initDialogEnvironment() {

		setLayoutPosition();

		// A ColorDrawable with colour 0 is fully transparent, so only the layout's own drawing
		// shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setLayoutPosition() {
		LayoutParams wl = this.getWindow().getAttributes();
		// A dim amount of 0 leaves the screen behind the dialog undimmed.
		wl.dimAmount = 0.0f;
		wl.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(wl);
	}

	public void initDialogEnvironment(int x, int y) {

		LayoutParams wl = this.getWindow().getAttributes();
		wl.dimAmount = 0.0f;
		// With this gravity, x is an offset from the horizontal centre and y a distance from the
		// top, which are the values getInpageDialogPosition produces.
		wl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		wl.x = x;
		wl.y = y;
		Mylog.e("", "initDialogEnvironment y: "+y);
		this.getWindow().setAttributes(wl);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);
		// NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it.
		// WATCH_OUTSIDE_TOUCH still sends ACTION_OUTSIDE to onTouchEvent, which cancels the
		// dialog.
		this.getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL, LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
							WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		// Showing here makes the anchor constructor display the dialog right away, before any
		// subclass sets its content.
		this.show();

	}

	public void setAcceptSetting(boolean flag) {
		mAcceptSetting = flag;
	}

	/**
	 * The anchor's context is cast to Activity, so a view from a non-Activity context throws
	 * ClassCastException.
	 */
	public void getInpageDialogPosition(View view, Point position) {
		// 获取可视区域

		Rect rectgle = new Rect();// 初始一个空的矩形
		Rect useRect = new Rect();
		Window window = ((Activity) view.getContext()).getWindow();
		// 获取屏幕显示范围
		window.getDecorView().getWindowVisibleDisplayFrame(useRect);
		// 获取定位View(点击按钮)所在的坐标主要是在Y轴，X轴是能够基本居中的
		view.getGlobalVisibleRect(rectgle, new Point(0, useRect.top));
		// 设置对话框显示的X轴 Y轴坐标  useRect.top 是状态栏的高度
		// With CENTER_HORIZONTAL gravity x is an offset from the frame's centre, so the anchor's
		// centre is taken relative to it.
		position.x = rectgle.left + (rectgle.width() / 2) - useRect.centerX();
		// Example: anchor from left 100 to right 300, bottom 500, with a visible frame 0 to 1080
		// wide and a top of 60, gives x = -340 and y = 440.
		position.y = rectgle.bottom - useRect.top;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (MotionEvent.ACTION_OUTSIDE == action)
		{
			if (null == m_HandlerTouchEvent)
				m_HandlerTouchEvent = new Handler();

			// The cancel runs 200 ms after the outside touch, and the event is consumed in the
			// meantime.
			m_HandlerTouchEvent.postDelayed(new Runnable(){

				@Override
				public void run() {
					CommonDialog.this.cancel();
				}

			}, 200);

			return true;
		}
		else
			return super.onTouchEvent(event);
	}

	@Override
	public void onStop() {
		if (null != m_HandlerTouchEvent) {
			m_HandlerTouchEvent.removeCallbacks(null);
			m_HandlerTouchEvent.removeMessages(0);
			// Dropping the reference means a later outside touch builds a new Handler.
			m_HandlerTouchEvent = null;
		}

		super.onStop();
	}

}
