/*
 * Reads a spreadsheet sheet view element into flags, numeric settings and child lists, and writes
 * it back in compact form. The reading constructor calls setDefaults before readContent, so
 * attributes missing from the input keep their defaults and the two lists exist before children
 * are appended. readContent matches attributes against sheetViewKeys by local name, then by
 * prefixed name, and builds pane, selection, pivot selection and extension children by element
 * name. writeContent emits most attributes only when they differ from the defaults set in
 * setDefaults, so a read-then-write pass drops attributes that merely restate a default.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SheetViewElement extends ElementBase
{
	/**
	 * The index that ViewTypeLookup gives the name normal; setDefaults uses it, and writeContent
	 * compares against it to decide whether to write view.
	 */
	public static final int      					defaultViewMode     		  		= ViewTypeLookup.parseViewType("normal");
	/**
	 * Indices 0 to 3 are child element names and 4 to 22 are attribute names; every switch below
	 * depends on this exact order, so inserting a name shifts all later cases.
	 */
	public static final AttributeNames               sheetViewKeys = new AttributeNames("pane",
			"selection", "pivotSelection", "extLst", "windowProtection", "showFormulas", "showGridLines",
			"showRowColHeaders", "showZeros", "rightToLeft", "tabSelected", "showRuler", "showOutlineSymbols", "defaultGridColor",
			"showWhiteSpace", "view", "topLeftCell", "colorId", "zoomScale", "zoomScaleNormal", "zoomScaleSheetLayoutView",
			"zoomScalePageLayoutView", "workbookViewId");
	public boolean 									windowProtected;
	public boolean 									showFormulas;
	public boolean 									showGridLines;
	public boolean 									showRowColHeaders;
	public boolean                                     showZeros;
	public boolean                                     rightToLeft;
	public boolean                                     tabSelected;
	public boolean                                     showRuler;
	public boolean 									showOutlineSymbols;
	public boolean                                     defaultGridColor;
	public boolean                                     showWhiteSpace;
	/**
	 * An index from ViewTypeLookup, turned back into a name on write by subtracting
	 * VIEW_TYPES.baseIndex.
	 */
	public int                                         viewMode;
	public String                                      topLeftCell;
	/**
	 * The six long fields hold unsigned 32-bit values, kept in 0 to 4294967295 by masking when
	 * read from XML.
	 */
	public long                                        colorId;
	public long                                        zoomScale;
	public long                                        zoomScaleNormal;
	public long                                        zoomScaleSheetLayout;
	public long                                        zoomScalePageLayout;
	public long                                        workbookViewId;
	public PaneProperties	                        	    paneElement;
	/**
	 * Created by setDefaults; readContent appends to it, so it must exist before reading.
	 */
	public ResizableArray<SheetSelectionElement>                selectionList;
	public ResizableArray<PivotAreaRecord>                   pivotSelectionList;
	public ExtensionListElement                        extensionList;
	
	public SheetViewElement(XmlReader rdr)
	{
		// Reversing these two calls would overwrite the values just read with defaults.
		this.setDefaults();
		this.readContent(rdr);
	}
	
	@Override
	public void readContent(XmlReader rdr)
	{
		int attrName;
		String n = rdr.getName();
		// Namespace declaration attributes, named xmlns, are passed over before matching.
		while (rdr.hasNextAttribute())
		{
			String attrNs = rdr.getAttributeName();
			if ("xmlns".equals(attrNs))
				continue;
			String attrLn = rdr.getAttributeLocalName();
			// First pass by local name; skip stays true when a case matched, and only the default
			// case clears it, so the prefixed name is tried next.
			attrName = sheetViewKeys.indexOf(attrLn);
			boolean skip = true;
			switch (attrName)
			{
				case 4:
				{
					this.windowProtected         = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 5:
				{
					this.showFormulas              = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 6:
				{
					this.showGridLines             = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 7:
				{
					this.showRowColHeaders         = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 8:
				{
					this.showZeros                 = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 9:
				{
					this.rightToLeft               = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 10:
				{
					this.tabSelected               = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 11:
				{
					this.showRuler                 = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 12:
				{
					this.showOutlineSymbols        = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 13:
				{
					this.defaultGridColor          = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 14:
				{
					this.showWhiteSpace            = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 15:
				{
					this.viewMode                  = ViewTypeLookup.parseViewType(rdr.getAttributeValue());
					break;
				}
				case 16:
				{
					// topLeftCell is kept as raw text with no parsing.
					this.topLeftCell               = rdr.getAttributeValue();
					break;
				}
				case 17:
				{
					// Masking with 0xFFFFFFFFL keeps only the low 32 bits of the parsed value, so
					// the long lies between 0 and 4294967295.
					this.colorId = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
				case 18:
				{
					this.zoomScale = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
				case 19:
				{
					this.zoomScaleNormal = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
				case 20:
				{
					this.zoomScaleSheetLayout = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
				case 21:
				{
					this.zoomScalePageLayout = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
				case 22:
				{
					this.workbookViewId = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
				default:
				{
					skip = false;
					break;
				}
			}
			if (skip)
				continue;
			// Fallback for attributes whose local name is unknown: the prefixed form from
			// resolvePrefixedName gets the same handling, and names still unmatched are ignored.
			String attrName2 = this.resolvePrefixedName(rdr);
			attrName = sheetViewKeys.indexOf(attrName2);
			switch (attrName)
			{
				case 4:
				{
					this.windowProtected         = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 5:
				{
					this.showFormulas              = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 6:
				{
					this.showGridLines             = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 7:
				{
					this.showRowColHeaders         = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 8:
				{
					this.showZeros                 = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 9:
				{
					this.rightToLeft               = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 10:
				{
					this.tabSelected               = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 11:
				{
					this.showRuler                 = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 12:
				{
					this.showOutlineSymbols        = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 13:
				{
					this.defaultGridColor          = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 14:
				{
					this.showWhiteSpace            = XmlValues.parseBoolean(rdr.getAttributeValue());
					break;
				}
				case 15:
				{
					this.viewMode                  = ViewTypeLookup.parseViewType(rdr.getAttributeValue());
					break;
				}
				case 16:
				{
					this.topLeftCell               = rdr.getAttributeValue();
					break;
				}
				case 17:
				{
					this.colorId = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
				case 18:
				{
					this.zoomScale = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
				case 19:
				{
					this.zoomScaleNormal = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
				case 20:
				{
					this.zoomScaleSheetLayout = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
				case 21:
				{
					this.zoomScalePageLayout = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
				case 22:
				{
					this.workbookViewId = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(rdr.getAttributeValue());
					break;
				}
			}
		}
		rdr.finishAttributes();
		if (rdr.isEndOfElement())
			return;
		// node types: 1 = element, 15 = end element
		boolean discardElement = false;
		// When discardElement is set, skipElement has already moved the reader onto the next node,
		// so that node is tested without another advance; otherwise advance moves on. The loop
		// ends at the end tag named n, when advance fails, or at end of file after a skip.
		while ((discardElement && !rdr.isEof() || rdr.advance())
				&& (rdr.getEventType() != 15 || !StringUtils.equalsNullSafe(rdr.getName(), n)))
		{
			discardElement = false;
			if (rdr.getEventType() != 1)
				continue;
			String elemName = rdr.getName();
			// The same key table matches child names; only indices 0 to 3 have cases here, so a
			// child named like an attribute is skipped.
			attrName = sheetViewKeys.indexOf(elemName);
			switch (attrName)
			{
			case 0:
			{
	            // A later pane or extension list replaces an earlier one, while selections and
	            // pivot selections accumulate in document order.
	            this.paneElement = new PaneProperties(rdr);
				break;
			}
			case 1:
			{
	            // Each selection child becomes its own SheetSelectionElement, which reads from the
	            // reader's current element.
	            this.selectionList.appendItem(new SheetSelectionElement(rdr));
				break;
			}
			case 2:
			{
	            this.pivotSelectionList.appendItem(new PivotAreaRecord(rdr));
				break;
			}
			case 3:
			{
	            this.extensionList = new ExtensionListElement(rdr);
				break;
			}
			default:
			{
	            // Unknown children are skipped and not kept, so writeContent cannot reproduce
	            // them.
	            rdr.skipElement();
	            discardElement = true;
	            break;
			}
			}
		}
	}
	
	@Override
	public void setDefaults()
	{
		// Flags that default to true here are written on output only when false, and flags that
		// default to false only when true.
		windowProtected                     = false;
		showFormulas                          = false;
		showGridLines                         = true;
		showRowColHeaders                     = true;
		showZeros                             = true;
		rightToLeft                           = false;
		tabSelected                           = false;
		showRuler                             = true;
		showOutlineSymbols                    = true;
		defaultGridColor                      = true;
		showWhiteSpace                        = true;
		viewMode                              = defaultViewMode;
		// colorId 64 and zoomScale 100 are defaults that writeContent leaves out; the three other
		// zoom values default to 0, which writeContent also omits.
		colorId                               = 64L;
		zoomScale                             = 100L;
		zoomScaleNormal                       = 0L;
		zoomScaleSheetLayout                  = 0L;
		zoomScalePageLayout                   = 0L;
		// New empty lists, so writeContent's loops run zero times when no selections were read.
		selectionList                         = new ResizableArray<SheetSelectionElement>();
		pivotSelectionList                    = new ResizableArray<PivotAreaRecord>();
	}
	
	@Override
	public void initHandlers()
	{
	}
	
	@Override
	public void initDefaults()
	{
	}
	

	public SheetViewElement()
	{
		this.initialize();
	}
	
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter rdr, String n)
	{
		rdr.startElement(ns, n, null);
		// Each block writes a flag only when it differs from its setDefaults value, so the written
		// value is always the non-default one; showGridLines false gives showGridLines="0".
		if (windowProtected)
		{
			String value = windowProtected ? "1" : "0";
			rdr.writeAttribute("windowProtection", value);
		}
		if (showFormulas)
		{
			String value = showFormulas ? "1" : "0";
			rdr.writeAttribute("showFormulas", value);
		}
		if (!showGridLines)
		{
			String value = showGridLines ? "1" : "0";
			rdr.writeAttribute("showGridLines", value);
		}
		if (!showRowColHeaders)
		{
			String value = showRowColHeaders ? "1" : "0";
			rdr.writeAttribute("showRowColHeaders", value);
		}
		if (!showZeros)
		{
			String value = showZeros ? "1" : "0";
			rdr.writeAttribute("showZeros", value);
		}
		if (rightToLeft)
		{
			String value = rightToLeft ? "1" : "0";
			rdr.writeAttribute("rightToLeft", value);
		}
		if (tabSelected)
		{
			String value = tabSelected ? "1" : "0";
			rdr.writeAttribute("tabSelected", value);
		}
		if (!showRuler)
		{
			String value = showRuler ? "1" : "0";
			rdr.writeAttribute("showRuler", value);
		}
		if (!showOutlineSymbols)
		{
			String value = showOutlineSymbols ? "1" : "0";
			rdr.writeAttribute("showOutlineSymbols", value);
		}
		if (!defaultGridColor)
		{
			String value = defaultGridColor ? "1" : "0";
			rdr.writeAttribute("defaultGridColor", value);
		}
		if (!showWhiteSpace)
		{
			String value = showWhiteSpace ? "1" : "0";
			rdr.writeAttribute("showWhiteSpace", value);
		}
		// view is written only for a non-default mode; subtracting baseIndex maps the stored index
		// to the name slot.
		if (this.viewMode != defaultViewMode)
			rdr.writeAttribute("view", ViewTypeLookup.VIEW_TYPES.names[this.viewMode - ViewTypeLookup.VIEW_TYPES.baseIndex]);
		if (this.topLeftCell != null)
			rdr.writeAttribute("topLeftCell", this.topLeftCell);
		if ((0xFFFFFFFFL & this.colorId) != (0L + 64L))
			rdr.writeAttribute("colorId", XmlValues.formatUnsigned(this.colorId));
		// Example: zoomScale 100 writes nothing, while zoomScale 150 writes zoomScale="150"; the
		// mask compares only the low 32 bits.
		if ((0xFFFFFFFFL & this.zoomScale) != (0L + 100L))
			rdr.writeAttribute("zoomScale", XmlValues.formatUnsigned(this.zoomScale));
		if ((0xFFFFFFFFL & this.zoomScaleNormal) != 0L)
			rdr.writeAttribute("zoomScaleNormal", XmlValues.formatUnsigned(this.zoomScaleNormal));
		if ((0xFFFFFFFFL & this.zoomScaleSheetLayout) != 0L)
			rdr.writeAttribute("zoomScaleSheetLayoutView", XmlValues.formatUnsigned(this.zoomScaleSheetLayout));
		if ((0xFFFFFFFFL & this.zoomScalePageLayout) != 0L)
			rdr.writeAttribute("zoomScalePageLayoutView", XmlValues.formatUnsigned(this.zoomScalePageLayout));
		// workbookViewId is written on every call, even when 0.
		rdr.writeAttribute("workbookViewId", XmlValues.formatUnsigned(this.workbookViewId));
	    // Children are written after all attributes, in the order pane, selections, pivot
	    // selections and extension list, under the ssml prefix.
	    if (paneElement != null)
	    	paneElement.writeContent("ssml", rdr, "pane");
		for (SheetSelectionElement entry : this.selectionList)
			entry.writeContent("ssml", rdr, "selection");
		// Pivot selections are written after all selections, whatever their input order, since
		// they sit in separate lists.
		for (PivotAreaRecord entry : this.pivotSelectionList)
			entry.writeContent("ssml", rdr, "pivotSelection");
	    if (this.extensionList != null)
	    	this.extensionList.writeContent("ssml", rdr, "extLst");
		rdr.endElement(false);
	}
}
