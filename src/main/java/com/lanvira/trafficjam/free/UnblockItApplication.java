/*
 * Starts the OpenFeint and Tapjoy libraries once when the app process starts, before any activity
 * runs. OpenFeint initializes without signing the user in, and Tapjoy connects so that later
 * Tapjoy calls find a connection instance.
 */
package com.lanvira.trafficjam.free;

import android.app.Application;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.tapjoy.TapjoyConnect;

public class UnblockItApplication extends Application {

	@Override
	public void onCreate() {
		
		  OpenFeintSettings settings = new OpenFeintSettings("Traffic Hour",
		    		"YOUR_OPENFEINT_PRODUCT_KEY","YOUR_OPENFEINT_PRODUCT_SECRET","YOUR_OPENFEINT_APP_ID");
		    OpenFeint.initializeWithoutLoggingIn(this,settings , new OpenFeintDelegate() {});
		    TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
     
		
	
		super.onCreate();
		
		
		 
	}
           
}
