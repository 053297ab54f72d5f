/*
 * Abstract base for members that expose one parameterless run action.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class RunnableAction extends MemberInfoBase {
   public abstract void run();
}
