/*
 * Shared base for brush records that holds the brush id and adds header-aware comparison and text.
 */
package emf.plus.records;

import app.text.StringUtils;

public abstract class BrushRecordBase extends ExtendedRecordBase {
    public int brushId;

    public final boolean hasBrushFlag() {
        // Bit 15 is the top bit of the 16-bit flags, so it is set exactly when flags is negative.
        return isFlagSet(15);
    }
    public final boolean equalsBrushId(BrushRecordBase other) {
        // Unlike the subclasses' equals, this also requires matching type, flags, size and
        // dataSize.
        return ( headerEquals(other) && this.brushId == other.brushId);
    }
    @Override
    public String toString() {
        return StringUtils.format("{0}, BrushId: {1}", super.toString(), Integer.valueOf(this.brushId));
    }
    public BrushRecordBase() {}
    public BrushRecordBase(MetafileRecord origin) { super(origin); }
}
