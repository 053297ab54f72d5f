/*
 * Abstract member that turns an object of type T into its label string.
 */
package app.chart2;

import app.text.MemberInfoBase;

public abstract class LabelFormatter <T> extends MemberInfoBase
{
	public abstract String formatLabel(T obj);
}
