/*
 * Renders a page node either to a bitmap or straight into a stream, in one of seven formats picked
 * by the numeric saveFormat option. save builds an exporter and switches on the format. Raster
 * formats call createBitmap, which sizes the bitmap from the packed page size, draws the page
 * through drawPage, then flips, shades and optionally gamma-adjusts it; the caller then encodes
 * and disposes it. Format 44 hands the page to SvgWriter, and format 103 writes metafile records
 * by hand around a visitor pass over the page.
 */
package app.layout;

import android.graphics.PaintFlagsDrawFilter;
import app.chart2.ByteUtil;
import app.codec2.BinaryWriter;
import app.codec2.ChunkWriter2;
import app.codec2.Color2;
import app.codec2.EmfRecordWriter;
import app.codec2.FloatPoint;
import app.codec2.FontFactory;
import app.codec2.FontUtils;
import app.codec2.GlyphCanvas;
import app.codec2.PaintDefaults;
import app.codec2.ImageCollection;
import app.codec2.ImageProbe;
import app.codec2.Metafile;
import app.codec2.PageRenderer;
import app.codec2.ParserContext;
import app.codec2.PathNode;
import app.codec2.RasterImage;
import app.codec2.RecordStream;
import app.codec2.TextSettings;
import app.codec2.ByteStream2;
import app.codec2.SvgWriter;
import app.helpers.Calculations;

public final class ImageExporter {
   /**
    * Root of the page tree; drawPage and the format-103 path both draw it by passing a visitor to
    * accept.
    */
   public PathNode bitmap;
   /**
    * Page size packed as two floats: the low 32 bits hold the width's float bits and the high 32
    * bits the height, read back with Float.intBitsToFloat and ByteUtil.highFloat.
    */
   public long pixelSize = 0L;
   public ImageSaveOptions options;
   public Visitor3 drawOptions;
   public FontFactory fontSet;

   /**
    * Returns a drawn bitmap that the caller must dispose. If drawing fails or the flip mode is
    * invalid, the bitmap is disposed here and the exception propagates.
    */
   public final RasterImage createBitmap() throws Exception {
      long pointSize = this.pixelSize;
      long deviceSize;
      // Format 104 validates scale and both resolutions itself and forces each side to at least
      // one pixel, so a zero-width page still yields a bitmap one pixel wide. Other formats leave
      // the whole conversion to FontUtils.toDevicePoint.
      if (this.options.saveFormat != 104) {
         deviceSize = FontUtils.toDevicePoint(
            pointSize, this.options.scale, this.options.horizontalResolution, this.options.verticalResolution
         );
      } else {
         float scale = this.options.scale;
         double hRes = this.options.horizontalResolution;
         double vRes = this.options.verticalResolution;
         if (scale <= 0.0F) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: scale");
         }

         if (hRes <= 0.0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: dpi");
         }

         if (vRes <= 0.0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: dpi");
         }

         // The device size is packed as two ints, width in the low 32 bits and height in the high
         // 32, which is how the two lines below unpack it.
         deviceSize = FontUtils.packInts(
            Math.max(FontUtils.pointsToPixelsInt(Float.intBitsToFloat((int)pointSize) * scale, hRes), 1),
            Math.max(FontUtils.pointsToPixelsInt(ByteUtil.highFloat(pointSize) * scale, vRes), 1)
         );
      }

      int wi = (int)deviceSize;
      int he = (int)(deviceSize >>> 32);
      float dpiX = this.options.horizontalResolution;
      float dpiY = this.options.verticalResolution;
      int bpp;
      // Each supported colour depth maps to one pixel-format code for RasterImage, with depths 4
      // and 10 sharing one. Any other value throws before a bitmap is allocated.
      switch (this.options.colorDepth) {
         case 0:
            bpp = 135173;
            break;
         case 1:
            bpp = 135174;
            break;
         case 2:
            bpp = 397319;
            break;
         case 3:
            bpp = 137224;
            break;
         case 4:
         case 10:
            bpp = 139273;
            break;
         case 5:
            bpp = 2498570;
            break;
         case 6:
            bpp = 925707;
            break;
         case 7:
            bpp = 1060876;
            break;
         case 8:
            bpp = 3424269;
            break;
         case 9:
            bpp = 1851406;
            break;
         default:
            throw new IllegalArgumentException();
      }

