package app.codec2;

import java.io.IOException;

/**
 * Content kept in its encoded form until it is asked for as a loaded object.
 */
public interface MemoryRepresentable {
    Asn1Object loadObject() throws IOException;
}
