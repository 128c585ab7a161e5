/*
 * Shows a password entry dialog that the back key can't close. The constructor stores the callback
 * and context, sets the expected password and clears the static passwordOk flag. onCreate builds
 * the view, disables OK and attaches a text watcher that holds this dialog, so it can reach
 * okButton, matchIcon and password through the package-private fields. The OK and cancel listeners
 * are also given this dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Calendar;

//----------------------------------------------------------------------------------------
//*************************PASSWORD DIALOG************************************************
//----------------------------------------------------------------------------------------
public final class PasswordDialog extends Dialog {

	//fields
	private Button cancelButton;
	/**
	 * An image for the password match state, reachable by other classes in the package that hold
	 * this dialog.
	 */
	ImageView matchIcon;
	Button okButton;
	EditText passwordInput;
	/**
	 * Static, so it is shared by all instances and readable without a reference; each new dialog
	 * resets it to false.
	 */
	public static boolean passwordOk;
	/**
	 * Held for the listeners that receive this dialog.
	 */
	PasswordListener callback;
	private Calendar calendar;
	Context context;
	/**
	 * Created when the field is initialised, before the constructor body runs, and it is given
	 * this dialog.
	 */
	private TextWatcher passwordWatcher = new MatchCheckWatcher(this);
	static String dialogTitle;
	String password;
	
    //constructor
    public PasswordDialog(PasswordListener callback, Context context){
            super(context);
            this.callback = callback;
            this.context = context;
            // The value that input is compared against; it is set once per dialog.
            password = "PASSWORD_PLACEHOLDER";
            passwordOk = false;
    }
    

	//override oncreate interface method
    @Override
    public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_password);

    		setTitle(context.getString(R.string.title_enterpassword));
            
    		// The calendar is set up with Sunday as the first day of the week.
    		calendar = Calendar.getInstance();
	      	calendar.setFirstDayOfWeek(Calendar.SUNDAY);
	      	
	      	//assign form fields
	      	okButton = (Button) findViewById(R.id.dialog_password_okbtn);
	      	okButton.setOnClickListener(new DialogOkClickListener(this));
	      	// OK starts disabled, so it can't be pressed before anything has been typed.
	      	okButton.setEnabled(false);
	      	
	      	cancelButton = (Button) findViewById(R.id.dialog_password_cancelbtn);
	      	cancelButton.setOnClickListener(new PasswordCancelClickListener(this));
	      	
	      	matchIcon = (ImageView) findViewById(R.id.dialog_password_match);
	      	
	      	//assign text fields with modification text watchers
	      	passwordInput = (EditText) findViewById(R.id.dialog_password_entered);
	      	// The field is cleared before the watcher is added, so this reset doesn't trigger the
	      	// watcher.
	      	passwordInput.setText("");
	      	passwordInput.addTextChangedListener(passwordWatcher);
	      	
   }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Consuming the back key keeps the dialog open, so it can only be left through OK or
    	// cancel.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		return true;
    	} else {
    		return super.onKeyDown(keyCode, event);
    	}
    }

}
