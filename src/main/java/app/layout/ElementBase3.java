/*
 * Holds a document node's label, group, extra date value and ordering numbers, and exposes some of
 * them through the index and count interfaces. The count accessors read and write zOrder. The
 * index is read from ordinal but can only be changed through setCount2, because setIndex ignores
 * its argument.
 */
package app.layout;

import app.codec2.DateTime;

public abstract class ElementBase3 extends Node2 implements IndexedSeries, CountHolder {

    public String label;
    public String groupName;
    public app.codec2.DateTime extra;
    public int zOrder;
    public int ordinal;
    public int level;

    public ElementBase3(Document2 document, int ordinal, String label, String groupName, app.codec2.DateTime extra, int zOrder) {
        super(document);
        this.ordinal = ordinal;
        this.label = label;
        this.groupName = groupName;
        this.extra = extra;
        this.zOrder = zOrder;
    }

    @Override
    public int getCount() {
        return this.zOrder;
    }

    @Override
    public int getIndex() {
        return ordinal;
    }

    @Override
    public void setIndex(int index) {
    }

    @Override
    public void setCount(int count) {
        this.zOrder = count;
    }

    @Override
    public int getCount6() {
        return -1;
    }

    @Override
    public void setCount2(int value) {
        this.ordinal = value;
    }
}
