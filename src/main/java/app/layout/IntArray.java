package app.layout;

import app.codec2.Acceptor;
import app.codec2.ShapeMath;

/** Holds the resource callback used when the options give none: it leaves every resource as it is. */
public final class IntArray {
    public static final Acceptor DEFAULT = new Acceptor() {
        @Override
        public void accept(ShapeMath shapeMath) {
        }
    };

    private IntArray() {
    }
}
