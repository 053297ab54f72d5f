/*
 * Abstract base with no members beyond constructors that delegate to the record header.
 */
package emf.plus.records;

public abstract class ExtendedRecordBase extends MetafileRecord {    public ExtendedRecordBase() {}
    public ExtendedRecordBase(MetafileRecord origin) { super(origin); }
}
