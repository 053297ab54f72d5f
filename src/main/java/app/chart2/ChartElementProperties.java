/*
 * Declares getters and setters for the paragraph layout settings of a chart element, such as
 * alignment, spacing, bullets, indents and levels. Left, bullet and first-line indents have a
 * getter only.
 */
package app.chart2;

public interface ChartElementProperties
{
    byte getAlignment();
    
    double getSpaceWithin();
    
    byte getBulletType();
    
    void setBulletType(final byte value);
    
    void setAlignment(final byte value);
    
    double getLeftIndent();
    
    byte getMarginLevel();
    
    byte getLineRule();
    
    void setSpaceWithin(final double value);
    
    double getSpaceBefore();
    
    double getSpaceAfter();
    
    void setSpaceBefore(final double value);
    
    int getBulletIndent();
    
    void setMarginLevel(final byte value);
    
    void setSpaceAfter(final double value);
    
    byte getHangingIndent();
    
    void setLineRule(final byte value);
    
    void setSpaceBottom(final double value);
    
    void setHangingIndent(final byte value);
    
    /**
     * The indents use different numeric types (double, int, byte and float here), so callers
     * cannot assume one type for all of them.
     */
    float getFirstLineIndent();
    
    double getSpaceBottom();
    
    ItemProvider2 getTextPropertiesView();

    byte getOutlineLevel();

    void setOutlineLevel(final byte value);
}
