package ppt.records;

/**
 * Base of the records kept in the pictures stream: blip store entries and the blips themselves.
 */
public abstract class AbstractRecord extends Record {

    public AbstractRecord() {
    }

    public AbstractRecord(int type, byte version) {
        super(type, version);
    }
}
