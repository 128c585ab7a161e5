/*
 * On cancel, shows a cancelled toast and starts the scan-barcode screen with the form's upc and
 * timeOfDay in extras, under the keys upc and timeofday. It then finishes the upload activity so
 * that it leaves the back stack.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

final class UploadCancelClickListener implements View.OnClickListener {
	UploadCancelClickListener(Form_Uploadbarcode uploadbarcodeForm) {
		this.barcodeForm = uploadbarcodeForm;
	}

	private Form_Uploadbarcode barcodeForm;

    @Override
    public final void onClick(View v) {
		
		Toast.makeText(Form_Uploadbarcode.context, R.string.general_cancelled, Toast.LENGTH_LONG).show();
		
        Intent i = new Intent();
		 
        i.setClass(barcodeForm.activity.getBaseContext(), Form_Scanbarcode.class);
        
		Bundle b = new Bundle();

        b.putString("upc", barcodeForm.upc);
        
        b.putInt("timeofday", barcodeForm.timeOfDay);
        
		i.putExtras(b);			
        
		barcodeForm.activity.startActivity(i);
		
        barcodeForm.activity.finish();
        
	}

}
