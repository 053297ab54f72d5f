/*
 * Abstract NamespacedPart base that makes getSchemaSet final, so subclasses cannot override it.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public abstract class AbstractPartContentType extends NamespacedPart {
    public static final String[] schemaFiles;

    @Override
    public final SchemaSet getSchemaSet() {
        return null;
    }

    static {
        schemaFiles = new String[] { "" };
    }
}
