package app.core.base.render.imaging;

/**
 * Settings an image is saved with; an image that cannot be saved with other settings rejects them
 * (see PixelCache.setOptions).
 */
public class ImageOptions {
}
