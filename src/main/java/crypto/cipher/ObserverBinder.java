/*
 * Registry of BoundsRect items that, on construction, installs a CompositeCheck built over itself
 * as the context's check.
 */
package crypto.cipher;

import app.registry.ItemRegistry;

public class ObserverBinder extends ItemRegistry<BoundsRect> {
    public final CipherContext context;

    public ObserverBinder(CipherContext context) {
        this.context = context;
        this.context.check = new CompositeCheck(this);
    }
}
