/*
 * Builds a paint with a tiling bitmap shader from an image source. The payload is decoded to a
 * bitmap, the source's channel code picks the x and y tile modes, and the source's matrix becomes
 * the shader's local matrix. The bitmap and shader go into the inherited fields, and the shader is
 * set on the inherited paint.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public final class BitmapShaderBrush extends BitmapPainter
{

    public BitmapShaderBrush(DeflateFilter2 imageSource)
    {
        Bitmap bmp = null;
        try
        {
            // A missing or empty payload, or any exception while decoding, falls back to the
            // shared empty bitmap, so the constructor still finishes.
            if(imageSource.payload != null && imageSource.payload.length != 0)
            {
                RasterImage imageWrapper = new RasterImage(imageSource);
                bmp = imageWrapper.bitmap;
            } else
            {
                bmp = BitmapOps.EMPTY_BITMAP;
            }
        }

        catch(Exception ex)
        {
            bmp = BitmapOps.EMPTY_BITMAP;
        }

        bitmap = bmp;
        int tileMode = imageSource.channel;
        Matrix2 transform = imageSource.getMatrix();
        Shader.TileMode tileModes[] = {
            null, null
        };
        // Codes 0 to 3 pair REPEAT and MIRROR per axis (x first, then y), and 4 clamps both axes.
        // Any other code leaves both modes null.
        switch(tileMode)
        {
            default:
                break;

            case 0:
                tileModes[0] = android.graphics.Shader.TileMode.REPEAT;
                tileModes[1] = android.graphics.Shader.TileMode.REPEAT;
                break;

            case 1:
                tileModes[0] = android.graphics.Shader.TileMode.MIRROR;
                tileModes[1] = android.graphics.Shader.TileMode.REPEAT;
                break;

            case 2:
                tileModes[0] = android.graphics.Shader.TileMode.REPEAT;
                tileModes[1] = android.graphics.Shader.TileMode.MIRROR;
                break;

            case 3:
                tileModes[0] = android.graphics.Shader.TileMode.MIRROR;
                tileModes[1] = android.graphics.Shader.TileMode.MIRROR;
                break;

            case 4:
                tileModes[0] = android.graphics.Shader.TileMode.CLAMP;
                tileModes[1] = android.graphics.Shader.TileMode.CLAMP;
                break;
        }
        if(tileModes[0] == android.graphics.Shader.TileMode.CLAMP || tileModes[1] == android.graphics.Shader.TileMode.CLAMP)
        {
            // The new ARGB bitmap starts transparent, and the image is drawn at 0,0. So each
            // clamped axis gains one transparent column or row at its right or bottom, and CLAMP
            // stretches that beyond the image instead of the image's edge pixels. For example, a
            // 20x10 image with code 4 becomes 21x11.
            Bitmap tempBmp = Bitmap.createBitmap(tileModes[0] != android.graphics.Shader.TileMode.CLAMP ? bmp.getWidth() : 1 + bmp.getWidth(), tileModes[1] != android.graphics.Shader.TileMode.CLAMP ? bmp.getHeight() : 1 + bmp.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(tempBmp);
            canvas.drawBitmap(bmp, 0.0F, 0.0F, paint);
            // Only the bitmap decoded here is recycled after copying. The shared empty bitmap is
            // left intact.
            if(bmp != BitmapOps.EMPTY_BITMAP)
                bmp.recycle();
            bmp = tempBmp;
            bitmap = bmp;
        }
        BitmapShader baseShader = new BitmapShader(bmp, tileModes[0], tileModes[1]);
        baseShader.setLocalMatrix(MatrixUtil.toMatrix(transform));
        shader = baseShader;
        paint.setShader(shader);
    }
}
