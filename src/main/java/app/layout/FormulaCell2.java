/*
 * Evaluates a formula field. The field's characters are gathered, leading whitespace and the first
 * character are stripped, and the rest is parsed against the document. The parsed value then
 * decides whether the field yields that value directly or an OpenDocumentTask built from its
 * string form.
 */
package app.layout;

public class FormulaCell2 extends app.layout.FieldInstruction2 {

    @Override
    public final app.layout.ContextTask buildResult() throws Exception {
        app.layout.AbstractValueNode ib = parseFormula();
        // getWidth returns a boolean here. When it is false, the value node itself is the result;
        // otherwise only its string text is handed to the OpenDocumentTask.
        if (!ib.getWidth()) {
            return new app.layout.ContentProcessor(this, ib);
        }
        return new app.layout.OpenDocumentTask(this, ib.readString());
    }

    public final app.layout.AbstractValueNode parseFormula() throws Exception {
        app.layout.AbstractValueNode ib;
        StringBuilder sb;
        sb = new StringBuilder();
        app.layout.CursorWalker mf = new app.layout.CursorWalker(this, false);
        // Only mode 0 adds text. Modes 1 to 6 are passed over, and any other mode throws, so a new
        // walker mode must be added to this switch.
        while (mf.moveNext()) {
            switch (mf.mode) {
                case 0:
                    // Characters whose node the cursor marks as skipped are left out of the
                    // formula text.
                    if (!mf.cursor.isSkipped(mf.cursor.getNode())) {
                        sb.append(mf.currentChar());
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
        // The trimmed code must hold at least one character, or substring(1) throws. For example,
        // code " =A1" trims to "=A1" and becomes "A1".
        String text = app.codec2.StringUtils2.trimLeadingWhitespace(sb.toString()).substring(1);
        ib = app.layout.DocumentSupport.parseFormula(new app.layout.PartAccessor(this), text, new app.layout.NameResolutionHandler(true));
        // A StyleNameReference with null or empty text becomes the number 0.0, and any other
        // StyleNameReference becomes a syntax error. A ZeroResult becomes an empty
        // StyleNameReference; every other result passes through unchanged.
        if (ib instanceof app.layout.StyleNameReference) {
            if (app.codec2.StringUtils2.isNullOrEmpty(ib.readString())) {
                ib = new app.layout.CurrencyNumber(0.0);
            } else {
                ib = app.layout.BookmarkError.syntaxError();
            }
        } else if (ib instanceof app.layout.ZeroResult) {
            ib = new app.layout.StyleNameReference("");
        }
        return ib;
    }
}
