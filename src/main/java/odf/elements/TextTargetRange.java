/*
 * Reads and writes a text target holding at most one range, either a character range (charRg) or a
 * paragraph range (pRg). The range is stored as a StyleEntry that pairs the element name with an
 * IndexRangeElement. Reading sets range for each matching child, so when there are several the
 * last one wins, and other children are skipped. Writing emits the range under its stored name
 * with the p prefix, but only when that name is one of the two. rangeFactory builds an empty range
 * by name and refuses a second range or an unknown name.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextTargetRange extends ElementBase {
	public StyleEntry range;

	public StyleEntry.StyleFactory rangeFactory;

	public static final AttributeNames RANGE_ATTRS;

	public TextTargetRange(XmlReader reader) {
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String startElemName = reader.getLocalName();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean elementSkipped = false;
		// after a skipped element the reader already stands on the next node
		while ((elementSkipped && !reader.isEndOfElement() || reader.advance())
				&& !((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), startElemName))) {
			if (reader.getNodeType() != 1) {
				elementSkipped = false;
				continue;
			}
			elementSkipped = false;
			String elemName = reader.getLocalName();
			StyleEntry rangeEntry = null;
			switch (RANGE_ATTRS.indexOf(elemName)) {
			case 0:
				rangeEntry = new StyleEntry("charRg", new IndexRangeElement(reader));
				break;
			case 1:
				rangeEntry = new StyleEntry("pRg", new IndexRangeElement(reader));
				break;
			default:
				reader.skipElement();
				elementSkipped = true;
			}
			// A skipped child leaves range as it was. Without this check, an unknown child would
			// reset range to null.
			if (elementSkipped) continue;
			range = rangeEntry;
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(namespace, name, null);
		StyleEntry rangeCopy = range;
		if (rangeCopy != null) {
			int idx = RANGE_ATTRS.indexOf(rangeCopy.name);
			// A range whose name is outside the table is not written, which leaves an empty
			// element.
			if ((idx == 0) || (idx == 1)) {
				StyleEntry rangeCopy2 = range;
				((IndexRangeElement) rangeCopy2.value).writeContent("p", writer, rangeCopy2.name);
			}
		}
		writer.writeEndElement(false);
	}

	public TextTargetRange() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		rangeFactory = new StyleEntry.StyleFactory() {
			@Override
			public StyleEntry create(String name) {
				// Works only once: a range already set, whether from reading or from an earlier
				// call, makes it throw.
				if (range != null) {
					throw new com.aspose.slides.exceptions.Exception("Range already is initialized.");
				}
				StyleEntry rangeEntry = null;
				switch (RANGE_ATTRS.indexOf(name)) {
					case 0:
						rangeEntry = new StyleEntry("charRg", new IndexRangeElement());
						break;
					case 1:
						rangeEntry = new StyleEntry("pRg", new IndexRangeElement());
						break;
					default:
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}
				range = rangeEntry;
				return rangeEntry;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTextTargetElementElementData.AddRangeInternal(System.String)";
			}
		};
	}

	@Override
	public void setDefaults() {
	}

	static {
		RANGE_ATTRS = new AttributeNames("charRg", "pRg");
	}
}
