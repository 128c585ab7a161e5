/*
 * Background task that fills foodDataDb from two bundled CSV assets, first fooddatabase.csv and
 * then fixeddatabase.csv, while a horizontal progress dialog is showing. onPreExecute shows the
 * dialog on the UI thread, and doInBackground runs loadDatabases on a worker thread. onPostExecute
 * dismisses the dialog and stores the new food count in installedRowCount. Each asset's header row
 * is read first, then every record's named columns are parsed into numbers and inserted one row at
 * a time. One shared counter advances the progress bar once every 251 rows across both files.
 */
package com.lansatec.pointcalculatorplus;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;

final class DatabaseLoadTask extends AsyncTask<Object, Void, Object> {
    /**
     * The dialog is built in the constructor with the Form_DataBase as its context. The UI
     * callbacks and the worker loop both use it.
     */
    private final ProgressDialog progressDialog;
    private Form_DataBase database;

    @Override
    protected final Object doInBackground(Object[] values) {
        // The result is always null, and onPostExecute ignores it.
        return loadDatabases();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // installedRowCount is refreshed only while the progress dialog is still showing. If the
        // dialog was dismissed by other means, the fetch is skipped.
        if(this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            // The count is read from sessions[10], the same session the inserts used.
            this.database.installedRowCount = this.database.app.sessions[10].foodDataDb.getFoodCount();
        }
    }

    DatabaseLoadTask(Form_DataBase database) {
        this(database, (byte) 0);
    }

    private DatabaseLoadTask(Form_DataBase database, byte b) {
        super();
        this.database = database;
        ProgressDialog dialog = new ProgressDialog(database);
        this.progressDialog = dialog;
    }

    @Override
    protected final void onPreExecute() {
        // The horizontal style is what makes the incrementProgressBy steps visible.
        this.progressDialog.setMessage("Building Ready Favourites ...");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.show();
    }

    private Void loadDatabases() {
        int progressCounter = 0;
        CsvReader reader = null;
        // Both assets are decoded as ISO-8859-1, which maps each byte to exactly one char.
        Charset charset = Charset.forName("ISO-8859-1");
        try {
            reader = new CsvReader(this.database.context.getAssets().open("fooddatabase.csv"), charset);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Headers must be read before the loop, because get looks columns up by header name,
            // so column order in the file does not matter.
            reader.readHeaders();
        } catch (IOException e) {
            reader = null;
            e.printStackTrace();
        }
        try {
            while(reader.readRecord()) {
                String name = reader.get("Name");
                String protein = reader.get("Protein");
                String carbs = reader.get("Carbs");
                String fat = reader.get("Fat");
                String fibre = reader.get("Fiber");
                String per = reader.get("Per");
                String portion = reader.get("Portion");
                String cat = reader.get("Cateogry");
                String secondCat = reader.get("Secondcat");
                String ukval = reader.get("ukval");
                String usaval = reader.get("usaval");
                String override = reader.get("override");

                // Four fields become floats and seven become ints. Only name is passed on as text.
                float proteinVal = PointCalcUtils.parseFloatOrZero(protein);
                float carbsVal = PointCalcUtils.parseFloatOrZero(carbs);
                float fatVal = PointCalcUtils.parseFloatOrZero(fat);
                float fibreVal = PointCalcUtils.parseFloatOrZero(fibre);
                int perVal = PointCalcUtils.parseIntOrZero(per);
                int portionVal = PointCalcUtils.parseIntOrZero(portion);
                int catVal = PointCalcUtils.parseIntOrZero(cat);
                int cat2Val = PointCalcUtils.parseIntOrZero(secondCat);
                int ukVal = PointCalcUtils.parseIntOrZero(ukval);
                int usaVal = PointCalcUtils.parseIntOrZero(usaval);
                int overrideVal = PointCalcUtils.parseIntOrZero(override);

                this.database.app.sessions[10].foodDataDb.insertFoodWithDecimals(name, proteinVal, carbsVal, fatVal, fibreVal, perVal, portionVal, catVal, cat2Val, ukVal, usaVal, overrideVal);
                // After 251 rows the counter passes 250, the bar moves one step, and the counter
                // resets to 0. So 1000 rows give three steps and leave 247 carried forward.
                progressCounter = (int) (1.0f + ((float) progressCounter));
                if(progressCounter > 250) {
                    this.progressDialog.incrementProgressBy(1);
                    progressCounter = 0;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            reader = null;
        }
        if(reader != null) { reader.close(); }

        try {
            // The same reader variable is reused for the second asset.
            reader = new CsvReader(this.database.context.getAssets().open("fixeddatabase.csv"), charset);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            reader = null;
        } catch (IOException e) {
            e.printStackTrace();
            reader = null;
        }
        try {
            reader.readHeaders();
        } catch (IOException e) {
            reader = null;
            e.printStackTrace();
        }
        try {
            while(reader.readRecord()) {
                String desc = reader.get("description");
                String numItems = reader.get("numitems");
                String size = reader.get("portionsize");
                String foodweight = reader.get("foodweight");
                String portionType = reader.get("portiontype");
                String usaPoints = reader.get("usapoints");
                String ukPoints = reader.get("ukpoints");
                String cat = reader.get("category");
                String cat2 = reader.get("categoryII");

                // All eight numeric columns of this file are parsed as ints.
                int numItemsVal = PointCalcUtils.parseIntOrZero(numItems);
                int sizeVal = PointCalcUtils.parseIntOrZero(size);
                int foodweightVal = PointCalcUtils.parseIntOrZero(foodweight);
                int portionTypeVal = PointCalcUtils.parseIntOrZero(portionType);
                int usaPointsVal = PointCalcUtils.parseIntOrZero(usaPoints);
                int ukPointsVal = PointCalcUtils.parseIntOrZero(ukPoints);
                int catVal = PointCalcUtils.parseIntOrZero(cat);
                int cat2Val = PointCalcUtils.parseIntOrZero(cat2);

                // Rows from this file go through insertFood rather than insertFoodWithDecimals,
                // with whole-number values only.
                this.database.app.sessions[10].foodDataDb.insertFood(desc, numItemsVal, sizeVal, foodweightVal, portionTypeVal, usaPointsVal, ukPointsVal, catVal, cat2Val);
                // The counter is not reset between files, so the first file's remainder counts
                // toward the next step.
                progressCounter = (int) (1.0f + ((float) progressCounter));
                if(progressCounter > 250) {
                    this.progressDialog.incrementProgressBy(1);
                    progressCounter = 0;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            reader = null;
        }
        if(reader != null) { reader.close(); }

        return null;
    }
}
