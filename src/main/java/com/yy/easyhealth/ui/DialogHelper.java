/*
 * Shows a one-button alert with the app logo, a title and a message. The OK button uses the given
 * listener.
 */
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
    // Showing a dialog on a finishing activity is skipped, so callers must handle a null return.
    if ((context instanceof Activity) && (((Activity)context).isFinishing()))
    {
      return null;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setIcon(R.drawable.logo);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(R.string.app_ok,onClickListener);
    AlertDialog dialog = builder.create();
    // The dialog is already showing when returned, so callers may dismiss it later.
    dialog.show();
    return dialog;
  }
}
