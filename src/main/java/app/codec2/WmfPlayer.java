/*
 * Plays the record stream of a Windows metafile onto a WmfCanvas. render creates a ViewCache
 * canvas and hands it to playRecords, which walks the records from metafile.streamLength. For each
 * record it reads the size and type into the shared header, and playRecord then dispatches on the
 * type. Each handler reads its parameters through the shared input reader and then updates the
 * drawing state, adds or frees object-table entries, or draws. Bitmap records go through
 * playBitmap, which chooses what to do by raster operation and reads the DIB with readBitmap.
 * playRecords clears the canvas field when it finishes.
 */
package app.codec2;

import android.graphics.Region;

import java.util.Arrays;

public class WmfPlayer extends BaseParser {
	/**
	 * Reader over the metafile stream, created anew by each playRecords call; every handler reads
	 * its parameters through it in the order they appear in the record.
	 */
	public DataReader2 input;
	public WmfCanvas canvas;
	/**
	 * Describes the record being played: byteIndex is its total size in bytes including the 6-byte
	 * header, bitIndex its type, and endPosition the stream offset just past it.
	 */
	public BitState header;
	/** Set to stop playing once a record could not be drawn. */
	public boolean cancelled;
	/** Raster operations are emulated on the bitmap instead of being dropped. */
	public boolean boundsMode;

	public WmfPlayer(Metafile metafile, RenderOptions options) {
		super(metafile, options);
	}

	@Override
	public final Brush render() throws Exception {
		WmfCanvas canvas = new ViewCache(metafile, false, options);
		try {
			playRecords(canvas);
			return canvas.context.layoutEngine.current;
		} finally {
			canvas.release();
		}
	}

