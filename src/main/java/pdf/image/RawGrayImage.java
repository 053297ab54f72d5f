/*
 * Holds raw 8-bit grayscale bytes and writes them as a DeviceGray image XObject; EncodedImage
 * creates one as its soft mask. write sends the first length bytes through writeStream, compressed
 * by the filter from createFilter.
 */
package pdf.image;

import app.pdf.filter.LzwFilter;
import app.pdf.filter.StreamFilter;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class RawGrayImage extends PdfContentStream {
   public final byte[] data;
   /**
    * Number of bytes of data that are written and reported by getLength; EncodedImage passes the
    * full array length.
    */
   public final int length;
   public final int width;
   public final int height;

   @Override
   public StreamFilter createFilter() {
      int textCompression = this.document.options.textCompression;
      // Text compression codes 0 and 2 both give an LZW filter with predictor and early change on;
      // other codes defer to the base class. Bits and colors stay unset since one 8-bit gray
      // component matches the defaults.
      if (textCompression != 0 && textCompression != 2) {
         return super.createFilter();
      } else {
         LzwFilter flateFilter = new LzwFilter();
         if (this.width != 1) {
            flateFilter.columns = this.width;
            flateFilter.hasColumns = true;
         }

         flateFilter.earlyChange = true;
         flateFilter.predictorOn = true;
         return flateFilter;
      }
   }

   public RawGrayImage(PdfContext context, byte[] data, int length, int width, int height) {
      super(context);
      this.data = data;
      this.length = length;
      this.width = width;
      this.height = height;
   }

   @Override
   public void write(PdfObjectWriter writer) {
      super.writeStream(writer, this.data, this.length);
   }

   @Override
   public void writeExtra(PdfObjectWriter writer) {
      writer.writeNameValue("/Type", "/XObject");
      writer.writeNameValue("/Subtype", "/Image");
      writer.writeIntEntry("/Width", this.width);
      writer.writeIntEntry("/Height", this.height);
      writer.writeNameValue("/ColorSpace", "/DeviceGray");
      writer.writeIntEntry("/BitsPerComponent", 8);
   }

   @Override
   public long getLength() {
      return (long)this.length;
   }
}
