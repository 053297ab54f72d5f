/*
 * Reads and writes a theme's scheme group: a color scheme, a font scheme, a format scheme and an
 * optional extension list. readContent builds each known child from the reader and skips the
 * others. writeContent writes the three schemes in order under the a prefix, followed by extLst
 * when it is present. extLstSetter offers a second way to attach the extension list.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ThemeElements extends ElementBase
{
	public static final AttributeNames THEME_ELEMENTS;
	public ChainedNode.ParentSetter extLstSetter;
	public ColorSchemeElement colorScheme;
	public FontSchemeParser fontScheme;
	public ThemeFormatScheme formatScheme;
	public ExtensionList2 extLst;

	public ThemeElements(XmlReader reader)
	{
		// Only the handlers are set up before reading. The three schemes stay null unless their
		// elements appear, and writeContent uses them without null checks.
		initHandlers();
		readContent(reader);
	}

	public ThemeElements()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		
	}

	@Override
	public void initHandlers()
	{
		// Stores the given node as extLst; the cast requires an ExtensionList2.
		this.extLstSetter = new ChainedNode.ParentSetter() {
			@Override
			public void setParent(ChainedNode value) {
				ThemeElements instance = ThemeElements.this;
				instance.extLst = (ExtensionList2)value;
			}
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BaseStylesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	@Override
	public void initDefaults() {
		// Empty schemes give a new instance something to write, since writeContent calls all three
		// unconditionally.
		this.colorScheme = new ColorSchemeElement();
		this.fontScheme = new FontSchemeParser();
		this.formatScheme = new ThemeFormatScheme();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elementName = reader.getLocalName();
		if (reader.isEmptyElement()) {
			return;
		}

		boolean reuseElement = false;
		while ((reuseElement && !reader.isEof()) || reader.advance())
		{
			// event type 15 is an end element, 1 a start element
			if (reader.getEventType() == 15 &&
				StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
				break;
			reuseElement = false;
			
			if (reader.getEventType() != 1)
				continue;

			// A repeated child replaces the earlier one, and unknown children are skipped.
			switch (THEME_ELEMENTS.indexOf(reader.getLocalName()))
			{
				case 0:
					this.colorScheme = new ColorSchemeElement(reader);
					break;
				case 1:
					this.fontScheme = new FontSchemeParser(reader);
					break;
				case 2:
					this.formatScheme = new ThemeFormatScheme(reader);
					break;
				case 3:
					this.extLst = new ExtensionList2(reader);
					break;
				default:
					reader.skipElement();
					reuseElement = true;
					break;
			}
			
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		this.colorScheme.writeContent("a", writer, "clrScheme");
		this.fontScheme.writeContent("a", writer, "fontScheme");
		this.formatScheme.writeContent("a", writer, "fmtScheme");
		if (this.extLst != null) {
			this.extLst.writeContent("a", writer, "extLst");
		}
		writer.endElement(false);
	}

	static {
		THEME_ELEMENTS = new AttributeNames("clrScheme", "fontScheme", "fmtScheme", "extLst");
	}

}
