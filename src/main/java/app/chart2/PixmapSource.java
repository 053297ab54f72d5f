package app.chart2;

/**
 * The document's image collection as SlideDocument hands it out (getImages); callers cast it to
 * the collection they use.
 */
public interface PixmapSource {
}
