package app.layout;

/**
 * A FieldInstruction2 subtype that adds no members of its own.
 */
public class PlainTextBlock extends FieldInstruction2 {
    public PlainTextBlock() {
    }
}
