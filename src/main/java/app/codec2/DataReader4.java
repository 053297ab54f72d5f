package app.codec2;

import android.graphics.Bitmap;

/**
 * Base of a decoded image: its bitmap, its size with resolutions, and the file format code it was
 * read from, which saving uses again.
 */
public abstract class DataReader4 {
    public Bitmap bitmap;
    public BitmapSize size;
    public int compression;
    /** Set when the bitmap changed, so the size is rebuilt before saving. */
    public boolean dirty;

    public final int getWidth() {
        return this.bitmap.getWidth();
    }

    public final int getHeight() {
        return this.bitmap.getHeight();
    }

    public final float getHorizontalDpi() {
        return getXResolution();
    }

    public final float getVerticalDpi() {
        return getYResolution();
    }

    public final float getXResolution() {
        return (float) this.size.dpiX;
    }

    public final float getYResolution() {
        return (float) this.size.dpiY;
    }

    public final float getScaleX() {
        return getXResolution();
    }

    public final float getScaleY() {
        return getYResolution();
    }

    public final void updateFormat(BitmapSize size, int format) {
        this.size = size;
        this.compression = format;
    }

    public void dispose() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
