/*
 * Adds a readable and settable integer position to Tag5.
 */
package app.chart2;

public interface PositionCursor extends Tag5
{
	int getPosition();

	void setPosition(int value);
}
