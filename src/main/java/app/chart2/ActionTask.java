/*
 * Abstract base for tasks that perform their work in execute.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class ActionTask extends MemberInfoBase
{
	public abstract void execute();
}
