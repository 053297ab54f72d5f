/*
 * Collects the "ln" child elements into lineStyles in document order and writes them back as
 * "a:ln" children in that same order. The element itself has no attributes, and any other child is
 * skipped. lineStyleFactory is a second way to add entries: each of its create calls appends a
 * new, empty LineProperties to the same list, so those entries are written too.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/// <summary>
/// Represents CT_LineStyleListElementData type.
/// </summary>
public class LineStyleList extends ElementBase {
	public static final AttributeNames lnAttributes = new AttributeNames("ln");

	public LineStyleList(XmlReader reader) {
		setDefaults();
		initHandlers();

		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String endElement = reader.getLocalName();

		// There are no attributes to read, so the reader goes straight to the children once the
		// element's name is captured for the end-tag test.
		readContent(reader, endElement);
	}

	private void readContent(XmlReader reader, String endElement) {
		if (reader.isEmptyElement()) {
			return;
		}

		// read child nodes until the end tag of this element
		boolean skipped = false;
		while ((skipped && !reader.isEof() || reader.hasNextNode())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endElement))) {
			skipped = false;

			if (reader.getNodeType() != 1) {
				continue;
			}

			int index = lnAttributes.indexOf(reader.getLocalName());
			switch (index) {
				case 0: {
					LineProperties lineProperties = new LineProperties(reader);
					// Repeated "ln" children are all kept, each appended after the previous one.
					lineStyles.appendItem(lineProperties);
					break;
				}
				default: {
					reader.skipNode();
					skipped = true;
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String xmlNodeName) {
		writer.writeStartElement(prefix, xmlNodeName, null);

		ResizableArray.ListEnumerator<LineProperties> enumerator = lineStyles.iterator();
		try {
			while (enumerator.hasNext()) {
				// The child prefix is always "a", whatever prefix the caller passed in for the
				// list element itself.
				enumerator.next().writeContent("a", writer, "ln");
			}
		} finally {
			Disposable.class.isInstance(enumerator);
		}

		writer.endElement(false);
	}

	/// <summary>
	/// Creates a new instance with default values.
	/// </summary>
	public LineStyleList() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// The list must exist before readContent appends to it, which is why the reader
		// constructor calls setDefaults first.
		lineStyles = new ResizableArray<LineProperties>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		lineStyleFactory = new LineProperties.LinePropertiesSupplier() {
			@Override
			public LineProperties create() {
				LineProperties lineProperties = new LineProperties();
				// Entries made through the factory land in the same list the reader fills, after
				// any that are already there.
				lineStyles.appendItem(lineProperties);
				return lineProperties;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LineStyleListElementData.AddLnInternal()";
			}
		};
	}

	/// <summary>
	/// The list of <c>&lt;ln&gt;</c> sub-elements.
	/// </summary>
	public ResizableArray<LineProperties> lineStyles;

	/// <summary>
	/// Supplies new <c>&lt;ln&gt;</c> sub-elements and adds them to the list.
	/// </summary>
	public LineProperties.LinePropertiesSupplier lineStyleFactory;
}
