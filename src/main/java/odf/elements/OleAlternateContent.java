/*
 * Holds one OLE object as a fallback and optionally a second as a choice, and writes them as a
 * markup-compatibility AlternateContent block. The factories built in initHandlers create each
 * object on demand and refuse a second one. readContent parses a single object from the reader
 * into one of the two slots.
 */
package odf.elements;

import app.media.chunks.Namespaces;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;

public class OleAlternateContent extends ElementBase {

	public OleObject.OleObjectFactory fallbackFactoryInternal;

	public OleObject.OleObjectFactory choiceFactoryInternal;

	public OleObject fallback;

	public OleObject choice;

	public OleAlternateContent() {
		this.initialize();
	}

	public OleAlternateContent(XmlReader reader) {
		this.initHandlers();

		this.readContent(reader);
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		// Calling create when fallback is already set throws instead of replacing the existing
		// object, and the choice factory below keeps the same rule.
		fallbackFactoryInternal = new OleObject.OleObjectFactory() {

			@Override
			public OleObject create() {
				OleAlternateContent content = OleAlternateContent.this;
				if (content.fallback != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <" + "oleObj" + "> element can be added.");

				return content.fallback = new OleObject();
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_OleObjectElementData.AddFallbackInternal()";
			}
		};

		choiceFactoryInternal = new OleObject.OleObjectFactory() {

			@Override
			public OleObject create() {
				OleAlternateContent content = OleAlternateContent.this;
				if (content.choice != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <" + "oleObj" + "> element can be added.");

				return content.choice = new OleObject();
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_OleObjectElementData.AddChoice_vInternal()";
			}
		};
	}

	@Override
	public void readContent(XmlReader reader) {
		// The object goes to choice only when the namespace registry holds the vml namespace and
		// the reader's current attribute name is v; every other case fills fallback.
		if (Namespaces.registry.names.contains("urn:schemas-microsoft-com:vml")
				&& "v".equals(reader.getAttributeName()))
			choice = new OleObject(reader);
		else
			fallback = new OleObject(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		// With a choice present, the output is mc:AlternateContent holding mc:Choice, which
		// declares the v prefix and requires it, then mc:Fallback if set. The choice is always
		// written with prefix p, and the fallback with the caller's prefix.
		if (choice != null) {
			writer.writeStartElement("mc", "AlternateContent",
					"http://schemas.openxmlformats.org/markup-compatibility/2006");

			if (choice != null) {
				writer.writeStartElement("mc", "Choice", null);
				writer.writeMappedAttribute("xmlns", "v", null, "urn:schemas-microsoft-com:vml");
				writer.writeAttribute("Requires", "v");
				choice.writeContent("p", writer, "oleObj");
				writer.writeEnd(false);
			}

			if (fallback != null) {
				writer.writeStartElement("mc", "Fallback", null);
				fallback.writeContent(prefix, writer, "oleObj");
				writer.writeEnd(false);
			}

			writer.writeEnd(false);
		} else if (fallback != null)
			fallback.writeContent(prefix, writer, "oleObj");
	}

	public abstract static class OleChoiceBase extends MemberInfoBase {
	}
}
