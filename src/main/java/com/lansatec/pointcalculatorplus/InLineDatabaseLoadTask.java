package com.lansatec.pointcalculatorplus;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 
 * InLineDatabaseLoadTask.java
 * 
 * Private class used for asynchronous call to achieve
 * the load of the databases from Csv.
 * 
 * Methods:
 * 
 * InLineDatabaseLoadTask - setup class.
 * 
 * onPreExecute - protected - initial setup.
 * 
 * doInBackground - protected - database upload processing.
 * 
 * onPostExecute - protected - tasks to do after the background
 * processing has completed.
 * 
 *
 */
final class InLineDatabaseLoadTask extends AsyncTask<Object, Object, Object> 
{
	/**
	 * 
	 * Reference to the calling form.
	 * 
	 */
	private Form_InLineDataBase form;
	
	/**
	 * 
	 * the progress dialog used for the asynchronous processing.
	 * 
	 */
	private final ProgressDialog progressDialog;
	
	/**
	 * 
	 * InLineDatabaseLoadTask method.
	 * 
	 * @param r the calling form.
	 * 
	 */
	InLineDatabaseLoadTask(Form_InLineDataBase r)
	{
		this.form = r;
		
		// The dialog is built against the form, so the task must be created while the form is
		// alive. It is shown from onPreExecute on the UI thread.
		this.progressDialog = new ProgressDialog(form);
		
	}
	
	/**
	 * 
	 * onPreExecute method
	 * 
	 * Setup the dialog to show progress.
	 * 
	 */
	protected final void onPreExecute() 
	{
		/**
		 * 
		 * Setup the progress dialog.
		 * 
		 */
		progressDialog.setMessage("Building Ready Favourites ...");

		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// onPostExecute reloads form.results only while this dialog is still showing. If the
		// dialog was dismissed first, the results are left as they were.
		progressDialog.show();
		
	}

	/**
	 * 
	 * doInBackground method
	 * 
	 * execute the background tasks for the upload of the databases.
	 * 
	 */
	protected final Object doInBackground(Object... params)
	{
		/**
		 * 
		 * Perform the tasks for the upload to local database.
		 * 
		 */
		return loadDatabases();
		
	}
	
	/**
	 * 
	 * onPostExecute method.
	 * 
	 */
	protected final void onPostExecute(final Object result) 
	{
		/**
		 * Close progress if still open.
		 */
		if (progressDialog.isShowing()) 
		{
			/**
			 * 
			 * Dismiss.
			 * 
			 */
			progressDialog.dismiss();
			
			/**
	    	 * Fetch the loaded items.
	    	 */
			form.databaseStatus = form.app.sessions[10].foodDataDb.getFoodCount();
			
		}
		
	}
	
