/*
 * Interface exposing a count and a Styled2 target, with no behaviour of its own.
 */
package app.chart2;

public interface Drawing
{
	public int getCount();
	public Styled2 getTarget();
}
