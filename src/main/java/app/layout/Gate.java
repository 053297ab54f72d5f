/*
 * Gate in front of font opening: tryOpen reads the open flag while holding the shared lock object.
 * It calls the subclass's open only if that flag is set, and returns null otherwise.
 */
package app.layout;

import app.codec2.FontFace;
import app.codec2.FontRegistry;

public abstract class Gate
{
    public boolean open;
    public Object lock;
    
    public Gate(final Object lock) {
        super();
        // A new gate starts open.
        this.open = true;
        this.lock = lock;
    }
    
    public abstract FontFace open(final String p0, final int p1, final FileRecord p2, final FontRegistry p3);
    
    public final FontFace tryOpen(final String s, final int n, final FileRecord fontInfo, final FontRegistry fontRegistry) {
        final boolean isOpen;
        synchronized (this.lock) {
            // Only the flag read is done under the lock; the open call runs after the lock is
            // released.
            isOpen = this.open;
        }
        if (!isOpen) {
            return null;
        }
        return this.open(s, n, fontInfo, fontRegistry);
    }
}
