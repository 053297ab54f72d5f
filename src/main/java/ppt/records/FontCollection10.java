package ppt.records;

/** The record of type 2005 (PowerPoint 2002 font collection), kept as its raw bytes. */
public class FontCollection10 extends RawDataRecord {
    public FontCollection10() {
        super(2005);
    }
}
