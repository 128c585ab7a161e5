// Stand-in for the chart library's dataset class (org.achartengine.b.a), which no registry
// serves. Written from its callers: org.achartengine.a.c and the goal chart screen.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

/** The series of a chart: each has a title and x,y value pairs in x order. */
public class a {
    private final List<String> titles = new ArrayList<String>();
    private final List<double[]> xValues = new ArrayList<double[]>();
    private final List<double[]> yValues = new ArrayList<double[]>();

    /** Adds a series; x and y have the same length. */
    public void a(String title, double[] x, double[] y) {
        titles.add(title);
        xValues.add(x);
        yValues.add(y);
    }

    /** Number of series. */
    public int a() {
        return titles.size();
    }

    /** Title of series i. */
    public String a(int i) {
        return titles.get(i);
    }

    /** x values of series i. */
    public double[] b(int i) {
        return xValues.get(i);
    }

    /** y values of series i. */
    public double[] c(int i) {
        return yValues.get(i);
    }
}