	/**
	 * 
	 * loadDatabases method.
	 * 
	 * Load the databases from CSV.
	 * 
	 * @return Void, nothing.
	 * 
	 */
	private Void loadDatabases() 
	{
		/**
    	 * 
    	 * Create the parser for the csv file.
    	 * 
    	 */
    	CsvReader reader = null;
    	
    	/**
    	 * 
    	 * counter
    	 * 
    	 */
    	float counter = 0;
    	
    	/**
    	 * 
    	 * Assign the database charset we are to import.
    	 * 
    	 */
    	Charset charset = Charset.forName("ISO-8859-1");
    	
    	// Both asset files are decoded as ISO-8859-1, so a file saved in another encoding imports
    	// its non-ASCII characters differently.
    	try
    	{
    		/**
    		 * 
    		 * Open the food database from the assets.
    		 * 
    		 */
    		reader = new CsvReader(form.activity.getAssets().
    				open("fooddatabase.csv"), charset);
                    
    	}
    
    	/**
    	 * 
    	 * Handle exception.
    	 * 
    	 */ 
    	catch (FileNotFoundException e) 
    	{
        	e.printStackTrace();

        }
    	
    	/**
    	 * 
    	 * Handle exception.
    	 * 
    	 */ 
    	catch (IOException e) 
    	{
    		e.printStackTrace();
    		
    	}
		
    	try 
    	{
    		/**
    		 * 
    		 * Process the initial stage in the reader.
    		 * 
    		 */ 
			reader.readHeaders();
			
		} 
    	
    	/**
    	 * 
    	 * Handle exception.
    	 * 
    	 */ 
    	catch (IOException e1) 
    	{
			reader = null;
			
			e1.printStackTrace();
		
		}
    	
    	try 
    	{
			// Each food record gives one insertFoodWithDecimals call, in file order. Progress advances one
			// step per 181 records: counter reaches 181, passes the greater-than-180 test and
			// resets to 0. For example, 905 records give 5 steps.
			while (reader.readRecord()) 
			{
				/**
				 * 
				 * Retrieve the individual fields from the database.
				 * 
				 */ 
				String sName = 
					reader.get("Name");
				String sProtein = 
					reader.get("Protein");
				String sCarbs = 
					reader.get("Carbs");
				String sFat = 
					reader.get("Fat");
				String sFiber = 
					reader.get("Fiber");
				String sPer = 
					reader.get("Per");
				String sPortion = 
					reader.get("Portion");
				// Fields are looked up by header text exactly as it appears in the asset, spelling
				// included. Renaming a column in the file needs the same change here.
				String sCat = 
					reader.get("Cateogry");
				String sSec = 
					reader.get("Secondcat");	
				String sUk = 
					reader.get("ukval");	
				String sUsa = 
					reader.get("usaval");	
				String sOverride = 
					reader.get("override");	
				
				// The nutrient columns are parsed as floats, and the remaining numeric columns as
				// ints.
				float pF = PointCalcUtils.
					parseFloatOrZero(sProtein);
				float cF = PointCalcUtils.
					parseFloatOrZero(sCarbs);
				float fF = PointCalcUtils.
					parseFloatOrZero(sFat);
				float aF = PointCalcUtils.
					parseFloatOrZero(sFiber);
				
				int per = PointCalcUtils.
					parseIntOrZero(sPer);
				int portion = PointCalcUtils.
					parseIntOrZero(sPortion);
				int cat = PointCalcUtils.parseIntOrZero(sCat);
				int sec = PointCalcUtils.parseIntOrZero(sSec);
				int uk = PointCalcUtils.parseIntOrZero(sUk);
				int usa = PointCalcUtils.parseIntOrZero(sUsa);
				int over = PointCalcUtils.parseIntOrZero(sOverride);
				
				/**
				 * 
				 * Create the table entry.
				 * 
				 */ 
				form.app.sessions[10].foodDataDb.insertFoodWithDecimals(sName, pF, cF, 
						fF, aF, per, portion, cat, sec, uk, usa, over);
				
				/**
				 * 
				 * Update the progress dialog.
				 * 
				 */
				counter++;
				
				/**
				 * 
				 * Test to see if the progress can be updated.
				 * 
				 */ 					
				if (counter > 180) 
				{
					/**
					 * 
					 * Increase the progress display by 1.
					 * 
					 */
					progressDialog.incrementProgressBy(1);
					
					/**
					 * 
					 * Reset the counter.
					 * 
					 */ 					
					counter = 0;
					
				}
				
			}
			
		} 
    	
    	/**
    	 * 
    	 * Handle exception.
    	 * 
    	 */ 
    	catch (IOException e2) 
    	{
			reader = null;
			
			e2.printStackTrace();
		
		}
    	
    	/**
    	 * 
    	 * Close the file.
    	 * 
    	 */ 					
		if (reader != null) 
		{
			// The food reader is closed before the same variable is reused for the fixed file.
			reader.close();

		}
		
		try
    	{
    		/**
    		 * 
    		 * Open the fixed database from the assets.
    		 * 
    		 */
    		reader = new CsvReader(form.activity.getAssets().
    				open("fixeddatabase.csv"), charset);
                    
    	}
    
    	/**
    	 * 
    	 * Handle exception.
    	 * 
    	 */ 
    	catch (FileNotFoundException e) 
    	{
        	e.printStackTrace();
        	
        	reader = null;

        }
    	
    	/**
    	 * 
    	 * Handle exception.
    	 * 
    	 */ 
    	catch (IOException e) 
    	{
    		e.printStackTrace();
    		
    		reader = null;
    		
    	}
		
    	try 
    	{
    		/**
    		 * 
    		 * Process the initial stage in the reader.
    		 * 
    		 */ 
			reader.readHeaders();
			
		} 
    	
    	/**
    	 * 
    	 * Handle exception.
    	 * 
    	 */ 
    	catch (IOException e1) 
    	{
			reader = null;
			
			e1.printStackTrace();
		
		}
    	
    	try 
    	{
			// counter is not reset between the two files, so records left over from the food
			// import count toward the fixed import's first progress step.
			while (reader.readRecord()) 
			{
				/**
				 * 
				 * Retrieve the individual fields from the database.
				 * 
				 */ 
				String sName = 
					reader.get("description");
				// The fixed file has its own headers, and each of its records gives one
				// insertFood call.
				String sNum = 
					reader.get("numitems");
				String sPS = 
					reader.get("portionsize");
				String sFw = 
					reader.get("foodweight");
				String sPt = 
					reader.get("portiontype");
				String sUsa = 
					reader.get("usapoints");
				String sUk = 
					reader.get("ukpoints");
				String sCat = 
					reader.get("category");
				String sCat2 = 
					reader.get("categoryII");
				
				int num = PointCalcUtils.
					parseIntOrZero(sNum);
				int ps = PointCalcUtils.
					parseIntOrZero(sPS);
				int fw = PointCalcUtils.
					parseIntOrZero(sFw);
				int pt = PointCalcUtils.
					parseIntOrZero(sPt);
				int usa = PointCalcUtils.
					parseIntOrZero(sUsa);
				int uk = PointCalcUtils.
					parseIntOrZero(sUk);
				int cat = PointCalcUtils.
					parseIntOrZero(sCat);
				int cat2 = PointCalcUtils.
					parseIntOrZero(sCat2);
				
				/**
				 * 
				 * Create the table entry.
				 * 
				 */ 
				form.app.sessions[10].foodDataDb.insertFood(sName, num, ps, 
						fw, pt, usa, uk, cat, cat2);
				
				/**
				 * 
				 * Update the progress dialog.
				 * 
				 */
				counter++;
				
				/**
				 * 
				 * Test to see if the progress can be updated.
				 * 
				 */ 					
				if (counter > 180) 
				{
					/**
					 * 
					 * Increase the progress display by 1.
					 * 
					 */
					progressDialog.incrementProgressBy(1);
					
					/**
					 * 
					 * Reset the counter.
					 * 
					 */ 					
					counter = 0;
					
				}
				
			}
			
		} 
    	
    	/**
    	 * 
    	 * Handle exception.
    	 * 
    	 */ 
    	catch (IOException e2) 
    	{
			reader = null;
			
			e2.printStackTrace();
		
		}
		
		/**
    	 * 
    	 * Close the file.
    	 * 
    	 */ 					
		if (reader != null) 
		{
			reader.close();

		}
    		
		/**
    	 * 
    	 * return a null object.
    	 * 
    	 */ 					
		return null;
		
	}
	
}
;
