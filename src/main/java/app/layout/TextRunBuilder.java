package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

/**
 * Collects text into runs of a single language. append flushes the buffer whenever the language
 * changes, and flush turns buffered text, when there is any, into a StringPair with the current
 * language.
 */
public final class TextRunBuilder {
    public ArrayList<StringPair> runs;
    public StringBuilder buffer;
    public String language;

    public TextRunBuilder() {
        this.runs = new ArrayList<StringPair>();
        this.buffer = new StringBuilder();
    }

    public final void flush() {
        if(this.buffer.length() > 0) {
            ByteUtil.addTo(this.runs, new StringPair(this.buffer.toString(), this.language));
            this.buffer.setLength(0);
        }
    }

    public final void append(String text, String language) {
        // For example, append("a","en"), append("b","en"), append("c","fr") buffers ab and flushes
        // it as an en run when fr arrives. The c stays buffered until flush is called.
        if(!StringUtils2.equalsNullSafe(this.language, language)) {
            this.flush();
        }
        StringBuilder sb = this.buffer;
        String s = text;
        // Null text adds nothing but still sets the language.
        if(s != null) {
            sb.append(s);
        }
        this.language = language;
    }
}
