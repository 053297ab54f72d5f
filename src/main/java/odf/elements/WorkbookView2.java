/*
 * Reads and writes a workbook-view element: window position and size, visibility and sync flags,
 * comment and object display codes, a guid and an optional extLst child. The reader constructor
 * applies setDefaults and then readContent, which converts each attribute by name with XmlValues
 * or the two code tables and retries unmatched names with resolvePrefixedName. writeContent always
 * writes name, guid, windowWidth, windowHeight and activeSheetId. It writes every other attribute
 * only when it differs from the value setDefaults assigns, so each default must match in both
 * methods. Unsigned 32-bit attributes are held in long fields.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.StyleGuid;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class WorkbookView2 extends ElementBase {

	// extLst child element
	public ExtensionListElement extensionList;
	public String bookName;
	/**
	 * Created with the object because setDefaults copies StyleGuid.DEFAULT into this instance
	 * rather than replacing it, whereas readContent assigns a new StyleGuid.
	 */
	public StyleGuid guid = new StyleGuid();

	public boolean autoUpdate;
	/**
	 * 4294967295 is the unset marker: setDefaults assigns it, and writeContent omits mergeInterval
	 * while it holds.
	 */
	public long mergeInterval;
	public boolean changesSavedWindow;
	public boolean onlySync;
	public boolean personalView;
	public boolean includePrintSettings;
	public boolean includeHiddenRowCol;
	public boolean maximized;
	public boolean minimized;
	public boolean showHorizontalScroll;
	public boolean showVerticalScroll;
	public boolean showSheetTabs;
	/**
	 * Window coordinates are signed and parsed with parseInt, unlike width, height, tabRatio and
	 * activeSheetId, which are masked unsigned values.
	 */
	public int xWindow;
	public int yWindow;
	/**
	 * windowWidth, windowHeight and activeSheetId get no value from setDefaults and are always
	 * written, so they go out as 0 unless read from input or set.
	 */
	public long windowWidth;
	public long windowHeight;
	public long tabRatio;
	public long activeSheetId;
	public boolean showFormulaBar;
	public boolean showStatusbar;
	/**
	 * Codes from CommentIndicatorValues and ElementVisibility; writeContent maps them back to
	 * names by subtracting each table's baseIndex.
	 */
	public int showComments;
	public int showObjects;

	// default value of showComments
	public static final int defaultShowComments = CommentIndicatorValues.parse("commIndicator");
	// default value of showObjects
	public static final int defaultShowObjects = ElementVisibility.parseVisibility("all");

	/**
	 * Index 0 is the only child name; 1-24 are attributes and match the case numbers in both
	 * switches, so the order must not change.
	 */
	public static final AttributeNames attributeNames = new AttributeNames(
		// 0: child element
		"extLst",
		// 1 - 24: attributes
		"name", "guid", "autoUpdate", "mergeInterval", "changesSavedWin",
		"onlySync", "personalView", "includePrintSettings", "includeHiddenRowCol",
		"maximized", "minimized", "showHorizontalScroll", "showVerticalScroll", "showSheetTabs",
		"xWindow", "yWindow", "windowWidth", "windowHeight",
		"tabRatio", "activeSheetId", "showFormulaBar", "showStatusbar", "showComments",
		"showObjects");

	public WorkbookView2(XmlReader reader)
	{
		// Defaults go first, so attributes missing from the XML keep values such as tabRatio 600
		// and the true visibility flags.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// Kept so the child loop can stop at this element's own end tag.
		String parentName = reader.getLocalName();
		boolean found;
		while(reader.moveToNextAttribute())
		{
			// namespace declarations are skipped
			if("xmlns".equals(reader.getPrefix()))
				continue;

			found = false;
			switch(attributeNames.indexOf(reader.getName()))
			{
			case 1: bookName = reader.getValue(); found = true; break;
			// A guid attribute replaces the guid object instead of copying into the existing one.
			case 2: guid = new StyleGuid(reader.getValue()); found = true; break;
			case 3: autoUpdate = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			// The mask keeps unsigned attributes within 0..4294967295; a mergeInterval read as
			// 4294967295 equals the unset marker and is not written back.
			case 4: mergeInterval = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; found = true; break;
			case 5: changesSavedWindow = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			case 6: onlySync = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			case 7: personalView = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			case 8: includePrintSettings = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			case 9: includeHiddenRowCol = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			case 10: maximized = XmlValues.parseBoolean(reader.getValue()); found = true; break;

			case 11: minimized = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			case 12: showHorizontalScroll = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			case 13: showVerticalScroll = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			case 14: showSheetTabs = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			case 15: xWindow = XmlValues.parseInt(reader.getValue()); found = true; break;
			case 16: yWindow = XmlValues.parseInt(reader.getValue()); found = true; break;
			case 17: windowWidth = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; found = true; break;
			case 18: windowHeight = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; found = true; break;
			case 19: tabRatio = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; found = true; break;

			case 20: activeSheetId = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; found = true; break;
			case 21: showFormulaBar = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			case 22: showStatusbar = XmlValues.parseBoolean(reader.getValue()); found = true; break;
			case 23: showComments = CommentIndicatorValues.parse(reader.getValue()); found = true; break;
			case 24: showObjects = ElementVisibility.parseVisibility(reader.getValue()); found = true; break;

			default:
				break;
			}

			if(!found)
			{
				// retry with the resolved prefix
				switch(attributeNames.indexOf(resolvePrefixedName(reader)))
				{
				case 1: bookName = reader.getValue(); break;
				case 2: guid = new StyleGuid(reader.getValue()); break;
				case 3: autoUpdate = XmlValues.parseBoolean(reader.getValue()); break;
				case 4: mergeInterval = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; break;
				case 5: changesSavedWindow = XmlValues.parseBoolean(reader.getValue()); break;
				case 6: onlySync = XmlValues.parseBoolean(reader.getValue()); break;
				case 7: personalView = XmlValues.parseBoolean(reader.getValue()); break;
				case 8: includePrintSettings = XmlValues.parseBoolean(reader.getValue()); break;
				case 9: includeHiddenRowCol = XmlValues.parseBoolean(reader.getValue()); break;
				case 10: maximized = XmlValues.parseBoolean(reader.getValue()); break;

				case 11: minimized = XmlValues.parseBoolean(reader.getValue()); break;
				case 12: showHorizontalScroll = XmlValues.parseBoolean(reader.getValue()); break;
				case 13: showVerticalScroll = XmlValues.parseBoolean(reader.getValue()); break;
				case 14: showSheetTabs = XmlValues.parseBoolean(reader.getValue()); break;
				case 15: xWindow = XmlValues.parseInt(reader.getValue()); break;
				case 16: yWindow = XmlValues.parseInt(reader.getValue()); break;
				case 17: windowWidth = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; break;
				case 18: windowHeight = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; break;
				case 19: tabRatio = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; break;

				case 20: activeSheetId = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; break;
				case 21: showFormulaBar = XmlValues.parseBoolean(reader.getValue()); break;
				case 22: showStatusbar = XmlValues.parseBoolean(reader.getValue()); break;
				case 23: showComments = CommentIndicatorValues.parse(reader.getValue()); break;
				case 24: showObjects = ElementVisibility.parseVisibility(reader.getValue()); break;

				default:
					break;
				}
			}
		} // loop attributes
		reader.moveToElement();

		// process optional children (node types: 1 = element, 15 = end element);
		// after a skip the reader already stands on the next node
		if(reader.isEmptyElement());
		else
			for(found = false; ((found && !reader.isEof()) || reader.read()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName)) ;)
			{
				found = false;
				if(reader.getNodeType() == 1)
				{
					switch(attributeNames.indexOf(reader.getLocalName()))
					{
					// A second extLst child replaces the first; found stays false, so the loop
					// condition calls read next.
					case 0: extensionList = new ExtensionListElement(reader); break;

					// Other children are skipped whole, and found stops the loop from reading past
					// where skip left the reader.
					default: reader.skip(); found = true; break;

					}
				}
			}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// write attributes:
		writer.writeAttribute("name", bookName);
		// The guid is formatted from its bytes, upper-cased and wrapped in braces; it is written
		// even when it still holds StyleGuid.DEFAULT.
		writer.writeAttribute("guid", StringUtils.concatStrings("{", StringUtils.toUpper(XmlValues.formatGuid(guid.getBytes())), "}"));

		// Flags whose default is false are written only when true, so the ternary always yields
		// "1" here; for example, autoUpdate true writes autoUpdate="1".
		if(autoUpdate != false) { writer.writeAttribute("autoUpdate", autoUpdate != false ? "1" : "0"); }
		if((mergeInterval & 0xFFFFFFFFL) != 4294967295L) { writer.writeAttribute("mergeInterval", XmlValues.formatLong(mergeInterval)); }
		if(changesSavedWindow != false) { writer.writeAttribute("changesSavedWin", changesSavedWindow != false ? "1" : "0"); }
		if(onlySync != false) { writer.writeAttribute("onlySync", onlySync != false ? "1" : "0"); }
		if(personalView != false) { writer.writeAttribute("personalView", personalView != false ? "1" : "0"); }
		// Flags whose default is true are written only when false, so these always write "0".
		if(includePrintSettings != true) { writer.writeAttribute("includePrintSettings", includePrintSettings != false ? "1" : "0"); }
		if(includeHiddenRowCol != true) { writer.writeAttribute("includeHiddenRowCol", includeHiddenRowCol != false ? "1" : "0"); }

		if(maximized != false) { writer.writeAttribute("maximized", maximized != false ? "1" : "0"); }
		if(minimized != false) { writer.writeAttribute("minimized", minimized != false ? "1" : "0"); }
		if(showHorizontalScroll != true) { writer.writeAttribute("showHorizontalScroll", showHorizontalScroll != false ? "1" : "0"); }
		if(showVerticalScroll != true) { writer.writeAttribute("showVerticalScroll", showVerticalScroll != false ? "1" : "0"); }
		if(showSheetTabs != true) { writer.writeAttribute("showSheetTabs", showSheetTabs != false ? "1" : "0"); }

		// Position 0 is the default and is omitted; for example, xWindow -120 writes "-120".
		if(xWindow != 0) { writer.writeAttribute("xWindow", XmlValues.formatInt(xWindow)); }
		if(yWindow != 0) { writer.writeAttribute("yWindow", XmlValues.formatInt(yWindow)); }
		writer.writeAttribute("windowWidth", XmlValues.formatLong(windowWidth));
		writer.writeAttribute("windowHeight", XmlValues.formatLong(windowHeight));
		// tabRatio defaults to 600: a value of 600 is omitted, and 750 writes tabRatio="750".
		if((tabRatio & 0xFFFFFFFFL) != 600L) { writer.writeAttribute("tabRatio", XmlValues.formatLong(tabRatio)); }

		writer.writeAttribute("activeSheetId", XmlValues.formatLong(activeSheetId));
		if(showFormulaBar != true) { writer.writeAttribute("showFormulaBar", showFormulaBar != false ? "1" : "0"); }
		if(showStatusbar != true) { writer.writeAttribute("showStatusbar", showStatusbar != false ? "1" : "0"); }
		// Example: if CommentIndicatorValues.VALUES.baseIndex is 1 and showComments is 2, the name
		// written is names[1], the table's second entry.
		if(showComments != defaultShowComments)
		{
			writer.writeAttribute("showComments", CommentIndicatorValues.VALUES.names[0 + showComments - CommentIndicatorValues.VALUES.baseIndex]);
		}
		if(showObjects != defaultShowObjects)
		{
			// Uses the same index-to-name mapping as showComments, with the ElementVisibility
			// table.
			writer.writeAttribute("showObjects", ElementVisibility.visibilityValues.names[0 + showObjects - ElementVisibility.visibilityValues.baseIndex]);
		}
		// extLst is written after all attributes, always with the ssml prefix.
		if(extensionList != null){ extensionList.writeContent("ssml", writer, "extLst"); }
		writer.writeEndElement(false);
	}

	public WorkbookView2()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		// Copies into the existing guid object, so guid must be non-null; the field initializer
		// provides one before any constructor body runs.
		StyleGuid.DEFAULT.copyTo(guid);
		autoUpdate = false;
		mergeInterval = 4294967295L;
		changesSavedWindow = false;
		onlySync = false;
		personalView = false;
		includePrintSettings = true;
		includeHiddenRowCol = true;
		maximized = false;
		minimized = false;
		showHorizontalScroll = true;
		showVerticalScroll = true;
		showSheetTabs = true;
		xWindow = 0;
		yWindow = 0;
		// 600 matches the value writeContent treats as the default for tabRatio.
		tabRatio = 600;
		showFormulaBar = true;
		showStatusbar = true;
		// Both codes come from the static defaults parsed from "commIndicator" and "all", the same
		// values writeContent compares against.
		showComments = defaultShowComments;
		showObjects = defaultShowObjects;
	}

	@Override
	public void initHandlers()
	{
	}
	@Override
	public void initDefaults()
	{
	}
}
