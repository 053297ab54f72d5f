/*
 * Empty abstract base type for the images passed to the renderer's draw calls.
 */
package canvas.paint;

public abstract class ImageSource {
}
