/*
 * Implements ElementFactory by returning a new LongArrayValue, typed as an IfdEntry, built from
 * the given int.
 */
package app.engine.core.imaging.factory;

import app.render.factory.ElementFactory;
import app.tags.values.LongArrayValue;
import f.g.b.yf0.tiffimage.IfdEntry;

public class LongArrayValueFactory implements ElementFactory {

    @Override
    public IfdEntry create(int l) {
        return new LongArrayValue(l);
    }
}
