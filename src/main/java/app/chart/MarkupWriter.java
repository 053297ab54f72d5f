package app.chart;

import java.io.IOException;
import java.io.Writer;

/**
 * Text writer of the HTML export: markup goes to out as it is written; a line ends with CR LF.
 */
public class MarkupWriter {
    public Writer out;

    public MarkupWriter(Writer out) {
        this.out = out;
    }

    public void write(String text) throws IOException {
        this.out.write(text);
    }

    public void newLine() throws IOException {
        this.out.write("\r\n");
    }

    public void writeLine(String text) throws IOException {
        write(text);
        newLine();
    }

    public void flush() throws IOException {
        this.out.flush();
    }

    public void close() throws IOException {
        this.out.close();
    }
}
