/*
 * Holds an entity reference with two attributes: entityType, stored as an index from
 * LocationTypeNames, and entityId, stored as text. The reader constructor reads the attributes and
 * skips every child element. On write, entityType is turned back into a name with
 * LocationTypeNames.nameOf, while entityId is written unconditionally.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EntityRefElement extends ElementBase {
	public EntityRefElement(XmlReader reader) {

		// setDefaults is not called here; the field initializers already give entityType 0 and
		// entityId null.
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String parentName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}
			// Bare local names are matched first and resolvePrefixedName supplies the fallback
			// name, so a prefixed form of either attribute is also read.
			switch (ATTR_NAMES.indexOf(reader.getAttributeLocalName())) {
			case 0:
				entityType = LocationTypeNames.indexOf(reader.getAttributeValue());
				break;
			case 1:
				entityId = reader.getAttributeValue();
				break;
			default:
				switch (ATTR_NAMES.indexOf(resolvePrefixedName(reader))) {
				case 0:
					entityType = LocationTypeNames.indexOf(reader.getAttributeValue());
					break;
				case 1:
					entityId = reader.getAttributeValue();
					break;

				}
			}
		}
		reader.moveToContent();
		if (reader.isEmptyElement()) {
			return;
		}
		// skip() already advances the reader, so no read() follows it
		boolean skipped = false;
		// After a skip, hasMoreChildren is not evaluated while the reader is not at an element
		// end; the loop ends at a node of type 15 named like this element.
		while ((skipped && !reader.isEndOfElement()
				|| reader.hasMoreChildren())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName))) {
			skipped = false;
			if (reader.getNodeType() != 1) {
				continue;
			}
			switch (ATTR_NAMES.indexOf(reader.getLocalName()))

			{

				default:
					reader.skip();
					skipped = true;
					break;
			}
		}
	}

	@Override
	public void setDefaults() {
		entityType = 0;
	}

	@Override
	public void initHandlers() {

	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void writeContent(String scope, OoxmlRelationshipWriter writer, String name) {
		writer.startElement(scope, name, null);
		// 0 means the attribute was absent or named no known type, so nothing is written.
		if (entityType != 0)
			writer.writeAttribute("entityType", LocationTypeNames.nameOf(entityType));
		writer.writeAttribute("entityId", entityId);
		writer.closeElement(false);
	}

	public int entityType = 0;
	public String entityId;

	public static final AttributeNames ATTR_NAMES = new AttributeNames("entityType", "entityId");
}
