/*
 * Collects text in a growable char buffer and writes all of it on flush, after which the buffer is
 * reused from the start.
 */
package app.chart2;

import app.drawing3.FloatSize;
import app.io2.TextWriter;
import app.media.chunks.NameTable2;
import app.text.StringUtils;
import app.text.SystemArray;

public final class TextBuilder implements Listener
{
    public TextWriter writer;
    public char[] buffer = new char[1024];
    public int length = 0;
    public final FloatSize state = new FloatSize();
    public int start;
    public int end;

    static
    {
        new NameTable2(new String[] { "in", "cm", "mm", "pt", "pc", "em", "ex", "px", "%" });
    }

    public final void append(String value)
    {
        int required = this.length + value.length();
        if (required > this.buffer.length)
        {
            // The new capacity is rounded up to a multiple of 512, e.g. length 1000 plus 100 chars
            // needs 1100, and 1100 % 512 = 76 gives 1100 + 436 = 1536.
            int tail = required % 512;
            char[] next = new char[tail > 0 ? required + (512 - tail) : required];
            // Only the first length chars hold text, so only those are carried over.
            SystemArray.copy(SystemArray.wrap(buffer), SystemArray.wrap(next), this.length);
            this.buffer = next;
        }
        StringUtils.copyChars(value, 0, this.buffer, this.length, value.length());
        this.length += value.length();
    }

    public final void flush()
    {
        this.writer.write(this.buffer, 0, this.length);
        this.writer.finish();
        // Resetting length keeps the enlarged buffer for reuse.
        this.length = 0;
    }

    public TextBuilder(TextWriter output, FloatSize context, int location)
    {
        this.start = -1;
        this.end = -1;
        this.writer = output;
        this.state.width = context.width;
        this.state.height = context.height;
    }
}
