package xml.namespace.writer;

/**
 * Error handler for schema validation.
 * Passes the error to the source's handler when it is set and enabled;
 * otherwise rethrows the schema exception when its code is 0.
 */
public class ErrorRethrowHandler extends ValidationHandler {
    public final Geometry source;

    @Override
    public void handle(Object sender, SchemaErrorWrapper ex) {
        // The handler must be both set and enabled; a disabled one falls through to the code
        // check.
        if (source.handler != null && source.handler.isEnabled()) {
            source.handler.handle(sender, ex);
        } else {
            // Nonzero codes are dropped when no enabled handler is present.
            if (ex.errorCode == 0) {
                throw ex.cause;
            }
        }
    }

    public ErrorRethrowHandler(Geometry source) {
        this.source = source;
    }
}
