/*
 * Draws a tile's encoded image onto an Android Canvas, decoding it at the size the canvas will
 * actually show. drawCropped prepares the bytes. It pads them when the tile's transform is
 * non-empty and re-encodes them when the tile carries features. It then decodes a RasterImage and
 * hands the Bitmap to drawScaled. drawScaled maps the target rectangle, shrinks oversized bitmaps
 * to on-screen pixel size and draws between canvas.save and canvas.restore. Decoded bitmaps are
 * recycled once drawing is attempted, so none outlive the call.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import app.chart2.ByteUtil;

import java.io.Closeable;
import java.util.Collection;

public final class ImageRenderer implements Closeable {

  /**
   * Receives the message when padding an image fails; drawing then continues with the unpadded
   * bytes.
   */
  public final ErrorLogger logger;
  public final boolean debug;

  public ImageRenderer(boolean debug, FontFactory fontFactory, ErrorLogger logger) {
    this.debug = debug;
    this.logger = logger;
  }

  @Override
  public final void close() {
  }

  /**
   * Errors from drawScaled are rethrown wrapped in RuntimeException; once drawing is attempted,
   * the decoded bitmap is recycled whether or not it succeeds.
   */
  public final void drawCropped(Canvas canvas, GeometryTile tile) throws Exception {
    // tileY is reused further down as the packed source of the decode size.
    long tagId = tile.tileY;
    Padding2 padding = tile.transform;
    Matrix matrix = canvas.getMatrix();
    Collection<Element2> items = tile.features;
    // Becomes true as soon as the feature collection holds any non-null element; a null or empty
    // collection, or one with only nulls, leaves it false.
    boolean hasErrors = false;
    if (items != null && !items.isEmpty()){
      for(Element2 item : items){
        if(item instanceof Element2) {
          hasErrors = true;
          break;
        }
      }
    }
    GeometryTile codec2;
    // A non-empty transform means the bytes may be padded, and the result is attached to a copy of
    // the tile rather than to the input.
    if (!Padding2.isEmpty(padding)){
      byte[] imageBytes = tile.data;
      if (padding != null) {
        try {
          // Only transforms with some positive padding re-encode the image; otherwise the original
          // bytes are kept.
          if (padding.hasPositive()) {
            RasterImage cropped = padding.padImage(imageBytes);
            // The padded raster is saved back to bytes and disposed even if saving throws.
            try {
              ByteBuffer2 imageStream = new ByteBuffer2(0);
              cropped.save(imageStream, 6);
              imageBytes = imageStream.toByteArray();
            }
            finally{
              cropped.dispose();
            }
          }
        }
        catch (Exception e) {
          logger.log(2, 6, StringUtils2.format("Image cannot be cropped because: {0}", e.getMessage()));
        }
      }
      codec2 = (GeometryTile) tile.copy();
      codec2.data = imageBytes;
    } else {
        // Without features the input tile is used directly; with features a copy is taken because
        // its data is replaced further down.
        if (!hasErrors) {
            codec2 = tile;
        } else {
            codec2 = (GeometryTile) tile.copy();
        }
    }
    Bitmap bitmapImage;
    if (ImageProbe.isPreferredType(codec2.getType())) {
        BitmapSize bitmapSize;
        // Padded images are decoded at their natural size; unpadded ones at the size they will
        // occupy on screen.
        if (!Padding2.isEmpty(padding)) {
            bitmapSize = null;
        } else {
            float[] values = new float[9];
            matrix.getValues(values);
            // Android keeps the x and y scale factors at matrix indices 0 and 4.
            float scaleX = values[0];
            float scaleY = values[4];
            // the size packs width and height as two float bit patterns
            float width = Float.intBitsToFloat((int) (tagId));
            float height = ByteUtil.highBitsToFloat(tagId);
            // Example: a packed width of 120 with scaleX 0.5 gives 60 pixels; Math.abs keeps
            // mirrored, negative scales positive.
            int renderWidth = Math.abs(Math.round(width * scaleX));
            int renderHeight = Math.abs(Math.round(height * scaleY));
            bitmapSize = BitmapSize.create(renderWidth, renderHeight, 0.0, 0.0);
        }
        RasterImage rImage = new RasterImage(codec2.data, bitmapSize);
        // With features, the sized raster is saved again and the features merged into the copy,
        // then the bytes are decoded once more without a target size.
        if (hasErrors) {
            ByteBuffer2 imageStream = new ByteBuffer2(0);
            byte[] result;
            try {
                rImage.save(imageStream, 6);
                result = imageStream.toByteArray();
            }
            catch (Throwable e1) {
                try {
                    result = ImageProbe.getNoImageBytes();
                }
                catch (Throwable e2) {
                    imageStream.close();
                    rImage.dispose();
                    throw e2;
                }
            }
            imageStream.close();
            rImage.dispose();
            codec2.data = result;
            CompositeItem.addIfNotEmpty(codec2, codec2.features);
            rImage = new RasterImage(codec2.data);
        }
        bitmapImage = rImage.bitmap;
    } else {
        // Non-preferred types skip the sized decode and are decoded at full size after merging
        // features.
        CompositeItem.addIfNotEmpty(codec2, codec2.features);
        RasterImage raster = new RasterImage(codec2.data);
        bitmapImage = raster.bitmap;
    }
    try{
      drawScaled(canvas, bitmapImage, padding, codec2.getPosition());
    }
    catch (Throwable e2){
      throw new RuntimeException(e2);
    }
    finally{
      // Recycling here frees the decoded pixels even when drawScaled throws.
      bitmapImage.recycle();
    }
  }


  /**
   * Draws bitmap into bounds. It first downsamples when the canvas would show it at 70 percent or
   * less of its size on either axis. The passed bitmap may be recycled here.
   */
  public final void drawScaled(Canvas canvas, Bitmap bitmap, Padding2 padding, FloatRect bounds) {
    // A non-empty padding maps bounds back through the inverse of the tile's transform.
    if (!Padding2.isEmpty(padding)) {
        FloatRect bounds2 = padding.inverseTransformRect(bounds);
        bounds = bounds2;
    }
    RectF boundsRectF = new RectF(bounds.x, bounds.y, bounds.right(), bounds.bottom());
    canvas.save();
    // getMatrix returns a copy, so the changes below reach the canvas only at setMatrix.
    Matrix matrix = canvas.getMatrix();
    float[] values = new float[9];
    matrix.getValues(values);
    float renderWidthF = boundsRectF.width() * values[0];
    float renderHeightF = boundsRectF.height() * values[4];
    int renderWidth = Math.abs(Math.round(renderWidthF));
    int renderHeight = Math.abs(Math.round(renderHeightF));
    // Example: bounds 100 wide at scale 1 with a 400-pixel bitmap gives scaleX 0.25, which
    // triggers rescaling. A 120-pixel bitmap gives about 0.83 and is drawn as is if the height
    // ratio is also above 0.7.
    float scaleX = ((float)renderWidth) / bitmap.getWidth();
    float scaleY = ((float)renderHeight) / bitmap.getHeight();
    Bitmap scaledToRecycle = null;
    // rescale only when the bitmap is noticeably larger than its rendered size
    if (Float.compare(0.0f, scaleX) != 0 && Float.compare(0.0f, scaleY) != 0
            && (!(scaleX > 0.7f) || !(scaleY > 0.7f))) {
        try {
            boolean flipX = values[0] < 0.0f;
            boolean flipY = values[4] < 0.0f;
            Bitmap scaledBitmapImage = ByteUtil.scaleBitmap(bitmap, renderWidth, renderHeight);
            // Dividing out the canvas scale lets the resampled bitmap map one-to-one onto device
            // pixels; mirrored axes are then shifted by the scaled bitmap's extent.
            float scaleSetX = 1.0f / Math.abs(values[0]);
            float scaleSetY = 1.0f / Math.abs(values[4]);
            matrix.preScale(scaleSetX, scaleSetY);
            if(flipX) {
                matrix.preTranslate((float)scaledBitmapImage.getWidth(), 0.0f);
            }
            if(flipY) {
                matrix.preTranslate(0.0f, (float)scaledBitmapImage.getHeight());
            }
            canvas.setMatrix(matrix);
            Matrix scaleMatrix = new Matrix();
            // The destination rectangle is scaled up by the same factors so that, combined with
            // the reduced matrix, it covers the same screen area.
            scaleMatrix.preScale(values[0], values[4]);
            scaleMatrix.mapRect(boundsRectF);

            // The input bitmap is recycled only when scaleBitmap returned a different object; that
            // new bitmap is recycled after drawing.
            if (scaledBitmapImage != bitmap){
              bitmap.recycle();
              scaledToRecycle = scaledBitmapImage;
            }
            bitmap = scaledBitmapImage;
        }
        catch (Exception e) {
            // scaling failed; the original bitmap is drawn instead
        }
    }
    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), boundsRectF, PaintDefaults.imagePaint);
    if (scaledToRecycle != null) {
      scaledToRecycle.recycle();
    }
    // restore undoes setMatrix, leaving the canvas transform as the caller passed it.
    canvas.restore();
  }

}
