/*
 * Turns a raster image into a packed 1-bit-per-pixel buffer. load copies the pixels into a
 * RawImage, converting them to pixel format 2498570 first when needed. halftone then thresholds
 * each pixel's summed channels into bits, filling each byte from its most significant bit. The
 * invert field flips which side of the threshold sets a bit, so it must be set before halftone
 * runs.
 */
package app.hatch;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import f.g.b.yf0.tiff.ImageUtil;
import app.util2.DpiUtil;

public class Halftoner
{	
	// Copies the pixels of the image, converting it to pixel format 2498570 first if needed.
	public static RawImage load(RasterImage source)
	{
		// Stays null until a converted copy exists; the reference checks in the finally block mean
		// only a converted copy, never the caller's image, has its frames disposed.
		RasterImage convertedSource = null; 
        try
	    {
	    	int format = source.getPixelFormat(); 
	    	if (format != 2498570)
	    	{
	    		convertedSource = new RasterImage(source.getWidth(), source.getHeight(), 2498570);
	    		float xdpi = DpiUtil.getHorizontalDpi(source);
	    		float ydpi = DpiUtil.getVerticalDpi(source);
	    		convertedSource.setResolution(xdpi, ydpi);
	    		Graphics g = ImageUtil.loadImage(convertedSource);
	    		try
	    		{
	    			g.drawImageCoords(source, 0, 0);
	    		}
	    		finally 
	    		{
	    			g.dispose();
	    		}
	    	}
	    	else
	    	{
	    		convertedSource = source;
	    	}
	
	      BitmapInfo data = convertedSource.getPixels(new IntRectangle(0, 0, convertedSource.getWidth(), convertedSource.getHeight()), 1, 2498570);
	      RawImage rawImage = new RawImage(data);
	      convertedSource.addFrame(data);
	      return rawImage;
	
	    }
	    finally 
	    {
		 	if (convertedSource != source && convertedSource != null)
		 		convertedSource.frames.dispose(); 
		 }      
    }
    
	// Performs halftoning. Only works with 2498570 data.
	// Rendered bits stored according to bmpWidth.
	public final byte[] halftone(RawImage scaled, int bmpWidth)
	{
	  // bmpWidth is the byte count of each output row, and every 8 pixels fill one byte, so a
	  // 20-pixel row needs a bmpWidth of at least 3.
	  int count = bmpWidth * scaled.height;
	  byte[] buffer = new byte[count];
	  int cb = 0;
	  // ci is the mask of the next bit to fill, starting at 128 for the leftmost pixel and
	  // shifting right; cb accumulates the byte and rb is its index in buffer.
	  int ci = 128;
	  int rb = 0;
	  for (int y = 0; y < scaled.height; y++)
	  {
	    int ri = scaled.stride * y;
	    int py = y * bmpWidth;
	    // Stores any partial byte left from the previous row before jumping to this row's start;
	    // the rb < count check keeps the write inside the buffer.
	    if (ci != 128 && rb < count)
	      buffer[rb] = (byte) cb;
	    rb = py;
	    cb = 0;
	    ci = 128;
	    for (int x = 0; x < scaled.width; x++)
	    {
	    	int v = 0;
	    	// Reads bytes 1 to 3 of each 4-byte pixel and sums them, so v ranges from 0 to 765;
	    	// with invert false, 100 + 150 + 200 = 450 is below 500 and sets the bit.
	    	int b = ((int)scaled.pixels[ri + 1] & 0xFF);
	    	int g = ((int)scaled.pixels[ri + 2] & 0xFF);
	    	int r = ((int)scaled.pixels[ri + 3] & 0xFF);
	    	v += b;
	    	v += g;
	    	v += r;
	    	boolean cond = invert?
	    				   v > 500:
	    				   v < 500;
	        if (cond)
	          cb += (byte) ci & 0xFF;
	      // After the eighth pixel (mask 1) the full byte is stored and the accumulator resets for
	      // the next byte.
	      if (ci == 1)
	      {
	        buffer[rb] = (byte) cb;
	        if (ci != 128 && rb < count) 
	        	buffer[rb] = (byte) cb;
	        rb = rb + 1;
	        cb = 0;
	        ci = 128;
	      }
	      else
	        ci >>= 1;
	      ri += 4;
	    }
	  }
	  // Stores the last row's trailing partial byte.
	  if (ci != 128 && rb < count)
		buffer[rb] = (byte) cb;
	  return buffer;
	}
    
    public boolean invert;
}
