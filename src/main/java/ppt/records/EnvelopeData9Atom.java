package ppt.records;

/** The record of type 6021 (PowerPoint 2000 e-mail envelope data), kept as its raw bytes. */
public class EnvelopeData9Atom extends RawDataRecord {
    public EnvelopeData9Atom() {
        super(6021);
    }
}
