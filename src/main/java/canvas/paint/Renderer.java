/*
 * Minimal drawing contract for subclasses to supply: two image draws at a point and an integer
 * rectangle fill.
 */
package canvas.paint;

import canvas.image.ImageObserver;

public abstract class Renderer {
    public abstract boolean drawImageWithBackground(ImageSource image, int x, int y, RgbColor background, ImageObserver observer);

    public abstract boolean drawImage2(ImageSource image, int x, int y, ImageObserver observer);

    public abstract void fillRect(int x, int y, int width, int height);
}
