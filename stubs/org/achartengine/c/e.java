// Stand-in for the chart library's series renderer (org.achartengine.c.e), which no registry
// serves. Written from its callers: org.achartengine.a.a, org.achartengine.a.b and the chart screen.
package org.achartengine.c;

import android.graphics.Color;

/** How one series is drawn: its colour. */
public class e {
    private int colour = Color.BLUE;

    /** Colour of the series. */
    public int i() {
        return colour;
    }

    /** Sets the colour of the series. */
    public void a(int colour) {
        this.colour = colour;
    }
}
