/*
 * Wraps at most one ctrlPr child, parsed into a CtrlPropsParser and written back under the "m"
 * prefix. The reading constructor calls initHandlers before readContent, so contentFactory exists
 * before any child is read. readContent reads no attributes of its own and skips every child other
 * than ctrlPr.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CtrlPrElement extends ElementBase {
	public static final AttributeNames CTRL_PR_NAME = new AttributeNames("ctrlPr");

	public CtrlPropsParser content;

	public CtrlPropsParser.CtrlPropsFactory contentFactory;

	public CtrlPrElement(final XmlReader reader) {
		initHandlers();
		readContent(reader);
	}

	public CtrlPrElement() {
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

		// No moveToContent call precedes this check, unlike the elements that read attributes.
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
					switch (CTRL_PR_NAME.indexOf(reader.getLocalName())) {
						case 0:
							// Assigned directly, not through contentFactory, so a later ctrlPr
							// child replaces an earlier one instead of raising the factory's
							// exception.
							content = new CtrlPropsParser(reader);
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

		final CtrlPropsParser content = this.content;

		if (content != null) {
			content.writeContent("m", writer, "ctrlPr");
		}

		writer.finishElement(false);
	}

	@Override
	public void initHandlers() {
		this.contentFactory = new CtrlPropsParser.CtrlPropsFactory() {
			@Override
			public CtrlPropsParser createCtrlProps() {
				// Guards programmatic creation: once content is set, another request throws
				// instead of replacing it.
				if (content != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
				}

				return content = new CtrlPropsParser();
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SSubPrElementData.AddCtrlPrInternal()";
			}
		};
	}

	@Override
	public void initDefaults() {
	}

	public abstract static class CtrlPrElementBase extends MemberInfoBase {
	}
}
