/*
 * Calculate button of FavouriteEditDialog: recalculates from the dialog's inputs, passing true,
 * except when pointsType is DAY_OPTION_4, where the button does nothing.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class FavouriteEditCalculateClickListener implements View.OnClickListener
{
	private FavouriteEditDialog owner;

	FavouriteEditCalculateClickListener(final FavouriteEditDialog parentObject)
	{
		owner = parentObject;
	}

	@Override
	public final void onClick(final View view)
	{
		if (owner.pointsType != PointCalcUtils.DAY_OPTION_4.intValue())
			FavouriteEditDialog.recalculateFromInputs(owner, true);
	}
}
