/*
 * Holds the size, flags and stamp shared by the record subtypes that extend it.
 */
package app.wmf.model;

import f.g.b.yf0.color.CloneableNode;

public class BaseRecord extends CloneableNode {

    public long size;
    public int flags = 0;
    public long stamp = 0;

    /**
     * Copies only these three fields, so subclass fields of node are never carried over; a null
     * node throws NullPointerException.
     */
    public BaseRecord(BaseRecord node) {
        stamp = node.stamp;
        flags = node.flags;
        size = node.size;
    }

    public BaseRecord() {
    }

}
