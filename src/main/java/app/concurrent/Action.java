/*
 * Abstract callback that takes one object, run through ActionRunner's invoke call.
 */
package app.concurrent;

import app.text.MemberInfoBase;

public abstract class Action
  extends MemberInfoBase
{
  public abstract void invoke(Object obj);
}
