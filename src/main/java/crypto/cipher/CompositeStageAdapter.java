/*
 * Resolver that runs every resolver in the handler list in order with the same arguments and
 * returns only the last result, or null when the list is empty.
 */
package crypto.cipher;

import app.geometry.Point;
import app.geometry.Rect4;

public class CompositeStageAdapter extends ValueResolver {
    public final HandlerList handlers;

    @Override
    public Rect4 resolve(Point origin, Rect4 rect, String identity,
                         Point pointF) {
        Rect4 result = null;
        for (ValueResolver resolver : handlers.items) {
            result = resolver.resolve(origin, rect, identity, pointF);
        }
        return result;
    }

    public CompositeStageAdapter(HandlerList handlers) {
        this.handlers = handlers;
    }


}
