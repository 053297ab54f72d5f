/*
 * Turns a text expression into a step, an offset and a flag for the n term. It reads tokens one at
 * a time from a SpecialValueTokenizer, and the finally block disposes that tokenizer on every
 * return path.
 */
package css.nth;

import app.wmf.math.ValueConverter;
import f.g.b.yf0.lexer.SpecialValueTokenizer;
import css.parser.AbstractScanner;

public class NthExpression {
    /**
     * hasStep is set only when a sign or number came before the n token; a bare n term leaves step
     * at 0.
     */
    public boolean hasStep;
    public boolean hasN;
    /**
     * hasOffset separates an offset of zero from no offset at all.
     */
    public boolean hasOffset;
    public int step;
    public int offset;

    public static NthExpression parse(String text) {
        NthExpression expr = new NthExpression();
        AbstractScanner tokenizer = new SpecialValueTokenizer(text);
        // Records whether a sign or number was read, which decides whether the n term also sets
        // the step.
        boolean hasSign = false;
        try {
            int sign = 1;
            int token = tokenizer.nextToken();
            // Token kinds 1 and 2 set the sign to +1 and -1.
            if (token == 1) {
                token = tokenizer.nextToken();
                sign = 1;
                hasSign = true;
            } else if (token == 2) {
                token = tokenizer.nextToken();
                sign = -1;
                hasSign = true;
            } else {
                // keyword forms, rewritten as their equivalent expressions
                if (token == 5) {
                    // The recursive call disposes its own tokenizer, and the finally block below
                    // still disposes this one.
                    return parse("2n+1");
                }
                if (token == 6) {
                    return parse("2n");
                }
            }
            if (token == 3) {
                // Folds the number into the sign: sign -1 with text 3 gives -3.
                sign *= ValueConverter.parseIntText(tokenizer.getText());
                token = tokenizer.nextToken();
                hasSign = true;
            }
            // A number with no n term ends here as the offset, so a lone 5 gives offset 5 and no
            // step.
            if (token == -1) {
                expr.offset = sign;
                expr.hasOffset = true;
                return expr;
            }
            if (token == 4) {
                // A sign of -1 followed by n gives step -1.
                if (hasSign) {
                    expr.step = sign;
                    expr.hasStep = true;
                }
                expr.hasN = true;
                token = tokenizer.nextToken();
            }
            if (token == -1) {
                return expr;
            }
            switch (token) {
                case 1:
                    expr.hasOffset = true;
                    // The kind of the token returned here is not checked; its text is parsed
                    // directly.
                    tokenizer.nextToken();
                    expr.offset = ValueConverter.parseIntText(tokenizer.getText());
                    return expr;
                case 2:
                    expr.hasOffset = true;
                    tokenizer.nextToken();
                    expr.offset = -ValueConverter.parseIntText(tokenizer.getText());
                    return expr;
            }
            return expr;
        } finally {
            tokenizer.dispose();
        }
    }
}
