/*
 * Hashable state made of a root index and three int arrays: ids, child ids and parent ids.
 * computeHash feeds all four into the HashBuilder, and equals rejects early on the builder's hash
 * check before it compares each part. The getters replace a null array with an empty one, so their
 * callers never receive null.
 */
package app.layout;

import app.codec2.ArrayUtils2;

public final class IntArrayState extends HashBuilder {

    public int rootIndex = -1;
    public int[] ids = EMPTY_IDS;
    public int[] childIds = EMPTY_CHILDREN;
    public int[] parentIds = EMPTY_PARENTS;
    /**
     * Shared zero-length defaults; they have no elements, so nothing can be written into them
     * through any instance.
     */
    public static int[] EMPTY_IDS = new int[0];
    public static int[] EMPTY_CHILDREN = new int[0];
    public static int[] EMPTY_PARENTS = new int[0];

    public IntArrayState(PropertyMaps maps) {
        super(maps);
    }

    /**
     * ids goes in through addInts, the other two arrays one element at a time, and the root index
     * last. childIds and parentIds must be non-null here because the for-each loops dereference
     * them.
     */
    public void computeHash() {
        this.addInts(ids);
        for(int val: childIds){
            this.addInt(val);
        }
        for(int val: parentIds){
            this.addInt(val);
        }
        this.addInt(rootIndex);
    }

    public boolean equals(Object obj) {
        if(obj==this) {
            return true;
        }
        if(!this.isHashEqual(obj)) {
            return false;
        }
        IntArrayState in = (IntArrayState) obj;
        if (this.rootIndex != in.rootIndex || !ArrayUtils2.equalsInts(ids, in.ids)) {
            return false;
        }
        int[] childIds = this.childIds;
        int[] otherChildIds = in.childIds;
        // Identical references, including both null, count as equal without a loop; a null on one
        // side or a length mismatch makes the objects unequal.
        if (childIds != otherChildIds) {
            if (childIds == null || otherChildIds == null || childIds.length != otherChildIds.length) {
                return false;
            }
            for (int k = 0; k < childIds.length; k++) {
                if (childIds[k] != otherChildIds[k]) {
                    return false;
                }
            }
        }
        int[] parentIds = this.parentIds;
        int[] otherParentIds = in.parentIds;
        if (parentIds != otherParentIds) {
            if (parentIds == null || otherParentIds == null || parentIds.length != otherParentIds.length) {
                return false;
            }
            for (int k = 0; k < parentIds.length; k++) {
                if (parentIds[k] != otherParentIds[k]) {
                    return false;
                }
            }
        }
        return true;
    }

    public int[] getIds() {
        if(ids==null) {
            this.ids = new int[0];
        }
        return this.ids;
    }

    public int hashCode() {
        return super.hashCode();
    }

    public int[] getParentIds() {
        if(this.parentIds==null) {
            this.parentIds = new int[0];
        }
        return this.parentIds;
    }

    public int[] getChildIds() {
        if(this.childIds==null) {
            this.childIds = new int[0];
        }
        return this.childIds;
    }
}
