/*
 * Handles taps on Form_InLineDataBase's category buttons. It finds the tapped button's index in
 * the static categoryButtons list and takes the category id at that index in categoryIds. Category
 * LIMIT_22 opens a list dialog of names, with the list and listener class chosen by
 * host.dataVersion, and LIMIT_23 opens a third list. Any other category schedules host.cleanupTask
 * and shows a spinner progress dialog, while an index outside categoryIds shows an internal-error
 * toast.
 */
package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

final class ItemPickerClickListener implements View.OnClickListener {
	final Form_InLineDataBase host;
	
	ItemPickerClickListener(Form_InLineDataBase host) {
		this(host, (byte) 0);
	}

	private ItemPickerClickListener(Form_InLineDataBase host, byte dummy) {
		this.host = host;
	}

	@Override
	public final void onClick(View clicked) {
		// This is an identity search. If the view is not in the list, n ends equal to
		// categoryButtons.size().
		int n = 0;
		// != compares references, so only the exact button instance matches, not an equal-looking
		// view.
		while (n < Form_InLineDataBase.categoryButtons.size()
				&& clicked != Form_InLineDataBase.categoryButtons.get(n)) {
			n++;
		}
		// The index is checked against categoryIds, the list it is read from, so any n at or past
		// that list's size goes to the error toast.
		if (n < Form_InLineDataBase.categoryIds.size()) {
			host.selectedCategory = Form_InLineDataBase.categoryIds.get(n);
			// Category LIMIT_22 opens a restaurant picker instead of loading items. The list shown
			// depends on host.dataVersion.
			if (host.selectedCategory == PointCalcUtils.LIMIT_22.intValue()) {
				AlertDialog.Builder storebuilder;
				// Each branch builds its dialog from host.context and shows it at once, and
				// onClick does nothing further, so handling the chosen name is left entirely to
				// the listener.
				if (host.dataVersion == PointCalcUtils.DAY_OPTION_3.intValue()) {
					final CharSequence[] storenames = new CharSequence[]{
							"All Bar One", "Asda", "Asda Cafe", "ASK",
							"Bagel Factory", "Beefeater", "Bella Italia",
							"Bluebeckers", "Boots",
							"Brasserie Gerard", "Brewers Fayre",
							"Browns", "Burger King", "Cafe Rouge",
							"Caffe Nero", "Chicaco Rock Cafe", "Chiquito",
							"Chinese Takeaway", "Costa Coffee",
							"Crown Carveries", "Druckers", "Eat",
							"Fish & Chip Takeaway", "Frankie & Bennys",
							"GBK", "Giraffe", "Greggs", "Gusto",
							"Ha Ha Bar & Grill", "Hall & Woodhouse",
							"Harry Ramsdens", "Harvester", "Indian Takeaway",
							"Japanese", "KFC", "Krispy Kreme",
							"La Tasca", "Leon", "McDonalds", "Mexican",
							"M & S", "M & S Cafe", "Millies",
							"Nandos", "O Neills", "Outback (UK)",
							"Pitcher & Piano", "Pizza Express",
							"Pizza Hut", "Pret A Manger", "Sainsburys",
							"Slug & Lettuce", "Starbucks", "Subway", "Sushi",
							"Tesco", "TFI Fridays (UK)", "Thai Takeaway",
							"The Co-Op", "The Real Greek", "The West Cornwall Pasty Company",
							"Toby Carvery", "Waitrose", "Waitrose Coffee Shop", 
							"Wetherspoon", "Wimpy",
							"YO! Sushi", "Zizzi"};
					storebuilder = new AlertDialog.Builder(
							host.context);
					storebuilder.setTitle("Please select");
					// The listener receives the same array that fills the dialog, so the index it
					// gets lines up with these names, and reordering the array changes what each
					// position selects.
					storebuilder.setItems(storenames, new ChoiceTextListener(this, storenames));

					AlertDialog storedialog = storebuilder.create();
					storedialog.show();

				} else {

					// Used for any dataVersion other than DAY_OPTION_3. The listener again gets
					// the same array to map the chosen index to a name.
					final CharSequence[] storenames = new CharSequence[] {
							"Applebees", "Amys", "Au Bon Pain", "Auntie Annes",
							"Arbys", "Arctic Circle", "Atlanta Bread",
							"Baskin-Robbins", "Back Yard Burgers",
							"Baja Fresh Mexican", "Boars Head",
							"Bill Miller", "Blimpie", "Burger King",
							"Breadsmith", "Bob Evans", "Boston Market", "Brusters",
							"Camille", "Carls Jr.", "Caribou Coffee",
							"Chevys Fresh Mex", "Chick-fil-A", "Chilis Grill",
							"Chinese Takeaway", "Churchs", "CiCis Pizza Buffet",
							"Cold Stone Creamery", "Corner Bakery",
							"Country Kitchen", "Cousins Subs", "Culvers", "DAngelo",
							"Dairy Queen", "Del Taco", "Dennys",
							"Dippin Dots", "Donatos", "Dunkin Donuts",
							"Dominos Pizza", "Earls", "Einstein Bros",
							"El Pollo Loco", "Famous Daves", "Fish & Chip Takeaway",
							"Fresh Choice", "Gardenburger",
							"Golden Corral", "HuHot", "High Tech Burritos",
							"Indian Takeaway", "In-N-Out Burger", "Jack In The Box",
							"Japanese", "Jack Astors", "Jamba Juice", "Jersey Mikes",
							"Jets Pizza", "Kolache Factory",
							"KFC", "La Salsa", "Lees Famous", "Little Caesars",
							"Marble Slab", "Mazzios Italian Eatery", "McDonalds",
							"Mexican", "Miami Subs",
							"Monicals Pizza",
							"Mr. Goodcents", "Mrs. Fields", "Nathans",
							"Noahs Bagels", "Noodles & Company", "On The Border",
							"Olive Garden", "Orange Julius", "Outback Steakhouse",
							"Papa Johns", "Papa Ginos", "Piccadilly Cafeteria",
							"Pickermans", "Pizza Hut", "Planet Smoothie",
							"Port Of Subs", "Pollo Tropical", "Pretzel Time",
							"Pretzelmaker", "Ritters", 
							"Round Table", "Romanos Macaroni Grill",
							"Roly Poly", "Rubios Fresh", "Sandellas",
							"Schlotzskys", "Sizzler",
							"SMOOTHIE KING", "Sonic Americas Drive-In",
							"Souper Salad", "Souplantation",
							"Starbucks", "Subway", "Sushi", "Sweet Tomatoes",
							"Taco Bell", "TacoTime", "TACO Johns",
							"Thai Takeaway", "The Extreme Pita",
							"The Loop", "Tim Hortons", "Tubbys", "Uno", "Wendys",
							"Western Bagel", "W. g. Grinders", "WHATABURGER", 
							"White Castle", "Winchells", "YO! Sushi", "Yum Yum", "Zoopa" };

					storebuilder = new AlertDialog.Builder(host.context);
					storebuilder.setTitle("Please select");
					// Same pairing as above: ChoiceTextAltListener maps the chosen index through
					// this second array.
					storebuilder.setItems(storenames, new ChoiceTextAltListener(this, storenames));

					AlertDialog storedialog = storebuilder.create();
					storedialog.show();
				}
			} else if (host.selectedCategory == PointCalcUtils.LIMIT_23.intValue()) {
				// This list is shown for LIMIT_23 whatever host.dataVersion is, and
				// ChoiceTextOtherListener receives this same array.
				final CharSequence[] storenames = new CharSequence[] {
						"Weight Watchers", "A&W", "Aunt Jemima",
						"Baskin-Robbins", "Betty Crocker", "Birds Eye", "Boca",
						"Cascadian Farm", "Campbells", "Carl Buddig", "Carvel",
						"Coca-cola", "Colombo", "Cracker Barrel",
						"Cream of Wheat", "Culvers", "C&W",
						"Dannon", "Del Monte", "Dole", "Durkee", "Eden",
						"Faraon", "Gatorade", "General Foods",
						"General Mills", "Glory", "Golden Spoon",
						"Green Giant", "Heinz", "Herdez",
						"Hersheys", "Houlihans", "Hormel",
						"Jell-O", "Kashi",
						"Kelloggs", "Keebler", "Kraft",
						"Lean Cuisine", "Louis Rich", "M&Ms",
						"Morningstar Farms", "Nabisco",
						"Newmans", "Oscar Mayer", "Pepsi",
						"Polaner", "Prego", "Progresso",
						"Pillsbury", "Quaker Oats", "Reeses",
						"Roman Meal", "Silk", "Sunkist",
						"Totinos", "VitaMuffin", "Vitasoy",
						"Williams", "Worthington", "Yoplait" };

				AlertDialog.Builder storebuilder = new AlertDialog.Builder(host.context);
				storebuilder.setTitle("Please select");
				storebuilder.setItems(storenames, new ChoiceTextOtherListener(this, storenames));

				AlertDialog storedialog = storebuilder.create();
				storedialog.show();
			} else {
				// The Handler is created on first use, on the thread handling the click, and
				// reused afterwards.
				if (host.cleanupHandler == null) {
					host.cleanupHandler = new Handler();
				}
				if (host.cleanupHandler != null) {
					// Removing pending posts first means rapid repeated taps leave only one
					// cleanupTask queued, which runs 700 ms after the last tap.
					host.cleanupHandler.removeCallbacks(host.cleanupTask);
					host.cleanupHandler.postDelayed(host.cleanupTask, 700L);
					// Every tap stores a new ProgressDialog in host.progressDialog, with style 0
					// being ProgressDialog.STYLE_SPINNER, and it is shown before cleanupTask runs.
					host.progressDialog = new ProgressDialog(host);
					host.progressDialog.setMessage("Retrieving Items ...");
					host.progressDialog.setProgressStyle(0);
					host.progressDialog.show();
				}
			}

		} else {
			Toast.makeText(host.context,
					R.string.database_internalerror,
					Toast.LENGTH_LONG).show();
		}
	}

}
