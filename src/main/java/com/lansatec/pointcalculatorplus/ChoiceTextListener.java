package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class ChoiceTextListener implements DialogInterface.OnClickListener {
    private ItemPickerClickListener holder;
    private final CharSequence[] choices;
	
	ChoiceTextListener(ItemPickerClickListener itemPickerClickListener, CharSequence[] choices) {
    	this.holder = itemPickerClickListener;
        this.choices = choices;
    }
	
    @Override
    public final void onClick(final DialogInterface dialog, int which) {
    	// Choices must be Strings, and which must be a valid index into them.
    	String selectedText = (String)this.choices[which];
    	
        if(this.holder.host.searchField != null) {
            // Clearing and then appending leaves the cursor at the end of the text. fuzzyMatch
            // is cleared so the value counts as picked, not typed, before startSearch runs. Without a field, the pick is ignored.
            this.holder.host.searchField.setText("");
            this.holder.host.searchField.append(selectedText);
            this.holder.host.fuzzyMatch = false;
            Form_InLineDataBase.setForceBuiltIn(this.holder.host);
            this.holder.host.startSearch();
        }
    }
}
