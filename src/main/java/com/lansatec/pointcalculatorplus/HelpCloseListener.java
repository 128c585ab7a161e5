/*
 * Closes the help screen on click by finishing the activity held by the help_screen object.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {
    private help_screen screen;

    HelpCloseListener(help_screen help_screen) {
        this.screen = help_screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.activity.finish();
    }
}
