package app.chart2;

import app.collections2.LookupMap;
import app.text.StringUtils;
import odf.elements.AutomaticStyles;
import odf.elements.StyleElement2;

public class StyleFactory extends ResourceRegistry
{
    public final AutomaticStyles document;
    public final PictureRegistry nameSource;
    public final String stylePrefix;
    
    /**
     * The style name is stylePrefix, then prefix, then the current suffix: "ch", "gr" and "1" give
     * "chgr1", the suffix being the number of styles registered so far plus one. The style is then
     * registered in themeMap under that name.
     */
    public final StyleElement2 createStyle(final String prefix, final int styleFamilyID) {
        final StyleElement2 style = (StyleElement2)this.document.styleFactory.create("style").value;
        style.family = styleFamilyID;
        style.name = StringUtils.format("{0}{1}{2}", this.stylePrefix, prefix, this.themeMap.size() + 1);
        this.themeMap.put(style.name, style);
        return style;
    }
    
    public StyleFactory(final AutomaticStyles document, final PictureRegistry nameSource, final String stylePrefix) {
        super();
        new LookupMap<String, StyleElement2>();
        this.document = document;
        this.nameSource = nameSource;
        this.stylePrefix = stylePrefix;
    }
}
