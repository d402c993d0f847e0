/*
 * Stand-in for the Amazon ad network's banner (the ad service can't be had here): a plain
 * placeholder with a word on it.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdLayout extends TextView {

	public AdLayout(Context context, String appKey, boolean testing) {
		super(context);
		setBackgroundColor(Color.rgb(0xEF, 0x6C, 0x00));
		setTextColor(Color.BLACK);
		setGravity(Gravity.CENTER);
		setText(testing ? "Test ad" : "Ad");
	}
}
