package app.render.factory;

import f.g.b.yf0.tiffimage.IfdEntry;

/**
 * Creates the empty IFD entry of one TIFF field type for a tag; the entry then reads its values.
 */
public interface ElementFactory {
    IfdEntry create(int tag);
}
