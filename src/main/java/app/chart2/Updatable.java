/*
 * Abstract base over MemberInfoBase whose subclasses must supply an update step.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class Updatable extends MemberInfoBase {


	public abstract void update();

}
