package com.yy.easyhealth.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yy.easyhealth.R;
import com.yy.easyhealth.helpclass.UpdateManger;
import com.yy.easyhealth.login.LoginFragment;
import com.yy.easyhealth.usercenter.UserCenterFragment;
import com.yy.easyhealth.ui.MessageFragment;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class MainActivity extends BaseActivity
{
	/**tab *BaseMainFragment* fragment */
	private Fragment mCurrentFragment;
	private View mCurrentTab;
	
	/** tab 切换 */

	private Fragment createFragment(int id) 
	{
		Fragment fragment = null;
		switch (id) {
		case R.id.home:
			fragment = new LoginFragment();
			break;
		case R.id.message:
			fragment = new MessageFragment();
			break;
		case R.id.mine:
			fragment = new UserCenterFragment();
			break;
		default:
			break;
		}
		return fragment;
	}

	private void switchFragment(int id, String tag) 
	{
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = fm.findFragmentByTag(tag);

		if (fragment == null) 
		{
			fragment = createFragment(id);
			if (fragment == null) 
			{
				ft.commit();
				return;
			}
			ft.add(R.id.door_contents_fl, fragment, tag);
		}
		if (mCurrentFragment != null)
		{
			ft.hide(mCurrentFragment);
		}
		ft.show(fragment);
		mCurrentFragment = fragment;
		ft.commit();
	}

	private void switchTabbar(View tab) 
	{
		if (mCurrentTab != null && mCurrentTab.getId() != tab.getId()) 
		{
			mCurrentTab.setSelected(false);
		}
		mCurrentTab = tab;
		mCurrentTab.setSelected(true);
	}

	@Override
	public void onClickEvent(View v) 
	{
		switch (v.getId()) {
		
		case R.id.updatecancel:
			findViewById(R.id.updatewindow).setVisibility(View.GONE);
			break;
		case R.id.updatebutton:
			
			Toast.makeText(getApplicationContext(), "已经开始下载", Toast.LENGTH_LONG)
		    .show();
			Intent updateIntent = new Intent(this, UpdateManger.class);
		    Bundle bundle = new Bundle();
		    bundle.putString("url", updateUrl);
		    updateIntent.putExtras(bundle);
			startService(updateIntent);
			
			findViewById(R.id.updatewindow).setVisibility(View.GONE);
			break;
		
		case R.id.home:
			switchTabbar(v);
			switchFragment(v.getId(), "home");
			break;
		
		case R.id.message:
			switchTabbar(v);
			switchFragment(v.getId(), "message");
			break;
		case R.id.mine:
			switchTabbar(v);
			switchFragment(v.getId(), "mine");
			break;
		case R.id.scan:
			if(canPress == 0)
			{
				canPress = 1;
				Intent intent = new Intent();
				intent.setClass(this, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNING_REQUEST_CODE);
			}
			break;
		case R.id.serch:
			if(canPress == 0)
			{
				canPress = 1;
				Intent intent = new Intent();
				intent.putExtra("", "https://service.example/easyhealth/searchIndex");
				intent.setClass(getApplicationContext(), WebViewActivity.class);
				startActivity(intent);
			}
			break;
		
		default:
			break;
		}
	}
	
	
	boolean isExit = false;
	RelativeLayout redPoint;
	static final int SCANNING_REQUEST_CODE = 1111;
	String updateUrl = "";
	public static int canPress = 0;

	public void initBottomView() 
	{
		
		redPoint = this.findViewById(R.id.red_point);
		redPoint.setOnClickListener(this);
		
		findViewById(R.id.updatebackground).setOnClickListener(this);
		findViewById(R.id.updatecancel).setOnClickListener(this);
		findViewById(R.id.updatebutton).setOnClickListener(this);
		findViewById(R.id.updatewindow).setOnClickListener(this);
		
		findViewById(R.id.serch).setOnClickListener(this);
		findViewById(R.id.scan).setOnClickListener(this);
		findViewById(R.id.home).setOnClickListener(this);
		findViewById(R.id.message).setOnClickListener(this);
		findViewById(R.id.mine).setOnClickListener(this);
		findViewById(R.id.home).performClick();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initBottomView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			exitBy2Click(); // 调用双击退出函数
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void exitBy2Click() 
	{
	    Timer tExit = null;
	    if (isExit == false) 
	    {
	    	isExit = true; // 准备退出
	    	Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
	    	tExit = new Timer();
	    	tExit.schedule(new TimerTask() 
	    	{
	    		@Override
	    		public void run() 
	    		{
	                isExit = false; // 取消退出
	            }
	    	}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

	    } 
	    else 
	    {
	        GlobalInfo.isShowWindow = 1;
	        this.finish();

	    }
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        switch (requestCode) {
        case BaseMainFragment.GoToWebViewActivity:
        	if(resultCode == RESULT_OK)
        	{
        		Intent loginIntent = new Intent();
				loginIntent.setClass(getApplicationContext(), LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
				this.finish();
        	}
            break;
        case SCANNING_REQUEST_CODE:
        	 if (resultCode == 12345) 
        	 {
        		 bundle = data.getExtras();
        		 if( isValid(bundle.getString("result")) )
        		 {
        			 Intent intent = new Intent();  
        			 intent.putExtra("", bundle.getString("result"));
        			 intent.setClass(getApplicationContext(), WebViewActivity.class);
        			 startActivity(intent);
        		 }
        		 else//"不是有效的二维码"
        		 {
        			 Toast.makeText(getApplicationContext(), "不是有效的二维码", Toast.LENGTH_SHORT).show();
        		 }
             }
             break;
        }
	}
	
	
	
	public static boolean isValid(String url)
	{
		String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
		return Pattern.matches(regex, url);
	}


	@Override
	protected void onResume() 
	{
		super.onResume();
		canPress = 0;
		new CheckMessage(this, "http://service.example/statistics/svcVersionInfo?userId=" + GlobalInfo.mUserId);
		
		
		
	}
	
}