	/**
	 * Returns false only for type 0, which makes playRecords stop; every other type returns true,
	 * including unknown types that are only logged. Handlers read parameters but never seek,
	 * because the caller repositions to endPosition afterwards.
	 */
	public boolean playRecord() throws Exception {
		int type = header.bitIndex;
		switch (type) {
		case 0: /* None */
			return false;
		case 30: /* WmfSaveDC */ {
			canvas.context.saveState();
			break;
		}
		case 295: /* WmfRestoreDC */ {
			canvas.context.restoreState();
			break;
		}
		// These records are consumed without effect; any parameters they carry are skipped by the
		// caller's seek to the record end.
		case 53: /* WmfRealizePalette */
		case 55: /* WmfSetPalEntries */
		case 313: /* WmfResizePalette */
		case 329: /* WmfSETLAYOUT */
		case 561: /* WmfSetMapperFlags */
		case 564: /* WmfSelectPalette */
		case 1078: /* WmfAnimatePalette */
		case 1574: /* WmfEscape */
		case 3379: /* WmfSetDibToDev */ {
			break;
		}
		case 258: /* WmfSetBkMode */ {
			getState().mapMode = input.readShort();
			break;
		}
		case 259: /* WmfSetMapMode */ {
			getState().viewport.setMapMode(input.readShort());
			break;
		}
		case 260: /* WmfSETROP2 */ {
			getState().drawMode = input.readShort() & 0xFFFF;
			break;
		}
		case 261: /* WmfSETRELABS */
		case 263: /* WmfSetStretchBltMode */ {
			break;
		}
		case 262: /* WmfSetPolyFillMode */ {
			getState().polyFill = input.readShort() & 0xFFFF;
			break;
		}
		case 264: /* WmfSetTextCharExtra */ {
			short charExtra = input.readShort();
			getState().bkMode = charExtra;
			break;
		}
		case 302: /* WmfSetTextAlign */ {
			getState().textAlign = input.readShort() & 0xFFFF;
			break;
		}
		case 521: /* WmfSetTextColor */ {
			getState().viewportOrigin = input.readColor();
			break;
		}
		case 522: /* WmfSetTextJustification */ {
			break;
		}
		case 523: /* WmfSetWindowOrg */ {
			getState().viewport.setWindowOrg(input.readPoint());
			break;
		}
		case 524: /* WmfSetWindowExt */ {
			getState().viewport.setWindowExt(input.readSize());
			break;
		}
		case 525: /* WmfSetViewportOrg */ {
			getState().viewport.setViewportOrg(input.readPoint());
			break;
		}
		case 526: /* WmfSetViewportExt */ {
			getState().viewport.setViewportExt(input.readSize());
			break;
		}
		case 527: /* WmfOffsetWindowOrg */ {
			NullLiteral viewport = getState().viewport;
			// The offset is read as a packed size and added to the current window origin, so
			// repeated offsets accumulate.
			long offset = input.readSize();
			viewport.setWindowOrg(ChartElement.sumPoints(viewport.windowOrg, offset));
			break;
		}
		case 529: /* WmfOffsetViewportOrg */ {
			NullLiteral viewport = getState().viewport;
			long offset = input.readSize();
			viewport.setViewportOrg(ChartElement.sumPoints(viewport.viewportOrg, offset));
			break;
		}
		case 1040: /* WmfScaleWindowExt */ {
			NullLiteral viewport = getState().viewport;
			viewport.setWindowExt(input.readScale().applyTo(viewport.windowExt));
			break;
		}
		case 1042: /* WmfScaleViewportExt */ {
			getState().viewport.scaleViewportExt(input.readScale());
			break;
		}
		case 531: /* WmfLineTo */ {
			long point = input.readPoint();
			canvas.lineTo(point);
			// The end point is stored in pendingValue after drawing, the same field MoveTo sets.
			getState().pendingValue = point;
			break;
		}
		case 532: /* WmfMoveTo */ {
			getState().pendingValue = input.readPoint();
			break;
		}
		case 544: /* WmfOffsetClipRgn */ {
			canvas.context.state.offsetClip(input.readSize());
			break;
		}
		case 1045: /* WmfExcludeClipRect */ {
			canvas.context.state.excludeClip(input.readRect());
			break;
		}
		case 1046: /* WmfIntersectClipRect */ {
			canvas.context.state.intersectClip(input.readRect());
			break;
		}
		case 1048: /* WmfEllipse */ {
			canvas.drawEllipse(input.readRect());
			break;
		}
		case 1051: /* WmfRectangle */ {
			canvas.drawRectangle(input.readRect());
			break;
		}
		case 1049: /* WmfFloodFill */ {
			options.logger.log(2, 3, "'{0}' record is not supported.", "WmfFloodFill");
			break;
		}
		case 1352: /* WmfExtFloodFill */ {
			options.logger.log(2, 3, "'{0}' record is not supported.", "WmfExtFloodFill");
			break;
		}
		case 1055: /* WmfSetPixel */ {
			Color2 color = input.readColor();
			long point = input.readPoint();
			canvas.setPixel(point, color);
			break;
		}
		case 301: /* WmfSelectObject */ {
			// Masking with 0xFFFF keeps indices above 32767 positive, e.g. a stored short of -1
			// becomes slot 65535.
			int objectIndex = input.readShort() & 0xFFFF;
			getState().selectObject(objectIndex);
			break;
		}
		case 804: /* WmfPolygon */ {
			canvas.drawPolygon(input.readPoints(input.readShort() & 0xFFFF));
			break;
		}
		case 805: /* WmfPolyline */ {
			canvas.drawPolyline(input.readPoints(input.readShort() & 0xFFFF));
			break;
		}
		case 1336: /* WmfPolyPolygon */ {
			int polygonCount = input.readShort() & 0xFFFF;
			long[][] polygons = new long[polygonCount][];
			// All point counts come before any points, so the counts must be read in full before
			// the per-polygon point arrays.
			int[] pointCounts = input.readShorts(polygonCount);
			for (int polygon = 0; polygon < polygonCount; polygon++) {
				polygons[polygon] = input.readPoints(pointCounts[polygon]);
			}
			canvas.drawPolyPolygon(polygons);
			break;
		}
		case 513: /* WmfSetBkColor */ {
			Color2 color = input.readColor();
			getState().currentPoint = color;
			break;
		}
		case 552: /* WmfFillRegion */ {
			int objectIndex = input.readShort() & 0xFFFF;
			int brushIndex = input.readShort() & 0xFFFF;
			// The cast assumes the slot holds a Placement; any other entry type throws
			// ClassCastException, which ends playback with an exception.
			Placement region = (Placement) getDeviceContext().getObject(objectIndex);
			canvas.fillRegion(region, null, getState().getBrushAt(brushIndex));
			break;
		}
		case 1065: /* WmfFrameRegion */ {
			int objectIndex = input.readShort() & 0xFFFF;
			int brushIndex = input.readShort() & 0xFFFF;
			// The height word is skipped, and only the width is paired with the brush to build the
			// frame.
			input.readShort(); // Height
			short width = input.readShort();
			ByteSource frame = new ByteSource(getState().getBrushAt(brushIndex), width);
			Placement region = (Placement) getDeviceContext().getObject(objectIndex);
			canvas.fillRegion(region, frame, null);
			break;
		}
		case 298: /* WmfInvertRegion */ {
			int objectIndex = input.readShort() & 0xFFFF;
			Placement region = (Placement) getDeviceContext().getObject(objectIndex);
			// A black ByteSource with 1.0 is passed in the frame position, the same argument slot
			// FrameRegion fills with brush and width.
			canvas.fillRegion(region, new ByteSource(Color2.Black, 1.0F), null);
			break;
		}
		case 299: /* WmfPaintRegion */ {
			int objectIndex = input.readShort() & 0xFFFF;
			Placement region = (Placement) getDeviceContext().getObject(objectIndex);
			canvas.fillRegion(region, null, getState().createBrushPattern());
			break;
		}
		case 300: /* WmfSelectClipRegion */ {
			int objectIndex = input.readShort() & 0xFFFF;
			Typed entry = getDeviceContext().getObject(objectIndex);

			// Unlike the other region records, an entry that is not a Placement is ignored here
			// instead of failing the cast.
			if (!(entry instanceof Placement)) {
				break;
			}
			Placement region = (Placement) entry;

			// The clip region is built as the union of the region's rectangles, starting from
			// empty; it is disposed in the finally block even if applyClip throws.
			CacheEntry clip = new CacheEntry();
			try {
				clip.region.setEmpty();
				for (int index = 0; index < region.rects.count; index++) {
					FloatRect rect = region.rects.get(index);
					clip.region.op(CacheEntry.toRect(rect), Region.Op.UNION);
				}
				canvas.context.state.canvas.applyClip(clip, 5);
			} finally {
				clip.dispose();
			}
			break;
		}
		case 247: /* WmfCreatePalette */ {
			// A table entry is added even though no palette data is read, so every create record
			// still takes up one entry.
			ImageParams imageParams = new ImageParams();
			getDeviceContext().addEntry(imageParams);
			break;
		}
		case 1313: /* WmfTextOut */ {
			int length = input.readShort() & 0xFFFF;
			String text = input.readString(length, getState().fontSpec.encoding);

			// the string is padded to an even number of bytes
			if (MathUtil2.isOdd(length)) {
				ByteStream2 source = input.source;
				source.setPosition(source.getPosition() + 1L);
			}
			drawText(input.readPoint(), text, null, null);
			break;
		}
		case 1564: /* WmfRoundRect */ {
			// The corner size comes before the rectangle in the record.
			long corner = input.readSize();
			FloatRect r = input.readRect();
			canvas.drawRoundRect(r, corner);
			break;
		}
		case 1565: /* WmfPATBLT */ {
			// The raster operation is read and ignored; the rectangle is always drawn with patBlt.
			input.readInt(); // raster operation
			FloatRect bounds = input.readRectWithSize();
			canvas.patBlt(bounds);
			break;
		}
		case 2096: /* WmfChord */ {
			long cy = input.readPoint();
			long cx = input.readPoint();
			FloatRect r = input.readRect();
			canvas.drawChord(r, cx, cy);
			break;
		}
		case 2368: /* WmfDibBitBlt */ {
			// recordSize counts the bytes after the 6-byte header. A total of exactly 12 words
			// selects the short form, which has a reserved word and leaves no bytes for a bitmap:
			// 18 parameter bytes minus (10 + 8) is 0.
			int recordSize = header.byteIndex - 6;
			boolean isExt = (recordSize + 6) / 2 != 12;

			int rop = input.readInt();
			// Source y is read before x, both as unsigned values; the source size is taken from
			// the destination, since this record has none of its own.
			float y = input.readShort() & 0xFFFF;
			float x = input.readShort() & 0xFFFF;
			int headerBytes;
			if (!isExt) {
				input.readShort(); // reserved
				headerBytes = 10;
			} else {
				headerBytes = 8;
			}
			FloatRect dest = input.readRectWithSize();
			FloatRect src = new FloatRect(x, y, dest.width, dest.height);

			playBitmap(rop, src, dest, isExt, recordSize - (headerBytes + 8), false);
			break;
		}
		case 2881: /* WmfDibStretchBlt */ {
			int recordSize = header.byteIndex - 6;
			// Here the short form is 14 words: rop 4, source rect 8, reserved 2 and destination 8
			// make 22 parameter bytes, so 22 - (14 + 8) leaves 0 bytes for a bitmap.
			boolean isExt = (recordSize + 6) / 2 != 14;

			int rop = input.readInt();
			FloatRect src = input.readRectWithSize();
			int headerBytes = 12;
			if (!isExt) {
				input.readShort(); // reserved
				headerBytes = 14;
			}
			FloatRect dest = input.readRectWithSize();

			playBitmap(rop, src, dest, isExt, recordSize - (headerBytes + 8), true);
			break;
		}
		case 3907: /* WmfStretchDib */ {
			int recordBytes = header.byteIndex - 6;
			int rop = input.readInt();
			input.readShort(); // color usage
			FloatRect src = input.readRectWithSize();
			FloatRect dest = input.readRectWithSize();

			// The 22 bytes skipped are rop 4, color usage 2 and two rectangles of 8 each; this
			// record always carries a DIB and is never palette-converted.
			playBitmap(rop, src, dest, true, recordBytes - 22, false);
			break;
		}
		case 2610: /* WmfExtTextOut */ {
			long pt = input.readPoint();
			int strLength = input.readShort() & 0xffff;
			short fuOptions = input.readShort();
			FloatRect r = FloatRect.EMPTY;
			// Flags 0x2 and 0x4 both mean a rectangle follows; 0x2 later fills the background and
			// 0x4 later clips to it.
			if ((fuOptions & 0x2) != 0 || (fuOptions & 0x4) != 0) {
				int[] rr = input.readShorts(4);
				r = FloatRect.fromLTRB(rr[0], rr[1], rr[2], rr[3]);
			}

			String text;
			// glyph indices instead of characters
			if ((fuOptions & 0x10) != 0) {
				// The glyph indices are read even when the font cannot map them, so the stream
				// stays aligned and the text just becomes empty.
				int[] glyphs = input.readUnsignedShorts(strLength);

				if (getState().getFont() == null
						|| getState().getFont().font == null
						|| getState().getFont().font.glyphMap == null) {
					text = "";
				} else {
					LevelTable level = getState().getFont().font.glyphMap;
					StringBuilder sb = new StringBuilder(glyphs.length);
					for (int glyph : glyphs) {
						sb.append(StreamUtil.toCharacter(level.getEntry(glyph).key));
					}

					text = sb.toString();
				}

			} else {
				text = input.readString(strLength, getState().fontSpec.encoding);
			}

			// An odd string length is followed by one padding byte.
			if (MathUtil2.isOdd(strLength)) {
				input.readByte();
			}

			LongArray dx = null;
			int icbAvail = 0;
			// The spacing array needs 2 bytes per character, or 4 with flag 0x2000 (x and y
			// deltas); e.g. 3 characters need 6 or 12 bytes. It is read only if that many bytes
			// remain before endPosition, otherwise dx stays null.
			if ((fuOptions & 0x2000) != 0) {
				icbAvail = strLength * 4;
			} else {
				icbAvail = strLength * 2;
			}
			int iLeftAval = (int) (header.endPosition - header.reader.source.getPosition());
			if (iLeftAval >= icbAvail) {
				dx = new LongArray(strLength);
				CharSource chars = new CharSource(text);

				while (chars.hasNext()) {
					int ch = chars.nextCodePoint();
					// With a multi-byte encoding one character covers several deltas, which are
					// summed; e.g. a 2-byte character adds two x deltas. Glyph indices take one
					// delta each.
					int num = ((fuOptions & 0x10) != 0) ? 1 : getState().fontSpec.encoding.getByteCount(ch);

					int dxy = 0;
					int dyy = 0;

					for (int j = 0; j < num; j++) {
						int delta = input.readShort();
						// Flag 0x80 negates each x delta; y deltas, read only with 0x2000, are
						// always negated.
						if ((fuOptions & 0x80) != 0) {
							delta = -delta;
						}
						dxy += delta;

						dyy += (fuOptions & 0x2000) != 0 ? -input.readShort() : 0;
					}

					// Each code point gets one packed entry holding its summed x and y advance.
					dx.add(FontUtils.packPoint(dxy, dyy));
				}
			}

			if ((fuOptions & 0x2) != 0) {
				canvas.fillBackground(r);
			}
			Bitmap2 clip = ((fuOptions & 0x4) != 0) ? Bitmap2.fromRect(r) : null;

			drawText(pt, text, dx, clip);
			break;
		}
		case 496: /* WmfDeleteObject */ {
			int objectIndex = input.readShort() & 0xFFFF;
			getDeviceContext().freeSlot(objectIndex);
			break;
		}
		case 505: /* WmfCreatePatternBrush */ {
			int recordBytes = header.byteIndex - 6;
			// The whole parameter area is stored as raw bytes without parsing.
			byte[] bitmap = input.readBytes(recordBytes);
			BinaryRecord record = new BinaryRecord(bitmap);
			getDeviceContext().addEntry(record);
			break;
		}
		case 322: /* WmfDibCreatePatternBrush */ {
			int recordBytes = header.byteIndex - 6;
			short style = input.readShort();
			input.readShort(); // color usage
			// bitmapLength is the parameter area minus the 4 bytes of style and color usage; the
			// position is saved so the DIB header can be reread when no conversion applies.
			int bitmapLength = recordBytes - 4;
			long start = input.source.getPosition();
			DibHeader dib = DibHeader.read(input);

			BinaryRecord brush;
			if (style == 3 && dib.bitCount == 1 && dib.getColorTableSize() == 8) {
				// The two palette entries are compared, and the outcome picks the order of the two
				// device color spaces. bitmapLength then drops 40 and the color table size before
				// the pixel bytes are written.
				Color2[] colors = StreamUtil.compareColors(input.readColor(), input.readColor())
						? new Color2[] { ColorSpaceStream.DEVICE_GRAY, ColorSpaceStream.DEVICE_RGB }
						: new Color2[] { ColorSpaceStream.DEVICE_RGB, ColorSpaceStream.DEVICE_GRAY };
				bitmapLength -= 40;
				byte[] bitmap = ImageProbe.writePaletteBmp(dib, colors, input, bitmapLength - dib.getColorTableSize());
				brush = new ColorSpaceStream(bitmap);
			} else {
				input.source.setPosition(start);
				byte[] bitmap = ImageProbe.rewriteBmp(input, bitmapLength);
				brush = new BinaryRecord(bitmap);
			}

			getDeviceContext().addEntry(brush);
			break;
		}
		case 762: /* WmfCreatePenIndirect */ {
			ImageParams pen = new ImageParams();
			pen.flags = input.readShort();
			short penWidth = input.readShort();
			// Widths below 1 are clamped, e.g. a width of 0 or -3 becomes 1.
			pen.scale = penWidth < 1 ? (short) 1 : penWidth;
			input.readShort(); // unused height
			pen.color = input.readColor();
			pen.normalizeFlags();
			getDeviceContext().addEntry(pen);
			break;
		}
		case 763: /* WmfCreateFontIndirect */ {
			FontStyle fontStyle = new FontStyle(false);
			fontStyle.height = input.readShort();
			fontStyle.width = input.readShort();
			fontStyle.escapement = input.readShort();
			input.readShort(); // orientation
			fontStyle.weight = input.readShort();
			fontStyle.italic = input.readBoolean();
			fontStyle.underline = input.readBoolean();
			fontStyle.strikeout = input.readBoolean();

			// The charset byte picks the text encoding; the four bytes after it are skipped, and
			// the 32-byte face name is decoded with that encoding.
			fontStyle.encoding = TextEncoding.forCodePage(input.readByte() & 0xff);

			input.readByte();
			input.readByte();
			input.readByte();
			input.readByte();

			byte[] raw = input.readBytes(32);
			fontStyle.setFontName(fontStyle.encoding.encode(raw));

			getDeviceContext().addEntry(fontStyle);
			break;
		}
		case 764: /* WmfCreateBrushIndirect */ {
			GdiBrush brush;

			short style = input.readShort();
			Color2 key = input.readColor();
			short hatch = input.readShort();

			// Style 0 makes a SolidBrush, 1 an EmptyResolver and 2 a RenderFactory from the hatch
			// and color; any other style falls back to a black SolidBrush.
			switch (style) {
			case 0: {
				brush = new SolidBrush(key);
				break;
			}
			case 1: {
				brush = new EmptyResolver();
				break;
			}
			case 2: {
				brush = new RenderFactory(hatch, key);
				break;
			}
			default: {
				brush = new SolidBrush(Color2.Black);
				break;
			}
			}

			getDeviceContext().addEntry(brush);
			break;
		}
		case 1791: /* WmfCreateRegion */ {
			Placement region = new Placement();
			DataReader2 i = input;
			try {
				// Any exception while parsing is swallowed, so a truncated region is still added
				// with the rectangles read so far and still takes its table entry.
				i.readShort(); // next in chain
				i.readShort(); // object type
				i.readInt(); // object count
				i.readShort(); // region size
				short scanCount = i.readShort();
				i.readShort(); // max scan

				region.bounds = i.readRect();
				ItemList2 rects = region.rects;
				// Existing rectangles are cleared before the scans are read.
				Arrays.fill(rects.items, 0, rects.count + 0, null);
				rects.count = 0;
				for (int scan = 0; scan < scanCount; scan++) {
					int numVectors = i.readShort() & 0xffff;
					int top = i.readShort() & 0xffff;
					int bottom = i.readShort() & 0xffff;

					// Each scan holds a count, top, bottom, count/2 left-right pairs and a
					// trailing count; e.g. top 10, bottom 20 and pair 5,15 give FloatRect(5, 10,
					// 10, 10).
					for (int pair = 0; pair < numVectors / 2; pair++) {
						int l = i.readShort() & 0xffff;
						int r = i.readShort() & 0xffff;

						region.rects.add(new FloatRect(l, top, r - l, bottom - top));
					}
					i.readShort(); // trailing count
				}
			} catch (Exception ignored) {
			}

			getDeviceContext().addEntry(region);
			break;
		}
		case 2071: /* WmfArc */ {
			long sa = input.readPoint();
			long ea = input.readPoint();
			FloatRect boundingRect = input.readRect();
			// The first point read is passed as the last argument, and the rectangle is used as
			// read, unlike Pie.
			canvas.drawArc(boundingRect, ea, sa);
			break;
		}
		case 2074: /* WmfPie */ {
			long sa = input.readPoint();
			long ea = input.readPoint();
			FloatRect boundingRect = input.readRect();
			// Pie normalizes the bounding rectangle before drawing; the point order matches Arc.
			boundingRect = MathUtil2.normalize(boundingRect);
			canvas.drawPie(boundingRect, ea, sa);
			break;
		}
		default: {
			options.logger.log(2, 3, "Record with '{0}' type is not supported.", type);
			break;
		}
		}
		return true;
	}

