/*
 * Declares accessors for a shape's title, description, x position, width, height, rotation, a set
 * of byte-valued settings and its Labeled format objects.
 */
package app.chart2;

public interface ShapeProperties5 {
     byte getFillType();
    String getTitle();
     void setLineFormat(Labeled value);
    void setFillType( byte value);
     /**
      * Text frame, hyperlink, fill, stroke, border and geometry can only be read, while the line,
      * fill, shadow and effect formats can also be set.
      */
     PaintFormat getTextFrame();
    void setAlignment( byte value);
     Labeled getLineFormat();
     String getDescription();
     PaintFormat getHyperlink();
     float getRotation();
     byte getStyle5();
    void setHeight( float value);
     Labeled getFillFormat();
     ParagraphFormat getFill();
    void setAnchor( byte value);
    void setFillFormat(Labeled level);
    void setFlags( byte value);
     Labeled getShadowFormat();
     byte getAlignment();
     ItemSlot getStroke();
     float getX();
    void setX( float value);
     ItemSlot getBorder();
    void setMode( byte value);
     byte getAnchor();
    void setShadowFormat(Labeled value);
    void setWeight( byte value);
     byte getFlags();
     ChartHost getGeometry();
    void setWidth( float value);
     byte getMode();
    void setEffectFormat(Labeled value);
     float getWidth();
    void setRotation( float value);
    void setLevel( byte value);
     byte getKind();
    void setKind( byte value);
     float getHeight();
     byte getLevel();
    void setTitle(String value);
    void setVisibility( byte value);
     Labeled getEffectFormat();
     /**
      * Pairs with getStyle5 as the byte style accessors.
      */
     void setStyle( byte value);
     byte getWeight();
    byte getVisibility();
    void setDescription(String value);
}
