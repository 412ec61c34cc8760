/*
 * Handles an incoming intent that carries a data URI. It broadcasts a request to close open
 * windows, waits half a second on a background thread, then on the main thread starts MainActivity
 * with the URI's title and password query parameters and finishes itself. With no data it only
 * logs and starts nothing.
 */
package vh.frl.stopwatch.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import vh.frl.stopwatch.broadcast.Receiver_Quit;
import vh.frl.stopwatch.ui.MainActivity;
import vh.frl.stopwatch.util.Mylog;

public class KakaoMessageActivity extends Activity {
	private static String TAG = "ActivityKakaoMessage";
	
	private static KakaoMessageActivity mInstance;
	/**
	 * Created during activity construction on the main thread, so work posted to it runs there,
	 * where startActivity and finish are called.
	 */
	private Handler mHandler = new Handler();
	protected Receiver_Quit mReceiver_Quit;
	
	public static KakaoMessageActivity getInstance() {
		return mInstance;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mylog.e(TAG, "onCreate() 카카오링크");
		Intent intent = getIntent();
		
	    try {
	    	Uri data = intent.getData();
	    	Mylog.e(TAG, "data:"+data);
	    	if(data!=null){
	    		mReceiver_Quit = new Receiver_Quit(this);
	    		mReceiver_Quit.sendBroadCast_closeAllWindows();
	    		//열린 창들을 닫으라고 알린 뒤 잠시 기다렸다가 MainActivity를 띄운다.
	    		new Thread(){
	    			@Override
					public void run(){
	    				try {
							// If the sleep is interrupted, only the wait is cut short, and the
							// launch below still runs.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
	    				//여기서 액티비티 만들어야한다.
	    				KakaoMessageActivity.this.mHandler.post(new Runnable(){
							public void run() {
								Intent intent = new Intent(KakaoMessageActivity.this, MainActivity.class);
								// The getQueryParameter method returns null for a missing key, so
								// MainActivity then receives a null extra.
								intent.putExtra("title", data.getQueryParameter("title"));
								intent.putExtra("password",data.getQueryParameter("password"));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        		startActivity(intent);
				        		finish(); 
							}});
	    			}
	    		}.start();
	    	}
	    } catch (Exception e) {
	        // Any exception while reading the intent is printed and swallowed, without launching
	        // MainActivity or finishing.
	        e.printStackTrace();
	    }
	}
	@Override
	public void onResume() {
		super.onResume();
		Mylog.e(TAG, "onResume()");
	}
	@Override
	public void onDestroy() {
		Mylog.e(TAG, "onDestroy()");
		super.onDestroy();
	}
}
