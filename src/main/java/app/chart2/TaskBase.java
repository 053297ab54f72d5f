/*
 * Declares a MemberInfoBase subtype whose subclasses must supply a run method.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class TaskBase extends MemberInfoBase {
    public abstract void run();
}
