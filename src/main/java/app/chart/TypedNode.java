/*
 * A record of type 11 with option flags, a target area and a record list that getInfo creates on
 * first use, owned by this node, and reuses afterwards.
 */
package app.chart;

public class TypedNode extends RecordBase {
    public int flags;
    public boolean optionA;
    public boolean optionB;
    public boolean optionC;
    public boolean optionD;
    public CellRect target;
    public RecordList2 info;

    public TypedNode(RecordList2 list) {
        super(list);
    }

    @Override
    public int getRecordType() {
        return 11;
    }

    public RecordList2 getInfo() {
        if(this.info == null) {
            this.info = new RecordList2(this);
        }

        return this.info;
    }
}