      RasterImage bitmap = new RasterImage(wi, he, dpiX, dpiY, bpp);
      GlyphCanvas graph = new GlyphCanvas(bitmap);

      // The canvas is closed whether or not drawing succeeds, but the bitmap is disposed only on
      // failure. On success it is handed on, and the caller owns it from then on.
      boolean drawn = false;
      try {
         this.drawPage(graph, deviceSize);
         drawn = true;
      } finally {
         graph.close();
         if (!drawn) {
            bitmap.dispose();
         }
      }

      byte flip;
      // Only flip modes 0, 1 and 2 are accepted. This check runs after drawing, so an invalid mode
      // disposes the already drawn bitmap before throwing, since nothing else holds it.
      switch (this.options.flipMode) {
         case 0:
            flip = 0;
            break;
         case 1:
            flip = 1;
            break;
         case 2:
            flip = 2;
            break;
         default:
            bitmap.dispose();
            throw new IllegalArgumentException();
      }

      // Both shade factors are clamped to the range 0 to 1; for example, a scaleX of 1.5 becomes
      // 1.0 and one of -0.2 becomes 0.0.
      float hShade = this.options.scaleX;
      float vShade = this.options.scaleY;
      if (hShade > 1.0F) {
         hShade = 1.0F;
      } else if (hShade < 0.0F) {
         hShade = 0.0F;
      }

      if (vShade > 1.0F) {
         vShade = 1.0F;
      } else if (vShade < 0.0F) {
         vShade = 0.0F;
      }

      // Bitmaps over the pixel limit skip flipping and shading altogether. Mode 2 shades first and
      // flips afterwards, while modes 0 and 1 flip first and shade afterwards.
      if (!ImageProbe.exceedsPixelLimit(bitmap.bitmap.getWidth(), bitmap.bitmap.getHeight())) {
         if (flip == 2) {
            bitmap.bitmap = ByteUtil.applyFlip(ByteUtil.applyShade(bitmap.bitmap, vShade, hShade), flip);
         } else {
            bitmap.bitmap = ByteUtil.applyShade(ByteUtil.applyFlip(bitmap.bitmap, flip), vShade, hShade);
         }
      }

      // Gamma is applied only for colour depth 10, and never for format 100 or TIFF compression
      // codes 3 and 4. When it applies, the result is a new RasterImage around the adjusted
      // bitmap.
      boolean gammaCorrect = this.options.colorDepth == 10;
      if (gammaCorrect && this.options.saveFormat != 100 && this.options.getTiffCompressionCode() != 3 && this.options.getTiffCompressionCode() != 4) {
         gammaCorrect = true;
      } else {
         gammaCorrect = false;
      }

      if (gammaCorrect) {
         RasterImage dst = new RasterImage(bitmap.bitmap);
         dst.bitmap = ByteUtil.applyGamma(dst.bitmap);
         bitmap = dst;
      }

