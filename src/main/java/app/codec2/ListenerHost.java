/*
 * Base for classes that keep listeners and call handle on each of them in list order; subclasses
 * supply createContext.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ListenerHost
{
    public ArrayList<Listener> listeners;
    
    public ListenerHost() {
        this.listeners = new ArrayList<Listener>();
    }
    
    public abstract Matrix2 createContext();
    
    public final void notifyListeners() {
        // Walks the list with its iterator, so a handle call that adds or removes listeners makes
        // the next step throw ConcurrentModificationException.
        final Iterator<Listener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().handle();
        }
    }
    
}
