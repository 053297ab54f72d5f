/*
 * Abstract unit of work: a subclass of MemberInfoBase that puts its action in run.
 */
package app.engine.core.internal.document;

import app.text.MemberInfoBase;

public abstract class Task extends MemberInfoBase
{
	public abstract void run();
}
