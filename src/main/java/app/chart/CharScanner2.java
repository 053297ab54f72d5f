/*
 * Reads characters one at a time from a TextReader2. It maps two Windows-1252 dash codes to
 * Unicode and skips runs of tab, newline, carriage return and space.
 */
package app.chart;

import app.io2.TextReader2;

public class CharScanner2 extends TextRunList {
    public TextReader2 source;
    public char current;
    public StringBuilder buffer = new StringBuilder();

    public static boolean isWhitespace(char ch) {
        return "\t\n\r ".indexOf(ch) != -1;
    }

    /**
     * Consumes whitespace and returns the first other character, which has already been read. At
     * end of input it returns the last whitespace read, or a space if nothing was read.
     */
    public char skipWhitespace() throws Exception {
        char ch = ' ';
        while (!isAtEnd()) {
            ch = readChar();
            if (!isWhitespace(ch))
                break;
        }
        return ch;
    }

    public boolean isAtEnd() throws Exception {
        return source.peek() == -1;
    }

    public char readChar() throws Exception {
        int c = source.read();
        // Windows-1252 dash codes map to their Unicode dashes
        switch (c) {
            case '_':
                return '_';
            case 150:
                return '\u2013';
            case 151:
                return '\u2014';
        }
        return (char) c;
    }

}
