/*
 * Reads a sheet-properties element: attributes 3–11 of ATTRIBUTE_NAMES set booleans and strings,
 * and children 0–2 build the tab color, outline and page-setup objects. On write, each boolean
 * appears only when it differs from its setDefaults value, as "1" or "0", and each string or child
 * appears only when non-null. Most booleans default to false, but published and
 * enableFormatConditionsCalculation default to true, so only false is ever written for those two.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SheetPr extends ElementBase
{
	/**
	 * Indices 0–2 are child element names and 3–11 are attribute names; the member numbers and the
	 * switch cases both follow this order.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(new String[] { "tabColor", "outlinePr", "pageSetUpPr",
			"syncHorizontal", "syncVertical", "syncRef", "transitionEvaluation", "transitionEntry", "published", "codeName", "filterMode",
			"enableFormatConditionsCalculation" });

	/**
	 * The member number of each field is its index in ATTRIBUTE_NAMES.
	 */
	public boolean syncHorizontal;								// member #3
	public boolean syncVertical;								// member #4
	public String syncRef;										// member #5
	public boolean transitionEvaluation;						// member #6
	public boolean transitionEntry;								// member #7
	public boolean published;									// member #8
	public String codeName;										// member #9
	public boolean filterMode;									// member #10
	public boolean enableFormatConditionsCalculation;			// member #11

	public Color2 tabColor;							// member #0
	public OutlinePr outlinePr;									// member #1
	public SheetProperties pageSetUpPr;							// member #2

	/**
	 * setDefaults runs first, so that the two true defaults hold whenever their attributes are
	 * absent.
	 */
	public SheetPr(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	// node type 1 opens a child element, 15 closes one
	private void readElements(XmlReader reader, String endElementName)
	{
		int enumeratorState = 0;
		// State 1 is set only after skipElement and makes the next pass examine the current node
		// instead of calling moveNext; reading stops at the matching closing node.
		while ((enumeratorState != 0 && !reader.atEnd() || reader.moveNext())
				&& (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.currentName(), endElementName)))
		{
			if (reader.nodeType() == 1)
			{
				int nameIndex = ATTRIBUTE_NAMES.indexOf(reader.currentName());
				switch (nameIndex)
				{
				case 0:
					tabColor = new Color2(reader);
					enumeratorState = 0;
					continue;

				case 1:
					outlinePr = new OutlinePr(reader);
					enumeratorState = 0;
					continue;

				case 2:
					pageSetUpPr = new SheetProperties(reader);
					enumeratorState = 0;
					continue;

				default:
					// An unknown child is skipped whole, and the state keeps the loop from
					// stepping past the node where the skip ended.
					reader.skipElement();
					enumeratorState = 1;
					continue;
				}
			}
			else
			{
				enumeratorState = 0;
			}
		}
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// The name is captured before the attribute walk moves the reader; readElements stops at
		// the closing node with this name.
		String endElementName = reader.currentName();
		while (reader.hasNextAttribute())
		{
			if ("xmlns".equals(reader.attributeName()))
			{
				continue;
			}

			// A local name such as "syncRef" gives 5, which is in range and used directly. A hit
			// in 0–2 is a child name, so the prefixed name is tried instead. A name that misses
			// both lookups matches no case and is ignored.
			int nameIndex = ATTRIBUTE_NAMES.indexOf(reader.localName());
			if (nameIndex < 3 || nameIndex > 11)
			{
				// not known by its local name: try the prefixed name
				nameIndex = ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader));
			}

			switch (nameIndex)
			{
			case 3:
				syncHorizontal = XmlValues.toBoolean(reader.attributeValue());
				break;

			case 4:
				syncVertical = XmlValues.toBoolean(reader.attributeValue());
				break;

			case 5:
				syncRef = reader.attributeValue();
				break;

			case 6:
				transitionEvaluation = XmlValues.toBoolean(reader.attributeValue());
				break;

			case 7:
				transitionEntry = XmlValues.toBoolean(reader.attributeValue());
				break;

			case 8:
				published = XmlValues.toBoolean(reader.attributeValue());
				break;

			case 9:
				codeName = reader.attributeValue();
				break;

			case 10:
				filterMode = XmlValues.toBoolean(reader.attributeValue());
				break;

			case 11:
				enableFormatConditionsCalculation = XmlValues.toBoolean(reader.attributeValue());
				break;
			}
		}

		reader.moveToContent();
		if (reader.isEmptyElement())
		{
			return;
		}

		readElements(reader, endElementName);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// This attribute is written only when true, so the value emitted is always "1".
		if (syncHorizontal)
		{
			writer.writeAttribute("syncHorizontal", syncHorizontal ? "1" : "0");
		}

		if (syncVertical)
		{
			writer.writeAttribute("syncVertical", syncVertical ? "1" : "0");
		}

		if (syncRef != null)
		{
			writer.writeAttribute("syncRef", syncRef);
		}

		if (transitionEvaluation)
		{
			writer.writeAttribute("transitionEvaluation", transitionEvaluation ? "1" : "0");
		}

		if (transitionEntry)
		{
			writer.writeAttribute("transitionEntry", transitionEntry ? "1" : "0");
		}

		// published defaults to true and is written only when false, which emits "0".
		if (!published)
		{
			writer.writeAttribute("published", published ? "1" : "0");
		}

		if (codeName != null)
		{
			writer.writeAttribute("codeName", codeName);
		}

		if (filterMode)
		{
			writer.writeAttribute("filterMode", filterMode ? "1" : "0");
		}

		// Like published, this attribute defaults to true and only a false value is written, as
		// "0".
		if (!enableFormatConditionsCalculation)
		{
			writer.writeAttribute("enableFormatConditionsCalculation", enableFormatConditionsCalculation ? "1" : "0");
		}

		// Children follow the attributes in the order tabColor, outlinePr, pageSetUpPr.
		if (tabColor != null)
		{
			tabColor.writeContent("ssml", writer, "tabColor");
		}

		if (outlinePr != null)
		{
			outlinePr.writeContent("ssml", writer, "outlinePr");
		}

		if (pageSetUpPr != null)
		{
			pageSetUpPr.writeContent("ssml", writer, "pageSetUpPr");
		}

		writer.writeEndElement(false);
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
	public void setDefaults()
	{
		// Only the booleans are set here; syncRef, codeName and the three children are left as
		// they are, which is null for a new object.
		syncHorizontal = false;
		syncVertical = false;
		transitionEvaluation = false;
		transitionEntry = false;
		published = true;
		filterMode = false;
		enableFormatConditionsCalculation = true;
	}

	public abstract static class ElementParser extends MemberInfoBase
	{

	}
}
