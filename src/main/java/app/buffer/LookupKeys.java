/*
 * Holds four string constants, each produced by CompressedStringRecord.decode from a byte array
 * when the interface is initialized.
 */
package app.buffer;

import app.render.emf.emfplus.CompressedStringRecord;

public interface LookupKeys {
    String primaryKey = CompressedStringRecord.decode(new byte[]{});
    String secondaryKey = CompressedStringRecord.decode(new byte[]{});
    String tertiaryKey = CompressedStringRecord.decode(new byte[]{});
    String quaternaryKey = CompressedStringRecord.decode(new byte[]{});
}
