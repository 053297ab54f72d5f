package xml.namespace.writer;

import app.collections2.ResizableArray;

/**
 * The settings an XML reader reads with: the schemas it checks the document against when
 * validation is on, and the handlers its validation events go to.
 */
public class SmartTagProperties {
    private final ResizableArray<SchemaSet> schemas = new ResizableArray<SchemaSet>();
    public final ValidationEventHandler validationEventHandler = new ValidationEventHandler();
    public boolean validationEnabled;

    public ResizableArray<SchemaSet> getSchemas() {
        return schemas;
    }
}
