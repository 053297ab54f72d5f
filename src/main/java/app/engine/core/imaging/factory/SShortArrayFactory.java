/*
 * Implements ElementFactory by returning a new SShortArray, typed as an IfdEntry, built from the
 * given int.
 */
package app.engine.core.imaging.factory;

import app.render.factory.ElementFactory;
import app.tags.values.SShortArray;
import f.g.b.yf0.tiffimage.IfdEntry;

public class SShortArrayFactory implements ElementFactory {

    @Override
    public IfdEntry create(int d) {
        return new SShortArray(d);
    }
}
