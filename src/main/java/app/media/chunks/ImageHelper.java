/*
 * Converts and inspects images and metafiles passed around as byte arrays. render and renderToSize
 * turn metafile bytes into a bitmap using a fixed set of render settings. drawPng applies the same
 * settings but draws onto a caller's Graphics through drawTransformed, which renders into an
 * intermediate bitmap placed at whole device pixels; resizeImage wraps drawPng to produce PNG
 * bytes of a chosen size. processPresentation, extractText and extractTextBlocks walk a metafile's
 * record list to swap or pull out picture and text records, and the remaining helpers sniff
 * signatures, encode images and size metafiles.
 */
package app.media.chunks;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ExternalException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.chart2.ArrayUtil;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import f.g.b.yf0.color.CloneableNode;
import f.g.b.yf0.color.MetafileImage;
import app.drawing3.BaseImage;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.Size;
import app.encoding.CodePageEncoding;
import app.geometry.model.BitmapBlendObject;
import app.geometry.model.RecordHeader;
import app.geometry.model.TextBoundsRecord;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.helpers.BasicCalculations;
import app.image.header.DibImage;
import app.image.model.FrameDimension;
import app.image.model.ImageFormat;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import f.g.b.yf0.metafile.Metafile;
import app.metafile.read.EmfReader;
import app.metafile.read.WmfReader;
import app.metafile.wmf.WmfImage;
import app.registry.ObjectConverter;
import app.render4.MetafileRenderer;
import app.render4.RenderSettings;
import app.text.Callback;
import app.text.Nullable2;
import app.text.StringUtils;
import app.text.StyleGuid;
import f.g.b.yf0.tiff.ImageUtil;
import app.wmf.bitmaps.BitmapGlyph;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordF;
import app.wmf.model.ResourceRefG;
import app.wmf.model.ShortTableBlock;
import wmf.handlers.TextOutHandler;

/**
 * A holder of static helpers with no instance state; the only shared static data is pngSignature,
 * which isPng compares against. Several methods call each other: renderToSize feeds render,
 * loadImage falls back to renderToSize, resizeImage goes through drawPng and drawTransformed, and
 * processPresentation uses toDib and templateCodePage.
 */
public class ImageHelper {
   // PNG file signature
   public static final byte[] pngSignature;