      return bitmap;
   }

   /**
    * Prepares the canvas from the options, then visits the page tree with a PaintDefaults
    * renderer; size is the packed device size computed in createBitmap.
    */
   public final void drawPage(GlyphCanvas graph, long size) throws Exception {
      GlyphCanvas.init();
      if (!this.options.useAntialiasing) {
         graph.disableAntialias();
      }

      if (this.options.highQualityRendering) {
         // Per Android's PaintFlagsDrawFilter, this clears no paint flags and sets bits 0x3 on
         // every paint drawn through the canvas.
         graph.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
      }

      // The background is filled before the canvas is scaled, so it covers the full device width
      // and height in pixels rather than a scaled area.
      if (this.options.paintBackground) {
         graph.fillBackground(this.options.backgroundColor, (int)size, (int)(size >>> 32));
      }

      float scale = this.options.scale;
      graph.canvas.scale(scale, scale);
      // The renderer reports through a LogForwarder around drawOptions and takes a border built
      // from the font set. It is disposed in the finally block even if visiting throws.
      PaintDefaults renderer = new PaintDefaults(new LogForwarder(this.drawOptions), this.options.buffer.createBorderFor(this.fontSet, false));

      try {
         // PaintDefaults.draw takes a Brush; the page is any node, so it is visited the same way. The page is in
         // points and the synced canvas in pixels at 96 dpi (the bitmap's size is the page's in pixels), so a point
         // is drawn as 96/72 of them.
         renderer.canvas = graph.syncCanvas();
         renderer.canvas.scale(96.0F / 72.0F, 96.0F / 72.0F);
         this.bitmap.accept(renderer);
      } finally {
         renderer.dispose();
      }
   }

   public ImageExporter(PathNode bitmap, long pixelSize, ImageSaveOptions options, Visitor3 context, FontFactory fontSet) {
      this.bitmap = bitmap;
      this.pixelSize = pixelSize;
      this.options = options;
      this.drawOptions = context;
      this.fontSet = fontSet;
   }

   /**
    * One-shot form of createBitmap; the returned bitmap belongs to the caller, who must dispose
    * it.
    */
   public static RasterImage export(PathNode bitmap, long pixelSize, ImageSaveOptions options, Visitor3 context, FontFactory fontSet) throws Exception {
      return new ImageExporter(bitmap, pixelSize, options, context, fontSet).createBitmap();
   }

   /**
    * Writes the page in the format chosen by options.saveFormat. Raster formats create a bitmap,
    * encode it and dispose it in a finally block; formats 44 and 103 never rasterize.
    */
   public static void save(PathNode bitmap, long pixelSize, ByteStream2 stream, ImageSaveOptions options, Visitor3 context, FontFactory fontSet) throws Exception {
      ImageExporter exporter = new ImageExporter(bitmap, pixelSize, options, context, fontSet);
      switch (options.saveFormat) {
         case 44:
            // The page is wrapped in a FloatPoint built from the packed page size, so the writer
            // receives the page bounds as the root of what it writes.
            FloatPoint bounds = new FloatPoint(Float.intBitsToFloat((int)pixelSize), ByteUtil.highFloat(pixelSize));
            bounds.addChild(bitmap);
            TextSettings gdi = options.createRenderContext(fontSet, context);
            SvgWriter writer = new SvgWriter(stream, gdi, null);
            writer.output.finish();
            writer.write(bounds);
            writer.output.reset();
            break;
         case 100:
            RasterImage bitmap2 = exporter.createBitmap();

            try {
               int compression = options.getTiffCompressionCode();
               int mode;
               // Only frame counts 0 and 1 map to a save mode. Other values throw, and the finally
               // block still disposes the bitmap.
               switch (options.frameCount) {
                  case 0:
                     mode = 0;
                     break;
                  case 1:
                     mode = 1;
                     break;
                  default:
                     throw new IllegalArgumentException();
               }
               // This bitmap never receives gamma correction, because createBitmap excludes format
               // 100 from that step.
               bitmap2.saveAsCcitt(stream, compression, mode, options.threshold);
            } finally {
               bitmap2.dispose();
            }
            break;
         case 101:
            bitmap2 = exporter.createBitmap();

            try {
               bitmap2.saveAsPng(stream);
            } finally {
               bitmap2.dispose();
            }
            break;
         case 102:
            bitmap2 = exporter.createBitmap();

            try {
               bitmap2.saveAsTiff(stream);
            } finally {
               bitmap2.dispose();
            }
            break;
         case 103:
            // The metafile is written as a header record, then one comment record that carries
            // nested records, then an end record. The header's size and count fields start as zero
            // placeholders and are patched at the end.
            EmfRecordWriter emf = new EmfRecordWriter(stream, pixelSize, options.horizontalResolution, options.verticalResolution);
            ParserContext pos = emf.context;
            RecordStream emfWriter = pos.headerParser;
            long bounds2 = emf.seed;
            float horizontalRes = pos.scaleX;
            float verticalRes = pos.scaleY;
            // header record
            emfWriter.startPosition = emfWriter.output.sink.getPosition();
            emfWriter.beginRecord(1);
            double pxWidth = Float.intBitsToFloat((int)bounds2);
            double pxHeight = ByteUtil.highFloat(bounds2);
            // Device dimensions are rounded up from the page size at the writer's resolution. The
            // scaled sizes imWidth and imHeight come from Metafile.defaultSize through
            // Calculations.ratioProduct.
            int dpWidth = FontUtils.pointsToPixelsCeil(pxWidth, (double)horizontalRes);
            int dpHeight = FontUtils.pointsToPixelsCeil(pxHeight, (double)verticalRes);
            double mmWidth = (int)Metafile.defaultSize;
            double mmHeight = (int)(Metafile.defaultSize >>> 32);
            int imWidth = (int)Calculations.ratioProduct(mmWidth, (double)horizontalRes, 72.0, 2.834645669291339);
            int imHeight = (int)Calculations.ratioProduct(mmHeight, (double)verticalRes, 72.0, 2.834645669291339);
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt(dpWidth);
            emfWriter.output.writeInt(dpHeight);
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt(0);
            // Computed from dpWidth - 1 and dpHeight - 1, multiplied by 100 and divided by
            // mmWidth/imWidth (or mmHeight/imHeight); the int cast truncates the double result
            // toward zero.
            emfWriter.output.writeInt((int)(100.0 * (double)(dpWidth - 1) / (mmWidth / (double)imWidth)));
            emfWriter.output.writeInt((int)(100.0 * (double)(dpHeight - 1) / (mmHeight / (double)imHeight)));
            emfWriter.output.writeInt(1179469088);
            emfWriter.output.writeInt(65536);
            // sizePosition marks the two zero ints written next. After the end record they are
            // overwritten back to back with the byte length from startPosition and the record
            // count, so the two must stay adjacent.
            emfWriter.sizePosition = emfWriter.output.sink.getPosition();
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt(1);
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt((int)Metafile.defaultSize);
            emfWriter.output.writeInt((int)(Metafile.defaultSize >>> 32));
            emfWriter.output.writeInt(imWidth);
            emfWriter.output.writeInt(imHeight);
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt((int)Calculations.ratioProduct((int)Metafile.defaultSize, (double)horizontalRes, 72.0, 0.0028346457984298468));
            emfWriter.output.writeInt((int)Calculations.ratioProduct((int)(Metafile.defaultSize >>> 32), (double)verticalRes, 72.0, 0.0028346457984298468));
            emfWriter.endRecord();
            // comment record that carries the EMF+ records
            emfWriter.beginRecord(70);
            // The comment record's data starts with two ints. Everything written through
            // pos.linkParser's body writer then lands inside this record until the endRecord call
            // further down.
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt(726027589);
            ChunkWriter2 emfRenderer = pos.linkParser;
            // Each nested record is a short type, then a short or two bytes of flags, then the
            // total size and the data size. The total is 12 header bytes plus the data; here 28 =
            // 12 + 16, the 16 data bytes being the version, one int and the two resolution ints.
            emfRenderer.writer.bodyParser.output.writeShort((short)16385);
            emfRenderer.writer.bodyParser.output.writeShort((short)0);
            emfRenderer.writer.bodyParser.output.writeInt(28);
            emfRenderer.writer.bodyParser.output.writeInt(16);
            emfRenderer.writer.bodyParser.writeVersion();
            emfRenderer.writer.bodyParser.output.writeInt(1);
            ParserContext dpiContext = emfRenderer.writer;
            BinaryWriter body = dpiContext.bodyParser;
            // Both resolutions are truncated to int before writing.
            body.output.writeInt((int)dpiContext.scaleX);
            dpiContext = emfRenderer.writer;
            body = dpiContext.bodyParser;
            body.output.writeInt((int)dpiContext.scaleY);
            emfRenderer = pos.linkParser;
            emfRenderer.writer.bodyParser.output.writeShort((short)16432);
            emfRenderer.writer.bodyParser.writeByte((byte)3);
            emfRenderer.writer.bodyParser.writeByte((byte)0);
            emfRenderer.writer.bodyParser.output.writeInt(16);
            emfRenderer.writer.bodyParser.output.writeInt(4);
            emfRenderer.writer.bodyParser.writeFloat(1.0F);
            emfRenderer = pos.linkParser;
            emfRenderer.writer.bodyParser.output.writeShort((short)16415);
            emfRenderer.writer.bodyParser.writeByte((byte)3);
            emfRenderer.writer.bodyParser.writeByte((byte)0);
            emfRenderer.writer.bodyParser.output.writeInt(12);
            emfRenderer.writer.bodyParser.output.writeInt(0);
            // The anti-aliasing, high-quality and background records are written only when their
            // option is set, matching the checks drawPage makes for raster output.
            if (options.useAntialiasing) {
               emfRenderer = pos.linkParser;
               emfRenderer.writer.bodyParser.output.writeShort((short)16414);
               emfRenderer.writer.bodyParser.output.writeShort((short)5);
               emfRenderer.writer.bodyParser.output.writeInt(12);
               emfRenderer.writer.bodyParser.output.writeInt(0);
            }

            if (options.highQualityRendering) {
               emfRenderer = pos.linkParser;
               emfRenderer.writer.bodyParser.output.writeShort((short)16417);
               emfRenderer.writer.bodyParser.writeByte((byte)7);
               emfRenderer.writer.bodyParser.writeByte((byte)0);
               emfRenderer.writer.bodyParser.output.writeInt(12);
               emfRenderer.writer.bodyParser.output.writeInt(0);
            }

            if (options.paintBackground) {
               Color2 bgColor = options.backgroundColor;
               emfRenderer = pos.linkParser;
               emfRenderer.writer.bodyParser.output.writeShort((short)16393);
               emfRenderer.writer.bodyParser.output.writeShort((short)0);
               emfRenderer.writer.bodyParser.output.writeInt(16);
               emfRenderer.writer.bodyParser.output.writeInt(4);
               // The background colour goes out as one packed ARGB int, which is the 4 data bytes
               // declared above.
               emfRenderer.writer.bodyParser.output.writeInt(bgColor.argb);
            }

            float scale = options.scale;
            emfRenderer = pos.linkParser;
            // The scale is written twice, once per axis, as 8 data bytes, so the total size is 20
            // = 12 + 8.
            emfRenderer.writer.bodyParser.output.writeShort((short)16430);
            emfRenderer.writer.bodyParser.output.writeShort((short)0);
            emfRenderer.writer.bodyParser.output.writeInt(20);
            emfRenderer.writer.bodyParser.output.writeInt(8);
            emfRenderer.writer.bodyParser.writeFloat(scale);
            emfRenderer.writer.bodyParser.writeFloat(scale);
            // The visitor emits the page's own drawing records at this point, after the setup
            // records and before the closing nested record.
            bitmap.accept(emf);
            emfRenderer = pos.linkParser;
            emfRenderer.writer.bodyParser.output.writeShort((short)16386);
            emfRenderer.writer.bodyParser.output.writeShort((short)0);
            emfRenderer.writer.bodyParser.output.writeInt(12);
            emfRenderer.writer.bodyParser.output.writeInt(0);
            // Closes the comment record opened above, after its last nested record.
            emfWriter.endRecord();
            // end-of-file record, then patch the total size and record count into the header
            emfWriter.beginRecord(14);
            emfWriter.output.writeInt(0);
            emfWriter.output.writeInt(16);
            emfWriter.output.writeInt(20);
            emfWriter.endRecord();
            // Seeks back to patch the placeholders, then returns to the end so the stream is left
            // positioned after the last record.
            long endPos2 = emfWriter.output.sink.getPosition();
            emfWriter.output.sink.seek(emfWriter.sizePosition);
            emfWriter.output.writeInt((int)(endPos2 - emfWriter.startPosition));
            emfWriter.output.writeInt(emfWriter.recordCount);
            emfWriter.output.sink.seek(endPos2);
            break;
         case 104:
            // Format 104 sizes its bitmap through the validated path in createBitmap, then encodes
            // it at options.quality.
            bitmap2 = exporter.createBitmap();

            try {
               bitmap2.saveAsJpeg(stream, options.quality);
            } finally {
               bitmap2.dispose();
            }
            break;
         case 105:
            bitmap2 = exporter.createBitmap();

            try {
               // A new collection gets one image, and that image encodes the bitmap into the
               // stream.
               ImageCollection images = new ImageCollection();
               images.addNew();
               images.getFirst().encode(bitmap2.bitmap, stream, 9, null);
            } finally {
               bitmap2.dispose();
            }
            break;
         default:
            // Any other format code fails before anything has been written to the stream.
            throw new IllegalStateException("Unexpected image save format requested.");
      }

   }
}
