package app.layout;

/**
 * The values of one ODT style:text-properties element, gathered as attribute strings before they
 * are written. count tells how many of them will produce output.
 */
public final class OdtTextProperties {
    public int count;
    public boolean letterKerning;
    public Revision revision;
    public String backgroundColor, color, useWindowFontColor;
    public String fontName, fontNameAsian, fontNameComplex;
    public String fontSize, fontSizeAsian, fontSizeComplex;
    public String fontStyle, fontStyleAsian, fontStyleComplex;
    public String fontWeight, fontWeightAsian, fontWeightComplex;
    public String fontVariant, fontRelief, letterSpacing;
    public String locale, localeAsian, localeComplex;
    public String language, languageAsian, languageComplex;
    public String country, countryAsian, countryComplex;
    public String lineThroughStyle, lineThroughType;
    public String underlineStyle, underlineType, underlineWidth, underlineColor, underlineMode;
    public String textPosition, textScale, textShadow, textOutline, textBlinking, textTransform, textDisplay;
    public String rotationAngle, rotationScale;
    public String hyphenate, hyphenationRemainCharCount, hyphenationPushCharCount;
}
