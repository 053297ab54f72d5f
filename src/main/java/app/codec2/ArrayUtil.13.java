package app.codec2;

import app.layout.AbstractDocumentBuilder;
import app.layout.AbstractDocxWriter;
import app.layout.AlignmentEnum;
import app.layout.AlignmentEnum2;
import app.layout.AnnotationMarker;
import app.layout.AttributeReader;
import app.layout.AttributeSet4;
import app.layout.AttributeWriter2;
import app.layout.CodePages;
import app.layout.ColorModeEnum;
import app.layout.DmlShape;
import app.layout.DocxWriter;
import app.layout.EnumTables;
import app.layout.ExtLstWriter;
import app.layout.FillTransform;
import app.layout.FixedPoint;
import app.layout.FormatUtil;
import app.layout.GeomEntry;
import app.layout.GroupShape2;
import app.layout.ImageShape;
import app.layout.Namespaces;
import app.layout.NamedKey;
import app.layout.NamedNode;
import app.layout.NumberValue;
import app.layout.NumberValue4;
import app.layout.NumericValue;
import app.layout.PaletteSet;
import app.layout.PictureData;
import app.layout.ReferenceHolders;
import app.layout.RtfDrawingWriter;
import app.layout.RunList;
import app.layout.ShapeElement;
import app.layout.ShapeNode;
import app.layout.ShapeStyle2;
import app.layout.StretchFillElement;
import app.layout.XmlAttributeWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

public abstract class ArrayUtil
{
	public static void writeAnchorBounds(ShapeNode shape, AttributeWriter2 writer)
	{
		double offsetY = shape.getOffsetY();
		double offsetX = shape.getOffsetX();
		double width = shape.getWidth();
		double height = shape.getHeight();
		// Attribute 325 holds at least two points; each point's sign picks the near or far edge of
		// the box. Example: offsetX 10, width 5 and a positive x component give 15.
		FixedPoint[] points = (FixedPoint[]) shape.getAttribute(325);
		double[] anchor;
		if (points != null && points.length >= 2)
		{
			anchor = new double[4];
			anchor[0] = points[0].x.y > 0 ? offsetX + width : offsetX;
			anchor[1] = points[0].y.y > 0 ? offsetY + height : offsetY;
			anchor[2] = points[1].x.y > 0 ? offsetX + width : offsetX;
			anchor[3] = points[1].y.y > 0 ? offsetY + height : offsetY;
		}
		else
		{
			anchor = new double[0];
		}
		// With fewer than two points the anchor falls back to the shape's own box, top-left to
		// bottom-right.
		double anchorX1 = anchor.length > 0 ? anchor[0] : shape.getOffsetX();
		double anchorY1 = anchor.length > 0 ? anchor[1] : shape.getOffsetY();
		double anchorX2 = anchor.length > 0 ? anchor[2] : shape.getOffsetX() + shape.getWidth();
		double anchorY2 = anchor.length > 0 ? anchor[3] : shape.getOffsetY() + shape.getHeight();
		writer.writeAttribute("from", FormatUtil.formatPair(anchorX1, anchorY1, shape.isRoot()));
		writer.writeAttribute("to", FormatUtil.formatPair(anchorX2, anchorY2, shape.isRoot()));
	}

	public static void addGroupOffsetIfGroup(ImageShape imageShape, ShapeNode shape)
	{
		if (!(imageShape.getFill() instanceof StretchFillElement))
		{
			return;
		}
		addFractionProperty(shape, imageShape.getParent().getEntries());
	}

	public static void writeColorModeSettings(String elementName, PaletteSet settings, AbstractDocxWriter writer)
	{
		DocxWriter partWriter = writer.currentPart;
		partWriter.startElement(elementName);
		int method = settings.maxSize;
		// Method and hue direction are left out when they equal the defaults "span" and "cw".
		partWriter.writeAttributeUnlessDefault("meth", ColorModeEnum.methodNames.getName(method, ""), "span");
		int hueDir = settings.minSize;
		partWriter.writeAttributeUnlessDefault("hueDir", ColorModeEnum.hueDirectionNames.getName(hueDir, ""), "cw");
		FillTransform[] colorArray = settings.entries;
		for (FillTransform color : colorArray)
		{
			writeColor("a", color, writer);
		}
		partWriter.endElement(false);
	}

