/*
 * Always-enabled transformer that takes one value from the pool and returns it as is when
 * getWidth() is true. It hands CurrencyNumber values to the subclass's process and answers
 * anything else with a syntax error.
 */
package app.layout;

public abstract class StringToken extends ExpressionNode implements Transformer2 {
    @Override // app.layout.Transformer2
    public final boolean isEnabled() {
        return true;
    }

    @Override // app.layout.Transformer2
    public final AbstractValueNode transform(ObjectPool objectPool) {
        AbstractValueNode abstractValueNode = objectPool.acquire();
        if (abstractValueNode.getWidth()) {
            return abstractValueNode;
        }
        if (abstractValueNode instanceof CurrencyNumber) {
            return process((CurrencyNumber) abstractValueNode);
        }
        return BookmarkError.syntaxError();
    }

    public abstract AbstractValueNode process(CurrencyNumber currencyNumber);
}
