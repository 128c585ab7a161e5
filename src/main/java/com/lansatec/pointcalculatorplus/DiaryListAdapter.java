package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 
 * DiaryListAdapter.java
 * 
 * Adapter for the diary list. This can display several types of rows
 * dependent on the information it draws from the form.
 * 
 * Methods:
 * 
 * DiaryListAdapter - public - initial setup.
 * 
 * Functionality:
 * 
 * getCount - public - return the number of rows in the diary.
 * 
 * getItem - public - get the index reference.
 * 
 * getItemId - public - get the index reference.
 * 
 * getView - public - view row factory.
 * 
 *
 */
final class DiaryListAdapter extends BaseAdapter
{
	/**
	 * 
	 * Reference to local components.
	 * 
	 */
	private LayoutInflater inflater;
	
	/**
	 * 
	 * Listener for the plus button of section option 0.
	 * 
	 */
	private OnClickListener option0PlusListener;
	
	/**
	 * 
	 * Listener for the plus button of section option 1.
	 * 
	 */
	private OnClickListener option1PlusListener;
	
	/**
	 * 
	 * Listener for the plus button of section option 2.
	 * 
	 */
	private OnClickListener option2PlusListener;
	
	/**
	 * 
	 * Listener for the plus button of section option 3.
	 * 
	 */
	private OnClickListener option3PlusListener;
	
	/**
	 * 
	 * Listener for the plus button of any other section.
	 * 
	 */
	private OnClickListener defaultPlusListener;
	
	/**
	 * 
	 * Listener for the expander of section option 0.
	 * 
	 */
	private OnClickListener option0ExpanderListener;
	
	/**
	 * 
	 * Listener for the expander of section option 1.
	 * 
	 */
	private OnClickListener option1ExpanderListener;
	
	/**
	 * 
	 * Listener for the expander of section option 2.
	 * 
	 */
	private OnClickListener option2ExpanderListener;
	
	/**
	 * 
	 * Listener for the expander of section option 3.
	 * 
	 */
	private OnClickListener option3ExpanderListener;
	
	/**
	 * 
	 * Listener for the expander of any other section.
	 * 
	 */
	private OnClickListener defaultExpanderListener;
	
	/**
	 * 
	 * DiaryListAdapter method.
	 * 
	 * @param context the current context.
	 * @param option0PlusListener the plus listener for section option 0.
	 * @param option1PlusListener the plus listener for section option 1.
	 * @param option2PlusListener the plus listener for section option 2.
	 * @param option3PlusListener the plus listener for section option 3.
	 * @param defaultPlusListener the plus listener for any other section.
	 * @param option0ExpanderListener the expander listener for section option 0.
	 * @param option1ExpanderListener the expander listener for section option 1.
	 * @param option2ExpanderListener the expander listener for section option 2.
	 * @param option3ExpanderListener the expander listener for section option 3.
	 * @param defaultExpanderListener the expander listener for any other section.
	 * 
	 */
	public DiaryListAdapter(Context context, OnClickListener option0PlusListener, final OnClickListener option1PlusListener, 
			final OnClickListener option2PlusListener, final OnClickListener option3PlusListener, final OnClickListener defaultPlusListener, 
			final OnClickListener option0ExpanderListener, final OnClickListener option1ExpanderListener, 
			final OnClickListener option2ExpanderListener, final OnClickListener option3ExpanderListener, final OnClickListener defaultExpanderListener) 
	{
		// Rows are inflated through this inflater on every getView call, so it is taken from the
		// given context once, here.
		this.inflater = LayoutInflater.from(context);
		
		// The five plus and five expander listeners are stored as given, with no null check. A
		// null listener leaves that button with no click action.
		this.option0PlusListener = option0PlusListener;
		this.option1PlusListener = option1PlusListener;
		this.option2PlusListener = option2PlusListener;
		this.option3PlusListener = option3PlusListener;
		this.defaultPlusListener = defaultPlusListener;
		this.option0ExpanderListener = option0ExpanderListener;
		this.option1ExpanderListener = option1ExpanderListener;
		this.option2ExpanderListener = option2ExpanderListener;
		this.option3ExpanderListener = option3ExpanderListener;
		this.defaultExpanderListener = defaultExpanderListener;
		
	}
	
