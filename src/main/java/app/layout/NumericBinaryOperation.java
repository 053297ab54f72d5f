/*
 * Base for two-operand numeric formula operators. transform takes the right operand from the pool
 * first and then the left one. It stops at the first operand that reports getWidth() true,
 * returning that value, or that is a style name reference, which becomes a bookmark error. combine
 * runs only when both operands are CurrencyNumber; any other pair gives 0.0.
 */
package app.layout;

public abstract class NumericBinaryOperation extends FormulaOperator implements Evaluable {
    public abstract AbstractValueNode combine(CurrencyNumber left, CurrencyNumber right);

    public static BookmarkError fromToken(StyleNameReference ref) {
        // A name that starts with a digit gives a syntax error; any other name, even an empty one,
        // gives an undefined-bookmark error.
        return app.codec2.StringUtil.isNotEmpty(ref.name) && Character.isDigit(ref.name.charAt(0))
                ? BookmarkError.syntaxError()
                : BookmarkError.undefinedBookmark(ref.name);
    }

    @Override
    public final AbstractValueNode transform(ObjectPool pool) {
        AbstractValueNode right = pool.acquire();
        if (right.getWidth()) {
            return right;
        }

        if (right instanceof StyleNameReference) {
            return fromToken((StyleNameReference) right);
        }

        // The left operand is taken only after the right one passes both checks, so an early
        // return leaves it in the pool.
        AbstractValueNode left = pool.acquire();
        if (left.getWidth()) {
            return left;
        }

        if (left instanceof StyleNameReference) {
            return fromToken((StyleNameReference) left);
        }
        return left instanceof CurrencyNumber && right instanceof CurrencyNumber
                ? combine((CurrencyNumber) left, (CurrencyNumber) right)
                : new CurrencyNumber(0.0);
    }
}
