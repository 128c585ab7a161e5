/*
 * Static helpers for the points calculator. Several formulas scale nutrients or energy to the
 * eaten portion and snap the result to a half or whole point. Daily allowance formulas are clamped
 * to 26..71, with an optional bonus and a weekly adjustment. Parsers turn empty or bad text into
 * zero or an empty string. Date helpers handle ISO strings, whole-day gaps and week numbers.
 * Shared state is the ISO_DATE_FORMAT instance and the public non-final Integer fields;
 * calcPointsTotal reads OPTION_ZERO_B on every call to choose its formula.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

final class PointCalcUtils 
{
    public static final Integer SEX_OPTION_0 = 0;
    public static final Integer SEX_OPTION_1 = 1;
    public static final Integer SEX_OPTION_2 = 2;
    public static final Integer SEX_OPTION_3 = 3;
    public static final Integer SEX_OPTION_4 = 4;
    public static final Integer SEX_OPTION_5 = 5;
    
    public static final Integer DAY_OPTION_0 = 0;
    public static final Integer DAY_OPTION_1 = 1;
    public static final Integer DAY_OPTION_2 = 2;
    public static final Integer DAY_OPTION_3 = 3;
    public static final Integer DAY_OPTION_4 = 4;
    public static final Integer DAY_OPTION_5 = 5;
    public static final Integer DAY_OPTION_6 = 6;
    
    public static final Integer UNIT_OPTION_0 = 0;
    public static final Integer UNIT_OPTION_1 = 1;
    public static final Integer UNIT_OPTION_2 = 2;
    public static final Integer UNIT_OPTION_3 = 3;
    public static final Integer UNIT_OPTION_4 = 4;
 
    public static final Integer ACTIVITY_OPTION_0 = 0; 
    public static final Integer ACTIVITY_OPTION_1 = 1;
    public static final Integer ACTIVITY_OPTION_2 = 2;

    private static Integer MODE_DEFAULT = 0;
    public static final Integer SPEED_OPTION_1 = 1;
    public static final Integer ZERO_OPTION = 0;
    public static final Integer ONE_OPTION = 1;
    private static Integer MODE_TWO = 2;
    public static final Integer THREE_OPTION = 3;
    private static Integer MODE_FOUR = 4;
    private static Integer MODE_FIVE = 5;
    public static final Integer SIX_OPTION = 6;
    public static final Integer SEVEN_OPTION = 7;
    /**
     * Aliases: DEFAULT_OPTION holds the same Integer as ZERO_OPTION (0), and DEFAULT_CHOICE the
     * same as SEVEN_OPTION (7).
     */
    public static final Integer DEFAULT_OPTION = ZERO_OPTION;
    public static final Integer DEFAULT_CHOICE = SEVEN_OPTION;
    private static Integer OFFSET_ZERO = 0;
    /**
     * Integer.valueOf receives the char '1' widened to int, so this holds 49, its character code,
     * not 1.
     */
    public static final Integer CODE_49 = Integer.valueOf('1');
    private static Integer LIMIT_35 = 35;
    public static final Integer PAIR_OPTION_0 = 0;
    public static final Integer PAIR_OPTION_1 = 1;
    public static final Integer PAIR_OPTION_2 = 2;
    public static final Integer PAIR_OPTION_3 = 3;
    public static final Integer PAIR_OPTION_4 = 4;
    public static final Integer PAIR_OPTION_5 = 5;
    public static final Integer PAIR_OPTION_6 = 6;
    public static final Integer PAIR_OPTION_7 = 7;
    public static final Integer FILL_OPTION_0 = 0;
    public static final Integer FILL_OPTION_1 = 1;
    /**
     * Added to a daily target after the 26..71 clamp when addBonus is true, so a bonused target
     * can reach 77 before any weekly adjustment.
     */
    private static Integer POINTS_BONUS = 6;
    public static final Integer STEP_OPTION_0 = 0;
    private static Integer MODE_ONE = 1;
    private static Integer MODE_ZERO = 0;
    private static Integer MODE_ONE_B = 1;
    /**
     * The values do not follow the suffixes: STEP_OPTION_1 is 2, while STEP_OPTION_2 and
     * STEP_OPTION_3 are both 1.
     */
    public static final Integer STEP_OPTION_1 = 2;
    private static Integer MODE_ZERO_B = 0;
    public static final Integer STEP_OPTION_2 = 1;
    private static Integer MODE_TWO_B = 2;
    private static Integer MODE_ZERO_C = 0;
    public static final Integer STEP_OPTION_3 = 1;
    public static final Integer ROUND_OPTION_0 = 0;
    public static final Integer ROUND_OPTION_1 = 1;
    public static final Integer SCALE_OPTION_0 = 0;
    public static final Integer SCALE_OPTION_1 = 1;
    public static final Integer SCALE_OPTION_2 = 2;
    /**
     * Returned by calcWeekOfYear and calcWeekFromDate for a day that falls in no counted week.
     * Check for it before using a week number.
     */
    public static final Integer INVALID_WEEK = 99;
    public static final Integer LEVEL_OPTION_0 = 0;
    public static final Integer LEVEL_OPTION_1 = 1;
    public static final Integer LEVEL_OPTION_2 = 2;
    public static final Integer LIMIT_7 = 7;
    public static final Integer LIMIT_16 = 16;
    private static Integer CHOICE_THREE = 3;
    /**
     * Public, mutable and starting at 0, so any class can reassign it.
     */
    public static Integer weeklyAllowance = 0;
    /**
     * Mutable global read by calcPointsTotal to pick its formula; a value of 3 or 6 switches fibre
     * from subtracting to adding.
     */
    public static Integer OPTION_ZERO_B = 0;
    /**
     * Public and non-final like OPTION_ZERO_B, so code elsewhere can change these values at run
     * time.
     */
    public static Integer LIMIT_22 = 22;
    public static Integer LIMIT_23 = 23;
    public static Integer LIMIT_9 = 9;
    public static Integer OPTION_ONE_B = 1;

    // Points types of the diary and favourites rows (typeofpoints column).
    public static final Integer TYPE_CALORIES_SATFAT = 0;
    public static final Integer TYPE_CALORIES_FAT_FIBER = 1;
    public static final Integer TYPE_KILOJOULES_FAT = 2;
    public static final Integer TYPE_NUTRIENTS = 3;
    public static final Integer TYPE_POINTS_ONLY = 4;
    // Points modes (override column): 0 calculated from nutrients, 1 zero points, 2 fixed points.
    public static final Integer OVERRIDE_MARKED = 2;
    /**
     * Refers to the same Integer object as OVERRIDE_MARKED, value 2.
     */
    public static final Integer KILOJOULE_OPTION = OVERRIDE_MARKED;
    /**
     * Unboxed from OVERRIDE_MARKED when the class initialises, giving the int 2.
     */
    public static final int defaultOverride = OVERRIDE_MARKED;
    // Setup and settings codes.
    public static final Integer SEX_MALE = 0;
    public static final Integer SEX_FEMALE = 1;
    public static final Integer COUNTRY_UK_POINTS = 0;
    public static final Integer COUNTRY_USA_POINTS = 1;
    public static final Integer COUNTRY_OZ_POINTS = 2;
    public static final Integer GOAL_MEASUREMENT_DEFAULT = 0;
    public static final Integer TRACKING_ACTIVITY_DEFAULT = 0;
    public static final Integer SWAPPING_DEFAULT = 0;
    public static final Integer WEIGH_IN_ENTRY = 0;
    public static final Integer MEASURE_OPTION_0 = 0;
    public static final Integer MEASURE_CM = 0;
    public static final Integer MEASURE_INCH = 1;
    /** 1 = the Google market, else the Amazon appstore. */
    public static final int marketType = 1;
    // calc area constants
    /** Override code of points calculated from the nutrients. */
    public static final Integer VARIANT_CALCULATED = 0;
    /** Daily allowance form: goal spinner position (maintain weight) whose allowance gets no bonus. */
    public static final Integer GOAL_MAINTAIN = 0;

    // diary area constants
    /** foodweight code of a row without a portion unit: one past the eight unit names (0 to 7). */
    public static final int PORTION_TYPE_NONE = 8;

    // fooddb area constants
    /** Points mode (override column) 1: a zero points food. */
    public static final Integer TYPE_SIMPLE = 1;
    /** Country setting of the UK ProPoints plan (its foods and restaurants). */
    public static final Integer REGION_UK = 3;
    /** Entries of R.array.fixedFoodWeights and R.array.fixedServingTypes. */
    public static final Integer LIMIT_FIXED_WEIGHTS = 4;
    public static final Integer LIMIT_SERVING_TYPES = 4;
    /** Points of a fixed-points online row, whose protein column carries the points. */
    static float fixedPoints(float points) {
        // Returns its argument unchanged, with no scaling or rounding: 3.7 stays 3.7.
        return points;
    }

    // fav area constants
    // Points modes of the override column besides OVERRIDE_MARKED (fixed portion).
    public static final Integer MODE_CALCULATED = 0;
    public static final Integer MODE_ZERO_POINTS = 1;

    // goals area constants
    /** Value of the "loseMaintain" preference that means maintaining the weight (0 = losing). */
    public static final Integer MAINTAIN_WEIGHT = 1;

    // extras area constants
    
    private static SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    
    static float calcPointsPerServing(float calories, float fat, float fibre, float servsize, float actualserv) {
    	// Scales by actualserv/servsize only when both are positive; if either is zero or below,
    	// the nutrients are used as entered. For example, servsize 100 and actualserv 150 multiply
    	// each value by 1.5.
    	if(servsize > 0.0f && actualserv > 0.0f) {
    		float multBy = actualserv / servsize;
    		calories *= multBy; fat *= multBy; fibre *= multBy;
    	}
    	// Fibre is capped at 4 before dividing by 5, so it subtracts at most 0.8. There is no
    	// floor at zero: fibre 2 with no calories or fat gives -0.4, which rounds to -0.5.
    	final float MAX_FIBRE = 4.0f, CALORIE_DIVISOR = 50.0f, FAT_DIVISOR = 12.0f, FIBRE_DIVISOR = 5.0f;
    	// Each term is skipped when its input is zero or negative, so only a positive fibre can
    	// lower the total.
    	float points = (calories > 0.0f ? calories / CALORIE_DIVISOR : 0.0f) + (fat > 0.0f ? fat / FAT_DIVISOR : 0.0f) - (fibre > 0.0f ? (fibre > MAX_FIBRE ? MAX_FIBRE : fibre) / FIBRE_DIVISOR : 0.0f);
    	// Math.floor rounds toward negative infinity, so the fraction in diffs is always from 0 up
    	// to below 1, negative totals included.
    	float roundPoints = (float) Math.floor(points);
    	float diffs = points - roundPoints;
    	// Snaps to the nearest half: a fraction below .25 rounds down, .25 up to .75 becomes .5,
    	// and .75 or more rounds up. Example: calories 10, fat 30, fibre 2 gives 0.2+2.5-0.4=2.3,
    	// which becomes 2.5.
    	if(diffs < 0.25) diffs = 0.0f;
    	else if(diffs >= 0.25 && diffs < 0.75) diffs = 0.5f;
    	else diffs = 1.0f;
    	points = roundPoints + diffs;
    	return points;
	}
    
    static float calcPointsFromEnergy(float kj, float fat, float servsize, float actualserv) {
    	// Same scaling rule as calcPointsPerServing: it applies only when servsize and actualserv
    	// are both positive.
    	if(servsize > 0.0f && actualserv > 0.0f) {
    		float multBy = actualserv / servsize;
    		kj *= multBy; fat *= multBy;
    	} 
    	// kj/4.184 converts to kcal, then divides by 70. Example: 1464.4 kJ gives 350 kcal, which
    	// is 5.0; fat 10 adds 2.5, for 7.5.
    	float kjPerKcal = 4.184f, fatDivisor = 4.0f, kcalDivisor = 70.0f;
    	// Both terms are skipped unless positive and neither subtracts, so the result is never
    	// negative.
    	float points = (fat > 0.0f ? fat / fatDivisor : 0.0f) + (kj > 0.0f ? (kj / kjPerKcal / kcalDivisor ) : 0.0f);
    	float roundPoints = (float) Math.floor(points);
    	float diffs = points - roundPoints;
    	// Half-point snapping identical to calcPointsPerServing; for example, 7.2 becomes 7.0 and
    	// 7.3 becomes 7.5.
    	if(diffs < 0.25) diffs = 0.0f;
    	else if(diffs >= 0.25 && diffs < 0.75) diffs = 0.5f;
    	else diffs = 1.0f;
    	points = roundPoints + diffs;
    	return points;
    }
    
    static float calcPointsAlt(float calories, float satFat, float servsize, float actualserv) {
    	if(servsize > 0.0f && actualserv > 0.0f) {
    		float multBy = actualserv / servsize;
    		calories *= multBy; satFat *= multBy;
    	} 
    	// Example: sat fat 8.1 and calories 140 give 2+2=4.0.
    	float satFatDivisor = 4.05f, calorieDivisor = 70.0f;
    	// Both terms are skipped unless positive. For example, calories 120 alone give 1.714,
    	// whose fraction .714 snaps to .5 for 1.5.
    	float points = (satFat > 0.0f ? satFat / satFatDivisor : 0.0f) + (calories > 0.0f ? (calories / calorieDivisor) : 0.0f);
    	float roundPoints = (float) Math.floor(points);
    	float diffs = points - roundPoints;
    	if(diffs < 0.25) diffs = 0.0f;
    	else if(diffs >= 0.25 && diffs < 0.75) diffs = 0.5f;
    	else diffs = 1.0f;
    	points = roundPoints + diffs;
    	return points;
    }
 
    static float calcPointsTotal(float protein, float carbs, float fat, float fibre, float servsize, float actualserv) {
    	float points;
    	// The global is read on every call, so the same inputs give different points once
    	// OPTION_ZERO_B is reassigned.
    	if(PointCalcUtils.OPTION_ZERO_B == DAY_OPTION_3 || PointCalcUtils.OPTION_ZERO_B == DAY_OPTION_6) {
    		// Scales only when servsize and actualserv are both positive. Then, for example,
    		// protein 10.9375 and fibre 35 with no carbs or fat round to 1+1=2; the long from
    		// Math.round is stored as a float.
    		if(servsize > 0.0f && actualserv > 0.0f) {
    			float multBy = actualserv / servsize;
    			protein *= multBy; carbs *= multBy; fat *= multBy; fibre *= multBy;
    		}
    		// Rounded to a whole number with no clamp; fibre adds to the result in this branch.
    		points = Math.round(protein / 10.9375d + carbs / 9.2105d + fat / 3.8888d + fibre / 35.0d);
    	} else {
    		if(servsize > 0.0f && actualserv > 0.0f) {
    			float multBy = actualserv / servsize;
    			protein *= multBy; carbs *= multBy; fat *= multBy; fibre *= multBy;
    		}
    		// Example: protein 10.9375, carbs 9.2105, fat 3.8888, fibre 12.5 gives 1+1+1-1=2.
    		points = Math.round(protein / 10.9375d + carbs / 9.2105d + fat / 3.8888d - fibre / 12.5d);
    		// Math.round sends -0.5 to 0 and -1.5 to -1, so only totals below -0.5 reach this
    		// clamp, which lifts them to 0.
    		if(points < 0.0f) points = 0.0f;
    	}
    	return points;
    }
    
    /**
     * Truncates toward zero at two decimals: 1.239 gives 1.23 and -1.239 gives -1.23. Zero takes
     * the ceil branch and stays 0.
     */
    static float roundToHundredths(float value) {
    	float output;
    	if(value > 0.0f) {
    		output = (float) (Math.floor(value * 100.0f) / 100.0f);
    	} else {
    		output = (float) (Math.ceil(value * 100.0f) / 100.0f);
    	}
    	return output;
    }
    
    /**
     * Empty or unparsable text gives 0.0. Float.parseFloat trims surrounding whitespace and
     * accepts forms such as "1e3" or "NaN". Only NumberFormatException is caught, so a null view
     * throws.
     */
    static float parseFloatText(EditText editText) {
    	float value = 0.0f;
    	try {
    		String val = editText.getText().toString();
        	if(val.length() > 0) value = Float.parseFloat(val);
    	} catch(NumberFormatException ex) {
    		// Do nothing, return 0.0f
    	}
    	return value;
    }
    
    /**
     * Same rules as parseFloatText, applied to a TextView.
     */
    static float parseFloatView(TextView textView) {
    	float value = 0.0f;
    	try {
    		String val = textView.getText().toString();
        	if(val.length() > 0) value = Float.parseFloat(val);
    	} catch(NumberFormatException ex) {
    		// Do nothing, return 0.0f
    	}
    	return value;
    }
    
    /**
     * Empty or non-integer text, including "2.5", gives 0. A null string throws
     * NullPointerException, which is not caught.
     */
    static int parseIntOrZero(String value) {
    	int parsedValue = 0;
    	try {
        	if(value.length() > 0) parsedValue = Integer.parseInt(value);
    	} catch(NumberFormatException ex) {
    		// Do nothing, return 0
    	}
    	return parsedValue;
    }
    
    /**
     * A null field gives "", and any exception raised while reading the text is swallowed, also
     * giving "".
     */
    static String getTextOrEmpty(EditText editText) {
    	String text = "";
    	try {
    		text = editText == null ? "" : editText.getText().toString();
    	} catch(Exception ex) {
    		// Do nothing
    	}
    	return text;
    }
    
    /**
     * Same behaviour as getTextOrEmpty, for a TextView.
     */
    static String getTextViewOrEmpty(TextView textView) {
    	String text = "";
    	try {
    		text = textView == null ? "" : textView.getText().toString();
    	} catch(Exception ex) {
    		// Do nothing
    	}
    	return text;
    }
    
    /**
     * Like parseIntOrZero but for floats: empty or bad text gives 0.0, and null throws.
     */
    static float parseFloatOrZero(String value) {
    	float parsedValue = 0.0f;
    	try {
        	if(value.length() > 0) parsedValue = Float.parseFloat(value);
    	} catch(NumberFormatException ex) {
    		// Do nothing, return 0.0f
    	}
    	return parsedValue;
    }
    
    /**
     * Adds 0.5 and floors, so halves go toward positive infinity: 0.125 gives 0.13, but -0.125
     * gives -0.12.
     */
    static float roundTo2dp(float original) { 
    	float result = (float) (Math.floor( 100 * original + 0.5 ) * 0.01);
    	return result;
    }
    
    static float roundToNearestTenth(float original) { 
    	float output;
	    // A positive value snaps its fraction above the floor to the nearest tenth, and .95 or
	    // more reaches the next whole number. For example, 2.46 gives 2.5 and 2.97 gives 3.0.
	    if(original > 0f) {
	        float rounded = (float) Math.floor(original);
	        float diffs = original - rounded;
	        float diff = 0.0f;
	        if(diffs < 0.05) diff = 0.0f;
	        else if(diffs >= 0.05 && diffs < 0.15) diff = 0.1f;
	        else if(diffs >= 0.15 && diffs < 0.25) diff = 0.2f;
	        else if(diffs >= 0.25 && diffs < 0.35) diff = 0.3f;
	        else if(diffs >= 0.35 && diffs < 0.45) diff = 0.4f;
	        else if(diffs >= 0.45 && diffs < 0.55) diff = 0.5f;
	        else if(diffs >= 0.55 && diffs < 0.65) diff = 0.6f;
	        else if(diffs >= 0.65 && diffs < 0.75) diff = 0.7f;
	        else if(diffs >= 0.75 && diffs < 0.85) diff = 0.8f;
	        else if(diffs >= 0.85 && diffs < 0.95) diff = 0.9f;
	        else diff = 1.0f;
	        
	        rounded = rounded + diff;
	        output = rounded;
	    } else {
	        // Zero and negative values mirror this from the ceiling toward zero, so -2.46 gives
	        // -2.5 and 0 stays 0.
	        float rounded = (float) Math.ceil(original);
	        float diffs = rounded - original;
	        float diff = 0.0f;
	        if(diffs < 0.05) diff = 0.0f;
	        else if(diffs >= 0.05 && diffs < 0.15) diff = 0.1f;
	        else if(diffs >= 0.15 && diffs < 0.25) diff = 0.2f;
	        else if(diffs >= 0.25 && diffs < 0.35) diff = 0.3f;
	        else if(diffs >= 0.35 && diffs < 0.45) diff = 0.4f;
	        else if(diffs >= 0.45 && diffs < 0.55) diff = 0.5f;
	        else if(diffs >= 0.55 && diffs < 0.65) diff = 0.6f;
	        else if(diffs >= 0.65 && diffs < 0.75) diff = 0.7f;
	        else if(diffs >= 0.75 && diffs < 0.85) diff = 0.8f;
	        else if(diffs >= 0.85 && diffs < 0.95) diff = 0.9f;
	        else diff = 1.0f;
	        
	        rounded = rounded - diff;
	        output = rounded;
	    } 
	    return output;
    }
    
	/**
	 * Week of the year of date, as calcWeekFromDate counts it from an MM/DD/YYYY string, or
	 * INVALID_WEEK.
	 */
	static int calcWeekOfYear(Calendar date, int startWeekday) {
		int weekOfYear;
		int curYear = date.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1 before padding.
		int month = date.get(Calendar.MONTH) + 1;
		int day = date.get(Calendar.DATE);
		// Zero-pads month and day into the MM/DD/YYYY form that calcWeekFromDate parses; for
		// example, month 3 and day 7 give 03/07/ followed by the year.
		String monthPad = month < 10 ? "0" : "";
		String dayPad = day < 10 ? "0" : "";
		String usDate = monthPad + Integer.toString(month) + "/"
		            + dayPad + Integer.toString(day) + "/" 
		            + Integer.toString(curYear);
		weekOfYear = calcWeekFromDate(usDate);
		int week_day = date.get(Calendar.DAY_OF_WEEK); // Day of week; 1 = Sunday
		// When startWeekday, numbered like DAY_OF_WEEK, is later in the week than the date's
		// weekday, the date counts in the previous week. For example, start 4 and a Monday (2)
		// give 4-2 > 0, so week 5 becomes 4. Week 1 has no earlier week and becomes INVALID_WEEK,
		// and an INVALID_WEEK result is left as it is.
		if(weekOfYear != PointCalcUtils.INVALID_WEEK && startWeekday - week_day > 0) {
		    // Hasn't passed yet
			if(weekOfYear == 1) weekOfYear = PointCalcUtils.INVALID_WEEK;
			else weekOfYear -= 1;
		}
		return weekOfYear;
	}
	
    // Expects a date in MM/DD/YYYY form
    private static int calcWeekFromDate (String datestring) {
        int week = 0, totalDaysInYear = 0, a, i, leap_year, current_date;
        int week_day, offset = 0;
        // Local copy of the month lengths; February gains a day in a leap year.
        int monthArray[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        StringTokenizer tok = new StringTokenizer(datestring,"/ ");
        int month = Integer.parseInt(tok.nextToken());
        int date = Integer.parseInt(tok.nextToken());
        int year = Integer.parseInt(tok.nextToken());
        // A fresh GregorianCalendar is used only for its isLeapYear test on the parsed year.
        leap_year = new GregorianCalendar().isLeapYear(year) ? 1 : 0;
        monthArray[1] += leap_year;
        // Weekday of 1 January, from 1 = Sunday to 7 = Saturday.
        week_day = new GregorianCalendar(year, 0, 1).get(GregorianCalendar.DAY_OF_WEEK); // Day of week
        // Sums the lengths of months 1..month, then subtracts the days left in this month, giving
        // the day of the year. For example, month 2, date 10 in a common year gives 59 - 18 = 41.
        for(i = 0; i < month; i ++ )
            totalDaysInYear += monthArray[i];
        offset = monthArray[month - 1] - date;
        current_date = totalDaysInYear - offset;
        // When 1 January falls on Sunday to Thursday, a = 8 - week_day is the day of the first
        // Saturday, and days 1..a form week 1. Each later run of seven days adds one week. For
        // example, a Wednesday start (4) gives a = 4, so day 5 is week 2 and day 12 is week 3.
        if (week_day != 6 && week_day != 7) {
            a = 7 - week_day;
                a ++;
            // Java's / and % truncate toward zero, so for a day d ≤ a the quotient is 0 and the
            // remainder 0 or negative, leaving the week at 1.
            week = (current_date - a) / 7;
            offset = (current_date - a)%7;
            week ++;
            if(offset > 0) week ++;
        } else {
            // For a Friday or Saturday start, a also ends at 8 - week_day, since the ++, ++ and --
            // net to one, but week is not pre-incremented. Days 1..a therefore give week 0 with no
            // positive remainder, which becomes INVALID_WEEK. For example, a Saturday start gives
            // a = 1, so day 1 is INVALID_WEEK and day 2 is week 1.
            a = 7 - week_day;
            a ++;
            a ++;
            a--;
            week = (current_date - a) / 7;
            offset = (current_date - a)%7;
            if(offset > 0) week ++;
        }
        // Week 0 with a remainder of 0 or below maps to INVALID_WEEK.
        return week == 0 && offset <= 0 ? PointCalcUtils.INVALID_WEEK : week;
    }
    
	public static String formatDateIso(Calendar date) {
		int curYear = date.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence +1. The year is not padded; month 3 and day 7 give
        // the year followed by -03-07.
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DATE);
        String monthPad = month < 10 ? "0" : "";
        String dayPad = day < 10 ? "0" : "";
        String isoDate = Integer.toString(curYear) + "-" + monthPad + Integer.toString(month) + "-" 
                    + dayPad + Integer.toString(day);
        return isoDate;
	}
	
    /**
     * Divides the millisecond difference by 86,400,000 and truncates toward zero. So 47 hours
     * count as 1 day, and a today before past gives a negative count.
     */
    public static int daysBetween(Date past, Date today) {
    	// Also works for Calendar.getTime objects
		return (int) ((today.getTime() - past.getTime() ) / 86400000L);
    }
    
    /**
     * Parses with the shared yyyy-MM-dd ISO_DATE_FORMAT in the default time zone. Text that does
     * not match throws ParseException, and DateFormat.parse(String) ignores anything after the
     * date.
     */
    public static Calendar parseIsoDate(String date) throws ParseException {
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(ISO_DATE_FORMAT.parse(date));
		return cal;
    }
    
    public static int calcDailyPointsTarget(float age, float heightCm, float weightKg, boolean addBonus, boolean adjustWeek){
    	// Worked example: age 40, height 170 cm and weight 80 kg give about 35.71. The fraction is
    	// below 0.875, so the target is 35; addBonus makes it 41, and adjustWeek then gives 41 - 7
    	// = 34.
    	double diag = ((864.0 - (9.72 * age) + (1.12 * ((14.2 * weightKg) + (503.0 * ((heightCm / 100f)))))) * 0.9 + 200.0 - 1000.0) / 35.0 - 7.0 - 4.0;
    	float floored = (float) Math.floor(diag);
    	// Rounds up only when the fraction is 0.875 or more. Floored plus 0 or 1 is already whole,
    	// so Math.round changes nothing.
    	double output = Math.round((double) (((float) (diag - floored) < 0.875 ? 0.0f : 1.0f) + floored));
    	// The clamp comes before the bonus, so the bonus always adds the full 6.
    	if(output < 26) output = 26;
    	if(output > 71) output = 71;
		if(addBonus) output += POINTS_BONUS;
    	// The weekly adjustment runs last, on the bonused value.
    	if(adjustWeek) return adjustWeekPoints((int)output);
    	return (int) output;
    }
    
    public static int calcDailyPointsTargetByPhase(float age, float heightCm, float weightKg, int phase, boolean addBonus, boolean adjustWeek){
    	// Same pipeline as calcDailyPointsTarget with other coefficients; age 40, 170 cm and 80 kg
    	// give about 27.06, so 27.
    	double diag = ((387.0 - (7.31 * age) + (1.14 * ((10.9 * weightKg) + (660.7 * ((heightCm / 100f)))))) * 0.9 + 200.0 - 1000.0) / 35.0 - 7.0 - 4.0;
    	float floored = (float) Math.floor(diag);
    	double output = Math.round((double) (((float) (diag - floored) < 0.875 ? 0.0f : 1.0f) + floored));
    	if(output < 26) output = 26;
    	if(output > 71) output = 71;
    	// Phase 1 adds 7 and phase 2 adds 14 after the clamp; any other phase adds nothing. With
    	// phase 1 the example above gives 34.
    	if(phase == 1) output += 7;
    	if(phase == 2) output += 14;
		if(addBonus) output += POINTS_BONUS;
    	if(adjustWeek) return adjustWeekPoints((int) output);
    	return (int) output;
    }
    
    private static int adjustWeekPoints(int pointsForDay) {
    	int adjusted;
		// Subtracts 3 below 27 and 5 for 27..33, then one more for each further band of five
		// (34..38 subtracts 6), up to 13 from 69 on. For example, 41 gives 34 and 70 gives 57.
		if (pointsForDay < 27) adjusted = pointsForDay - 3;
		else if (pointsForDay >= 27 && pointsForDay < 34)
		    adjusted =  pointsForDay - 5;
		else if (pointsForDay >= 34 && pointsForDay < 39)
		    adjusted =  pointsForDay - 6;
		else if (pointsForDay >= 39 && pointsForDay < 44)
		    adjusted =  pointsForDay - 7;
		else if (pointsForDay >= 44 && pointsForDay < 49)
		    adjusted =  pointsForDay - 8;
		else if (pointsForDay >= 49 && pointsForDay < 54)
		    adjusted =  pointsForDay - 9;
		else if (pointsForDay >= 54 && pointsForDay < 59)
		    adjusted =  pointsForDay - 10;
		 else if (pointsForDay >= 59 && pointsForDay < 64)
		    adjusted =  pointsForDay - 11;
		 else if (pointsForDay >= 64 && pointsForDay < 69)
		    adjusted =  pointsForDay - 12;
		 else adjusted =  pointsForDay - 13;
		return adjusted;
    }
    
    public static boolean isNumeric(String inputval) {
        boolean isNumber;
        try {
           // Double.parseDouble trims whitespace and accepts "1e5", "NaN", "Infinity" and a
           // trailing d or f, so these count as numeric. Null and "" raise exceptions and give
           // false.
           Double.parseDouble(inputval);
           isNumber = true;
        } catch (Exception excptn) { 
           isNumber = false;
        }
        return isNumber;
    }
    
    /**
     * country is an int, so the DAY_OPTION Integer constants below unbox and compare by value.
     * pointsPerPortion is multiplied by portions before rounding, not after.
     */
    public static float roundPointsMode(int country, float pointsPerPortion, float portions) {
    	// Work out what to round the points to
		float pointsRounded;
		// Countries 0..2 round to the nearest half, and other countries to a whole number. Example:
		// 1.1 over 3 portions gives 3.3, which is 3.5 here and 3 otherwise.
		if(country == DAY_OPTION_0 || country == DAY_OPTION_1 || country == DAY_OPTION_2) {
			pointsRounded = pointsPerPortion * portions;
			float rounded = (float) Math.floor(pointsRounded);
			float diffs = pointsRounded - rounded;
			if(diffs < 0.25) diffs = 0.0f;
			else if(diffs >= 0.25 && diffs < 0.75) diffs = 0.5f;
			else diffs = 1.0f;
			pointsRounded = rounded + diffs;
		} else {
			// Math.round(float) returns an int with halves rounded up: 2.5 gives 3 and -2.5 gives
			// -2.
			pointsRounded = Math.round(pointsPerPortion * portions);
		}
		return pointsRounded;
    }
    
}
