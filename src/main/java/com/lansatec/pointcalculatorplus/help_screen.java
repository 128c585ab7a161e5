/*
 * Shows help HTML from HelpResourceLoader in a WebView. Each onResume rebuilds the view, clears
 * the WebView cache and history and empties the app cache directory before loading. onCreate must
 * run first, since onResume reads the static context it sets.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import java.io.File;
import java.util.Date;

public class help_screen extends Activity {
	
	private WebView webView;
	private ImageButton backButton;

    private static Context context;
    Activity activity;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = this;
	
		context = this;
	}
	
    @Override
    protected void onResume() {
    	    	
    	super.onResume();
    	//set the main view
    	setContentView(R.layout.webview);
    	
    	String htmlString = null;

    	webView = (WebView) findViewById(R.id.web_engine);
    	
        webView.clearCache(true);
        webView.clearHistory();
        
        // daysOld 0 puts the cutoff at the current time, so nearly every file and folder in the
        // cache directory is removed.
        deleteOlderFiles(context.getCacheDir(), 0);
        
        WebSettings wSettings = webView.getSettings(); 
        
        wSettings.setJavaScriptEnabled(true); 
        wSettings.setSupportZoom(true);
        wSettings.setBuiltInZoomControls(true);
        
        backButton = (ImageButton)findViewById(R.id.database_food_value_back_button);
        backButton.setOnClickListener(new HelpCloseListener(this));

    	htmlString = HelpResourceLoader.loadHelpText(activity);	    	
        
        if(htmlString == null) {
    		htmlString = "<html><body>boo</body></html>";
    	}

    	webView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
        
    }
 
 
    @Override
    public void onPause() {
        super.onPause();
    }
 
 
    @Override
    public void onDestroy() {                          
        super.onDestroy();
    }
 
 
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	     super.onConfigurationChanged(newConfig);
	 }     
	     	     
	 @Override     
	 public boolean onKeyDown(int keyCode, KeyEvent event) {             
	 	boolean stateOkay = true;
	 	if (keyCode == KeyEvent.KEYCODE_BACK) {                     
	 		// Back steps through WebView history and closes the activity only when there is none;
	 		// either way the key counts as handled.
	 		if (webView.canGoBack() == false){                             
	 			activity.finish();                     
	 		} else {
	 			webView.goBack();
	 		}
	 		stateOkay=true;             
	 		}
	 		else {                     
	 			stateOkay =super.onKeyDown(keyCode, event); }
	 		return stateOkay;
	 }
	     
	 //utility method to remove files older than x days, starting with path
	 private static int deleteOlderFiles(File path, int daysOld) {
		 int filesDeleted = 0;
		 
		 if(path != null && path.isDirectory()) {
			 
			 try {
				 // listFiles returns null for a directory it cannot read; the resulting exception
				 // is caught and the count so far is returned.
				 for(File child:path.listFiles()) {
					 if(child.isDirectory()) {
						 // Recursing first empties the subdirectory, which File.delete needs
						 // before it can remove a directory.
						 filesDeleted += deleteOlderFiles(child, daysOld);
					 }
					 // 86400000 ms is one day, e.g. daysOld 2 puts the cutoff 172800000 ms before
					 // now; the cutoff is recomputed for each child.
					 if(child.lastModified() < (new Date().getTime() - daysOld * 86400000L)) {
						if(child.delete()) {
							filesDeleted++;
						 }
					 }	 
				 }
			 } catch (Exception e) {
				 //suppress
			 }
		 }
		return filesDeleted;
	 }
	 
	 
}
