/*
 * Abstract record: writeTo emits the bytes and returns their count, which equals getSize in each
 * subclass here.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

public abstract class EmfPlusRecord {

    public abstract int getSize();

    public abstract int getType();

    public abstract int writeTo(DataWriter writer) throws IOException;
}
