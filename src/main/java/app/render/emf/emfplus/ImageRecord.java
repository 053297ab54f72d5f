/*
 * Defines an image object of type 5 that wraps an ObjectDataRecord: the object header, the
 * signature and a 1, then the wrapped record's own bytes. The payload is therefore 8 plus
 * image.getSize().
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings("WeakerAccess")
public class ImageRecord extends EmfPlusObjectRecord {

    public ObjectDataRecord image;

    public ImageRecord(int slot, ObjectDataRecord jpeg) {
        super(slot);
        image = jpeg;
    }

    @Override
    public int getObjectType() {
        return 5;
    }

    @Override
    public int getPayloadSize() {
        return 8 + image.getSize();
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        int size = 12 + getPayloadSize();

        writeWithHeader(writer);
        writer.writeInt32(0xDBC01002);
        writer.writeInt32(1);
        image.writeTo(writer);
        return size;
    }
}
