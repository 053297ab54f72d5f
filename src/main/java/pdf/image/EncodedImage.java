/*
 * Builds a PDF image XObject from encoded image bytes, optionally cropped by a Margins region. The
 * constructor settles the stream filter, either from document options or by chooseFilterType,
 * which trial-encodes the image and keeps the smallest result; createFilter then maps that integer
 * to a filter object. Writing runs write, then writeImage, which calls openImageSource and
 * encodeImage to fill frame, colorSpace and bitsPerComponent and may create a palette and a
 * RawGrayImage soft mask; those are written right after this stream and then cleared. createFilter
 * and setSoftMask read frame and colorSpace, so those must be set before either runs.
 */
package pdf.image;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.chart2.ArrayUtil;
import app.text.StringUtils;
import app.cache.ImageCacheKey;
import app.cache.ImageSource;
import app.draw.text.Color2;
import app.drawing3.BaseImage;
import app.pdf.filter.CcittFilter;
import app.pdf.filter.DctFilter;
import app.pdf.filter.FlateFilter;
import app.pdf.filter.LzwFilter;
import app.pdf.filter.RunLengthFilter;
import app.pdf.filter.StreamFilter;
import app.graphics.PixelData;
import app.hatch.HatchConstants;
import app.hatch.Margins;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import f.g.b.yf0.pathwriter.ColorSpace;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;
import app.drawing2.GlyphRenderer;
import app.drawing2.RasterImage;
import f.g.b.yf0.tiff.ImageFrame;
import f.g.b.yf0.tiff.ImageUtil;

public class EncodedImage extends PdfContentStream {
   public ImageFrame frame;
   public ColorSpace colorSpace;
   public int bitsPerComponent;
   /**
    * Grayscale mask written as a separate object after this stream and referenced from /SMask; in
    * the shown paths it is created only outside PDF/A.
    */
   public RawGrayImage softMask;
   public PdfContentStream palette;
   /**
    * Number of RGB entries in palette; writeExtra emits it minus one as the Indexed high value.
    */
   public int paletteSize;
   public HatchConstants decodeParams = null;
   public byte[] data;
   public Margins source;
   /**
    * Filter code read by createFilter: 0 none, 1 run length, 2 Flate, 3 and 4 LZW with and without
    * early change, 5 DCT, 6 and 7 CCITT.
    */
   public int filterType;

   public EncodedImage(PdfContext context, byte[] data, Margins source) {
      super(context);
      this.data = data;
      this.source = source;
      PixelData layer = null;
      Integer filterType = null;
      // Only in strict mode with an output color key: an image found by verifySignature with an
      // indexed pixel format is re-encoded with the key applied.
      if (this.document.options.strictMode && this.document.options.outputColorMode != null) {
         app.drawing3.RasterImage[] images = new app.drawing3.RasterImage[1];
         boolean verified = this.document.verifySignature(data, images);
         app.drawing3.RasterImage image = images[0];
         if (verified && BaseImage.isIndexed(image.getPixelFormat())) {
            image = images[0];
            layer = RasterImage.readPixels(image, false, false);
            if (layer.valid) {
               if (this.document.options.compressed && !this.document.isPdfA()) {
                  // Runs while this.data still holds the original bytes, because chooseFilterType
                  // decodes this.data through openImageSource.
                  filterType = this.chooseFilterType(layer);
               }

               this.data = null;
               byte[] converted;

               // Re-encode the image with the output color key applied.
               try {
                  RasterImage raster = new RasterImage(data);
                  try {
                     raster.applyColorKey(this.document.options.outputColorMode);
                     MemoryStream temp = new MemoryStream(0);

                     try {
                        if (raster.colorType == 4) {
                           raster.saveWithFormat(temp, 4);
                        } else {
                           raster.saveWithFormat(temp, 5);
                        }

                        converted = temp.toArray();
                     } finally {
                        temp.dispose(true);
                     }
                  } finally {
                     raster.dispose(true);
                  }
               } catch (RuntimeException e) {
                  converted = ArrayUtil.emptyBytes();
               }

               this.data = converted;
               layer = null;
            }
         }
      }

      // Reached when the strict-mode branch picked no filter; layer may be null or a layer whose
      // valid flag was false, and chooseFilterType reads pixels itself when it is null.
      if (filterType == null && this.document.options.compressed && !this.document.isPdfA()) {
         filterType = this.chooseFilterType(layer);
      }

      this.filterType = this.document.options.imageCompression;
      this.decodeParams = null;
      // With compression on and no PDF/A, the trial-encoded choice is used, and it is non-null
      // here because one of the two earlier calls ran under the same condition; otherwise data
      // whose ImageUtil format is 4 keeps DCT (5) and anything else gets Flate (2).
      if (this.document.options.compressed) {
         if (!this.document.isPdfA()) {
            this.filterType = filterType;
         } else if (ImageUtil.getFormat(this.data) == 4) {
            this.filterType = 5;
         } else {
            this.filterType = 2;
         }
      } else if (ImageUtil.getFormat(this.data) == 4) {
         this.filterType = 5;
      } else {
         this.filterType = 2;
      }

   }

