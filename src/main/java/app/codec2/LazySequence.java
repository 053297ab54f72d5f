/*
 * Encodes its elements as a DER set: tag byte 0x31, then the content length, then each element in
 * canonical form. The content length is summed once and cached for later calls.
 */
package app.codec2;

import java.io.IOException;
import java.util.Enumeration;

public final class LazySequence extends ElementVector {
  public int cachedLength = -1;

  public LazySequence(ItemList4 derEncodings, byte berEncoding) {
    super(derEncodings, false);
  }

  public LazySequence() {
  }

  @Override
  public final int encodedLength() throws IOException {
    int contentLen = getContentLength();
    // One tag byte, then the bytes of the length field, then the content.
    return 1 + LengthCoder.unsignedIntSize(contentLen) + contentLen;
  }

  @Override
  public final void encode(DerOutputStream out) throws IOException {
    // The elements are written to a sub-stream created from out.
    DerOutputStream tmp = out.createSubStream();
    int contentLen = getContentLength();
    // tag 0x31: constructed SET
    out.writeByte(49);
    out.writeLength(contentLen);
    Enumeration e = getObjects();
    while (e.hasMoreElements()) {
        Object o = e.nextElement();
        tmp.writeObject((ContentProvider)o);
    }
  }

  public final int getContentLength() throws IOException {
    // cachedLength stays -1 until the first call computes it.
    if (cachedLength < 0) {
        int len = 0;
        Enumeration e = getObjects();
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            ContentProvider obj = (ContentProvider)o;
            len += obj.toPrimitive().toCanonical().encodedLength();
        }
        cachedLength = len;
    }
    return cachedLength;
  }
}
