package app.codec2;

import com.aspose.words.internal.zz1E;

import java.io.IOException;
import java.io.Reader;

/**
 * The input layer of the XML reader: reads characters from a Reader into inputBuffer and hands
 * the filled part to the scanner (an XmlNameChecker) as its window.
 */
public class Tokenizer extends ChangeHandler {
    public final BufferPool config;
    public Reader reader;
    public final boolean realClose;
    public char[] inputBuffer;
    public int inputEnd;
    public int offset;
    public int line;
    public int lineStart;

    public Tokenizer(BufferPool config, ChangeHandler parent, String fromEntity, String publicId, SystemIdentifier systemId, Reader reader, boolean realClose) {
        super(parent, fromEntity, publicId, systemId);
        this.config = config;
        this.reader = reader;
        this.realClose = realClose;
        this.inputBuffer = new char[config != null && config.maxLength > 0 ? config.maxLength : 4000];
        this.line = 1;
    }

    /**
     * Reads a new buffer full and makes it the scanner's window. Returns the count read, or -1 at
     * the end of the input (the window is then left empty).
     */
    @Override
    public int readToken(XmlNameChecker checker) throws IOException, zz1E {
        checker.position += checker.bufferEnd;
        int count = reader == null ? -1 : reader.read(inputBuffer, 0, inputBuffer.length);
        if (count < 1) {
            inputEnd = 0;
            checker.bufferStart = checker.bufferEnd = 0;
            return -1;
        }
        inputEnd = count;
        checker.buffer = inputBuffer;
        checker.bufferStart = 0;
        checker.bufferEnd = count;
        return count;
    }

    /**
     * Keeps the unread rest of the window, moved to the buffer's start, and reads until at least
     * count characters are in it. False when the input ends first.
     */
    @Override
    public boolean readChar(XmlNameChecker checker, int count) throws IOException, zz1E {
        int start = checker.bufferStart;
        int left = checker.bufferEnd - start;
        checker.position += start;
        if (left > 0 && start > 0) {
            System.arraycopy(inputBuffer, start, inputBuffer, 0, left);
        }
        checker.buffer = inputBuffer;
        checker.bufferStart = 0;
        checker.bufferEnd = left;
        while (checker.bufferEnd < count) {
            int read = reader == null ? -1 : reader.read(inputBuffer, checker.bufferEnd, inputBuffer.length - checker.bufferEnd);
            if (read < 1) {
                inputEnd = checker.bufferEnd;
                return false;
            }
            checker.bufferEnd += read;
        }
        inputEnd = checker.bufferEnd;
        return true;
    }

    @Override
    public void close() throws IOException {
        if (reader != null) {
            if (realClose) {
                reader.close();
            }
            reader = null;
        }
    }
}
