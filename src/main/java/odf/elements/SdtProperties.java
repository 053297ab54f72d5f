/*
 * Holds the property children of a content-control properties element as an ordered list of
 * name/value pairs, read from an XmlReader and written back in the same order. The constructor
 * resets the list and then parses. readContent builds one typed child object for each recognised
 * start tag, chosen by the tag's position in CHILD_NAMES. writeContent looks each stored name up
 * in the same table to pick the cast and emit the child. Unrecognised child elements are skipped
 * while reading and so are never written.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SdtProperties extends ElementBase {
	/**
	 * Children in document order; each entry pairs the element's local name with its parsed
	 * object, and that name later selects the cast in writeContent.
	 */
	public ResizableArray<StyleEntry> children;
	/**
	 * Position in this list is the case number in both switches, so "rPr" is 0 and "bibliography"
	 * is 20; reordering it breaks both switches, while appending a name at the end leaves existing
	 * indices intact.
	 */
	public static final AttributeNames CHILD_NAMES = new AttributeNames("rPr", "alias", "lock", "placeholder", "showingPlcHdr", "dataBinding", "temporary",
			"id", "tag", "equation", "comboBox", "date", "docPartObj", "docPartList", "dropDownList", "picture", "richText", "text", "citation", "group",
			"bibliography");

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	public SdtProperties(XmlReader reader) {
		// The list must exist before readContent appends to it, so setDefaults runs first.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void setDefaults() {
		children = new ResizableArray<StyleEntry>();
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		// The outer element takes the caller's prefix, but every child below is written with the
		// fixed "w" prefix.
		writer.writeStartElement(prefix, name, null);
		ResizableArray.ListEnumerator<StyleEntry> entries = children.iterator();
		try {
			while (entries.hasNext()) {
				StyleEntry entry = entries.next();
				// For example an entry named "tag" gives index 8 and is written as a
				// ValueElement10; a name absent from CHILD_NAMES falls to default and produces no
				// output.
				int index = CHILD_NAMES.indexOf(entry.name);
				switch (index) {
				case 20:
					((EmptyContainerElement) entry.value).writeContent("w", writer,
							entry.name);
					break;
				case 19:
					((EmptyContainerElement) entry.value).writeContent("w", writer,
							entry.name);
					break;
				case 18:
					((EmptyContainerElement) entry.value).writeContent("w", writer,
							entry.name);
					break;
				case 17:
					((MultiLineElement) entry.value).writeContent("w", writer,
							entry.name);
					break;
				case 16:
					((EmptyContainerElement) entry.value).writeContent("w", writer,
							entry.name);
					break;
				case 15:
					((EmptyContainerElement) entry.value).writeContent("w", writer,
							entry.name);
					break;
				case 14:
					((ListItems) entry.value).writeContent("w", writer, entry.name);
					break;
				case 13:
					((DocPartList) entry.value).writeContent("w", writer, entry.name);
					break;
				case 12:
					((DocPartList) entry.value).writeContent("w", writer, entry.name);
					break;
				case 11:
					((DateProperties) entry.value).writeContent("w", writer, entry.name);
					break;
				case 10:
					((ValueListElement) entry.value).writeContent("w", writer, entry.name);
					break;
				case 9:
					((EmptyContainerElement) entry.value).writeContent("w", writer, entry.name);
					break;
				case 8:
					((ValueElement10) entry.value).writeContent("w", writer,
							entry.name);
					break;
				case 7:
					((WordValueElement) entry.value).writeContent("w", writer,
							entry.name);
					break;
				case 6:
					((IntValElement) entry.value).writeContent("w", writer, entry.name);
					break;
				case 5:
					((CustomXmlPrElement) entry.value).writeContent("w", writer,
							entry.name);
					break;
				case 4:
					((IntValElement) entry.value).writeContent("w", writer, entry.name);
					break;
				case 3: {
					// The placeholder is written here rather than by its own object: a placeholder
					// wrapper around its docPart, which is written under the fixed name "docPart".
					DocPartElement placeholder = (DocPartElement) entry.value;
					writer.writeStartElement("w", entry.name, null);
					placeholder.docPart.writeContent("w", writer, "docPart");
					writer.writeEndElement(false);
					break;
				}
				case 2:
					((ValueProperty) entry.value).writeContent("w", writer,
							entry.name);
					break;
				case 1:
					((ValueElement10) entry.value).writeContent("w", writer,
							entry.name);
					break;
				case 0:
					((RunProperties) entry.value).writeContent("w", writer,
							entry.name);
					break;
				default:
					break;
				}
			}
		} finally {
			// result is not used
			Callback.class.isInstance(entries);
		}
		writer.writeEndElement(false);
	}

	@Override
	public void readContent(XmlReader reader) {
		// Captured before parsing so the loop can recognise this element's own end tag.
		String elementName = reader.getLocalName();
		// A self-closing element has no children, so the list stays empty.
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skipped = false;
		while (true) {
			// after a skipped element the reader may already stand on the next node
			if ((skipped == false || reader.isEof() == true) && reader.hasMore() == false) {
				break;
			}
			// Cleared on each pass so that hasMore() advances the reader again on the next
			// iteration, unless another skip happens.
			skipped = false;
			switch (reader.getNodeType()) {
			case 15: // end element
				// Only an end tag with this element's local name ends parsing; end tags of nested
				// children are passed over.
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
					return;
				}
				continue;
			case 1: // start element
				// Each recognised start tag is passed, with the reader, to the constructor of its
				// child type, and the result is stored under the canonical name.
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
				case 20:
					children.appendItem(new StyleEntry("bibliography",
													new EmptyContainerElement(reader)));
					break;
				case 19:
					children.appendItem(new StyleEntry("group",
													new EmptyContainerElement(reader)));
					break;
				case 18:
					children.appendItem(new StyleEntry("citation",
													new EmptyContainerElement(reader)));
					break;
				case 17:
					children.appendItem(new StyleEntry("text",
													new MultiLineElement(reader)));
					break;
				case 16:
					children.appendItem(new StyleEntry("richText",
													new EmptyContainerElement(reader)));
					break;
				case 15:
					children.appendItem(new StyleEntry("picture",
													new EmptyContainerElement(reader)));
					break;
				case 14:
					children.appendItem(new StyleEntry("dropDownList",
													new ListItems(reader)));
					break;
				case 13:
					children.appendItem(new StyleEntry("docPartList",
													new DocPartList(reader)));
					break;
				case 12:
					children.appendItem(new StyleEntry("docPartObj",
													new DocPartList(reader)));
					break;
				case 11:
					children.appendItem(new StyleEntry("date",
													new DateProperties(reader)));
					break;
				case 10:
					children.appendItem(new StyleEntry("comboBox",
													new ValueListElement(reader)));
					break;
				case 9:
					children.appendItem(new StyleEntry("equation",
													new EmptyContainerElement(reader)));
					break;
				case 8:
					children.appendItem(new StyleEntry("tag",
													new ValueElement10(reader)));
					break;
				case 7:
					children.appendItem(new StyleEntry("id",
													new WordValueElement(reader)));
					break;
				case 6:
					children.appendItem(new StyleEntry("temporary",
													new IntValElement(reader)));
					break;
				case 5:
					children.appendItem(new StyleEntry("dataBinding",
													new CustomXmlPrElement(reader)));
					break;
				case 4:
					children.appendItem(new StyleEntry("showingPlcHdr",
													new IntValElement(reader)));
					break;
				case 3:
					children.appendItem(new StyleEntry("placeholder",
													new DocPartElement(reader)));
					break;
				case 2:
					children.appendItem(new StyleEntry("lock",
													new ValueProperty(reader)));
					break;
				case 1:
					children.appendItem(new StyleEntry("alias",
													new ValueElement10(reader)));
					break;
				case 0:
					children.appendItem(new StyleEntry("rPr",
													new RunProperties(reader)));
					break;
				default:
					// Records that skipElement has already moved the reader, so the loop head must
					// not call hasMore() before examining the node it now stands on.
					skipped = true;
					reader.skipElement();
					break;
				}
				break;
			default:
				break;
			}
		}
	}
}