   static {
      Color2.fromArgb(255, 255, 255, 255).copy();
      pngSignature = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10};
   }

   /**
    * Loads the metafile from data and renders it to a new bitmap of bounds.width by bounds.height,
    * scaled by scale. The metafile is closed in the finally block even when rendering throws. The
    * returned bitmap belongs to the caller.
    */
   public static RasterImage render(byte[] data, RectangleF bounds, FloatSize scale) {
      MetafileImage metafile = MetafileImage.loadMetafile(new MemoryStream(data));
      try {
         // An empty bounds is replaced by four times the metafile's own size, so a 100 by 50
         // metafile yields a 400 by 200 bitmap. This writes into the RectangleF that was passed
         // in; renderToSize passes a copy, so its caller's rectangle stays unchanged.
         if (bounds.isEmpty()) {
            bounds.width = metafile.getWidth() * 4;
            bounds.height = metafile.getHeight() * 4;
         }

         RenderSettings settings;
         // Only when count() is 1 is settings.pageSettings fixed to the bounds, rounded with mode 13.
         // Otherwise size stays as RenderSettings creates it.
         if (metafile.count() == 1) {
            Color2 background = Color2.Empty.copy();
            Size size = new Size(ObjectConverter.toInt32(Float.valueOf(bounds.width), 13),
                  ObjectConverter.toInt32(Float.valueOf(bounds.height), 13));
            Color2 backgroundCopy = background.copy();
            settings = new RenderSettings();
            backgroundCopy.copyTo(settings.textSettings);
            size.copyTo(settings.pageSettings);
         } else {
            Color2 background = Color2.Empty.copy();
            settings = new RenderSettings();
            background.copyTo(settings.textSettings);
         }

         // Each rendering option is stored by setting hasValue and value on its Nullable2 holder
         // in settings. drawPng sets the same seven values, so both paths render with the same
         // quality options.
         Integer antialiasing = 0;
         if (antialiasing == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
         }
         Nullable2 antialiasingValue = settings.antialiasing;
         antialiasingValue.hasValue = true;
         antialiasingValue.value = antialiasing;
         Integer textAntialias = 0;
         if (textAntialias == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
         }
         Nullable2 textAntialiasValue = settings.textAntialias;
         textAntialiasValue.hasValue = true;
         textAntialiasValue.value = textAntialias;
         Integer interpolation = 3;
         if (interpolation == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
         }
         Nullable2 interpolationValue = settings.interpolation;
         interpolationValue.hasValue = true;
         interpolationValue.value = interpolation;
         Integer smoothing = 0;
         if (smoothing == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
         }
         Nullable2 smoothingValue = settings.smoothing;
         smoothingValue.hasValue = true;
         smoothingValue.value = smoothing;
         Integer quality = 3;
         if (quality == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
         }
         Nullable2 qualityValue = settings.quality;
         qualityValue.hasValue = true;
         qualityValue.value = quality;
         Integer compositing = 3;
         if (compositing == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
         }
         Nullable2 compositingValue = settings.compositing;
         compositingValue.hasValue = true;
         compositingValue.value = compositing;
         Integer blendMode = 4;
         if (blendMode == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
         }
         Nullable2 blendModeValue = settings.blendMode;
         blendModeValue.hasValue = true;
         blendModeValue.value = blendMode;
         // The scale is copied into settings, so later changes to the caller's FloatSize do not
         // reach the renderer.
         scale.copy().copyTo(settings.scaleFactor);
         // The output size comes from bounds, which may be the enlarged size from the empty-bounds
         // case above.
         return MetafileRenderer.createRenderer(metafile, settings).renderToBitmap(bounds.width, bounds.height);
      } finally {
         metafile.close();
      }
   }

   /**
    * Rescales a size from the given dpi using factor 12700 / (914400 / dpi), where the inner
    * division is integer division. For dpi 96 this gives 914400 / 96 = 9525 and a factor of about
    * 1.3333, so 72 by 72 becomes 96 by 96. A dpi of 0 or 72 returns the same FloatSize object
    * unscaled. A negative dpi throws.
    */
   public static FloatSize scalePoint(int dpi, FloatSize size) {
      if (dpi < 0) {
         throw new ArgumentException("dpi");
      }
      if (dpi != 0 && dpi != 72) {
         float factor = 12700.0F / (914400 / dpi);
         return new FloatSize(size.width * factor, size.height * factor);
      }
      return size;
   }

   /**
    * Renders the metafile records into a temporary bitmap that covers bounds in device space, then
    * draws that bitmap onto graphics at integer pixel offsets. The caller's clip and transform are
    * saved first and put back at the end. Quality settings are copied to the bitmap's Graphics
    * before rendering and copied back afterwards.
    */
   public static void drawTransformed(MetafileRenderer renderer, Graphics graphics, RectangleF bounds) {
      Brush clip = graphics.getClip();
      graphics.reset();
      AffineMatrix transform = graphics.getTransform();
      // The identity transform is set so that drawImageAt below places the bitmap at device-pixel
      // offsets. Without it, the offsets would be transformed a second time.
      graphics.setTransform(new AffineMatrix());
      AffineMatrix inverse = transform.copy();
      inverse.invert();
      // The region is mapped into local space, clipped to bounds, and mapped back with transform.
      // This leaves bounds as it appears on the device, which gives deviceBounds.
      Brush region = new Brush();
      region.transform(inverse);
      region.intersect(bounds.copy());
      region.transform(transform);
      RectangleF deviceBounds = region.getBounds(graphics).copy();
      // The device origin is rounded to whole pixels. For example, deviceBounds.x of 10.6 gives an
      // offsetX of about 11 under mode 13, and the bitmap is later drawn at that pixel.
      int offsetX = ObjectConverter.toInt32(deviceBounds.x, 13);
      int offsetY = ObjectConverter.toInt32(deviceBounds.y, 13);
      // move the region to the origin of the intermediate bitmap
      region.transform(new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, -offsetX, -offsetY));
      // After the shift, the inverse transform brings the region back to local coordinates.
      // localBounds is therefore the area to render inside a bitmap whose origin is the device
      // offset.
      region.transform(inverse);
      RectangleF localBounds = region.getBounds(graphics).copy();
      // The bitmap is sized to the rounded device width and height, so its pixels line up one to
      // one with the target when drawn at offsetX and offsetY.
      RasterImage image = new RasterImage(BasicCalculations.roundToIntWithMode(deviceBounds.width, 13, 3),
            BasicCalculations.roundToIntWithMode(deviceBounds.height, 13, 3), 2498570);

      try {
         Graphics imageGraphics = Graphics.fromImage(image);
         try {
            imageGraphics.setCompositingMode(graphics.getCompositingMode());
            imageGraphics.setCompositingQuality(graphics.getCompositingQuality());
            imageGraphics.setInterpolationMode(graphics.getInterpolationMode());
            imageGraphics.setPixelOffsetMode(graphics.getPixelOffsetMode());
            imageGraphics.setSmoothingMode(graphics.getSmoothingMode());
            imageGraphics.setTextRenderingHint(graphics.getTextRenderingHint());
            imageGraphics.setTextContrast(graphics.getTextContrast());
            // The bitmap's Graphics uses the original transform, so the records are rasterised at
            // device resolution rather than in local units.
            imageGraphics.setTransform(transform);
            renderer.renderRecord(imageGraphics, image, localBounds.copy());
            graphics.drawImageAt(image, offsetX, offsetY);
            graphics.setCompositingMode(imageGraphics.getCompositingMode());
            graphics.setCompositingQuality(imageGraphics.getCompositingQuality());
            graphics.setInterpolationMode(imageGraphics.getInterpolationMode());
            graphics.setPixelOffsetMode(imageGraphics.getPixelOffsetMode());
            graphics.setSmoothingMode(imageGraphics.getSmoothingMode());
            graphics.setTextRenderingHint(imageGraphics.getTextRenderingHint());
            graphics.setTextContrast(imageGraphics.getTextContrast());
            // The original transform and clip captured on entry are restored here, after the
            // bitmap has been drawn.
            graphics.setTransform(transform);
            graphics.setClipPath(clip);
         } finally {
            imageGraphics.dispose();
         }
      } finally {
         // The bitmap's frames are disposed even when rendering or drawing throws. The inner
         // finally block disposes its Graphics first.
         image.frames.dispose();
      }
   }

   /**
    * Draws metafile data into bounds on graphics. The seven quality settings and the RenderState
    * from getFont are captured before drawing, and the finally block puts them back even when
    * rendering fails, so the caller's Graphics comes back unchanged. The metafile is closed last.
    */
   public static void drawPng(Graphics graphics, byte[] data, RectangleF bounds) {
      int compositingMode = graphics.getCompositingMode();
      int compositingQuality = graphics.getCompositingQuality();
      int interpolationMode = graphics.getInterpolationMode();
      int pixelOffsetMode = graphics.getPixelOffsetMode();
      int smoothingMode = graphics.getSmoothingMode();
      int textRenderingHint = graphics.getTextRenderingHint();
      int textContrast = graphics.getTextContrast();
      MetafileImage metafile = MetafileImage.loadMetafile(new MemoryStream(data));
      try {
         RenderState state = graphics.getFont();
         try {
            RenderSettings settings;
            if (metafile.count() == 1) {
               Color2 background = Color2.Empty.copy();
               Size size = new Size(ObjectConverter.toInt32(Float.valueOf(bounds.width), 13),
                     ObjectConverter.toInt32(Float.valueOf(bounds.height), 13));
               Color2 backgroundCopy = background.copy();
               settings = new RenderSettings();
               backgroundCopy.copyTo(settings.textSettings);
               size.copyTo(settings.pageSettings);
            } else {
               Color2 background = Color2.Empty.copy();
               settings = new RenderSettings();
               background.copyTo(settings.textSettings);
            }

            Integer antialiasing = 0;
            if (antialiasing == null) {
               throw new InvalidOperationException("Nullable object must have a value.");
            }
            Nullable2 antialiasingValue = settings.antialiasing;
            antialiasingValue.hasValue = true;
            antialiasingValue.value = antialiasing;
            Integer textAntialias = 0;
            if (textAntialias == null) {
               throw new InvalidOperationException("Nullable object must have a value.");
            }
            Nullable2 textAntialiasValue = settings.textAntialias;
            textAntialiasValue.hasValue = true;
            textAntialiasValue.value = textAntialias;
            Integer interpolation = 3;
            if (interpolation == null) {
               throw new InvalidOperationException("Nullable object must have a value.");
            }
            Nullable2 interpolationValue = settings.interpolation;
            interpolationValue.hasValue = true;
            interpolationValue.value = interpolation;
            Integer smoothing = 0;
            if (smoothing == null) {
               throw new InvalidOperationException("Nullable object must have a value.");
            }
            Nullable2 smoothingValue = settings.smoothing;
            smoothingValue.hasValue = true;
            smoothingValue.value = smoothing;
            Integer quality = 3;
            if (quality == null) {
               throw new InvalidOperationException("Nullable object must have a value.");
            }
            Nullable2 qualityValue = settings.quality;
            qualityValue.hasValue = true;
            qualityValue.value = quality;
            Integer compositing = 3;
            if (compositing == null) {
               throw new InvalidOperationException("Nullable object must have a value.");
            }
            Nullable2 compositingValue = settings.compositing;
            compositingValue.hasValue = true;
            compositingValue.value = compositing;
            Integer blendMode = 4;
            if (blendMode == null) {
               throw new InvalidOperationException("Nullable object must have a value.");
            }
            Nullable2 blendModeValue = settings.blendMode;
            blendModeValue.hasValue = true;
            blendModeValue.value = blendMode;
            // Unlike render, no scale factor is set; drawTransformed works out the pixel mapping
            // from the Graphics transform instead.
            drawTransformed(MetafileRenderer.createRenderer(metafile, settings), graphics, bounds.copy());
         } finally {
            graphics.setCompositingMode(compositingMode);
            graphics.setCompositingQuality(compositingQuality);
            graphics.setInterpolationMode(interpolationMode);
            graphics.setPixelOffsetMode(pixelOffsetMode);
            graphics.setSmoothingMode(smoothingMode);
            graphics.setTextRenderingHint(textRenderingHint);
            graphics.setTextContrast(textContrast);
            graphics.restore(state);
         }
      } finally {
         metafile.close();
      }
   }

   /**
    * Encodes image in format into an in-memory stream and returns its bytes. The stream is closed
    * whether saving succeeds or throws.
    */
   public static byte[] saveImage(BaseImage image, ImageFormat format) {
      MemoryStream stream = new MemoryStream(0);
      try {
         image.saveAs(stream, format);
         return stream.toArray();
      } finally {
         stream.close();
      }
   }

   /**
    * Redraws metafile data onto a new bitmap of the given size and returns it as PNG bytes. The
    * size is rounded with mode 14, so 99.6 by 50.2 becomes the bitmap's whole-pixel size under
    * that rounding. drawPng fills the bitmap from the origin.
    */
   public static byte[] resizeImage(byte[] data, FloatSize size) {
      BaseImage image = new RasterImage(BasicCalculations.roundToInt(size.width, 14),
            BasicCalculations.roundToInt(size.height, 14), 2498570);
      try {
         Graphics graphics = Graphics.fromImage(image);
         try {
            // These settings are the ones drawPng captures and restores, and the ones
            // drawTransformed copies onto its intermediate bitmap, so they decide how the
            // intermediate bitmap is drawn.
            graphics.setCompositingMode(0);
            graphics.setCompositingQuality(0);
            graphics.setInterpolationMode(3);
            graphics.setPixelOffsetMode(0);
            graphics.setSmoothingMode(3);
            graphics.setTextContrast(4);
            graphics.setTextRenderingHint(4);
            drawPng(graphics, data, new RectangleF(new FloatPoint(0.0F, 0.0F), size.copy()));
            MemoryStream stream = new MemoryStream(0);
            byte[] result;
            try {
               image.saveAs(stream, ImageFormat.getPng());
               // The stream is rewound before reading so the whole PNG, from byte 0 to length,
               // ends up in result. The copy is taken before dispose releases the stream.
               stream.seek(0L);
               int length = (int) stream.length();
               result = new byte[length];
               stream.read(result, 0, length);
               stream.setPosition(0L);
            } finally {
               stream.dispose(true);
            }
            return result;
         } finally {
            graphics.dispose();
         }
      } finally {
         image.frames.dispose();
      }
   }

   /**
    * Builds a WMF from template, changing its picture and text records, and returns the new
    * metafile bytes. With replacePictures true, the pictures take a 256 by 256 thumbnail made from
    * data. Otherwise they take the DIBs found in data read as a WMF. Either way, text is split
    * into lines that overwrite the template's text blocks in order.
    */
   public static byte[] processPresentation(byte[] data, String text, boolean replacePictures, ByteStream template) {
      MemoryStream source = new MemoryStream(data);
      DibImage headerImage = null;
      CloneableNode headerRecord = null;
      if (replacePictures) {
         // Format codes 1 and 2 from getFormat are rendered through renderToSize at 256 by 256.
         // Any other code is decoded as a raster image straight from the source stream.
         int format = ImageUtil.getFormat(data);
         BaseImage image;
         if (format == 2 || format == 1) {
            image = renderToSize(data, new RectangleF(0.0F, 0.0F, 256.0F, 256.0F));
         } else {
            image = (RasterImage) BaseImage.fromStream(source);
         }

         MemoryStream output = new MemoryStream(0);
         ResizableArray textBlocks = new ResizableArray<>();
         RasterImage thumbnail;
         if (image != null) {
            thumbnail = new RasterImage(256, 256, 2498570);
            Graphics graphics = Graphics.fromImage(thumbnail);
            try {
               // The white fill shows through wherever the image is transparent. The whole source
               // is then stretched over the full square, so aspect ratio is not kept: a 512 by 128
               // image is narrowed to 256 wide and stretched to 256 tall.
               graphics.fillRectangle(new SolidBrush(Color2.getWhite().copy()), new IntRectangle(0, 0, 256, 256));
               graphics.drawImageSourceDest(image, new IntRectangle(0, 0, 256, 256),
                     new IntRectangle(0, 0, image.getWidth(), image.getHeight()), 2);
            } finally {
               graphics.dispose();
               // The source image is disposed here, in the same finally block as the Graphics,
               // once it has been drawn into the thumbnail.
               image.frames.dispose();
            }
         } else {
            thumbnail = null;
         }

         WmfReader reader = new WmfReader(template);
         try {
            WmfImage metafile = (WmfImage) reader.readMetafile();
            metafile.ensureMetrics();
            // The text is split with the template's own code page (that of its font).
            ResizableArray lines = ArrayUtil.splitText(text, templateCodePage(metafile));
            // The records are walked once. Each picture record, other than a 1-bit one, gets the
            // thumbnail. Each text block is collected in document order for the line assignment
            // below.
            ObjectIterator<CloneableNode> records = metafile.elements.objectIterator();
            try {
               ResizableArray.ArrayIterator<CloneableNode> iterator = (ResizableArray.ArrayIterator) records;
               while (iterator.hasNext()) {
                  BaseRecord record = (BaseRecord) iterator.next();
                  HeaderedRecordF picture = ObjectConverter.castOrNull(record, HeaderedRecordF.class);
                  if (picture != null && thumbnail != null) {
                     // A 1-bit (mask) picture is not replaced. It is remembered and
                     // appended to metafile.elements.nodes after the text is placed, and it skips
                     // the text-block check.
                     if (picture.image.header.bitCount == 1) {
                        headerRecord = picture;
                        continue;
                     }
                     // length is the old pixel-data size. It is read before the image is replaced,
                     // so the size difference can be measured.
                     int length = picture.image.pixelData.length;
                     DibImage dib = toDib(thumbnail);
                     // grow the record size by half of the pixel data growth
                     picture.stamp = (picture.stamp & 0xffffffffL)
                           + ((dib.pixelData.length - length) / 2 & 0xffffffffL) & 0xffffffffL;
                     picture.image = dib;
                     // The length is fixed at 204, and offset and kind take the thumbnail's width
                     // and height, which are both 256 here.
                     picture.length = 204L;
                     picture.offset = (short) thumbnail.getWidth();
                     picture.kind = (short) thumbnail.getHeight();
                  }
                  ShortTableBlock block = ObjectConverter.castOrNull(record, ShortTableBlock.class);
                  if (block != null) {
                     textBlocks.add(block);
                  }
               }
            } finally {
               Callback.class.isInstance(records);
            }

            // With no lines, every collected text block is appended again at the end of the
            // element list. The blocks also stay where they were.
            if (lines.count == 0) {
               ResizableArray.ArrayIterator blocks = textBlocks.objectIterator();
               try {
                  while (blocks.hasNext()) {
                     ShortTableBlock block = (ShortTableBlock) blocks.next();
                     metafile.elements.appendItem(block);
                  }
               } finally {
                  Callback.class.isInstance(blocks);
               }
            } else {
               // Line i overwrites text block i, so the template must hold at least as many text
               // blocks as there are lines.
               for (int i = 0; i < lines.count; i++) {
                  ArrayUtil.setText((ShortTableBlock) textBlocks.get(i), (String) lines.get(i));
               }
               // With a single line, the second collected block is appended to the end of the
               // list, so this path needs at least two text blocks in the template.
               if (lines.count == 1) {
                  metafile.elements.appendItem((CloneableNode) textBlocks.get(1));
               }
            }
            // The 1-bit picture kept back above is appended after the text handling, so it ends up
            // last in the saved metafile.
            if (headerRecord != null) {
               metafile.elements.appendItem(headerRecord);
            }
            metafile.save(output);
            return output.toArray();
         } finally {
            // The template reader is closed and the thumbnail disposed even when reading, editing
            // or saving fails.
            reader.close();
            if (thumbnail != null) {
               thumbnail.frames.dispose();
            }
         }
      }

      // The non-replacing path runs in two passes. It first reads the source WMF for its pictures,
      // then edits the template as the replacing path does.
      ResizableArray textBlocks = new ResizableArray<>();
      MemoryStream output = new MemoryStream(0);
      // In this path, headerRecord is set only to mark that a 1-bit image was found in the source.
      // The image itself is kept in headerImage.
      WmfReader sourceReader = new WmfReader(source);
      DibImage pictureImage;
      try {
         ObjectIterator<CloneableNode> records = ((WmfImage) sourceReader.readMetafile()).elements.objectIterator();
         pictureImage = null;
         try {
            ResizableArray.ArrayIterator<CloneableNode> iterator = (ResizableArray.ArrayIterator) records;
            while (iterator.hasNext()) {
               BaseRecord record = (BaseRecord) iterator.next();
               // Only records with these flags are examined. A 1-bit DIB is kept apart,
               // and among the others the last one seen wins.
               if (record.flags == 2881) {
                  HeaderedRecordF picture = ObjectConverter.castOrNull(record, HeaderedRecordF.class);
                  if (picture.image.header.bitCount == 1) {
                     headerImage = picture.image;
                     headerRecord = headerImage;
                     continue;
                  }
                  pictureImage = picture.image;
               }
            }
         } finally {
            Callback.class.isInstance(records);
         }
      } finally {
         sourceReader.close();
      }

      WmfReader targetReader = new WmfReader(template);
      try {
         WmfImage metafile = (WmfImage) targetReader.readMetafile();
         metafile.ensureMetrics();
         ResizableArray lines = ArrayUtil.splitText(text, templateCodePage(metafile));
         ObjectIterator<CloneableNode> records = metafile.elements.objectIterator();
         try {
            ResizableArray.ArrayIterator<CloneableNode> iterator = (ResizableArray.ArrayIterator) records;
            while (iterator.hasNext()) {
               BaseRecord record = (BaseRecord) iterator.next();
               // A 1-bit template picture is skipped when the source had no 1-bit image. Otherwise
               // it takes headerImage. Other pictures take the last non-1-bit source image, and
               // keep their own image if the source had none.
               HeaderedRecordF picture = ObjectConverter.castOrNull(record, HeaderedRecordF.class);
               if (picture != null) {
                  if (picture.image.header.bitCount == 1) {
                     if (headerRecord == null) {
                        continue;
                     }
                     picture.image = headerImage;
                  } else if (pictureImage != null) {
                     picture.image = pictureImage;
                  }
                  // With null or empty text, every picture record reaching this point gets a fixed
                  // destination position (x 82, y 96) and source x 0.
                  if (StringUtils.isNullOrEmpty(text)) {
                     picture.wordE = 82;
                     picture.wordD = 96;
                     picture.extra = 0;
                  }
               }
               ShortTableBlock block = ObjectConverter.castOrNull(record, ShortTableBlock.class);
               if (block != null) {
                  textBlocks.add(block);
               }
            }
         } finally {
            Callback.class.isInstance(records);
         }

         if (lines.count == 0) {
            ResizableArray.ArrayIterator blocks = textBlocks.objectIterator();
            try {
               while (blocks.hasNext()) {
                  ShortTableBlock block = (ShortTableBlock) blocks.next();
                  metafile.elements.appendItem(block);
               }
            } finally {
               Callback.class.isInstance(blocks);
            }
         } else {
            // Line handling matches the replacing path: line i goes into text block i, and a
            // single line also appends the second block.
            for (int i = 0; i < lines.count; i++) {
               ArrayUtil.setText((ShortTableBlock) textBlocks.get(i), (String) lines.get(i));
            }
            if (lines.count == 1) {
               metafile.elements.appendItem((CloneableNode) textBlocks.get(1));
            }
         }
         metafile.save(output);
         return output.toArray();
      } finally {
         targetReader.close();
      }
   }

   /**
    * Reads a WMF from data and returns picture bytes, passing collected text out through texts[0].
    * texts must have at least one slot, and it is set to the empty string before anything is read.
    */
   public static byte[] extractText(byte[] data, String[] texts) {
      MemoryStream source = new MemoryStream(data);
      texts[0] = "";
      ResizableArray images = new ResizableArray<>();
      ResizableArray strings = new ResizableArray<>();
      WmfReader reader = new WmfReader(source);
      try {
         ObjectIterator<CloneableNode> records = ((WmfImage) reader.readMetafile()).elements.objectIterator();
         try {
            ResizableArray.ArrayIterator<CloneableNode> iterator = (ResizableArray.ArrayIterator) records;
            while (iterator.hasNext()) {
               BaseRecord record = (BaseRecord) iterator.next();
               // Records with flags 2881 are decoded to images, and records with flags 2610 are
               // decoded as text in the default code page. One record could meet both tests only
               // if its flags matched both values.
               if (record.flags == 2881) {
                  images.add(ObjectConverter.castOrNull(record, HeaderedRecordF.class).image.getImage(null));
               }
               if (record.flags == 2610) {
                  ShortTableBlock block = ObjectConverter.castOrNull(record, ShortTableBlock.class);
                  String value = CodePageEncoding.getDefault().getString(block.data);
                  // Empty strings are skipped. A value of "Hi\0" is stored as "Hi".
                  if (!StringUtils.isNullOrEmpty(value)) {
                     // drop a trailing null terminator
                     if (value.charAt(value.length() - 1) == '\0') {
                        value = StringUtils.substring(value, 0, value.length() - 1);
                     }
                     strings.add(value);
                  }
               }
            }
         } finally {
            Callback.class.isInstance(records);
         }
      } finally {
         reader.close();
      }

      // texts[0] is filled only when there are at most two strings, joined in record order with no
      // separator: "Hello" and "World" give "HelloWorld". Three or more strings leave it empty.
      if (strings.count <= 2) {
         ResizableArray.ArrayIterator iterator = strings.objectIterator();
         try {
            while (iterator.hasNext()) {
               String value = (String) iterator.next();
               texts[0] = StringUtils.concat(texts[0], value);
            }
         } finally {
            Callback.class.isInstance(iterator);
         }
      }

      int imageCount = images.count;
      byte[] result;
      // With one or two images, the last one found is encoded as PNG and returned. With none, or
      // more than two, the original data bytes are returned unchanged.
      if (imageCount <= 2 && imageCount != 0) {
         MemoryStream output = new MemoryStream(0);
         ((RasterImage) images.get(images.count - 1)).saveAs(output, ImageFormat.getPng());
         // Every decoded image is disposed in both branches. In this one that happens after the
         // PNG has been written.
         ResizableArray.ArrayIterator iterator = images.objectIterator();
         try {
            while (iterator.hasNext()) {
               ((RasterImage) iterator.next()).frames.dispose();
            }
         } finally {
            Callback.class.isInstance(iterator);
         }
         result = output.toArray();
      } else {
         ResizableArray.ArrayIterator iterator = images.objectIterator();
         try {
            while (iterator.hasNext()) {
               ((RasterImage) iterator.next()).frames.dispose();
            }
         } finally {
            Callback.class.isInstance(iterator);
         }
         result = source.toArray();
      }
      return result;
   }

   /**
    * Returns true only for an image that is not a memory bitmap, whose current frame dimension is
    * allowed for its format, and that has more than one frame. A memory bitmap returns false at
    * once.
    */
   public static boolean needsConversion(BaseImage image) {
      boolean memoryBitmap = StyleGuid.isSame(image.getRawFormat().guid, ImageFormat.getMemoryBmp().guid);
      boolean result = false;
      if (memoryBitmap) {
         return false;
      }
      // The GUID of the image's current colorMap is taken as the frame dimension to check. A copy
      // is stored into a fresh StyleGuid before it is compared.
      StyleGuid frameGuid = (new StyleGuid[]{image.currentState().colorMap.guid})[0].copy();
      StyleGuid dimension = new StyleGuid();
      frameGuid.copyTo(dimension);
      ImageFormat format = image.getRawFormat();
      FrameDimension[] dimensions;
      // The formats map to allowed dimensions as follows: GIF allows page, TIFF allows page,
      // resolution and time, and every other format allows page only.
      if (format.equals(ImageFormat.getGif())) {
         dimensions = new FrameDimension[]{FrameDimension.getPage()};
      } else if (format.equals(ImageFormat.getMemoryBmp())) {
         dimensions = new FrameDimension[]{FrameDimension.getResolution()};
      } else if (format.equals(ImageFormat.getTiff())) {
         dimensions = new FrameDimension[]{FrameDimension.getPage(), FrameDimension.getResolution(), FrameDimension.getTime()};
      } else {
         dimensions = new FrameDimension[]{FrameDimension.getPage()};
      }
      int length = dimensions.length;
      // On the first match, the frame count decides the result. For example, a three-page TIFF
      // whose dimension is page returns true, while a single-frame PNG returns false.
      for (int i = 0; i < length; i++) {
         if (StyleGuid.areEqual(dimension, dimensions[i].guid)) {
            return image.frames.size() > 1 ? true : result;
         }
      }
      // A dimension that the format does not allow throws instead of returning false.
      throw new ExternalException("A generic error occurred in GDI+.");
   }

   /**
    * The EMF counterpart of extractText. Records of type 114 give images from their source bitmap,
    * and records of type 84 give text decoded as UTF-16 little-endian. texts[0] starts empty and
    * gets the strings concatenated only when there are at most two of them.
    */
   public static byte[] extractTextBlocks(byte[] data, String[] texts) {
      MemoryStream source = new MemoryStream(data);
      texts[0] = "";
      ResizableArray images = new ResizableArray<>();
      ResizableArray strings = new ResizableArray<>();
      EmfReader reader = new EmfReader(source);
      try {
         ObjectIterator<CloneableNode> records = ((Metafile) reader.readMetafile()).elements.objectIterator();
         try {
            ResizableArray.ArrayIterator<CloneableNode> iterator = (ResizableArray.ArrayIterator) records;
            while (iterator.hasNext()) {
               RecordHeader record = (RecordHeader) iterator.next();
               if (record.type == 114L) {
                  images.add(ObjectConverter.castOrNull(record, BitmapBlendObject.class).sourceBitmap.getImage(null));
               }
               if (record.type == 84L) {
                  TextBoundsRecord textRecord = ObjectConverter.castOrNull(record, TextBoundsRecord.class);
                  strings.add(CodePageEncoding.getUnicodeLittleEndian().getString(textRecord.text.bytes));
               }
            }
         } finally {
            ObjectConverter.tryCast(records, Callback.class);
         }
      } finally {
         reader.close();
      }

      if (strings.count <= 2) {
         ResizableArray.ArrayIterator iterator = strings.objectIterator();
         try {
            while (iterator.hasNext()) {
               String value = (String) iterator.next();
               texts[0] = StringUtils.concat(texts[0], value);
            }
         } finally {
            Callback.class.isInstance(iterator);
         }
      }

      byte[] result;
      // Only exactly one image produces PNG bytes, and prepareForSave runs on it before encoding.
      // Zero or several images return the original data.
      if (images.count == 1) {
         MemoryStream output = new MemoryStream(0);
         ((RasterImage) images.get(images.count - 1)).prepareForSave();
         ((RasterImage) images.get(images.count - 1)).saveAs(output, ImageFormat.getPng());
         result = output.toArray();
      } else {
         result = source.toArray();
      }
      // Disposal comes after the result is chosen, so the saved image is released only once its
      // PNG bytes have been copied out.
      ResizableArray.ArrayIterator disposal = images.objectIterator();
      try {
         while (disposal.hasNext()) {
            ((RasterImage) disposal.next()).frames.dispose();
         }
      } finally {
         Callback.class.isInstance(disposal);
      }
      return result;
   }

   /**
    * The code page of a template's text: that of the character set of the first font the
    * metafile creates; ANSI (1252) when it creates none.
    */
   public static int templateCodePage(WmfImage metafile) {
      ObjectIterator<CloneableNode> records = metafile.elements.objectIterator();
      while (records.hasNext()) {
         ResourceRefG record = ObjectConverter.castOrNull(records.next(), ResourceRefG.class);
         if (record != null && record.font != null) {
            // Records without a font are passed over, so a ResourceRefG whose font is null never
            // decides the code page.
            return TextOutHandler.encodingFor(record.font.charSet).codePage;
         }
      }
      return 1252;
   }

   /**
    * Returns true when the raw format's GUID is that of EMF or WMF, and false for every other
    * format.
    */
   public static boolean isGrayscale(BaseImage image) {
      return StyleGuid.areEqual(image.getRawFormat().guid, ImageFormat.getEmf().guid)
            || StyleGuid.areEqual(image.getRawFormat().guid, ImageFormat.getWmf().guid);
   }

   /**
    * Scales height and width into points, with height divided by 540 and width by 720, each times
    * 72, and returns 0.75 times height squared over width, rounded with mode 13. For width 720 and
    * height 540, both become 72 points, and 0.75 × 72 / 72 × 72 gives 54.
    */
   public static int computeFontSize(float width, float height) {
      float heightPoints = height / 540.0F * 72.0F;
      return ObjectConverter.toInt32(0.75F * heightPoints / (width / 720.0F * 72.0F) * heightPoints, 13);
   }

   public static RasterImage renderToSize(byte[] data, RectangleF bounds) {
      return render(data, bounds.copy(), new FloatSize(1.0F, 1.0F));
   }

   /**
    * Compares the first eight bytes of data with pngSignature one by one. data must hold at least
    * eight bytes, or System.arraycopy throws IndexOutOfBoundsException.
    */
   public static boolean isPng(byte[] data) {
      byte[] header = new byte[8];
      System.arraycopy(data, 0, header, 0, 8);
      byte first = header[0];
      byte[] signature = ImageHelper.pngSignature;
      return first == signature[0] && header[1] == signature[1] && header[2] == signature[2] && header[3] == signature[3]
            && header[4] == signature[4] && header[5] == signature[5] && header[6] == signature[6] && header[7] == signature[7];
   }

   // checks for the " EMF" signature and version 0x00010000 in the EMF header
   public static boolean isEmf(byte[] data) {
      // Byte 47 is the last one read, so anything shorter than 48 bytes is reported as not EMF
      // rather than indexing past the end.
      if (data.length < 48) {
         return false;
      }
      return (data[40] & 0xff) == 32 && (data[41] & 0xff) == 69 && (data[42] & 0xff) == 77 && (data[43] & 0xff) == 70
            && (data[44] & 0xff) == 0 && (data[45] & 0xff) == 0 && (data[46] & 0xff) == 1 && (data[47] & 0xff) == 0;
   }

   /**
    * Encodes image as PNG through saveImage.
    */
   public static byte[] toBytes(BaseImage image) {
      return saveImage(image, ImageFormat.getPng());
   }

   /**
    * Returns the metafile's width and height as a rectangle at the origin. The metafile is closed
    * whether or not reading its size succeeds.
    */
   public static IntRectangle getImageSize(byte[] data) {
      MetafileImage metafile = MetafileImage.loadMetafile(new MemoryStream(data));
      try {
         return new IntRectangle(0, 0, metafile.getWidth(), metafile.getHeight());
      } finally {
         metafile.close();
      }
   }

   /**
    * Returns true only when the image's flags equal exactly 8207. Any extra or missing bit gives
    * false.
    */
   public static boolean isPlaceholder(BaseImage image) {
      return image.flags == 8207;
   }

   /**
    * Decodes data as a raster image. If decoding throws for any reason, data is rendered as a
    * metafile instead. The empty RectangleF passed there makes render size the bitmap to four
    * times the metafile's own dimensions. Null data throws before either attempt.
    */
   public static BaseImage loadImage(byte[] data) {
      if (data == null) {
         throw new ArgumentNullException("bytes");
      }
      try {
         return BaseImage.fromStream(new MemoryStream(data));
      } catch (Exception e) {
         ArrayHelper.noOp();
         return renderToSize(data, new RectangleF());
      }
   }

   /**
    * Encodes image as a BMP and reads the DIB behind its 14-byte file header.
    */
   static DibImage toDib(RasterImage image) {
      MemoryStream stream = new MemoryStream(0);
      try {
         image.saveAs(stream, ImageFormat.getBmp());
         // The stream is placed just past the file header. The length given to BitmapGlyph is the
         // rest of the stream, so a 1078-byte BMP yields a 1064-byte DIB.
         stream.seek(14, 0);
         return (DibImage) new BitmapGlyph(14, (int) (stream.getLength() - 14)).readBitmap(new BinaryReader(stream));
      } finally {
         stream.close();
      }
   }
}
