/*
 * Maps one XML element that carries presentation-related attributes and up to two child elements
 * onto public fields, and writes it back out. The reading constructor loads defaults, builds the
 * layout factory, and then parses attributes followed by children. writeContent emits only
 * attributes whose fields differ from those defaults, then the children. A single name table
 * serves both passes: indices 0 and 1 are the child element names, and indices 2 to 29 are
 * attribute names matched to fields by position. Tri-state flags are bytes in which -1 means
 * absent.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

/**
 * Element representing property set.
 */
public class ElemPropSet extends ElementBase
{
	/**
	 * Abstract member-info type whose subclasses supply a create() method that produces an
	 * ElemPropSet.
	 */
	public abstract static class ElemPropSetBase extends MemberInfoBase
	{
		public abstract ElemPropSet create();
	}
	
	/**
	 * Each entry's position is the case label used by readContent, so inserting or reordering an
	 * entry shifts every case below it. For example, "presStyleIdx" sits at index 5 and is parsed
	 * into styleIndex.
	 */
	public static final AttributeNames attributeNames =
		new AttributeNames
		(
			"presLayoutVars",
			"style",
			"presAssocID",
			"presName",
			"presStyleLbl",
			"presStyleIdx",
			"presStyleCnt",
			"loTypeId",
			"loCatId",
			"qsTypeId",
			"qsCatId",
			"csTypeId",
			"csCatId",
			"coherent3DOff",
			"phldrT",
			"phldr",
			"custAng",
			"custFlipVert",
			"custFlipHor",
			"custSzX",
			"custSzY",
			"custScaleX",
			"custScaleY",
			"custT",
			"custLinFactX",
			"custLinFactY",
			"custLinFactNeighborX",
			"custLinFactNeighborY",
			"custRadScaleRad",
			"custRadScaleInc"
		);
	
	public String assocId;
	public String presName;
	public String styleLabel;
	/**
	 * After setDefaults this is -1, which marks the attribute as absent, and writeContent skips it
	 * at that value. An input of presStyleIdx="-1" is therefore dropped on output. styleCount
	 * works the same way.
	 */
	public int styleIndex;
	public int styleCount;
	public String layoutTypeId;
	public String layoutCategoryId;
	public String quickStyleTypeId;
	public String quickStyleCategoryId;
	public String colorStyleTypeId;
	public String colorStyleCategoryId;
	/**
	 * Tri-state value: -1 means absent, 1 is written as "1", and any other value is written as
	 * "0". placeholder, customFlipVertical, customFlipHorizontal and customTextFlag use the same
	 * encoding.
	 */
	public byte coherent3DOff;
	public String placeholderText;
	public byte placeholder;
	/**
	 * The default is 0 and 0 is never written, so an input of custAng="0" disappears on output.
	 * Every other custom int field below behaves the same way.
	 */
	public int customAngle;
	public byte customFlipVertical;
	public byte customFlipHorizontal;
	public int customSizeX;
	public int customSizeY;
	public int customScaleX;
	public int customScaleY;
	public byte customTextFlag;
	public int customLinearFactorX;
	public int customLinearFactorY;
	public int customLinearNeighborX;
	public int customLinearNeighborY;
	public int customRadialScaleRadius;
	public int customRadialScaleIncrement;
	
	/**
	 * Set either from a presLayoutVars child in readContent or by layoutVarsFactory. It is written
	 * under the "dgm" prefix only when it is non-null.
	 */
	public LayoutElement layoutVars;
	public StyleRefElement styleDef;
	
	/**
	 * Built by initHandlers; its create() stores the new element in layoutVars.
	 */
	public LayoutElement.LayoutFactory layoutVarsFactory;
	
	/**
	 * Defaults are set before reading so that attributes absent from the XML keep them: -1 for the
	 * flag bytes and the style index and count, and 0 for the other numbers. Handlers are set up
	 * before reading.
	 */
	public ElemPropSet(XmlReader xr)
	{
		super();
		
		// Must run before readContent. Attributes missing from the XML leave their field at the
		// value set here, and readContent never resets them.
		setDefaults();
		
		initHandlers();
		
		readContent(xr);
	}
	
	public ElemPropSet()
	{
		initialize();
	}

	/** The points whose layouts were joined under this point's layout (AxIdRef: moveWith and same-text links), in join order. */
	public final app.collections2.ResizableArray<Object> linkedPoints = new app.collections2.ResizableArray<Object>();

	/**
	 * Appends point to the end of linkedPoints, so the list keeps call order.
	 */
	public final void addItem(Object point)
	{
		linkedPoints.appendItem(point);
	}
	
