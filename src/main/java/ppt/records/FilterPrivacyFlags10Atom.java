package ppt.records;

/** The record of type 14000 (PowerPoint 2002 privacy filter flags), kept as its raw bytes. */
public class FilterPrivacyFlags10Atom extends RawDataRecord {
    public FilterPrivacyFlags10Atom() {
        super(14000);
    }
}
