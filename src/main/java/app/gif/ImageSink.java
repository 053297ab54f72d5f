/*
 * Contract for consuming a ByteStream in a single call.
 */
package app.gif;

import app.io2.ByteStream;

public interface ImageSink {
    public void consume(ByteStream stream);
}
