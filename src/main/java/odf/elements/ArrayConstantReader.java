/*
 * Reads and writes an element that holds at most one child, either strRef or rich, kept as a named
 * StyleEntry in entry. Parsing walks the child nodes, builds a StringReference or TextBody2 from
 * the reader for a matching child and skips anything else. writeContent emits the wrapper element
 * and then the stored child under its own name. The factory built in initHandlers is a second
 * route that creates an empty child of either kind, but only while entry is still null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ArrayConstantReader extends ElementBase {
	/**
	 * Index 0 selects strRef and index 1 rich; readContent, the factory and writeContent all
	 * switch on these positions, so the order must stay in step.
	 */
	public static final AttributeNames ELEMENT_NAMES = new AttributeNames("strRef", "rich");
	public StyleEntry.StyleFactory factory;
	public StyleEntry entry;

	public ArrayConstantReader(XmlReader reader) {
		initHandlers();
		readContent(reader);
	}

	public ArrayConstantReader() {
		initialize();
	}

	@Override
	public void readContent(XmlReader reader) {
		String tagName = reader.name();
		boolean emptyElement = reader.isEmptyElement();

		if (emptyElement) {
			return;
		}

		// after a skip the reader already stands on the next node
		boolean flag = false;

		// The loop ends at a type-15 node named like the opening tag, or when read returns false.
		while ((flag && !reader.isEof() || reader.read()) && (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.name(), tagName))) {
			switch (reader.nodeType()) {
				case 1: {
					StyleEntry entry;
					switch (ELEMENT_NAMES.indexOf(reader.name())) {
						case 0:
							entry = new StyleEntry("strRef", new StringReference(reader));
							break;
						case 1:
							entry = new StyleEntry("rich", new TextBody2(reader));
							break;
						default:
							reader.skip();
							flag = true;
							continue;
					}

					// A later strRef or rich child replaces an earlier one, so the last match
					// wins.
					this.entry = entry;
					flag = false;
					break;
				}
				default:
					flag = false;
					break;
			}
		}
	}

	@Override
	public void initHandlers() {
		factory = new StyleEntry.StyleFactory() {
			@Override
			public StyleEntry create(String s) {
				// Keeps the one-child rule: calling create once any entry exists throws.
				if (ArrayConstantReader.this.entry != null) {
					throw new com.aspose.slides.exceptions.Exception("Text already is initialized.");
				}
				StyleEntry entry;
				switch (ELEMENT_NAMES.indexOf(s)) {
					case 0:
						entry = new StyleEntry("strRef", new StringReference());
						break;
					case 1:
						entry = new StyleEntry("rich", new TextBody2());
						break;
					default:
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", s));
				}

				ArrayConstantReader.this.entry = entry;
				return entry;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TxElementData.AddTextInternal(System.String)";
			}
		};
	}

	public abstract static class Factory extends MemberInfoBase {
		public abstract ArrayConstantReader create();
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(ns, localName, null);
		if (entry != null) {
			// The cast is chosen by the name's index, so entry.name must match the type of
			// entry.value.
			switch (ELEMENT_NAMES.indexOf(entry.name)) {
				case 0:
					((StringReference) entry.value).writeContent("c", writer, entry.name);
					break;
				case 1:
					((TextBody2) entry.value).writeContent("c", writer, entry.name);
					break;
			}
		}
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void setDefaults() {
	}
}
