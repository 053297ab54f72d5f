package app.layout;

/** The SYMBOL field (type 57): its first argument is the character code to show. */
public class SymbolField extends FieldInstruction2 {
    public String getCharCode() {
        return getCodeEvaluator().textAt(0);
    }
}
