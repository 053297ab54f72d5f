/*
 * Plain holder of first and last names and dimensions, plus an index.
 */
package app.layout;

public final class ContentRange
{
	public String firstName;

	public String lastName;

	public int index;

    public ImageDimension first;

    public ImageDimension last;
}