	@Override
	public void readContent(XmlReader xr)
	{
		// The element's own local name is captured before moving to the attributes, so the child
		// loop can recognise this element's end tag.
		String name = xr.getLocalName();
		
		while (xr.moveNext())
		{
			// Namespace declarations named exactly "xmlns" are skipped. Prefixed declarations fall
			// through to the name lookups.
			if ("xmlns".equals(xr.getAttributeName()))
				continue;
			
			// Becomes false when the local attribute name matches no case here, which sends the
			// attribute to the second lookup through resolvePrefixedName.
			boolean atcf = true;
			
			// The first lookup uses the attribute's local name. Indices 0 and 1 have no case here,
			// so an attribute named "presLayoutVars" or "style" falls through to the second
			// switch, where both are ignored. A name that is not in the table also matches no
			// case.
			switch (attributeNames.indexOf(xr.getAttributeLocalName()))
			{
			case 2:
				assocId = xr.getAttributeValue();
				break;
			case 3:
				presName = xr.getAttributeValue();
				break;
			case 4:
				styleLabel = xr.getAttributeValue();
				break;
			case 5:
				styleIndex = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 6:
				styleCount = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 7:
				layoutTypeId = xr.getAttributeValue();
				break;
			case 8:
				layoutCategoryId = xr.getAttributeValue();
				break;
			case 9:
				quickStyleTypeId = xr.getAttributeValue();
				break;
			case 10:
				quickStyleCategoryId = xr.getAttributeValue();
				break;
			case 11:
				colorStyleTypeId = xr.getAttributeValue();
				break;
			case 12:
				colorStyleCategoryId = xr.getAttributeValue();
				break;
			case 13:
				coherent3DOff = parseBoolean(xr.getAttributeValue());
				break;
			case 14:
				placeholderText = xr.getAttributeValue();
				break;
			case 15:
				placeholder = parseBoolean(xr.getAttributeValue());
				break;
			case 16:
				customAngle = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 17:
				customFlipVertical = parseBoolean(xr.getAttributeValue());
				break;
			case 18:
				customFlipHorizontal = parseBoolean(xr.getAttributeValue());
				break;
			case 19:
				customSizeX = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 20:
				customSizeY = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 21:
				customScaleX = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 22:
				customScaleY = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 23:
				customTextFlag = parseBoolean(xr.getAttributeValue());
				break;
			case 24:
				customLinearFactorX = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 25:
				customLinearFactorY = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 26:
				customLinearNeighborX = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 27:
				customLinearNeighborY = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 28:
				customRadialScaleRadius = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 29:
				customRadialScaleIncrement = XmlValues.parseInt(xr.getAttributeValue());
				break;
			
			default:
				atcf = false;
			}
			
			if (atcf)
				continue;
			
			// Second attempt with the name returned by resolvePrefixedName, using the same
			// index-to-field mapping as the first switch.
			switch (attributeNames.indexOf(resolvePrefixedName(xr)))
			{
			// These are child element names that turned up as attributes; they are accepted and
			// discarded.
			case 0:
				break;
			case 1:
				break;
			case 2:
				assocId = xr.getAttributeValue();
				break;
			case 3:
				presName = xr.getAttributeValue();
				break;
			case 4:
				styleLabel = xr.getAttributeValue();
				break;
			case 5:
				styleIndex = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 6:
				styleCount = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 7:
				layoutTypeId = xr.getAttributeValue();
				break;
			case 8:
				layoutCategoryId = xr.getAttributeValue();
				break;
			case 9:
				quickStyleTypeId = xr.getAttributeValue();
				break;
			case 10:
				quickStyleCategoryId = xr.getAttributeValue();
				break;
			case 11:
				colorStyleTypeId = xr.getAttributeValue();
				break;
			case 12:
				colorStyleCategoryId = xr.getAttributeValue();
				break;
			case 13:
				coherent3DOff = parseBoolean(xr.getAttributeValue());
				break;
			case 14:
				placeholderText = xr.getAttributeValue();
				break;
			case 15:
				placeholder = parseBoolean(xr.getAttributeValue());
				break;
			case 16:
				customAngle = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 17:
				customFlipVertical = parseBoolean(xr.getAttributeValue());
				break;
			case 18:
				customFlipHorizontal = parseBoolean(xr.getAttributeValue());
				break;
			case 19:
				customSizeX = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 20:
				customSizeY = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 21:
				customScaleX = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 22:
				customScaleY = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 23:
				customTextFlag = parseBoolean(xr.getAttributeValue());
				break;
			case 24:
				customLinearFactorX = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 25:
				customLinearFactorY = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 26:
				customLinearNeighborX = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 27:
				customLinearNeighborY = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 28:
				customRadialScaleRadius = XmlValues.parseInt(xr.getAttributeValue());
				break;
			case 29:
				customRadialScaleIncrement = XmlValues.parseInt(xr.getAttributeValue());
				break;
			
			default:
			}
		}
		
		// Finishes the start tag once all attributes are read. An empty element then has no
		// children, so the method returns.
		xr.readStartTagEnd();
		
		if (xr.isEmptyElement())
			return;
		
		// Reads child elements until the end tag (node type 15) of this element; node type 1 is an element.
		children:
		while (true)
		{
			// Reset on each pass of the outer loop. When true, the inner condition tests only
			// !isEof, so hasMoreChildren is not called straight after skipElement.
			boolean skipped = false;
			
			// Keeps going while children remain and the current node is not the end tag whose
			// local name equals this element's name.
			while ((skipped && !xr.isEof() || xr.hasMoreChildren())
				&& (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), name)))
			{
				// Any non-element node restarts the outer loop, which clears skipped and tests
				// hasMoreChildren again.
				if (xr.getNodeType() != 1)
					continue children;
				
				switch (attributeNames.indexOf(xr.getLocalName()))
				{
				case 0:
					// Assigned directly rather than through layoutVarsFactory, so a second
					// presLayoutVars child replaces the first instead of throwing.
					layoutVars = new LayoutElement(xr);
					continue children;
					
				case 1:
					styleDef = new StyleRefElement(xr);
					continue children;
					
				default:
					// An unrecognised child is skipped whole, including its subtree.
					xr.skipElement();
					skipped = true;
				}
			}
			
