package app.layout.model;

/**
 * A rectangle of float location and size, in the units of the page it lies on. Right and bottom are
 * worked out from the location and size.
 */
public class Bounds {
    public float x;
    public float y;
    public float width;
    public float height;

    public Bounds() {
    }

    public Bounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Bounds(FloatPoint location, Vector2F size) {
        this(location.x, location.y, size.x, size.y);
    }

    public static Bounds empty() {
        return new Bounds();
    }

    public static Bounds create() {
        return new Bounds();
    }

    public static Bounds createEmpty() {
        return new Bounds();
    }

    public static Bounds of(float left, float top, float right, float bottom) {
        return fromCorners(left, top, right, bottom);
    }

    public static Bounds fromCorners(float left, float top, float right, float bottom) {
        return new Bounds(left, top, right - left, bottom - top);
    }

    /** The smallest rectangle holding both. */
    public static Bounds union(Bounds first, Bounds second) {
        float left = Math.min(first.x, second.x);
        float top = Math.min(first.y, second.y);
        return new Bounds(left, top, Math.max(first.getRight(), second.getRight()) - left,
                Math.max(first.getBottom(), second.getBottom()) - top);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float left() {
        return x;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public void setLeft(float left) {
        x = left;
    }

    public void setTop(float top) {
        y = top;
    }

    public float top() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRight() {
        return x + width;
    }

    public float right() {
        return getRight();
    }

    public float getBottom() {
        return y + height;
    }

    public float bottom() {
        return getBottom();
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public FloatPoint getLocation() {
        return new FloatPoint(x, y);
    }

    public FloatPoint location() {
        return getLocation();
    }

    public FloatPoint getOrigin() {
        return getLocation();
    }

    public FloatPoint origin() {
        return getLocation();
    }

    public FloatPoint getAnchor() {
        return getLocation();
    }

    public FloatPoint topLeft() {
        return getLocation();
    }

    public FloatPoint getTopLeft() {
        return getLocation();
    }

    public FloatPoint getCenter() {
        return new FloatPoint(x + width / 2, y + height / 2);
    }

    public void setPosition(FloatPoint location) {
        x = location.x;
        y = location.y;
    }

    public void setOrigin(FloatPoint location) {
        setPosition(location);
    }

    public Vector2F getSize() {
        return new Vector2F(width, height);
    }

    public Vector2F size() {
        return getSize();
    }

    public Vector2F toSize() {
        return getSize();
    }

    public Vector2F getExtent() {
        return getSize();
    }

    public void setSize(Vector2F size) {
        width = size.x;
        height = size.y;
    }

    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public void translate(float dx, float dy) {
        offset(dx, dy);
    }

    /** Grows each side outwards by dx and dy. */
    public void inflate(float dx, float dy) {
        x -= dx;
        y -= dy;
        width += 2 * dx;
        height += 2 * dy;
    }

    /** Moves each side inwards by dx and dy. */
    public void inset(float dx, float dy) {
        inflate(-dx, -dy);
    }

    public Bounds copy() {
        return new Bounds(x, y, width, height);
    }

    /** Becomes the overlap of this rectangle and other, or (0,0,0,0) when they do not overlap. */
    public void intersectWith(Bounds other) {
        float left = Math.max(x, other.x);
        float top = Math.max(y, other.y);
        float right = Math.min(getRight(), other.getRight());
        float bottom = Math.min(getBottom(), other.getBottom());
        if (right < left || bottom < top) {
            copyFrom(new Bounds());
        } else {
            copyFrom(fromCorners(left, top, right, bottom));
        }
    }

    /** Takes the other rectangle's location and size. */
    public void copyFrom(Bounds other) {
        this.x = other.x;
        this.y = other.y;
        this.width = other.width;
        this.height = other.height;
    }
}
