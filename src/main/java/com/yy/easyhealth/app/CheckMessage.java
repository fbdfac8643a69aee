package com.yy.easyhealth.app;

import android.view.View;

import com.yy.easyhealth.R;
import com.yy.easyhealth.helpclass.ApiRequest;
import com.yy.easyhealth.util.VersionUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CheckMessage extends ApiRequest 
{
	public CheckMessage(MainActivity activity, String url) 
	{
		super(url);
		this.activity = activity;
	}
	final MainActivity activity;
	@Override
	public void failed() 
	{
		
	}

	@Override
	public void success(String result) 
	{
		System.out.println("接收到的信息" + result);
		
		try 
		{
			JSONObject jsonSer = new JSONObject(result);
			if(GlobalInfo.isShowWindow == 1 && !jsonSer.getString("androidVersion").equals("null") &&
					VersionUtils.getVersionCode(activity.getApplicationContext()) < Integer.parseInt(jsonSer.getString("androidVersion")))
			{
				activity.updateUrl = jsonSer.getString("svc.androidDownUrl");
				activity.findViewById(R.id.updatewindow).setVisibility(View.VISIBLE);
				GlobalInfo.isShowWindow = 0;												//设置一个KEY值控制APP不会弹出多个窗体
			}
			if(!jsonSer.getString("msgCount").equals("0"))
				activity.redPoint.setVisibility(View.VISIBLE);
			else
				activity.redPoint.setVisibility(View.GONE);
			
		} 
		catch (JSONException e1) 
		{
			e1.printStackTrace();
		}
		
	}

}
