/*
 * Walks a metafile's record stream and turns each record into context changes, registered objects
 * or visitor calls. execute seeks past metafile.recordSize bytes, creates the shared RecordReader,
 * reads each record's type and size, and switches on the type. Handlers read their fields through
 * that reader: some update the drawing context, some add pen, brush, font or palette objects to
 * objects, and the rest pass geometry, text or bitmaps to the visitor. After every record the
 * stream is moved to record start plus declared size, so a handler that reads too few or too many
 * bytes does not shift later records. The inherited position field holds the current point;
 * helpers given flag bit 2 start from it and move it.
 */
package app.draw.ops4;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.draw.text.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.drawing3.Brush;
import app.encoding.TextBuilder;
import app.graphics.Matrix2;
import app.graphics.Pen;
import app.imaging.DibReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.regions.RegionReader;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import font.tables2.GlyphMap;

public class OperatorRunner extends BaseOperator
{
	/**
	 * Counts nesting: record 33 adds one and record 34 subtracts one; nothing in this class reads
	 * it.
	 */
	public int saveDepth;
	/**
	 * Assigned in execute; every helper below reads from it, so they may only run after execute
	 * has created it.
	 */
	public RecordReader reader;
	/**
	 * Set just before drawBitBlt, false by record 76 and true by record 77; when true, drawBitBlt
	 * reads a separate source width and height.
	 */
	private boolean stretchBlt;

	/**
	 * Reads one text entry: origin, character count, a skipped int, options, a skipped rectangle,
	 * another skipped int, then the characters. bounds is the enclosing record's rectangle and is
	 * used only for reversed text. A zero count returns before anything else is read and before
	 * the visitor is called.
	 */
	public final void readTextRecord(RectangleF bounds)
	{
		FloatPoint origin = reader.readPoint().copy();
		int charCount = reader.readInt32();
		if (charCount == 0)
		{
			return;
		}
		reader.readInt32();
		int options = reader.readInt32();
		reader.readMatrix();
		reader.readInt32();
		String text;
		// the record holds glyph indices that are mapped back to characters
		if ((options & 0x10) != 0)
		{
			int[] glyphIndices = reader.readShorts(charCount);
			// Without a font, font data or glyph map, the glyph indices are still consumed and an
			// empty string still reaches the visitor.
			if (context.getFont() != null && context.getFont().fontData != null && context.getFont().fontData.glyphMap != null)
			{
				GlyphMap glyphMap = context.getFont().fontData.glyphMap;
				TextBuilder builder = new TextBuilder(glyphIndices.length);
				for (int glyphIndex : glyphIndices)
				{
					// Each glyph index maps to one character, so the text length equals charCount.
					builder.append((char)app.chart2.ArrayUtil.charOfGlyph(glyphMap, glyphIndex));
				}
				text = builder.toString();
			}
			else
			{
				text = StringUtils.EMPTY;
			}
		}
		else
		{
			text = reader.readString(charCount);
		}
		// reversed text is shifted by the part that exceeds the bounds
		if ((options & 0x80) != 0)
		{
			text = BaseOperator.reverseText(text);
			// The origin moves left by the amount the measured width exceeds the bounds: width 120
			// with bounds 100 gives x - 20, while width 80 gives x + 20.
			FloatSize textSize = context.measureText(text).copy();
			origin.setX(origin.getX() - (textSize.width - bounds.width));
		}
		visitor.onPolyText(origin.copy(), text, null);
	}

	/**
	 * recordStart subtracts 8 because execute has already read the record's type and size ints,
	 * and bmiOffset is relative to the record start. Example: reader at 1008 gives recordStart
	 * 1000, and bmiOffset 32 seeks to 1032 before the bitmap is decoded. Style is fixed at 240 and
	 * usage at 0.
	 */
	public final void createPatternBrush()
	{
		BrushObject obj = new BrushObject();
		BinaryReader reader = this.reader;
		int recordStart = (int)reader.baseStream.getPosition() - 8;
		obj.id = reader.readInt32();
		obj.style = 240;
		obj.usage = 0;
		reader.readInt32();
		int bmiOffset = reader.readInt32();
		int bmiSize = reader.readInt32();
		reader.readInt32();
		int bitsSize = reader.readInt32();
		reader.baseStream.seek(recordStart + bmiOffset);
		obj.pattern = DibReader.read(reader, bmiSize, bitsSize);
		objects.add(obj);
	}

