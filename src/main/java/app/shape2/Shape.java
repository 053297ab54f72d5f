package app.shape2;

import app.drawing3.RasterImage;
import app.imaging.model.CopyableRecord;
import app.io2.ByteStream;
import app.text.Callback;

public abstract class Shape extends CopyableRecord implements Callback {
    /**
     * ShapeWrapper returns 0 for both kind and flags.
     */
    abstract public int getKind();

    abstract public int getFlags();

    /**
     * Writes this image to the given stream.
     */
    abstract public void render(ByteStream stream);

    /**
     * ShapeWrapper returns the source height here and the width from getIndex.
     */
    abstract public int getCount();

    /**
     * Returns the density of dots per inch along the width axis.
     */
    abstract public float getScale();

    /**
     * Returns the density of dots per inch along the height axis.
     */
    abstract public float getOffset();

    /**
     * ShapeWrapper may return the wrapped source itself rather than a copy.
     */
    abstract public RasterImage getOutline();

    abstract public int getIndex();


    /** getKind */
    public int getX() {
        return getKind();
    }

    /** getFlags */
    public int getY() {
        return getFlags();
    }

    /** getIndex */
    public int getWidth() {
        return getIndex();
    }

    /** getCount */
    public int getHeight() {
        return getCount();
    }

    /** getScale */
    public float getHorizontalResolution() {
        return getScale();
    }

    /** getOffset */
    public float getVerticalResolution() {
        return getOffset();
    }
}
