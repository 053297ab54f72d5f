package app.layout;

import app.codec2.Color2;

/** 
 Schedules styles that will be applied to link style / hyperlinks.
*/
public final class LinkStyler extends AlignedElementHandler
    {
	public static Color2 linkColor = new Color2(255, 0, 0, 238);

    /** 
     Applies styles to be applied to elements that are rendered as link style.
    */
    @Override
    public final void applyStyleProps(FlagSource element, NamedItemCollection styleTarget)
        {
        // Elements without href get no link color or underline.
        if (element.getAttribute("href") == null)
            return;

        styleTarget.add(new StyleDeclaration("color", new ColorValue(linkColor), (byte) 0));
        styleTarget.add(new StyleDeclaration("text-decoration", new DefaultLength(CssValue.UNDERLINE)));
        }

    /**
     * This handler adds styles only through applyLinkStyle.
     */
    @Override
    public final void applyExtraProps(FlagSource element, NamedItemCollection styleTarget)
        {
        }
    }
