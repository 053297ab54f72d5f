/*
 * Part type for the content-types part itself. Its schema file is opc-contentTypes.xsd.
 */
package app.contenttype;

import com.aspose.slides.exceptions.InvalidOperationException;

import xml.namespace.writer.SchemaSet;

public class ContentTypesPartType extends ValidatedPartType {
    public static final String[] schemaFiles;

    @Override
    public String contentType() {
        return "not applicable";
    }

    /**
     * Always throws, because no relationship type exists for this part; callers must not ask this
     * type for one.
     */
    @Override
    public RelationshipType relationshipType() {
        throw new InvalidOperationException("not applicable");
    }

    static {
        schemaFiles = new String[] { "opc-contentTypes.xsd" };
    }

    @Override
    public SchemaSet getSchemaSet() {
        return null;
    }
}
