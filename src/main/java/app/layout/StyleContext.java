/*
 * Getter and setter contract for a style's parts and its id. The names do not pair up exactly: by
 * type, setAlignment, setFill and setBorder match getAlignment2, getFill3 and getBorder2, and
 * getFont has no setter.
 */
package app.layout;

import app.codec2.StringDictionary;

public interface StyleContext
{
    PropertyBag5 getFont();
    
    DrawState getAlignment2();
    
    LayoutBox getNumberFormat();
    
    EffectProperties getBorder2();
    
    PathData getProtection();
    
    int getStyleId();
    
    ItemNodeList getFill3();
    
    StringDictionary<StyleSet2> getExtensions();
    
    void setNumberFormat(final LayoutBox p0);
    
    void setExtensions(final StringDictionary<StyleSet2> p0);
    
    void setProtection(final PathData p0);
    
    void setStyleId(final int p0);
    
    void setAlignment(final DrawState p0);
    
    void setFill(final ItemNodeList p0);
    
    void setBorder(final EffectProperties p0);
}
