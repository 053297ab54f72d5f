/*
 * Gives presentation main parts a fixed officeDocument relationship type and a null schema set,
 * both declared final, so subclasses such as MacroPresentationMainType choose only the content
 * type string.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public abstract class PresentationBaseType extends AbstractContentType {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    public static final String[] SCHEMAS = new String[]{"pml-presentation.xsd"};

    @Override
    public final RelationshipType relationshipType() {
        return RELATIONSHIP_TYPE;
    }

    @Override
    public final SchemaSet getSchemaSet() {
        return null;
    }
}