			// Reached when the inner condition fails, meaning this element's end tag was found or
			// no children remain. The outer loop repeats only through continue children.
			return;
		}
	}
	
	/**
	 * Writes only values that differ from their defaults. Strings are written when non-null, the
	 * style index and count when not -1, and other ints when nonzero. Child elements follow all attributes,
	 * with the prefix "dgm".
	 */
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xw, String localName)
	{
		// The prefix argument applies only to this element's own tag. Attributes are written in
		// the fixed order below, whatever their order in the input.
		xw.startElement(prefix, localName, null);
		
		String ctmp;
		int itmp;
		
		ctmp = assocId;
		if (ctmp != null)
			xw.writeAttribute("presAssocID", ctmp);
		
		ctmp = presName;
		if (ctmp != null)
			xw.writeAttribute("presName", ctmp);
		
		ctmp = styleLabel;
		if (ctmp != null)
			xw.writeAttribute("presStyleLbl", ctmp);
		
		itmp = styleIndex;
		if (itmp != -1)
			xw.writeAttribute("presStyleIdx", XmlValues.formatInt(itmp));
		
		itmp = styleCount;
		if (itmp != -1)
			xw.writeAttribute("presStyleCnt", XmlValues.formatInt(itmp));
		
		ctmp = layoutTypeId;
		if (ctmp != null)
			xw.writeAttribute("loTypeId", ctmp);
		
		ctmp = layoutCategoryId;
		if (ctmp != null)
			xw.writeAttribute("loCatId", ctmp);
		
		ctmp = quickStyleTypeId;
		if (ctmp != null)
			xw.writeAttribute("qsTypeId", ctmp);
		
		ctmp = quickStyleCategoryId;
		if (ctmp != null)
			xw.writeAttribute("qsCatId", ctmp);
		
		ctmp = colorStyleTypeId;
		if (ctmp != null)
			xw.writeAttribute("csTypeId", ctmp);
		
		ctmp = colorStyleCategoryId;
		if (ctmp != null)
			xw.writeAttribute("csCatId", ctmp);
		
		// -1 writes nothing and 1 writes "1". Any other byte, for example 0, writes "0".
		switch (coherent3DOff)
		{
		case -1:
			break;
		case 1:
			xw.writeAttribute("coherent3DOff", "1");
			break;
		default:
			xw.writeAttribute("coherent3DOff", "0");
			break;
		}
		
		ctmp = placeholderText;
		if (ctmp != null)
			xw.writeAttribute("phldrT", ctmp);
		
		switch (placeholder)
		{
		case -1:
			break;
		case 1:
			xw.writeAttribute("phldr", "1");
			break;
		default:
			xw.writeAttribute("phldr", "0");
			break;
		}
		
		itmp = customAngle;
		if (itmp != 0)
			xw.writeAttribute("custAng", XmlValues.formatInt(itmp));
		
		switch (customFlipVertical)
		{
		case -1:
			break;
		case 1:
			xw.writeAttribute("custFlipVert", "1");
			break;
		default:
			xw.writeAttribute("custFlipVert", "0");
			break;
		}
		
		switch (customFlipHorizontal)
		{
		case -1:
			break;
		case 1:
			xw.writeAttribute("custFlipHor", "1");
			break;
		default:
			xw.writeAttribute("custFlipHor", "0");
			break;
		}
		
		itmp = customSizeX;
		if (itmp != 0)
			xw.writeAttribute("custSzX", XmlValues.formatInt(itmp));
		
		itmp = customSizeY;
		if (itmp != 0)
			xw.writeAttribute("custSzY", XmlValues.formatInt(itmp));
		
		itmp = customScaleX;
		if (itmp != 0)
			xw.writeAttribute("custScaleX", XmlValues.formatInt(itmp));
		
		itmp = customScaleY;
		if (itmp != 0)
			xw.writeAttribute("custScaleY", XmlValues.formatInt(itmp));
		
		switch (customTextFlag)
		{
		case -1:
			break;
		case 1:
			xw.writeAttribute("custT", "1");
			break;
		default:
			xw.writeAttribute("custT", "0");
			break;
		}
		
		itmp = customLinearFactorX;
		if (itmp != 0)
			xw.writeAttribute("custLinFactX", XmlValues.formatInt(itmp));
		
		itmp = customLinearFactorY;
		if (itmp != 0)
			xw.writeAttribute("custLinFactY", XmlValues.formatInt(itmp));
		
		itmp = customLinearNeighborX;
		if (itmp != 0)
			xw.writeAttribute("custLinFactNeighborX", XmlValues.formatInt(itmp));
		
		itmp = customLinearNeighborY;
		if (itmp != 0)
			xw.writeAttribute("custLinFactNeighborY", XmlValues.formatInt(itmp));
		
		itmp = customRadialScaleRadius;
		if (itmp != 0)
			xw.writeAttribute("custRadScaleRad", XmlValues.formatInt(itmp));
		
		itmp = customRadialScaleIncrement;
		if (itmp != 0)
			xw.writeAttribute("custRadScaleInc", XmlValues.formatInt(itmp));
		
		LayoutElement lv = layoutVars;
		if (lv != null)
			lv.writeContent("dgm", xw, "presLayoutVars");
		
		StyleRefElement sr = styleDef;
		if (sr != null)
			sr.writeContent("dgm", xw, "style");
		
		xw.endElement(false);
	}
	
	/**
	 * Resets only the numeric and flag fields. String fields and child elements are left alone, so
	 * on a fresh object they stay null from field initialisation.
	 */
	@Override
	public void setDefaults()
	{
		// These -1 and 0 values are the sentinels that writeContent compares against, so they must
		// be changed together.
		styleIndex = -1;
		styleCount = -1;
		coherent3DOff = -1;
		placeholder = -1;
		customAngle = 0;
		customFlipVertical = -1;
		customFlipHorizontal = -1;
		customSizeX = 0;
		customSizeY = 0;
		customScaleX = 0;
		customScaleY = 0;
		customTextFlag = -1;
		customLinearFactorX = 0;
		customLinearFactorY = 0;
		customLinearNeighborX = 0;
		customLinearNeighborY = 0;
		customRadialScaleRadius = 0;
		customRadialScaleIncrement = 0;
	}
	
	/**
	 * Left empty, so layoutVars and styleDef are created only by reading or, for layoutVars, by
	 * the factory.
	 */
	@Override
	public void initDefaults()
	{
		
	}
	
	@Override
	public void initHandlers()
	{
		// The anonymous factory captures this instance and writes into its layoutVars field.
		layoutVarsFactory = new LayoutElement.LayoutFactory()
		{
			@Override
			public LayoutElement create()
			{
				ElemPropSet owner = ElemPropSet.this;
				// Allows at most one presLayoutVars for each element. The first create() stores a
				// new empty LayoutElement, and any later call throws.
				if (owner.layoutVars != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <presLayoutVars> element can be added.");
				
				return owner.layoutVars = new LayoutElement();
			}

			@Override
			public String getText()
			{
				// Returns constant text joined from three literal parts; it does not depend on any
				// field.
				return
					"Aspose.Slides.PptxSerialization.PartParser.XmlParser"
					+ ".dgm_CT_ElemPropSetElementData"
					+ ".AddPresLayoutVarsInternal()";
			}
		};
	}
}