	/**
	 * Skips two ints, reads the rectangle count, skips one int, copies the bounding rectangle into
	 * region.matrix, then appends count rectangles to region.matrices after clearing it.
	 */
	public final DocumentState readRegion()
	{
		DocumentState region = new DocumentState();
		RecordReader reader = this.reader;
		reader.readInt32();
		reader.readInt32();
		int count = reader.readInt32();
		reader.readInt32();
		reader.readMatrix().copyTo(region.matrix);
		region.matrices.clear();
		for (int i = 0; i < count; i++)
		{
			region.matrices.addItem(reader.readMatrix().copy());
		}
		return region;
	}

	/**
	 * Reads x numerator, x denominator, y numerator and y denominator, then multiplies each extent
	 * side by its ratio. Example: width 200 with 3/4 gives 150. A zero numerator throws
	 * InvalidOperationException before any arithmetic.
	 */
	public final FloatSize scaleExtent(FloatSize extent)
	{
		int xNum = reader.readInt32();
		int xDenom = reader.readInt32();
		int yNum = reader.readInt32();
		int yDenom = reader.readInt32();
		if (xNum == 0 || yNum == 0)
		{
			throw new InvalidOperationException("Invalid scale values.");
		}
		return new FloatSize(extent.width * xNum / xDenom, extent.height * yNum / yDenom);
	}

	/**
	 * Reads an ignored rectangle, the count, count points (16-bit when flag bit 0 is set, else
	 * 32-bit), then count type bytes. A pass handles at most one move, one line point and one
	 * bezier from the current index. A pass that consumes nothing ends the method, so the do-while
	 * cannot repeat the same index.
	 */
	public final void drawPolyDraw(int flags)
	{
		reader.readMatrix();
		int count = reader.readInt32();
		if (count <= 0)
		{
			return;
		}
		FloatPoint[] points;
		if (hasFlag(flags))
		{
			points = reader.readPointsShort(count);
		}
		else
		{
			points = reader.readPointsInt(count);
		}
		int[] types = reader.readUnsignedBytes(count);
		int index = 0;
		do
		{
			int start = index;
			// type 6 only moves the current position
			if ((types[index] & 6) == 6)
			{
				points[index].copy().copyTo(position);
				index++;
			}
			// bit 1 of a type closes the figure; further figures may follow
			if (index < count && (types[index] & 2) == 2)
			{
				visitor.onSetWindowExt(points[index].copy());
				points[index].copy().copyTo(position);
				// continue in a do-while jumps to the index < count test, so the bezier check is
				// skipped for this pass and handled in the next.
				if ((types[index] & 1) == 1)
				{
					index++;
					continue;
				}
				index++;
			}
			// a bezier runs from the current position through the next three points
			if (index < count && (types[index] & 4) == 4)
			{
				// A bezier needs three points at index, index+1 and index+2; with fewer left, the
				// whole drawing stops.
				if (index + 2 >= count)
				{
					return;
				}
				// The four-point array is the current position plus the next three points; its
				// last point becomes the current position. Example: index 1, count 5 uses points
				// 1, 2, 3 and leaves index at 4.
				FloatPoint[] bezier = (FloatPoint[])SystemArray.unboxing(SystemArray.createInstance(ObjectConverter.typeOf(FloatPoint.class), 4));
				position.copyTo(bezier[0]);
				points[index].copyTo(bezier[1]);
				int next = index + 1;
				points[next].copyTo(bezier[2]);
				index = next + 1;
				points[index].copyTo(bezier[3]);
				visitor.onPolyline(bezier);
				points[index].copy().copyTo(position);
				if ((types[index] & 1) == 1)
				{
					index++;
					continue;
				}
				index++;
			}
			if (index == start)
			{
				return;
			}
		} while (index < count);
	}

