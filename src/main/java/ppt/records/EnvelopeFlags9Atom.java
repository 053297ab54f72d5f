package ppt.records;

/** The record of type 6020 (PowerPoint 2000 e-mail envelope flags), kept as its raw bytes. */
public class EnvelopeFlags9Atom extends RawDataRecord {
    public EnvelopeFlags9Atom() {
        super(6020);
    }
}
