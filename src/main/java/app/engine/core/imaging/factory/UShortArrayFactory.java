/*
 * Implements ElementFactory by returning a new UShortArray, typed as an IfdEntry, built from the
 * given int.
 */
package app.engine.core.imaging.factory;

import app.render.factory.ElementFactory;
import app.tags.values.UShortArray;
import f.g.b.yf0.tiffimage.IfdEntry;

public class UShortArrayFactory implements ElementFactory {

    @Override
    public IfdEntry create(int size) {
        return new UShortArray(size);
    }
}
