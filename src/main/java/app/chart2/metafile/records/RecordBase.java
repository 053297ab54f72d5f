/*
 * Holds the header of sequence, flags and length that each RecordBase subclass here copies from
 * another record through the copy constructor; the no-argument constructor leaves all three at
 * zero.
 */
package app.chart2.metafile.records;

import app.metafile.elements.RecordElement;

public class RecordBase extends RecordElement {
    public long sequence;
    public int flags;
    public long length;
    public RecordBase(RecordBase other) {
       this.sequence =  other.sequence;
       this.flags = other.flags;
       this.length = other.length;
    }
    public RecordBase(){
        this.sequence = 0L;
    }
}
