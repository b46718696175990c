/*
 * Shows the start-up layout, then at once opens loginAct with StartMode set to the NORMAL
 * call-mode code and finishes itself.
 */
package com.miradex.iPushUi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartUP extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_up);

		com.a.a.a.d(this);
		
		Intent intent = new Intent(StartUP.this, loginAct.class);
		intent.putExtra("StartMode", com.miradex.iPushApi.CallMode.NORMAL.getCode());
		startActivity(intent);
		finish();
	}
}
