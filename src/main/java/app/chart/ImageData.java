/*
 * Wraps image bytes. writeBytes passes them through ImageTypes.loadImage and keeps the resulting
 * data in raw, its CellsUtils.md5Digest in pixels, and the flags and bounds the loader reports.
 * readRemaining encodes raw again through a BitmapImage whose scale is frameCount.
 */
package app.chart;

import app.io2.MemoryStream;

public class ImageData extends BinaryStream
{
	public byte flags;
	public byte[] raw;
	public byte[] pixels;
	public int frameCount = 1;
	
	@Override
	public byte readByte()
	{
		return -1;
	}
	
	@Override
	public void seek(int amount)
	{
		// seek does not move anything; it stores the amount as frameCount, and readUnsigned adds
		// to that count.
		frameCount = amount;
	}
	
	@Override
	public byte[] toByteArray()
	{
		return pixels;
	}
	
	@Override
	public void writeBytes(byte[] data, int off, int len, String name) throws Exception
	{
		// Null data leaves raw as it was and makes pixels a zero-filled 16-byte array.
		if(data == null)
		{
			pixels = new byte[0x10];
			return;
		}
		MemoryStream in = new MemoryStream(data, true);
		try
		{
			int[] arr = new int[5];
			byte[] buf2 = ImageTypes.loadImage(name, in, off, len, arr);
			// If the loader returns a converted buffer, that buffer replaces the input for both
			// the digest and raw.
			if(buf2 != null)
				data = buf2;
			flags = (byte) arr[0];
			int pos = arr[1];
			int limit = arr[2];
			pixels = CellsUtils.md5Digest(data);
			raw = data;
			capacity = arr[3];
			this.limit = limit;
			position = pos;
		}
		finally
		{
			in.close();
		}
	}
	
	@Override
	public int readUnsigned(int x)
	{
		frameCount += x;
		return frameCount;
	}
	
	@Override
	public byte[] readAll()
	{
		return raw;
	}
	
	@Override
	public int available()
	{
		return frameCount;
	}
	
	@Override
	public int readInt()
	{
		return flags & 0xFF;
	}
	
	@Override
	public boolean isEof()
	{
		return false;
	}
	
	@Override
	public byte[] readRemaining() throws Exception
	{
		BitmapImage buf = new BitmapImage();
		buf.writeBytes(raw, capacity, capacity, null);
		buf.head.scale = frameCount;
		return buf.readRemaining();
	}
	
	public ImageData()
	{
		capacity = 0x60;
	}
}
