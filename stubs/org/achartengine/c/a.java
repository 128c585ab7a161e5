// Stand-in for the chart library's multiple series renderer (org.achartengine.c.a), which no
// registry serves. Written from its callers: org.achartengine.a.b, org.achartengine.a.c and the
// chart screen.
package org.achartengine.c;

import java.util.ArrayList;
import java.util.List;

/**
 * How a whole chart is drawn: one renderer per series, the marker size, the shown x range and the
 * text labels of the x axis.
 */
public class a {
    private final List<e> seriesRenderers = new ArrayList<e>();
    private float pointSize = 3f;
    private double xMin;
    private double xMax;
    private boolean xRangeSet = false;
    private final List<Double> labelX = new ArrayList<Double>();
    private final List<String> labelText = new ArrayList<String>();

    /** Half-size of the markers. */
    public float A() {
        return pointSize;
    }

    /** Sets the half-size of the markers. */
    public void a(float size) {
        pointSize = size;
    }

    /** Adds the renderer of the next series. */
    public void a(e renderer) {
        seriesRenderers.add(renderer);
    }

    /** Renderer of series i. */
    public e a(int i) {
        return seriesRenderers.get(i);
    }

    /** Shows only x values from min to max. */
    public void a(double min, double max) {
        xMin = min;
        xMax = max;
        xRangeSet = true;
    }

    /** True once an x range was set; otherwise the chart shows the range of its data. */
    public boolean b() {
        return xRangeSet;
    }

    /** Lowest x shown. */
    public double c() {
        return xMin;
    }

    /** Highest x shown. */
    public double d() {
        return xMax;
    }

    /** Adds a text label of the x axis at x. */
    public void a(double x, String text) {
        labelX.add(x);
        labelText.add(text);
    }

    /** Removes every x axis text label. */
    public void e() {
        labelX.clear();
        labelText.clear();
    }

    /** Number of x axis text labels. */
    public int f() {
        return labelX.size();
    }

    /** x of text label i. */
    public double b(int i) {
        return labelX.get(i);
    }

    /** Text of label i. */
    public String c(int i) {
        return labelText.get(i);
    }
}
