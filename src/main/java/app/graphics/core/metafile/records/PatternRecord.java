package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import app.font.struct.ColorRef;

/**
 * Represents a pattern record: color count, offset of the colors from the record start, the colors and trailing flags; patternBrushes caches the colors resolved from colorIndexes.
 */
public class PatternRecord extends BaseRecord {
    public long patternX;
    public long patternY;
    public int[] colorIndexes;
    public ColorRef[] patternBrushes;
    public long patternFlags;

    public PatternRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        PatternRecord other = (PatternRecord) obj;
        return super.equalsFields(other) && patternX == other.patternX
                && patternY == other.patternY
                && app.chart2.ArrayUtil.arrayEquals(colorIndexes, other.colorIndexes)
                && app.chart2.ArrayUtil.arrayEquals(patternBrushes, other.patternBrushes)
                && patternFlags == other.patternFlags;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (int) patternX;
        hashCode = (hashCode * 397) ^ (int) patternY;
        hashCode = (hashCode * 397) ^ java.util.Arrays.hashCode(colorIndexes);
        hashCode = (hashCode * 397) ^ java.util.Arrays.hashCode(patternBrushes);
        hashCode = (hashCode * 397) ^ (int) patternFlags;
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, PatternX: {1}, PatternY: {2}, ColorIndexes: {3}, PatternBrushes: {4}, PatternFlags: {5}", super.toString(), patternX, patternY, colorIndexes, patternBrushes, patternFlags);
    }
}
