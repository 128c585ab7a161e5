/*
 * One click handler is shared by the extras page buttons. It compares the clicked view by
 * reference with the page's button fields and runs the matching branch. Most branches start an
 * in-app screen with an explicit Intent. The others open a dialog, the store listing, an email
 * chooser or the website. A view that matches no field is ignored.
 */
package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

final class ExtrasPageClickListener implements View.OnClickListener {
    ExtrasPageClickListener(Form_ExtrasPage extrasForm) {
		this.page = extrasForm;
	}


	/**
	 * Holds the buttons compared in onClick and the activity and context that every branch uses.
	 */
	final Form_ExtrasPage page;
	
	@Override
    public final void onClick(View v) {
		if (v == page.manageMealsButton) {
			
			Intent i = new Intent();
			 
			// Explicit Intents are built on the activity's base context, and the started screen
			// stacks above this page.
			i.setClass(page.activity.getBaseContext(), Form_Manage_Meals.class);
			
			page.activity.startActivity(i);
			
		} 
		else if (v == page.rateButton) {
	       
			Intent intent;
			
			// 1 selects the Google market, anything else the Amazon store
			if (PointCalcUtils.marketType == 1) {
				// Both store links carry this app's package name, so the page opened is the
				// listing for this package.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + page.activity.getPackageName()));
			}
			else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + page.activity.getPackageName()));
			}
			
			// If no installed app can handle the link, startActivity throws
			// ActivityNotFoundException, and a failure toast replaces the back-navigation notice.
			try
			{
				page.activity.startActivity(intent);
				Toast.makeText(page.activity, "NOTICE : Press Back To Return To App", Toast.LENGTH_LONG).show();
			}					
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(page.activity, "Could not launch market", Toast.LENGTH_LONG).show();
			}
		} else if (v == page.calcDailyAllowanceButton) {
			
			
			Intent i = new Intent();
			 
			i.setClass(page.activity.getBaseContext(), Form_CalcDailyAllowance.class);
			
			page.activity.startActivity(i);
			
		} else if (v == page.favouritesButton) {
			
			
	
			AlertDialog.Builder builder = new AlertDialog.Builder(page.activity);
	        builder.setTitle(page.context.getString(R.string.general_select));
	        // The choices come from the extrasFavOptions array, and ManageChoiceListener receives
	        // this listener.
	        builder.setItems( R.array.extrasFavOptions, new ManageChoiceListener(this));	
	        
			final AlertDialog alert = builder.create();
	     	alert.show();
			
			
		} else if (v == page.helpButton) {
			
			
			Intent i = new Intent();
			 
			i.setClass(page.activity.getBaseContext(), help_screen.class);
			
			page.activity.startActivity(i);
			
		} else if (v == page.preferencesButton) {
			
			
			Intent i = new Intent();
			 
			i.setClass(page.activity.getBaseContext(), Form_Preferences.class);
			
			page.activity.startActivity(i);
			
		} else if (v == page.setupButton) {
			
			
			Intent i = new Intent();
			 
			i.setClass(page.activity.getBaseContext(), Form_FirstTimeSetup.class);
			
			Bundle b = new Bundle();
	        b.putBoolean("bNewBuild", false);
	        b.putBoolean("bUpgrade", false);
	        i.putExtras(b);
			
			page.activity.startActivity(i);
			
		} else if (v == page.aboutButton) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(page.activity);
	        
	        builder.setTitle(R.string.aboutscreen_title);
            builder.setPositiveButton(R.string.whatsnew_accept, new AboutDialogOkClickListener(this));
	        builder.setMessage(page.activity.getString(R.string.about_message));

			AlertDialog alert = builder.create();
	     	alert.show();
	     	
		} else if (v == page.emailButton) {
			
		    // The intent goes through a chooser so the user picks the mail app; the recipient,
		    // subject and empty body are fixed here.
		    Intent emailIntent = new Intent(Intent.ACTION_SEND);
		    emailIntent.setType("plain/text");
		    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@diary-app.example"});
		    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Support - Ultimate Weight Watchers Diary V3.4.1");
		    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		    page.activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

		} else if (v == page.websiteButton) {
			
		    page.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.diary-app.example")));
		    
		} else if (v == page.reportButton) {
			
			
			Intent i = new Intent();
			 
			i.setClass(page.activity.getBaseContext(), Form_GenerateReport.class);
			
			page.activity.startActivity(i);
			
		} 
	}

}