	/**
	 * Records are read as long as the stream has at least 8 bytes left for a type and a size; a
	 * shorter trailing fragment ends the loop.
	 */
	@Override
	public void execute()
	{
		ByteStream stream = metafile.stream;
		stream.seek(metafile.recordSize);
		reader = new RecordReader(stream);

		while ((stream.getPosition() < stream.getLength()) && (stream.getPosition() + 8L <= stream.getLength()))
		{
			boolean cont = true;
			// Kept so the seek after the switch can land at recPos + size, however much the
			// handler read.
			int recPos = (int)stream.getPosition();
			int type = reader.readInt32();
			int size = reader.readInt32();

			switch (type)
			{
			// Types 0 and 14 clear cont, which breaks out before the end-of-record seek.
			case 0:
			case 14:
				cont = false;
				break;
			case 2:
				draw0015(0);
				break;
			case 3:
				draw0055(0);
				break;
			case 4:
				draw0006(0);
				break;
			case 5:
				draw0015(2);
				break;
			case 6:
				draw0006(2);
				break;
			case 7:
				draw0010(0);
				break;
			case 8:
				draw0056(0);
				break;
			case 9:
			{
				// After every window or viewport origin or extent change, context.apply is called
				// here, except for type 11, which only calls setViewportExtent.
				FloatSize extent = reader.readSize().copy();
				context.setWindowExtent(extent.copy());
				context.apply();
				break;
			}
			case 10:
			{
				FloatPoint origin = reader.readPoint().copy();
				context.setWindowOrigin(origin.copy());
				context.apply();
				break;
			}
			case 11:
				setViewportExtent(reader.readSize().copy());
				break;
			case 12:
				setViewportOrigin(reader.readPoint().copy().copy());
				context.apply();
				break;
			case 15:
			{
				FloatPoint p = reader.readPoint().copy();
				Color2 color = reader.readColor();
				visitor.onSetTextColor(p.copy(), color);
				break;
			}
			case 17:
				setMapMode(reader.readInt32());
				break;
			case 18:
			{
				int mode = reader.readInt32();
				context.bkMode = mode;
				break;
			}
			case 19:
				context.polyFillMode = reader.readInt32();
				visitor.onSetMapMode(context.polyFillMode);
				break;
			case 20:
			{
				int rop2 = (int)reader.readUInt32();
				// rop2Cache is cleared only when the value actually changes, so a repeated
				// identical record keeps the cache.
				if (rop2 != context.rop2)
				{
					context.rop2 = rop2;
					context.rop2Cache = null;
				}
				break;
			}
			// Types 21 and 98 consume one int and otherwise do nothing.
			case 21:
				reader.readInt32();
				break;
			case 22:
			{
				int textAlign = reader.readInt32();
				context.textAlign = textAlign;
				break;
			}
			case 24:
			{
				Color2 color = reader.readColor();
				context.textColor = color;
				break;
			}
			case 25:
			{
				Color2 color = reader.readColor();
				context.backgroundColor = color;
				break;
			}
			case 26:
				offsetClip(reader.readSize().copy());
				break;
			case 27:
				reader.readPoint().copy().copy().copyTo(position);
				visitor.onSetClip(false);
				break;
			case 28:
				context.clipRegion = null;
				break;
			case 29:
			{
				RectangleF rect = reader.readMatrix().copy();
				visitor.onBeginPath(transformRect(rect.copy()).copy());
				break;
			}
			case 30:
			{
				RectangleF rect = reader.readMatrix().copy();
				visitor.onEndPath(transformRect(rect.copy()).copy());
				break;
			}
			case 31:
				// Types 31 and 32 scale the current viewport or window extent by ratios read from
				// the record, via scaleExtent.
				applyViewportExtent(scaleExtent(context.viewport.getExtent().copy()).copy().copy());
				context.apply();
				break;
			case 32:
			{
				FloatSize scaled = scaleExtent(context.window.getExtent().copy());
				FloatSize extent = scaled.copy();
				context.setWindowExtent(extent.copy());
				context.apply();
				break;
			}
			case 33:
				// Types 33 and 34 pair saveState and restoreState, with saveDepth tracking how
				// many saves are open.
				saveState();
				saveDepth++;
				break;
			case 34:
				saveDepth--;
				restoreState();
				break;
			case 35:
			{
				Matrix2 matrix = reader.readRectF();
				context.worldTransform = matrix;
				visitor.onStrokePath();
				break;
			}
			case 36:
			{
				Matrix2 matrix = reader.readRectF();
				int mode = reader.readInt32();
				// Mode 1 installs a new Matrix2, modes 2 and 3 multiply with order argument 0 or
				// 1, and mode 4 replaces the transform. Any other mode leaves it unchanged, but
				// onStrokePath is still called.
				switch (mode)
				{
				case 1:
					context.worldTransform = new Matrix2();
					break;
				case 2:
					context.worldTransform.multiply(matrix, 0);
					break;
				case 3:
					context.worldTransform.multiply(matrix, 1);
					break;
				case 4:
					context.worldTransform = matrix;
					break;
				}
				visitor.onStrokePath();
				break;
			}
			case 37:
				selectObject(reader.readInt32());
				break;
			case 38:
			{
				PenObject obj = new PenObject();
				obj.id = reader.readInt32();
				obj.style = reader.readInt32();
				// The width goes through ValueConverter.max with 1, and the following int is
				// skipped before the color.
				obj.width = ValueConverter.max(reader.readInt32(), 1);
				reader.readInt32();
				obj.color = reader.readColor();
				obj.applyStyle();
				objects.add(obj);
				break;
			}
			case 39:
			{
				BrushObject obj = new BrushObject();
				obj.id = reader.readInt32();
				obj.style = (int)reader.readUInt32();
				obj.color = reader.readColor();
				obj.hatchStyle = reader.readInt32();
				objects.add(obj);
				break;
			}
			case 40:
				deleteObject(reader.readInt32());
				break;
			case 42:
			{
				RectangleF rect = reader.readMatrix().copy();
				RectangleF bounds = new RectangleF(rect.x, rect.y, rect.width,
						rect.height);
				visitor.onSetMatrix(bounds.copy());
				break;
			}
			case 43:
			{
				RectangleF rect = reader.readMatrix().copy();
				visitor.onSetWindowOrg(rect.copy());
				break;
			}
			case 44:
			{
				RectangleF rect = reader.readMatrix().copy();
				FloatSize corner = reader.readSize().copy();
				visitor.onSetSize(rect.copy(), corner.copy());
				break;
			}
			case 45:
				drawArcRecord(0);
				break;
			case 46:
			{
				RectangleF oval = reader.readMatrix().copy();
				FloatPoint beg = reader.readPoint().copy();
				FloatPoint end = reader.readPoint().copy();
				visitor.onSetViewportOrg(oval.copy(), beg.copy(), end.copy());
				break;
			}
			case 47:
			{
				RectangleF oval = reader.readMatrix().copy();
				FloatPoint beg = reader.readPoint().copy();
				FloatPoint end = reader.readPoint().copy();
				visitor.onArc(oval.copy(), beg.copy(), end.copy());
				break;
			}
			case 49:
			{
				PaletteObject obj = new PaletteObject();
				BinaryReader binaryReader = reader;
				obj.id = binaryReader.readInt32();
				binaryReader.readInt16();
				// Math.max clamps a negative count to 0, so the palette is empty rather than the
				// array allocation failing; each entry comes from one int.
				short count = (short)Math.max(binaryReader.readInt16(), 0);
				obj.entries = new PaletteEntry[count];
				for (int i = 0; i < count; i++)
					obj.entries[i] = new PaletteEntry(binaryReader.readInt32());
				objects.add(obj);
				break;
			}
			case 54:
			{
				FloatPoint p = reader.readPoint().copy();
				visitor.onSetWindowExt(p.copy());
				p.copy().copyTo(position);
				break;
			}
			case 55:
				drawArcRecord(2);
				break;
			case 56:
				drawPolyDraw(0);
				break;
			case 59:
				visitor.onStartPath();
				break;
			case 60:
				visitor.onFillPath();
				break;
			case 61:
				visitor.onRestorePending();
				break;
			case 62:
				visitor.onSaveState();
				break;
			case 63:
				visitor.onEndDocument();
				break;
			case 64:
				visitor.onRestoreState();
				break;
			case 67:
			{
				int mode = reader.readInt32();
				visitor.onSelectObject(mode);
				break;
			}
			case 71:
			{
				// Types 71 to 74 each skip a rectangle and an int before readRegion. 71 fills with
				// the brush at an index, 72 outlines with a pen built from a brush index and
				// width, 73 uses a black pen of width 1, and 74 uses the current brush.
				reader.readMatrix();
				reader.readInt32();
				int brushIndex = reader.readInt32();
				DocumentState region = readRegion();
				visitor.onCreateObject(region, null, context.getBrushAt(brushIndex));
				break;
			}
			case 72:
			{
				reader.readMatrix();
				reader.readInt32();
				int brushIndex = reader.readInt32();
				int width = reader.readInt32();
				reader.readInt32();
				Pen pen = new Pen(context.getBrushAt(brushIndex), width);
				DocumentState region = readRegion();
				visitor.onCreateObject(region, pen, null);
				break;
			}
			case 73:
			{
				reader.readMatrix();
				reader.readInt32();
				DocumentState region = readRegion();
				visitor.onCreateObject(region, new Pen(Color2.Black.toFill(), 1.0F), null);
				break;
			}
			case 74:
			{
				reader.readMatrix();
				reader.readInt32();
				DocumentState region = readRegion();
				visitor.onCreateObject(region, null, context.getCurrentBrush());
				break;
			}
			case 75:
			{
				// onRestoreDc is called before the record is read.
				visitor.onRestoreDc();
				int dataSize = reader.readInt32();
				int mode = reader.readInt32();
				if (mode != 5)
				{
					// For modes 1 to 4 the read region is combined into the current clip by
					// intersect, union, xor or exclude. The finally block disposes the read region
					// even if combining throws. Any other mode except 5 reads and disposes a
					// region without changing the clip.
					Brush region = RegionReader.read(reader);
					try
					{
						switch (mode)
						{
						case 1:
							context.getClipRegion().intersect(region);
							break;
						case 2:
							context.getClipRegion().union(region);
							break;
						case 3:
							context.getClipRegion().xor(region);
							break;
						case 4:
							context.getClipRegion().exclude(region);
							break;
						case 5:
							context.clipRegion = region;
							break;
						}
					}
					finally
					{
						region.dispose();
					}
					break;
				}
				// Mode 5 replaces the clip: a region is read only when dataSize is nonzero,
				// otherwise the clip becomes null.
				Brush region = null;
				if (dataSize != 0)
				{
					region = RegionReader.read(reader);
				}
				context.clipRegion = region;
				break;
			}
			case 76:
				stretchBlt = false;
				drawBitBlt();
				break;
			case 77:
				stretchBlt = true;
				drawBitBlt();
				break;
			case 81:
			{
				reader.readMatrix();
				int xDest = reader.readInt32();
				int yDest = reader.readInt32();
				int xSrc = reader.readInt32();
				int ySrc = reader.readInt32();
				int srcWidth = reader.readInt32();
				int srcHeight = reader.readInt32();
				reader.readInt32();
				int bmiSize = reader.readInt32();
				reader.readInt32();
				int bitsSize = reader.readInt32();
				reader.readInt32();
				reader.readInt32();
				int destWidth = reader.readInt32();
				int destHeight = reader.readInt32();
				RectangleF dest = new RectangleF(xDest, yDest, destWidth, destHeight);
				// With no bitmap bits, only onMoveTo receives the destination rectangle and no
				// bitmap is decoded.
				if (bitsSize == 0)
				{
					visitor.onMoveTo(dest.copy());
					break;
				}
				byte[] bits = DibReader.read(reader, bmiSize, bitsSize);
				RectangleF src = new RectangleF(xSrc, ySrc, srcWidth, srcHeight);
				visitor.onStretchDib(src.copy(), dest.copy(), bits);
				break;
			}
			case 82:
			{
				FontObject obj = new FontObject();
				obj.id = reader.readInt32();
				obj.height = reader.readInt32();
				reader.readInt32();
				obj.escapement = reader.readInt32();
				reader.readInt32();
				obj.weight = reader.readInt32();
				obj.italic = reader.readBoolean();
				obj.underline = reader.readBoolean();
				obj.strikeOut = reader.readBoolean();
				// The mask gives a value from 0 to 255: byte -52 becomes 204.
				obj.charset = reader.readByte() & 0xff;
				reader.readByte();
				reader.readByte();
				reader.readByte();
				reader.readByte();
				// The face name is read as 32 characters and cut at the first null by trimAtNull.
				obj.faceName = ValueConverter.trimAtNull(reader.readString(32));
				obj.initialize();
				objects.add(obj);
				break;
			}
			case 83:
				drawExtTextOut();
				break;
			case 84:
				drawExtTextOut();
				break;
			case 85:
				draw0015(1);
				break;
			case 86:
				draw0055(1);
				break;
			case 87:
				draw0006(1);
				break;
			case 88:
				draw0015(3);
				break;
			case 89:
				draw0006(3);
				break;
			case 90:
				draw0010(1);
				break;
			case 91:
				draw0056(1);
				break;
			case 92:
				drawPolyDraw(1);
				break;
			case 93:
				createPatternBrush();
				break;
			case 94:
				createPatternBrush();
				break;
			case 95:
			{
				PenObject obj = new PenObject();
				obj.id = reader.readInt32();
				reader.readInt32();
				int bmiSize = reader.readInt32();
				reader.readInt32();
				int bitsSize = reader.readInt32();
				obj.style = (int)reader.readUInt32();
				obj.width = ValueConverter.max(reader.readInt32(), 1);
				int brushStyle = (int)reader.readUInt32();
				// Only brush styles 0 and 2 carry a color; other styles skip that int.
				if (brushStyle != 0 && brushStyle != 2)
				{
					reader.readInt32();
				}
				else
				{
					obj.color = reader.readColor();
				}
				obj.hatchStyle = reader.readInt32();
				// Bit 2 sets brushType 2. Style 6 also has bit 2 set, so it first gets 2 and is
				// then overwritten to 3 below.
				if ((brushStyle & 2) == 2)
				{
					obj.brushType = 2;
				}
				reader.skipStyleEntries();
				// The pattern bitmap is read only for style 6, after the style entries and one
				// more skipped int.
				if (brushStyle == 6)
				{
					obj.brushType = 3;
					reader.readInt32();
					obj.pattern = DibReader.read(reader, bmiSize, bitsSize);
				}
				obj.applyStyle();
				objects.add(obj);
				break;
			}
			case 96:
				drawPolyTextOut();
				break;
			case 97:
				drawPolyTextOut();
				break;
			case 98:
				reader.readInt32();
				break;
			default:
				break;
			}

			if (!cont)
				break;

			// Realigns to the declared record end so that handlers skipping trailing fields, or
			// returning early, do not shift the next record.
			long pos = stream.getPosition();
			long target = recPos + size;

			if (pos != target)
				stream.seek(target);
		}
	}

