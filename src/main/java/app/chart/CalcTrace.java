package app.chart;

/**
 * The trace of a calculation run: when enabled, failures and circular references are written to
 * the log. While buffer is set, it holds one character per open evaluation frame.
 */
public class CalcTrace {
    public boolean enabled;
    public StringBuilder buffer;

    public boolean isBuffering() {
        return this.buffer != null;
    }
}
