/*
 * Declares an operation type that extends MemberInfoBase and leaves its single perform step to
 * subclasses.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class AbstractOperation extends MemberInfoBase {
  public abstract void perform();

}