	/**
	 * Only the first two entries are checked; a shorter array throws.
	 */
	public static boolean isZeroLongPair(long[] values)
	{
		int index = 0;
		while (index < 2)
		{
			if (values[index] != 0)
			{
				return false;
			}
			index++;
		}
		return true;
	}

	public static String readEncodedString2(BinaryReader2 reader, int byteCount) throws Exception
	{
		// The field is byteCount bytes including the 2-byte char count; at most two bytes per char
		// are read and never past the field end.
		int startPos = (int) reader.source.getPosition();
		int maxChars = reader.readShort() & 0xFFFF;
		byte[] bytes = reader.readBytes(Math.min(maxChars * 2, byteCount - 2));
		String result = CodePages.encodingFor(true).decode(bytes);
		// Seeks to the field end whatever was read, so the next read starts after it. Example:
		// count 10, byteCount 14 reads 12 bytes and ends at start + 14.
		reader.source.seek(startPos + byteCount);
		return result;
	}

	public static void writeExtentElement(String elementName, int width, int height, XmlAttributeWriter writer)
	{
		writer.startElement(elementName);
		writer.writeIntAttr("cx", width);
		writer.writeIntAttr("cy", height);
		writer.endElement(false);
	}

	public static Tokenizer createTokenizer(BufferPool sst, ChangeHandler handler, String srcName, ColumnGrid fontParams, String defaultType, SystemIdentifier lexicalHandler, Reader reader)
	{
		Tokenizer tokenizer = new Tokenizer(sst, handler, srcName, defaultType, lexicalHandler, reader, true);
		int lastIndex = fontParams.getLastIndex();
		int lastColumn = fontParams.lastColumn;
		// lastDelta is stored negated.
		int lastDelta = -fontParams.getLastDelta();
		tokenizer.lastIndex = lastIndex;
		tokenizer.lastColumn = lastColumn;
		tokenizer.lastDelta = lastDelta;
		return tokenizer;
	}

	/**
	 * Wrap and anchor output depend on key 4097 being present; anchorlock depends only on the
	 * visible flag.
	 */
	public static void writeWrapSettings(ShapeNode shape, XmlAttributeWriter writer)
	{
		AttributeSet4 attrs = shape.attributes;
		String wrapMode = "";
		if (attrs.containsOwnKey(4097))
		{
			int wrapValue = shape.getVisibleMode();
			wrapMode = EnumTables.textWrappings.getName(wrapValue, "");
		}
		String wrapSide = "";
		if (attrs.containsOwnKey(4097))
		{
			AttributeWriter2 attrWriter = new AttributeWriter2(writer);
			String horizontal = AlignmentEnum2.horizontalAnchorName(shape.getRotationMode());
			// A "text" anchor counts as no anchor.
			if ("text".equals(horizontal))
			{
				horizontal = "";
			}
			String vertical = AlignmentEnum2.verticalAnchorName(shape.getVerticalFlip());
			if ("text".equals(vertical))
			{
				vertical = "";
			}
			if (attrs.containsOwnKey(4098))
			{
				int sideValue = shape.getStyleIndex();
				wrapSide = EnumTables.wrapSides.getName(sideValue, "");
			}
			// Top-level shapes get a wrap element only with a char/line anchor pair, and never a
			// side.
			if (shape.isTopLevel())
			{
				if ("char".equals(horizontal) && "line".equals(vertical))
				{
					writer.startElement("w10:wrap");
					attrWriter.writeAttribute("type", wrapMode);
					writer.endElement(false);
				}
			}
			else if (StringUtil.hasText(wrapMode))
			{
				writer.startElement("w10:wrap");
				attrWriter.writeAttribute("type", wrapMode);
				attrWriter.writeAttribute("side", wrapSide);
				writer.endElement(false);
			}
			else if (StringUtil.hasText(horizontal) || StringUtil.hasText(vertical))
			{
				boolean hasSide = StringUtil.hasText(wrapSide);
				boolean hasHorizontal = isLayoutKey(horizontal);
				boolean hasVertical = isLayoutKey(vertical);
				if (hasSide || hasHorizontal || hasVertical)
				{
					writer.startElement("w10:wrap");
					attrWriter.writeAttribute("side", wrapSide);
					if (hasHorizontal)
					{
						attrWriter.writeAttribute("anchorx", horizontal);
					}
					if (hasVertical)
					{
						attrWriter.writeAttribute("anchory", vertical);
					}
					writer.endElement(false);
				}
			}
		}
		if (shape.isVisibleFlag())
		{
			writer.startElement("w10:anchorlock");
			writer.writeText(null);
			writer.endElement(false);
		}
	}

