/*
 * Abstract base for a step whose work subclasses put in execute.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class BaseStep extends MemberInfoBase
{
    public abstract void execute();
}
