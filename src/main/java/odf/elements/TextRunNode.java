/*
 * Reads and writes a drawing anchor: eleven attributes give spacing, stacking and layout flags,
 * and child elements give position, extent, wrap mode, drawing properties and the graphic.
 * Attributes are parsed first, then children up to the matching end tag, and unknown children are
 * skipped. The reader constructor runs only setDefaults, which seeds the unset markers.
 * writeContent writes six child objects without a null check, so they must come from initDefaults
 * or from reading. Output follows a fixed order, not the input order.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextRunNode extends ElementBase {
	/**
	 * Indices 0 to 12 are child element names and 13 to 22 are attribute names; index 0,
	 * simplePos, serves as both an attribute name and a child name, and the wrap names 5 to 9 are
	 * looked up again on write.
	 */
	public static final AttributeNames NAMES;
	public PositionElement2 simplePosition;
	public PositionOffsetElement positionH;
	public PositionOffsetElement2 positionV;
	public Extent extent;
	public InsetRect effectExtent;
	public StyleEntry wrap;
	public NonVisualDrawingProps docPr;
	public GraphicFrameProperties graphicFramePr;
	public GraphicDataElement graphic;
	/**
	 * Each of the four dist fields holds an unsigned 32-bit value in a long; 4294967295 marks it
	 * as unset, and an unset field is not written.
	 */
	public long distT;
	public long distB;
	public long distL;
	public long distR;
	/**
	 * Three-state flag: 255 means unset and is not written, 1 writes "1", and anything else writes
	 * "0"; hidden follows the same rule.
	 */
	public byte simplePos;
	public long relativeHeight;
	public boolean behindDoc;
	public boolean locked;
	public boolean layoutInCell;
	public byte hidden;
	public boolean allowOverlap;

	public TextRunNode(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		boolean skipNode;
		int index;
		int index2;
		int value;
		long value2;
		String name2 = reader.readName();
		while (reader.moveNext()) {
			skipNode = false;
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			// The local name is tried first; only if no attribute case matched does the resolved
			// prefixed name below get a second try.
			index2 = NAMES.indexOf(reader.getAttributeLocalName());
			if (index2 == 0) {
				skipNode = true;
				// parseBoolean returns an int that is narrowed to a byte here, keeping the
				// three-state encoding.
				value = parseBoolean(reader.getValue());
				simplePos = (byte) value;
			} else {
				switch (index2) {
					case 13:
						skipNode = true;
						value2 = XmlValues.parseUInt32(reader.getValue());
						// Masking keeps only the low 32 bits, so the stored value lies in 0 to
						// 4294967295 whatever sign the parsed long carries.
						distT = value2 & 4294967295L;
						break;
					case 14:
						skipNode = true;
						value2 = XmlValues.parseUInt32(reader.getValue());
						distB = value2 & 4294967295L;
						break;
					case 15:
						skipNode = true;
						value2 = XmlValues.parseUInt32(reader.getValue());
						distL = value2 & 4294967295L;
						break;
					case 16:
						skipNode = true;
						value2 = XmlValues.parseUInt32(reader.getValue());
						distR = value2 & 4294967295L;
						break;
					case 17:
						skipNode = true;
						value2 = XmlValues.parseUInt32(reader.getValue());
						relativeHeight = value2 & 4294967295L;
						break;
					case 18:
						skipNode = true;
						behindDoc = XmlValues.parseBool(reader.getValue());
						break;
					case 19:
						skipNode = true;
						locked = XmlValues.parseBool(reader.getValue());
						break;
					case 20:
						skipNode = true;
						layoutInCell = XmlValues.parseBool(reader.getValue());
						break;
					case 21:
						skipNode = true;
						hidden = parseBoolean(reader.getValue());
						break;
					case 22:
						skipNode = true;
						allowOverlap = XmlValues.parseBool(reader.getValue());
						break;
					default:
						break;
				}
			}
			if (skipNode) {
				continue;
			}
			index = NAMES.indexOf(resolvePrefixedName(reader));
			if (index != 0) {
				switch (index) {
					case 13:
						value2 = XmlValues.parseUInt32(reader.getValue());
						distT = value2 & 4294967295L;
						break;
					case 14:
						value2 = XmlValues.parseUInt32(reader.getValue());
						distB = value2 & 4294967295L;
						break;
					case 15:
						value2 = XmlValues.parseUInt32(reader.getValue());
						distL = value2 & 4294967295L;
						break;
					case 16:
						value2 = XmlValues.parseUInt32(reader.getValue());
						distR = value2 & 4294967295L;
						break;
					case 17:
						value2 = XmlValues.parseUInt32(reader.getValue());
						relativeHeight = value2 & 4294967295L;
						break;
					case 18:
						behindDoc = XmlValues.parseBool(reader.getValue());
						break;
					case 19:
						locked = XmlValues.parseBool(reader.getValue());
						break;
					case 20:
						layoutInCell = XmlValues.parseBool(reader.getValue());
						break;
					case 21:
						hidden = parseBoolean(reader.getValue());
						break;
					case 22:
						allowOverlap = XmlValues.parseBool(reader.getValue());
						break;
					default:
						break;
				}
			} else {
				// An index of 0 means the prefixed name is simplePos.
				value = parseBoolean(reader.getValue());
				simplePos = (byte) value;
			}
		}
		reader.finishAttributes();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skipped;
		children: while (true) {
			skipped = false;
			// node type 1 starts an element, 15 ends one
			while ((skipped && !reader.isAtEnd() || reader.readNext())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.readName(), name2))) {
				if (reader.getNodeType() != 1) {
					continue children;
				}
				// Each known child replaces the previous one, so the last occurrence wins; the
				// five wrap kinds share one field, so a later wrap of any kind replaces an earlier
				// one.
				index = NAMES.indexOf(reader.readName());
				if (index == 0) {
					simplePosition = new PositionElement2(reader);
					continue children;
				} else if (index == 1) {
					positionH = new PositionOffsetElement(reader);
					continue children;
				} else if (index == 2) {
					positionV = new PositionOffsetElement2(reader);
					continue children;
				} else if (index == 3) {
					extent = new Extent(reader);
					continue children;
				} else if (index == 4) {
					effectExtent = new InsetRect(reader);
					continue children;
				} else if (index == 5) {
					// wrapNone keeps no content: its SkippedElement only consumes the node, and on
					// write it becomes an empty element.
					StyleEntry wrapNone = new StyleEntry("wrapNone", new SkippedElement(reader));
					wrap = wrapNone;
					continue children;
				} else if (index == 6) {
					StyleEntry wrapSquare = new StyleEntry("wrapSquare", new WrapSquare(reader));
					wrap = wrapSquare;
					continue children;
				} else if (index == 7) {
					StyleEntry wrapTight = new StyleEntry("wrapTight", new WrapSettings(reader));
					wrap = wrapTight;
					continue children;
				} else if (index == 8) {
					StyleEntry wrapThrough = new StyleEntry("wrapThrough", new WrapElement(reader));
					wrap = wrapThrough;
					continue children;
				} else if (index == 9) {
					StyleEntry wrapTopAndBottom = new StyleEntry("wrapTopAndBottom", new EffectExtentProperties(
							reader));
					wrap = wrapTopAndBottom;
					continue children;
				} else if (index == 10) {
					docPr = new NonVisualDrawingProps(reader);
					continue children;
				} else if (index == 11) {
					graphicFramePr = new GraphicFrameProperties(reader);
					continue children;
				} else if (index == 12) {
					graphic = new GraphicDataElement(reader);
					continue children;
				}
				// A skipped child leaves the reader on the next node, so the skipped flag keeps
				// the loop condition from calling readNext past it.
				reader.skipNode();
				skipped = true;
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname) {
		writer.startElement(prefix, localname, (String) null);
		// A value read as exactly 4294967295 matches the unset marker and is omitted as well.
		if ((distT & 4294967295L) != 4294967295L) {
			writer.writeAttribute("distT", XmlValues.formatUInt32(distT));
		}
		if ((distB & 4294967295L) != 4294967295L) {
			writer.writeAttribute("distB", XmlValues.formatUInt32(distB));
		}
		if ((distL & 4294967295L) != 4294967295L) {
			writer.writeAttribute("distL", XmlValues.formatUInt32(distL));
		}
		if ((distR & 4294967295L) != 4294967295L) {
			writer.writeAttribute("distR", XmlValues.formatUInt32(distR));
		}
		if (simplePos != (byte) 255) {
			writer.writeAttribute("simplePos", simplePos == 1 ? "1" : "0");
		}
		// These attributes are written on every call; relativeHeight and the four boolean flags
		// stay at 0 and false when never read, since setDefaults does not touch them.
		writer.writeAttribute("relativeHeight", XmlValues.formatUInt32(relativeHeight));
		writer.writeAttribute("behindDoc", behindDoc ? "1" : "0");
		writer.writeAttribute("locked", locked ? "1" : "0");
		writer.writeAttribute("layoutInCell", layoutInCell ? "1" : "0");
		if (hidden != (byte) 255) {
			writer.writeAttribute("hidden", hidden == 1 ? "1" : "0");
		}
		writer.writeAttribute("allowOverlap", allowOverlap ? "1" : "0");
		// simplePosition, positionH, positionV and extent are written with no null check, as are
		// docPr and graphic below.
		simplePosition.writeContent("wp", writer, "simplePos");
		positionH.writeContent("wp", writer, "positionH");
		positionV.writeContent("wp", writer, "positionV");
		extent.writeContent("wp", writer, "extent");
		if (effectExtent != null) {
			effectExtent.writeContent("wp", writer, "effectExtent");
		}
		if (wrap != null) {
			// The stored wrap name is mapped back to its table index to pick the cast, so
			// StyleEntry names must equal NAMES entries 5 to 9; a name outside that range writes
			// nothing.
			switch (NAMES.indexOf(wrap.name)) {
				case 5:
					writer.startElement("wp", wrap.name, (String) null);
					writer.endElement(false);
					break;
				case 6:
					((WrapSquare) wrap.value).writeContent("wp", writer, wrap.name);
					break;
				case 7:
					((WrapSettings) wrap.value).writeContent("wp", writer, wrap.name);
					break;
				case 8:
					((WrapElement) wrap.value).writeContent("wp", writer, wrap.name);
					break;
				case 9:
					((EffectExtentProperties) wrap.value).writeContent("wp", writer, wrap.name);
					break;
			}
		}
		docPr.writeContent("wp", writer, "docPr");
		if (graphicFramePr != null) {
			graphicFramePr.writeContent("wp", writer, "cNvGraphicFramePr");
		}
		graphic.writeContent("a", writer, "graphic");
		writer.endElement(false);
	}

	@Override
	public void setDefaults() {
		// The largest unsigned 32-bit number seeds all four distances, so none is written unless
		// read.
		long value = 4294967295L;
		distT = value;
		distB = value;
		distL = value;
		distR = value;
		// 255 marks simplePos and hidden as unset for writeContent.
		simplePos = (byte) 255;
		hidden = (byte) 255;
	}

	public TextRunNode() {
		initialize();
	}

	@Override
	public void initDefaults() {
		// These six children are exactly the ones writeContent writes unconditionally.
		simplePosition = new PositionElement2();
		positionH = new PositionOffsetElement();
		positionV = new PositionOffsetElement2();
		extent = new Extent();
		docPr = new NonVisualDrawingProps();
		graphic = new GraphicDataElement();
	}

	@Override
	public void initHandlers() {
	}

	static {
		NAMES = new AttributeNames("simplePos", "positionH", "positionV", "extent", "effectExtent", "wrapNone",
				"wrapSquare", "wrapTight", "wrapThrough", "wrapTopAndBottom", "docPr", "cNvGraphicFramePr",
				"graphic", "distT", "distB", "distL", "distR", "relativeHeight", "behindDoc", "locked", "layoutInCell",
				"hidden", "allowOverlap");
	}
}
