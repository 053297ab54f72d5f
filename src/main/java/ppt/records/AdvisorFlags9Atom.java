package ppt.records;

/** The record of type 6010 (PowerPoint 2000 advisor flags), kept as its raw bytes. */
public class AdvisorFlags9Atom extends RawDataRecord {
    public AdvisorFlags9Atom() {
        super(6010);
    }
}
