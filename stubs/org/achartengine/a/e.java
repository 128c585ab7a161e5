// Stand-in for the chart library's point style enum (org.achartengine.a.e), which no registry
// serves. Written from its callers: org.achartengine.a.a and org.achartengine.a.b.
package org.achartengine.a;

/** Marker shape drawn at each point of a series. */
public enum e {
    X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
}
