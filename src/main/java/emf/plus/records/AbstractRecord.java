/*
 * Abstract grouping base that adds nothing to the record header; both constructors only delegate.
 */
package emf.plus.records;

public abstract class AbstractRecord extends MetafileRecord {    public AbstractRecord() {}
    public AbstractRecord(MetafileRecord origin) { super(origin); }
}
