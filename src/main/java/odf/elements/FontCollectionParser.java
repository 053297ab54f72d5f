/*
 * Reads a font collection element from an XmlReader into latin, ea, cs, a list of font entries and
 * an optional extLst, and writes them back through an OoxmlRelationshipWriter. The reading
 * constructor runs setDefaults, initHandlers and readContent in that order, so the fonts list
 * exists before any font child is appended. Output keeps a fixed child order: latin, ea, cs, each
 * font in list order, then extLst.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FontCollectionParser extends ElementBase {
	
	public static final AttributeNames FONT_TAGS = new AttributeNames("latin", "ea", "cs", "font", "extLst");
	public FontElement latin;
	public FontElement ea;
	public FontElement cs;
	/**
	 * Keeps font children in document order with every repeat kept, unlike latin, ea, cs and
	 * extLst, where a later element replaces an earlier one.
	 */
	public ResizableArray<ScriptTypefaceData> fonts;
	public ExtensionList2 extLst;
	public ScriptTypefaceData.ScriptElementBase fontCallback;
	public ChainedNode.ParentSetter extLstCallback;

	public FontCollectionParser(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}
	
	@Override
	public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String nsName) {
		writer.startElement(nsPrefix, nsName, null);
		// latin, ea and cs are written with no null check, so readContent or initDefaults must
		// have set them before this runs.
		latin.writeContent("a", writer, "latin");
		ea.writeContent("a", writer, "ea");
		cs.writeContent("a", writer, "cs");

		ResizableArray.ListEnumerator<ScriptTypefaceData> iterator = fonts.iterator();
		while (iterator.hasNext())
			iterator.next().writeContent("a", writer, "font");

		if (extLst != null)
			extLst.writeContent("a", writer, "extLst");

		writer.endElement(false);
	}

	public FontCollectionParser() {
		initialize();
	}

	@Override
	public void setDefaults() {
		fonts = new ResizableArray<ScriptTypefaceData>();
	}

	@Override
	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();
		// A self-closing element has no children, so every field keeps the value it had before the
		// call.
		if (reader.isEmptyElement())
			return;
		// after skip() the reader already stands on the next node
		for (boolean hasElement = false; hasElement && !reader.atEnd() || reader.hasNextChild();) {
			hasElement = false;

			// 15 = end element
			if (reader.getNodeType() == 15
					&& StringUtils.equalsNullSafe(reader.getLocalName(), localName)) {
				break;
			}

			// 1 = element
			if (reader.getNodeType() != 1)
				continue;

			// The index is the tag's position in FONT_TAGS, so the case numbers below must follow
			// that list's order.
			int name = FONT_TAGS.indexOf(reader.getLocalName());
			switch (name) {
				case 0: // latin
					latin = new FontElement(reader);
					break;
				case 1: // ea
					ea = new FontElement(reader);
					break;
				case 2: // cs
					cs = new FontElement(reader);
					break;
				case 3: // font
					ScriptTypefaceData scriptTypeface = new ScriptTypefaceData(reader);
					fonts.appendItem(scriptTypeface);
					break;
				case 4: //extLst
					extLst = new ExtensionList2(reader);
					break;
				default:
					reader.skip();
					// Unknown children are skipped; the flag makes the next loop test use atEnd
					// instead of hasNextChild, because skip has already advanced the reader.
					hasElement = true;
			}
        }
    }

	@Override
	public void initDefaults() {
		latin = new FontElement();
		ea = new FontElement();
		cs = new FontElement();
	}

	@Override
	public void initHandlers() {

		fontCallback = new ScriptTypefaceData.ScriptElementBase() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FontCollectionElementData.AddFontInternal()";
			}
		};

		extLstCallback = new ChainedNode.ParentSetter() {

			@Override
			public void setParent(ChainedNode value) {
				// The cast means any value that is not an ExtensionList2 throws
				// ClassCastException.
				extLst = (ExtensionList2) value;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FontCollectionElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

}
