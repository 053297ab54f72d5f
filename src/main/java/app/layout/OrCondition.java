/*
 * Combines two conditions so that a list matches when either does. The right condition is checked
 * only when the left fails. toString joins the two descriptions with " | ".
 */
package app.layout;

public final class OrCondition extends app.layout.Condition {
    public app.layout.Condition left;
    public app.layout.Condition right;

    public OrCondition(app.layout.Condition left, app.layout.Condition right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final boolean matches(app.layout.SeparatedList nc) {
        return left.matches(nc) || right.matches(nc);
    }

    @Override
    public final String toString() {
        return left.describe() + " | " + right.describe();
    }
}
