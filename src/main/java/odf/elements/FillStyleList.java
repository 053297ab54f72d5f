/*
 * Keeps an ordered list of fill entries, each pairing an element name with the object parsed or
 * created for it, and writes them back in the same order. The same index in fillNames picks the
 * concrete type when reading, when writing and in fillFactory. Those three switches must stay in
 * step if a name is added. The reader constructor runs setDefaults before readContent because
 * reading appends to fills.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FillStyleList extends ElementBase {
	public static final AttributeNames fillNames = new AttributeNames("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");

	/**
	 * Entry order is the document order of the child elements; repeated fill names are kept as
	 * separate entries.
	 */
	public ResizableArray<ChildEntry> fills;

	@Override
	public void writeContent(final String nsPrefix, final OoxmlRelationshipWriter xmlWriter, final String elementName) {
		xmlWriter.writeStart(nsPrefix, elementName, null);
		for (ChildEntry entry : fills) {
			// The stored name chooses the cast and becomes the written element name under prefix
			// a. noFill and grpFill both hold a MainNamespaceElement, and an entry whose name is
			// outside the table writes nothing.
			switch (fillNames.indexOf(entry.name)) {
			case 0:
				((MainNamespaceElement)entry.element).writeContent("a", xmlWriter, entry.name);
				break;
			case 1:
				((SolidColorFillProperties)entry.element).writeContent("a", xmlWriter, entry.name);
				break;
			case 2:
				((GradientFillProperties)entry.element).writeContent("a", xmlWriter, entry.name);
				break;
			case 3:
				((BlipFillProperties)entry.element).writeContent("a", xmlWriter, entry.name);
				break;
			case 4:
				((PatternFill2)entry.element).writeContent("a", xmlWriter, entry.name);
				break;
			case 5:
				((MainNamespaceElement)entry.element).writeContent("a", xmlWriter, entry.name);
				break;
			}
		}
		xmlWriter.writeEnd(false);
	}

	@Override
	public void setDefaults() {
		fills = new ResizableArray<>();
	}

	public FillStyleList(final XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	public FillStyleList() {
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader) {
		boolean childItemRead;
		String elName;

		elName = reader.getLocalName();
		if (reader.isEmpty()) return;

		// after a skip the reader already stands on the next node, so no further read is needed
		childItemRead = false;
		// The skip flag lets the loop inspect the node a skip landed on without advancing again; a
		// node of type 15 bearing this element's own name ends the loop.
		while (childItemRead && !reader.isAtEnd() || reader.hasNext()) {
			childItemRead = false;
			if (reader.getNodeType() == 15) {
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elName)) break;
			}

			if (reader.getNodeType() != 1) continue;

			// Each recognized child is parsed by its own constructor from the current reader
			// position and stored with its literal name; unrecognized elements are skipped.
			switch(fillNames.indexOf(reader.getLocalName())) {
			case 0:
				fills.appendItem(new ChildEntry("noFill", new MainNamespaceElement(reader)));
				break;

			case 1:
				fills.appendItem(new ChildEntry("solidFill", new SolidColorFillProperties(reader)));
				break;

			case 2:
				fills.appendItem(new ChildEntry("gradFill", new GradientFillProperties(reader)));
				break;

			case 3:
				fills.appendItem(new ChildEntry("blipFill", new BlipFillProperties(reader)));
				break;

			case 4:
				fills.appendItem(new ChildEntry("pattFill", new PatternFill2(reader)));
				break;

			case 5:
				fills.appendItem(new ChildEntry("grpFill", new MainNamespaceElement(reader)));
				break;

			default:
				reader.skip();
				childItemRead = true;
				break;
			}
		}
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		fillFactory = new ChildEntry.ElementFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FillStyleListElementData.AddFillPropertiesInternal(System.String)";
			}

			@Override
			public ChildEntry create(String name) {
				ChildEntry fillElem;

				// Creates an empty fill of the type matching name and appends it. For example,
				// create("gradFill") finds index 2 and appends a new GradientFillProperties, while
				// an unknown name throws before anything is appended.
				switch(fillNames.indexOf(name)) {
				case 0:
					fillElem = new ChildEntry("noFill", new MainNamespaceElement());
					break;
				case 1:
					fillElem = new ChildEntry("solidFill", new SolidColorFillProperties());
					break;
				case 2:
					fillElem = new ChildEntry("gradFill", new GradientFillProperties());
					break;
				case 3:
					fillElem = new ChildEntry("blipFill", new BlipFillProperties());
					break;
				case 4:
					fillElem = new ChildEntry("pattFill", new PatternFill2());
					break;
				case 5:
					fillElem = new ChildEntry("grpFill", new MainNamespaceElement());
					break;
				default:
					throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}

				fills.appendItem(fillElem);
				return fillElem;
			}

		};
	}

	public ChildEntry.ElementFactory fillFactory;
}
