/*
 * Contract for a registered blob: its size, a readable stream and its full content.
 */
package blob.cache;

import app.text.Callback;
import app.io2.ByteStream;

public interface BlobHandler extends Callback {

    long getSize();

    ByteStream getStream();

    byte[] getContent();
}
