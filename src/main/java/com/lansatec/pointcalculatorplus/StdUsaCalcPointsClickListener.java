/*
 * Handles the USA calculator's clear, calculate and add-to-points buttons, each matched against
 * the clicked view in turn. Clear empties the five inputs, shows zero in green and marks the
 * inputs valid. Calculate and add read the same five values and the spinner id, and pass them with
 * the shown result to a dialog. When the inputs are not valid, both show a toast instead.
 */
package com.lansatec.pointcalculatorplus;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

final class StdUsaCalcPointsClickListener implements View.OnClickListener {
    StdUsaCalcPointsClickListener(Form_CalcPoints_StdUSA stdUSAFormIn) {
    	this.stdUsaForm = stdUSAFormIn;
	}

	private Form_CalcPoints_StdUSA stdUsaForm;

    @Override
	public final void onClick(View v) {

		if (stdUsaForm.clearButton.equals(v)) {
			
			stdUsaForm.valueOne.setText("");
			stdUsaForm.valueTwo.setText("");
			stdUsaForm.valueThree.setText("");
			stdUsaForm.valueFour.setText("");
			stdUsaForm.valueFive.setText("");
			
            String zeroString = stdUsaForm.context.getString(R.string.general_zero_value);

			stdUsaForm.resultView.setText(zeroString);			
			stdUsaForm.resultView.setTextColor(Color.GREEN);
			
			// Setting this last keeps it true even if a text watcher on the fields, such as
			// StdUsaColorResetWatcher, sets it false and turns the result red during the clears
			// above.
			stdUsaForm.inputsValid = true;
			
		}

		if (stdUsaForm.calculateButton.equals(v)) {
			
	        // False means the shown result may not match the current inputs, so only a toast
	        // appears and no dialog opens.
	        if (stdUsaForm.inputsValid == false) {
	        	
	    		String noInput = stdUsaForm.context.getString(R.string.message_outofdatecalc);
                Toast.makeText(stdUsaForm.context, noInput, Toast.LENGTH_LONG).show();
                return;

	        } else {

                // An empty field can reach here right after a clear, so the parse helper must cope
                // with empty text.
                float calorieCountF = PointCalcUtils.parseFloatView(stdUsaForm.valueOne);
                float fatCountF = PointCalcUtils.parseFloatView(stdUsaForm.valueTwo);
                float fibreCountF = PointCalcUtils.parseFloatView(stdUsaForm.valueThree);
                float sweetenerCountF = PointCalcUtils.parseFloatView(stdUsaForm.valueFour);
                float proteinCountF = PointCalcUtils.parseFloatView(stdUsaForm.valueFive);
                // The spinner's row id is widened to a float and passed as the standard selector.
                float whichStandard = stdUsaForm.unitSpinner.getSelectedItemId();

                // The dialog's context is the host's parent. It also gets the host, an error
                // listener, the result currently shown, the five inputs, the standard and the
                // ninth session entry.
                CalcPointsDialog alertBox = new CalcPointsDialog(
                            stdUsaForm.host.getParent(),
                            stdUsaForm.host,
                            new StdUsaErrorListener(stdUsaForm),
                            PointCalcUtils.parseFloatView(stdUsaForm.resultView),
                            calorieCountF,
                            fatCountF,
                            fibreCountF,
                            sweetenerCountF,
                            proteinCountF,
                            whichStandard,
                            stdUsaForm.app.sessions[8]);
                alertBox.show();
	        }
		}
		
		if (stdUsaForm.addToPointsButton.equals(v)) {
			
			if (stdUsaForm.inputsValid == false) {
				
	    		String noInput = stdUsaForm.context.getString(R.string.message_outofdatecalc);
	    		Toast.makeText(stdUsaForm.context, noInput, Toast.LENGTH_LONG).show();
	    		
			} else {
				
                float calorieCountF = PointCalcUtils.parseFloatView(stdUsaForm.valueOne);
				float fatCountF = PointCalcUtils.parseFloatView(stdUsaForm.valueTwo);
                float fibreCountF = PointCalcUtils.parseFloatView(stdUsaForm.valueThree);
                float sweetenerCountF = PointCalcUtils.parseFloatView(stdUsaForm.valueFour);
                float proteinCountF = PointCalcUtils.parseFloatView(stdUsaForm.valueFive);
                float whichStandard = stdUsaForm.unitSpinner.getSelectedItemId();

	            // Takes the same arguments as the calculate path, but StdUsaCallback receives the
	            // dialog's add-to-diary message.
	            AddToPointsDialog alertBox = new AddToPointsDialog(
	            		stdUsaForm.host.getParent(),
	            		stdUsaForm.host,
                        new StdUsaCallback(stdUsaForm),
                        PointCalcUtils.parseFloatView(stdUsaForm.resultView),
                        calorieCountF,
                        fatCountF,
                        fibreCountF,
                        sweetenerCountF,
                        proteinCountF,
                        whichStandard,
	            		stdUsaForm.app.sessions[8]);
	            alertBox.show();
	            
	        	// Runs on every valid add, after the dialog is shown, using the same parent
	        	// activity.
	        	DietEulaDialog.showEulaIfNeeded(stdUsaForm.host.getParent());
			}
			
		}
				
	}

}
