/*
 * Base reader whose read and peek both return -1, so an instance on its own reads as empty. The
 * array read and readToEnd are built on read, so a subclass that overrides read gets both. close2
 * and dispose both route to dispose(boolean), which does nothing here.
 */
package app.io2;

import app.text.Callback;

public abstract class TextReader2 implements Callback {

    /**
     * Shared instance whose every read returns -1 and whose readToEnd returns "".
     */
    public static TextReader2 EMPTY = new EmptyTextReader();

    public int peek() {
        return -1;
    }

    public int read() {
        return -1;
    }

    /**
     * Stops at the first -1 and returns how many chars were stored; e.g. with "ab" left and count
     * 5 it fills buffer[index] and buffer[index + 1] and returns 2.
     */
    public int read(char[] buffer, int index, int count) {
        int i;
        for (i = 0; i < count; i++){
            int n = read();
            if (n == -1)
                return i;
            buffer[index + i] = (char)n;
        }
        return i;
    }

    public String readToEnd(){
        StringBuilder sb = new StringBuilder();
        for (;;){
            int n = read();
            if (n == -1)
                return sb.toString();
            sb.append((char) n);
        }
    }
    public void close2() {
        dispose(true);
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    public void dispose(boolean disposing){}

    public static final class EmptyTextReader extends TextReader2{
        @Override
        public String readToEnd() {
            return "";
        }
    }

}
