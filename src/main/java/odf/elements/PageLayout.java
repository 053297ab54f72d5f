/*
 * Reads a page-layout element's attributes into typed fields and its child elements into two
 * lists, then writes them back. Each attribute is matched against ATTRIBUTE_NAMES, first by local
 * name and then by prefixed name, and stored either as a raw string or as an enumerated index,
 * tri-state byte or unsigned count that has its own absent marker. setDefaults must run before
 * reading so those markers and both lists exist. writeContent emits only attributes that differ
 * from their absent marker, in table order, then the known children, then all other children.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PageLayout extends ElementBase
{
	public abstract static class PageLayoutFactory extends MemberInfoBase
	{
		public abstract PageLayout create();
	};

	/**
	 * Entries 0 to 2 are child element names and entries 3 to 49 are attribute names; the switch
	 * case numbers in both methods depend on this exact order, so inserting a name shifts every
	 * later case.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("background-image","columns","footnote-sep","fo:page-width","fo:page-height","style:num-format","style:num-letter-sync","style:num-prefix","style:num-suffix","style:paper-tray-name","style:print-orientation","fo:margin-left","fo:margin-right","fo:margin-top","fo:margin-bottom","fo:margin","fo:border","fo:border-top","fo:border-bottom","fo:border-left","fo:border-right","style:border-line-width","style:border-line-width-top","style:border-line-width-bottom","style:border-line-width-left","style:border-line-width-right","fo:padding","fo:padding-top","fo:padding-bottom","fo:padding-left","fo:padding-right","style:shadow","fo:background-color","style:register-truth-ref-style-name","style:print","style:print-page-order","style:first-page-number","style:scale-to","style:scale-to-pages","style:table-centering","style:footnote-max-height","style:writing-mode","style:layout-grid-mode","style:layout-grid-base-height","style:layout-grid-ruby-height","style:layout-grid-lines","style:layout-grid-color","style:layout-grid-ruby-below","style:layout-grid-print","style:layout-grid-display");
	/**
	 * String fields hold attribute values exactly as read; null means absent and the attribute is
	 * not written.
	 */
	public String pageWidth;
	public String pageHeight;
	public String numFormat;
	/**
	 * Tri-state byte from parseBoolean: 255, set by setDefaults, means absent; on write 1 becomes
	 * true and any other value false.
	 */
	public byte numLetterSync;
	public String numPrefix;
	public String numSuffix;
	public String paperTrayName;
	/**
	 * Index into PageOrientation.ORIENTATIONS; 0 means absent, and both setDefaults and an unknown
	 * input name produce it.
	 */
	public int printOrientation;
	public String marginLeft;
	public String marginRight;
	public String marginTop;
	public String marginBottom;
	public String margin;
	public String border;
	public String borderTop;
	public String borderBottom;
	public String borderLeft;
	public String borderRight;
	public String borderLineWidth;
	public String borderLineWidthTop;
	public String borderLineWidthBottom;
	public String borderLineWidthLeft;
	public String borderLineWidthRight;
	public String padding;
	public String paddingTop;
	public String paddingBottom;
	public String paddingLeft;
	public String paddingRight;
	public String shadow;
	public String backgroundColor;
	public String registerTruthRefStyleName;
	public String print;
	/**
	 * Index into TextDirections.DIRECTIONS, with 0 as the absent value just as for
	 * printOrientation.
	 */
	public int printPageOrder;
	public String firstPageNumber;
	public String scaleTo;
	/**
	 * Unsigned 32-bit count kept in a long; 4294967295, all 32 bits set, marks it absent.
	 */
	public long scaleToPages;
	/**
	 * Index into Directions.directionValues; 0 means absent.
	 */
	public int tableCentering;
	public String footnoteMaxHeight;
	/**
	 * Value from WritingMode; 0 means absent and is not written.
	 */
	public int writingMode;
	/**
	 * Index into LineTypes.lineTypeValues; 0 means absent.
	 */
	public int layoutGridMode;
	public String layoutGridBaseHeight;
	public String layoutGridRubyHeight;
	/**
	 * Unsigned 32-bit count with the same all-ones absent marker as scaleToPages.
	 */
	public long layoutGridLines;
	public String layoutGridColor;
	public byte layoutGridRubyBelow;
	public byte layoutGridPrint;
	public byte layoutGridDisplay;
	/**
	 * Known children (background-image, columns, footnote-sep), each paired with its element name
	 * so writeContent can choose the type to cast back to.
	 */
	public ResizableArray<StyleEntry> footnotes;
	/**
	 * Every other element child, kept in reading order and written after the known ones.
	 */
	public ResizableArray<ThemeElementHandler> endnotes;

	@Override
	public void setDefaults()
	{
		// The markers must be in place before reading, since readContent only overwrites
		// attributes that are present and writeContent compares against these exact values.
		this.numLetterSync = (byte)255;
		this.printOrientation = 0;
		this.printPageOrder = 0;
		// Both unsigned counts start at the all-ones marker, so a document without them writes
		// nothing for them.
		this.scaleToPages = 4294967295L;
		this.tableCentering = 0;
		this.writingMode = 0;
		this.layoutGridMode = 0;
		this.layoutGridLines = 4294967295L;
		this.layoutGridRubyBelow = (byte)255;
		this.layoutGridPrint = (byte)255;
		this.layoutGridDisplay = (byte)255;
		// Both lists must exist before readContent appends children to them.
		this.footnotes = new ResizableArray<StyleEntry>();
		this.endnotes = new ResizableArray<ThemeElementHandler>();
	}

	/**
	 * Defaults come first and parsing second; the other order would reset every parsed value to
	 * its marker.
	 */
	public PageLayout(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	public PageLayout()
	{
		initialize();
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// The element's name is saved before the attribute loop moves the reader, so the child
		// loop can find the matching end element.
		String localName = reader.getLocalName();
		int index = 0;
		while (reader.hasNextAttribute())
		{
			// The default namespace declaration carries no layout data and is passed over.
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			// Every attribute entry from index 3 carries a prefix, so this local-name lookup hits
			// them only if the local name itself contains that prefix; ordinary prefixed
			// attributes are resolved by the retry in the default branch, and names 0 to 2 also
			// land there.
			index = PageLayout.ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName());
			switch (index) {
			case 3:
				this.pageWidth = reader.getAttributeValue();
				break;
			case 4:
				this.pageHeight = reader.getAttributeValue();
				break;
			case 5:
				this.numFormat = reader.getAttributeValue();
				break;
			case 6:
				this.numLetterSync = parseBoolean(reader.getAttributeValue());
				break;
			case 7:
				this.numPrefix = reader.getAttributeValue();
				break;
			case 8:
				this.numSuffix = reader.getAttributeValue();
				break;
			case 9:
				this.paperTrayName = reader.getAttributeValue();
				break;
			case 10:
			{
				String value = reader.getAttributeValue();
				// Unknown orientation names become 0, the absent value, so they are dropped on
				// write instead of being kept as text.
				this.printOrientation = PageOrientation.ORIENTATIONS.containsName(value) ? PageOrientation.ORIENTATIONS.indexOf(value) : 0;
				break;
			}
			case 11:
				this.marginLeft = reader.getAttributeValue();
				break;
			case 12:
				this.marginRight = reader.getAttributeValue();
				break;
			case 13:
				this.marginTop = reader.getAttributeValue();
				break;
			case 14:
				this.marginBottom = reader.getAttributeValue();
				break;
			case 15:
				this.margin = reader.getAttributeValue();
				break;
			case 16:
				this.border = reader.getAttributeValue();
				break;
			case 17:
				this.borderTop = reader.getAttributeValue();
				break;
			case 18:
				this.borderBottom = reader.getAttributeValue();
				break;
			case 19:
				this.borderLeft = reader.getAttributeValue();
				break;
			case 20:
				this.borderRight = reader.getAttributeValue();
				break;
			case 21:
				this.borderLineWidth = reader.getAttributeValue();
				break;
			case 22:
				this.borderLineWidthTop = reader.getAttributeValue();
				break;
			case 23:
				this.borderLineWidthBottom = reader.getAttributeValue();
				break;
			case 24:
				this.borderLineWidthLeft = reader.getAttributeValue();
				break;
			case 25:
				this.borderLineWidthRight = reader.getAttributeValue();
				break;
			case 26:
				this.padding = reader.getAttributeValue();
				break;
			case 27:
				this.paddingTop = reader.getAttributeValue();
				break;
			case 28:
				this.paddingBottom = reader.getAttributeValue();
				break;
			case 29:
				this.paddingLeft = reader.getAttributeValue();
				break;
			case 30:
				this.paddingRight = reader.getAttributeValue();
				break;
			case 31:
				this.shadow = reader.getAttributeValue();
				break;
			case 32:
				this.backgroundColor = reader.getAttributeValue();
				break;
			case 33:
				this.registerTruthRefStyleName = reader.getAttributeValue();
				break;
			case 34:
				this.print = reader.getAttributeValue();
				break;
			case 35:
			{
				String value = reader.getAttributeValue();
				this.printPageOrder = TextDirections.DIRECTIONS.containsName(value) ? TextDirections.DIRECTIONS.indexOf(value) : 0;
				break;
			}
			case 36:
				this.firstPageNumber = reader.getAttributeValue();
				break;
			case 37:
				this.scaleTo = reader.getAttributeValue();
				break;
			case 38:
				// The mask keeps the low 32 bits as a non-negative long: a parse result of -1
				// becomes 4294967295, which equals the absent marker, so that value is not written
				// back.
				this.scaleToPages = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
				break;
			case 39:
			{
				String value = reader.getAttributeValue();
				this.tableCentering = Directions.directionValues.containsName(value) ? Directions.directionValues.indexOf(value) : 0;
				break;
			}
			case 40:
				this.footnoteMaxHeight = reader.getAttributeValue();
				break;
			case 41:
				// WritingMode does its own lookup here without a containsName test; writeContent
				// maps back through WritingMode.nameOf.
				this.writingMode = WritingMode.indexOf(reader.getAttributeValue());
				break;
			case 42:
			{
				String value = reader.getAttributeValue();
				this.layoutGridMode = LineTypes.lineTypeValues.containsName(value) ? LineTypes.lineTypeValues.indexOf(value) : 0;
				break;
			}
			case 43:
				this.layoutGridBaseHeight = reader.getAttributeValue();
				break;
			case 44:
				this.layoutGridRubyHeight = reader.getAttributeValue();
				break;
			case 45:
				this.layoutGridLines = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
				break;
			case 46:
				this.layoutGridColor = reader.getAttributeValue();
				break;
			case 47:
				this.layoutGridRubyBelow = parseBoolean(reader.getAttributeValue());
				break;
			case 48:
				this.layoutGridPrint = parseBoolean(reader.getAttributeValue());
				break;
			case 49:
				this.layoutGridDisplay = parseBoolean(reader.getAttributeValue());
				break;
			default:
				// the local name did not match; retry with the prefixed name
				index = PageLayout.ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader));
				// This inner switch has no default, so a name that still matches no entry, or
				// matches one of the child names 0 to 2, is ignored.
				switch (index) {
				case 3:
					this.pageWidth = reader.getAttributeValue();
					break;
				case 4:
					this.pageHeight = reader.getAttributeValue();
					break;
				case 5:
					this.numFormat = reader.getAttributeValue();
					break;
				case 6:
					this.numLetterSync = parseBoolean(reader.getAttributeValue());
					break;
				case 7:
					this.numPrefix = reader.getAttributeValue();
					break;
				case 8:
					this.numSuffix = reader.getAttributeValue();
					break;
				case 9:
					this.paperTrayName = reader.getAttributeValue();
					break;
				case 10:
				{
					String value = reader.getAttributeValue();
					this.printOrientation = PageOrientation.ORIENTATIONS.containsName(value) ? PageOrientation.ORIENTATIONS.indexOf(value) : 0;
					break;
				}
				case 11:
					this.marginLeft = reader.getAttributeValue();
					break;
				case 12:
					this.marginRight = reader.getAttributeValue();
					break;
				case 13:
					this.marginTop = reader.getAttributeValue();
					break;
				case 14:
					this.marginBottom = reader.getAttributeValue();
					break;
				case 15:
					this.margin = reader.getAttributeValue();
					break;
				case 16:
					this.border = reader.getAttributeValue();
					break;
				case 17:
					this.borderTop = reader.getAttributeValue();
					break;
				case 18:
					this.borderBottom = reader.getAttributeValue();
					break;
				case 19:
					this.borderLeft = reader.getAttributeValue();
					break;
				case 20:
					this.borderRight = reader.getAttributeValue();
					break;
				case 21:
					this.borderLineWidth = reader.getAttributeValue();
					break;
				case 22:
					this.borderLineWidthTop = reader.getAttributeValue();
					break;
				case 23:
					this.borderLineWidthBottom = reader.getAttributeValue();
					break;
				case 24:
					this.borderLineWidthLeft = reader.getAttributeValue();
					break;
				case 25:
					this.borderLineWidthRight = reader.getAttributeValue();
					break;
				case 26:
					this.padding = reader.getAttributeValue();
					break;
				case 27:
					this.paddingTop = reader.getAttributeValue();
					break;
				case 28:
					this.paddingBottom = reader.getAttributeValue();
					break;
				case 29:
					this.paddingLeft = reader.getAttributeValue();
					break;
				case 30:
					this.paddingRight = reader.getAttributeValue();
					break;
				case 31:
					this.shadow = reader.getAttributeValue();
					break;
				case 32:
					this.backgroundColor = reader.getAttributeValue();
					break;
				case 33:
					this.registerTruthRefStyleName = reader.getAttributeValue();
					break;
				case 34:
					this.print = reader.getAttributeValue();
					break;
				case 35:
				{
					String value = reader.getAttributeValue();
					this.printPageOrder = TextDirections.DIRECTIONS.containsName(value) ? TextDirections.DIRECTIONS.indexOf(value) : 0;
					break;
				}
				case 36:
					this.firstPageNumber = reader.getAttributeValue();
					break;
				case 37:
					this.scaleTo = reader.getAttributeValue();
					break;
				case 38:
					this.scaleToPages = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				case 39:
				{
					String value = reader.getAttributeValue();
					this.tableCentering = Directions.directionValues.containsName(value) ? Directions.directionValues.indexOf(value) : 0;
					break;
				}
				case 40:
					this.footnoteMaxHeight = reader.getAttributeValue();
					break;
				case 41:
					this.writingMode = WritingMode.indexOf(reader.getAttributeValue());
					break;
				case 42:
				{
					String value = reader.getAttributeValue();
					this.layoutGridMode = LineTypes.lineTypeValues.containsName(value) ? LineTypes.lineTypeValues.indexOf(value) : 0;
					break;
				}
				case 43:
					this.layoutGridBaseHeight = reader.getAttributeValue();
					break;
				case 44:
					this.layoutGridRubyHeight = reader.getAttributeValue();
					break;
				case 45:
					this.layoutGridLines = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
					break;
				case 46:
					this.layoutGridColor = reader.getAttributeValue();
					break;
				case 47:
					this.layoutGridRubyBelow = parseBoolean(reader.getAttributeValue());
					break;
				case 48:
					this.layoutGridPrint = parseBoolean(reader.getAttributeValue());
					break;
				case 49:
					this.layoutGridDisplay = parseBoolean(reader.getAttributeValue());
					break;
				}
				break;
			}
		}
		// Attribute reading leaves the reader on an attribute; it returns to the element before
		// the empty check and the child loop.
		reader.moveToElementContent();
		// An empty element has no children, and both lists stay as setDefaults left them.
		if (reader.isEmptyElement())
			return;
		// node type 15 is an end element, 1 an element
		while (reader.hasMoreNodes() && !(reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
		{
			if (reader.nodeType() == 1)
			{
				// Child names are looked up in the same table as attributes; only its first three
				// entries are element names.
				index = PageLayout.ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
				switch (index)
				{
				case 0:
					// Each known child is stored under its literal name, which writeContent uses
					// both to choose the cast and as the element name.
					this.footnotes.appendItem(new StyleEntry("background-image", new ImageElement(reader)));
					break;
				case 1:
					this.footnotes.appendItem(new StyleEntry("columns", new TextColumns(reader)));
					break;
				case 2:
					this.footnotes.appendItem(new StyleEntry("footnote-sep", new ColumnSeparatorStyle(reader)));
					break;
				default:
					// Any name other than the first three entries, including unknown ones, is kept
					// as a ThemeElementHandler.
					this.endnotes.appendItem(new ThemeElementHandler(reader));
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		// Attributes are written with fixed fo: or style: prefixes, whatever prefixes the input
		// used, and in table order rather than input order.
		writer.startElement(prefix, localName, null);
		if (this.pageWidth != null)
		{
			writer.writeAttribute("fo:page-width", this.pageWidth);
		}
		if (this.pageHeight != null)
		{
			writer.writeAttribute("fo:page-height", this.pageHeight);
		}
		if (this.numFormat != null)
		{
			writer.writeAttribute("style:num-format", this.numFormat);
		}
		// Any value other than 255 is written; 1 gives true and every other value false, so a
		// stored 0 comes out as false.
		if (this.numLetterSync != (byte)255)
		{
			writer.writeAttribute("style:num-letter-sync", this.numLetterSync == 1 ? "true" : "false");
		}
		if (this.numPrefix != null)
		{
			writer.writeAttribute("style:num-prefix", this.numPrefix);
		}
		if (this.numSuffix != null)
		{
			writer.writeAttribute("style:num-suffix", this.numSuffix);
		}
		if (this.paperTrayName != null)
		{
			writer.writeAttribute("style:paper-tray-name", this.paperTrayName);
		}
		if (this.printOrientation != 0)
		{
			// Enumerated indices turn back into names through names[value - baseIndex]; a nonzero
			// value outside the table's range would throw an index exception here.
			writer.writeAttribute("style:print-orientation", PageOrientation.ORIENTATIONS.names[this.printOrientation - PageOrientation.ORIENTATIONS.baseIndex]);
		}
		if (this.marginLeft != null)
		{
			writer.writeAttribute("fo:margin-left", this.marginLeft);
		}
		if (this.marginRight != null)
		{
			writer.writeAttribute("fo:margin-right", this.marginRight);
		}
		if (this.marginTop != null)
		{
			writer.writeAttribute("fo:margin-top", this.marginTop);
		}
		if (this.marginBottom != null)
		{
			writer.writeAttribute("fo:margin-bottom", this.marginBottom);
		}
		if (this.margin != null)
		{
			writer.writeAttribute("fo:margin", this.margin);
		}
		if (this.border != null)
		{
			writer.writeAttribute("fo:border", this.border);
		}
		if (this.borderTop != null)
		{
			writer.writeAttribute("fo:border-top", this.borderTop);
		}
		if (this.borderBottom != null)
		{
			writer.writeAttribute("fo:border-bottom", this.borderBottom);
		}
		if (this.borderLeft != null)
		{
			writer.writeAttribute("fo:border-left", this.borderLeft);
		}
		if (this.borderRight != null)
		{
			writer.writeAttribute("fo:border-right", this.borderRight);
		}
		if (this.borderLineWidth != null)
		{
			writer.writeAttribute("style:border-line-width", this.borderLineWidth);
		}
		if (this.borderLineWidthTop != null)
		{
			writer.writeAttribute("style:border-line-width-top", this.borderLineWidthTop);
		}
		if (this.borderLineWidthBottom != null)
		{
			writer.writeAttribute("style:border-line-width-bottom", this.borderLineWidthBottom);
		}
		if (this.borderLineWidthLeft != null)
		{
			writer.writeAttribute("style:border-line-width-left", this.borderLineWidthLeft);
		}
		if (this.borderLineWidthRight != null)
		{
			writer.writeAttribute("style:border-line-width-right", this.borderLineWidthRight);
		}
		if (this.padding != null)
		{
			writer.writeAttribute("fo:padding", this.padding);
		}
		if (this.paddingTop != null)
		{
			writer.writeAttribute("fo:padding-top", this.paddingTop);
		}
		if (this.paddingBottom != null)
		{
			writer.writeAttribute("fo:padding-bottom", this.paddingBottom);
		}
		if (this.paddingLeft != null)
		{
			writer.writeAttribute("fo:padding-left", this.paddingLeft);
		}
		if (this.paddingRight != null)
		{
			writer.writeAttribute("fo:padding-right", this.paddingRight);
		}
		if (this.shadow != null)
		{
			writer.writeAttribute("style:shadow", this.shadow);
		}
		if (this.backgroundColor != null)
		{
			writer.writeAttribute("fo:background-color", this.backgroundColor);
		}
		if (this.registerTruthRefStyleName != null)
		{
			writer.writeAttribute("style:register-truth-ref-style-name", this.registerTruthRefStyleName);
		}
		if (this.print != null)
		{
			writer.writeAttribute("style:print", this.print);
		}
		if (this.printPageOrder != 0)
		{
			writer.writeAttribute("style:print-page-order", TextDirections.DIRECTIONS.names[this.printPageOrder - TextDirections.DIRECTIONS.baseIndex]);
		}
		if (this.firstPageNumber != null)
		{
			writer.writeAttribute("style:first-page-number", this.firstPageNumber);
		}
		if (this.scaleTo != null)
		{
			writer.writeAttribute("style:scale-to", this.scaleTo);
		}
		// Only the low 32 bits are compared with the marker, so any value whose low 32 bits are
		// all ones counts as absent.
		if ((this.scaleToPages & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttribute("style:scale-to-pages", XmlValues.formatUnsigned(this.scaleToPages));
		}
		if (this.tableCentering != 0)
		{
			writer.writeAttribute("style:table-centering", Directions.directionValues.names[this.tableCentering - Directions.directionValues.baseIndex]);
		}
		if (this.footnoteMaxHeight != null)
		{
			writer.writeAttribute("style:footnote-max-height", this.footnoteMaxHeight);
		}
		if (this.writingMode != 0)
		{
			// Unlike the other enumerations, the name comes from WritingMode.nameOf, the
			// counterpart of the indexOf used when reading.
			writer.writeAttribute("style:writing-mode", WritingMode.nameOf(this.writingMode));
		}
		if (this.layoutGridMode != 0)
		{
			writer.writeAttribute("style:layout-grid-mode", LineTypes.lineTypeValues.names[this.layoutGridMode - LineTypes.lineTypeValues.baseIndex]);
		}
		if (this.layoutGridBaseHeight != null)
		{
			writer.writeAttribute("style:layout-grid-base-height", this.layoutGridBaseHeight);
		}
		if (this.layoutGridRubyHeight != null)
		{
			writer.writeAttribute("style:layout-grid-ruby-height", this.layoutGridRubyHeight);
		}
		if ((this.layoutGridLines & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttribute("style:layout-grid-lines", XmlValues.formatUnsigned(this.layoutGridLines));
		}
		if (this.layoutGridColor != null)
		{
			writer.writeAttribute("style:layout-grid-color", this.layoutGridColor);
		}
		if (this.layoutGridRubyBelow != (byte)255)
		{
			writer.writeAttribute("style:layout-grid-ruby-below", this.layoutGridRubyBelow == 1 ? "true" : "false");
		}
		if (this.layoutGridPrint != (byte)255)
		{
			writer.writeAttribute("style:layout-grid-print", this.layoutGridPrint == 1 ? "true" : "false");
		}
		if (this.layoutGridDisplay != (byte)255)
		{
			writer.writeAttribute("style:layout-grid-display", this.layoutGridDisplay == 1 ? "true" : "false");
		}
		// Known children are written first, each cast back to the type chosen from its stored name
		// and given the style prefix.
		ResizableArray.ListEnumerator<StyleEntry> footnoteIterator = this.footnotes.iterator();
		try
		{
			while (footnoteIterator.hasNext())
			{
				StyleEntry footnote = footnoteIterator.next();
				// A name outside the first three entries matches no case and is not written;
				// readContent stores only those three names here.
				int index = PageLayout.ATTRIBUTE_NAMES.indexOf(footnote.name);
				switch (index)
				{
				case 0:
					((ImageElement)footnote.value).writeContent("style", writer, footnote.name);
					break;
				case 1:
					((TextColumns)footnote.value).writeContent("style", writer, footnote.name);
					break;
				case 2:
					((ColumnSeparatorStyle)footnote.value).writeContent("style", writer, footnote.name);
					break;
				}
			}
		}
		finally
		{
			Disposable.class.isInstance(footnoteIterator);
		}
		ResizableArray.ListEnumerator<ThemeElementHandler> endnoteIterator = this.endnotes.iterator();
		try
		{
			while (endnoteIterator.hasNext())
			{
				// Other children always follow all known ones, so a document that interleaved the
				// two kinds comes back reordered.
				endnoteIterator.next().writeContent("", writer, "");
			}
		}
		finally
		{
			Disposable.class.isInstance(endnoteIterator);
		}
		// The element is closed only after every attribute and both child lists, since attributes
		// must come before any child is started.
		writer.endElement(false);
	}
}
