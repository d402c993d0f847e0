/*
 * Stand-in for the PlayHaven SDK's full-screen ad activity (the ad service can't be had here): a
 * plain placeholder with the placement's name on it.
 */
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class FullScreen extends Activity {

	static final String PLACEMENT = "placement";

	public static Intent createIntent(Context context, String placement) {
		return new Intent(context, FullScreen.class).putExtra(PLACEMENT, placement);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView ad = new TextView(this);
		ad.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
		ad.setTextColor(Color.WHITE);
		ad.setGravity(Gravity.CENTER);
		ad.setText("Ad: " + getIntent().getStringExtra(PLACEMENT));
		setContentView(ad);
	}
}
