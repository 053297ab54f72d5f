package app.chart2;

/**
 * Most properties here are either only readable or only writable through this interface. The byte
 * values are codes left to implementers.
 */
public interface ChartElementProperties
{
    byte getAlignmentCode();
    
    double getMaxValue();
    
    byte getShapeType();
    
    void setMode(final byte value);
    
    void setAlignment(final byte value);
    
    double getScale();
    
    byte getDirection();
    
    byte getKind();
    
    void setWidth(final double value);
    
    double getPadding();
    
    double getStart();
    
    void setEnd(final double value);
    
    int getCount();
    
    void setFill(final byte value);
    
    void setHeight(final double value);
    
    byte getFlags();
    
    void setWeight(final byte value);
    
    void setLeft(final double value);
    
    void setStyle(final byte value);
    
    float getRotation();
    
    double getDepth();
    
    ItemProvider2 getBuffer();
}
