package graphics.metafile;

/**
 * Abstract base adding nothing to BaseRecord; subclasses supply their fields and type.
 */
public abstract class SimpleRecord extends BaseRecord {

    /**
     * Default empty constructor
     */
    public SimpleRecord() {
    }

    /**
     * Constructor receiving base record
     * @param baseRecord Base record
     */
    public SimpleRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }
}