	/**
	 * Reads a rectangle and two points and passes them to onSetViewportExt. Flag bit 2 makes the
	 * end point the new current position; type 45 passes 0 and type 55 passes 2.
	 */
	public final void drawArcRecord(int flags)
	{
		RectangleF oval = reader.readMatrix().copy();
		FloatPoint beg = reader.readPoint().copy();
		FloatPoint end = reader.readPoint().copy();
		visitor.onSetViewportExt(oval.copy(), beg.copy(), end.copy());
		if ((flags & 2) == 2)
		{
			end.copy().copyTo(position);
		}
	}

	/**
	 * Flag bit 0 selects 16-bit points and bit 2 prepends the current position. An empty point
	 * list returns without a visitor call.
	 */
	public final void draw0006(int padding)
	{
		RecordReader reader = this.reader;
		reader.readMatrix();

		FloatPoint[] points = hasFlag(padding)
			? reader.readPointsShortCounted()
			: reader.readPointsIntCounted();

		if (points.length < 1)
			return;
		if ((padding & 2) == 2)
		{
			FloatPoint[] arr = prependPoint(points);
			visitor.onPolygon(arr);
			// The last point of the prepended array becomes the current position for the next
			// record that uses it.
			arr[arr.length - 1].copy().copyTo(position);
		}
		else
		{
			visitor.onPolygon(points);
		}
	}

