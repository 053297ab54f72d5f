package xml.namespace.writer;

import app.text.Placeholder;
import com.aspose.slides.exceptions.XmlSchemaException;

/**
 * Holds an XmlSchemaException as cause together with an integer errorCode; both fields are public
 * and can be changed after construction.
 */
public class SchemaErrorWrapper extends Placeholder {
    public XmlSchemaException cause;
    public int errorCode;

    public SchemaErrorWrapper(XmlSchemaException ex, String name, int errorCode) {
        this.cause = ex;
        this.errorCode = errorCode;
    }
}
