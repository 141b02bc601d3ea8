/*
 * Shows an about screen whose only changing content is the app's version name. onCreate reads that
 * name from the package manager for this app's own package. The back image finishes the activity.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vanzoo.app.wifishenqi.R;

public class AboutUsActivity extends Activity{
	private ImageView backButton;
	private TextView versionNameText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		versionNameText = findViewById(R.id.tv_version_name);
		
		
		backButton = findViewById(R.id.book_back);
		backButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                AboutUsActivity.this.finish();
            }
        });
		PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
		try {
			// Flags 0 asks for no extra package data, since only versionName is used. If the
			// lookup throws NameNotFoundException, the trace is printed and the version text keeps
			// its layout default.
			packInfo = packageManager.getPackageInfo(getPackageName(),0);
			 versionNameText.setText(packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
       
	}
}
