/*
 * Connects a chart element to a text style: either the workbook style-sheet entry picked by
 * sourceIndex, or a private format built on demand. getTarget only looks up and never creates.
 * getOrCreateTarget builds, seeds and caches the format in target, and getOrCreateFormatter caches
 * shape properties tied back to this link.
 */
package app.chart;

public class ChartLink {
    public Chart owner;
    public int sourceIndex;
    public boolean autoLink;
    public int mode;
    public boolean enabled;
    public boolean shown;
    public boolean printable;
    public boolean locked;
    public Style target;
    public ShapeProps formatter;
    public ShapeProperties style;

    public ChartLink(Chart chart) {
        // -1 marks "no source style", and both target methods branch on it.
        this.sourceIndex = -1;
        this.autoLink = true;
        this.mode = 0;
        this.enabled = true;
        this.shown = true;
        this.printable = true;
        this.locked = true;
        this.owner = chart;
    }

    public Style getTarget() {
        if (this.target == null && this.sourceIndex != -1) {
            // With no own format yet, returns the style-sheet entry for the raw index without
            // caching it.
            return this.owner.workbook.styleSheet.findStyle(this.sourceIndex);
        }
        return this.target;
    }

    public Style getOrCreateTarget() {
        if (this.target == null) {
            Style textFormat = new CellTextFormat(this.owner.workbook, null);
            this.target = textFormat;
            textFormat.setIndex(10);
            if (this.sourceIndex != -1) {
                // Indices above 4 drop by one before getStyle, so sourceIndex 6 copies style 5
                // while sourceIndex 3 copies style 3.
                Style source = this.owner.workbook.styleSheet.getStyle(this.sourceIndex > 4 ? this.sourceIndex - 1 : this.sourceIndex);
                this.target.copyContent(source, null);
                this.target.setLinked(true);
                CellBounds category = this.owner.findCategory(this.sourceIndex);
                if (category != null) {
                    // Built separately and filled from the category, so the target holds its own
                    // bounds object.
                    CellBounds copy = new CellBounds(category.owner, 0, false);
                    copy.copyFrom(category);
                    this.target.bounds = copy;
                }
            } else if (this.autoLink) {
                CellBounds bounds = new CellBounds(this.owner, this.target.getIndex(), true);
                this.target.bounds = bounds;
            }
        }
        return this.target;
    }

    public ShapeProps getOrCreateFormatter() {
        if (this.formatter == null) {
            this.formatter = new ShapeProps(this.owner, this);
        }
        return this.formatter;
    }


}
