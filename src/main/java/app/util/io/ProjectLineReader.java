package app.util.io;

import app.chart.TextCodec;
import app.codec2.ByteBuffer2;
import app.io2.TextReader;

/** Reads a text stream (a VBA PROJECT stream) line by line, decoded in the project's code page. */
public class ProjectLineReader extends TextReader {
    private String line;

    public ProjectLineReader(ByteBuffer2 stream, TextCodec codec) {
        super(codec.decode(readRest(stream)));
    }

    private static byte[] readRest(ByteBuffer2 stream) {
        byte[] data = new byte[(int) (stream.getLength() - stream.getPosition())];
        stream.read(data, 0, data.length);
        return data;
    }

    /** Reads the next line: its length, or -1 at the end of the text. */
    public int advance() {
        line = readLine();
        return line == null ? -1 : line.length();
    }

    /** The line the last advance() read. */
    public String current() {
        return line;
    }
}
