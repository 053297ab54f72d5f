/*
 * Holds a document's custom properties as a list of CustomProperty objects. Reading builds each
 * property child directly from the reader and appends it, so the list keeps document order.
 * Writing opens the caller's tag in the custom-properties namespace and has each item write itself
 * as a property element.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class CustomPropertiesPart extends ElementBase {
	public ResizableArray<CustomProperty> properties;

	public static final AttributeNames PROPERTY_NAME = new AttributeNames(new String[]{"property"});
	public CustomProperty.CustomPropertyBase handler;

	/**
	 * setDefaults must run before readContent so the list exists when items are appended.
	 */
	public CustomPropertiesPart(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String tag) {
		writer.writeStartElement("", tag, "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties");
		// The vt prefix is declared only when the writer has no prefix in scope for the
		// docPropsVTypes namespace, so no second declaration is written.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes") == null) {
			writer.writeMappedAttribute("xmlns", "vt", null, "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
		}
		ResizableArray.ListEnumerator<CustomProperty> enumerator = properties.iterator();
		while (enumerator.hasNext()) {
			CustomProperty customProperty = enumerator.next();
			customProperty.writeContent("", writer, "property");
		}
		writer.closeElement(false);
	}

	public CustomPropertiesPart() {
		initialize();
	}

	@Override
	public void setDefaults() {
		properties = new ResizableArray<CustomProperty>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		handler = new CustomProperty.CustomPropertyBase() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.CustomPropertiesElementData.AddPropertyInternal()";
			}
		};
	}

	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		if (reader.isEmpty()) {
			return;
		}
		boolean read = false;
		while (true) {
			if ((!read || reader.isAtEnd()) && !reader.next()) {
				return;
			}
			read = false;
			if (reader.getNodeType() != 15) {
				if (reader.getNodeType() != 1) {
					continue;
				}
				int index = PROPERTY_NAME.indexOf(reader.getLocalName());
				// Index 0 is property; any other child is skipped, and read is set so the loop
				// examines the node skip() leaves the reader on instead of advancing.
				if (index == 0) {
					CustomProperty property;
					property = new CustomProperty(reader);
					properties.appendItem(property);
				}
				else {
					reader.skip();
					read = true;
				}
			}
			else if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
				return;
			}
		}
	}
}
