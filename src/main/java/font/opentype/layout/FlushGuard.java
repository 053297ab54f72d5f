package font.opentype.layout;

import app.io2.ByteStream;
import app.text.Callback;

/**
 * Flushes the stream on dispose only while enabled. Clearing enabled makes dispose do nothing.
 */
public class FlushGuard implements Callback {

    public boolean enabled;
    public ByteStream writer;

    public FlushGuard(ByteStream stream) {
        writer = stream;
        enabled = true;
    }

    @Override
    public final void dispose() {
        if (enabled)
            writer.flush();
    }
}