	public static void writeBlipReferences(PictureData pictureData, AbstractDocxWriter writer) throws Exception
	{
		XmlAttributeWriter partWriter = writer.currentPart;
		byte[] imageBytes = pictureData.contentBytes;
		if (imageBytes != null && imageBytes.length != 0)
		{
			String blipId = writer.decodeBytes(imageBytes);
			partWriter.writeNonEmpty("r:embed", blipId);
		}
		String linkPath = pictureData.path;
		if (StringUtil.hasText(linkPath))
		{
			linkPath = writer.transform(linkPath);
			partWriter.writeNonEmpty("r:link", linkPath);
		}
	}

	public static void writeNamedElement(String elementNameIndex, FillTransform color, String[] attributes, String tagName, AbstractDocxWriter writer)
	{
		DocxWriter partWriter = writer.currentPart;
		partWriter.startElement(formatCsKey(tagName));
		partWriter.writeNonEmpty("idx", elementNameIndex);
		if (attributes != null && attributes.length > 0)
		{
			partWriter.writeNonEmpty("mods", StringFormatter.join(" ", attributes));
		}
		if (color != null)
		{
			if (color.getKind() == 7)
			{
				NamedKey styleColor = (NamedKey) color;
				partWriter = writer.currentPart;
				partWriter.startElement("cs:styleClr");
				partWriter.writeNonEmpty("val", styleColor.key);
				writeExtensions("a", styleColor.getModifiers(), writer);
				partWriter.endElement(false);
			}
			else
			{
				writeColor("a", color, writer);
			}
		}
		formatCsKey(tagName);
		partWriter.endElement(false);
	}

	public static boolean isCjkPunctuation(char c)
	{
		// Ideographic and fullwidth commas and full stops, then closing brackets and right
		// quotation marks.
		boolean result = "\u3001\u3002\uFF0C\uFF0E".indexOf(c) >= 0;
		result = result ? result : "\u3009\u300B\u300D\u300F\u3011\u3015\uFF09\uFF3D\uFF5D\u2019\u201D".indexOf(c) >= 0;
		return result;
	}

	// Packs minute, hour, day, month, year since 1900 and weekday into one int; 0 for years before 1900.
	public static int packDateTime(DateTime dt)
	{
		if (dt.getYear() < 1900)
		{
			return 0;
		}
		// Bit layout: minute 0-5, hour 6-10, day 11-15, month 16-19, year-1900 20-28, weekday
		// 29-31. Fields must fit their widths or they spill into the next.
		int result = dt.getMinute();
		result |= dt.getHour() << 6;
		result |= dt.getDay() << 11;
		result |= dt.getMonth() << 16;
		// Subtraction binds tighter than the shift, so this is (year - 1900) << 20; year 2000 puts
		// 100 there.
		result |= dt.getYear() - 1900 << 20;
		result |= dt.getDayOfWeek() << 29;
		return result;
	}

	public static void addDrawingShape(AbstractDocumentBuilder handler)
	{
		AttributeReader attrs = handler.readAttributes();
		AnnotationMarker anchor = new AnnotationMarker(attrs);
		if (!anchor.hasId())
		{
			return;
		}
		handler.stringTable.put(anchor.id, anchor.name);
		NamedNode node = new NamedNode(handler.getDocument(), anchor.name, 0);
		node.fallback = anchor.displacedByCustomXml;
		if (anchor.colFirst >= 0 && anchor.colLast >= 0)
		{
			node.setLevel(anchor.colFirst);
			node.setParentIndex(anchor.colLast);
		}
		handler.insertNode(node);
	}

