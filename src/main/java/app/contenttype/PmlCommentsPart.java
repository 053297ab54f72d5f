/*
 * Abstract comments content type whose final getSchemaSet returns null; SCHEMA_NAMES names one
 * schema file.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public abstract class PmlCommentsPart extends AbstractContentType {

    @Override
    public final XmlSchemaSet getSchemaSet() {
        return null;
    }

    public static final String[] SCHEMA_NAMES = new String[] { "pml-comments.xsd" };
}
