package app.draw.ops4;

/** Plays a Windows metafile only to measure it: bitmaps are passed on as their destination rectangles. */
public class MeasureOperator extends BasicOperator
{
	@Override
	public void playRecord(int function, int size)
	{
		if (function == 0x0F43 || function == 0x0B41)
		{
			reader.readInt32();
			if (function == 0x0F43)
			{
				reader.readInt16();
			}
			reader.readShorts(4);
			int destHeight = reader.readInt16();
			int destWidth = reader.readInt16();
			int yDest = reader.readInt16();
			int xDest = reader.readInt16();
			visitor.onMoveTo(new app.drawing3.RectangleF(xDest, yDest, destWidth, destHeight));
			return;
		}
		super.playRecord(function, size);
	}
}
