package ppt.records;

/** The record of type 1043 (the notes text view information), kept as its raw bytes. */
public class NotesTextViewInfo extends RawDataRecord {
    public NotesTextViewInfo() {
        super(1043);
    }
}
