/*
 * Keeps AddToPointsDialog's points in step with its portions field. On every text change it
 * reparses form.portions and rescales the points and the title through static helpers that take
 * the form. The before and after hooks do nothing, so the work runs once per change.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher 
{
	private AddToPointsDialog form;

	InputTextWatcher(final AddToPointsDialog parentForm)
	{
		form = parentForm;
	}

	@Override
	public final void afterTextChanged(final Editable s)
	{
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
	}

	/**
	 * Portions are parsed and rounded before scalePoints. Totals are refreshed last, so they
	 * use the new portions.
	 */
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
		form.portions = PointCalcUtils.parseFloatText(form.portionsEdit);
		form.portions = PointCalcUtils.roundToNearestTenth(form.portions);
		AddToPointsDialog.scalePoints(form, form.portions);
		AddToPointsDialog.refreshTitle(form);
	}
}
