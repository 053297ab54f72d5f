package canvas.image;

/**
 * Receives notice about an image whose loading is still under way, as the drawImage calls of a
 * Renderer take it.
 */
public interface ImageObserver {
}
