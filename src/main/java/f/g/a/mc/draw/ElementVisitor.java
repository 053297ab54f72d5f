/*
 * Base visitor that render nodes call back into while a page tree is walked; every visit and leave
 * hook here has an empty body, so subclasses override only the ones they need. It carries output
 * state shared across pages: pending and finished lists, an id map, chart options and three lists
 * keyed 1, 2 and 4. close calls finish, which calls begin, so an override of begin runs when
 * output ends.
 */
package f.g.a.mc.draw;

import app.chart.ChartOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class ElementVisitor {

    public HashMap byId = new HashMap();

    public ChartOptions options;

    public ArrayList pending;
    public ArrayList finished;

    public boolean done;
    public HashMap queues;
    public FontCache owner;

    /**
     * Starts with ChartOptions.DEFAULT and done false, and creates the lists under keys 1, 2 and 4
     * that clearQueues reads back and casts.
     */
    public ElementVisitor(FontCache queue) {
        this.pending = new ArrayList();
        this.finished = new ArrayList();
        this.options = ChartOptions.DEFAULT;
        this.done = false;
        this.owner = queue;
        this.queues = new HashMap();
        this.queues.put(1, new ArrayList());
        this.queues.put(2, new ArrayList());
        this.queues.put(4, new ArrayList());
    }

    public void begin() throws Exception {
    }

    /** Ends the output: the writers' begin() writes the document structure after the last page. */
    public void finish() throws Exception {
        begin();
    }

    public void close() throws Exception {
        finish();
    }

    /** Writes one laid-out sheet page: its render tree is visited by this writer. */
    public void writePage(app.chart.PageItem page) throws Exception {
        // buildPage yields the page's root node, whose visit dispatches back into the matching
        // hooks of this visitor.
        page.buildPage().visit(this);
    }

    /** A new sheet (or part of one) begins with the next page; nothing to do here. */
    public void startSection() throws Exception {
    }

    public void visitTextLabel(final TextLabel lbl) throws Exception {
    }

    public void visitFrame(final PointList obj) throws Exception {
    }

    public void visitAnchor(final AnchorRef anchorRef) throws Exception {
    }

    public void visitLabel(final PathBuilder parts) throws Exception {
    }

    public void visitMark(final SheetState markers) throws Exception {
    }

    public void visitGroup(final ContentNode group) throws Exception {
    }

    public void visitImage(final TiledNode element) throws Exception {
    }

    public void visitSpan(final ImageItem textSpan) throws Exception {
    }

    /**
     * Java chooses between the two visitFrame overloads, and likewise the two leaveImage
     * overloads, by the argument's compile-time type, not its runtime class.
     */
    public void visitFrame(final RenderNode node) throws Exception {
    }

    public void visitElement(final DrawingElement element) throws Exception {
    }

    public void leaveImage(final ContentNode node) throws Exception {
    }

    public void leaveLabel(final PathBuilder parts) throws Exception {
    }

    public void leaveMark(final SheetState markers) throws Exception {
    }

    public void visitSymbol(final ShapeNode path) throws Exception {
    }

    public void visitPath(final RenderNode path) throws Exception {
    }

    public void visitRect(final CellBlock rect) throws Exception {
    }

    public void leaveImage(final TiledNode element) throws Exception {
    }

    public void visitBlock(final EllipticalArc block) throws Exception {
    }

    public void leaveSymbol(final ShapeNode path) throws Exception {
    }

    /**
     * Empties the three lists in place; the map keeps the same list objects, so any reference to
     * them held elsewhere sees them emptied.
     */
    public void clearQueues() {
        ((ArrayList) this.queues.get(1)).clear();
        ((ArrayList) this.queues.get(2)).clear();
        ((ArrayList) this.queues.get(4)).clear();
    }

}
