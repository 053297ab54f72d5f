/*
 * Base for fills attached to a shape node. Most members branch on getKind() and cast this to that
 * kind's subclass: kind 0 to ImageShape for byte content, 1 to ExtendedContext for gradient stops,
 * 4 to TextStyle6 with primary and secondary transforms, and 5 to ModelNode with one model
 * transform. Kind 6 instead reaches through the parent container's font. Colors and alpha come
 * from the primary fill (getFormatBounds, getScale) or from the fill transform (getBounds,
 * getWidth, setScale), falling back to transparent or 1.0 when these are absent. attachNode must
 * run before any call that goes through parent.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.GraphicsObject;

/**
 * Fill base; {@link #getKind()} selects the subclass the shared members cast to.
 */
public abstract class FillStyleBase implements DrawingData {
    /**
     * Set by attachNode, or directly on kind 6 wrappers made in setBounds and setScale. isVisible
     * and setVisible dereference it unconditionally.
     */
    public ShapeNode parent;

    @Override
    public final void attachNode(ShapeNode parent) {
        this.parent = parent;
    }

    public abstract GraphicsObject render(ElementState state) throws Exception;

    /** The fill's graphics, under the name the text decoration code uses (see render). */
    public final GraphicsObject buildGraphics(ElementState state) throws Exception {
        return render(state);
    }

    public abstract FillStyleBase copy();

    public abstract int getKind();

    /** The fill kind (0 picture, 1 gradient, 2 group, 3 none, 4 pattern, 5 solid, as ArrayUtil.writeFill writes them), as {@link #getKind}. */
    public int getFillType() {
        return getKind();
    }

    public void onAttach(FillTransform transform) {
    }

    /**
     * getIndex always returns 0, so the value is discarded.
     */
    @Override
    public final void setIndex(int value) {
    }

    public abstract Color2 getDefaultColor(ElementState state) throws Exception;

    public GraphicsObject createRenderObject(ElementState state) throws Exception {
        return GraphicsObject.empty();
    }

    @Override
    public final byte[] getBytes() throws Exception {
        // Only picture fills (kind 0) carry bytes. Every other kind returns null here, and
        // setBytes ignores data for them.
        return getKind() == 0 ? ((ImageShape) this).ensureListData().getBytes() : null;
    }

    @Override
    public final void setBytes(byte[] data) {
        if (getKind() == 0)
            ((ImageShape) this).ensureListData().contentBytes = data;
    }

    /** The back color (the primary fill's). */
    @Override
    public final Color2 getFormatBounds() {
        // getPrimaryFill is non-null only for kind 4, so every other kind reports transparent
        // here.
        return getPrimaryFill() != null ? getPrimaryFill().applyTransforms(parent.getDocument().getMetadata(), null) : Color2.Transparent;
    }

    @Override
    public final Color2 getBounds() {
        // Only kinds 4, 5 and 6 can resolve a fill transform. Other kinds, or a kind 6 whose
        // container has no font, give transparent.
        return getFillTransform() != null ? getFillTransform().applyTransforms(parent.getDocument().getMetadata(), null) : Color2.Transparent;
    }

    @Override
    public final void setBounds(Color2 color) {
        HexColorValue bounds = HexColorValue.fromColor2(color);
        // Kind 4 replaces its secondary transform and kind 5 its model. Kind 6 wraps the color in
        // a new ModelNode and installs it as the owner container's paragraph props. Any other kind
        // ignores the color.
        switch (getKind()) {
            case 4:
                ((TextStyle6) this).secondary = bounds;
                break;
            case 5:
                ((ModelNode) this).model = bounds;
                break;
            case 6: {
                FillStyleBase wrapped = new ModelNode(bounds);
                wrapped.parent = parent;
                ShapeNode owner = parent;
                if (owner != null)
                    ((Formattable) owner.container).setParaProps(wrapped);
                break;
            }
        }
    }

    @Override
    public final double getScale() {
        // Alpha is kept in the transform whose index is 0, read as an AlphaModifier2. Without a
        // primary fill or such a transform, the result is 1.0.
        if (getPrimaryFill() != null) {
            for (LayoutNode8 stop : getPrimaryFill().getTransforms())
                if (stop.getIndex() == 0)
                    return ((AlphaModifier2) stop).scale;
        }
        return 1.0;
    }

    @Override
    public void setScale(double value) {
        // Updates the existing index-0 transform, or appends a new AlphaModifier2 holding the
        // value. Nothing is changed when there is no fill transform.
        if (getFillTransform() != null) {
            boolean found = false;
            for (LayoutNode8 stop : getFillTransform().getTransforms()) {
                if (stop.getIndex() == 0) {
                    ((AlphaModifier2) stop).scale = value;
                    found = true;
                    break;
                }
            }
            if (!found) {
                AlphaModifier2 modifier = new AlphaModifier2();
                modifier.scale = value;
                ByteUtil.appendItem(getFillTransform().getTransforms(), modifier);
            }
        }
        // For kind 6 the current fill transform, possibly null, is wrapped in a ModelNode and set
        // as the container's paragraph props.
        if (getKind() == 6) {
            FillStyleBase wrapped = new ModelNode(getFillTransform());
            wrapped.parent = parent;
            ShapeNode owner = parent;
            if (owner != null)
                ((Formattable) owner.container).setParaProps(wrapped);
        }
    }

