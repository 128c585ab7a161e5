/*
 * Shows one day's healthy-check boxes, loads their stored state when created and writes it back on
 * each pause. onCreate fixes the date into calendar, opens session 15, builds the views through
 * initViews and decodes the stored ints into checks. saveSelections encodes the checks the same
 * way and passes them to updateHealthy with that same calendar. updateIcons turns per-group counts
 * of checked boxes into the visibility of one icon per group. Session 15 is started in onCreate
 * and onResume and ended in onPause and onDestroy, and onConfigurationChanged rebuilds the layout
 * while carrying the current checks across.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Calendar;

/**
 * Screen for ticking the healthy-check boxes of one day, chosen by the "dateValueYear",
 * "dateValueMonth" and "dateValueDay" extras. Each group of boxes is stored through session 15's
 * dailyDb as one int. In liquids, milk, vegetables and oils, box n sets bit n-1. Multiple
 * fruit and activity have a single box each and store plain 0 or 1.
 */
public class Form_TrackHealthyChecks extends Activity {

	/**
	 * Re-fetched in onPause, onResume and onDestroy; its sessions[15].dailyDb is the only store
	 * this screen reads from or writes to.
	 */
	private MyApplication app;
	/**
	 * Static, so it outlives a single instance and holds whichever instance last ran onCreate or
	 * onResume; it is set just before each startSession call that receives it.
	 */
	private static Context hostContext;
	/**
	 * Self-reference set in onCreate and onResume; used to fetch the application in onPause and
	 * onDestroy, to finish in onStop and as the activity handed to MenuHelper.
	 */
	Activity activity;
	/**
	 * The day being edited, built once in onCreate from the three extras and passed to both
	 * loadHealthy and updateHealthy, so loading and saving address the same record.
	 */
	private Calendar calendar;
	private int dateYear;
	private int dateMonth;
	private int dateDay;
	/**
	 * Starts true and is cleared on the first pass through onCreate, so the decode block there
	 * runs once per instance.
	 */
	private boolean initialLoad = true;
	/**
	 * Scratch array filled only by onConfigurationChanged; slots 0 to 5 hold the liquids, milk,
	 * vegetables, multiple fruit, oils and activity values in that order.
	 */
	private int[] bitmasks;
	// UI
	private ImageButton backButton;
	/**
	 * One icon per group; updateIcons shows each one once enough boxes in its group are checked.
	 */
	private ImageView liquidsIcon;
	private ImageView milkIcon;
	private ImageView vegIcon;
	private ImageView multiIcon;
	private ImageView oilIcon;
	private ImageView activityIcon;
	/**
	 * Every checkbox field is reassigned by each initViews call, so after a layout rebuild they
	 * refer to the new views.
	 */
	private CheckBox liquidCheckbox1;
	private CheckBox liquidCheckbox2;
	private CheckBox liquidCheckbox3;
	private CheckBox liquidCheckbox4;
	private CheckBox liquidCheckbox5;
	private CheckBox liquidCheckbox6;
	private CheckBox liquidCheckbox7;
	private CheckBox liquidCheckbox8;
	private CheckBox milkCheckbox1;
	private CheckBox milkCheckbox2;
	private CheckBox milkCheckbox3;
	private CheckBox vegCheckbox1;
	private CheckBox vegCheckbox2;
	private CheckBox vegCheckbox3;
	private CheckBox vegCheckbox4;
	private CheckBox vegCheckbox5;
	private CheckBox vegCheckbox6;
	private CheckBox vegCheckbox7;
	private CheckBox vegCheckbox8;
	private CheckBox multiCheckbox1;
	private CheckBox oilCheckbox1;
	private CheckBox oilCheckbox2;
	private CheckBox oilCheckbox3;
	private CheckBox activityCheckbox1;
	/**
	 * One listener instance, created with this activity and attached to all 24 boxes; because it
	 * is a final field, the same object is re-attached each time initViews rebuilds the layout.
	 */
	private final CompoundButton.OnCheckedChangeListener checkListener = new HealthyChecksToggleListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//////// RESTORE PROGRAM STATE ////////
		if (getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();
			// Bundle.getInt returns 0 for a missing key, so an absent extra yields 0 for that part
			// of the date.
			dateYear = extras.getInt("dateValueYear");
			dateMonth = extras.getInt("dateValueMonth");
			dateDay = extras.getInt("dateValueDay");
		} else {
			this.finish();
		}
		this.activity = this;
		Form_TrackHealthyChecks.hostContext = this;
		app = (MyApplication) getApplication();
		calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		// dateMonth goes straight into Calendar.set, so it must be zero-based (0 is January). The
		// same calendar is later passed to updateHealthy, so loading and saving use one date.
		calendar.set(dateYear, dateMonth, dateDay);
		//////// INITIALIZE THE SYSTEM ////////
		app.startSession(15, activity, hostContext);
		// The views must exist before the decode block below, which calls setChecked on the fields
		// initViews assigns.
		this.initViews();
		// loadHealthy receives the calendar that saveSelections later uses, so the getHealthyValue
		// reads below belong to the day being edited.
		app.sessions[15].dailyDb.loadHealthy(calendar);
		//////// LOAD THE PREVIOUS STATE ////////
		if (initialLoad) {
			initialLoad = false;
			// item types 2-7: liquids, milk, vegetables, multiple fruit, oils, activity
			int state_liquids = app.sessions[15].dailyDb.getHealthyValue(2);
			int state_milk = app.sessions[15].dailyDb.getHealthyValue(3);
			int state_veg = app.sessions[15].dailyDb.getHealthyValue(4);
			int state_multi = app.sessions[15].dailyDb.getHealthyValue(5);
			int state_oils = app.sessions[15].dailyDb.getHealthyValue(6);
			int state_activity = app.sessions[15].dailyDb.getHealthyValue(7);
			//////// LIQUIDS ////////
			if ((state_liquids & 0x01) == 1) {
				liquidCheckbox1.setChecked(true);
			}
			if (((state_liquids >> 1) & 0x01) == 1) {
				liquidCheckbox2.setChecked(true);
			}
			if (((state_liquids >> 2) & 0x01) == 1) {
				liquidCheckbox3.setChecked(true);
			}
			if (((state_liquids >> 3) & 0x01) == 1) {
				liquidCheckbox4.setChecked(true);
			}
			if (((state_liquids >> 4) & 0x01) == 1) {
				liquidCheckbox5.setChecked(true);
			}
			if (((state_liquids >> 5) & 0x01) == 1) {
				liquidCheckbox6.setChecked(true);
			}
			if (((state_liquids >> 6) & 0x01) == 1) {
				liquidCheckbox7.setChecked(true);
			}
			if (((state_liquids >> 7) & 0x01) == 1) {
				liquidCheckbox8.setChecked(true);
			}
			//////// MILK ////////
			if ((state_milk & 0x01) == 1) {
				milkCheckbox1.setChecked(true);
			}
			if (((state_milk >> 1) & 0x01) == 1) {
				milkCheckbox2.setChecked(true);
			}
			if (((state_milk >> 2) & 0x01) == 1) {
				milkCheckbox3.setChecked(true);
			}
			//////// VEGETABLES ////////
			if ((state_veg & 0x01) == 1) {
				vegCheckbox1.setChecked(true);
			}
			if (((state_veg >> 1) & 0x01) == 1) {
				vegCheckbox2.setChecked(true);
			}
			if (((state_veg >> 2) & 0x01) == 1) {
				vegCheckbox3.setChecked(true);
			}
			if (((state_veg >> 3) & 0x01) == 1) {
				vegCheckbox4.setChecked(true);
			}
			if (((state_veg >> 4) & 0x01) == 1) {
				vegCheckbox5.setChecked(true);
			}
			if (((state_veg >> 5) & 0x01) == 1) {
				vegCheckbox6.setChecked(true);
			}
			if (((state_veg >> 6) & 0x01) == 1) {
				vegCheckbox7.setChecked(true);
			}
			if (((state_veg >> 7) & 0x01) == 1) {
				vegCheckbox8.setChecked(true);
			}
			//////// MULTIPLE FRUIT ////////
			if (state_multi == 0) {
				multiCheckbox1.setChecked(false);
			}
			if (state_multi == 1) {
				multiCheckbox1.setChecked(true);
			}
			//////// OILS ////////
			if ((state_oils & 0x01) == 1) {
				oilCheckbox1.setChecked(true);
			}
			if (((state_oils >> 1) & 0x01) == 1) {
				oilCheckbox2.setChecked(true);
			}
			if (((state_oils >> 2) & 0x01) == 1) {
				oilCheckbox3.setChecked(true);
			}
			//////// ACTIVITY ////////
			if (state_activity == 0) {
				activityCheckbox1.setChecked(false);
			}
			if (state_activity == 1) {
				activityCheckbox1.setChecked(true);
			}
		}
		// Refreshed once after decoding, so the icon visibility matches the restored boxes before
		// the screen appears.
		updateIcons();
	}
	
	@Override
	public void onStop() {		
		// Finishing here means the screen does not stay in the back stack once it is no longer
		// visible; onPause has already run by this point and saved the checks.
		this.activity.finish();
		super.onStop();
	}
	
	/**
	 * Delegates to the framework only on API level 10 or lower; on newer levels the call does
	 * nothing, so no cursor is managed by this activity.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void startManagingCursor(Cursor c) {
		if (Build.VERSION.SDK_INT <= 10) {
			super.startManagingCursor(c);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The checks are saved before endSession(15), so the write through session 15's dailyDb
		// happens before that session is ended.
		this.app = (MyApplication) this.activity.getApplication();
		//////// SAVE ALL CHECKBOX VALUES ////////
		this.saveSelections();
		//////// CLEANUP ////////
		app.endSession(15);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-points activity and hostContext at this instance and starts session 15 again, pairing
		// with the endSession in onPause.
		this.activity = this;
		Form_TrackHealthyChecks.hostContext = this;
		this.app = (MyApplication) getApplication();
		//////// INITIALIZE THE SYSTEM ////////
		app.startSession(15, activity, hostContext);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends session 15 after the framework's own teardown; the application is fetched again
		// through the activity field.
		this.app = (MyApplication) this.activity.getApplication();
		//////// CLEANUP ////////
		app.endSession(15);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Runs instead of a restart when the activity handles a configuration change itself.
		// initViews calls setContentView and replaces every view, so the current checks are first
		// captured as masks, using the same encoding as saveSelections, and then replayed onto the
		// new boxes.
		super.onConfigurationChanged(newConfig);
		//////// COLLECT ALL THE CHECKBOX SELECTIONS INTO ARRAY FIRST!!! ////////
	    //////// LIQUIDS ////////
		int selectedCount_liquids = 0;
		// Box n contributes 1 << (n-1). For example, checks on boxes 2, 4 and 8 give 0x02 | 0x08 |
		// 0x80 = 0x8A (138).
		if (liquidCheckbox1.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x01;
		if (liquidCheckbox2.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x02;
		if (liquidCheckbox3.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x04;
		if (liquidCheckbox4.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x08;
		if (liquidCheckbox5.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x10;
		if (liquidCheckbox6.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x20;
		if (liquidCheckbox7.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x40;
		if (liquidCheckbox8.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x80;
		//////// MILK ////////
		int selectedCount_milk = 0;
		if (milkCheckbox1.isChecked()) selectedCount_milk = selectedCount_milk | 0x01;
		if (milkCheckbox2.isChecked()) selectedCount_milk = selectedCount_milk | 0x02;
		if (milkCheckbox3.isChecked()) selectedCount_milk = selectedCount_milk | 0x04;
		//////// VEGETABLES ////////
		int selectedCount_veg = 0;
		if (vegCheckbox1.isChecked()) selectedCount_veg = selectedCount_veg | 0x01;
		if (vegCheckbox2.isChecked()) selectedCount_veg = selectedCount_veg | 0x02;
		if (vegCheckbox3.isChecked()) selectedCount_veg = selectedCount_veg | 0x04;
		if (vegCheckbox4.isChecked()) selectedCount_veg = selectedCount_veg | 0x08;
		if (vegCheckbox5.isChecked()) selectedCount_veg = selectedCount_veg | 0x10;
		if (vegCheckbox6.isChecked()) selectedCount_veg = selectedCount_veg | 0x20;
		if (vegCheckbox7.isChecked()) selectedCount_veg = selectedCount_veg | 0x40;
		if (vegCheckbox8.isChecked()) selectedCount_veg = selectedCount_veg | 0x80;
		//////// MULTIPLE FRUIT ////////
		int selectedCount_multi = 0;
		if (multiCheckbox1.isChecked()) selectedCount_multi = 1;
		//////// OILS ////////
		int selectedCount_oils = 0;
		if (oilCheckbox1.isChecked()) selectedCount_oils = selectedCount_oils | 0x01;
		if (oilCheckbox2.isChecked()) selectedCount_oils = selectedCount_oils | 0x02;
		if (oilCheckbox3.isChecked()) selectedCount_oils = selectedCount_oils | 0x04;
		//////// ACTIVITY ////////
		int selectedCount_activity = 0;
		if (activityCheckbox1.isChecked()) selectedCount_activity = 1;
		//////// STORE ALL THE CHECKBOX VALUES INTO ARRAY ////////
		this.bitmasks = new int[10];
		this.bitmasks[0] = selectedCount_liquids;
		this.bitmasks[1] = selectedCount_milk;
		this.bitmasks[2] = selectedCount_veg;
		this.bitmasks[3] = selectedCount_multi;
		this.bitmasks[4] = selectedCount_oils;
		this.bitmasks[5] = selectedCount_activity;
		//////// RESTORE SCREEN PROPERTIES ////////
		initViews(); //creates object references for the new screen
		int newState_liquids = bitmasks[0];
		int newState_milk = bitmasks[1];
		int newState_veg = bitmasks[2];
		int newState_multi = bitmasks[3];
		int newState_oils = bitmasks[4];
		int newState_activity = bitmasks[5];
		//////// LIQUIDS ////////
		if ((newState_liquids & 0x01) == 1) {
			liquidCheckbox1.setChecked(true);
		}
		if (((newState_liquids >> 1) & 0x01) == 1) {
			liquidCheckbox2.setChecked(true);
		}
		if (((newState_liquids >> 2) & 0x01) == 1) {
			liquidCheckbox3.setChecked(true);
		}
		if (((newState_liquids >> 3) & 0x01) == 1) {
			liquidCheckbox4.setChecked(true);
		}
		if (((newState_liquids >> 4) & 0x01) == 1) {
			liquidCheckbox5.setChecked(true);
		}
		if (((newState_liquids >> 5) & 0x01) == 1) {
			liquidCheckbox6.setChecked(true);
		}
		if (((newState_liquids >> 6) & 0x01) == 1) {
			liquidCheckbox7.setChecked(true);
		}
		if (((newState_liquids >> 7) & 0x01) == 1) {
			liquidCheckbox8.setChecked(true);
		}
		//////// MILK ////////
		if ((newState_milk & 0x01) == 1) {
			milkCheckbox1.setChecked(true);
		}
		if (((newState_milk >> 1) & 0x01) == 1) {
			milkCheckbox2.setChecked(true);
		}
		if (((newState_milk >> 2) & 0x01) == 1) {
			milkCheckbox3.setChecked(true);
		}
		//////// VEGETABLES ////////
		if ((newState_veg & 0x01) == 1) {
			vegCheckbox1.setChecked(true);
		}
		if (((newState_veg >> 1) & 0x01) == 1) {
			vegCheckbox2.setChecked(true);
		}
		if (((newState_veg >> 2) & 0x01) == 1) {
			vegCheckbox3.setChecked(true);
		}
		if (((newState_veg >> 3) & 0x01) == 1) {
			vegCheckbox4.setChecked(true);
		}
		if (((newState_veg >> 4) & 0x01) == 1) {
			vegCheckbox5.setChecked(true);
		}
		if (((newState_veg >> 5) & 0x01) == 1) {
			vegCheckbox6.setChecked(true);
		}
		if (((newState_veg >> 6) & 0x01) == 1) {
			vegCheckbox7.setChecked(true);
		}
		if (((newState_veg >> 7) & 0x01) == 1) {
			vegCheckbox8.setChecked(true);
		}
		//////// MULTIPLE FRUIT ////////
		if (newState_multi == 0) {
			multiCheckbox1.setChecked(false);
		}
		if (newState_multi == 1) {
			multiCheckbox1.setChecked(true);
		}
		//////// OILS ////////
		if ((newState_oils & 0x01) == 1) {
			oilCheckbox1.setChecked(true);
		}
		if (((newState_oils >> 1) & 0x01) == 1) {
			oilCheckbox2.setChecked(true);
		}
		if (((newState_oils >> 2) & 0x01) == 1) {
			oilCheckbox3.setChecked(true);
		}
		//////// ACTIVITY ////////
		if (newState_activity == 0) {
			activityCheckbox1.setChecked(false);
		}
		if (newState_activity == 1) {
			activityCheckbox1.setChecked(true);
		}
		// initViews also bound new icon views, so their visibility is recomputed here from the
		// restored boxes.
		updateIcons();
	}
	
	@Override
	public boolean onSearchRequested() {
	    // When this activity runs as a tab inside a TabActivity, the search request goes to that
	    // parent; otherwise the default handling applies.
	    if (getParent() != null && getParent() instanceof TabActivity) {
	        return getParent().onSearchRequested();
	    } else {
	        return super.onSearchRequested();
	    }
	}
	
	/**
	 * Counts checked boxes per group rather than reading masks, then shows each icon only when its
	 * threshold is met: liquids 6 of 8, milk 2 of 3, vegetables 5 of 8, oils 2 of 3, and the
	 * single multiple-fruit and activity boxes when checked. Hidden icons use INVISIBLE, which
	 * keeps their layout space. It reads the current view fields, so it must run after initViews.
	 */
	final void updateIcons() {
		//////// LIQUIDS ////////
		int selectedCount_liquids = 0;
		if (liquidCheckbox1.isChecked()) selectedCount_liquids = selectedCount_liquids + 1;
		if (liquidCheckbox2.isChecked()) selectedCount_liquids = selectedCount_liquids + 1;
		if (liquidCheckbox3.isChecked()) selectedCount_liquids = selectedCount_liquids + 1;
		if (liquidCheckbox4.isChecked()) selectedCount_liquids = selectedCount_liquids + 1;
		if (liquidCheckbox5.isChecked()) selectedCount_liquids = selectedCount_liquids + 1;
		if (liquidCheckbox6.isChecked()) selectedCount_liquids = selectedCount_liquids + 1;
		if (liquidCheckbox7.isChecked()) selectedCount_liquids = selectedCount_liquids + 1;
		if (liquidCheckbox8.isChecked()) selectedCount_liquids = selectedCount_liquids + 1;
		//////// MILK ////////
		int selectedCount_milk = 0;
		if (milkCheckbox1.isChecked()) selectedCount_milk = selectedCount_milk + 1;
		if (milkCheckbox2.isChecked()) selectedCount_milk = selectedCount_milk + 1;
		if (milkCheckbox3.isChecked()) selectedCount_milk = selectedCount_milk + 1;
		//////// VEGETABLES ////////
		int selectedCount_veg = 0;
		if (vegCheckbox1.isChecked()) selectedCount_veg = selectedCount_veg + 1;
		if (vegCheckbox2.isChecked()) selectedCount_veg = selectedCount_veg + 1;
		if (vegCheckbox3.isChecked()) selectedCount_veg = selectedCount_veg + 1;
		if (vegCheckbox4.isChecked()) selectedCount_veg = selectedCount_veg + 1;
		if (vegCheckbox5.isChecked()) selectedCount_veg = selectedCount_veg + 1;
		if (vegCheckbox6.isChecked()) selectedCount_veg = selectedCount_veg + 1;
		if (vegCheckbox7.isChecked()) selectedCount_veg = selectedCount_veg + 1;
		if (vegCheckbox8.isChecked()) selectedCount_veg = selectedCount_veg + 1;
		//////// MULTIPLE FRUIT ////////
		int selectedCount_multi = 0;
		if (multiCheckbox1.isChecked()) selectedCount_multi = 1;
		//////// OILS ////////
		int selectedCount_oils = 0;
		if (oilCheckbox1.isChecked()) selectedCount_oils = selectedCount_oils + 1;
		if (oilCheckbox2.isChecked()) selectedCount_oils = selectedCount_oils + 1;
		if (oilCheckbox3.isChecked()) selectedCount_oils = selectedCount_oils + 1;
		//////// ACTIVITY ////////
		int selectedCount_activity = 0;
		if (activityCheckbox1.isChecked()) selectedCount_activity = 1;
		//////// LIQUIDS ////////
		if (selectedCount_liquids >= 6) {
			liquidsIcon.setVisibility(View.VISIBLE);
		} else {
			liquidsIcon.setVisibility(View.INVISIBLE);
		}
		//////// MILK ////////
		if (selectedCount_milk >= 2) {
			milkIcon.setVisibility(View.VISIBLE);
		} else {
			milkIcon.setVisibility(View.INVISIBLE);
		}
		//////// VEGETABLES ////////
		if (selectedCount_veg >= 5) {
			vegIcon.setVisibility(View.VISIBLE);
		} else {
			vegIcon.setVisibility(View.INVISIBLE);
		}
		//////// MULTIPLE FRUIT ////////
		if (selectedCount_multi > 0) {
			multiIcon.setVisibility(View.VISIBLE);
		} else {
			multiIcon.setVisibility(View.INVISIBLE);
		}
		//////// OILS ////////
		if (selectedCount_oils >= 2) {
			oilIcon.setVisibility(View.VISIBLE);
		} else {
			oilIcon.setVisibility(View.INVISIBLE);
		}
		//////// ACTIVITY ////////
		if (selectedCount_activity > 0) {
			activityIcon.setVisibility(View.VISIBLE);
		} else {
			activityIcon.setVisibility(View.INVISIBLE);
		}
	}
	
	private void initViews() {
	    // Each call replaces the whole content view and binds all icon, checkbox and back-button
	    // fields anew. That is why onConfigurationChanged captures the checks before calling it,
	    // and why the listeners are attached again on every call.
	    setContentView(R.layout.activity_health_choices);
        liquidsIcon = (ImageView) findViewById(R.id.health_liquids_icon_ok);
		milkIcon = (ImageView) findViewById(R.id.health_milk_icon_ok);
		vegIcon = (ImageView) findViewById(R.id.health_veg_icon_ok);
		multiIcon = (ImageView) findViewById(R.id.health_multi_icon_ok);
		oilIcon = (ImageView) findViewById(R.id.health_oil_icon_ok);
		activityIcon = (ImageView) findViewById(R.id.health_activity_icon_ok);
		liquidCheckbox1 = (CheckBox) findViewById(R.id.health_liquid_1);
		liquidCheckbox2 = (CheckBox) findViewById(R.id.health_liquid_2);
		liquidCheckbox3 = (CheckBox) findViewById(R.id.health_liquid_3);
		liquidCheckbox4 = (CheckBox) findViewById(R.id.health_liquid_4);
		liquidCheckbox5 = (CheckBox) findViewById(R.id.health_liquid_5);
		liquidCheckbox6 = (CheckBox) findViewById(R.id.health_liquid_6);
		liquidCheckbox7 = (CheckBox) findViewById(R.id.health_liquid_7);
		liquidCheckbox8 = (CheckBox) findViewById(R.id.health_liquid_8);
		milkCheckbox1 = (CheckBox) findViewById(R.id.health_milk_1);
		milkCheckbox2 = (CheckBox) findViewById(R.id.health_milk_2);
		milkCheckbox3 = (CheckBox) findViewById(R.id.health_milk_3);
		vegCheckbox1 = (CheckBox) findViewById(R.id.health_veg_1);
		vegCheckbox2 = (CheckBox) findViewById(R.id.health_veg_2);
		vegCheckbox3 = (CheckBox) findViewById(R.id.health_veg_3);
		vegCheckbox4 = (CheckBox) findViewById(R.id.health_veg_4);
		vegCheckbox5 = (CheckBox) findViewById(R.id.health_veg_5);
		vegCheckbox6 = (CheckBox) findViewById(R.id.health_veg_6);
		vegCheckbox7 = (CheckBox) findViewById(R.id.health_veg_7);
		vegCheckbox8 = (CheckBox) findViewById(R.id.health_veg_8);
		multiCheckbox1 = (CheckBox) findViewById(R.id.health_multi_1);
		oilCheckbox1 = (CheckBox) findViewById(R.id.health_oil_1);
		oilCheckbox2 = (CheckBox) findViewById(R.id.health_oil_2);
		oilCheckbox3 = (CheckBox) findViewById(R.id.health_oil_3);
		activityCheckbox1 = (CheckBox) findViewById(R.id.health_activity_1);
		backButton = (ImageButton) findViewById(R.id.health_back_button);
		// Each inflation gives the new back button a fresh CloseScreenClickListener built with
		// this activity.
		backButton.setOnClickListener(new CloseScreenClickListener(this));
		// All boxes share checkListener, so a toggle in any group reaches the same handler.
		liquidCheckbox1.setOnCheckedChangeListener(checkListener);
		liquidCheckbox2.setOnCheckedChangeListener(checkListener);
		liquidCheckbox3.setOnCheckedChangeListener(checkListener);
		liquidCheckbox4.setOnCheckedChangeListener(checkListener);
		liquidCheckbox5.setOnCheckedChangeListener(checkListener);
		liquidCheckbox6.setOnCheckedChangeListener(checkListener);
		liquidCheckbox7.setOnCheckedChangeListener(checkListener);
		liquidCheckbox8.setOnCheckedChangeListener(checkListener);
		milkCheckbox1.setOnCheckedChangeListener(checkListener);
		milkCheckbox2.setOnCheckedChangeListener(checkListener);
		milkCheckbox3.setOnCheckedChangeListener(checkListener);
		vegCheckbox1.setOnCheckedChangeListener(checkListener);
		vegCheckbox2.setOnCheckedChangeListener(checkListener);
		vegCheckbox3.setOnCheckedChangeListener(checkListener);
		vegCheckbox4.setOnCheckedChangeListener(checkListener);
		vegCheckbox5.setOnCheckedChangeListener(checkListener);
		vegCheckbox6.setOnCheckedChangeListener(checkListener);
		vegCheckbox7.setOnCheckedChangeListener(checkListener);
		vegCheckbox8.setOnCheckedChangeListener(checkListener);
		multiCheckbox1.setOnCheckedChangeListener(checkListener);
		oilCheckbox1.setOnCheckedChangeListener(checkListener);
		oilCheckbox2.setOnCheckedChangeListener(checkListener);
		oilCheckbox3.setOnCheckedChangeListener(checkListener);
		activityCheckbox1.setOnCheckedChangeListener(checkListener);
	}
	
	/**
	 * Packs the boxes into one int per group, with box n at bit n-1 and multiple fruit and
	 * activity as 0 or 1, then hands all six values to updateHealthy with the day's calendar. For
	 * example, liquid boxes 1, 2 and 8 checked give 0x01 | 0x02 | 0x80 = 0x83 (131). It reads the
	 * live checkbox fields, so it reflects the layout that initViews built last.
	 */
	final void saveSelections() {
		//////// LIQUIDS ////////
		int selectedCount_liquids = 0;
		if (liquidCheckbox1.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x01;
		if (liquidCheckbox2.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x02;
		if (liquidCheckbox3.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x04;
		if (liquidCheckbox4.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x08;
		if (liquidCheckbox5.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x10;
		if (liquidCheckbox6.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x20;
		if (liquidCheckbox7.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x40;
		if (liquidCheckbox8.isChecked()) selectedCount_liquids = selectedCount_liquids | 0x80;
		//////// MILK ////////
		int selectedCount_milk = 0;
		if (milkCheckbox1.isChecked()) selectedCount_milk = selectedCount_milk | 0x01;
		if (milkCheckbox2.isChecked()) selectedCount_milk = selectedCount_milk | 0x02;
		if (milkCheckbox3.isChecked()) selectedCount_milk = selectedCount_milk | 0x04;
		//////// VEGETABLES ////////
		int selectedCount_veg = 0;
		if (vegCheckbox1.isChecked()) selectedCount_veg = selectedCount_veg | 0x01;
		if (vegCheckbox2.isChecked()) selectedCount_veg = selectedCount_veg | 0x02;
		if (vegCheckbox3.isChecked()) selectedCount_veg = selectedCount_veg | 0x04;
		if (vegCheckbox4.isChecked()) selectedCount_veg = selectedCount_veg | 0x08;
		if (vegCheckbox5.isChecked()) selectedCount_veg = selectedCount_veg | 0x10;
		if (vegCheckbox6.isChecked()) selectedCount_veg = selectedCount_veg | 0x20;
		if (vegCheckbox7.isChecked()) selectedCount_veg = selectedCount_veg | 0x40;
		if (vegCheckbox8.isChecked()) selectedCount_veg = selectedCount_veg | 0x80;
		//////// MULTIPLE FRUIT ////////
		int selectedCount_multi = 0;
		if (multiCheckbox1.isChecked()) selectedCount_multi = 1;
		//////// OILS ////////
		int selectedCount_oils = 0;
		if (oilCheckbox1.isChecked()) selectedCount_oils = selectedCount_oils | 0x01;
		if (oilCheckbox2.isChecked()) selectedCount_oils = selectedCount_oils | 0x02;
		if (oilCheckbox3.isChecked()) selectedCount_oils = selectedCount_oils | 0x04;
		//////// ACTIVITY ////////
		int selectedCount_activity = 0;
		if (activityCheckbox1.isChecked()) selectedCount_activity = 1;
		//////// STORE ALL THE CHECKBOX VALUES INTO RECORD ////////
		app.sessions[15].dailyDb.updateHealthy(calendar,
				                                                 selectedCount_liquids,
				                                                 selectedCount_milk,
				                                                 selectedCount_veg,
				                                                 selectedCount_multi,
				                                                 selectedCount_oils,
				                                                 selectedCount_activity);
	}
	
	////////////////////// MENU SUPPORT METHODS //////////////////////
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// MenuHelper adds its items first; the return value of super then decides whether the menu
		// is displayed.
		MenuHelper.createMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Because || short-circuits, the superclass sees the item only when MenuHelper.handleItem
		// returns false; handleItem receives the activity field rather than this.
		return MenuHelper.handleItem(item, activity) || super.onOptionsItemSelected(item);
	}
}
