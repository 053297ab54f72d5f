/*
 * Reads and writes an index's sort settings: seven optional attributes for prefix, suffix,
 * numbering, position sorting, language, country and algorithm, plus a list of sort-key children
 * parsed by SortKeyParser. The reader constructor runs setDefaults first so the boolean defaults
 * and the empty list exist before readContent overrides them. writeContent emits each attribute
 * only when it is non-null or differs from its default, then the sort keys in read order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IndexSortKeys extends ElementBase {
	// sort-key*

	public static final AttributeNames SORT_KEY_TAGS = new AttributeNames(
	    "sort-key",
	    "text:prefix",
	    "text:suffix",
	    "text:numbered-entries",
	    "text:sort-by-position",
	    "fo:language",
	    "fo:country",
	    "text:sort-algorithm"
	);

	public String prefix;
	public String suffix;
	public boolean numbered;
	public boolean sortByPosition;
	public String language;
	public String country;
	public String algorithm;
	public ResizableArray<SortKeyParser> sortKeys;

	public IndexSortKeys(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	public IndexSortKeys() {
		initialize();
	}

@Override
	public void readContent(XmlReader reader) {
		String nodeName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			boolean handled = false;
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}
			int attrIndex = SORT_KEY_TAGS.indexOf(reader.getAttributeName());

			// A direct name match sets handled; otherwise the same cases run on
			// resolvePrefixedName, so a differently prefixed spelling still maps. Unknown
			// attributes, and sort-key used as an attribute, are ignored.
			switch (attrIndex) {
				default:
					break;
				case 1:
					prefix = reader.getValue();
					handled = true;
					break;
				case 2:
					suffix = reader.getValue();
					handled = true;
					break;
				case 3:
					numbered = XmlValues.parseBoolean(reader.getValue());
					handled = true;
					break;
				case 4:
					sortByPosition = XmlValues.parseBoolean(reader.getValue());
					handled = true;
					break;
				case 5:
					language = reader.getValue();
					handled = true;
					break;
				case 6:
					country = reader.getValue();
					handled = true;
					break;
				case 7:
					algorithm = reader.getValue();
					handled = true;
					break;
			}

			if (!handled) {
				switch (SORT_KEY_TAGS.indexOf(resolvePrefixedName(reader))) {
					case 1:
						prefix = reader.getValue();
						break;
					case 2:
						suffix = reader.getValue();
						break;
					case 3:
						numbered = XmlValues.parseBoolean(reader.getValue());
						break;
					case 4:
						sortByPosition = XmlValues.parseBoolean(reader.getValue());
						break;
					case 5:
						language = reader.getValue();
						break;
					case 6:
						country = reader.getValue();
						break;
					case 7:
						algorithm = reader.getValue();
						break;
				}
			}

		}

		reader.moveToContent();

		if (reader.isEmptyElement()) return;

		// A skipped child leaves the reader on the next node already; stop at this element's end tag.
		boolean skipped = false;
		while ((skipped && !reader.isAtEnd() || reader.hasNext())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), nodeName))) {
			skipped = false;

			if (reader.getNodeType() == 1) {

				int tagIndex = SORT_KEY_TAGS.indexOf(reader.getLocalName());
				// Each sort-key child is parsed and appended, e.g. three give three list items in
				// order; any other child is skipped with its content.
				if (tagIndex == 0) {
					SortKeyParser key = new SortKeyParser(reader);
					sortKeys.appendItem(key);
				}
				else {
					reader.skipElement();
					skipped = true;
				}
			}
		}
	}

@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		// The prefix parameter shadows the field, hence this.prefix here.
		if (this.prefix != null) {
			writer.writeAttribute("text:prefix", this.prefix);
		}

		if (suffix != null) {
			writer.writeAttribute("text:suffix", suffix);
		}

		// Booleans are written only when they differ from their setDefaults values:
		// numbered-entries only when true, sort-by-position only when false, so a fresh object
		// writes neither.
		if (numbered) {
			writer.writeAttribute("text:numbered-entries", numbered ? "true" : "false");
		}

		if (!sortByPosition) {
			writer.writeAttribute("text:sort-by-position", !sortByPosition ? "false" : "true");
		}

		if (language != null) {
			writer.writeAttribute("fo:language", language);
		}

		if (country != null) {
			writer.writeAttribute("fo:country", country);
		}

		if (algorithm != null) {
			writer.writeAttribute("text:sort-algorithm", algorithm);
		}

		for (SortKeyParser indexSortKey : sortKeys) {
			indexSortKey.writeContent("text", writer, "sort-key");
		}

		writer.writeEndElement(false);
	}

	public @Override
	void initDefaults() {
	}

	public @Override
	void initHandlers() {
	}

	public @Override
	void setDefaults() {
		numbered = false;
		sortByPosition = true;
		sortKeys = new ResizableArray<SortKeyParser>();
	}
}
