// Stand-in for the chart library's XY chart base class (org.achartengine.a.c), which no registry
// serves. Written from its callers: org.achartengine.a.a (line chart), org.achartengine.a.b (point
// markers) and the goal chart screen. It maps the data values to the canvas and draws axes, labels,
// each series and a legend.
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.text.DecimalFormat;

public abstract class c {
    /** The series to draw. */
    protected org.achartengine.b.a dataset;
    /** How to draw them. */
    protected org.achartengine.c.a renderer;

    private static final float TEXT_SIZE = 14f;
    private static final int Y_LABELS = 5;

    public c() {
    }

    public c(org.achartengine.b.a dataset, org.achartengine.c.a renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** Draws one series through the given x,y screen points; yAxis is the screen y of the x axis. */
    public abstract void a(Canvas canvas, Paint paint, float[] points, org.achartengine.c.e seriesRenderer, float yAxis);

    /** Hit boxes of the given x,y screen points. */
    protected abstract RectF[] a(float[] points);

    /** Width of the legend shape. */
    public abstract int a();

    /** Draws the legend shape of a series at x,y. */
    public abstract void a(Canvas canvas, org.achartengine.c.e seriesRenderer, float x, float y, int seriesIndex, Paint paint);

    /** True when markers (drawn by b()) go over the series drawn by this chart. */
    public boolean a(org.achartengine.c.e seriesRenderer) {
        return false;
    }

    /** The chart that draws the markers over this chart's series, if any. */
    public b b() {
        return null;
    }

    /** Draws the path through the x,y points, closed when closed is true. */
    protected void a(Canvas canvas, float[] points, Paint paint, boolean closed) {
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        if (closed) {
            path.close();
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Draws the whole chart into the rectangle left,top,width,height: axes with value labels, the
     * x text labels, every series (only its points inside the x range) and the legend.
     */
    public void a(Canvas canvas, int left, int top, int width, int height, Paint paint) {
        paint.setAntiAlias(true);
        paint.setTextSize(TEXT_SIZE);

        // x range: the renderer's, else the data's.
        double xMin = Double.MAX_VALUE;
        double xMax = -Double.MAX_VALUE;
        if (renderer.b()) {
            xMin = renderer.c();
            xMax = renderer.d();
        } else {
            for (int s = 0; s < dataset.a(); s++) {
                for (double x : dataset.b(s)) {
                    xMin = Math.min(xMin, x);
                    xMax = Math.max(xMax, x);
                }
            }
        }
        // y range: the values shown in the x range, with a tenth of the span above and below.
        double yMin = Double.MAX_VALUE;
        double yMax = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.a(); s++) {
            double[] xs = dataset.b(s);
            double[] ys = dataset.c(s);
            for (int i = 0; i < xs.length; i++) {
                if (xs[i] >= xMin && xs[i] <= xMax) {
                    yMin = Math.min(yMin, ys[i]);
                    yMax = Math.max(yMax, ys[i]);
                }
            }
        }
        if (yMin > yMax) { // nothing in range
            yMin = 0;
            yMax = 1;
        }
        double pad = (yMax - yMin) / 10;
        if (pad == 0) {
            pad = 1;
        }
        yMin -= pad;
        yMax += pad;
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }

        // Plot area: room for the y labels on the left, x labels and legend below.
        float plotLeft = left + TEXT_SIZE * 4;
        float plotRight = left + width - TEXT_SIZE * 2;
        float plotTop = top + TEXT_SIZE;
        float plotBottom = top + height - TEXT_SIZE * 4;
        float xScale = (float) ((plotRight - plotLeft) / (xMax - xMin));
        float yScale = (float) ((plotBottom - plotTop) / (yMax - yMin));

        // Axes, horizontal grid lines and the y labels.
        DecimalFormat format = new DecimalFormat("0.0");
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
        for (int i = 0; i <= Y_LABELS; i++) {
            double value = yMin + (yMax - yMin) * i / Y_LABELS;
            float y = plotBottom - (float) ((value - yMin) * yScale);
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(plotLeft, y, plotRight, y, paint);
            paint.setColor(Color.LTGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(format.format(value), plotLeft - 4, y + TEXT_SIZE / 3, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(plotLeft, plotTop, plotLeft, plotBottom, paint);
        canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, paint);

        // x text labels inside the range.
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < renderer.f(); i++) {
            double x = renderer.b(i);
            if (x >= xMin && x <= xMax) {
                float sx = plotLeft + (float) ((x - xMin) * xScale);
                canvas.drawLine(sx, plotBottom, sx, plotBottom + 4, paint);
                canvas.drawText(renderer.c(i), sx, plotBottom + TEXT_SIZE + 4, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);

        // The series: the points inside the x range, mapped to the plot area.
        for (int s = 0; s < dataset.a(); s++) {
            double[] xs = dataset.b(s);
            double[] ys = dataset.c(s);
            int count = 0;
            for (double x : xs) {
                if (x >= xMin && x <= xMax) {
                    count++;
                }
            }
            org.achartengine.c.e seriesRenderer = renderer.a(s);
            if (count > 0) {
                float[] points = new float[count * 2];
                int p = 0;
                for (int i = 0; i < xs.length; i++) {
                    if (xs[i] >= xMin && xs[i] <= xMax) {
                        points[p++] = plotLeft + (float) ((xs[i] - xMin) * xScale);
                        points[p++] = plotBottom - (float) ((ys[i] - yMin) * yScale);
                    }
                }
                a(canvas, paint, points, seriesRenderer, plotBottom);
                if (a(seriesRenderer) && b() != null) {
                    b().a(canvas, paint, points, seriesRenderer, plotBottom);
                }
            }

            // Legend: the series' shape and title below the x labels.
            float legendY = plotBottom + TEXT_SIZE * 3;
            float legendX = plotLeft + s * (width / 2f);
            paint.setColor(seriesRenderer.i());
            a(canvas, seriesRenderer, legendX, legendY, s, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.LTGRAY);
            canvas.drawText(dataset.a(s), legendX + a() + 6, legendY + TEXT_SIZE / 3, paint);
        }
    }
}
