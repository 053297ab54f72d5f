/*
 * Implements ElementFactory by returning a new SLongArray, typed as an IfdEntry, built from the
 * given int.
 */
package app.engine.core.imaging.factory;

import app.render.factory.ElementFactory;
import app.tags.values.SLongArray;
import f.g.b.yf0.tiffimage.IfdEntry;

public class SLongArrayFactory implements ElementFactory {

    @Override
    public IfdEntry create(int size) {
        return new SLongArray(size);
    }
}
