/*
 * Text-drawing record with brush and format ids, a character count, a layout rectangle, the string
 * and trailing alignment padding. Its payload size is derived from the count and the padding
 * length, not from stringData itself.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import drawing.brush2.RectangleRecord;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class DrawTextRecord extends ExtendedRecordBase {
    public DrawTextRecord() {
        this.type = 16412;
    }
    public int brushId;
    public int formatId;
    public int length;
    public RectangleRecord layoutRect;
    public String stringData;
    /**
     * Starts as an empty array, so the size, text and hash paths can read its length before any
     * padding is assigned.
     */
    public byte[] padding = new byte[0];
    @Override
    public int getPayloadSize() {
        if (this.layoutRect == null)
            throw new NullPointerException();
        // 28 fixed bytes, plus two bytes per character, plus the padding: length 5 with 2 padding
        // bytes gives 28 + 10 + 2 = 40. updateSize then sets size 52 and dataSize 40.
        return 28 + this.length * 2 + this.padding.length;
    }
    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
            return false;
        DrawTextRecord other = (DrawTextRecord)obj;
        // All six fields are compared, but the header is not.
        return (this.brushId == other.brushId && this.formatId == other.formatId && this.length == other.length && ValueConverter.objectsEqual(this.layoutRect, other.layoutRect) && StringUtils.equalsNullSafe(this.stringData, other.stringData) && ArrayUtil.equalsBytes(this.padding, other.padding));
    }
    @Override
    public int hashCode() {
        int hash = this.brushId;
        hash *= 397;
        hash ^= this.formatId;
        hash *= 397;
        hash ^= this.length;
        hash *= 397;
        hash ^= (this.layoutRect != null) ? this.layoutRect.hashCode() : 0;
        hash *= 397;
        hash ^= (this.stringData != null) ? this.stringData.hashCode() : 0;
        hash *= 397;
        return hash ^ ((this.padding != null) ? SystemArray.wrap(this.padding).hashCode() : 0);
    }
    @Override
    public String toString() {
        // Only the padding length is printed, not its bytes.
        return StringUtils.format("{0}, BrushId: {1}, FormatId: {2}, Length: {3}, LayoutRect: {4}, StringData: {5}, AlignmentPadding: {6}", super.toString(), Integer.valueOf(this.brushId), Integer.valueOf(this.formatId), Integer.valueOf(this.length), this.layoutRect, this.stringData, Integer.valueOf(this.padding.length));
    }
    public DrawTextRecord(MetafileRecord origin) { super(origin); }
}
