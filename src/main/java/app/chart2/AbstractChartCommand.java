/*
 * Abstract base for commands that are run through a single no-argument execute call.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class AbstractChartCommand extends MemberInfoBase {

    public abstract void execute();

    public AbstractChartCommand() {
        super();
    }
}
