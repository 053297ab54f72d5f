/*
 * A MemberInfoBase whose subclasses supply the work to run in execute().
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class RenderJob extends MemberInfoBase {

  public abstract void execute();
}
