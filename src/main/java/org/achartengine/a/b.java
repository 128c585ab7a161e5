/*
 * Draws point markers for a series in one of six shapes chosen by the renderer's point style,
 * sized by a half-extent that defaults to 3 and is replaced by the renderer's A() value in the
 * dataset constructor. The series and legend methods both pick fill or stroke from the renderer's
 * c() flag, translate the style's ordinal through the table built by e() and switch on the result.
 * The shape helpers take a centre; triangle and diamond fill a caller-supplied array and pass it
 * to the inherited polygon method.
 */
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class b extends c {

	/**
	 * Ordinal-to-case table, built on the first call to e() and reused afterwards.
	 */
	private static int[] b;
	
    /**
     * Half the marker extent: a square spans 2a per side, a circle has radius a and the cross arms
     * reach a along each axis.
     */
    private float a = 3;

    b() {
    }

    public b(org.achartengine.b.a aDataset, org.achartengine.c.a aRenderer) {
        super(aDataset, aRenderer);
        a = aRenderer.A();
    }

    @Override
    public final void a(Canvas aCanvas, Paint aPaint, float[] aPoints, org.achartengine.c.e aSeriesRenderer, float aYAxisValue) {
        int start = 0;
        org.achartengine.c.c aRenderer = (org.achartengine.c.c) aSeriesRenderer;
        aPaint.setColor(aRenderer.i());
        if (aRenderer.c())
            aPaint.setStyle(android.graphics.Paint.Style.FILL);
        else
            aPaint.setStyle(android.graphics.Paint.Style.STROKE);
        int length = aPoints.length;
        // A style whose ordinal maps to 0 in the table matches no case, so no marker is drawn for
        // it.
        switch (e()[aRenderer.f().ordinal()]) {
        case 1:
	        for (int i = 0; i < length; i += 2) {
	            a(aCanvas, aPaint, aPoints[i], aPoints[i + 1]);
	        }
        	break;
        case 2:
	        for (int j = start; j < length; j += 2) {
	            b(aCanvas, aPaint, aPoints[j], aPoints[j + 1]);
	        }
        	break;
        case 3:
	        // One scratch array is allocated per call and overwritten for every point.
	        float triangle[] = new float[6];
	        for (int k = 0; k < length; k += 2) {
	            a(aCanvas, aPaint, triangle, aPoints[k], aPoints[k + 1]);
	        }
        	break;
        case 4:
	        for (int n = start; n < length; n += 2) {
	            c(aCanvas, aPaint, aPoints[n], aPoints[n + 1]);
	        }
        	break;
        case 5:
	        float diamond[] = new float[8];
	        for (int m = 0; m < length; m += 2) {
	            b(aCanvas, aPaint, diamond, aPoints[m], aPoints[m + 1]);
	        }
        	break;
        case 6:
	        aCanvas.drawPoints(aPoints, aPaint);
        	break;
        }
    }

    @Override
    protected final RectF[] a(float[] aPoints) {
        int length = aPoints.length;
        RectF rects[] = new RectF[length / 2];
        for (int i = 0; i < length; i += 2) {
            float f = aPoints[i];
            float f1 = aPoints[i + 1];
            rects[i / 2] = new RectF(f - 10F, f1 - 10F, f + 10F, f1 + 10F);
        }

        return rects;
    }

    @Override
    public final int a() {
        return 10;
    }

    @Override
    public final void a(Canvas aCanvas, org.achartengine.c.e aRenderer, float aX, float aY, int aSeriesIndex, Paint aPaint) {
        if (((org.achartengine.c.c) aRenderer).c())
            aPaint.setStyle(android.graphics.Paint.Style.FILL);
        else
            aPaint.setStyle(android.graphics.Paint.Style.STROKE);
        switch (e()[((org.achartengine.c.c) aRenderer).f().ordinal()]) {
        case 1:
        	// The legend marker is centred 10 to the right of aX, matching the 10 returned as this
        	// legend's width.
        	a(aCanvas, aPaint, aX + 10F, aY);
        	break;
        case 2:
	        b(aCanvas, aPaint, aX + 10F, aY);
        	break;
        case 3:
	        a(aCanvas, aPaint, new float[6], aX + 10F, aY);
        	break;
        case 4:
	        c (aCanvas, aPaint, aX + 10F, aY);
        	break;
        case 5:
	        b(aCanvas, aPaint, new float[8], aX + 10F, aY);
        	break;
        case 6:
	        aCanvas.drawPoint(aX + 10F, aY, aPaint);
        	break;
        }
    }

    private void a(Canvas aCanvas, Paint aPaint, float aX, float aY) {
        aCanvas.drawLine(aX - a, aY - a, aX + a, aY + a, aPaint);
        aCanvas.drawLine(aX + a, aY - a, aX - a, aY + a, aPaint);
    }

    private void b(Canvas aCanvas, Paint aPaint, float aX, float aY) {
        aCanvas.drawCircle(aX, aY, a, aPaint);
    }

    private void a(Canvas aCanvas, Paint aPaint, float aValues[], float aX, float aY) {
        aValues[0] = aX;
        // The apex sits a + a/2 above the centre and the base a below it; with a = 3 at (10,10)
        // the vertices are (10,5.5), (7,13) and (13,13).
        aValues[1] = (aY - a) - a / 2.0F;
        aValues[2] = aX - a;
        aValues[3] = aY + a;
        aValues[4] = aX + a;
        aValues[5] = aValues[3];
        a(aCanvas, aValues, aPaint, true);
    }

    private void c(Canvas aCanvas, Paint aPaint, float aX, float aY) {
        aCanvas.drawRect(aX - a, aY - a, aX + a, aY + a, aPaint);
    }

    private void b(Canvas aCanvas, Paint aPaint, float aValues[], float aX, float aY) {
        // Vertices run top, left, bottom, right, each a away from the centre along one axis.
        aValues[0] = aX;
        aValues[1] = aY - a;
        aValues[2] = aX - a;
        aValues[3] = aY;
        aValues[4] = aX;
        aValues[5] = aY + a;
        aValues[6] = aX + a;
        aValues[7] = aY;
        a(aCanvas, aValues, aPaint, true);
    }

    // Maps each point style to the case used by our switch statements
	private static int[] e() {
		int[] tarray = b;
		if (tarray != null) return tarray;
		
		tarray = new int[e.values().length];
		
		// A constant missing at run time raises NoSuchFieldError; catching it leaves that slot at
		// 0 so the remaining styles still map.
		try{tarray[e.CIRCLE.ordinal()] = 2;}catch (NoSuchFieldError aerror) {}
		try{tarray[e.DIAMOND.ordinal()] = 5;}catch (NoSuchFieldError aerror) {}
		try{tarray[e.POINT.ordinal()] = 6;}catch (NoSuchFieldError aerror) {}
		try{tarray[e.SQUARE.ordinal()] = 4;}catch (NoSuchFieldError aerror) {}
		try{tarray[e.TRIANGLE.ordinal()] = 3;}catch (NoSuchFieldError aerror) {}
		try{tarray[e.X.ordinal()] = 1;}catch (NoSuchFieldError aerror) {}
		
		b = tarray;
		return tarray;
	}
}
