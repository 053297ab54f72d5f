/*
 * Makes a deep copy of a GlyphData2: its contour ends, on-curve flags, coordinates, hint bytes,
 * smooth flags and closed flags, plus its point and flag counts.
 */
package font.opentype.layout;

import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class TableCopier {
    public GlyphData2 source;
    public GlyphData2 copy;

    public TableCopier(GlyphData2 source) {
        this.source = source;
        // Each copy array has the length of its source array, so every source array must be
        // non-null. Because all of them are primitive arrays, the copy shares no storage with the
        // source.
        var copy = new GlyphData2();
        copy.contourEnds = new int[source.contourEnds.length];
        copy.onCurveFlags = new byte[source.onCurveFlags.length];
        copy.xCoords = new double[source.xCoords.length];
        copy.yCoords = new double[source.yCoords.length];
        copy.hintBytes = new byte[source.hintBytes.length];
        copy.smoothFlags = new boolean[source.smoothFlags.length];
        copy.closedFlags = new boolean[source.closedFlags.length];

        // Each copy covers the whole array from index 0. For example, if xCoords holds 12 values,
        // all 12 go into the 12-slot copy.
        ValueConverter.copyArrayElements(
                SystemArray.wrap(source.contourEnds), 0,
                SystemArray.wrap(copy.contourEnds), 0,
                source.contourEnds.length
        );
        ValueConverter.copyArrayElements(
                SystemArray.wrap(source.onCurveFlags), 0,
                SystemArray.wrap(copy.onCurveFlags), 0,
                source.onCurveFlags.length
        );
        ValueConverter.copyArrayElements(
                SystemArray.wrap(source.xCoords), 0,
                SystemArray.wrap(copy.xCoords), 0,
                source.xCoords.length
        );
        ValueConverter.copyArrayElements(
                SystemArray.wrap(source.yCoords), 0,
                SystemArray.wrap(copy.yCoords), 0,
                source.yCoords.length
        );
        ValueConverter.copyArrayElements(
                SystemArray.wrap(source.hintBytes), 0,
                SystemArray.wrap(copy.hintBytes), 0,
                source.hintBytes.length
        );
        ValueConverter.copyArrayElements(
                SystemArray.wrap(source.smoothFlags), 0,
                SystemArray.wrap(copy.smoothFlags), 0,
                source.smoothFlags.length
        );
        ValueConverter.copyArrayElements(
                SystemArray.wrap(source.closedFlags), 0,
                SystemArray.wrap(copy.closedFlags), 0,
                source.closedFlags.length
        );
        // The counts are copied as stored values and are not derived from the array lengths.
        copy.pointCount = source.pointCount;
        copy.flagCount = source.flagCount;
        // copy is published only after every array has been filled.
        this.copy = copy;
    }
}
