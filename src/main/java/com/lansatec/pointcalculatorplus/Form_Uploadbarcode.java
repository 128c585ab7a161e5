package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Form for naming a scanned item, entering its portion and nutrient values, showing its points and
 * submitting it to the barcode server. It expects "upc", "timeofday" and "name" extras.
 */
public class Form_Uploadbarcode extends Activity {
	Activity activity;
	
	private MyApplication app; // refs to the application class for database access
	
	Handler handler = null; // handler to schedule update execution
	
    private String nameText, portionText, proteinText, carbsText, fatText, fiberText;
    static Context context; // make the context available statically
    // edit controls for the item details
    EditText nameEdit;
    EditText portionEdit;
    EditText proteinEdit;
    EditText carbsEdit;
    EditText fatEdit;
    EditText fiberEdit;
    TextView pointsView;
    private Button okButton;
    private Button calculateButton;
    private Button cancelButton;
    
    private TextWatcher textWatcher = new BarcodeTextWatcher(this);
    
    Runnable uploadRunnable = new BarcodeUploadRunnable(this);
    
    ProgressDialog progressDialog; // progress dialog shown during the upload
    
    // set once the points value has been calculated
    boolean pointsCalculated;
    // values received from the invoking intent
    String upc;
    int timeOfDay;
    
	// number of lines returned by the upload request
    int resultCount;
    
    // initial item name received from the invoking intent
    private String initialName;
    
    // set when the upload request succeeded
    boolean uploadSucceeded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// store activity
		activity = this;
		
		// store context
		context = this;
		
        // get the app context
        app = ((MyApplication)getApplication());