	/**
	 * 
	 * getCount method.
	 *  
	 * @return the count of records in the diary.
	 * 
	 */
	public final int getCount() 
	{
        // The row count follows visibleTypes alone. visibleTitles, visibleIds, visibleDetails and the two
        // flag lists are read at the same positions, so each must be at least as long as visibleTypes
        // wherever that row type reads it. A null visibleTypes gives an empty list.
        return (Form_PointsDiary.visibleTypes != null) ? Form_PointsDiary.visibleTypes.size() : 0;
		
    }
	
	/**
	 * 
	 * getItem method.
	 * 
	 * @param position the current item position to retrieve.
	 * 
	 * @return the original position.
	 * 
	 */
	public final Object getItem(int position) 
	{
        // The item is the position itself, boxed as an Integer, and callers index the
        // Form_PointsDiary lists with it.
        return position;
		
    }

	/**
	 * 
	 * getItemId method.
	 * 
	 * @param position the current item position to retrieve.
	 * 
	 * @return the original position.
	 * 
	 */
	public final long getItemId(int position) 
	{
        // Ids equal positions, so a row's id changes whenever rows are inserted or removed above
        // it.
        return position;
		
    }
	
	/**
	 * 
	 * getView method.
	 * 
	 * @param position the current item position to retrieve.
	 * @param v this is ignored, a new row is always created.
	 * @param p this is ignored.
	 * 
	 * @return the view we have populated, or null when out of range.
	 * 
	 */
	public final View getView(int position, View v, ViewGroup p) 
	{
		/**
		 * The row to return.
		 */
		View row = null;
		
		/**
		 * Test if we are accessing within range.
		 */
		if (position < Form_PointsDiary.visibleTypes.size()) 
		{	
			/**
			 * The holder stored as the tag of the row.
			 */
			FavouriteRowViewHolder holder;
			
			/**
			 * 
			 * Retrieve which row type we are creating.
			 * 
			 */
            switch ((Integer) Form_PointsDiary.visibleTypes.get(position)) 
    		{
				/**
				 * Testing for the no entries row.
				 */
	            case 3:
	            	
	            	/**
	        		 * Create the no entries row.
	        		 */
	        		row = inflater.inflate(R.layout.row_diary_noentries, null);
	
	        		/**
	        		 * Create the reference to the layout object.
	        		 */
	        		holder = new FavouriteRowViewHolder();
	
	        		/**
	        		 * Find the views of the row.
	        		 */
	        		holder.title = (TextView) row.findViewById(R.id.row_diary_no_entries);
	        		
	       		// A type 3 row only locates its text view for the tag. Its text comes from the
	       		// layout, not from visibleTitles.
	       		break;
				
				/**
				 * Testing for the standard divider row.
				 */
	            case 0:
	            	
	            	/**
	        		 * Create the divider row.
	        		 */
	        		row = inflater.inflate(R.layout.row_diary_divider, null);
	
	        		/**
	        		 * Create the reference to the layout object.
	        		 */
	        		DiaryDividerViewHolder dividerHolder = new DiaryDividerViewHolder();
	
	        		/**
	        		 * Find the views of the row.
	        		 */
	        		dividerHolder.label = (TextView) row.findViewById(R.id.row_diary_divider_txt);
	        		// editButton holds the expander and deleteButton holds the plus button. Each
	        		// listener below is paired with a button by these ids, not by the field names.
	        		dividerHolder.editButton = (ImageButton) row.findViewById(R.id.row_diary_divider_expander);
	        		dividerHolder.deleteButton = (ImageButton) row.findViewById(R.id.row_diary_divider_plus_button);
	               	
	        		/**
	        		 * 
	        		 * Populate the row item.
	        		 * 
	        		 */ 					
	        		dividerHolder.label.setText(
	        			Form_PointsDiary.visibleTitles.get(position));
	        		
	        		/**
	        		 * 
	        		 * Retrieve the section of the row as it determines the listeners
	        		 * and the expander state used.
	        		 * 
	        		 */ 					
	        		int section = Form_PointsDiary.visibleIds.get(position);
	        		
	        		/**
	        		 * 
	        		 * Test to see if we are in the section of option 0.
	        		 * 
	        		 */ 					
	        		if (section == PointCalcUtils.UNIT_OPTION_0.intValue()) 
	        		{
	        			/**
	 	        		 * 
	        			 * Watch for click events on the plus button.
	 	        		 * 
	 	        		 */
	        			dividerHolder.deleteButton.setOnClickListener(option0PlusListener);
	        			
	        			/**
	 	        		 * 
	        			 * Watch for click events on the expander button.
	 	        		 * 
	 	        		 */
	        			dividerHolder.editButton.setOnClickListener(option0ExpanderListener);
	        			
	        			/**
	 	        		 * 
	 	        		 * Watch for click events on the row text label.
	 	        		 * 
	 	        		 */
	        			dividerHolder.label.setOnClickListener(option0ExpanderListener);
	        		
	        			/**
	 	        		 * 
	        			 * Check to see what state the expander button is in.
	 	        		 * 
	 	        		 */
	        			if ((Integer) Form_PointsDiary.mealVisibility.get(1) == 0) 
	        			{
	        				// Section option 0 reads mealVisibility index 1, options 1 to 3 read
	        				// indexes 2 to 4, and any other section reads index 5, so index 0 is
	        				// never read here. A state of 0 shows the closed icon and any other
	        				// value shows the open one. For example, a divider in section option 2
	        				// reads mealVisibility.get(3).
	        				dividerHolder.editButton.setBackgroundResource(R.drawable.icon_expander_closed_states);
	        				
	        			} 
	        			
	        			else 
	        			{
	        				dividerHolder.editButton.setBackgroundResource(R.drawable.icon_expander_open_states);

	        			}
	        			
					}
	        		
	        		/**
	        		 * 
	        		 * Test to see if we are in the section of option 1.
	        		 * 
	        		 */ 					
	        		else if (section == PointCalcUtils.UNIT_OPTION_1.intValue()) 
	        		{
	        			/**
	 	        		 * 
	        			 * Watch for click events on the plus button.
	 	        		 * 
	 	        		 */
	        			dividerHolder.deleteButton.setOnClickListener(option1PlusListener);
	        			
	        			/**
	 	        		 * 
	        			 * Watch for click events on the expander button.
	 	        		 * 
	 	        		 */
	        			dividerHolder.editButton.setOnClickListener(option1ExpanderListener);
	        			
	        			/**
	 	        		 * 
	 	        		 * Watch for click events on the row text label.
	 	        		 * 
	 	        		 */
	        			dividerHolder.label.setOnClickListener(option1ExpanderListener);
	        			
	        			/**
	 	        		 * 
	        			 * Check to see what state the expander button is in.
	 	        		 * 
	 	        		 */
	        			if ((Integer) Form_PointsDiary.mealVisibility.get(2) == 0) 
	        			{
	        				// Section option 1 uses mealVisibility index 2, one above its option
	        				// number.
	        				dividerHolder.editButton.setBackgroundResource(R.drawable.icon_expander_closed_states);
	        				
	        			} 
	        			
	        			else 
	        			{
	        				dividerHolder.editButton.setBackgroundResource(R.drawable.icon_expander_open_states);

	        			}

				}
	        		
	        		/**
	        		 * 
	        		 * Test to see if we are in the section of option 2.
	        		 * 
	        		 */ 					
	        		else if (section == PointCalcUtils.UNIT_OPTION_2.intValue()) 
	        		{
	        			/**
	 	        		 * 
	        			 * Watch for click events on the plus button.
	 	        		 * 
	 	        		 */
	        			dividerHolder.deleteButton.setOnClickListener(option2PlusListener);
	        			
	        			/**
	 	        		 * 
	        			 * Watch for click events on the expander button.
	 	        		 * 
	 	        		 */
	        			dividerHolder.editButton.setOnClickListener(option2ExpanderListener);
	        			
	        			/**
	 	        		 * 
	 	        		 * Watch for click events on the row text label.
	 	        		 * 
	 	        		 */
	        			dividerHolder.label.setOnClickListener(option2ExpanderListener);
	        			
	        			/**
	 	        		 * 
	        			 * Check to see what state the expander button is in.
	 	        		 * 
	 	        		 */
	        			if ((Integer) Form_PointsDiary.mealVisibility.get(3) == 0) 
	        			{
	        				// Section option 2 uses mealVisibility index 3.
	        				dividerHolder.editButton.setBackgroundResource(R.drawable.icon_expander_closed_states);
	        				
	        			} 
	        			
	        			else 
	        			{
	        				dividerHolder.editButton.setBackgroundResource(R.drawable.icon_expander_open_states);

	        			}

				}
	        		
	        		/**
	        		 * 
	        		 * Test to see if we are in the section of option 3.
	        		 * 
	        		 */ 					
	        		else if (section == PointCalcUtils.UNIT_OPTION_3.intValue()) 
	        		{
	        			/**
	 	        		 * 
	        			 * Watch for click events on the plus button.
	 	        		 * 
	 	        		 */
	        			dividerHolder.deleteButton.setOnClickListener(option3PlusListener);
	        			
	        			/**
	 	        		 * 
	        			 * Watch for click events on the expander button.
	 	        		 * 
	 	        		 */
	        			dividerHolder.editButton.setOnClickListener(option3ExpanderListener);
	        			
	        			/**
	 	        		 * 
	 	        		 * Watch for click events on the row text label.
	 	        		 * 
	 	        		 */
	        			dividerHolder.label.setOnClickListener(option3ExpanderListener);
	        			
	        			/**
	 	        		 * 
	        			 * Check to see what state the expander button is in.
	 	        		 * 
	 	        		 */
	        			if ((Integer) Form_PointsDiary.mealVisibility.get(4) == 0) 
	        			{
	        				// Section option 3 uses mealVisibility index 4.
	        				dividerHolder.editButton.setBackgroundResource(R.drawable.icon_expander_closed_states);
	        				
	        			} 
	        			
	        			else 
	        			{
	        				dividerHolder.editButton.setBackgroundResource(R.drawable.icon_expander_open_states);

	        			}

				}
	        		
	        		/**
	        		 * 
	        		 * Any other section of the diary.
	        		 * 
	        		 */ 					
	        		else 
	        		{
	        			/**
	 	        		 * 
	        			 * Watch for click events on the plus button.
	 	        		 * 
	 	        		 */
	        			dividerHolder.deleteButton.setOnClickListener(defaultPlusListener);
	        			
	        			/**
	 	        		 * 
	        			 * Watch for click events on the expander button.
	 	        		 * 
	 	        		 */
	        			dividerHolder.editButton.setOnClickListener(defaultExpanderListener);
	        			
	        			/**
	 	        		 * 
	 	        		 * Watch for click events on the row text label.
	 	        		 * 
	 	        		 */
	        			dividerHolder.label.setOnClickListener(defaultExpanderListener);
	        			
	        			/**
	 	        		 * 
	        			 * Check to see what state the expander button is in.
	 	        		 * 
	 	        		 */
	        			if ((Integer) Form_PointsDiary.mealVisibility.get(5) == 0) 
	        			{
	        				// Any section value not matched above, including unknown ones, shares
	        				// the default listeners and mealVisibility index 5.
	        				dividerHolder.editButton.setBackgroundResource(R.drawable.icon_expander_closed_states);
	        				
	        			} 
	        			
	        			else 
	        			{
	        				dividerHolder.editButton.setBackgroundResource(R.drawable.icon_expander_open_states);

	        			}

				}
	        		
	        		/**
	        		 * 
	        		 * Divider rows are returned without a tag.
	        		 * 
	        		 */
				return row;
				
				/**
				 * Testing for the standard diary note row.
				 */
	            case 4:
	            	
	            	/**
	        		 * Create the diary note row.
	        		 */
	        		row = inflater.inflate(R.layout.row_diary_note, null);
	
	        		/**
	        		 * Create the reference to the layout object.
	        		 */
	        		holder = new FavouriteRowViewHolder();
	
	        		/**
	        		 * Find the views of the row.
	        		 */
	        		holder.title = (TextView) row.findViewById(R.id.row_diary_notes_txt);
	        		
	       		// The note row's text view is located for the tag, but its text is not set in this
	       		// method.
	       		break;
				
				/**
				 * Testing for the standard diary row.
				 */
	            default:
	            	
	            	/**
	        		 * Create the default diary row.
	        		 */
	        		row = inflater.inflate(R.layout.row_diary_entry, null);
	
	        		/**
	        		 * Create the reference to the layout object.
	        		 */
	        		holder = new FavouriteRowViewHolder();
	
	        		/**
	        		 * Find the views of the row.
	        		 */
	        		holder.title = (TextView) row.findViewById(R.id.row_diary_item1);
	        		// The default branch covers types 1, 2 and any type not listed, and all of
	        		// them need both item views and the row_diary_entry layout to be present.
	        		holder.subtitle = (TextView) row.findViewById(R.id.row_diary_item2);
	                
	        		/**
	        		 * 
	        		 * Retrieve the relative layout of the row.
	        		 * 
	        		 */ 
		           	RelativeLayout rl = (RelativeLayout) row.
		               	findViewById(R.id.row_diary_entry);
		           	
	        		/**
	        		 * 
	        		 * Populate the row item.
	        		 * 
	        		 */ 					
	        		holder.title.setText(
	        			Form_PointsDiary.visibleTitles.get(position));
	        		
	        		// visibleDetails, visibleFlags and visibleExtras are only read for default
	        		// rows, but they must hold an entry at every such position.
	        		holder.subtitle.setText(
		        		Form_PointsDiary.visibleDetails.get(position));
	        		
	        		/**
	        		 * 
	        		 * Test the highlight flag. If it is set then 
	        		 * colour in the row green.
	        		 * 
	        		 */ 
		           	if (Form_PointsDiary.visibleFlags.get(position) == 1)
		           	{
		           		// The highlight is tested first, so a row with both flags set gets the
		           		// highlight colour. The value is a packed colour int, as
		           		// setBackgroundColor expects.
		           		rl.setBackgroundColor(-1442801408);
						
		           	}
		           	
	        		/**
	        		 * 
	        		 * Test the shade flag. If it is set then 
	        		 * colour in the row grey.
	        		 * 
	        		 */ 
		           	else if (Form_PointsDiary.visibleExtras.get(position) == 1)
		           	{
		           		// The shade applies only when the highlight flag is not 1.
		           		rl.setBackgroundColor(-1438366652);
						
		           	}
		           	
		           	/**
	        		 * 
	        		 * Otherwise leave the row transparent.
	        		 * 
	        		 */ 
		           	else 
		           	{
		           		// The background is always set on this branch, replacing whatever the
		           		// layout declares.
		           		rl.setBackgroundColor(Color.TRANSPARENT);
		           		
		           	}
		           	
	       		break;
			
    		}
            
            // Only no-entries, note and default rows reach here. Divider rows return earlier
            // without a tag, which is also why holder can stay unassigned on that path. Each call
            // inflates a fresh row and ignores the passed view, so this adapter never reads the
            // tag back.
            row.setTag(holder);
            
    	}
		
		// The result is null when position is at or past the end of visibleTypes.
		return row;
	
	}
	
}
;
