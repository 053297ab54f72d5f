/*
 * Sets up page layouts and automatic styles for a document's styles element. The constructor
 * builds two page layouts, one at least as wide as tall and one at least as tall as wide, and
 * registers both. It then stores in pageLayoutName the layout that matches the slide's shape.
 * createStyle later adds numbered automatic styles through the same automatic-styles element and
 * registers each one by name.
 */
package app.chart2;

import odf.elements.AutomaticStyles;
import odf.elements.DocumentStylesElement;
import odf.elements.PageLayout;
import odf.elements.PageLayout3;
import odf.elements.StyleElement2;
import odf.elements.StylesContainer;

import app.text.StringUtils;

public class PageLayoutStyle extends ResourceRegistry
{
	public int pageIndex;
	public PictureRegistry pictureRegistry;
	public DocumentStylesElement document;
	public String pageLayoutName;

	public PageLayoutStyle(PictureRegistry pictureRegistry, DocumentStylesElement documentStylesElement)
{
		this.pictureRegistry = pictureRegistry;
		this.document = documentStylesElement;
		// The page layouts are created through automaticStyles, so that element is built first
		// when absent.
		if (documentStylesElement.automaticStyles == null)
{
			documentStylesElement.automaticStylesBuilder.create();
}

		PageLayout3 layout1 = (PageLayout3)this.document.automaticStyles.styleFactory.createElement("page-layout").element;
		PageLayout properties1 = layout1.pageLayoutPropertiesFactory.create();
		PageLayout3 layout3 = (PageLayout3)this.document.automaticStyles.styleFactory.createElement("page-layout").element;
		PageLayout properties3 = layout3.pageLayoutPropertiesFactory.create();
		layout1.styleName = "pageLayout1";
		layout3.styleName = "pageLayout3";
		properties1.printOrientation = 2;
		properties3.printOrientation = 1;
		Range slideSize = this.pictureRegistry.presentation.slideSize;
		// Either way, pageLayout1 ends up at least as wide as tall and pageLayout3 the reverse. A
		// 10 by 20 slide gives pageLayout1 20 by 10 and pageLayout3 10 by 20.
		if (slideSize.width >= slideSize.height)
{
			properties1.pageWidth = CssValues.formatCentimeters(slideSize.toSize().width);
			properties1.pageHeight = CssValues.formatCentimeters(slideSize.toSize().height);
			properties3.pageWidth = CssValues.formatCentimeters(slideSize.toSize().height);
			properties3.pageHeight = CssValues.formatCentimeters(slideSize.toSize().width);
} else
{
			properties3.pageWidth = CssValues.formatCentimeters(slideSize.toSize().width);
			properties3.pageHeight = CssValues.formatCentimeters(slideSize.toSize().height);
			properties1.pageWidth = CssValues.formatCentimeters(slideSize.toSize().height);
			properties1.pageHeight = CssValues.formatCentimeters(slideSize.toSize().width);
}
		this.pageLayoutRegistry.items.setItem("pageLayout1", layout1);
		this.pageLayoutRegistry.items.setItem("pageLayout3", layout3);
		Range currentSize = this.pictureRegistry.presentation.slideSize;
		// A square slide picks pageLayout1.
		this.pageLayoutName = currentSize.width >= currentSize.height ? "pageLayout1" : "pageLayout3";
}

	/**
	 * Names the style "gp" plus the combined count of common and automatic styles, so 3 common and
	 * 2 automatic give "gp5". Without a styles container nothing is counted and the name is "gp0".
	 */
	public final StyleElement2 createStyle()
{
		StyleElement2 style = (StyleElement2)this.document.automaticStyles.styleFactory.createElement("style").element;
		Object[] args = new Object[2];
		int count = 0;
		args[0] = "gp";
		StylesContainer styles = this.document.styles;
		if (styles != null)
{
			int length = styles.toArray().length;
			AutomaticStyles automaticStyles = this.document.automaticStyles;
			if (automaticStyles != null)
{
				count = automaticStyles.getStyles().length;
}
			count += length;
}
		args[1] = count;
		String name = style.name = StringUtils.format("{0}{1}", args);
		style.family = 11;
		this.styleRegistry.items.setItem(name, style);
		return style;
}
}
