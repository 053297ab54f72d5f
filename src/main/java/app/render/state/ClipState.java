/*
 * Rectangle paired with a flag telling whether it was ever set: the no-argument constructor leaves
 * an empty, unset rectangle, while the other constructors copy their input in with copyTo and mark
 * it set.
 */
package app.render.state;

import app.drawing3.IntRectangle;

public class ClipState {
    public IntRectangle rect = new IntRectangle();
    public boolean initialized = false;

    public ClipState() {
        // default constructor
    }

    public ClipState(int x, int y, int width, int height) {
        this(new IntRectangle(x, y, width, height));
    }

    public ClipState(IntRectangle source) {
        source.copyTo(rect);
        initialized = true;
    }

    public static ClipState ofRect(int left, int top, int right, int bottom) {
        return new ClipState(IntRectangle.FromEdges(left, top, right, bottom).duplicate());
    }

}
