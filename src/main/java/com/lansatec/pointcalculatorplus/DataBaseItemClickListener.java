package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

/**
 * Listen for when a dynamic item view 
 * is clicked.
 */
final class DataBaseItemClickListener implements View.OnClickListener {
	
	/**
	 * Shared form; each click writes its selectedCategory and may replace its handler and
	 * progressDialog.
	 */
	final Form_DataBase form;
	
	/** Constructor */
	DataBaseItemClickListener(Form_DataBase form) {
		this.form = form;
	}
	
	/**
	 * Maps the clicked view to an id through the static categoryButtons and categoryIds lists, which must
	 * stay in the same order, then either offers a picker or schedules retrieval.
	 */
	@Override
	public final void onClick(View view) {
		//get the index number of this view by searching its index in our categoryButtons ArrayList
		//note that the index number will be the same for the associated number in our categoryIds ArrayList
		int index;
		// Views are matched by reference, not equals(). When nothing matches, index finishes at
		// categoryButtons.size().
		for (index = 0; index < Form_DataBase.categoryButtons.size(); index++) {
			if (view == Form_DataBase.categoryButtons.get(index)) {
				break;
			}
		}
		
		// Keeps categoryIds.get in range; any index past the end of categoryIds falls through to the error
		// toast instead of throwing.
		if(index < Form_DataBase.categoryIds.size()) {
			//get the item's id number from our categoryIds ArrayList
			form.selectedCategory = Form_DataBase.categoryIds.get(index);
			
			//for certain item ids, show a list of restaurants or brands to choose from
			if (form.selectedCategory == PointCalcUtils.LIMIT_22.intValue()) {
				//if the UK option is selected
				if(form.settingsValue == PointCalcUtils.REGION_UK.intValue()) {
					//show an alertdialog listing UK restaurants
					final CharSequence[] items = {"All Bar One", "Asda", "Asda Cafe", "ASK", "Bagel Factory", 
							"Beefeater", "Bella Italia", "Bluebeckers", "Boots", "Brasserie Gerard", 
							"Brewers Fayre", "Browns", "Burger King", "Cafe Rouge", "Caffe Nero", 
							"Chicaco Rock Cafe", "Chiquito", "Chinese Takeaway", "Costa Coffee", "Crown Carveries", 
							"Druckers", "Eat", "Fish & Chip Takeaway", "Frankie & Bennys", "GBK", 
							"Giraffe", "Greggs", "Gusto", "Ha Ha Bar & Grill", "Hall & Woodhouse", 
							"Harry Ramsdens", "Harvester", "Indian Takeaway", "Japanese", "KFC", 
							"Krispy Kreme", "La Tasca", "Leon", "McDonalds", "Mexican", 
							"M & S", "M & S Cafe", "Millies", "Nandos", "O Neills", 
							"Outback (UK)", "Pitcher & Piano", "Pizza Express", "Pizza Hut", "Pret A Manger", 
							"Sainsburys", "Slug & Lettuce", "Starbucks", "Subway", "Sushi", 
							"Tesco", "TFI Fridays (UK)", "Thai Takeaway", "The Co-Op", "The Real Greek", 
							"The West Cornwall Pasty Company", "Toby Carvery", "Waitrose", "Waitrose Coffee Shop", "Wetherspoon", 
							"Wimpy", "YO! Sushi", "Zizzi"};
					
					// The choice is handled later by the listener, not here, so this click returns
					// as soon as the dialog is shown.
					final AlertDialog.Builder dialog = new AlertDialog.Builder(form.context);
					dialog.setTitle("Please select");
					// The listener is handed this same array, so the dialog rows and the array it
					// holds line up by position.
					dialog.setItems(items, new PortionChoiceListener(this, items));
					dialog.create().show();
				} else { //show an alertdialog listing the other restaurants
					// Any settingsValue other than REGION_UK gets this list.
					final CharSequence[] items = {"Applebees", "Amys", "Au Bon Pain", "Auntie Annes", "Arbys", 
							"Arctic Circle", "Atlanta Bread", "Baskin-Robbins", "Back Yard Burgers", "Baja Fresh Mexican", 
							"Boars Head", "Bill Miller", "Blimpie", "Burger King", "Breadsmith", 
							"Bob Evans", "Boston Market", "Brusters", "Camille", "Carls Jr.", 
							"Caribou Coffee", "Chevys Fresh Mex", "Chick-fil-A", "Chilis Grill", "Chinese Takeaway", 
							"Churchs", "CiCis Pizza Buffet", "Cold Stone Creamery", "Corner Bakery", "Country Kitchen", 
							"Cousins Subs", "Culvers", "DAngelo", "Dairy Queen", "Del Taco", 
							"Dennys", "Dippin Dots", "Donatos", "Dunkin Donuts", "Dominos Pizza", 
							"Earls", "Einstein Bros", "El Pollo Loco", "Famous Daves", "Fish & Chip Takeaway", 
							"Fresh Choice", "Gardenburger", "Golden Corral", "HuHot", "High Tech Burritos", 
							"Indian Takeaway", "In-N-Out Burger", "Jack In The Box", "Japanese", "Jack Astors", 
							"Jamba Juice", "Jersey Mikes", "Jets Pizza", "Kolache Factory", "KFC", 
							"La Salsa", "Lees Famous", "Little Caesars", "Marble Slab", "Mazzios Italian Eatery", 
							"McDonalds", "Mexican", "Miami Subs", "Monicals Pizza", "Mr. Goodcents", 
							"Mrs. Fields", "Nathans", "Noahs Bagels", "Noodles & Company", "On The Border", 
							"Olive Garden", "Orange Julius", "Outback Steakhouse", "Papa Johns", "Papa Ginos", 
							"Piccadilly Cafeteria", "Pickermans", "Pizza Hut", "Planet Smoothie", "Port Of Subs", 
							"Pollo Tropical", "Pretzel Time", "Pretzelmaker", "Ritters", "Round Table", 
							"Romanos Macaroni Grill", "Roly Poly", "Rubios Fresh", "Sandellas", "Schlotzskys", 
							"Sizzler", "SMOOTHIE KING", "Sonic Americas Drive-In", "Souper Salad", "Souplantation", 
							"Starbucks", "Subway", "Sushi", "Sweet Tomatoes", "Taco Bell", 
							"TacoTime", "TACO Johns", "Thai Takeaway", "The Extreme Pita", "The Loop", 
							"Tim Hortons", "Tubbys", "Uno", "Wendys", "Western Bagel",
							"W. g. Grinders", "WHATABURGER", "White Castle", "Winchells", "YO! Sushi", 
							"Yum Yum", "Zoopa"};
		        
					final AlertDialog.Builder dialog = new AlertDialog.Builder(form.context);
					dialog.setTitle("Please select");
					// This list goes to ServingChoiceListener, not the PortionChoiceListener used
					// for the UK list.
					dialog.setItems(items, new ServingChoiceListener(this, items));
					dialog.create().show();
				}
			} else if(form.selectedCategory == PointCalcUtils.LIMIT_23.intValue()) { //if we are browsing a particular manufacturers items
				//show an alertdialog listing food brands
				final CharSequence[] items = {"Weight Watchers", 
						"A&W", "Aunt Jemima", "Baskin-Robbins", "Betty Crocker", 
						"Birds Eye", "Boca", "Cascadian Farm", "Campbells", "Carl Buddig", 
						"Carvel", "Coca-cola", "Colombo", "Cracker Barrel", "Cream of Wheat", 
						"Culvers", "C&W", "Dannon", "Del Monte", "Dole", 
						"Durkee", "Eden", "Faraon", "Gatorade", "General Foods", 
						"General Mills", "Glory", "Golden Spoon", "Green Giant", "Heinz", 
						"Herdez", "Hersheys", "Houlihans", "Hormel", "Jell-O", 
						"Kashi", "Kelloggs", "Keebler", "Kraft", "Lean Cuisine", 
						"Louis Rich", "M&Ms", "Morningstar Farms", "Nabisco", "Newmans", 
						"Oscar Mayer", "Pepsi", "Polaner", "Prego", "Progresso", 
						"Pillsbury", "Quaker Oats", "Reeses", "Roman Meal", "Silk", 
						"Sunkist", "Totinos", "VitaMuffin", "Vitasoy", "Williams", 
						"Worthington", "Yoplait"};
				
				final AlertDialog.Builder dialog = new AlertDialog.Builder(form.context);
				dialog.setTitle("Please select");
				dialog.setItems(items, new FoodChoiceListener(this, items));
				dialog.create().show();
			} else {
				//initialize our handler if its null
				if(form.delayedHandler == null) {
					// Created on first use; the no-argument Handler binds to the looper of the
					// thread running onClick, the UI thread.
					form.delayedHandler = new Handler();
				}
				
				//schedule retrieval of the items for our selected id
				if(form.delayedHandler != null) {
					// Cancelling the pending run first means repeated clicks within 700 ms trigger
					// only one retrieval, timed from the last click.
					form.delayedHandler.removeCallbacks(form.delayedSearchRunnable);
					// The runnable runs later on this same thread, so the progress dialog below is
					// already showing when retrieval starts.
					form.delayedHandler.postDelayed(form.delayedSearchRunnable, 700);
					//display a progress dialog while the items are retrieved
					form.progressDialog = new ProgressDialog(form);
					form.progressDialog.setMessage("Retrieving Items ...");
					form.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					form.progressDialog.show();
				}
			} 
		}  else {
			//show a toast that lets the user know that something went wrong
			Toast.makeText(form.context, R.string.database_internalerror, Toast.LENGTH_LONG).show();
		}
	}
}
