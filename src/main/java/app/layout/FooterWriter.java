/*
 * Writes a constant record, the integer 1281 followed by 0, whatever the object's state.
 */
package app.layout;

import app.codec2.DataWriter;

public final class FooterWriter extends PresentationObject {

    @Override
    public final void write(DataWriter writer) throws Exception {
        writer.writeInt(1281);
        writer.writeInt(0);
    }
}
