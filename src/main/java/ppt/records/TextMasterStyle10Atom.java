package ppt.records;

/** The PowerPoint 2002 text master style of one text type (record 4018), kept as its raw bytes. */
public class TextMasterStyle10Atom extends RawDataRecord {
    public TextMasterStyle10Atom() {
        super(4018);
    }
}
