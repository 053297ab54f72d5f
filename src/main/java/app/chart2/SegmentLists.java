/*
 * Pairs two growable FontHolder lists, primary and secondary, which the constructor creates empty;
 * the final fields are never reassigned.
 */
package app.chart2;

import app.collections2.ResizableArray;

public class SegmentLists extends HashUtils {

    public SegmentLists() {
        primary = new ResizableArray<>();
        secondary = new ResizableArray<>();
    }

    public final ResizableArray<FontHolder> primary;
    public final ResizableArray<FontHolder> secondary;

}
