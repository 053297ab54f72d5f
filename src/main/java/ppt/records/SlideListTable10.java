package ppt.records;

/** The record of type 12017 (PowerPoint 2002 slide list table), kept as its raw bytes. */
public class SlideListTable10 extends RawDataRecord {
    public SlideListTable10() {
        super(12017);
    }
}
