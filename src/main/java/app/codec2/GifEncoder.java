package app.codec2;

import android.graphics.Bitmap;
import app.codec.writer.GifImageWriter;
import app.io2.MemoryStream;
import bitmap.pixels.BitmapImage;
import java.io.IOException;

/**
 * Writes bitmaps as GIF frames to output through the presentation engine's GIF writer: the caller
 * writes the "GIF89a" signature with writeString, then each writeFrame adds one frame (the first
 * one after the logical screen and its colour table), and finish writes the trailer. The writer
 * writes no loop extension, so a looping request plays once.
 */
public final class GifEncoder {
    public boolean looping;
    public BufferedSink output;
    /** Set once the signature has been written. */
    public boolean header89a;
    public boolean screenWritten;
    /** The writer's sequence and the bytes it has written so far; the first six, its own signature, are passed over. */
    private GifImageWriter writer;
    private MemoryStream written;
    private int copied;

    public final void writeString(String text) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            this.output.write((byte) text.charAt(i));
        }
    }

    public final void writeFrame(Bitmap bitmap) throws IOException {
        if (this.writer == null) {
            this.written = new MemoryStream();
            this.writer = new GifImageWriter();
            this.writer.stream = this.written;
            this.writer.writeHeader();
            this.copied = 6;
        }
        this.writer.writeImage(BitmapImage.fromBitmap(bitmap));
        this.screenWritten = true;
        copyWritten();
    }

    public final void finish() throws IOException {
        if (this.writer != null) {
            this.writer.finish();
            copyWritten();
        } else {
            this.output.write(0x3B);
        }
        this.output.flush();
    }

    private void copyWritten() throws IOException {
        int length = (int) this.written.getLength();
        this.output.write(this.written.getBuffer(), this.copied, length - this.copied);
        this.copied = length;
    }
}
