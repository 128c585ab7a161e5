/*
 * On every edit, reads the owner's portions input as a float, rounds it to a tenth and stores it
 * in the static FavouritesMealAddDialog.portionMultiplier. It then recomputes the points and
 * refreshes the total label through static calls. The before and after hooks do nothing.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class ConversionTextWatcher implements TextWatcher
{
	private FavouritesMealAddDialog owner;

	ConversionTextWatcher(FavouritesMealAddDialog parentObject)
	{
		owner = parentObject;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
		FavouritesMealAddDialog.portionMultiplier = PointCalcUtils.parseFloatText(owner.portionsInput);
		// The rounded value overwrites the raw parse, so the static field never holds the
		// unrounded number once this handler returns.
		FavouritesMealAddDialog.portionMultiplier = PointCalcUtils.roundToNearestTenth(FavouritesMealAddDialog.portionMultiplier);
		FavouritesMealAddDialog.recalculatePoints();
		FavouritesMealAddDialog.updateTotalLabel();
	}
}
