/*
 * Holds two VersionAndInstance values, both created by the constructor so neither starts null.
 */
package ppt.records;

public class StylePair
{
	public VersionAndInstance primaryStyle;
	public VersionAndInstance secondaryStyle;


	public StylePair()
	{
		this.primaryStyle = new VersionAndInstance();
		this.secondaryStyle = new VersionAndInstance();
	}
}
