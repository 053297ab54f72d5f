/*
 * Implements ElementFactory by returning a new URationalArray, typed as an IfdEntry, built from
 * the given int.
 */
package app.engine.core.imaging.factory;

import app.render.factory.ElementFactory;
import app.tags.values.URationalArray;
import f.g.b.yf0.tiffimage.IfdEntry;

public class URationalArrayFactory implements ElementFactory {
    @Override
    public IfdEntry create(int length) {
        return new URationalArray(length);
    }
}
