/*
 * Holds pending destination actions in a list and destinations by name in a StringDictionary.
 */
package app.codec2;

import java.util.ArrayList;

public final class ResourceSet {
   public ArrayList<DestinationAction> pendingItems;
    public StringDictionary<Destination> namedEntries;
    
    public ResourceSet() {
        this.pendingItems = new ArrayList<DestinationAction>();
        this.namedEntries = new StringDictionary<Destination>(false);
    }
}
