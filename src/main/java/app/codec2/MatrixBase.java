/*
 * Walks a drawing tree as a visitor and forwards each node to the item currently open in the page
 * context, so the output is built item by item. visitTextEnd opens a new item from the reader,
 * sizes it from the node and passes the node in; the following visits go to that same current
 * item; visitText ends it, appends it to the context's list and clears current. Calls therefore
 * come in open, content, close order, since content visits need a current item.
 */
package app.codec2;

import app.chart2.ByteUtil;

public abstract class MatrixBase extends ContentWriter2 {
    public StyleState state = new StyleState();
    public AbstractSegmentReader pageContext;
    public ResourceWriter context;
    public DrawingContext drawingContext;

    public MatrixBase(ResourceWriter context, AbstractSegmentReader pageContext) {
        this.context = context;
        this.pageContext = pageContext;
        // The drawing context is built from the metafile options of the settings and is used for
        // every bitmap rendered.
        this.drawingContext = new DrawingContext(context.settings.metafileOptions, null);
        setState(this.state);
    }

    public final void writeContent(PathNode rm) throws Exception {
        // reset runs before each traversal; the base version does nothing, so subclasses can clear
        // per-page state there.
        reset();
        rm.accept(this);
    }

    public void reset() {
    }

    /** Draws one page as the next item of the output (the name the savers call it by). */
    public final void write(PathNode page) throws Exception {
        writeContent(page);
    }

    @Override
    public void visitBitmapData(GeometryTile tile) throws Exception {
        // The tile is rendered through this visitor with the current transform; a null result adds
        // nothing to the item.
        GeometryTile data = tile.render(this, this.drawingContext, this.state.getTransform());
        if (data != null) {
            this.pageContext.current.visitClip(data);
        }
    }

    @Override
    public final void visitPictureEnd(Brush node) throws Exception {
        this.pageContext.current.visitPen(node);
    }

    @Override
    public final void visitFont(SanitizedName node) throws Exception {
        this.pageContext.current.visitStroke(node);
    }

    @Override
    public final void visitTextRun(TextRun2 node) throws Exception {
        this.pageContext.current.visitText(node);
    }

    @Override
    public final void visitShapeEnd(Bitmap2 node) throws Exception {
        this.pageContext.current.visitPath(node);
    }

    @Override
    public final void visitShape(Bitmap2 node) throws Exception {
        this.pageContext.current.begin();
    }

    @Override
    public final void visitPicture(Brush node) throws Exception {
        this.pageContext.current.visitBrush(node);
    }

    @Override
    public final void visitTextEnd(FloatPoint node) throws Exception {
        AbstractSegmentReader reader = this.pageContext;
        // Points (1/72 inch) to pixels at 96 dpi.
        if (reader.offset < MathUtil2.round(node.getBitsAsFloat() / 72.0 * 96.0)) {
            // offset only grows, keeping the largest converted value across items; 612 points give
            // 612 / 72 * 96 = 816.
            reader.offset = MathUtil2.round(node.getBitsAsFloat() / 72.0 * 96.0);
        }
        int length = reader.length;
        // length accumulates the page heights (the high half of the packed size) across visuals.
        reader.length = MathUtil2.round(ByteUtil.highFloat(node.bits) / 72.0 * 96.0) + length;
        // readNext supplies the new current item, which the following visits write into until
        // visitText closes it.
        reader.current = reader.readNext();
        reader.current.visitLine(node);
    }

    @Override
    public final void visitText(FloatPoint node) throws Exception {
        AbstractSegmentReader pageContext = this.pageContext;
        // The item is ended before it is added, and current is cleared so the next item has to be
        // opened by visitTextEnd.
        pageContext.current.end();
        pageContext.items.add(pageContext.current);
        pageContext.current = null;
    }
}
