/*
 * Turns an image element's presentational attributes into style declarations: background color,
 * height and width, then each of hspace and vspace as one parsed value applied to both opposite
 * margins.
 */
package app.layout;

import app.helpers.Calculations;

public final class ImgTagHandler extends AlignedElementHandler {
	@Override
	public final void applyStyleProps(FlagSource element, NamedItemCollection target) {
		ElementStyleMapper.applyBackgroundColor(element, target);
		AlignedElementHandler.setHeight(element, target);
		AlignedElementHandler.setWidth(element, target);

		CssValue elem = CssValueFactory.parseNumber(element.getAttribute("hspace"));
		if (elem != null) {
			target.add(new StyleDeclaration("margin-left", elem, (byte)0));
			WordCalculations.queueEntry("margin-right", elem, (byte)0, target);
		}

		elem = CssValueFactory.parseNumber(element.getAttribute("vspace"));
		if (elem != null) {
			target.add(new StyleDeclaration("margin-top", elem, (byte)0));
			WordCalculations.queueEntry("margin-bottom", elem, (byte)0, target);
		}
	}
}
