/*
 * Paints with an image tile taken from a rectangle of a raster or metafile image, plus a wrap mode
 * and a transform held in the inherited matrix. Every constructor ends in the five-argument one,
 * which checks its inputs, sets bounds from the rectangle, and keeps either a raster (cropped when
 * asked) or a raster made from the metafile's bitmap. Each instance method other than dispose
 * first calls checkDisposed, which throws once dispose has set the inherited dirty flag.
 */
package app.drawing3;

import app.graphics.brush.AffineMatrix;
import app.graphics.enums.WrapMode;
import app.image.model.MetafileImage;
import app.image.model.FrameDimension;
import app.image.model.ImageFormat;
import app.image.model.ImageFrame;
import bitmap.pixels.BitmapImage;
import app.image.tiff.io.ImageSource;
import app.imaging.codec2.Snapshot;
import app.text.EnumBase;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidEnumArgumentException;
import memory.MemoryExhaustedError;

public final class TextureBrush extends Transformable {
 public final RectangleF bounds = new RectangleF();
 public BaseImage image = null;
 public ImageFrame imageAttributes;
 public int wrapMode;

 public TextureBrush(BaseImage image, int wrapMode, RectangleF rect, ImageFrame imageAttributes, boolean crop) {
    if (image == null) {
       throw new ArgumentNullException("image");
    } else if (rect == null) {
       throw new ArgumentNullException("image");
    } else if (!rect.isEmpty() && imageBounds(image).containsRect(rect)) {
       if (!EnumBase.containsValue2(WrapMode.class, wrapMode)) {
          throw new InvalidEnumArgumentException("wrapMode");
       } else {
          rect.copyTo(this.bounds);
          if (image instanceof RasterImage) {
             if (crop) {
                RasterImage raster = (RasterImage)image;
                // With crop set, the kept image is a new raster covering only the rounded
                // rectangle in the same pixel format; without it, the whole raster is kept while
                // bounds still records the rectangle.
                image = raster.crop(IntRectangle.ofRounded(rect), raster.getPixelFormat());
             }
             this.image = image;
          } else {
             if (!(image instanceof MetafileImage)) {
                throw new IllegalArgumentException("Image neither Bitmap nor Metafile");
             }

             // metafiles are rasterized: the cropped area becomes a new bitmap
             MetafileImage metafile = (MetafileImage)image;
             // Metafiles are cropped whatever crop says: the primary source of the current state
             // must be a BitmapImage, and its cropped area becomes a memory-BMP snapshot that
             // keeps both density scales.
             IntRectangle area = IntRectangle.ofRounded(rect);
             ImageSource source = metafile.currentState().primary;
             ImageSource cropped = ((BitmapImage)source).crop(area.x, area.y, area.width, area.height);
             this.image = new RasterImage(new Snapshot(cropped, null, ImageFormat.getMemoryBmp(), ((BitmapImage)cropped).getDensityScale(), ((BitmapImage)cropped).getVerticalDensityScale(), FrameDimension.getPage()));
          }

          this.wrapMode = wrapMode;
          this.imageAttributes = imageAttributes;
       }
    } else {
       throw new MemoryExhaustedError("Out of memory");
    }
 }

 public final void checkDisposed() {
    if (this.dirty) {
       throw new ArgumentException("TextureBrush object already disposed.");
    }
 }

 /** checkDisposed */
 public void validate() {
    checkDisposed();
 }

 public TextureBrush(BaseImage image, int wrapMode) {
    // imageBounds throws for a null image before the main constructor runs.
    this(image, wrapMode, imageBounds(image));
 }

 public TextureBrush(BaseImage image, int wrapMode, RectangleF rect) {
    this(image, wrapMode, rect, (ImageFrame)null, true);
 }

 public TextureBrush(BaseImage image, int wrapMode, IntRectangle rect) {
    this(image, wrapMode, new RectangleF((float)rect.x, (float)rect.y, (float)rect.width, (float)rect.height));
 }

 public TextureBrush(BaseImage image, RectangleF rect, ImageFrame imageAttributes) {
    // Uses wrap mode 4 when attributes are given and 0 otherwise; rect.copy() runs before the null
    // check, so a null rect throws NullPointerException here.
    this(image, imageAttributes != null ? 4 : 0, rect.copy(), imageAttributes, true);
 }

 public static RectangleF imageBounds(BaseImage image) {
    if (image == null) {
       throw new ArgumentNullException("image");
    } else {
       return new RectangleF(0.0F, 0.0F, (float)image.getWidth(), (float)image.getHeight());
    }
 }

 @Override
 public void dispose() {
    this.dirty = true;
 }

 @Override
 public Object cloneObject() {
    this.checkDisposed();
    // The clone's image is replaced with the result of cloneImage rather than sharing this brush's
    // image reference.
    TextureBrush result = (TextureBrush)this.duplicate();
    if (this.image != null) {
       result.image = (BaseImage)this.image.cloneImage();
    }

    return result;
 }

 public void translateTransform(float dx, float dy) {
    this.checkDisposed();
    // Passes order 0 as the default; scaleTransform(sx, sy) does the same.
    this.matrix.translateWithOrder(dx, dy, 0);
 }

 public void translateTransform(float dx, float dy, int order) {
    this.checkDisposed();
    this.matrix.translateWithOrder(dx, dy, order);
 }

 public void scaleTransform(float sx, float sy) {
    scaleTransform(sx, sy, 0);
 }

 /** fillPath */
 public void multiplyTransform(AffineMatrix matrix, int order) {
    // Delegates to fillPath, which appends the matrix to the inherited transform in the given
    // order.
    fillPath(matrix, order);
 }

 public void fillPath(AffineMatrix matrix, int order) {
    this.checkDisposed();
    super.appendTransform(matrix, order);
 }

 public void rotateTransform(float angle, int order) {
    this.checkDisposed();
    this.matrix.rotateWithOrder(angle, order);
 }

 public void scaleTransform(float sx, float sy, int order) {
    this.checkDisposed();
    this.matrix.scaleWithOrder(sx, sy, order);
 }

 public BaseImage getImage() {
    this.checkDisposed();
    // Returns the result of cloneImage on each call, not the stored image itself.
    return (BaseImage)this.image.cloneImage();
 }

 public void setWrapMode(int wrapMode) {
    this.checkDisposed();
    if (!EnumBase.containsValue2(WrapMode.class, wrapMode)) {
       throw new InvalidEnumArgumentException("wrapMode");
    } else {
       this.wrapMode = wrapMode;
    }
 }

 public AffineMatrix getTransform3() {
    this.checkDisposed();
    return this.getTransform();
 }

 /** checkDisposed */
 public final void checkNotDisposed() {
  checkDisposed();
 }
}
