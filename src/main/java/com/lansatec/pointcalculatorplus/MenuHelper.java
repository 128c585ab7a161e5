package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The options menu the tab screens share: Help (id 3) opens help_screen, Exit (id 5) closes the
 * screen. Ids match Form_Manage_Favourites' own menu.
 */
final class MenuHelper {

	private MenuHelper() {
	}

	static void createMenu(Menu menu) {
		menu.setQwertyMode(true);
		MenuItem getHelp = menu.add(0, 3, 2, R.string.menu_help);
		getHelp.setIcon(R.drawable.ic_menu_help);
		menu.add(0, 5, 3, R.string.menu_exit);
	}

	// returns true when the item was one of the shared ones
	static boolean handleItem(MenuItem item, Activity activity) {
		switch (item.getItemId()) {
		case 3:
			Intent i = new Intent();
			i.setClass(activity.getBaseContext(), help_screen.class);
			activity.startActivity(i);
			return true;
		case 5:
			activity.finish();
			return true;
		default:
			return false;
		}
	}
}
