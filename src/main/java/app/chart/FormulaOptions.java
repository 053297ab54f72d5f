/*
 * Option set with skipBlank and ignoreErrors on, referenceOnly off and count 15. The copying
 * constructor sets these defaults first and then calls copyFrom with the given state.
 */
package app.chart;

public class FormulaOptions extends ConfigState
{
    public boolean skipBlank;
    public boolean ignoreErrors;
    public boolean referenceOnly;

    public FormulaOptions() {
        super();
        this.skipBlank = true;
        this.ignoreErrors = true;
        this.referenceOnly = false;
        this.count = 15;
    }

    public FormulaOptions(final ConfigState cm) {
        super();
        this.skipBlank = true;
        this.ignoreErrors = true;
        this.referenceOnly = false;
        this.count = 15;
        this.copyFrom(cm);
    }
}
