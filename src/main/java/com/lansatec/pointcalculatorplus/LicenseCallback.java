/*
 * Implements interface i with three callbacks. Only b has an effect: while the view is not
 * finishing, it sets Entry_MainTabView.licenceValid to false. a and c return without effect either
 * way.
 */
package com.lansatec.pointcalculatorplus;

final class LicenseCallback implements com.android.vending.licensing.i 
{
	private Entry_MainTabView view;

	LicenseCallback(final Entry_MainTabView parentForm)
	{
		view = parentForm;
	}

	@Override
	public void a() {
		if (view.isFinishing())
		{
			return;
		}
	}

	@Override
	public void b()
	{
		if (!view.isFinishing()) {
			Entry_MainTabView.licenceValid = false;
		}
	}

	@Override
	public void c()
	{
		if (view.isFinishing())
		{
			return;
		}
	}
}