	/**
	 * The stream is rewound and the DIB rewritten as-is unless convert is set and the DIB is 1-bit
	 * with an 8-byte color table. In that case the two palette entries are replaced by two colors
	 * from the drawing state, in an order chosen by comparing the stored entries.
	 */
	public final byte[] readBitmap(int recordLength, boolean convert) throws Exception {
		long start = input.source.getPosition();

		DibHeader pbmi = DibHeader.read(input);

		if (!convert || (pbmi.bitCount != 1 || pbmi.getColorTableSize() != 8)) {
			input.source.setPosition(start);
			return ImageProbe.rewriteBmp(input, recordLength);
		}

		Color2[] pbmiColors;
		if (StreamUtil.compareColors(input.readColor(), input.readColor())) {
			pbmiColors = new Color2[2];
			MetafileRenderer4 renderer = canvas.context.state;
			pbmiColors[0] = renderer.viewportOrigin;
			pbmiColors[1] = renderer.getCurrentPoint();
		} else {
			pbmiColors = new Color2[] { canvas.context.state.getCurrentPoint(), canvas.context.state.viewportOrigin };
		}

		recordLength -= 40;
		recordLength -= pbmi.getColorTableSize();

		return ImageProbe.writePaletteBmp(pbmi, pbmiColors, input, recordLength);
	}

