package app.layout;

/**
 * A field in the document: its start, separator and end marks and the code between them. Each
 * field type is a subclass that builds the field's result.
 */
public abstract class FieldInstruction2 {

    /** Builds the task that computes this field's result; a field with no result builds none. */
    public ContextTask buildResult() throws Exception {
        return null;
    }
}
