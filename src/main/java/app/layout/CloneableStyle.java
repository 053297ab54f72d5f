package app.layout;

/**
 * The load settings of one RTF read, taken over from the caller's settings so that the reader's
 * changes (the encoding \deff picks) stay with this read.
 */
public class CloneableStyle extends FormatState2 {
    public CloneableStyle(FormatState2 source) {
        super(source);
    }

    @Override
    public FormatState2 copy() {
        return new CloneableStyle(this);
    }
}
