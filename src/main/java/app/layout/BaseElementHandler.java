/*
 * Walks a Brush tree as an ElementVisitor and turns its shapes into paths on a PathBuilder that
 * the subclass supplies through createWriter. render sets the mode, makes a new writer and an
 * empty outputBuffer, then lets parent accept this visitor. While the tree is visited,
 * visitLineEnd records whether a path is closed, visitVertex moves its points by the owner's
 * translation and adds them with that flag, and visitShapeEnd sets fill and stroke and starts a
 * subpath. visitPicture calls writeContent unless done is set.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.Brush;
import app.codec2.DeflateFilter2;
import app.codec2.ElementVisitor;
import app.codec2.Matrix2;
import app.codec2.Polyline;

public abstract class BaseElementHandler extends ElementVisitor {
    public boolean done;
    public int kind;
    public FormatProperties owner;
    public PathBuilder writer;
    /**
     * Closed state of the most recent path end, passed with each batch of vertex points to
     * addPath.
     */
    public boolean flag;
    public Brush outputBuffer;
    /**
     * The brush from the latest picture end; visitShapeEnd measures its bounds when a filter has
     * to be applied.
     */
    public Brush parentBuffer;
    public Matrix2 transform;
    public boolean inlineMode;

    public abstract PathBuilder createWriter();

    public abstract void writeContent() throws Exception;
    
    public BaseElementHandler(FormatProperties owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        Matrix2 t = this.transform = new Matrix2();
        // The translation is captured once here. Later changes to the owner's scaleX or
        // scaleY do not move vertices.
        t.setTranslation(owner.scaleX, owner.scaleY);
    }
    
    @Override
    public void visitPicture(Brush pg) throws Exception {
        if (!done)
            writeContent();
    }

    @Override
    public void visitPictureEnd(Brush pg) throws Exception {
        parentBuffer = pg;
    }

    @Override
    public final void visitVertex(Polyline vertex) throws Exception {
        vertex.transform(transform);
        // flag comes from the last visitLineEnd, so a path's end must be visited before its
        // vertices for the closed state to match.
        writer.addPath(vertex.points, flag);
    }

    @Override
    public final void visitLineEnd(app.codec2.PathBuilder path) throws Exception {
        flag = path.closed;
    }

    
    @Override
    public void visitShapeEnd(Bitmap2 node) throws Exception {
        // Clearing done lets the next visitPicture call writeContent again.
        done = false;
        if (node.fill instanceof DeflateFilter2) {
            DeflateFilter2 effect = (DeflateFilter2)node.fill;
            if (!effect.dirty) {
                // Only a DeflateFilter2 that is not dirty goes through applyFilter, using
                // parentBuffer's bounds and kind; every other fill is used as given.
                writer.fillPaint = BitHelper.applyFilter(node.fill, new BoundsCalculator().calculate(parentBuffer), kind);
            }
            else
                writer.fillPaint = node.fill;
        }
        else
            writer.fillPaint = node.fill;
        writer.strokePaint = node.stroke; 
        // The subpath starts at the owner's frontDepth with the stroke and the unfiltered fill.
        writer.beginSubpath(owner.frontDepth, writer.strokePaint, node.fill);
    }
    
    public final Brush render(Brush parent, boolean inlineMode) throws Exception
    {
        this.inlineMode = inlineMode;
        // A new writer and a new output brush are made on each render; the other fields keep their
        // values from earlier calls.
        writer = createWriter();        
        outputBuffer = new Brush();
        parent.accept(this);
        return outputBuffer;
    }    
}
