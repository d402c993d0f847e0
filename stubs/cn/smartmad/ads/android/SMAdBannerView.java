/*
 * Stand-in for the SmartMad ad network's banner (the ad service can't be had here): a plain
 * placeholder with a word on it.
 */
package cn.smartmad.ads.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class SMAdBannerView extends TextView {

	public SMAdBannerView(Context context, String appId, String adSpaceId, boolean debug) {
		super(context);
		setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText(debug ? "Test ad" : "Ad");
	}
}
