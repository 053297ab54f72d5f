package app.layout;

/** The SYMBOL field (type 57): its first argument is the character code to show. */
public class SymbolField extends FieldInstruction2 {
    public String getCharCode() {
        return getCodeEvaluator().textAt(0);
    }

    /** The \f switch: the font the character is taken from. */
    public String getFontName() {
        return getCodeEvaluator().getSwitchValue("\\f", false);
    }
}