   @Override
   public StreamFilter createFilter() {
      switch (this.filterType) {
         case 0:
            return null;
         case 1:
            return new RunLengthFilter();
         case 2:
            return new FlateFilter();
         case 3:
         case 4:
            LzwFilter filter = new LzwFilter();
            // Decode parameters are set only when they differ from the PDF defaults of 8 bits, 1
            // column and 1 color; a 640-pixel-wide image, for example, sets columns to 640.
            if (this.bitsPerComponent != 8) {
               filter.bitsPerComponent = this.bitsPerComponent;
               filter.hasBitsPerComponent = true;
            }

            if (this.frame.width != 1) {
               filter.columns = this.frame.width;
               filter.hasColumns = true;
            }

            if (this.colorSpace.components != 1) {
               filter.colors = this.colorSpace.components;
               filter.hasColors = true;
            }

            // Only code 3 turns early change on; code 4 builds the same filter with it off.
            filter.earlyChange = this.filterType == 3;
            filter.predictorOn = true;
            return filter;
         case 5:
            return new DctFilter();
         case 6:
         case 7:
            return new CcittFilter(this.filterType, this.frame);
         default:
            throw new InvalidOperationException("Unknown image compression filter type.");
      }
   }

   @Override
   public void writeExtra(PdfObjectWriter writer) {
      writer.writeNameValue("/Type", "/XObject");
      writer.writeNameValue("/Subtype", "/Image");
      writer.writeIntEntry("/Width", this.frame.width);
      writer.writeIntEntry("/Height", this.frame.height);
      String value;
      if (this.colorSpace == ColorSpace.INDEXED) {
         // Indexed images name a DeviceRGB base, the highest index and the palette object's
         // reference, so a 16-entry palette gives high value 15; palette must be non-null on this
         // path.
         value = StringUtils.format("[/{0}/DeviceRGB {1} {2}]", this.colorSpace.name, this.paletteSize - 1, this.palette.getReference());
      } else {
         value = StringUtils.format("/{0}", this.colorSpace.name);
      }

      writer.writeNameValue("/ColorSpace", value);
      writer.writeIntEntry("/BitsPerComponent", this.bitsPerComponent);
      if (this.softMask != null) {
         writer.writeNameValue("/SMask", this.softMask.getReference());
      }

   }

   public final long measureEncodedLength(byte[] data, int filterType) {
      // Swaps in the trial filter code so createFilter builds it with the current frame and
      // colorSpace; the outer finally restores the old code even if encoding throws.
      int originalFilterType = this.filterType;
      this.filterType = filterType;
      StreamFilter f = this.createFilter();

      try {
         ByteStream memoryStream = new MemoryStream(0);

         try {
            ByteStream stream = f.wrap(memoryStream);

            try {
               stream.write(data, 0, data.length);
               // The wrapper's position after all input is written is taken as the encoded size.
               return stream.getPosition();
            } finally {
               if (stream != null) {
                  stream.close();
               }
            }
         } finally {
            memoryStream.dispose();
         }
      } finally {
         this.filterType = originalFilterType;
      }
   }

   public void setSoftMask(PixelData layer, boolean alpha) {
      // Needs frame already set, since the mask takes its dimensions from it; with an invalid
      // layer or alpha false no mask is made and any earlier mask stays.
      if (layer.valid && alpha) {
         this.softMask = new RawGrayImage(this.document, layer.bytes, layer.bytes.length, this.frame.width, this.frame.height);
      }

   }

   public final void readRawImage(RasterImage image, boolean alpha) {
      // Outside PDF/A the third readPixels argument is false and the layer may become a soft mask;
      // in PDF/A it is true and no mask is made.
      boolean unmultiply = !this.document.isPdfA();
      PixelData layer = RasterImage.readPixels(image.bitmap, alpha, !unmultiply);
      this.output.stream.write(layer.pixels, 0, layer.pixels.length);
      this.colorSpace = ColorSpace.forBitmapType(layer.colorSpaceType);
      this.bitsPerComponent = layer.bits;
      this.setSoftMask(layer, unmultiply);
   }

   // Encodes the image with DCT, Flate and LZW and returns the filter giving the smallest output.
   public final int chooseFilterType(PixelData layer) {
      // frame, colorSpace and bitsPerComponent are set from the decoded image for the trials
      // because LZW filters read them, then put back before returning.
      RasterImage image = this.openImageSource();
      int filterType;

      try {
         ImageFrame originalFrame = this.frame;
         ColorSpace originalColorSpace = this.colorSpace;
         int originalBitsPerComponent = this.bitsPerComponent;
         this.frame = ImageFrame.create(image.getWidth(), image.getHeight(), image.getDpiY(), image.getDpiX());
         if (layer == null) {
            layer = RasterImage.readPixels(image.bitmap, false, false);
         }

         this.colorSpace = ColorSpace.forBitmapType(layer.colorSpaceType);
         this.bitsPerComponent = layer.bits;
         filterType = 5;
         MemoryStream stream = new MemoryStream(0);

         long dctBytes;
         try {
            image.saveAsJpeg(stream, this.document.options.jpegQuality);
            dctBytes = this.measureEncodedLength(stream.toArray(), 5);
         } finally {
            stream.dispose(true);
         }

         long flateBytes = this.measureEncodedLength(layer.pixels, 2);
         // Ties keep the earlier candidate. For DCT 1000, Flate 800 and LZW 900 bytes, Flate
         // becomes the best at 800, LZW's 900 is not smaller, and 2 is returned.
         if (flateBytes < dctBytes) {
            dctBytes = flateBytes;
            filterType = 2;
         }

         long lzwBytes = this.measureEncodedLength(layer.pixels, 3);
         if (lzwBytes < dctBytes) {
            filterType = 3;
         }

         this.frame = originalFrame;
         this.colorSpace = originalColorSpace;
         this.bitsPerComponent = originalBitsPerComponent;
      } finally {
         image.close();
      }

      return filterType;
   }

