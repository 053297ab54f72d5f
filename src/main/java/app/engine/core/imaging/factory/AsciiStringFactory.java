/*
 * Implements ElementFactory by returning a new AsciiString, typed as an IfdEntry, built from the
 * given int.
 */
package app.engine.core.imaging.factory;

import app.render.factory.ElementFactory;
import app.tags.values.AsciiString;
import f.g.b.yf0.tiffimage.IfdEntry;

public class AsciiStringFactory implements ElementFactory {

    @Override
    public IfdEntry create(int d) {
        return new AsciiString(d);
    }
}