	/**
	 * Decrements digits from startIdx toward endBound, stopping at the first digit that does not
	 * drop from 0 to -1; returns 0 then, or -1 if every digit in range dropped to -1. Example:
	 * {0,0,5} from 0 to 3 becomes {-1,-1,4} and returns 0.
	 */
	public static int decrementDigits(int endBound, int[] digits, int startIdx)
	{
		int idx = startIdx;
		while (idx < endBound)
		{
			if (--digits[idx] != -1)
			{
				return 0;
			}
			++idx;
		}
		return -1;
	}

	public static void writeStringWithHeader(String text, DataWriter writer) throws Exception
	{
		int charCount = CodePages.charCountPlusOne(text);
		writer.writeInt(charCount);
		writeEncodedString(text, writer);
	}

	public static DocxWriter buildSeriesReference(AbstractDocxWriter writer, String prefix, String relationship, String formatStr, ReferenceHolders.Ref<String> idRef) throws Exception
	{
		int nameIndex = writer.nextNameIndex(prefix);
		String fileName = StringFormatter.format(formatStr, nameIndex);
		AbstractDocxWriter docWriter = writer;
		DocxWriter parentPart = writer.currentPart.part;
		return docWriter.createPartWriter(parentPart, fileName, relationship, prefix, idRef);
	}

	public static void addFractionProperty(ShapeNode shape, ArrayList<GeomEntry> geom)
	{
		// Attribute 386 is unboxed, so it must be present. Values of 65536 or more add nothing;
		// smaller ones are stored as a fraction of 65536, so 32768 becomes 0.5.
		int shapeType = (Integer) shape.getAttribute(386);
		if (shapeType < 65536)
		{
			NumberValue numValue = new NumberValue();
			numValue.value = shapeType / 65536.0;
			geom.add(numValue);
		}
	}

	public static void writeDrawingPart(PictureData pictureElement, AbstractDocxWriter writer, String elementName) throws Exception
	{
		DocxWriter partWriter = writer.currentPart;
		// A count of 2 selects the strict namespace for xmlns:r.
		boolean isStrict = writer.getCount() == 2;
		partWriter.startElement(elementName);
		writeBlipReferences(pictureElement, writer);
		int cropState = pictureElement.flags;
		if (cropState != 0)
		{
			partWriter.writeNonEmpty("cstate", AlignmentEnum.cropStateNames.getName(cropState, ""));
		}
		partWriter.writeNonEmpty("xmlns:r", Namespaces.uriFor(0, isStrict));
		writeEffects(pictureElement.getChildren(), writer);
		ExtLstWriter.writeExtLst(pictureElement.extensions, writer);
		partWriter.endElement(false);
	}

	public static void writeNumberCache(String cacheName, RunList cacheData, AbstractDocxWriter writer, boolean hasCount) throws Exception
	{
		if (cacheData == null)
		{
			return;
		}
		// A non-negative prevCount takes precedence over cachedCount; a zero count or capacity 0
		// writes no element at all.
		int cacheCount = cacheData.prevCount < 0 ? cacheData.cachedCount : cacheData.prevCount;
		if (cacheCount <= 0 || cacheData.capacity == 0)
		{
			return;
		}
		DocxWriter partWriter = writer.currentPart;
		partWriter.startElement(cacheName);
		if (cacheData.capacity == 2 && StringUtil.hasText(cacheData.name))
		{
			partWriter.writeTextElement(qualifyName("formatCode", hasCount), cacheData.name);
		}
		int ptCount = cacheData.prevCount < 0 ? cacheData.cachedCount : cacheData.prevCount;
		partWriter.writeElement(qualifyName("ptCount", hasCount), "val", ptCount);
		// Capacity 3 writes its points through writeCacheEntries instead of the loop below.
		if (cacheData.capacity != 3)
		{
			for (NumericValue numValue : cacheData.getActiveList().values())
			{
				if (numValue.length == 0)
				{
					continue;
				}
				partWriter.startElement(qualifyName("pt", hasCount));
				partWriter.writeIntAttr("idx", numValue.start);
				if (numValue.length == 1)
				{
					partWriter.writeTextElement(qualifyName("v", hasCount), numValue.toText());
				}
				if (numValue.length == 2)
				{
					NumberValue4 numberValue = (NumberValue4) numValue;
					if (StringUtil.hasText(numberValue.format))
					{
						partWriter.writeNonEmpty("formatCode", numberValue.format);
					}
					double numericValue = numberValue.value;
					// NaN is written as the literal "#N/A" rather than a number.
					String valueText = Double.isNaN(numericValue) ? "#N/A" : NumberFormats.formatRoundTrip(numericValue);
					partWriter.writeTextElement(qualifyName("v", hasCount), valueText);
				}
				qualifyName("pt", hasCount);
				partWriter.endElement(false);
			}
		}
		else
		{
			writeCacheEntries(cacheData, partWriter, false);
		}
		String extLstTag = suffixFor(hasCount);
		ExtLstWriter.writeExtLstWithNamespace(extLstTag, null, cacheData.extensions, writer);
		partWriter.endElement(false);
	}

