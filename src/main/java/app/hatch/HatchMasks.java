/*
 * Produces small hatch pattern images for a brush. generatePattern takes the brush's 8-byte row
 * mask from a table loaded once at class initialisation, paints an 8x8 image in the start and end
 * colours, and saves it to bytes. getPattern caches those bytes per style and colour pair, with
 * one lock guarding the shared cache.
 */
package app.hatch;

import app.collections2.LookupMap;
import app.drawing3.Color2;
import app.graphics.LinearGradientBrush;
import app.graphics.enums.HatchStyle;
import app.drawing2.RasterImage;
import app.drawing2.ResourceLoader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util2.Strings;

public class HatchMasks
{
	public final static LookupMap<String, byte[]> cache = new LookupMap<String, byte[]>();
	public final static Object lock = new Object();
	public final static byte[] hatchMasks;
	static
	{
		ByteStream stream = ResourceLoader.loadResource("/Aspose/Foundation/Resources/HatchMasks.dat");
		try
		{
			hatchMasks = new byte[(int)stream.getLength()];
			stream.read(hatchMasks, 0, hatchMasks.length);
		}
		finally
		{
			stream.close();
		}
	}
	
	public static byte[] getPattern(LinearGradientBrush brush)
    {
		byte[] result;
		// The key joins the formatted style name with both colours in hex, so brushes differing in
		// any of the three get separate entries.
		String cacheKey = StringUtils.format("{0}{1:X}{2:X}", new Object[] { EnumFormatter.formatEnum(HatchStyle.class, brush.angle), brush.endColor.argb, brush.startColor.argb });
    	synchronized (lock)
    	{
    		byte[][] holder = { null }; 
    		cache.tryGetValue(cacheKey, holder);
    		result = holder[0];
    	}
    	// On a miss, the lookup is repeated inside a new locked block because another thread may
    	// have stored the pattern in between; a pattern is generated and stored only if it is
    	// still absent.
    	if (result == null)
    	{
    		synchronized (lock)
    		{
    			byte[][] holder = { result };
    			if (!cache.tryGetValue(cacheKey, holder))
    			{
    				result = generatePattern(brush);
    				cache.set(cacheKey, result);
    			}
    			else
    			{
    				result = holder[0];
    			}
    		}
    	}
    	return result;
    }
	
	public static byte[] generatePattern(LinearGradientBrush brush)
	{
		byte[] pattern = new byte[8];
	  // Each hatch style owns 8 consecutive bytes in the table, one per row, so the style at index
	  // 3 reads bytes 24 to 31.
	  SystemArray.copyRange(SystemArray.wrap(hatchMasks), brush.angle * 8, SystemArray.wrap(pattern), 0, 8);
	  RasterImage rawImage = new RasterImage(8, 8);
	  try
	  {
	    for (int y = 0; y < 8; ++y)
	    {
	      for (int x = 0; x < 8; ++x)
	      {
	        // Bit 7 of a row byte maps to x = 0; a set bit paints startColor and a clear bit
	        // paints endColor.
	        Color2 color = ((int) pattern[y] & 0xFF & 128 >> x) > 0 ? brush.startColor : brush.endColor;
	        //flip y
	        int yy = 7 - y;
	        rawImage.bitmap.setPixel2(x, yy, color);
	      }
	    }
	    MemoryStream memoryStream = new MemoryStream(0);
	    rawImage.saveWithFormat(memoryStream, 5);
	    // pattern is replaced by the encoded image bytes, so the returned array is the saved image
	    // rather than the 8 mask bytes.
	    pattern = Strings.toBytes(memoryStream);
	  }
	  finally
	  {
	    rawImage.dispose(true);
	  }
	  return pattern;
	}
}
