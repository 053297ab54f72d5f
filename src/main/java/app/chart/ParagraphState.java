/*
 * Record carrying a flags10 bit set, a level that starts at 1, and four boolean flags. copyFrom
 * copies all six fields, then lets the base class copy its own.
 */
package app.chart;

public class ParagraphState extends BaseRecord {
    public int flags10;
    public boolean isLast = false;
    public int level = 1;
    public boolean isIsolate = false;
    public boolean hasOverride = false;
    public boolean isEmbedding = false;


    public ParagraphState(Workbook bk, Node node, int recId) {
        super(bk, node, recId);
    }

    @Override
    public void copyFrom(BaseRecord input, SheetMapper assocChart) {
        ParagraphState state = (ParagraphState)input;
        this.flags10 = state.flags10;
        this.isLast = state.isLast;
        this.level = state.level;
        this.isIsolate = state.isIsolate;
        this.hasOverride = state.hasOverride;
        this.isEmbedding = state.isEmbedding;
        super.copyFrom(input, assocChart);
    }

    /**
     * True when any bit of mask is set in flags10.
     */
    public boolean hasFlag7(int mask) {
        return (mask & this.flags10) != 0;
    }

    public void setFlag(int mask) {
        this.flags10 = mask | this.flags10;
    }
}