	/**
	 * Returns an array one longer than arr: slot 0 receives a copy of position, and slots 1 onward
	 * hold arr's elements. Example: 3 points give 4.
	 */
	public final FloatPoint[] prependPoint(FloatPoint[] arr)
	{
		FloatPoint[] first = (FloatPoint[])SystemArray.unboxing(SystemArray.createInstance(ObjectConverter.typeOf(FloatPoint.class), arr.length + 1));
		position.copyTo(first[0]);
		System.arraycopy(arr, 0, first, 1, arr.length);
		return first;
	}

	/**
	 * Same reading and position handling as draw0006, but the points go to onPolyline.
	 */
	public final void draw0015(int padding)
	{
		RecordReader reader = this.reader;
		reader.readMatrix();

		FloatPoint[] points = hasFlag(padding)
			? reader.readPointsShortCounted()
			: reader.readPointsIntCounted();

		if (points.length < 1)
			return;
		if ((padding & 2) == 2)
		{
			FloatPoint[] arr = prependPoint(points);
			visitor.onPolyline(arr);
			arr[arr.length - 1].copy().copyTo(position);
		}
		else
		{
			visitor.onPolyline(points);
		}
	}

	/**
	 * Bit 0 selects 16-bit point reads: 1 and 3 give true, 0 and 2 give false.
	 */
	public static boolean hasFlag(int flags)
	{
		return (flags & 0x01) == 0x01;
	}

