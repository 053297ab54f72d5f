/*
 * Draws through a Paint kept in fill style, plus an optional Bitmap and Shader that the caller
 * sets. setShader stores the shader and installs it on the paint in one step, so the two stay in
 * step. release, which close also reaches, recycles the bitmap and drops all three references.
 * After that, paint is null, so the painter must not be used again. Class loading builds
 * defaultShader as a mirrored BitmapShader over BitmapOps.shaderBitmap and calls
 * ImageProbe.getNoImageBytes.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

public class BitmapPainter implements Releasable, AutoCloseable {
    public static final Shader defaultShader;
    public Bitmap bitmap;
    public Shader shader;
    public Paint paint;

    static {
        BitmapShader initialShader = new BitmapShader(BitmapOps.shaderBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);
        paint2.setShader(initialShader);
        defaultShader =
                new BitmapShader(BitmapOps.shaderBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        try {
            // Any exception from this call is swallowed, so a failure here cannot stop the class
            // from loading, and defaultShader is already set by this point.
            ImageProbe.getNoImageBytes();
        } catch (Exception ignored) {

        }
    }

    public BitmapPainter() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
    }

    public final void setShader(Shader shader) {
        this.shader = shader;
        this.paint.setShader(shader);
    }

    @Override
    public void close() throws Exception {
        this.release();
    }

    @Override
    public void release() {
        if (this.shader != null) {
            this.shader = null;
        }
        if (this.bitmap != null) {
            // recycle frees the pixel memory at once. Setting the field to null afterwards keeps a
            // second release from recycling the same bitmap again.
            this.bitmap.recycle();
            this.bitmap = null;
        }
        if (this.paint != null) {
            this.paint = null;
        }
    }
}
