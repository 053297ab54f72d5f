/*
 * Base for refresh steps; subclasses put their work in execute.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class RefreshAction extends MemberInfoBase {
    public RefreshAction() {
        super();
    }

    public abstract void execute();
}
