/*
 * Holds an owner, a rectangle that starts as FloatRect.EMPTY, and a dirty flag that starts false.
 */
package app.layout;

import app.codec2.FloatRect;

public final class RenderState {

    public BorderSet4 owner;

    public FloatRect format;

    public boolean dirty;

    public RenderState(BorderSet4 owner2) {
        format = FloatRect.EMPTY;
        owner = owner2;
    }

}
