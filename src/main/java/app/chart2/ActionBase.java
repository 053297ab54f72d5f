/*
 * Abstract base for actions that are run through one parameterless execute call.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class ActionBase extends MemberInfoBase {
    public abstract void execute();
}
