package app.chart;

import java.util.ArrayList;

/**
 * Node type 22 of the math tree (BaseRecord.addChild): a run of text. format is the run's own
 * text format (null takes the nearest one up the tree); segments are the sign positions MathLayout
 * builds while measuring at the top script level.
 */
public class ByteConv extends BaseRecord {
    public String text;
    public CellTextFormat format;
    public ArrayList segments;

    public ByteConv(Workbook workbook, Node parent) {
        super(workbook, parent, 22);
    }

    public CellTextFormat getFormat() {
        return this.format;
    }

    /** Other must be a ByteConv; the text and format are copied before the base state. */
    @Override
    public void copyFrom(BaseRecord other, SheetMapper mapper) {
        ByteConv source = (ByteConv) other;
        this.text = source.text;
        this.format = source.format;
        super.copyFrom(other, mapper);
    }
}
