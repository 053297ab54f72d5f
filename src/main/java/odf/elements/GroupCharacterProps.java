/*
 * Reads and writes a math group-character element made of optional properties and an e content
 * element. Reading sets the properties only when a groupChrPr child is present, replaces the
 * default content with a parsed e child, and skips other children. Writing emits the properties if
 * set and then the content, both under the m prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GroupCharacterProps extends ElementBase {
	public GroupCharProperties groupProps;
	public OMathParser groupContent;

	public GroupCharProperties.GroupCharPrFactory groupFactory;

	public static final AttributeNames GROUP_ATTRS;

	public GroupCharacterProps(XmlReader reader) {
		initHandlers();
		// initDefaults runs before reading so that groupContent is non-null even when the input
		// has no e child, which writeContent needs.
		initDefaults();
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
			switch (GROUP_ATTRS.indexOf(elemName)) {
			case 0:
				groupProps = new GroupCharProperties(reader);
				break;
			case 1:
				groupContent = new OMathParser(reader);
				break;
			default:
				reader.skipElement();
				elementSkipped = true;
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(namespace, name, null);
		if (groupProps != null) {
			groupProps.writeContent("m", writer, "groupChrPr");
		}
		// Written without a null check, so groupContent must be set.
		groupContent.writeContent("m", writer, "e");
		writer.writeEndElement(false);
	}

	public GroupCharacterProps() {
		initialize();
	}

	@Override
	public void initDefaults() {
		groupContent = new OMathParser();
	}

	@Override
	public void initHandlers() {
		// The factory only supplies a fixed identifying string through getText.
		groupFactory = new GroupCharProperties.GroupCharPrFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_GroupChrElementData.SetGroupChrPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_GroupChrPrElementData)";
			}
		};
	}

	@Override
	public void setDefaults() {
	}

	static {
		GROUP_ATTRS = new AttributeNames("groupChrPr", "e");
	}
}
