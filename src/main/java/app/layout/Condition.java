/*
 * Base for conditions tested against a SeparatedList. describe wraps toString in parentheses
 * unless needsParentheses is overridden to return false.
 */
package app.layout;

public abstract class Condition {
    public boolean needsParentheses() {
        return true;
    }

    public abstract boolean matches(SeparatedList separator);

    public final String describe() {
        if (needsParentheses()) {
            return "(" + toString() + ")";
        }
        return toString();
    }
}