	public final ObjectTable2 getDeviceContext() {
		return canvas.context.styles;
	}

	public final MetafileRenderer4 getState() {
		return canvas.context.state;
	}

	public final void reportUnsupportedRop(int rop) {
		options.logger.log(2, 3, "{0} raster operation is not supported.", StreamUtil.toHex(rop));
		// Sets options.failed; the loop in playRecords stops only once both failed and cancelled
		// are set.
		options.failed = true;
	}

	public final void playBitmap(int rop, FloatRect src, FloatRect dest, boolean dib, int recordLength, boolean convert)
			throws Exception {
		// The five source-combining operations are emulated only in boundsMode and only for DIBs;
		// otherwise they are drawn as a plain bitmap and then reported. PATINVERT and 10485961 go
		// through patBlt and are reported. SRCCOPY with a DIB draws without a report, and without
		// one reports and returns. 11141161 does nothing, PATCOPY uses patBlt without a report,
		// and all others are reported.
		switch (rop) {
		case 4457256: // SRCERASE
		case 6684742: // SRCINVERT
		case 8913094: // SRCAND
		case 12255782: // MERGEPAINT
		case 15597702: // SRCPAINT
			if (boundsMode) {
				if (dib) {
					canvas.drawRasterBitmap(src, dest, readBitmap(recordLength, convert), rop);
					return;
				}
				reportUnsupportedRop(rop);
				return;
			}
			canvas.drawBitmap(src, dest, readBitmap(recordLength, convert));
			break;
		case 5898313: // PATINVERT
		case 10485961:
			canvas.patBlt(dest);
			break;
		case 13369376: // SRCCOPY
			if (dib) {
				canvas.drawBitmap(src, dest, readBitmap(recordLength, convert));
				return;
			}
			reportUnsupportedRop(rop);
			// falls through
		case 11141161:
			return;
		case 15728673: // PATCOPY
			canvas.patBlt(dest);
			return;
		default:
			break;
		}
		// operations drawn only approximately are reported as well
		reportUnsupportedRop(rop);
	}

