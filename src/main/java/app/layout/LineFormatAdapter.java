/*
 * Adapts a drawing shape's line properties to a border format. getProperties picks, once, either a
 * LayoutElement over the shape for kind 1 or the run properties of the shape's container, and
 * every getter and setter reads and writes through that object. getFormat builds a BorderSpec from
 * the arrow, cap and width values on first call and returns that same object afterwards, so later
 * setter calls do not show in it.
 */
package app.layout;

import app.codec2.BorderSpec;
import app.codec2.Color2;
import app.codec2.LineEndStyle;

public class LineFormatAdapter {
    public ViewportState props;
    public BorderSpec cachedFormat;
    public DrawingShape owner;

    public LineFormatAdapter(DrawingShape shape) {
        this.owner = shape;
    }


    /**
     * Passes codes 0 to 5 through unchanged and throws IllegalArgumentException on any other,
     * acting as a range check.
     */
    public static int toBorderType(int type) {
        if (type == 0) {
            return 0;
        }
        if (type == 1) {
            return 1;
        }
        if (type == 2) {
            return 2;
        }
        if (type == 3) {
            return 3;
        }
        if (type == 4) {
            return 4;
        }
        if (type == 5) {
            return 5;
        }
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: type");
    }

    /**
     * Passes 0 to 2 through unchanged and throws IllegalArgumentException on any other.
     */
    public static int toLengthCode(int length) {
        if (length == 0) {
            return 0;
        }
        if (length == 1) {
            return 1;
        }
        if (length == 2) {
            return 2;
        }
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: length");
    }

    /**
     * Passes 0 to 2 through unchanged and throws IllegalArgumentException on any other.
     */
    public static int toWidthCode(int width) {
        if (width == 0) {
            return 0;
        }
        if (width == 1) {
            return 1;
        }
        if (width == 2) {
            return 2;
        }
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: width");
    }


    /**
     * The raw cap code, read from the properties' count, before getFormat remaps it.
     */
    public int getCapValue() {
        return getProperties().getCount();
    }

    public boolean isEnabled() {
        return getProperties().isVisible();
    }

    /**
     * Line width is read from the X scale of the properties.
     */
    public double getLineWidth() {
        return getProperties().getScaleX();
    }

    public void setCapValue(int cap) {
        // ViewportState has no setter for the cap that getCount reads: id 471 for kind 1 shapes,
        // the alignment entry of the run properties otherwise.
        if (getProperties() instanceof LayoutElement) {
            ((LayoutElement) getProperties()).setValue(471, cap);
        } else {
            ((ShapeStyle2) getProperties()).setAlignment(cap);
        }
    }

    /**
     * The width is stored through setZoom, as an int.
     */
    public void setLineWidthValue(int width) {
        getProperties().setZoom(width);
    }

    public void setEnabled(boolean on) {
        getProperties().setVisible(on);
    }


    public final BorderSpec getFormat() {
        if (this.cachedFormat == null) {
            LineEndStyle startArrow = new LineEndStyle();
            // The start arrow comes from left, width and index, the end arrow from bottom, depth
            // and column, each passed through a converter that throws on out-of-range codes.
            startArrow.type = toBorderType(getProperties().getLeft());
            startArrow.length = toLengthCode(getProperties().getWidth());
            startArrow.width = toWidthCode(getProperties().getIndex());
            LineEndStyle endArrow = new LineEndStyle();
            endArrow.type = toBorderType(getProperties().getBottom());
            endArrow.length = toLengthCode(getProperties().getDepth());
            endArrow.width = toWidthCode(getProperties().getColumn());
            int cap = getCapValue();
            // Remaps the stored cap to the BorderSpec code: 0 becomes 2, 1 becomes 0, 2 becomes 1,
            // and any other value throws.
            if (cap == 0) {
                cap = 2;
            } else if (cap == 1) {
                cap = 0;
            } else if (cap == 2) {
                cap = 1;
            } else {
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: endCap");
            }
            this.cachedFormat = new BorderSpec(startArrow, endArrow, cap, (float) getLineWidth());
        }
        return this.cachedFormat;
    }

    public final ViewportState getProperties() {
        // Built on first use and kept; owner.kind is read only at that moment.
        if (this.props == null) {
            boolean isShape;
            if (this.owner.kind == 1) {
                isShape = true;
            } else {
                isShape = false;
            }
            if (isShape) {
                this.props = new LayoutElement(this.owner);
            } else {
                // Otherwise the container is cast to Formattable, so it must be one.
                Formattable host = (Formattable) this.owner.container;
                ShapeStyle2 props = host.getRunProps();
                // When the host has a font, the run properties get a snapshot of this shape as
                // parent provider; their props must then be a LayeredDictionary.
                if (host.getFont() != null) {
                    DrawingShape drawingShape = this.owner;
                    LayeredDictionary layeredDictionary = (LayeredDictionary) props.props;
                    layeredDictionary.parentProvider = new ShapeStyle2.ShapeStyleSnapshot(drawingShape);
                }
                FillStyleBase data = props.getDrawing();
                // The drawing part of the run properties is pointed at this shape.
                data.parent = this.owner;
                this.props = props;
            }
        }
        return this.props;
    }

    /**
     * True when either end has a non-zero arrow type.
     */
    public final boolean hasArrows() {
        return getProperties().getLeft() != 0 || getProperties().getBottom() != 0;
    }

    /**
     * The fill colour is read from the properties' box value.
     */
    public final Color2 getFillFormat() {
        return getProperties().getBox();
    }
}
