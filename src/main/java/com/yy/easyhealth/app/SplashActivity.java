package com.yy.easyhealth.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.yy.easyhealth.R;

public class SplashActivity extends BaseActivity
{
	@Override
	public void onClickEvent(View v) 
	{
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		doSplashTask();
	}
	private void doSplashTask() 
	{
        new Handler().postDelayed(new Runnable() 
        {
			@Override
			public void run() 
			{
		          Intent intent = new Intent();
					if(GlobalInfo.mUserId.isEmpty())
						intent.setClass(getApplicationContext(), LoginActivity.class);
					else
						intent.setClass(getApplicationContext(), MainActivity.class);
					
					startActivity(intent);
					SplashActivity.this.finish();
			}
		}, 800);
	}
}
