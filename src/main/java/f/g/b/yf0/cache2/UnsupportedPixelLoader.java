/*
 * Session whose operations all throw NullPointerException. handle and dispatch duplicate the
 * rectangle first, isReady throws as well, and release does nothing.
 */
package f.g.b.yf0.cache2;

import app.callback.ByteNodeVisitor;
import app.callback.Session;
import app.callback.SplitVisitor;
import app.drawing3.IntRectangle;

public class UnsupportedPixelLoader extends ManagedStream implements Session {

    @Override
    public void handle(IntRectangle imageTile, RawDataSettings rawDataSettings, ByteNodeVisitor callback) {
        imageTile.duplicate();
        throw new NullPointerException();
    }

    @Override
    public void dispatch(IntRectangle rect, SplitVisitor callback) {
        rect.duplicate();
        throw new NullPointerException();
    }

    @Override
    public boolean isReady() {
        throw new NullPointerException();
    }

    @Override
    public void release() {
    }
}
