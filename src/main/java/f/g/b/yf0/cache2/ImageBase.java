package f.g.b.yf0.cache2;

import app.callback.IntSource;
import app.drawing3.IntRectangle;
import app.io2.ByteStream;

/**
 * An image read from (or written to) a stream: its size, its palette, the image that owns it
 * (a frame's container) and its data stream, held in _state and disposed on release.
 */
public abstract class ImageBase extends SeekableStreamLoader {
    public ImageBase owner;
    public IntSource palette;

    public ImageBase() {
    }

    public ImageBase(IntSource palette) {
        this.palette = palette;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Writes the image in its own format; an image with no format of its own cannot be saved. */
    public void writeTo(ByteStream stream) {
        throw new com.aspose.slides.exceptions.NotSupportedException("This image cannot be saved.");
    }

    public IntRectangle getBounds() {
        return new IntRectangle(0, 0, getWidth(), getHeight());
    }

    /** Makes stream the image's data stream; release disposes it. */
    public void attachStream(SliceStream stream) {
        this._state = stream;
    }

    /** True when all pixels are held in memory; an image that keeps no other source always is. */
    public boolean isSpecialized() {
        return true;
    }

    /** Loads every pixel into memory; nothing to do for an image that holds them already. */
    public void applyDefault() {
    }

    @Override
    public void flush() {
        applyDefault();
    }

    @Override
    public boolean isComplete() {
        return isSpecialized();
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public void rewindStream() {
        SliceStream state = this._state;
        if (state != null) {
            state.rewind();
        }
    }

    /** Takes stream, from its current position, as the image's data stream. */
    @Override
    public void readFrom(ByteStream stream) {
        attachStream(new SliceStream(stream, false));
    }

    /** The part of rect that lies inside a width x height image at the origin. */
    public static IntRectangle clipToBounds(IntRectangle rect, int width, int height) {
        return IntRectangle.intersect(rect, new IntRectangle(0, 0, width, height)).duplicate();
    }
}
