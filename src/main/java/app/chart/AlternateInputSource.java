package app.chart;

import app.io2.ByteStream;

/**
 * The input source SheetRenderer2 reads with when its resolver is an AlternateResolver; it reads
 * the document as InputSource does.
 */
public class AlternateInputSource extends InputSource {

    public AlternateInputSource(ByteStream stream) {
        super(stream);
    }

    public AlternateInputSource(String path, boolean extraOption) {
        super(path, extraOption);
    }
}
