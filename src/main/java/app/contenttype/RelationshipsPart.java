/*
 * Content type of a package relationships part: it reports the relationships MIME type and returns
 * no schema set. relationshipType throws InvalidOperationException, so callers must not ask for
 * one.
 */
package app.contenttype;

import com.aspose.slides.exceptions.InvalidOperationException;

import xml.namespace.writer.XmlSchemaSet;

public class RelationshipsPart extends ValidatedPartType {
    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-package.relationships+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        throw new InvalidOperationException("not applicable");
    }

    @Override
    public XmlSchemaSet getSchemaSet() {
        return null;
    }

    public static final String[] SCHEMA_NAMES = new String[] { "opc-relationships.xsd" };
}
