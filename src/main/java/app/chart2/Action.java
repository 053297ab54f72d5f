/*
 * Abstract member descriptor whose subclasses define the operation that execute runs.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class Action extends MemberInfoBase
{
	public abstract void execute();
}
