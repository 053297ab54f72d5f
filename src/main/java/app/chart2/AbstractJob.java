package app.chart2;

import app.text.MemberInfoBase;

/**
 * A change handler run through execute; its key names the handler, and getText answers with it.
 */
public abstract class AbstractJob extends MemberInfoBase {
    public abstract void execute();

    public String getKey() {
        return null;
    }

    @Override
    public String getText() {
        return getKey();
    }
}
