/*
 * Passes each lifecycle callback to CommonFunction after the super call, so the Cocos2d-x activity
 * always does its own step first. init hands over the activity before onCreate's saved state is
 * passed on.
 */
package com.galridex.cgtpopipu;

import android.content.Intent;
import android.os.Bundle;

import com.galridex.gameengine.CommonFunction;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonFunction.init(this);
		CommonFunction.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		CommonFunction.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		CommonFunction.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CommonFunction.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		CommonFunction.onSaveInstanceState(outState);
	}
}
