/*
 * Base for update steps; subclasses put their work in execute.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class UpdateAction extends MemberInfoBase {
    public UpdateAction() {
        super();
    }

    public abstract void execute();
}
