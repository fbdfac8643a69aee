/*
 * Login screen that shows a remote login page in a WebView. The page calls JsObject to log in or
 * open another view. firstlogin makes sure only the first such callback acts until the activity
 * resumes again. The back key needs two presses within two seconds to exit.
 */
package com.yy.easyhealth.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.yy.easyhealth.R;
import com.yy.easyhealth.util.WebViewController;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {

	/**
	 * Set by the first back press and cleared by the timer two seconds later.
	 */
	boolean isExit = false;
	int firstlogin = 0;

	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;// 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// A second press inside the 2000 ms window finishes the activity; otherwise the flag
			// resets on the timer's thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			// Resets the shared window flag to 1 before the activity closes.
			GlobalInfo.isShowWindow = 1;
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		WebView mServiceWeb = findViewById(R.id.login);
		ProgressBar progressBar = findViewById(R.id.myProgressBar);
		WebViewController controller = new WebViewController(mServiceWeb,
				progressBar, findViewById(R.id.ll_error_view));
		controller.addJavaScriptBridge(new JsObject(this));
		controller.setRetryListener(findViewById(R.id.btn_refresh));
		controller.loadUrl("https://api.example/easyhealth/user/toLogin");
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitBy2Click();
			consumed = true;
			break;
		default:
			consumed = super.onKeyDown(keyCode, event);

		}
		return consumed;
	}

	@Override
	protected void onResume() {
		// Re-arms the JS callbacks each time the screen returns, for example after WebViewActivity
		// closes.
		firstlogin = 0;
		super.onResume();

	}

	/**
	 * Exposed to the login page's scripts. Both methods return the same fixed string whether or
	 * not they acted.
	 */
	public static class JsObject {

	    final LoginActivity activity;

	    public JsObject(LoginActivity act) {
	        activity = act;
	    }

	    @JavascriptInterface
	    public String appLoginGoView(final String id) {
	        // Only the first call while firstlogin is 0 opens WebViewActivity, with id passed as
	        // an extra.
	        if (activity.firstlogin == 0) {
	            activity.firstlogin = 1;
	            Intent intent = new Intent();
	            intent.putExtra("", id);
	            intent.setClass(activity.getApplicationContext(),
	                    WebViewActivity.class);
	            activity.startActivity(intent);
	        }
	        return "injectedObject";
	    }

	    @JavascriptInterface
	    public String login(final String userId) {
	        // A guarded first call saves the user id, registers it as the push alias, opens
	        // MainActivity and finishes this screen. The alias result is ignored.
	        if (activity.firstlogin == 0) {
	            activity.firstlogin = 1;
	            GlobalInfo.updateUserId(activity.getApplicationContext(), userId);
	            JPushInterface.setAlias(activity.getApplicationContext(), userId,new TagAliasCallback() {

					@Override
					public void gotResult(int responseCode, String alias, Set tags) {

					}
				});
	            Intent intent = new Intent();
	            intent.setClass(activity.getApplicationContext(), MainActivity.class);
	            activity.startActivity(intent);
	            activity.finish();
	        }

	        return "injectedObject";
	    }
	}
}
