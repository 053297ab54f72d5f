package app.layout;

import app.codec2.Color2;

/** The fill and picture data of a drawing shape, read and written through its shape properties. */
public interface DrawingData {
    byte[] getBytes() throws Exception;

    void setBytes(byte[] value);

    StyleSlot[] getSeries();

    Color2 getBounds();

    void setBounds(Color2 value);

    Color2 getFormatBounds();

    int getIndex();

    void setIndex(int value);

    double getScale();

    void setScale(double value);

    int getCount();

    double getWidth();

    double getX();

    double getY();

    double getHeight();

    boolean isVisible();

    void setVisible(boolean value);

    boolean isLocked();

    void attachNode(ShapeNode node);

    /** The paint of the fill (solid, pattern or gradient) for the shape being drawn. */
    app.codec2.GraphicsObject render(ElementState state) throws Exception;
}
