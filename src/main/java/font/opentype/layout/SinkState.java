/*
 * Interface for a done flag with its setter and a memory stream.
 */
package font.opentype.layout;

import app.io2.MemoryStream;

public interface SinkState
{
    boolean isDone();

    MemoryStream getStream();

    void setDone(boolean value);
}
