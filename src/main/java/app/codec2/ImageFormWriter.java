/*
 * Writes each distinct image once, as a data stream plus a form resource, and returns the form's
 * name. The name is cached under a key built from the bytes and the padding. writeImageForm
 * encodes the image, applies the encoder's filter if there is one, writes the data, then writes
 * the form dictionary whose PaintProc draws the image. The shared nextId counter gives each data
 * key and form name a common suffix. A separate map keeps one TextWriter per font cached name.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import java.util.HashMap;

public final class ImageFormWriter {
   public HashMap<String,TextWriter> formsByKey;
   public ElementNode helper;
   public ObjectCache<String> cache;
   public BufferedEncoder options;
   public int nextId;
   public ContentStream document;

   public ImageFormWriter(ContentStream output, BufferedEncoder encoderOptions) {
      cache = new ObjectCache<>();
      formsByKey = new HashMap<String,TextWriter>();
      document = output;
      options = encoderOptions;
   }

   public final int nextId() {
      // Post-increment: the first call returns 0, so the first image gets ImageData0 and
      // ImageForm0.
      return nextId++;
   }

   public final TextWriter getOrCreateResource(FontFace font) {
      TextWriter res = FieldOps2.getFromMap(formsByKey, font.getCachedName());
      if (res == null) {
         res = new TextWriter(font);
         // Stored under the same name, so later calls for that font return this writer.
         ByteUtil.putValue(formsByKey, font.getCachedName(), res);
         return res;
      }
      return res;
   }

   /// <summary>
   /// Writes the image data and its form resource once per key and returns the form's name.
   /// </summary>
   public final String writeImageForm(byte[] jpegBytes, Padding2 padding) throws Exception {
      ObjectCache<String> cache1 = cache;
      String key = cache1.keyFor(jpegBytes, padding);
      String resource = cache1.store.get(key);
      String resourceName;
      // A cache hit returns early, so the data and form are never written twice for the same key.
      if (StringUtil.hasText(resource)) {
         return resource;
      }

      PdfImageEncoder encoder = PdfImageEncoder.fromJpeg(this, jpegBytes, padding);
      if (helper == null) {
         helper = new ElementNode(this);
      }
      byte[] imageBytes;
      ElementNode helper1 = helper;
      // One id serves both names, so the form's PaintProc can find its own data source.
      int index = helper1.owner.nextId();

      String imageKey = StringUtils2.format("ImageData{0}", index);
      resourceName = StringUtils2.format("ImageForm{0}", index);
      ByteBuffer2 ms = new ByteBuffer2(0);

      try {
         try {
            encoder.encode(ms);
         } catch (Exception ex) {
            // fall back to the placeholder image when the source cannot be encoded
            encoder = PdfImageEncoder.fromJpeg(helper1.owner, ImageProbe.getNoImageBytes(), null);
            // If the placeholder also fails to encode, the exception propagates, and ms is still
            // disposed by the finally block.
            encoder.encode(ms);
         }

         StreamFilter filter = encoder.createFilter();
         // When a filter is present it re-encodes the already encoded bytes. The same filter is
         // passed to writeImageData so the written data and its filter agree.
         if (filter != null) {
            ByteBuffer2 ms1 = new ByteBuffer2(0);

            try {
               filter.encode(ms1).write(ms.getBytes(), 0, (int) ms.size());
               imageBytes = StreamUtil.toByteArray(ms1);
            } finally {
               ms1.dispose();
            }
         } else {
            imageBytes = StreamUtil.toByteArray(ms);
         }

         helper1.owner.document.writeImageData(imageBytes, filter, imageKey);
      } finally {
         ms.dispose();
      }

      PdfWriter wb = helper1.owner.document;
      wb.writeFormatted("/{0}", resourceName);
      wb.writeText("<<");
      wb.writeIntEntry("/FormType", 1);
      wb.writeRectEntry("/BBox", new FloatRect(0.0F, 0.0F, encoder.imageInfo.width, encoder.imageInfo.height));
      wb.writeMatrixEntry("/Matrix", new Matrix2());
      PdfWriter _mb = helper1.owner.document;
      StringBuilder sb = new StringBuilder();
      sb.append("{").append("\r\n");
      sb.append("pop").append("\r\n");
      // Rewinding the data source to position 0 lets the form be painted repeatedly, each time
      // reading the image from the start.
      StringFormatter.appendFormatted(sb, "{0} 0 setfileposition", imageKey);
      sb.append("\r\n");
      sb.append("save").append("\r\n");
      ChartXmlWriter.appendFormatted(sb, "{0} {1} scale",
         NumberFormats.formatFloat9(encoder.imageInfo.width),
         NumberFormats.formatFloat9(encoder.imageInfo.height));
      sb.append("\r\n");
      if (encoder.colorSpace == ColorSpace2.INDEXED) {
         // For indexed color the hival is the palette size less one, so 16 entries give 15. It is
         // followed by each entry's RGB, written as two uppercase hex digits per component.
         StringFormatter.appendFormatted(sb, "[ /Indexed /DeviceRGB {0} ", encoder.palette.length - 1);
         sb.append("<");

         for (int i = 0; i < encoder.palette.length; ++i) {
            StringFormatter.appendFormatted(sb, "{0:X2}", encoder.palette[i].red());
            StringFormatter.appendFormatted(sb, "{0:X2}", encoder.palette[i].green());
            StringFormatter.appendFormatted(sb, "{0:X2}", encoder.palette[i].blue());
            sb.append(" ");
         }

         Calculations.appendThreeStrings(sb, ">", "] setcolorspace", "\r\n");
      } else {
         StringFormatter.appendFormatted(sb, "{0} ", encoder.colorSpace.pdfName());
         sb.append("setcolorspace");
         sb.append("\r\n");
      }

      Calculations.appendThreeStrings(sb, "<<", "/ImageType 1", "\r\n");
      ChartXmlWriter.appendFormatted(sb, "/Width {0}", encoder.imageInfo.width);
      ChartXmlWriter.appendFormatted(sb, "/Height {0}", encoder.imageInfo.height);
      ChartXmlWriter.appendFormatted(sb, "/ImageMatrix [ {0} 0 0 {1} 0 0 ]", encoder.imageInfo.width, encoder.imageInfo.height);
      StringFormatter.appendFormatted(sb, "/DataSource {0}", imageKey);
      StringFormatter.appendFormatted(sb, "/BitsPerComponent {0}", encoder.bitsPerComponent);
      if (encoder.colorSpace == ColorSpace2.INDEXED) {
         sb.append("\r\n");
         // The decode range for indexed data runs from 0 to 2^bitsPerComponent - 1, so 4 bits give
         // 0 to 15.
         StringFormatter.appendFormatted(sb, "/Decode [0 {0}]", Math.pow(2.0D, encoder.bitsPerComponent) - 1.0D);
      } else {
         sb.append("/Decode [0 1 0 1 0 1]");
         sb.append("\r\n");
      }

      Calculations.appendFourStrings(sb, ">>", "\r\n", "image", "\r\n");
      // restore and the closing "} bind" finish the procedure, which becomes the /PaintProc entry.
      _mb.writeEntry("/PaintProc", Calculations.appendFourBuilderStrings(sb, "restore", "\r\n", "} bind", "\r\n"));
      wb.writeText(">>");
      PdfWriter _wb2 = helper1.owner.document;
      // def binds the dictionary to the /name written before it.
      _wb2.writeText("def");
      _wb2.writeText("\r\n");
      cache1.store.put(cache1.keyFor(jpegBytes, padding), resourceName);
      return resourceName;
   }
}
