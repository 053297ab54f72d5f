package f.g.b.yf0.dib;

import app.io2.BinaryWriter;
import app.imaging.model.CopyableRecord;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/// The DibHeader class.
public abstract class DibHeader extends CopyableRecord
{
	/// The size of this header, in bytes.
	public long headerSize;
	/// The number of color planes.
	public int planes;
	/// The number of bits per pixel.
	public int reserved;

	public final void setPlanes(int value)
	{
		if ((value & 0xffff) != 1)
		{
			throw new ArgumentOutOfRangeException("value", "This value MUST be 0x0001");
		}

		planes = value;
	}

	public abstract void write(BinaryWriter writer);
}