	/**
	 * Only the first four entries are checked; a shorter array throws.
	 */
	public static boolean isZeroInt4(int[] values)
	{
		int index = 0;
		while (index < 4)
		{
			if (values[index] != 0)
			{
				return false;
			}
			++index;
		}
		return true;
	}

	/**
	 * Lower-cases the name, unpacks a '#'-prefixed hex ASN.1 value, trims escaped spaces at both
	 * ends and collapses space runs. Empty input returns an empty string.
	 */
	public static String normalizeFormulaName(String name)
	{
		String lowered = Latin1Text.toLowerAscii(name);
		if (lowered.length() > 0 && lowered.charAt(0) == '#')
		{
			Asn1Object object;
			try
			{
				object = Asn1Object.fromByteArray(Hex.decodeHex(lowered.substring(1)));
			}
			catch (IOException e)
			{
				throw new IllegalStateException("unknown encoding in name: " + e);
			}
			// A decoded value that is not a string token leaves the lowered '#' text as the name.
			if (object instanceof StringToken)
			{
				lowered = Latin1Text.toLowerAscii(((StringToken) object).getString());
			}
		}
		if (lowered.length() > 1)
		{
			// Strip escaped spaces from both ends.
			int left = 0;
			int right = lowered.length() - 1;
			while (left + 1 < lowered.length() && lowered.charAt(left) == '\\' && lowered.charAt(left + 1) == ' ')
			{
				left += 2;
			}
			// right stops above index 0, so a leading "\ " pair is never consumed from this side.
			while (right - 1 > 0 && lowered.charAt(right - 1) == '\\' && lowered.charAt(right) == ' ')
			{
				right -= 2;
			}
			if (left > 0 || right < lowered.length() - 1)
			{
				lowered = lowered.substring(left, right + 1);
			}
		}
		// Collapse runs of spaces into one.
		StringBuffer result = new StringBuffer();
		if (lowered.length() != 0)
		{
			char previous = lowered.charAt(0);
			result.append(previous);
			int index = 1;
			while (index < lowered.length())
			{
				char current = lowered.charAt(index);
				if (previous != ' ' || current != ' ')
				{
					result.append(current);
				}
				previous = current;
				++index;
			}
		}
		return result.toString();
	}

