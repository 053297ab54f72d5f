/*
 * Container of record type 2020, instance 5, whose SoundCollectionContainer children can be found
 * by a numeric id. The no-argument constructor seeds the Record2021 child that
 * getExternalObjectList returns, while the int constructor ignores its argument and adds no
 * children.
 */
package ppt.records;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * External object list
 */
public class ExternalObjectListContainer extends EscherContainerBase {

    /**
     * Finds child by sound ID and marks it modified
     */
    public final SoundCollectionContainer findChildById(int soundId) {
        // Scans children in order and returns the first SoundCollectionContainer whose id matches,
        // so duplicate ids resolve to the earliest one.
        for(int index = 0; index < this.children.size; ++index) {
            if(ObjectConverter.isInstanceOfType(this.children.getAt(index), SoundCollectionContainer.class)) {
                PlaceholderAtom entry = ((SoundCollectionContainer)this.children.getAt(index)).getSoundDataEntry();
                int id = 0;

                // A missing entry, or a RuntimeException while parsing its text, leaves id at 0,
                // so a soundId of 0 also matches such entries.
                try {
                    if(entry != null) id = ValueConverter.parseIntText(entry.text);
                } catch(RuntimeException e) {
                    ArrayHelper.noOp();
                }

                if(id == soundId) {
                    Record child = this.children.getAt(index);
                    // Only the returned child is flagged as modified, and a null result changes
                    // nothing.
                    child.modified = true;
                    return (SoundCollectionContainer)child;
                }
            }
        }

        return null;
    }

    /**
     * Gets external object list
     */
    public final Record2021 getExternalObjectList() {
        return (Record2021)this.findChildByType(2021);
    }

    /**
     * Constructor
     */
    public ExternalObjectListContainer() {
        super();
        this.header.type = 2020;
        this.header.instance = 5;
        this.children.appendItem(new Record2021());
    }

    public ExternalObjectListContainer(int unused) {
        super();
        this.header.type = 2020;
        this.header.instance = 5;
    }

    /** Child types */
    public static final int[] ids = new int[]{2021, Integer.MAX_VALUE, 2022, Integer.MAX_VALUE};

    /**
     * Gets child types
     */
    @Override
    public int[] getChildTypes() {
        return ids;
    }

    /** The sound with the given id, under the name the animation reader uses. */
    public final SoundCollectionContainer findById(int soundId) {
        return findChildById(soundId);
    }
}
