/*
 * Reads and writes a list of entity type codes, each held as an integer and carried in XML as the
 * text of an entityType child. Reading gathers each such child's text, which may span several text
 * nodes, converts it with LocationTypeNames.indexOf and skips other children. Writing turns each
 * code back into a name with LocationTypeNames.nameOf and emits it as a cx:entityType text
 * element. The two lookups must be inverses of each other for a read followed by a write to
 * reproduce the input.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EntityTypeList extends ElementBase {
    public static final AttributeNames ENTITY_TYPE_ATTRIBUTE = new AttributeNames(new String[]{"entityType"});

    /**
     * Kept in document order; duplicate codes stay as separate entries.
     */
    public ResizableArray<Integer> entityTypes;

    public EntityTypeList(XmlReader xmlElementReader) {
        setDefaults();
        readContent(xmlElementReader);
    }

    @Override
    public void writeContent(final String fragmentPrefix, final OoxmlRelationshipWriter elementWriter,
            final String fragmentLocalName) {

        elementWriter.writeStartElement(fragmentPrefix, fragmentLocalName, null);
        for (final var entry : entityTypes) {
            // Each boxed entry is checked for null before its name is looked up.
            ObjectConverter.requireNotNull(entry);
            writeStringElement("cx", elementWriter, "entityType", LocationTypeNames.nameOf(entry), false);
        }
        elementWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        entityTypes = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader elementReader) {
        final var elementName = elementReader.getLocalName();
        if (elementReader.isEmptyElement()) {
            return;
        }

        // set when the last child element was passed over with skip()
        boolean skipped = false;
        // node type 15 is an end element, 1 a start element
        while ((skipped && !elementReader.isEof() || elementReader.advance())
                && (elementReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(elementReader.getLocalName(), elementName))) {
            skipped = false;
            if (elementReader.getNodeType() != 1) {
                continue;
            }
            if (ENTITY_TYPE_ATTRIBUTE.indexOf(elementReader.getLocalName()) != 0) {
                elementReader.skip();
                skipped = true;
                continue;
            }
            // The first chunk of text is taken here; the loop below appends text from the
            // following nodes, so text split across nodes is joined before the lookup.
            String value = elementReader.readText();
            // An empty entityType element is passed over and adds nothing to the list.
            if (elementReader.isEmptyElement()) {
                continue;
            }
            // Stops at the first end element, which is the entityType element's own closing tag
            // when it holds only text.
            while (elementReader.getNodeType() != 15) {
                elementReader.advance();
                value = StringUtils.concatStrings(value, elementReader.readText());
            }
            final var entityType = LocationTypeNames.indexOf(value);
            entityTypes.appendItem(entityType);
        }
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }
}