	/**
	 * Closes elements in the order they were opened for this shape kind, so the order of
	 * endElement calls here must match; an unknown kind throws.
	 */
	public static void writeDrawingObject(ShapeNode shape, AbstractDocxWriter writer) throws Exception
	{
		switch (shape.container.getShapeKind())
		{
			case 0:
			case 1:
			case 8:
				XmlWriter partWriter = writer.currentPart;
				writer.getCount();
				if (shape.hasWrapper())
				{
					partWriter.endElement(false);
					partWriter.endElement(false);
				}
				if (shape.container.getShapeKind() == 8)
				{
					RtfDrawingWriter.writeTextShape((DmlShape) shape.container, writer);
				}
				partWriter.endElement(false);
				break;
			case 2:
			case 6:
			case 7:
			case 11:
			case 13:
				break;
			case 3:
			case 9:
				writer.currentPart.endElement(false);
				break;
			case 5:
			case 10:
				writer.currentPart.endElement(false);
				break;
			case 12:
				ShapeElement groupElement = shape.container;
				GroupShape2 tempGroup = (GroupShape2) groupElement;
				String prefix = RtfDrawingWriter.getDrawingPrefix(writer, groupElement);
				if (tempGroup.hasImageFill())
				{
					writeTransform2D(StringFormatter.format("{0}:xfrm", prefix), tempGroup.transform, writer);
				}
				ExtLstWriter.writeExtLst(((GroupShape2) shape.container).extensions, writer);
				writer.currentPart.endElement(false);
				break;
			default:
				throw new IllegalArgumentException("Unexpected DrawingML type.");
		}
		if (RtfDrawingWriter.isGroupShapeChild(shape))
		{
			writer.currentPart.endElement(false);
			writer.currentPart.endElement(false);
		}
		if (shape.isRoot())
		{
			AttributeSet4 attrMap = shape.attributes;
			// sizeRelH and sizeRelV are each written only when both their relativeFrom and percent
			// keys are present.
			if (attrMap.containsOwnKey(1988) && attrMap.containsOwnKey(1984))
			{
				DocxWriter docWriter = writer.currentPart;
				docWriter.startElement("wp14:sizeRelH");
				docWriter.writeNonEmpty("relativeFrom", AlignmentEnum.horizontalRelativeFrom(attrMap.get(1988)));
				int rawValue = (Integer) attrMap.get(1984);
				writeFormattedValue("wp14:pctWidth", rawValue, docWriter, writer.getCount() == 2);
				docWriter.endElement(false);
			}
			attrMap = shape.attributes;
			if (attrMap.containsOwnKey(1989) && attrMap.containsOwnKey(1985))
			{
				DocxWriter docWriter = writer.currentPart;
				docWriter.startElement("wp14:sizeRelV");
				docWriter.writeNonEmpty("relativeFrom", AlignmentEnum.verticalRelativeFrom(attrMap.get(1989)));
				int rawValue = (Integer) attrMap.get(1985);
				writeFormattedValue("wp14:pctHeight", rawValue, docWriter, writer.getCount() == 2);
				docWriter.endElement(false);
			}
			writer.currentPart.endElement(false);
			writer.currentPart.endElement(false);
		}
	}

	// Subtracts x from z at zOffset in place; returns the final borrow.
	public static int subtractShifted(int length, int[] x, int[] z, int zOffset)
	{
		long borrow = 0;
		int index = 0;
		while (index < length)
		{
			// Each word is masked to unsigned and the signed running borrow is added; the
			// arithmetic shift then leaves 0 or -1 for the next word. Example: z word 0, x word 1
			// gives -1, stores 0xFFFFFFFF and carries -1.
			borrow += (z[zOffset + index] & 4294967295L) - (x[index + 0] & 4294967295L);
			z[zOffset + index] = (int) borrow;
			borrow >>= 32;
			++index;
		}
		return (int) borrow;
	}

	/**
	 * Reverses the first len chars in place; throws when len is negative or longer than data. len
	 * 0 or 1 changes nothing.
	 */
	public static void reverseChars(char[] data, int len)
	{
		if (len < 0)
		{
			throw new IndexOutOfBoundsException("length");
		}
		if (data.length - 0 < len)
		{
			throw new IndexOutOfBoundsException("length");
		}
		int end = 0;
		len += 0;
		// The pre-decrement makes len the index of the last char before the first swap.
		while (end < --len)
		{
			char tmp = data[end];
			data[end] = data[len];
			data[len] = tmp;
			++end;
		}
	}

	public static ShapeStyle2 clampToHalfWidth(ShapeStyle2 style, double width)
	{
		// Example: width 10 caps the size at 4. setSize goes to the result of copy(), not to the
		// style passed in.
		double maxHeight = width * 0.5 - 1.0;
		if (style.getSize() > maxHeight)
		{
			style = style.copy();
			style.setSize(maxHeight);
		}
		return style;
	}
}
