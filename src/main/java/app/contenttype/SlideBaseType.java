/*
 * Base of SlideLayoutType and SlideMasterType; it makes getSchemaSet final and returns null from
 * it, so neither subclass can supply a schema set.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public abstract class SlideBaseType extends AbstractContentType {
    public static final String[] SCHEMAS = new String[]{"pml-slide.xsd"};

    @Override
    public final SchemaSet getSchemaSet() {
        return null;
    }
}
