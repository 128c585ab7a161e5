/*
 * Builds goal tracker rows from the static lists and settings on Form_GoalTracker. A row is a
 * placeholder, a weight row with BMI text and note, or a measurement row with note, and all but
 * the placeholder get a trend icon. goalType picks the weight or measurement layout, and
 * weightUnit or measureUnit picks the unit text. A new row view is inflated on every call and
 * convertView is not reused.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter over the static lists in Form_GoalTracker. entryIds sets the row count, and entryValues,
 * entryBmiTexts, entryNotes and entryTrends are read at the same position, so none of them may be
 * shorter than entryIds.
 */
final class GoalTrackerAdapter extends BaseAdapter {
	
	/**
	 * Used only for string lookups.
	 */
	private Context context; 
	private LayoutInflater inflater;
	
	public GoalTrackerAdapter(Context context) {
	    inflater = LayoutInflater.from(context);
	    this.context = context;
	}

    @Override
	public final int getCount() {
		// A null entryIds gives an empty list, so getView is not asked for rows then.
		if (Form_GoalTracker.entryIds == null) {
			return 0;
		} else {
			return Form_GoalTracker.entryIds.size();
		}
	}

    @Override
	public final Object getItem(int position) {
		// Returns the position itself, not the entry data.
		return position;
	}

    @Override
	public final long getItemId(int position) {
		return position;
	}

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// Stays null and is returned as null when position is past the end of entryIds.
		View v = null;

		if (position < Form_GoalTracker.entryIds.size()) {
			ItemViewHolder holder;
			final int itemInteger = ((Integer)Form_GoalTracker.entryIds.get(position)).intValue();

			// 9999 marks the placeholder row shown when there are no entries
			if (itemInteger == 9999) {
				
				v = inflater.inflate(R.layout.row_diary_noentries, null);	 
		        holder = new ItemViewHolder();
		        holder.titleView = (TextView)v.findViewById(R.id.row_diary_no_entries);
		        holder.titleView.setText(context.getString(R.string.pdiary_noentries));
				
			} else {
				
				// A goalType equal to PAIR_OPTION_0 shows weight rows. Any other value shows
				// measurement rows.
				if (Form_GoalTracker.goalType == PointCalcUtils.PAIR_OPTION_0.intValue()) {

			        holder = new ItemViewHolder();
					v = inflater.inflate(R.layout.row_goal_weight_entry, null);	 
					holder.titleView = (TextView)v.findViewById(R.id.row_weight_item1);
					holder.subtitleView = (TextView)v.findViewById(R.id.row_weight_item2);
					holder.valueView = (TextView)v.findViewById(R.id.row_weight_item4);
					holder.iconView = (ImageView)v.findViewById(R.id.row_weight_item3);
					
					// entryValues holds boxed Floats, and the cast fails on any other type.
					final float weightFloat = ((Float)Form_GoalTracker.entryValues.get(position)).floatValue();
					String weightString;
					
					// ACTIVITY_OPTION_0 shows kgs, ACTIVITY_OPTION_1 shows lbs, and any other unit
					// shows stones and pounds.
					if (Form_GoalTracker.weightUnit == PointCalcUtils.ACTIVITY_OPTION_0.intValue()) {

						weightString = Float.toString(weightFloat);
						weightString = weightString + " " + context.getString(R.string.activity_weight_kgs);
						
					} else if (Form_GoalTracker.weightUnit == PointCalcUtils.ACTIVITY_OPTION_1.intValue()) {

						weightString = Float.toString(weightFloat);
						weightString = weightString + " " + context.getString(R.string.activity_weight_lbs);
						
					}  else {
						
						float stones = 0;
						float remainder = weightFloat;
						
						if (weightFloat >= 14) {
							// The cast applies before dividing, so this is integer division: 200.5
							// lbs gives 200 / 14 = 14 stones and a remainder of 200.5 - 196 = 4.5,
							// shown as "14.0 st 4.5 lbs".
							stones = (int)weightFloat / 14;
							remainder = weightFloat - (stones * 14);
						}

						remainder = PointCalcUtils.roundToNearestTenth(remainder);

						weightString = Float.toString(stones) + " " + context.getString(R.string.activity_weight_st) + " ";
						weightString = weightString + Float.toString(remainder) + " " + context.getString(R.string.activity_weight_lbs);
						
					}
					
					holder.titleView.setText(weightString);
					holder.subtitleView.setText((CharSequence) Form_GoalTracker.entryBmiTexts.get(position));
					holder.valueView.setText((CharSequence) Form_GoalTracker.entryNotes.get(position));

				} else {

			        holder = new ItemViewHolder();
					v = inflater.inflate(R.layout.row_goal_measure_entry, null);	 
					holder.titleView = (TextView)v.findViewById(R.id.row_measure_item1);	
					holder.subtitleView = (TextView)v.findViewById(R.id.row_measure_item2);
					holder.iconView = (ImageView)v.findViewById(R.id.row_measure_item3);
					
					final float measureFloat = ((Float)Form_GoalTracker.entryValues.get(position)).floatValue();
					String measureString;
					
					// MEASURE_OPTION_0 shows centimetres; any other unit shows inches.
					if (Form_GoalTracker.measureUnit == PointCalcUtils.MEASURE_OPTION_0.intValue()) {
						measureString = Float.toString(measureFloat) + " " + context.getString(R.string.firstime_calc_cms);
					} else {
						measureString = Float.toString(measureFloat) + " " + context.getString(R.string.firstime_calc_inch);
					}
					
					holder.titleView.setText(measureString);
					holder.subtitleView.setText((CharSequence) Form_GoalTracker.entryNotes.get(position));

				}

				// Trend 0 shows the same icon, 1 the up icon, and any other value the down icon.
				final int indicatorInteger = ((Integer)Form_GoalTracker.entryTrends.get(position)).intValue();
				if (indicatorInteger == 0) {
					holder.iconView.setImageResource(R.drawable.tracker_same);
				} else if (indicatorInteger == 1) {
					holder.iconView.setImageResource(R.drawable.tracker_up);
				} else {
					holder.iconView.setImageResource(R.drawable.tracker_down);
				}
			}
				
			// The holder is attached as a tag but this adapter never reads it back.
			v.setTag(holder);
			
		}
		
		return v;
		
	}

}
