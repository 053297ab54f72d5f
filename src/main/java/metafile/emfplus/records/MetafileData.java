/*
 * Wraps an embedded metafile as raw bytes with a type and a declared size; toBitmap and
 * toNativeData load the bytes through MetafileImage, the latter returning the loaded shape's
 * outline. Equality and hashing cover type, declared size and byte contents.
 */
package metafile.emfplus.records;

import app.drawing3.RasterImage;
import app.graphics.enums.MetafileDataType;
import app.imaging.model.MetafileImage;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.shape2.Shape;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public class MetafileData extends ImageData
{
	/**
	 * A 32-bit unsigned integer that specifies the metafile data type.
	 */	
	public long type;
	
	/**
	 * A 32-bit unsigned integer that specifies the size, in bytes, of the metafile data.
	 */
	public long metafileDataSize;
	
	/**
	 * An array of bytes that contain the metafile data.
	 */
	public byte[] data;

	/** {@inheritDoc} */
	@Override
	public int size()
	{
		// Counts 8 bytes for the type and size fields plus the actual array length, not
		// metafileDataSize; a null array counts as just 8.
		return (data != null) ? (8 + data.length) : 8;
	}

	@Override
	public RasterImage toNativeData()
	{
		ByteStream stream = new MemoryStream(this.data);
		Shape image;
		try 
		{
			// Each call reloads from the bytes; the finally block closes the stream whether or not
			// loading succeeds.
			image = MetafileImage.load(stream);
		} 
		finally
		{
			stream.close();
		}
		return image.getOutline();
	}
	/** {@inheritDoc} */
	@Override
	public Shape toBitmap()
	{
		ByteStream stream = new MemoryStream(this.data);
		try
		{
			// Returns the loaded image directly, and the stream is closed after loading even when
			// load throws.
			return MetafileImage.load(stream);
		}
		finally
		{
			stream.close();
		}
	}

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
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}
		MetafileData metafileData = (MetafileData)obj;
		return ((this.type == metafileData.type) && (this.metafileDataSize == metafileData.metafileDataSize) && app.chart2.ArrayUtil.arrayEquals(this.data, metafileData.data));
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() 
	{
		int num = (int)this.type;
		int num2 = num * 397 ^ (int)this.metafileDataSize;
		int hashCode = ((this.data != null) ? SystemArray.wrap(this.data).hashCode() : 0);
		return num2 * 397 ^ hashCode;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() 
	{
		// Only the type and declared size are printed; the byte contents are left out.
		return StringUtils.format("[Type: {0}, MetafileDataSize: {1}]", EnumFormatter.formatEnum(MetafileDataType.class, this.type), this.metafileDataSize);
	}
}
