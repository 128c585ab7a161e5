/*
 * Runs the diary entry option chosen in a dialog list, with the choice given by its list position.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

//diary option dialog button click listener
final class DiaryOptionsClickListener implements DialogInterface.OnClickListener {
			
	//private fields
	private DiaryItemClickListener diaryHolder;
	
	/**
	 * The diary item listener supplies the diary form that every option acts on.
	 */
	DiaryOptionsClickListener(DiaryItemClickListener listener) {
		this.diaryHolder = listener;
	}
	
	//override onclick method
	@Override
	public final void onClick(DialogInterface dialog, int position) {
		// Position 0 adds the entry to favourites, 1 edits it and 2 opens further entry options;
		// any other position does nothing.
		switch (position) {
	        case 0:
	        	Form_PointsDiary.showAddToFavouritesDialog(diaryHolder.diary);
	        	break;
	        case 1:
	        	Form_PointsDiary.editSelectedEntry(diaryHolder.diary);
	        	break;
	        case 2:
	        	Form_PointsDiary.showEntryOptions(diaryHolder.diary);
	        	break;
		}
    }

}
