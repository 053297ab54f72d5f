/*
 * A drawable shape bound to one layout node of a diagram, turning edits of its frame back into
 * that node's custom settings. applyBounds compares the requested frame with the laid-out one and
 * stores scale, linear or radial offsets, rotation and flips as scaled integers on node.point's
 * settings. It suspends layout through the owner's dirty flag while it does so. getBounds forces
 * layout before returning the base frame. drawShape draws the base shape and then the optional
 * anchor text. getVersion folds in the owner's node counter and the anchor's change stamp, and
 * detach and refreshDependents manage the links between the node's layout state and this shape.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.graphics.Matrix2;
import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;

public class LinkedShape2 extends BaseShape implements CountedItem {
    public final SkillNode node;
    /**
     * Optional text drawn over the shape; when null, drawShape stops after the base shape and
     * getVersion adds no anchor stamp.
     */
    public TextBody anchor;

    public LinkedShape2(final ParentProvider parentProvider, final ElementLayout elementLayout) {
        super(parentProvider, new HyperlinkProperties());
        // The node comes from the layout element passed in, so each shape stays bound to the node
        // that element was built for.
        this.node = elementLayout.node;
    }

    /**
     * Writes a new frame into the node's transform. Layout stays suspended (the diagram marked dirty,
     * which SmartArtShapeLayout.ensureLayout skips) until the end of the method.
     */
    @Override
    public void applyBounds(final FrameBounds frameBounds) {
        // getBounds runs ensureLayout, so the laid-out frame must be read before dirty is set;
        // reading it afterwards would skip that layout step.
        final FrameBounds bounds = this.getBounds();
        this.node.tree.owner.owner.dirty = true;
        // bounds != frameBounds compares references, not values. The base width and height are
        // read only after this possible redraw.
        if ((bounds != frameBounds && this.node.getValue(61) == 0.0) || this.node.getValue(15) == 0.0) {
            this.node.tree.owner.redraw();
        }
        final double baseWidth = this.node.getValue(61);
        final double baseHeight = this.node.getValue(15);
        double width = frameBounds.width;
        double height = frameBounds.height;
        // Example: a current frame opacity of 90 with customAngle 0 gives 90, which falls in the
        // quarter-turn band below, so width and height swap; a customAngle of 5400000 gives 0 and
        // no swap.
        final double angleDiff = (double)bounds.opacity - this.node.point.getSettings().customAngle / 60000.0;
        // near a quarter turn the width and height swap places
        if ((angleDiff > 45.0 && angleDiff < 135.0) || (angleDiff > 225.0 && angleDiff < 315.0)) {
            final double swap = width;
            width = height;
            height = swap;
        }
        // Width after any swap over the base width; a ratio that rounds to 1.000 counts as no
        // change and customScaleX is left as it was. Example: width 150 over base 100 gives 1.5,
        // stored as 150000.
        double scaleX = width / baseWidth;
        if (ValueConverter.roundDoubleToDecimals(scaleX, 3) != 1.0) {
            this.node.point.getSettings().customScaleX = ObjectConverter.toInt32(scaleX * 100000.0, 14);
        }
        else {
            scaleX = 1.0;
        }
        double scaleY = height / baseHeight;
        if (ValueConverter.roundDoubleToDecimals(scaleY, 3) != 1.0) {
            this.node.point.getSettings().customScaleY = ObjectConverter.toInt32(scaleY * 100000.0, 14);
        }
        else {
            scaleY = 1.0;
        }
        // sizeScale always receives the scales, including the 1.0 used when a ratio rounded to
        // one.
        final SkillNode current = this.node;
        current.sizeScale.dx = scaleX;
        current.sizeScale.dy = scaleY;
        final double dx = frameBounds.x - bounds.x;
        final double dy = frameBounds.y - bounds.y;
        // Moves of 0.05 or less on both axes are ignored, so rounding noise does not write offset
        // settings.
        if (ValueConverter.absDouble(dx) > 0.05 || ValueConverter.absDouble(dy) > 0.05) {
            // Arc placement applies when the parent's rules are an ArcLabelPlacer and this node is
            // not a connector. Every other move is stored as a linear offset in the else branch.
            if (!ObjectConverter.isInstanceOfType(this.node.rules, ConnectorLayout.class) && ObjectConverter.isInstanceOfType(((SkillNode)this.node.parent).rules, ArcLabelPlacer.class)) {
                final SkillNode arcNode = this.node;
                // The shift the parent's rules compute for this node is taken out of the old
                // rectangle, and the move is added to build the new one, so both are measured in
                // the same frame as the arc center.
                final Vector2D shift = ((SkillNode)arcNode.parent).rules.computeSize(arcNode).copyVector();
                final Rect2 oldRect;
                final Rect2 newRect = (oldRect = this.node.state.getBounds().copy()).offset(dx, dy).copy();
                oldRect.offset(-shift.dx, -shift.dy).copyTo(oldRect);
                final Rect2 rootRect = this.node.getRoot().state.getBounds().copy();
                final Rect2 movedRect = newRect.copy();
                // only moves that stay inside the root bounds are applied along the arc
                if (ValueConverter.roundDoubleToDecimals(movedRect.getMinX(), 3) >= ValueConverter.roundDoubleToDecimals(rootRect.getMinX(), 3) && ValueConverter.roundDoubleToDecimals(movedRect.getMinY(), 3) >= ValueConverter.roundDoubleToDecimals(rootRect.getMinY(), 3) && movedRect.getMaxX() <= rootRect.getMaxX() && movedRect.getMaxY() <= rootRect.getMaxY()) {
                    final SkillNode parentNode = (SkillNode)this.node.parent;
                    final ElementLayout state = parentNode.state;
                    final Rect2 parentRect = state.getBounds().copy();
                    // A zero attribute counts as unset and falls back to the center of the
                    // parent's bounds, for each axis separately.
                    double centerX = state.getAttribute(6);
                    double centerY = state.getAttribute(7);
                    if (centerX == 0.0) {
                        centerX = parentRect.getCenter().x;
                    }
                    if (centerY == 0.0) {
                        centerY = parentRect.getCenter().y;
                    }
                    final double angleStep = ((ArcLabelPlacer)parentNode.rules).angleStep;
                    // Angles come from Rect2.getAngle with the arc center as the first point and a
                    // rectangle center as the second. The difference gives the angular move.
                    final double oldAngle = new Rect2(centerX, centerY, oldRect.getCenter().copy().x, oldRect.getCenter().copy().y).getAngle();
                    final double angleDelta = new Rect2(centerX, centerY, newRect.getCenter().copy().x, newRect.getCenter().copy().y).getAngle() - oldAngle;
                    // Example: an angle change of 30 with angleStep 60 and four children over a
                    // regular-children size of 2 gives spread 2 and 30 / 60 * 2 * 100000 = 100000.
                    // With one child, or a size of zero, spread stays 1.
                    if (ValueConverter.absDouble(angleDelta) > 0.05) {
                        final float totalSize = ((SkillNode)this.node.parent).getRegularChildren().size;
                        final int childCount = ((SkillNode)this.node.parent).children.count;
                        float spread = 1.0f;
                        if (childCount > 1 && totalSize > 0.0) {
                            spread = childCount / totalSize;
                        }
                        this.node.point.getSettings().customRadialScaleIncrement = ObjectConverter.toInt32(angleDelta / angleStep * spread * 100000.0, 14);
                    }
                    final double oldOffsetX = oldRect.getCenter().copy().x - centerX;
                    final double oldOffsetY = oldRect.getCenter().copy().y - centerY;
                    // The old distance comes from Calculations.sqrtScaleOffset on the old offsets.
                    // The new one is the plain Euclidean distance, and their ratio becomes the
                    // radius setting.
                    final double oldDistance = Calculations.sqrtScaleOffset(oldOffsetY, oldOffsetY, oldOffsetX * oldOffsetX);
                    final double newOffsetX = newRect.getCenter().copy().x - centerX;
                    final double newOffsetY = newRect.getCenter().copy().y - centerY;
                    final double radiusRatio = Math.sqrt(newOffsetY * newOffsetY + newOffsetX * newOffsetX) / oldDistance;
                    // Example: if the old value is 100 and the new distance 150, the ratio 1.5 is
                    // stored as 150000. Ratios of 0.001 or less are not written.
                    if (ValueConverter.absDouble(radiusRatio) > 0.001) {
                        this.node.point.getSettings().customRadialScaleRadius = ObjectConverter.toInt32(radiusRatio * 100000.0, 14);
                    }
                    // After an arc move the four linear settings are zeroed, so the node keeps no
                    // earlier straight-line offset alongside the radial ones.
                    this.node.point.getSettings().customLinearFactorX = 0;
                    this.node.point.getSettings().customLinearFactorY = 0;
                    this.node.point.getSettings().customLinearNeighborX = 0;
                    this.node.point.getSettings().customLinearNeighborY = 0;
                }
            }
            else {
                // The linear case adds the shift computed by the node's own rules to the move, and
                // each axis is stored relative to the base size.
                final SkillNode movedNode = this.node;
                final Vector2D shift = movedNode.rules.computeSize(movedNode).copyVector();
                final double totalX = dx + shift.dx;
                final double totalY = dy + shift.dy;
                // Example: dx 20 plus a shift of 5 over a base width of 100 stores 25000 and
                // clears the X neighbor setting. An axis whose total is 0.05 or less keeps its old
                // values.
                if (ValueConverter.absDouble(totalX) > 0.05) {
                    this.node.point.getSettings().customLinearNeighborX = 0;
                    this.node.point.getSettings().customLinearFactorX = ObjectConverter.toInt32(totalX / baseWidth * 100000.0, 14);
                }
                if (ValueConverter.absDouble(totalY) > 0.05) {
                    this.node.point.getSettings().customLinearNeighborY = 0;
                    this.node.point.getSettings().customLinearFactorY = ObjectConverter.toInt32(totalY / baseHeight * 100000.0, 14);
                }
            }
        }
        // Example: old opacity 30 with customAngle 0 gives angleDiff 30. A new opacity of 45 then
        // becomes 45 - 30 = 15, stored as 900000. With customAngle 0 and old opacity 0 the new
        // value is stored unchanged.
        if (frameBounds.opacity != bounds.opacity) {
            double rotation = frameBounds.opacity;
            if (this.node.point.getSettings().customAngle != 0 || bounds.opacity != 0.0f) {
                rotation -= angleDiff;
            }
            this.node.point.getSettings().customAngle = ObjectConverter.toInt32(rotation * 60000.0, 14);
        }
        // Flip settings are written only when the alignment actually changed, so untouched flips
        // keep their stored values.
        if (bounds.hAlign != frameBounds.hAlign) {
            this.node.point.getSettings().customFlipHorizontal = frameBounds.hAlign;
        }
        if (bounds.vAlign != frameBounds.vAlign) {
            this.node.point.getSettings().customFlipVertical = frameBounds.vAlign;
        }
        super.applyBounds(frameBounds);
        this.node.tree.owner.owner.dirty = false;
    }

    @Override
    public void drawShape(final BaseRenderer baseRenderer, final Renderer renderer, final NoOpSink noOpSink) {
        // shapeInfo (the open link) is set only for this draw, and the outer finally clears it on every exit.
        try {
            renderer.shapeInfo = this.primaryFrame;
            super.drawShape(baseRenderer, renderer, noOpSink);
            // The base shape is drawn even when hidden is set; hidden and a missing anchor only
            // skip the anchor text.
            if (this.hidden || this.anchor == null) {
                return;
            }
            // getTransform runs before the inner try, so if it throws nothing has been pushed, and
            // the inner finally neither pops nor calls onReset.
            final Matrix2 transform = this.anchor.getTransform(renderer);
            try {
                // Anchors with text effects render through an EffectTextRenderer that is disposed
                // afterwards. Other anchors push a transform that the finally pops.
                if (this.anchor.hasEffects()) {
                    final EffectTextRenderer groupRenderer = new EffectTextRenderer(null);
                    try {
                        groupRenderer.render(baseRenderer, renderer, this, this.anchor, transform);
                    }
                    finally {
                        groupRenderer.dispose();
                    }
                }
                else {
                    baseRenderer.pushTransform(transform, true);
                    this.anchor.drawText(baseRenderer, renderer);
                }
            }
            finally {
                // hasEffects is asked again here; the pop matches the pushTransform of the plain
                // path only while it gives the same answer as above.
                if (!this.anchor.hasEffects()) {
                    baseRenderer.popMatrix();
                }
                // onReset runs only when shapeInfo is still set at this point.
                if (renderer.shapeInfo != null) {
                    renderer.shapeInfo = null;
                    baseRenderer.onReset();
                }
            }
        }
        finally {
            renderer.shapeInfo = null;
        }
    }

    @Override
    public SeriesPoint getShapeIdHolder() {
        return this.getStyleNode();
    }

    @Override
    public FrameBounds getBounds() {
        this.node.tree.owner.owner.ensureLayout();
        return super.getBounds();
    }

    /**
     * Returns null rather than an empty array, so callers must handle the absence of connection
     * points.
     */
    @Override
    public FloatPoint[] getConnectionPoints() {
        return null;
    }

    /**
     * Returns null rather than an empty array for the default angles as well.
     */
    @Override
    public float[] getDefaultAngles() {
        return null;
    }

    /**
     * Example of the wrap: a version of 0xFFFFFFFF plus a nextNodeId of 2 with no anchor yields 1.
     */
    @Override
    public long getVersion() {
        // This is the unsigned 32-bit sum of the shape's version, the owner's nextNodeId and, when there
        // is an anchor, the anchor model's change stamp.
        return ((this.version & 0xFFFFFFFFL) + (((Presentation)this.getTable()).nextNodeId & 0xFFFFFFFFL) & 0xFFFFFFFFL) + ((this.anchor != null) ? (this.anchor.model.getChangeStamp() & 0xFFFFFFFFL) : 0L) & 0xFFFFFFFFL;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Unlinks the shape from its layout node before the diagram is rebuilt: the node's layout
     * state no longer holds it.
     */
    public final void detach() {
        // Each link is cleared only when it still points to this shape, so a different shape
        // already stored on the state is left in place.
        final ElementLayout state = this.node.state;
        if (state != null) {
            if (state.shape == this) {
                state.shape = null;
            }
            if (state.view == this) {
                state.view = null;
            }
        }
    }

    /**
     * Returns the point of the node's first entry when it has entries, otherwise the node's own
     * point.
     */
    public final ChartPart getChildRoot() {
        final SkillNode current = this.node;
        return ((current.entries.size > 0) ? ((TreeNode3)current.entries.getAt(0)) : current).point;
    }

    public final void refreshDependents() {
        // The targets are the node's entries, or the node itself when it has none. They are
        // gathered into a separate list before any copying starts.
        final ResizableArray resizableArray = new ResizableArray<>();
        final SkillNode current = this.node;
        if (current.entries.size == 0) {
            resizableArray.appendItem(current);
        }
        else {
            final ResizableArray.ListEnumerator<TreeNode3> iterator = current.entries.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    resizableArray.appendItem((TreeNode3)iterator.next());
                }
            }
            finally {
                ObjectConverter.isIteratorOf(iterator, Callback.class);
            }
        }
        final ResizableArray.ListEnumerator<TreeNode3> iterator2 = resizableArray.getEnumerator();
        try {
            while (iterator2.hasNext()) {
                // Each target's point copies its data from this shape, so all entries end up with
                // the same values.
                iterator2.next().point.copyFrom(this);
            }
        }
        finally {
            // The second enumerator is disposed only when it is a Callback.
            if (ObjectConverter.isIteratorOf(iterator2, Callback.class)) {
                iterator2.dispose();
            }
        }
    }

    @Override
    public TextStyleHolder3 getConfig() {
        return this.getStyleNode();
    }

    public final HyperlinkProperties getStyleNode() {
        // The constructor hands a HyperlinkProperties to the base class. This cast, also used by
        // getShapeIdHolder and getConfig, fails with ClassCastException if shapeIdHolder holds
        // another type.
        return (HyperlinkProperties)this.shapeIdHolder;
    }
}
