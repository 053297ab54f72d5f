package app.codec2;

/**
 * Turns grey levels into black and white one pixel at a time: the pixel at x, y of a width by
 * height image (stride levels a row) is set against threshold, and diffuseError spreads the
 * difference onto the neighbours that are still to come.
 */
public abstract class Dither {
    public int x;
    public int y;
    public int width;
    public int height;
    public int stride;
    public byte threshold;

    public abstract void diffuseError(int error, byte[] levels, int index);
}
