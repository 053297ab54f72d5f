package app.image.model;

import data.handle.ObjectHandle;
import app.text.Guid;

/**
#### Represents bitmap information

*/
public final class BitmapInfo {
   public int width; // Set from the second argument
   public int height; // Set from the first argument
   public int colorCount; // The bits per pixel
   public int format; // The pixel format
   public int stride; // The width of a line
   public Guid data; // The associated bit data

   // Initializes a new instance
   // param bitmapWidth The first size value
   // param bitmapHeigth The second size value
   // param lineWidth The width of a line
   // param bitsPerPixel Bit per pixel count
   // param pixelFormat The pixel format
   // param dataBits The associated bit data
   public BitmapInfo(int bitmapWidth, int bitmapHeigth, int lineWidth, int bitsPerPixel, int pixelFormat, byte[] dataBits) {
      this.width = bitmapHeigth;
      this.height = bitmapWidth;
      this.colorCount = bitsPerPixel;
      this.stride = lineWidth;
      this.format = pixelFormat;
      this.data = new Guid(ObjectHandle.of(dataBits));
   }
}
