/*
 * Abstract member whose subclasses supply a single parameterless execute action.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class LayoutAction extends MemberInfoBase
{
	public abstract void execute();
}
