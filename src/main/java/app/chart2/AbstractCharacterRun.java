/*
 * Declares a run type that extends MemberInfoBase and leaves its single execute step to
 * subclasses.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class AbstractCharacterRun extends MemberInfoBase {
  public abstract void execute();

}