	/**
	 * Reads destination, raster operation, source origin, source transform and back color, then
	 * the bitmap header and bits sizes.
	 */
	private void drawBitBlt()
	{
		reader.readMatrix();
		int xDest = reader.readInt32();
		int yDest = reader.readInt32();
		int destWidth = reader.readInt32();
		int destHeight = reader.readInt32();
		int rop = reader.readInt32();
		int xSrc = reader.readInt32();
		int ySrc = reader.readInt32();
		Matrix2 srcTransform = reader.readRectF();
		Color2 srcBackColor = reader.readColor();
		reader.readInt32();
		reader.readInt32();
		int bmiSize = reader.readInt32();
		reader.readInt32();
		int bitsSize = reader.readInt32();
		RectangleF dest = new RectangleF(xDest, yDest, destWidth, destHeight);
		// without bitmap bits only the raster operation is applied
		if (bitsSize == 0)
		{
			// Without bits, rop 5898313 sets the inherited patternInvert flag, rops 13369376 and
			// 15728673 send the destination to onMoveTo, and any other rop does nothing.
			if (rop != 5898313)
			{
				if (rop == 13369376 || rop == 15728673)
				{
					visitor.onMoveTo(dest.copy());
				}
			}
			else
			{
				patternInvert = true;
			}
			return;
		}
		int srcWidth = destWidth;
		int srcHeight = destHeight;
		// Source size defaults to the destination size; only record 77 reads a separate source
		// width and height.
		if (stretchBlt)
		{
			srcWidth = reader.readInt32();
			srcHeight = reader.readInt32();
		}
		byte[] bits = DibReader.read(reader, bmiSize, bitsSize);
		// A decoded bitmap with no bytes is not drawn.
		if (bits.length == 0)
		{
			return;
		}
		RectangleF src = new RectangleF(xSrc, ySrc, srcWidth, srcHeight);
		visitor.onDrawBitmap(src.copy(), dest.copy(), srcTransform, srcBackColor, rop, bits);
	}

