package emf.plus.records;

/**
 * This grouping base has no fields of its own and only passes constructors through.
 */
public abstract class RenderModeRecord extends MetafileRecord {    public RenderModeRecord() {}
    public RenderModeRecord(MetafileRecord origin) { super(origin); }
}
