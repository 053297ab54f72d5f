/*
 * Implements ElementFactory by returning a new DoubleArray, typed as an IfdEntry, built from the
 * given int.
 */
package app.engine.core.imaging.factory;

import app.render.factory.ElementFactory;
import app.tags.values.DoubleArray;
import f.g.b.yf0.tiffimage.IfdEntry;

public class DoubleArrayFactory implements ElementFactory {

    @Override
    public IfdEntry create(int length) {
        return new DoubleArray(length);
    }
}
