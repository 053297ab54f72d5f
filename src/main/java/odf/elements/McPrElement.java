/*
 * Wraps at most one mcPr child, parsed into McPrElement2 and written back under the "m" prefix. No
 * attributes are read and other children are skipped. The reading constructor calls initHandlers
 * before readContent so contentFactory is set first.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class McPrElement extends ElementBase {
	public static final AttributeNames MCPR_NAME = new AttributeNames("mcPr");

	public McPrElement2 content;

	public McPrElement2.CountSetterBase contentFactory;

	public McPrElement(final XmlReader reader) {
		initHandlers();
		readContent(reader);
	}

	public McPrElement() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void readContent(final XmlReader reader) {
		String elementName = reader.getLocalName();
		// true right after skip(), which already moved the reader to the next node
		boolean alreadyAdvanced = false;

		// No moveToContent precedes this check, so the reader must already be on this element.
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
					switch (MCPR_NAME.indexOf(reader.getLocalName())) {
						case 0:
							// A repeated mcPr child replaces the earlier one; writeContent emits
							// only the last one read.
							content = new McPrElement2(reader);
							continue;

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

		final McPrElement2 content = this.content;

		if (content != null) {
			// The child prefix is fixed to "m" regardless of the prefix passed in.
			content.writeContent("m", writer, "mcPr");
		}

		writer.finishElement(false);
	}

	@Override
	public void initHandlers() {
		// Only getText is overridden; unlike the ctrlPr factory this one has no one-child check.
		this.contentFactory = new McPrElement2.CountSetterBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MCElementData.AddMcPrInternal()";
			}
		};
	}

	@Override
	public void initDefaults() {
	}

	public abstract static class McPrElementBase extends MemberInfoBase {
	}
}
