/*
 * Holds six page margin values (l, r, t, b, header, footer) as doubles. The reader constructor
 * sets all six to NaN and then parses any matching attributes, so an attribute missing from the
 * input stays NaN; child elements are skipped. writeContent writes all six attributes in fixed
 * order through XmlValues.formatDouble, whether or not they were read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PageMargins2 extends ElementBase {
	public PageMargins2(XmlReader reader) {
		// setDefaults must run before readContent, or a margin absent from the input would keep
		// Java's default 0.0 instead of NaN.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String parentName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}
			// Matching tries the bare local name first and then the name from resolvePrefixedName,
			// so a prefixed attribute reaches the same field; a repeated attribute keeps its last
			// value.
			switch (MARGIN_ATTRS.indexOf(reader.getAttributeLocalName())) {
			case 0:
				left = parseDouble(reader.getAttributeValue());
				break;
			case 1:
				right = parseDouble(reader.getAttributeValue());
				break;
			case 2:
				top = parseDouble(reader.getAttributeValue());
				break;
			case 3:
				bottom = parseDouble(reader.getAttributeValue());
				break;
			case 4:
				header = parseDouble(reader.getAttributeValue());
				break;
			case 5:
				footer = parseDouble(reader.getAttributeValue());
				break;
			default:
				switch (MARGIN_ATTRS.indexOf(resolvePrefixedName(reader))) {
				case 0:
					left = parseDouble(reader.getAttributeValue());
					break;
				case 1:
					right = parseDouble(reader.getAttributeValue());
					break;
				case 2:
					top = parseDouble(reader.getAttributeValue());
					break;
				case 3:
					bottom = parseDouble(reader.getAttributeValue());
					break;
				case 4:
					header = parseDouble(reader.getAttributeValue());
					break;
				case 5:
					footer = parseDouble(reader.getAttributeValue());
					break;

				}
			}
		}
		reader.moveToContent();
		if (reader.isEmptyElement()) {
			return;
		}
		// skip() already advances the reader, so no read() follows it
		boolean skipped = false;
		// While skipped is set and the reader is not at an element end, hasMoreChildren is not
		// called for that pass; the loop stops at a node of type 15 named like this element.
		while ((skipped && !reader.isEndOfElement()
				|| reader.hasMoreChildren())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName))) {
			skipped = false;
			if (reader.getNodeType() != 1) {
				continue;
			}
			switch (MARGIN_ATTRS.indexOf(reader.getLocalName()))

			{

				default:
					reader.skip();
					skipped = true;
					break;
			}
		}
	}

	@Override
	public void setDefaults() {
		left = Double.NaN;
		right = Double.NaN;
		top = Double.NaN;
		bottom = Double.NaN;
		header = Double.NaN;
		footer = Double.NaN;
	}

	@Override
	public void initHandlers() {

	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void writeContent(String scope, OoxmlRelationshipWriter writer, String name) {
		writer.startElement(scope, name, null);
		writer.writeAttribute("l", XmlValues.formatDouble(left));
		writer.writeAttribute("r", XmlValues.formatDouble(right));
		writer.writeAttribute("t", XmlValues.formatDouble(top));
		writer.writeAttribute("b", XmlValues.formatDouble(bottom));
		writer.writeAttribute("header", XmlValues.formatDouble(header));
		writer.writeAttribute("footer", XmlValues.formatDouble(footer));
		writer.closeElement(false);
	}

	public double left;
	public double right;
	public double top;
	public double bottom;
	public double header;
	public double footer;

	public static final AttributeNames MARGIN_ATTRS = new AttributeNames("l", "r", "t", "b", "header", "footer");
}