		// check if any extras have been received
		Bundle rcd = getIntent().getExtras();
		// Without extras there is no upc to submit, so the form reports an error and closes
		// without starting a database session.
		if (rcd == null) {
			// report the error
			Toast.makeText(context, "Internal scanning error", Toast.LENGTH_LONG).show();
			
    		// close the activity
			activity.finish();
		} else {
			// get the intent values and store in state variables
			upc = rcd.getString("upc");
			// upc and timeOfDay are passed back unchanged to Form_Scanbarcode after a successful
			// upload.
			timeOfDay = rcd.getInt("timeofday");
			
			// store the initial item name
			initialName = rcd.getString("name");
			
			// set defaults
    		pointsCalculated = false;
    		
    		// start the database for this activity
            app.startSession(23, activity, context);
		}
	}
	
    /**
     * Rebuilding the layout discards typed text, so all six fields are saved first and written
     * back after initViews. This also replaces the name that initViews resets to initialName.
     */
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
        // store current values in member variables
        nameText = PointCalcUtils.getTextOrEmpty(nameEdit);
        portionText = PointCalcUtils.getTextOrEmpty(portionEdit);
        proteinText = PointCalcUtils.getTextOrEmpty(proteinEdit);
        carbsText = PointCalcUtils.getTextOrEmpty(carbsEdit);
        fatText = PointCalcUtils.getTextOrEmpty(fatEdit);
        fiberText = PointCalcUtils.getTextOrEmpty(fiberEdit);

        initViews();

        nameEdit.setText(nameText);
        portionEdit.setText(portionText);
        proteinEdit.setText(proteinText);
        carbsEdit.setText(carbsText);
        fatEdit.setText(fatText);
        fiberEdit.setText(fiberText);
        
        super.onConfigurationChanged(newConfig);
    }
    
	@Override
	public boolean onSearchRequested() {
		// Inside a tab, the search request goes to the hosting TabActivity.
		if (getParent() instanceof TabActivity) {
			return getParent().onSearchRequested();
		} else {
			return super.onSearchRequested();
		}
	}
	
	/** Called when the activity is resumed. */
    protected void onResume() {
		// Session 23 is this form's slot in MyApplication; startSession reuses a slot that is
		// already started and only makes sure it is open.
		super.onResume();
    	
		// store activity
		activity = this;
		
		// store context
		context = this;
		
        // get the app context
        app = ((MyApplication)getApplication());
		
        // start the database for this activity
        app.startSession(23, activity, context);
        
		// initialise the views
		initViews();
    }

	// only let the framework manage cursors on API level 10 and below
	@Override
	public void startManagingCursor (Cursor c) {
	    // Above API 10 cursors passed here are not managed, so callers must close them themselves.
	    if (android.os.Build.VERSION.SDK_INT <= 10) {
	    	super.startManagingCursor(c);
	    }
	}
	
    /** Called when the activity looses focus. */
    @Override
	protected void onPause() {
        // Pausing ends the form: pending refreshes are cancelled, the dialog is dismissed, session
        // 23 is closed and the activity finishes, so leaving the screen discards any input.
        super.onPause();
        
		// stop the handler if it is running
		if(handler != null) {
			handler.removeCallbacks(uploadRunnable);
		}
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
        
        // get the app context
        app = ((MyApplication)activity.getApplication());
        
        // close the database for this activity
        app.endSession(23);
        
        // close the activity
        activity.finish();
    }
    
    /** Called when this activity is being destroyed. */
    @Override
	public void onDestroy() {
    	// endSession ignores an empty slot, so repeating the pause cleanup here does no harm.
    	super.onDestroy();

    	// stop the handler if it is running
		if(handler != null) {
			handler.removeCallbacks(uploadRunnable);
		}
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

        // get the app context
        app = ((MyApplication)activity.getApplication());
        
        // close the database for this activity
        app.endSession(23);
        
    }
    
    // this method is called each time the form is resumed or the device is rotated, and initialises all the controls etc
    private void initViews() {
		// set the view to the main thing
        // and do the interface setup
        setContentView(R.layout.activity_additemtoscanner);
        
        // A preference that parses to 0, the default, selects the phone keypad; any other value
        // selects a decimal number keyboard.
        int requiredInputType;
		
		// get the keyboard type preference and set an appropriate input type on edit controls with numeric input
		String keyboardType = PreferenceManager.getDefaultSharedPreferences(context).getString("keyboardPreference", "0");
		if (PointCalcUtils.parseIntOrZero(keyboardType) == 0) {
			requiredInputType = InputType.TYPE_CLASS_PHONE; // required telephone keyboard definition
		} else {
			requiredInputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL; // required numeric keyboard definition
		}

		// get references to all necessary controls
        nameEdit = (EditText)findViewById(R.id.edit_edt_scan_name);
        portionEdit = (EditText)findViewById(R.id.edit_edt_portion_name);
        proteinEdit = (EditText)findViewById(R.id.edit_scan_edt_protein);
        carbsEdit = (EditText)findViewById(R.id.edit_scan_edt_carbs);
        fatEdit = (EditText)findViewById(R.id.edit_scan_edt_fat);
        fiberEdit = (EditText)findViewById(R.id.edit_scan_edt_fiber);
        pointsView = (TextView)findViewById(R.id.edit_scan_txt_numpoints);
		okButton = (Button)findViewById(R.id.edit_scan_favourites_okbtn);
        calculateButton = (Button)findViewById(R.id.edit_scan_favourites_calculate);
        cancelButton = (Button)findViewById(R.id.edit_scan_favourites_cancelbtn);
        
		// setContentView creates new buttons each time, so listeners must be attached again on
		// every call.
		okButton.setOnClickListener(new SubmitItemClickListener(this));
		calculateButton.setOnClickListener(new BarcodeCalculateClickListener(this));
		cancelButton.setOnClickListener(new UploadCancelClickListener(this));
		
        // set an appropriate input type on edit controls with numeric input
        proteinEdit.setInputType(requiredInputType);
        carbsEdit.setInputType(requiredInputType);
        fatEdit.setInputType(requiredInputType);
        fiberEdit.setInputType(requiredInputType);
        
        // set the name to the name initially given
        nameEdit.setText("");
        // Runs on every resume, so the name returns to the intent's value; onConfigurationChanged
        // restores typed text afterwards.
        nameEdit.append(initialName);
                
        // add change listeners to the numeric inputs
        proteinEdit.addTextChangedListener(textWatcher);
        carbsEdit.addTextChangedListener(textWatcher);
        fatEdit.addTextChangedListener(textWatcher);
        fiberEdit.addTextChangedListener(textWatcher);
    }
    
    // mark the points value as not calculated
    static void clearPointsCalculated(Form_Uploadbarcode form) {
        // The points shown no longer match the inputs until showCalculatedPoints runs again.
        form.pointsCalculated = false;
    }
    
    // calculate the points from the entered values and show them
    static void showCalculatedPoints(Form_Uploadbarcode form) {
        // The result is shown in green and marks the points as calculated.
        String points = Float.toString(PointCalcUtils.calcPointsTotal(PointCalcUtils.parseFloatText(form.proteinEdit),
                PointCalcUtils.parseFloatText(form.carbsEdit), PointCalcUtils.parseFloatText(form.fatEdit),
                PointCalcUtils.parseFloatText(form.fiberEdit), 0.0f, 0.0f));
        form.pointsView.setText(points);
        form.pointsView.setTextColor(Color.GREEN);
        form.pointsCalculated = true;
    }
    
    // return to the scanner form if the upload succeeded, otherwise report the error
    static void onUploadFinished(Form_Uploadbarcode form) {
        // Success needs a readable first line plus at least one further line; a reply of only one
        // line is reported as a database error.
        if (form.uploadSucceeded && form.resultCount > 0) {
            // The scanner form is flagged and restarted with the same upc and time of day, and
            // this form finishes.
            Form_Scanbarcode.setResetOnResume(true);
            Intent intent = new Intent();
            intent.setClass(form.activity.getBaseContext(), Form_Scanbarcode.class);
            Bundle bundle = new Bundle();
            bundle.putString("upc", form.upc);
            bundle.putInt("timeofday", form.timeOfDay);
            intent.putExtras(bundle);
            form.activity.startActivity(intent);
            form.activity.finish();
        } else {
            Toast.makeText(context, R.string.scan_databaseerror, Toast.LENGTH_LONG).show();
        }
    }
    
    // submit the item details to the server and count the lines of the response
    static void uploadItem(Form_Uploadbarcode form) {
        // Results are reset first, so an exception at any point leaves uploadSucceeded false.
        form.uploadSucceeded = false;
        form.resultCount = 0;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet();
            String url = "http://www.barcodes.example/barcode31/submit.php?" + "upc=" + form.upc;
            // Name, serving and the nutrient values are URL-encoded as UTF-8.
            url = url + "&name=" + urlEncode(PointCalcUtils.getTextOrEmpty(form.nameEdit));
            url = url + "&serving=" + urlEncode(PointCalcUtils.getTextOrEmpty(form.portionEdit));
            url = url + "&protein=" + urlEncode(PointCalcUtils.getTextOrEmpty(form.proteinEdit));
            url = url + "&carbs=" + urlEncode(PointCalcUtils.getTextOrEmpty(form.carbsEdit));
            url = url + "&fat=" + urlEncode(PointCalcUtils.getTextOrEmpty(form.fatEdit));
            url = url + "&fiber=" + urlEncode(PointCalcUtils.getTextOrEmpty(form.fiberEdit));
            get.setURI(new URI(url));
            // The socket timeout is 10000 ms, 10 seconds of waiting for data; a timeout throws and
            // is caught below as a failure.
            get.getParams().setParameter("http.socket.timeout", new Integer(10000));
            InputStream content = client.execute(get).getEntity().getContent();
            Charset charset = Charset.forName("ISO-8859-1");
            CsvReader reader = new CsvReader(content, charset);
            try {
                // The first line is read but not counted; a reply of a first line and two more
                // gives resultCount 2.
                reader.readHeaders();
                form.uploadSucceeded = true;
            } catch (IOException e) {
                e.printStackTrace();
                form.uploadSucceeded = false;
                reader.close();
                reader = null;
            }
            if (form.uploadSucceeded) {
                try {
                    while (reader.readRecord()) {
                        form.resultCount++;
                    }
                } catch (IOException e) {
                    form.uploadSucceeded = false;
                    e.printStackTrace();
                    reader.close();
                    reader = null;
                }
                if (reader != null) {
                    reader.close();
                }
            }
        } catch (Exception e) {
            form.uploadSucceeded = false;
        }
        // The dialog is dismissed whether the upload succeeded or failed.
        if (form.progressDialog != null) {
            form.progressDialog.dismiss();
            form.progressDialog = null;
        }
    }
    
    /**
     * Encodes in form style, so spaces become '+': "Low fat" gives "Low+fat".
     */
    static String urlEncode(String value) {
    	String encoded = null;
    	try {
    	    encoded = URLEncoder.encode(value, "UTF-8");
    	} catch (UnsupportedEncodingException ignore) {
    	    // UTF-8 is always supported
    	}
    	return encoded;
    }
}
