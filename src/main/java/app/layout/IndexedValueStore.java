/*
 * Declares integer-keyed value access, with a setter that may throw and a sorted integer index
 * map.
 */
package app.layout;

import app.codec2.SortedParallelMap;

public interface IndexedValueStore {
    Object getValue(int k);
    void setValue(int k, Object v) throws Exception;
    Object getObject(int k);
    SortedParallelMap<Integer,Integer> getIndexMap();
}
