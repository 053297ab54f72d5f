package app.graphics.font;

import app.chart.ImageTypes;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.layout.model.IntDimension;
import app.layout.model.RasterImage;
import f.g.a.mc.draw.ImageInfo;

/**
 * A raster image read from a byte stream.
 */
public class FontData extends RasterImage {
   /**
    * Construct an instance
    */
   public FontData(ByteStream font) {

      // If the length cannot be read, len stays 0 and the data array is empty.
      int len = 0;

      try {
         len = (int)font.length();
      } catch (Exception exc) {
         // Couldn't get length. Carry on with a zero length image.
      }

      imageData = new byte[len];

      try {
         font.read(imageData, 0, len);

         ImageInfo ii = ImageTypes.readInfo(imageData);

         // On a failed read or parse, size keeps the value RasterImage gave it.
         size = new IntDimension(ii.width, ii.height);

      } catch (Exception exc) {
         // Can't read any data. Keep the zero size as metrics.
      }
   }

   /**
    * Create a copy of this raster image.
    */
   @Override
   public RasterImage copy() {
      try {
         MemoryStream b = new MemoryStream(0);

         // The bytes are rewound and parsed again, so the copy gets its own array and a recomputed
         // size.
         b.write(imageData, 0, imageData.length);
         b.seek(0L);

         return new FontData(b);


      } catch (Exception e) {
         // Callers must handle a null copy.
         return null;
      }
   }

   /**
    * Answers the image height
    * @return Integer
    */
   @Override
   public int getHeight() {
      return size.height;
   }

   /**
    * Answers the image width
    * @return Integer
    */
   @Override
   public int getWidth() {
      return size.width;
   }
}
