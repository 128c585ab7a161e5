/*
 * Draws a series as a stroked polyline, optionally filled down to a y value, and hands point
 * markers to a b instance built from the same dataset and renderer. The series draw method saves
 * the paint's stroke width and restores only that, leaving colour and style as last set. The
 * legend method draws a 30-wide line and centres a marker on it unless the renderer's style is
 * POINT.
 */
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class a extends c {
	private b a;

    a() {
    }

    public a(org.achartengine.b.a aDataset, org.achartengine.c.a aRenderer) {
        super(aDataset, aRenderer);
        a = new b(aDataset, aRenderer);
    }

    @Override
    public final void a(Canvas aCanvas, Paint aPaint, float[] aPoints, org.achartengine.c.e aRenderer, float aYAxisValue) {
        int length = aPoints.length;
        org.achartengine.c.c renderer = (org.achartengine.c.c) aRenderer;
        float strokeWidth = aPaint.getStrokeWidth();
        aPaint.setStrokeWidth(renderer.g());
        if (renderer.a()) {
            aPaint.setColor(renderer.e());
            // Four extra slots close the polygon down to aYAxisValue: points {0,5, 10,8} with y
            // value 20 become {1,5, 10,8, 10,20, 1,20}, the first x nudged by 1.
            int fillLength = aPoints.length + 4;
            float[] fillPoints = new float[fillLength];
            System.arraycopy(aPoints, 0, fillPoints, 0, length);
            fillPoints[0] = aPoints[0] + 1.0F;
            fillPoints[length] = fillPoints[length - 2];
            fillPoints[length + 1] = aYAxisValue;
            fillPoints[length + 2] = fillPoints[0];
            fillPoints[length + 3] = fillPoints[length + 1];
            aPaint.setStyle(android.graphics.Paint.Style.FILL);
            a(aCanvas, fillPoints, aPaint, true);
        }
        aPaint.setColor(aRenderer.i());
        aPaint.setStyle(android.graphics.Paint.Style.STROKE);
        a(aCanvas, aPoints, aPaint, false);
        aPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected final RectF[] a(float[] aPoints) {
        int length = aPoints.length;
        RectF rects[] = new RectF[length / 2];
        for (int i = 0; i < length; i += 2) {
            float f = aPoints[i];
            float f1 = aPoints[i + 1];
            // Each x,y pair gets a 20 by 20 box centred on it, so the point (50,40) yields the box
            // (40,30)-(60,50).
            rects[i / 2] = new RectF(f - 10F, f1 - 10F, f + 10F, f1 + 10F);
        }

        return rects;
    }

    @Override
    public final int a() {
        return 30;
    }

    @Override
    public final void a(Canvas aCanvas, org.achartengine.c.e aRenderer, float aX, float aY, int aSeriesIndex, Paint aPaint) {
        // The marker goes to aX + 5 and b adds its own 10, putting its centre at aX + 15, the
        // middle of this 30-wide line.
        aCanvas.drawLine(aX, aY, aX + 30F, aY, aPaint);
        if (a(aRenderer)) {
            a.a(aCanvas, aRenderer, aX + 5F, aY, aSeriesIndex, aPaint);
        }
    }

    @Override
    public final boolean a(org.achartengine.c.e aRenderer) {
        return ((org.achartengine.c.c) aRenderer).f() != e.POINT;
    }

    @Override
    public final b b() {
        // Null when the no-argument constructor was used, since only the dataset constructor
        // builds the b instance.
        return a;
    }

}
