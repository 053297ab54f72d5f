/*
 * Implements ElementFactory by returning a new SRationalArray, typed as an IfdEntry, built from
 * the given int.
 */
package app.engine.core.imaging.factory;

import app.render.factory.ElementFactory;
import app.tags.values.SRationalArray;
import f.g.b.yf0.tiffimage.IfdEntry;

public class SRationalArrayFactory implements ElementFactory {
    @Override
    public IfdEntry create(int d) {
        return new SRationalArray(d);
    }
}
