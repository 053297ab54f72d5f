package app.layout;

/**
 * The page a float box is placed on, as the box's callers read it: its section, its width, the
 * right edge of its text area, its margins and the top and bottom limits of its text area.
 */
public final class BlockParent {
    public final BlockBox page;
    // the page's section
    public final ColumnLayoutNode column;
    // page width
    public final int extent;
    // right edge of the text area
    public final int right;
    public final SectionMargins insets;

    public BlockParent(BlockBox page) throws Exception {
        this.page = page;
        this.column = page.columnNode;
        this.extent = page.computeMaxWidth();
        this.right = page.getMarginEnd();
        ParagraphStyle section = (ParagraphStyle) this.column.style;
        this.insets = new SectionMargins();
        this.insets.top = section.startOffset;
        this.insets.bottom = section.endOffset;
        this.insets.left = page.getPaddingEnd();
        this.insets.right = this.extent - this.right;
        this.insets.header = section.outlineLevel;
        this.insets.footer = section.numberingLevel;
    }

    public int computeOffsetValue(boolean useEditState) throws Exception {
        return page.computeTopLimit(useEditState);
    }

    public int computeExtent(boolean useEditState) throws Exception {
        return page.computeBottomLimit(useEditState);
    }
}
