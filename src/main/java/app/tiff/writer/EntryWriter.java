/*
 * Empty abstract base that BgrPixelWriter and ImageDataEntryWriter extend.
 */
package app.tiff.writer;

public abstract class EntryWriter {
}
