/*
 * Fans each handled value and context out to every handler in targets.handlers, one after another
 * in their stored order.
 */
package app.office.util;

import app.text.Placeholder;

public class BroadcastVisitor extends RsaEngine.Handler {
    public final PathBuilder2 targets;

    public BroadcastVisitor(PathBuilder2 targets) {
        this.targets = targets;
    }

    @Override
    public void handle(Object value, Placeholder context) {
        for (RsaEngine.Handler target : targets.handlers) target.handle(value, context);
    }
}
