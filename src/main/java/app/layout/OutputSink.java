package app.layout;

import app.codec2.ByteStream2;

/**
 * The stream one exported part is written to. A stream handed in by the caller stays open when
 * the part is closed; a stream the exporter opened itself is closed with it.
 */
public final class OutputSink {
    public ByteStream2 stream;
    public boolean leaveOpen;

    public OutputSink(ByteStream2 stream, boolean leaveOpen) {
        this.stream = stream;
        this.leaveOpen = leaveOpen;
    }

    public final ByteStream2 getStream() {
        return this.stream;
    }

    public final void close() throws Exception {
        this.stream.flush();
        if (!this.leaveOpen)
            this.stream.close();
    }
}
