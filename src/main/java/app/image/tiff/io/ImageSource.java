package app.image.tiff.io;

/**
 * Generic over T_Image but declares no methods, so it serves only as a type.
 */
public interface ImageSource<T_Image> {
}
