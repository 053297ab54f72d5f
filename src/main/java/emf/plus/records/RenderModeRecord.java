package emf.plus.records;

/**
 * This grouping base has no fields of its own; the mode of each record is the low byte of its flags.
 */
public abstract class RenderModeRecord extends MetafileRecord {    public RenderModeRecord() {}
    public RenderModeRecord(MetafileRecord origin) { super(origin); }

    public final byte getModeValue() { return getLowFlags(); }

    public final byte getMode() { return getLowFlags(); }
}
