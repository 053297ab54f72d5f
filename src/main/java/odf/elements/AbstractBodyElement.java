/*
 * Element base whose getTransform yields null unless overridden; the other two accessors are
 * abstract.
 */
package odf.elements;

public abstract class AbstractBodyElement extends ElementBase
{
	public MediaNvPropsElement getTransform()
	{
		return null;
	}

	public abstract NonVisualDrawingProps getTextBody();

    public abstract NonVisualPicProps getTextStyle();
}
