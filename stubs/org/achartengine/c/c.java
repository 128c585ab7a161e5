// Stand-in for the chart library's XY series renderer (org.achartengine.c.c), which no registry
// serves. Written from its callers: org.achartengine.a.a, org.achartengine.a.b and the chart screen.
package org.achartengine.c;

import android.graphics.Color;

/** How one XY series is drawn: line width, fill below the line, marker style and fill. */
public class c extends e {
    private float lineWidth = 1f;
    private boolean fillBelow = false;
    private int fillColour = Color.argb(64, 0, 0, 255);
    private boolean fillPoints = false;
    private org.achartengine.a.e pointStyle = org.achartengine.a.e.POINT;

    /** Line width. */
    public float g() {
        return lineWidth;
    }

    /** Sets the line width. */
    public void c(float width) {
        lineWidth = width;
    }

    /** True when the area below the line is filled. */
    public boolean a() {
        return fillBelow;
    }

    /** Sets whether the area below the line is filled. */
    public void a(boolean fill) {
        fillBelow = fill;
    }

    /** Colour of the area below the line. */
    public int e() {
        return fillColour;
    }

    /** Sets the colour of the area below the line. */
    public void b(int colour) {
        fillColour = colour;
    }

    /** True when the markers are filled. */
    public boolean c() {
        return fillPoints;
    }

    /** Sets whether the markers are filled. */
    public void b(boolean fill) {
        fillPoints = fill;
    }

    /** Marker style. */
    public org.achartengine.a.e f() {
        return pointStyle;
    }

    /** Sets the marker style. */
    public void a(org.achartengine.a.e style) {
        pointStyle = style;
    }
}
