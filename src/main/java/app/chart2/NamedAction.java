package app.chart2;

import app.text.MemberInfoBase;

/**
 * A change handler run through run; its name identifies the handler, and getText answers with it.
 */
public abstract class NamedAction extends MemberInfoBase {
    public abstract void run();

    public String getName() {
        return null;
    }

    @Override
    public String getText() {
        return getName();
    }
}
