/*
 * Abstract unit of work, run through execute by threads and pools.
 */
package app.concurrent;

import app.text.MemberInfoBase;

public abstract class Task
  extends MemberInfoBase
{
  public abstract void execute();
}
