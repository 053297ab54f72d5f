/*
 * Represents a drawing handle carried entirely in attributes: three boolean flags and eight string
 * attributes for position, ranges, polar and radius range. The reader constructor sets the flags
 * to false and then parses attributes, matching each name first directly and then through
 * resolvePrefixedName. Any child elements are skipped. On write, flags appear only when true,
 * position is always written, and the other strings only when non-null.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawHandleElement extends ElementBase
{
	/**
	 * The three flags default to false and are written only when true, so a false value never
	 * reaches the output.
	 */
	public boolean mirrorVertical;
	public boolean mirrorHorizontal;
	public boolean switched;
	/**
	 * Written without a null check, unlike the optional string attributes below, which are left
	 * out when null.
	 */
	public String position;
	public String rangeXMinimum;
	public String rangeXMaximum;
	public String rangeYMinimum;
	public String rangeYMaximum;
	public String polar;
	public String radiusRangeMinimum;
	public String radiusRangeMaximum;
	/**
	 * Names include the draw: prefix; position i is case label i in both attribute switches.
	 */
	public static final AttributeNames HANDLE_KEYS = new AttributeNames("draw:handle-mirror-vertical", "draw:handle-mirror-horizontal", "draw:handle-switched", "draw:handle-position", "draw:handle-range-x-minimum", "draw:handle-range-x-maximum", "draw:handle-range-y-minimum", "draw:handle-range-y-maximum", "draw:handle-polar", "draw:handle-radius-range-minimum", "draw:handle-radius-range-maximum");

	public DrawHandleElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		mirrorVertical = false;
		mirrorHorizontal = false;
		switched = false;
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void initDefaults()
	{
	}

	/**
	 * setDefaults runs before reading so that absent flags stay false; string fields stay null
	 * when their attributes are absent.
	 */
	public DrawHandleElement(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elemLocalName = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
			String localName = reader.getName();
            boolean isReadedContentLocalName = true;
            switch (HANDLE_KEYS.indexOf(localName))
			{
			case 0: 
				// Flags are converted with XmlValues.toBoolean, while the string attributes are
				// stored as given, without parsing.
				mirrorVertical = XmlValues.toBoolean(reader.getValue());
				break;
			case 1: 
				mirrorHorizontal = XmlValues.toBoolean(reader.getValue());
				break;
			case 2: 
				switched = XmlValues.toBoolean(reader.getValue());
				break;
			case 3: 
				position = reader.getValue();
				break;
			case 4: 
				rangeXMinimum = reader.getValue();
				break;
			case 5: 
				rangeXMaximum = reader.getValue();
				break;
			case 6: 
				rangeYMinimum = reader.getValue();
				break;
			case 7: 
				rangeYMaximum = reader.getValue();
				break;
			case 8: 
				polar = reader.getValue();
				break;
			case 9: 
				radiusRangeMinimum = reader.getValue();
				break;
			case 10: 
				radiusRangeMaximum = reader.getValue();
				break;
			default: 
                isReadedContentLocalName = false;
                break;
            }
            if (isReadedContentLocalName) {
                continue;
            }
			// Reached only when the raw name is not a key; a match here stores the same field as
			// the first switch would.
			localName = resolvePrefixedName(reader);
			switch (HANDLE_KEYS.indexOf(localName))
			{
			case 0: 
				mirrorVertical = XmlValues.toBoolean(reader.getValue());
				break;
			case 1: 
				mirrorHorizontal = XmlValues.toBoolean(reader.getValue());
				break;
			case 2: 
				switched = XmlValues.toBoolean(reader.getValue());
				break;
			case 3: 
				position = reader.getValue();
				break;
			case 4: 
				rangeXMinimum = reader.getValue();
				break;
			case 5: 
				rangeXMaximum = reader.getValue();
				break;
			case 6: 
				rangeYMinimum = reader.getValue();
				break;
			case 7: 
				rangeYMaximum = reader.getValue();
				break;
			case 8: 
				polar = reader.getValue();
				break;
			case 9: 
				radiusRangeMinimum = reader.getValue();
				break;
			case 10: 
				radiusRangeMaximum = reader.getValue();
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node and is not read again
        boolean completed = false;
        while ((completed && !reader.isEof()) || reader.read())
        {
            completed = false;
            int nodeType = reader.getNodeType();
            if (nodeType != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemLocalName))
            {
                if (nodeType != 1) {
                    continue;
                }
                String localName = reader.getLocalName();
                // No child element is recognized, so every child is skipped and only attributes
                // carry data.
                switch (HANDLE_KEYS.indexOf(localName))
                {
                    default: 
                        reader.skip();
                        completed = true;
                }
            } else {
                return;
            }
        }
        return;
	}

	@Override
	public void writeContent(String localName, OoxmlRelationshipWriter result, String elementLocalName)
	{
		// Attributes are written in HANDLE_KEYS order.
		result.writeStartElement(localName, elementLocalName, null);
		if (mirrorVertical) {
            result.writeAttribute("draw:handle-mirror-vertical", mirrorVertical ? "true" : "false");
        }
		if (mirrorHorizontal) {
            result.writeAttribute("draw:handle-mirror-horizontal", mirrorHorizontal ? "true" : "false");
        }
		if (switched) {
            result.writeAttribute("draw:handle-switched", switched ? "true" : "false");
        }
		result.writeAttribute("draw:handle-position", position);
		if (rangeXMinimum != null) {
            result.writeAttribute("draw:handle-range-x-minimum", rangeXMinimum);
        }
		if (rangeXMaximum != null) {
            result.writeAttribute("draw:handle-range-x-maximum", rangeXMaximum);
        }
		if (rangeYMinimum != null) {
            result.writeAttribute("draw:handle-range-y-minimum", rangeYMinimum);
        }
		if (rangeYMaximum != null) {
            result.writeAttribute("draw:handle-range-y-maximum", rangeYMaximum);
        }
		if (polar != null) {
            result.writeAttribute("draw:handle-polar", polar);
        }
		if (radiusRangeMinimum != null) {
            result.writeAttribute("draw:handle-radius-range-minimum", radiusRangeMinimum);
        }
		if (radiusRangeMaximum != null) {
            result.writeAttribute("draw:handle-radius-range-maximum", radiusRangeMaximum);
        }
		result.writeEndElement(false);
	}
}
