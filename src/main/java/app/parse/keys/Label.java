/*
 * Holds one text string; StyleRule creates one Label for each LocalValue it collects.
 */
package app.parse.keys;

public class Label
{
	public String text;
}
