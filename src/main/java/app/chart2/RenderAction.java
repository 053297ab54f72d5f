package app.chart2;

import app.text.MemberInfoBase;

/**
 * A change handler run through run; its key names the handler, and getText answers with it.
 */
public abstract class RenderAction extends MemberInfoBase {
    public abstract void run();

    public String getKey() {
        return null;
    }

    @Override
    public String getText() {
        return getKey();
    }
}
