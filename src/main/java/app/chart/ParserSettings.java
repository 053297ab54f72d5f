/*
 * Extends ConfigState with strict and lenient flags, both off by default, depth 2, and a default
 * count of 6.
 */
package app.chart;

public class ParserSettings extends ConfigState
{
    public boolean strict;
    public boolean lenient;
    public int depth;
    
    /**
     * Takes the source's count only when it is non-zero, so a source count of 0 keeps 6. The count
     * is set before copyFrom runs.
     */
    public ParserSettings(final ConfigState configState) {
        super();
        this.strict = false;
        this.lenient = false;
        this.count = 6;
        this.depth = 2;
        final int n = configState.count;
        if (n != 0) {
            this.count = n;
        }
        this.copyFrom(configState);
    }
    
    public ParserSettings() {
        this.strict = false;
        this.lenient = false;
        this.count = 6;
        this.depth = 2;
    }
    
    /**
     * The given count is used as is, even when it is 0.
     */
    public ParserSettings(final int count, final ConfigState configState) {
        this.strict = false;
        this.lenient = false;
        this.depth = 2;
        this.count = count;
        this.copyFrom(configState);
    }
}
