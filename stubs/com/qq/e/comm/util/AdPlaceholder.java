package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the ad SDK's network and rendering: every ad is a solid coloured view with the word 广告. */
public class AdPlaceholder {
	public static void post(Runnable answer, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(answer, delayMillis);
	}

	public static TextView view(Context context, int color) {
		TextView view = new TextView(context);
		view.setText("广告");
		view.setTextColor(Color.WHITE);
		view.setTextSize(24);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(color);
		view.setMinimumHeight(100);
		return view;
	}

	public static Dialog dialog(Activity activity, int color, DialogInterface.OnDismissListener onDismiss) {
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(view(activity, color));
		dialog.setOnDismissListener(onDismiss);
		dialog.show();
		return dialog;
	}
}
