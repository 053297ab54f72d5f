package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;

/**
 * The title of a chartex chart: the children of an axis title plus the pos, align and overlay
 * attributes. An attribute that was not read stays null and is not written.
 */
public class ChartTitleElement extends AxisTitleElement {
	public static final AttributeNames attributeNames = new AttributeNames("pos", "align", "overlay");
	public String pos;
	public String align;
	public String overlay;

	public ChartTitleElement(XmlReader reader) {
		super(reader);
	}

	public ChartTitleElement() {
		super();
	}

	@Override
	public void readContent(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			switch (attributeNames.indexOf(reader.getAttributeLocalName())) {
				case 0: pos = reader.getAttributeValue(); break;
				case 1: align = reader.getAttributeValue(); break;
				case 2: overlay = reader.getAttributeValue(); break;
			}
		}
		reader.moveToElement();
		super.readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		if (pos != null)
			writer.writeAttribute("pos", pos);
		if (align != null)
			writer.writeAttribute("align", align);
		if (overlay != null)
			writer.writeAttribute("overlay", overlay);
		if (tx != null)
			tx.writeContent("cx", writer, "tx");
		if (spPr != null)
			spPr.writeContent("cx", writer, "spPr");
		if (txPr != null)
			txPr.writeContent("cx", writer, "txPr");
		if (extLst != null)
			extLst.writeContent("cx", writer, "extLst");
		writer.endElement(false);
	}

	public static abstract class ChartTitleElementBuilder extends MemberInfoBase {
	}
}