	/**
	 * Unlike draw0006 and draw0015, an empty point list is still passed to onLines, and the
	 * current position is never changed.
	 */
	public final void draw0055(int padding)
	{
		RecordReader reader = this.reader;
		reader.readMatrix();

		FloatPoint[] arr = hasFlag(padding) ? reader.readPointsShortCounted() : reader.readPointsIntCounted();

		visitor.onLines(arr);
	}

	/**
	 * Flag bit 0 picks 16-bit or 32-bit point groups, which go to onPolyPolygon.
	 */
	public final void draw0056(int padding)
	{
		RecordReader reader = this.reader;
		reader.readMatrix();

		if (hasFlag(padding))
		{
			visitor.onPolyPolygon(reader.readPointsShortGroups());
		}
		else
		{
			visitor.onPolyPolygon(reader.readPointsIntGroups());
		}
	}

	/**
	 * Skips an int and two floats after the bounds, then reads one text entry that uses those
	 * bounds.
	 */
	public final void drawExtTextOut()
	{
		RectangleF bounds = reader.readMatrix().copy();
		reader.readInt32();
		reader.readFloat();
		reader.readFloat();
		readTextRecord(bounds.copy());
	}

	/**
	 * After the same header as drawExtTextOut, reads count text entries, each given its own copy
	 * of the shared bounds.
	 */
	public final void drawPolyTextOut()
	{
		RectangleF bounds = reader.readMatrix().copy();
		reader.readInt32();
		reader.readFloat();
		reader.readFloat();
		int count = reader.readInt32();
		for (int i = 0; i < count; i++)
		{
			readTextRecord(bounds.copy());
		}
	}

	/**
	 * Reads point groups with the width chosen by flag bit 0 and passes them to onPolyPolylines
	 * without an empty check.
	 */
	public final void draw0010(int padding)
	{
		RecordReader reader = this.reader;
		reader.readMatrix();

		FloatPoint[][] polyPoints = hasFlag(padding)
			? reader.readPointsShortGroups()
			: reader.readPointsIntGroups();

		visitor.onPolyPolylines(polyPoints);
	}
}
