/*
 * Evaluates a style-reference field. The style name comes from the first argument, and a
 * SelectorMatcher finds text in that style relative to this field. The result is built from the
 * matched range according to the first present switch among \n, \s, \r, \w and \p, or else from
 * the range's own text. A missing name or a failed search returns an error message as the field
 * result. The switches table holds the seven switches that lookupId recognises.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class StyleFieldPart extends FieldInstruction2 implements NameLookup
{
    public static final NameTable switches;
    
    static {
        switches = new NameTable(new String[] { "\\l", "\\n", "\\s", "\\p", "\\r", "\\t", "\\w" });
    }
    
    @Override
    public final ContextTask buildResult() throws Exception {
        int length = 0;
        // Argument 0 is the style name; a name without text ends evaluation with an error result
        // before any search.
        final String textAt = this.getCodeEvaluator().textAt(0);
        if (!StringUtil.hasText(textAt)) {
            return new OpenDocumentTask(this, "Error! No style name given.");
        }
        // An OnceInitializer for the document is queued on the tree root with argument 2 before
        // the styles are matched.
        this.getTreeRoot().enqueueTask(new OnceInitializer(this.state.startNode.getDocument()), 2);
        final StyleCollection3 q = this.state.startNode.getStyleSheet().styles;
        final SelectorMatcher selectorMatcher = new SelectorMatcher(textAt, q);
        // With a separator, the search runs in reverse unless \l is given, and starts from this
        // field. Without one, matchRule is tried with false and, only if that fails, with true.
        if (this.hasSeparator()) {
            selectorMatcher.reverse = !(this.getCodeEvaluator().findSwitch("\\l") != null);
            selectorMatcher.searchFrom(this);
        }
        else if (!selectorMatcher.matchRule(this, false)) {
            selectorMatcher.matchRule(this, true);
        }
        final StyleRangeMatch currentRange = selectorMatcher.currentRange;
        // currentRange stays null when neither search found text in the style.
        if (currentRange == null) {
            return new OpenDocumentTask(this, "Error! No text of specified style in document.");
        }
        // Switches are checked in a fixed order and the first present one decides the result; for
        // example, with both \n and \w only the numeric result is produced. \t only changes the
        // chosen method's output through hasTextSwitch.
        if (this.getCodeEvaluator().findSwitch("\\n") != null) {
            final String numericResult = FieldReference.getNumericResult((Range2)null, currentRange.node, this.hasTextSwitch());
            return new ContentProcessor(this, numericResult, true);
        }
        if (this.getCodeEvaluator().findSwitch("\\s") != null) {
            final String trimmedResult = FieldReference.getTrimmedResult(currentRange.node);
            return new ContentProcessor(this, trimmedResult, true);
        }
        if (this.getCodeEvaluator().findSwitch("\\r") != null) {
            final String relativeResult = FieldReference.getRelativeResult(null, currentRange.node, this.state.startNode.getRunSettings(), this.hasTextSwitch(), null);
            return new ContentProcessor(this, relativeResult, true);
        }
        if (this.getCodeEvaluator().findSwitch("\\w") != null) {
            final String textResult = FieldReference.getTextResult((Range2)null, currentRange.node, this.hasTextSwitch(), (String)null);
            return new ContentProcessor(this, textResult, true);
        }
        if (this.getCodeEvaluator().findSwitch("\\p") != null) {
            // \p reports only whether the match lies below or above the field, as the word "below"
            // or "above".
            final String s3 = currentRange.isBelow ? "below" : "above";
            return new ContentProcessor(this, s3, true);
        }
        String q4;
        // Start and end may arrive in either order, so min and max normalise them; a negative
        // bound gives an empty string.
        if (currentRange.start >= 0 && currentRange.end >= 0) {
            final int min = Math.min(currentRange.start, currentRange.end);
            final int max = Math.max(currentRange.start, currentRange.end);
            q4 = StringUtils2.trimWhitespace(TextExtractor.extractRange(currentRange.node.getRange().positionAt(min), true, currentRange.node.getRange().positionAt(max), true, true));
            // The text is capped at 256 characters, so a 300-character match keeps its first 256.
            if (q4.length() > 256) {
                q4 = q4.substring(0, 256);
            }
            length = q4.length();
        }
        else {
            q4 = "";
        }
        // The paragraph-end character is added only when the text is under 256 characters and the
        // range ends a paragraph. A capped result therefore never gets it, while an empty one can.
        final String s4 = (length < 256 && currentRange.hasParagraphEnd) ? StringUtils2.appendChar(q4, ControlChars2.carriageReturnAltChar) : q4;
        final ContentProcessor fa = new ContentProcessor(this, s4, true);
        // Only this plain-text path sets options to 1.
        fa.options = 1;
        return fa;
    }
    
    public boolean hasTextSwitch() {
        return this.getCodeEvaluator().findSwitch("\\t") != null;
    }
    
    @Override
    @Deprecated
    public int lookupId(final String s) {
        // Each of the seven listed switches maps to 1; any other string gives 0.
        switch (StyleFieldPart.switches.indexOf(s)) {
            default: {
                return 0;
            }
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                return 1;
            }
        }
    }
    
    @Override
    public final int getResultType() {
        return 2;
    }
}