	public final void drawText(long point, String str, LongArray dx, Bitmap2 clip) throws Exception {
		// The x and y scale factors come from the viewport transform. Unless the file is WMF and
		// the font width is 0, they are reduced to their signs, e.g. -2.5 becomes -1.
		float meterX = getState().viewport.getTransform().a;
		float meterY = getState().viewport.getTransform().d;

		if (!metafile.isWmf() || getState().fontSpec.width != 0) {
			meterX = MathUtil.sign(meterX);
			meterY = MathUtil.sign(meterY);
		}

		canvas.drawString(point, str, dx, 1, meterX, meterY, clip);
	}

	public final void playRecords(WmfCanvas canvas) throws Exception {
		this.canvas = canvas;
		try {
			ByteStream2 decoder = metafile.stream;
			// Records begin at the offset stored in streamLength.
			decoder.setPosition(metafile.streamLength);

			DataReader2 reader = this.input = new DataReader2(decoder);
			this.header = new BitState(reader);

			// At least 6 bytes must remain for the next record header.
			while (decoder.getPosition() < decoder.getLength() && (!options.failed || !cancelled)
					&& decoder.getPosition() + 6L <= decoder.getLength()) {
				BitState header = this.header;
				long start = header.reader.source.getPosition();
				// The size field counts 16-bit words, e.g. 5 words give byteIndex 10 and
				// endPosition start + 10.
				header.byteIndex = header.reader.readInt() * 2;
				header.bitIndex = header.reader.readShort() & 0xffff;
				header.endPosition = start + header.byteIndex;

				// Playback stops when the record would run past the stream, when its size is below
				// the 6-byte header, or when playRecord returns false.
				if (decoder.getPosition() + (this.header.byteIndex - 6) > decoder.getLength()
						|| this.header.byteIndex - 6 < 0 || !playRecord()) {
					return;
				}

				BitState current = this.header;
				// Seeking to the record end skips any parameters a handler left unread, keeping
				// the next header aligned.
				current.reader.source.setPosition(current.endPosition);
			}
		} finally {
			this.canvas = null;
		}
	}
}
