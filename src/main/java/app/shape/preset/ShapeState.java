/*
 * Holds the display state of a shape, from its fill, line and geometry parts to opacity, order and
 * flag bits. get() hands out copies by running the copy constructor. Parts with copy methods are
 * copied and plain values are assigned, while the remaining parts start empty.
 */
package app.shape.preset;

import app.registry.Provider2;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class ShapeState implements Provider2 {

    public boolean hidden;

    public CopyableShape line;
    public ShapeStyle glow;
    public BoundedValue startArrow;
    public BoundedValue endArrow;
    public boolean visible;
    public boolean locked;
    public boolean flipped;
    public ShapeGuide guideOne;
    public ShapeGuide guideTwo;
    public ShapeGuide guideThree;
    public PresetMarker effects;
    public EmptyShape shadow;
    public CopyableMarker textFrame;
    public double opacity;
    public int order;
    public PathCopyable geometry;
    public CopyableValue fill;
    public Copyable copyable;
    public int flags;

    public ShapeState() {
        this.order = 0;
        this.visible = true;
        // A new state starts visible and locked, with flags 4 and order 0; opacity stays 0.
        this.flags = 4;
        this.locked = true;
        this.geometry = new CloneableShape();
        this.fill = new ShapeClone();
        PrototypeShape prototypeShape = new PrototypeShape();
        // line is still null at this point, so the test always passes and line gets a new
        // PrototypeShape.
        if (this.line != prototypeShape) {
            this.line = new PrototypeShape();
        }
    }

    // Copy constructor; guides, shadow, effects and text frame are not carried over.
    public ShapeState(ShapeState src) {
        this.guideOne = null;
        this.guideTwo = null;
        this.guideThree = null;
        Copyable srcCopyable = src.copyable;
        this.copyable = srcCopyable != null ? srcCopyable.copy() : null;
        PathCopyable pathCopyable = src.geometry;
        this.geometry = pathCopyable != null ? pathCopyable.copy() : null;
        CopyableValue copyableValue = src.fill;
        this.fill = copyableValue != null ? copyableValue.copy() : null;
        CopyableShape copyableShape = src.line;
        CopyableShape copyableShape2;
        // The source line is copied first, and the stored line is then a copy of that copy, or
        // null when the source has none.
        if (copyableShape != null) {
            copyableShape2 = copyableShape.copy();
        } else {
            copyableShape2 = null;
        }
        if (this.line != copyableShape2) {
            this.line = copyableShape2 != null ? copyableShape2.copy() : null;
        }
        this.shadow = null;
        ShapeStyle shapeStyle = src.glow;
        // glow is copied through the ShapeStyle copy constructor rather than a copy method.
        this.glow = shapeStyle != null ? new ShapeStyle(shapeStyle) : null;
        this.order = src.order;
        double d = src.opacity;
        // A negative source opacity throws ArgumentOutOfRangeException, and the fields already
        // assigned are lost with the unfinished object.
        if (d < 0.0d) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.opacity = d;
        this.visible = src.visible;
        this.flags = src.flags;
        this.hidden = src.hidden;
        this.effects = null;
        this.locked = src.locked;
        this.textFrame = null;
        BoundedValue boundedValue = src.startArrow;
        this.startArrow = boundedValue != null ? boundedValue.copy() : null;
        BoundedValue boundedValue2 = src.endArrow;
        this.endArrow = boundedValue2 != null ? boundedValue2.copy() : null;
        this.flipped = src.flipped;
    }

    @Override
    public final Object get() {
        return new ShapeState(this);
    }
}