    @Override
    public boolean isVisible() {
        Formattable text = (Formattable) parent.container;
        // Kind 6 paragraph props count as visible only while the container has a font. Any other
        // kind is always visible.
        return text.getParaProps().getKind() == 6 ? text.getFont() != null : true;
    }

    @Override
    public final void setVisible(boolean value) {
        Formattable text = (Formattable) parent.container;
        // Returns early when already in the requested state. Showing installs a DelegatingNode if
        // needed plus a new PropertyBag5. Hiding drops the font for kind 6, otherwise it swaps in a
        // ContourlessWrap.
        if (value) {
            if (isVisible())
                return;
            // A kind 6 fill is kept as it is. Any other fill is replaced by a DelegatingNode tied
            // to the same parent.
            if (text.getParaProps().getKind() != 6) {
                text.setParaProps(new DelegatingNode());
                text.getParaProps().parent = parent;
            }
            text.setCharProps(new PropertyBag5());
        } else {
            if (!isVisible())
                return;
            if (text.getParaProps().getKind() == 6) {
                text.setCharProps(null);
            } else {
                text.setParaProps(new ContourlessWrap());
                text.getParaProps().parent = parent;
            }
        }
    }

    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final StyleSlot[] getSeries() {
        // Only gradients (kind 1) yield series, built from their stops against the document
        // metadata. Other kinds return null.
        return getKind() == 1
                ? ShapeTypes.buildGradientStops(((ExtendedContext) this).getStops(), parent.getDocument().getMetadata())
                : null;
    }

    @Override
    public final int getCount() {
        // Picture gives 3, pattern 1, gradient depends on its shape, and everything else 0.
        switch (getKind()) {
            case 0:
                return 3;
            case 4:
                return 1;
            case 1: {
                ExtendedContext gradient = (ExtendedContext) this;
                Object shape = gradient.getShape();
                // A path gradient reports its own path type id. Otherwise a LineProperties2 shape
                // gives 7 when scaled and 10 when not, and any other shape gives 4.
                PathGradientFill path = shape instanceof PathGradientFill ? (PathGradientFill) shape : null;
                if (path != null)
                    return path.getPathTypeId();
                Object lineShape = gradient.getShape();
                LineProperties2 fill = lineShape instanceof LineProperties2 ? (LineProperties2) lineShape : null;
                return fill == null ? 4 : fill.scaled ? 7 : 10;
            }
            default:
                return 0;
        }
    }

    /** The fill angle; 0 unless a gradient overrides it. */
    public double getAngle() {
        return 0.0;
    }

    @Override
    public final int getIndex() {
        return 0;
    }

    @Override
    public final double getX() {
        return 0.0;
    }

    @Override
    public final double getY() {
        return 0.0;
    }

    /** The back color's opacity: the alpha of the primary fill, as getScale reads it. */
    @Override
    public final double getHeight() {
        return getScale();
    }

    @Override
    public double getWidth() {
        // Unlike getScale, this reads the fill transform rather than the primary fill. So for
        // kinds 5 and 6 it can differ from getHeight.
        if (getFillTransform() != null) {
            for (LayoutNode8 stop : getFillTransform().getTransforms())
                if (stop.getIndex() == 0)
                    return ((AlphaModifier2) stop).scale;
        }
        return 1.0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // Equality needs ChartXmlWriter.isEquivalent to pass and both kinds to match. hashCode
        // returns the kind, which keeps it consistent with this.
        if (!(ChartXmlWriter.isEquivalent(this, obj)))
            return false;
        FillStyleBase other = (FillStyleBase) obj;
        return other.getKind() == getKind();
    }

    @Override
    public int hashCode() {
        return getKind();
    }

    public final FillTransform getFillTransform() {
        switch (getKind()) {
            case 4:
                return ((TextStyle6) this).getSecondary();
            case 5:
                return ((ModelNode) this).getModel();
            case 6:
                // Kind 6 takes the transform from the parent container's font table props. It is
                // null when no parent is attached or the container has no font.
                return parent != null && ((Formattable) parent.container).getFont() != null
                        ? ((Formattable) parent.container).getFont().getTableProps().parent
                        : null;
            default:
                return null;
        }
    }

    public final FillTransform getPrimaryFill() {
        return getKind() == 4 ? ((TextStyle6) this).getPrimary() : null;
    }
}
