/*
 * Abstract MemberInfoBase subtype whose subclasses supply a parameterless execute action.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class AbstractTask extends MemberInfoBase {

    public abstract void execute();
}
