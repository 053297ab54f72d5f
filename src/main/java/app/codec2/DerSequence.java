/*
 * Encodes a sequence of items in DER form: one 0x30 tag byte, then the content length, then each
 * item's encoding in order. The content length is summed once over the items and cached for later
 * calls.
 */
package app.codec2;

import java.io.IOException;
import java.util.Enumeration;

public final class DerSequence extends Asn1Collection {
    /**
     * Minus one means not yet computed. Once set it is never reset here, so the items must not
     * change after the first length query.
     */
    public int cachedLength = -1;

    public DerSequence() {
    }

    public DerSequence(ItemList4 vector) {
        super(vector);
    }

    public DerSequence(ContentProvider[] array) {
        super(array);
    }

    @Override
    public final int encodedLength() throws IOException {
        int contentLength = getContentLength();
        // Example: 5 content bytes give 1 tag byte, plus the size of the length field, plus 5.
        return 1 + LengthCoder.unsignedIntSize(contentLength) + contentLength;
    }

    @Override
    public final void encode(DerOutputStream encoder) throws IOException {
        DerOutputStream contentEncoder = encoder.createSubStream();
        int contentLength = getContentLength();
        encoder.write(0x30);
        encoder.writeLength(contentLength);
        Enumeration<ContentProvider> items = getObjects();
        while (items.hasMoreElements()) {
            ContentProvider item = items.nextElement();
            contentEncoder.writeObject(item);
        }
    }

    public final int getContentLength() throws IOException {
        if (this.cachedLength < 0) {
            int totalLength = 0;
            Enumeration<ContentProvider> items = getObjects();
            while (items.hasMoreElements()) {
                ContentProvider item = items.nextElement();
                totalLength += item.toPrimitive().toCanonical().encodedLength();
            }
            this.cachedLength = totalLength;
        }
        return this.cachedLength;
    }
}
