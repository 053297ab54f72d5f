/*
 * Holds a group of child shapes and maps, draws, scales and removes them as one unit. Group
 * geometry lives in the style source, read through getGroupState as a ScaledRectangle, and
 * getBounds and copyStyleFrom share that same object. transformPoint carries a child point into
 * slide coordinates: it multiplies scales up the parent-group chain, mirrors by the alignment
 * flags, rotates and adds the group centre. drawShape draws each child in order, wraps it in the
 * fill listener's onAdded and onRemoved, and restores defaultAlign after it. applyScale,
 * scaleWithAnchor and remove forward to every child, and remove then removes the group itself.
 */
package app.chart2;

import com.aspose.slides.PptxException;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.Disposable;

public class FontTable extends BaseShape
    implements SheetContainer {
    // ShapeCollection5's parent is a GroupShape (the group shape its callers use); this copy is
    // none, so its children have no parent group.
    public final ShapeCollection5 children = new ShapeCollection5(null);

    public FontTable(ShapeContext context) {
        super(context, new DefaultStyle());
        this.bounds = new ScaledRectangle();
        // getStyleSheet casts flags to FlagProperties2, so the value set here has to stay
        // compatible with that cast.
        this.flags = new FlagSwitches();
    }

    // Groups coordinate system.
    // Converting child shape location to slide coordinates system.
    public final FloatPoint transformPoint(FloatPoint offset, FloatPoint point)
    {
        double scaleX = 1;
        double scaleY = 1;

        double[] scaleXParent = {0.0};
        double[] scaleYParent = {0.0};

        // flipped is true while the rotation so far is a quarter turn, and a parent's scales then
        // apply crosswise. Example: with this group quarter-rotated and a parent of scaleX 2 and
        // scaleY 3, the x scale is multiplied by 3 and the y scale by 2.
        boolean flipped = this.isRotatedQuarter();

        // Starts from this group's own scale; each enclosing group multiplies its scale in below,
        // up to the top-level group.
        scaleXParent[0] = this.getGroupState().scaleX;
        scaleYParent[0] = this.getGroupState().scaleY;

        for (GroupShape parent = this.getParentGroup();
             parent != null; parent = parent.getParentGroup()) {
            if (flipped) {
                scaleXParent[0] *= parent.getGroupState().scaleY;
                scaleYParent[0] *= parent.getGroupState().scaleX;
            } else {
                scaleXParent[0] *= parent.getGroupState().scaleX;
                scaleYParent[0] *= parent.getGroupState().scaleY;
            }

            // XOR makes two quarter-rotated levels cancel, so the swap follows the net rotation.
            flipped ^= parent.isRotatedQuarter();
        }

        scaleX = scaleXParent[0];
        scaleY = scaleYParent[0];

        // child shape offset from group's 0 coordinates
        double dx = (point.getX() - this.getGroupState().centerX2)*scaleX
            + offset.getX() - point.getX();
        // On each axis the offset is the point's distance from centerX2 or centerY2 times the
        // accumulated scale, plus the offset, minus the point. Example: x 10, centerX2 4, scale 2
        // and offset 1 give 12 + 1 - 10 = 3.
        double dy = (point.getY() - this.getGroupState().centerY2)*scaleY
            + offset.getY() - point.getY();

        // An hAlign of 1 mirrors the offset horizontally, and a vAlign of 1 at the next check
        // mirrors it vertically, both before rotation.
        if (this.getGroupState().hAlign == 1) {
            dx = -dx;
        }

        if (this.getGroupState().vAlign == 1) {
            dy = -dy;
        }

        // The rotation in degrees is read from the group state's opacity; NaN counts as no
        // rotation.
        float rot = this.getGroupState().opacity;
        if (app.wmf.math.ValueConverter.isFloatNaN(rot)) {
            rot = 0.0F;
        }

        // Degrees to radians: 90 gives PI/2, so sin is 1 and cos is 0.
        double angle = rot / 180F*Math.PI;
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);

        // Rotates the offset by the angle, then adds the group centre. Example: 90 degrees turns
        // (1,0) into (0,1).
        double x = dx*cos - dy*sin;
        double y = dx*sin + dy*cos;
        return new FloatPoint((float) (x + this.getGroupState().centerX),
            (float) (y + this.getGroupState().centerY));
    }

    /**
     * Recentres the group state when the given original bounds no longer share its centre; only a
     * group with a parent and at least one child is touched.
     */
    public final void updateBounds(RectangleF originalBounds)
    {
        ScaledRectangle oldBounds = this.getGroupState();

        if (this.parentGroup != null && this.children.shapes.size > 0) {
            // Measuring translate based on original center.
            double xcenter = originalBounds.x + originalBounds.width/2.0F
                - oldBounds.centerX2;
            if (oldBounds.hAlign == 1) {
                xcenter = -xcenter;
            }
            double ycenter = originalBounds.y + originalBounds.height/2.0F
                - oldBounds.centerY2;
            if (oldBounds.vAlign == 1) {
                ycenter = -ycenter;
            }

            // A total centre shift of 0.0001 or less leaves the state as it is.
            if (app.wmf.math.ValueConverter.absDouble(xcenter) + app.wmf.math.ValueConverter
                .absDouble(ycenter) > 0.0001
                ) {
                 // The new centre is the original centre passed through the first child's
                 // toAbsoluteFrame, then mapped back by toLocalBounds.
                 FrameBounds newPosition = this.toLocalBounds(((Shape) this.children
                    .getShape(0)).toAbsoluteFrame(new RotatedBox(originalBounds.x
                    + originalBounds.width/2.0,
                    originalBounds.y + originalBounds.height/2.0, 0, 0,
                    (byte) 0, (byte) 0, 0F)));
                 double centerX = newPosition.x;
                 double centerY = newPosition.y;
                // The size is the original size times the group scale, placed around the new
                // centre. Example: width 100 with scaleX 0.5 gives 50, starting 25 left of
                // centerX.
                double xsize = oldBounds.scaleX
                    *originalBounds
                    .width;
                double ysize = oldBounds.scaleY
                    *originalBounds
                    .height;
                oldBounds.setBounds(centerX - xsize/2.0, centerY - ysize/2.0,
                    xsize, ysize);

                oldBounds.setRectFrom(originalBounds.copy());
            }
        }
    }

    // copies the frame values of the given rectangle to this group
    public final void copyStyleFrom(ScaledRectangle newBounds) {
        // Writes into the style source, the same object getGroupState returns, so transformPoint
        // and updateBounds see the new values; the secondary fields go through assign, the main
        // rectangle through setRect.
        ScaledRectangle oldBounds = (ScaledRectangle) this.getStyleSource();

        oldBounds.assign(newBounds.x4, newBounds.y4, newBounds.width2,
            newBounds.height2, newBounds.opacity, newBounds.hAlign,
            newBounds.vAlign);
        oldBounds.setRect(newBounds.x, newBounds.y, newBounds.width,
            newBounds.height);
    }

    public final RectangleF unionBounds() {
        RectangleF original;

        // An empty group returns RectangleF.Empty; otherwise the first child's rotated bounds seed
        // the result.
        if (this.children.shapes.size == 0) {
            original = RectangleF.Empty;
        } else {
            original = ((Shape) this.children.getShape(0)).getRotatedBounds()
                .copy();

            // Each further child's rotated bounds are united in, and copyTo writes the union back
            // into original.
            for (int i = 1; i < this.children.shapes.size; i++) {
                RectangleF unitedBounds = ((Shape) this.children.getShape(i))
                    .getRotatedBounds().copy();
                RectangleF.union(original.copy(), unitedBounds.copy())
                    .copyTo(original);
            }
        }

        return original;
    }

    public final ScaledRectangle getGroupState() {
        return (ScaledRectangle) this.getStyleSource();
    }

    @Override
    public void drawShape(BaseRenderer g, Renderer renderer,
        NoOpSink page) {
        // A null page fails at once, since throw null raises a NullPointerException.
        if (page == null) {
            throw null;
        }

        // A hidden group draws nothing and pushes no hyperlink, so the later onReset is not
        // reached.
        if (this.hidden) {
            return;
        }

        if (this.primaryFrame != null) {
            g.pushHyperlink(this.primaryFrame);
        }

        if (this.children.shapes.size > 0) {
            ResizableArray<Shape> nestedGroups = new ResizableArray<Shape>();
            for (Shape s = this;
                 s != null; s = s.parentGroup == null
                 ? null
                 : (GroupShape) ObjectConverter.castOrNull(s.parentGroup
                    .parent, GroupShape.class)) {
                nestedGroups.appendItem(s);
            }

            nestedGroups.reverse();
        }

        // When the slide root is a Slide2 or SlideTemplate, selected children are drawn too; under
        // any other root they are skipped in the loop.
        boolean parentIsLayoutOrMaster =
            ObjectConverter.isInstanceOfType(this.getSlideRoot(),
                Slide2.class) ||
                ObjectConverter.isInstanceOfType(this
                    .getSlideRoot(), SlideTemplate.class);

        Marker4 originalAlign = renderer.defaultAlign;
        for (int i = 0; i < this.children.shapes.size; i++) {
            Shape shape = (Shape) this.children.getShape(i);
            if (!parentIsLayoutOrMaster && shape.isSelected()) {
                continue;
            }

            // Checked for each drawn child, so a group with no children, or with only skipped
            // ones, does not throw here.
            if (originalAlign == null) {
                throw null;
            }

            // Every drawn child is bracketed by the listener's onAdded and onRemoved. defaultAlign is
            // restored after each child, so a change made by one child does not carry over to the next.
            renderer.defaultFill.onAdded(shape);

            try {
                shape.drawShape(g, renderer, page);
            }
            catch (com.aspose.slides.exceptions.OperationCanceledException
                   ex) {
                // Cancellation becomes a PptxException when drawing to a TextPainter and is
                // rethrown as is otherwise; either way the remaining children, the restore steps
                // and onReset are not reached.
                if (ObjectConverter.isInstanceOfType(g, TextPainter
                    .class)) {
                    throw new PptxException("Thumbnail drawing aborted.",
                        ex);
                } else {
                    throw ex;
                }
            }
            catch (RuntimeException ex) {
                // Any other RuntimeException from a child is dropped; onRemoved and the
                // defaultAlign restore still run, and the loop moves to the next child.
                ArrayHelper.noOp();
            }

            // restore shape state
            renderer.defaultFill.onRemoved(shape);
            renderer.defaultAlign = originalAlign;
        }

        // Paired with pushHyperlink, which runs only under the same condition.
        if (this.primaryFrame != null) {
            g.onReset();
        }
    }

    @Override
    public DefaultStyle getShapeIdHolder() {
        return (DefaultStyle) this.shapeIdHolder;
    }

    @Override
    public final FlagProperties2 getStyleSheet() {
        return (FlagProperties2) this.flags;
    }

    @Override
    public void applyScale(float scaleX, float scaleY) {
        // The iterator is cast to ResizableArray.Enumerator, so typedIterator must return one; it
        // is disposed in the finally block whenever it is Disposable, even if a child throws.
        ObjectIterator<StyledShape> enumerator = this.children.typedIterator();
        ResizableArray.Enumerator<StyledShape> wrappers =
            (ResizableArray.Enumerator<StyledShape>) enumerator;
        try {
            while (wrappers.hasNext()) {
                ((Shape) wrappers.next())
                    .applyScale(scaleX, scaleY);
            }
        } finally {
            if (ObjectConverter.is(enumerator, Disposable.class)) {
                enumerator.dispose();
            }
        }
    }

    @Override
    public FloatPoint[] getConnectionPoints() {
        // A group offers no connection points; callers get null, not an empty array.
        return null;
    }

    @Override
    public void scaleWithAnchor(float factorX, float factorY,
        float angleRad) {
        // Forwards the factors and angle unchanged to every child.
        ObjectIterator<StyledShape> enumerator = this.children.typedIterator();
        ResizableArray.Enumerator<StyledShape> wrappers =
            (ResizableArray.Enumerator<StyledShape>) enumerator;
        try {
            while (wrappers.hasNext()) {
                ((Shape) wrappers.next()).scaleWithAnchor(factorX,
                    factorY,
                    angleRad);
            }
        } finally {
            if (ObjectConverter.is(enumerator, Disposable.class)) {
                enumerator.dispose();
            }
        }
    }

    @Override
    public PaintFormat getHyperlink() {
        return null;
    }

    @Override
    public FrameBounds getBounds() {
        // Returns the group state object itself, so changes made through it change the group.
        return (FrameBounds) this.getGroupState();
    }

    @Override
    public final ShapeSet2 getNumberFormats() {
        return this.children;
    }

    @Override
    public float[] getDefaultAngles() {
        return null;
    }

    @Override
    public void remove() {
        // Each child is removed before super.remove removes the group.
        ObjectIterator<StyledShape> enumerator = this.children.typedIterator();
        ResizableArray.Enumerator<StyledShape> wrappers =
            (ResizableArray.Enumerator<StyledShape>) enumerator;
        try {
            while (wrappers.hasNext()) {
                ((Shape) wrappers.next()).remove();
            }
        } finally {
            if (ObjectConverter.is(enumerator, Disposable.class)) {
                enumerator.dispose();
            }
        }

        super.remove();
    }
}
