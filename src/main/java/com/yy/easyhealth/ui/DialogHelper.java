package com.yy.easyhealth.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yy.easyhealth.R;

public final class DialogHelper
{
  public static AlertDialog showAlertDialog(Context context, String message, String title, DialogInterface.OnClickListener onClickListener)
  {
    if ((context instanceof Activity) && (((Activity)context).isFinishing()))
    {
      return null;
    }
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
    localBuilder.setIcon(R.drawable.logo);
    localBuilder.setTitle(title);
    localBuilder.setMessage(message);
    localBuilder.setPositiveButton(R.string.app_ok,onClickListener);
    AlertDialog dialog = localBuilder.create();
    dialog.show();
    return dialog;
  }
}
