package app.layout;

import app.codec2.IdentitySet;
import app.codec2.ListCache;

/**
 * Image deduper.
 *
 */
public final class ImageDeduper {

    /**
     * Arrays already stored, tracked by identity, so arrays seen before skip the content lookup.
     */
    public IdentitySet<byte[]> byteCache =
            new IdentitySet<byte[]>();

    public ListCache<byte[]> byteStore =
            new ListCache<byte[]>();

    // --------------------------------------------------------------------------------------------------
    // ImageDeduper
    // --------------------------------------------------------------------------------------------------

    /**
     * Replaces the image data stored at an index with an equal array stored before.
     *
     * @param shape The shape to dedupe.
     * @param index The index of the image data.
     */
    public final void dedupeImage(ShapeNode shape, int index) {
        byte[] data = (byte[]) shape.attributes.getValue(index);
        if (data == null) return;
        // Arrays already stored stay in place unchanged.
        if (!byteCache.contains(data)) {

            // reuse an equal array if one is stored, otherwise store this one

            DigestKey node =
                    new DigestKey(data);
            // An equal array stored earlier replaces this one, so equal images share a single
            // array.
            byte[] generation = byteStore.lookup(node);
            if (generation != null) {
                shape.attributes.setValue(index, generation);
                return;
            } else {
                // The first occurrence is recorded in both caches.
                byteCache.add(data);
                byteStore.store(node, data, false);
            }
        }
    }

}
