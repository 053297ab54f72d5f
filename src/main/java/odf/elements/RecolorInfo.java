/*
 * Reads and writes recolor information: an on/off state, a color count and an ordered list of
 * ColorTransition entries. Attributes are matched by local name, then by the name from
 * resolvePrefixedName when that fails. Each recolorinfoentry child is built from the reader and
 * appended, and other children are skipped. Writing omits a state equal to the default but always
 * writes the count and every entry.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class RecolorInfo extends ElementBase {
	public int recolorState;
	/**
	 * Holds an unsigned 32-bit count; the reader constructor does not set it, so it stays 0 when
	 * the attribute is absent.
	 */
	public long numColors;
	public ResizableArray<ColorTransition> entries;

	public static final int defaultRecolorState = OnOffParser.parse("f");
	public static final AttributeNames KEYS = new AttributeNames(new String[]{"recolorinfoentry","recolorstate","numcolors"});
	public ColorTransition.ColorTransitionBase entryHandler;

	/**
	 * setDefaults must run before readContent because it creates the entries list that readContent
	 * appends to.
	 */
	public RecolorInfo(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		boolean read = false;
		while (true) {
			if (!reader.nextAttribute()) {
				break;
			}
			read = false;
			if (!"xmlns".equals(reader.getAttributeName())) {
				int index = KEYS.indexOf(reader.getAttributeLocalName());
				if (index != 1) {
					if (index == 2) {
						read = true;
						// The mask keeps the low 32 bits as a non-negative long: if
						// parseUnsignedInt gives an int such as -1, numColors becomes 4294967295.
						numColors = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(reader.getAttributeValue());
					}
				}
				else {
					read = true;
					recolorState = OnOffParser.parse(reader.getAttributeValue());
				}
				if (!read) {
					index = KEYS.indexOf(resolvePrefixedName(reader));
					if (index == 1) {
						recolorState = OnOffParser.parse(reader.getAttributeValue());
					}
					else if (index == 2) {
						numColors = 0xFFFFFFFFL & XmlValues.parseUnsignedInt(reader.getAttributeValue());
					}
				}
			}
		}
		reader.finishAttributes();
		if (reader.isEmpty()) {
			return;
		}
		read = false;
		while (true) {
			if ((!read || reader.isAtEnd()) && !reader.next()) {
				return;
			}
			read = false;
			if (reader.getNodeType() != 15) {
				if (reader.getNodeType() != 1) {
					continue;
				}
				int index = KEYS.indexOf(reader.getLocalName());
				if (index == 0) {
					ColorTransition transition;
					transition = new ColorTransition(reader);
					entries.appendItem(transition);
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

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String tag) {
		writer.writeStartElement(ns, tag, null);
		if (this.recolorState != defaultRecolorState) {
			// The state index is turned back into its text by subtracting the table's baseIndex
			// before indexing names.
			writer.writeAttribute("recolorstate", OnOffParser.boolTable.names[this.recolorState - OnOffParser.boolTable.baseIndex]);
		}
		// numcolors is written every time, even when it is 0.
		writer.writeAttribute("numcolors", XmlValues.formatLong(this.numColors));
		ResizableArray.ListEnumerator<ColorTransition> enumerator = entries.iterator();
		while (enumerator.hasNext()) {
			ColorTransition transition = enumerator.next();
			transition.writeContent("ppt", writer, "recolorinfoentry");
		}
		writer.closeElement(false);
	}

	public RecolorInfo() {
		initialize();
	}

	@Override
	public void setDefaults() {
		recolorState = defaultRecolorState;
		entries = new ResizableArray<ColorTransition>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		entryHandler = new ColorTransition.ColorTransitionBase() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ppt_CT_RecolorInfoElementData.AddRecolorinfoentryInternal()";
			}
		};
	}

	/**
	 * Returns the entries as an array built by toArray, in list order.
	 */
	public final ColorTransition[] entriesArray() {
		return entries.toArray(new ColorTransition[0]);
	}
}
