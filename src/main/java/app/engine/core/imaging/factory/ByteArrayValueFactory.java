/*
 * Implements ElementFactory by returning a new ByteArrayValue, typed as an IfdEntry, built from
 * the given int.
 */
package app.engine.core.imaging.factory;

import app.render.factory.ElementFactory;
import app.tags.values.ByteArrayValue;
import f.g.b.yf0.tiffimage.IfdEntry;

public class ByteArrayValueFactory implements ElementFactory {

    @Override
    public IfdEntry create(int l) {
        return new ByteArrayValue(l);
    }
}
