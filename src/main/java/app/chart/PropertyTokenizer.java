/*
 * Splits key:value text read from a byte stream into StringPair items. setSource must be called
 * first, because every read goes through the gb2312-decoding reader it creates. current holds the
 * last character fetched by advance, while atEnd checks the next unread one. readKey and readValue
 * return trimmed text, or null when nothing was collected.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.io2.ByteStream;
import app.core.chart.util.base.io.StreamReaderLines;

public class PropertyTokenizer extends TextRunList {
    public String name;
    public StreamReaderLines charReader;
    /**
     * Holds '\0' until advance is first called.
     */
    public char current;
    public ByteStream reader;

    public void addPair(String key, String value) {
        StringPair pair = new StringPair(key, value);
        ByteUtil.add(this.items, pair);
    }

    /**
     * Stops on the first character in current that is not tab, newline, carriage return or space,
     * or when no unread input remains.
     */
    public void skipWhitespace() throws Exception {
        while (!atEnd()) {
            String WHITESPACE = "\t\n\r ";
            boolean isWhitespace = false;
            if (WHITESPACE.indexOf(current) != -1) {
                isWhitespace = true;
            }
            if (!isWhitespace) {
                break;
            }
            this.advance();
        }
    }
    
    public void advance() throws Exception {
    	this.current = (char)charReader.read();
    }

    /**
     * Collects characters up to ':' and consumes the colon, so the next read starts in the value.
     * Without a colon, it reads to the end of the input.
     */
    public String readKey() throws Exception {
        StringBuilder builder = new StringBuilder();
        skipWhitespace();
        while (!this.atEnd()) {
            char ch = current;
            if (ch == ':') {
                advance();
                break;
            }
            // control characters are skipped, not part of the key
            if (ch != '\0' && ch != '\r' && ch != '\n' && ch != '\t') {
                builder.append(ch);
            }
            this.advance();
        }
        skipWhitespace();
        if (builder.length() == 0) {
            return null;
        }
        return ByteUtil.T0(builder).trim();
    }

    public String readValue() throws Exception {
        StringBuilder builder = new StringBuilder();
        this.skipWhitespace();
        while (!atEnd()) {
            char ch = current;
            // A '}' stays in current for the caller, because the trailing skipWhitespace passes
            // over whitespace only.
            if (ch == '\n' || ch == '\r' || ch == '\t' || ch == '}') {
                break;
            }
            if (ch == ';') {
                advance();
                ch = current;
                // a ';' followed by a terminator ends the value
                if (ch == '\n' || ch == '\r'
                        || ch == '\t' || ch == '}'
                        || ch == ' ') {
                    break;
                }
                // For "a;b", the ';' is appended here and 'b' from current below. For "red; ", the
                // loop stops instead and the ';' is dropped.
                builder.append(';');
            }
            builder.append(current);
            this.advance();
        }
        skipWhitespace();
        if (builder.length() == 0) {
            return null;
        }
        return ByteUtil.T0(builder).trim();
    }

    public PropertyTokenizer() {
    }

    public PropertyTokenizer(String name) {
        this.name = name;
    }

    public void setSource(ByteStream source) throws Exception {
        this.reader = source;
        this.charReader = new StreamReaderLines(this.reader, TextCodec.forName("gb2312"));
    }

    public boolean atEnd() throws Exception {
        return charReader.peek() == -1;
    }
}
