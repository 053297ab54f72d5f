package app.image.tiff.io;

/**
 * Marker interface for objects created by image readers.
 * 
 */
public interface ImageCodecMarker {
}
