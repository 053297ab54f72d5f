/*
 * An abstract unit of work whose subclasses define execute.
 */
package app.chart2;

public abstract class Task extends app.text.MemberInfoBase
{
	public abstract void execute();
}
