package app.chart2;

import app.collections2.LookupMap;
import app.text.Callback;

/**
 * Each instance has one owner; the other owner field stays null, depending on the constructor.
 */
public class ObjectIdSet {
    public LookupMap<StyledShape, Long> idMap;

    public WarningLog primaryOwner;

    public MediaCache2 secondaryOwner;

    /**
     * The package of XML parts the binary writer keeps beside a slide (relationship ids of the timing
     * XML name its parts); null when the timing has none.
     */
    public app.contenttype.PartRegistry partRegistry;

    /** The binary writer's sound list (the timing's sound targets name a sound by its id there); null for the XML writer. */
    public SoundListWriter sounds;

    public ObjectIdSet(LookupMap<StyledShape, Long> idMap, WarningLog owner) {
        this.idMap = idMap;
        this.primaryOwner = owner;
    }

    public ObjectIdSet(MediaCache2 owner, LookupMap<StyledShape, Long> idMap) {
        this.idMap = idMap;
        this.secondaryOwner = owner;
    }

    /**
     * Linear scan over the map keys. Every key must be a Shape, or the cast throws.
     */
    public final boolean containsId(long id) {
        LookupMap.KeyCollection.MapKeyIterator<StyledShape, Long> iterator = new LookupMap.KeyCollection.MapKeyIterator<StyledShape, Long>(idMap);try {
        boolean result = false;
        while (iterator.hasNext()) {
            Shape shape = (Shape) iterator.next();
            if (shape.getShapeId() == id) {
                result = true;
                break;
            }
        }
        return result;
        } finally { if (Callback.class.isInstance(iterator)) iterator.dispose(); }
    }

    /**
     * Matches by reference, so an equal but distinct shape is not found.
     */
    public final boolean containsEntry(StyledShape page) {
        LookupMap.KeyCollection.MapKeyIterator<StyledShape, Long> iterator = new LookupMap.KeyCollection.MapKeyIterator<StyledShape, Long>(idMap);try {
        boolean result = false;
        while (iterator.hasNext()) {
            StyledShape page2 = iterator.next();
            if (page2 == page) {
                result = true;
                break;
            }
        }
        return result;
        } finally { if (Callback.class.isInstance(iterator)) iterator.dispose(); }
    }
}
