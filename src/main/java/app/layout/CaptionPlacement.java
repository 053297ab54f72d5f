/*
 * Records a container box and whether its caption goes on top, which holds unless caption-side
 * matches bottom.
 */
package app.layout;

public final class CaptionPlacement
{

	public boolean captionAtTop;
	public Element2 box;

	public CaptionPlacement(Element2 container, StyleProperties owner) {
		box = container;
		PositionedElement pi = owner.properties.getProperty("caption-side");
		captionAtTop = (pi == null || !pi.origin.matchesSingle(CssValue.BOTTOM));
	}
}