   public final void encodeImage(RasterImage image) {
      switch (this.filterType) {
         case 5:
            // The JPEG goes straight into the output stream; the pixels are read again only to
            // build the mask.
            image.saveAsJpeg(this.output.stream, this.document.options.jpegQuality);
            boolean unmultiply = !this.document.isPdfA();
            PixelData layer = RasterImage.readPixels(image.bitmap, false, !unmultiply);
            this.setSoftMask(layer, unmultiply);
            // Pixel kinds as ColorSpace.forBitmapType reads them: 0 is RGB, 2 gray.
            switch (image.getPixelKind()) {
               case 0:
                  this.colorSpace = ColorSpace.DEVICE_RGB;
                  break;
               case 2:
                  this.colorSpace = ColorSpace.DEVICE_GRAY;
                  break;
               default:
                  throw new InvalidOperationException("Unexpected color model.");
            }

            this.bitsPerComponent = 8;
            break;
         case 6:
         case 7:
            // CCITT codes read pixels with the alpha flag set; every other non-DCT code reads them
            // without it.
            this.readRawImage(image, true);
            break;
         default:
            this.readRawImage(image, false);
      }

   }

   public final RasterImage openImageSource() {
      RasterImage result;
      // A non-zero source region takes priority and crops the data; without a decoder the bytes
      // are decoded directly.
      if (this.source != null && !this.source.isZero()) {
         result = this.source.cropImage(this.data);
      } else if (this.document.options.decoder == null) {
         result = new RasterImage(this.data);
      } else {
         app.drawing3.RasterImage[] images = new app.drawing3.RasterImage[1];
         boolean verified = this.document.verifySignature(this.data, images);
         app.drawing3.RasterImage image = images[0];
         // When verifySignature gives no image, the bytes are decoded and registered with
         // options.decoder under a key built from them before being wrapped in GlyphRenderer.
         if (!verified) {
            image = RasterImage.fromBytes(this.data);
            ImageCacheKey key = new ImageCacheKey(this.data);
            ImageSource source = new ImageSource(image, this.data);
            this.document.options.decoder.put(key, source);
         }

         result = new GlyphRenderer(image, this.data);
      }

      return result;
   }

   public final void writeImage(PdfObjectWriter writer) {
      RasterImage image = this.openImageSource();

      try {
         // frame must be set before encodeImage, since setSoftMask and LZW filters read it.
         this.frame = ImageFrame.create(image.getWidth(), image.getHeight(), image.getDpiY(), image.getDpiX());
         // For pixel kind 1 an empty palette is built and DCT is switched to Flate; any other
         // filter code is kept.
         if (image.getPixelKind() == 1) {
            if (image.bitmap == null) {
               throw new NullPointerException();
            }

            this.buildPalette(new Color2[0]);
            if (this.filterType == 5) {
               this.filterType = 2;
            }
         }

         this.encodeImage(image);
      } finally {
         image.close();
      }

      // Writes this stream with the filter chosen above, then the palette and mask as separate
      // objects; clearing them means each is written once per writeImage.
      super.write(writer);
      if (this.palette != null) {
         this.palette.write(writer);
         this.palette = null;
      }

      if (this.softMask != null) {
         this.softMask.write(writer);
         this.softMask = null;
      }

   }

   @Override
   public void write(PdfObjectWriter writer) {
      // On a runtime failure the image is written again from empty data with no crop region; a
      // failure on that second pass propagates.
      try {
         this.writeImage(writer);
      } catch (RuntimeException e) {
         this.data = ArrayUtil.emptyBytes();
         this.source = null;
         this.writeImage(writer);
      }

   }

   @Override
   public int getTypeIndex() {
      return 4;
   }

   public final void buildPalette(Color2[] palette) {
      // Each entry takes three bytes, red, green, blue, so 2 colors give 6 bytes; the casts keep
      // the low 8 bits of each channel.
      this.palette = new PdfContentStream(this.document);
      this.paletteSize = palette.length;

      for(int i = 0; i < this.paletteSize; ++i) {
         this.palette.writeByte((byte)palette[i].getRed());
         this.palette.writeByte((byte)palette[i].getGreen());
         this.palette.writeByte((byte)palette[i].getBlue());
      }

   }
}
