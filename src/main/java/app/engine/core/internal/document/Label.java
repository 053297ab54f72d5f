/*
 * Holds no state; its constructor accepts a version number and a line and discards both.
 */
package app.engine.core.internal.document;

public class Label
{
	public Label(int versionMinor, String line)
	{
	}
}
