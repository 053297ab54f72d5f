/*
 * Supplies the default portion values for chart text. DEFAULT, built by the private no-argument
 * constructor, is the source of scalar defaults. The other constructor passes the parent and the
 * default line, fill, effect, font-color and hyperlink formats to the base class, then copies its
 * scalar defaults from DEFAULT.
 */
package com.aspose.slides;

class DefaultChartPortionFormat extends PortionFormatValues implements IChartPortionFormat
{
    static final DefaultChartPortionFormat DEFAULT = new DefaultChartPortionFormat();

    private DefaultChartPortionFormat()
    {
    }

    DefaultChartPortionFormat(
            ILayoutHost parent,
            LineFormat defaultLineFormat,
            FillFormat defaultFillFormat,
            LineFormat underlineDefaultLineFormat,
            FillFormat underlineDefaultFillFormat,
            EffectFormat defaultEffectFormat,
            ColorFormat defaultFontFormat,
            HyperlinkDefaults defaultHyperlink)
    {
        super(parent,
              defaultLineFormat,
              defaultFillFormat,
              underlineDefaultLineFormat,
              underlineDefaultFillFormat,
              defaultEffectFormat,
              defaultFontFormat,
              defaultHyperlink
              );

        // Font height, minimal kerning size, escapement, spacing and both language IDs are taken
        // from DEFAULT, so every instance starts with the same scalar values.
        this.fontHeightValue = DEFAULT.getFontHeight();
        this.kerningMinimalSizeValue = DEFAULT.getKerningMinimalSize();
        this.escapementValue = DEFAULT.getEscapement();
        this.spacingValue = DEFAULT.getSpacing();
        this.languageIdValue = DEFAULT.getLanguageId();
        this.alternativeLanguageIdValue = DEFAULT.getAlternativeLanguageId();
    }
}
