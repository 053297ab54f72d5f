/*
 * Declares a base type whose subclasses perform a parameterless run action.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class AbstractAction extends MemberInfoBase {
    public abstract void run();
}
