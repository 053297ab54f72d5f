package app.image.tiff.io;

/**
 * Has no members, so any class can implement it without adding code.
 */
public interface ImageParams {
}
