/*
 * Maps a single val attribute between its text and an integer index in RangeCodec.rangeNames.
 * Reading turns a known name into its index with indexOf. Writing turns the index back into text
 * with names[value - baseIndex]. Any children are skipped.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValEnumElement extends ElementBase {
	public static final AttributeNames VAL_NAMES = new AttributeNames("val");

	/**
	 * Index into RangeCodec.rangeNames; 0 both by default and when the name read is unknown.
	 */
	public int value;

	public ValEnumElement(final XmlReader reader) {
		this.value = 0;
		readContent(reader);
	}

	public ValEnumElement() {
		initialize();
	}

	@Override
	public void setDefaults() {
		value = 0;
	}

	@Override
	public void readContent(final XmlReader reader) {
		String elementName = reader.getLocalName();
		// true right after skip(), which already moved the reader to the next node
		boolean alreadyAdvanced = false;

		while (reader.nextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			boolean prefixCheckNeeded = false;

			switch (VAL_NAMES.indexOf(reader.getAttributeLocalName())) {
				case 0:
					String valueText = reader.readValue();
					// An unknown name leaves 0, so it can't be told apart from a name whose index
					// is 0.
					value = RangeCodec.rangeNames.containsName(valueText) ? RangeCodec.rangeNames.indexOf(valueText) : 0;
					break;

				default:
					prefixCheckNeeded = true;
					break;
			}

			if (prefixCheckNeeded) {
				switch (VAL_NAMES.indexOf(resolvePrefixedName(reader))) {
					case 0:
						String valueText = reader.readValue();
						value = RangeCodec.rangeNames.containsName(valueText) ? RangeCodec.rangeNames.indexOf(valueText) : 0;
						break;

				}
			}

		}

		reader.moveToContent();

		if (reader.isEmptyElement()) {
			return; // no elements
		}

		while (((alreadyAdvanced) && (!reader.isDone())) || reader.hasMoreNodes()) {
			alreadyAdvanced = false;

			switch (reader.getNodeType()) {
				case 15:
					if (!StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
						// element is not our
						continue;
					}

					// done with the element
					return;

				case 1:
					// No child names are recognized; every child is skipped.
					switch (VAL_NAMES.indexOf(reader.getLocalName())) {
						default:
							reader.skip();
							alreadyAdvanced = true;
							break;

					}
					break;

				default:
					continue;
			}
		}
	}

	@Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String elementName) {
		writer.startElement(prefix, elementName, null);

		final int value = this.value;
		final NameTable2 rangeNames = RangeCodec.rangeNames;
		// value must lie from baseIndex through baseIndex + names.length - 1, or the array access
		// throws ArrayIndexOutOfBoundsException; with baseIndex 1, for example, value 0 gives
		// index -1.
		writer.writeAttribute("val", rangeNames.names[value - rangeNames.baseIndex]);

		writer.finishElement(false);
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void initDefaults() {
	}

}
