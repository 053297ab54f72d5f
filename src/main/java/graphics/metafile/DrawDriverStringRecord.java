/*
 * Record that draws a run of glyphs at given positions with a brush, option flags and an optional
 * transform matrix. equals, hashCode and toString all cover the same eight fields, so records that
 * are equal produce the same hash. There is no no-argument constructor, so instances are only
 * built from an existing BaseRecord.
 */
package graphics.metafile;

import app.graphics.enums.DriverStringOptions;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import java.util.Arrays;
import metafile.emfplus.records.MatrixData;
import metafile.emfplus.records.PointF2;

public class DrawDriverStringRecord extends AbstractStateRecord {
    public int brushId;
    /**
     * Held as a long; toString shows it as DriverStringOptions names through EnumFormatter.
     */
    public long driverStringOptionsFlags;
    public int glyphCount;
    public PointF2[] glyphPos;
    public short[] glyphs;
    /**
     * Held as a long and reported as MatrixPresent in toString, next to transformMatrix.
     */
    public long transformPresent;
    public MatrixData transformMatrix;
    public String glyphsString;

    public DrawDriverStringRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }

        DrawDriverStringRecord r = (DrawDriverStringRecord) o;

        // Every field must match, checked in declaration order, so the cheap integer checks run
        // before any array is walked.
        return brushId == r.brushId &&
                driverStringOptionsFlags == r.driverStringOptionsFlags &&
                this.glyphCount == r.glyphCount &&
                app.chart2.ArrayUtil.arraysEqual(glyphPos, r.glyphPos) &&
                (this.glyphs == r.glyphs ||
                this.glyphs != null && r.glyphs != null &&
                        this.glyphs.length == r.glyphs.length &&
                        Arrays.equals(this.glyphs, r.glyphs)) &&
                transformPresent == r.transformPresent &&
                ValueConverter.objectsEqual(transformMatrix, r.transformMatrix) &&
                StringUtils.equalsNullSafe(glyphsString, r.glyphsString);
    }

    @Override
    public int hashCode() {
        int hashCode = brushId;
        // Casting the long fields to int keeps only their low 32 bits, so records that differ only
        // in the high bits share a hash; equals still tells them apart.
        hashCode = hashCode * 397 ^ (int) driverStringOptionsFlags;
        hashCode = hashCode * 397 ^ glyphCount;
        hashCode = hashCode * 397 ^ (glyphPos != null ? SystemArray.wrap(glyphPos).hashCode() : 0);
        // The wrapper gives a content-based hash; a null glyph array counts as 0.
        hashCode = hashCode * 397 ^ (glyphs != null ? SystemArray.wrap(glyphs).hashCode() : 0);
        hashCode = hashCode * 397 ^ (int) transformPresent;
        hashCode = hashCode * 397 ^ (transformMatrix != null ? transformMatrix.hashCode() : 0);
        hashCode = hashCode * 397 ^ (glyphsString != null ? glyphsString.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        // ObjectId comes from getFlagsByte and IsColor from hasFlag(15); the remaining
        // placeholders take the fields in order, with the options rendered as enum names.
        return StringUtils.format("{0}, ObjectId: {1}, BrushId: {2}, DriverStringOptionsFlags: {3}, " +
                        "GlyphCount: {4}, GlyphPos: {5}, Glyphs: {6}, GlyphsString: {7}, IsColor: {8}, MatrixPresent: {9}, TransformMatrix: {10}",
                super.toString(), getFlagsByte(), brushId, EnumFormatter.formatEnum(DriverStringOptions.class, this.driverStringOptionsFlags),
                glyphCount, glyphPos, glyphs, glyphsString, hasFlag(15), transformPresent, transformMatrix);
    }
}
