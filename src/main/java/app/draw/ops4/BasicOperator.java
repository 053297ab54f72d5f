package app.draw.ops4;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.encoding.CodePageEncoding;
import app.io2.ByteStream;

/** Plays the records of a Windows metafile (16-bit coordinates) onto the visitor. */
public class BasicOperator extends BaseOperator
{
	public ShortRecordReader reader;

	@Override
	public void execute()
	{
		ByteStream stream = metafile.stream;
		stream.seek(metafile.recordSize);
		reader = new ShortRecordReader(stream);
		// the object table has as many slots as the header names
		int slots = metafile.info == null ? 0 : metafile.info.count;
		for (int i = 0; i < slots; i++)
		{
			objects.addObject(null);
		}
		while (stream.getPosition() + 6L <= stream.getLength())
		{
			long start = stream.getPosition();
			long size = (reader.readUInt32() & 0xFFFFFFFFL) * 2L;
			int function = reader.readUInt16() & 0xFFFF;
			if (function == 0 || size < 6)
			{
				break;
			}
			playRecord(function, (int)size);
			stream.seek(start + size);
		}
	}

	public void playRecord(int function, int size)
	{
		ShortRecordReader reader = this.reader;
		switch (function)
		{
		case 0x0103:
			setMapMode(reader.readInt16());
			break;
		case 0x020B:
			context.setWindowOrigin(reader.readPoint());
			context.apply();
			break;
		case 0x020C:
			context.setWindowExtent(reader.readSize());
			context.apply();
			break;
		case 0x020D:
			setViewportOrigin(reader.readPoint());
			context.apply();
			break;
		case 0x020E:
			setViewportExtent(reader.readSize());
			break;
		case 0x0201:
			context.backgroundColor = reader.readColor();
			break;
		case 0x0102:
			context.bkMode = reader.readInt16();
			break;
		case 0x0106:
			context.polyFillMode = reader.readInt16();
			visitor.onSetMapMode(context.polyFillMode);
			break;
		case 0x0209:
			context.textColor = reader.readColor();
			break;
		case 0x012E:
			context.textAlign = reader.readInt16();
			break;
		case 0x001E:
			saveState();
			break;
		case 0x0127:
			restoreState();
			break;
		case 0x012D:
			selectObject(reader.readUInt16() & 0xFFFF);
			break;
		case 0x01F0:
			deleteObject(reader.readUInt16() & 0xFFFF);
			break;
		case 0x02FA:
		{
			PenObject pen = new PenObject();
			pen.style = reader.readUInt16() & 0xFFFF;
			pen.width = Math.max(reader.readInt16(), 1);
			reader.readInt16();
			pen.color = reader.readColor();
			pen.applyStyle();
			objects.addObject(pen);
			break;
		}
		case 0x02FC:
		{
			BrushObject brush = new BrushObject();
			brush.style = reader.readUInt16() & 0xFFFF;
			brush.color = reader.readColor();
			brush.hatchStyle = reader.readUInt16() & 0xFFFF;
			objects.addObject(brush);
			break;
		}
		case 0x02FB:
		{
			FontObject font = new FontObject();
			font.height = reader.readInt16();
			reader.readInt16();
			font.escapement = reader.readInt16();
			reader.readInt16();
			font.weight = reader.readInt16();
			font.italic = reader.readByte() != 0;
			font.underline = reader.readByte() != 0;
			font.strikeOut = reader.readByte() != 0;
			font.charset = reader.readByte() & 0xFF;
			reader.readBytes(4);
			font.faceName = reader.readString(32, CodePageEncoding.getDefault());
			font.initialize();
			objects.addObject(font);
			break;
		}
		case 0x0214:
			reader.readPoint().copyTo(position);
			visitor.onSetClip(false);
			break;
		case 0x0213:
		{
			FloatPoint p = reader.readPoint();
			visitor.onSetWindowExt(p.copy());
			p.copyTo(position);
			break;
		}
		case 0x0324:
			visitor.onLines(reader.readPointsCounted());
			break;
		case 0x0325:
			visitor.onPolygon(reader.readPointsCounted());
			break;
		case 0x0538:
			visitor.onPolyPolygon(reader.readPointsGroups());
			break;
		case 0x0418:
			visitor.onSetMatrix(reader.readMatrix());
			break;
		case 0x041B:
			visitor.onSetWindowOrg(reader.readMatrix());
			break;
		case 0x061C:
		{
			FloatSize corner = reader.readSize();
			visitor.onSetSize(reader.readMatrix(), corner);
			break;
		}
		case 0x0817:
		case 0x081A:
		case 0x0830:
		{
			FloatPoint end = reader.readPoint();
			FloatPoint beg = reader.readPoint();
			RectangleF oval = reader.readMatrix();
			if (function == 0x0817)
			{
				visitor.onSetViewportExt(oval, beg, end);
			}
			else if (function == 0x081A)
			{
				visitor.onArc(oval, beg, end);
			}
			else
			{
				visitor.onSetViewportOrg(oval, beg, end);
			}
			break;
		}
		case 0x0521:
		{
			int length = reader.readInt16();
			String text = reader.readString(length, CodePageEncoding.getDefault());
			if ((length & 1) != 0)
			{
				reader.readByte();
			}
			visitor.onDrawText(reader.readPoint(), text);
			break;
		}
		case 0x0A32:
		{
			FloatPoint origin = reader.readPoint();
			int length = reader.readInt16();
			int options = reader.readUInt16() & 0xFFFF;
			// ETO_OPAQUE or ETO_CLIPPED carry a rectangle
			if ((options & 6) != 0)
			{
				reader.readMatrix();
			}
			String text = reader.readString(length, CodePageEncoding.getDefault());
			visitor.onDrawText(origin, text);
			break;
		}
		case 0x0F43:
		case 0x0B41:
		{
			reader.readInt32();
			if (function == 0x0F43)
			{
				reader.readInt16();
			}
			int srcHeight = reader.readInt16();
			int srcWidth = reader.readInt16();
			int ySrc = reader.readInt16();
			int xSrc = reader.readInt16();
			int destHeight = reader.readInt16();
			int destWidth = reader.readInt16();
			int yDest = reader.readInt16();
			int xDest = reader.readInt16();
			// the rest of the record is the bitmap as BITMAPINFO and bits
			int remaining = size - (function == 0x0F43 ? 28 : 26);
			if (remaining <= 0)
			{
				visitor.onMoveTo(new RectangleF(xDest, yDest, destWidth, destHeight));
				break;
			}
			byte[] bits = app.imaging.DibReader.readPacked(reader, remaining);
			visitor.onStretchDib(new RectangleF(xSrc, ySrc, srcWidth, srcHeight), new RectangleF(xDest, yDest, destWidth, destHeight), bits);
			break;
		}
		}
	}
}
