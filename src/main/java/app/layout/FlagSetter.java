/*
 * Stores attributes on a target, except key 120 already held there: it becomes FALSE when obj is
 * the same stored value, otherwise TRUE.
 */
package app.layout;

public final class FlagSetter implements ElementHandler3 {
    @Override // app.layout.ElementHandler3
    public final void handle(AttributeSet4 target, int i, Object obj) {
        if (i == 120 && target.containsOwnKey(i)) {
            target.put(i, ((BoolExpression) target.get(i)) == ((BoolExpression) obj) ? BoolExpression.FALSE_VALUE : BoolExpression.TRUE_VALUE);
            return;
        }
        target.put(i, obj);
    }
}
