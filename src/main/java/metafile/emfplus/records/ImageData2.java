/*
 * Bitmap image payload pairing an optional palette with rows of pixel bytes; equality, hashing and
 * size cover both parts, while both conversion methods throw instead of producing an image.
 */
package metafile.emfplus.records;

import app.drawing3.RasterImage;
import app.shape2.Shape;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.InvalidDataException;

public final class ImageData2 extends ImageData
{
	public PaletteData palette;
	
	public byte[][] pixelData;

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj) 
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if(!ObjectConverter.isInstanceOfType(obj, ImageData2.class))
		{
			return false;
		}

		ImageData2 item  = (ImageData2)obj;

		return (ValueConverter.objectsEqual(this.palette, item.palette)) &&
			(app.chart2.ArrayUtil.arrayEquals(this.pixelData, item.pixelData));
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() 
	{
		int num = (this.palette != null) ? this.palette.hashCode() : 0;
		int num2 = num * 397;
		int hashCode = (this.pixelData != null) ? SystemArray.createView(this.pixelData, 1, true).hashCode() : 0;
		return num2 ^ hashCode;
	}	

	/** {@inheritDoc} */
	@Override
	public int size()
	{
		int num = 0;

		if((this.palette) != null)
		{
			num += this.palette.size();
		}

		if((this.pixelData != null))
		{
			// pixelData counts the bytes held in every inner array.
			for (byte[] row : this.pixelData)
			{
				// Each row must be non-null; the result is the palette size plus the total row
				// bytes, e.g. an 8-entry palette and two 10-byte rows give 40 + 20 = 60.
				num += row.length;
			}
		}

		return num;
	}

	/** {@inheritDoc} */
	@Override
	public RasterImage toNativeData()
	{
		// Callers must obtain the image through another route; this method always throws
		// InvalidDataException.
		throw new InvalidDataException("Use EmfPlusBitmap.GetBitmap() instead of this.");
	}

	/** {@inheritDoc} */
	@Override
	public Shape toBitmap()
	{
		// toNativeData always throws, so the following throw null is never reached.
		toNativeData();
		throw null;
	}
}
