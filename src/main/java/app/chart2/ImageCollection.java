/*
 * Stores the images of a Presentation without duplicates. findOrCreateImage checksums the incoming
 * bytes and returns an existing entry whose checksum, length and bytes all match. Otherwise it
 * wraps the bytes in a ByteArrayDataSource and appends a new VideoSource. Each entry's checksum is
 * cached in its duration field on first use, so later lookups skip rehashing stored images.
 */
package app.chart2;

import java.util.Iterator;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.crypto.cipher.Checksums;
import datasource.ByteArrayDataSource;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;

public class ImageCollection implements Collectable, ShapeContext {
    public ImageCollection(Presentation presentation) {
        super();
        this.owner = presentation;
        this.entries = new ResizableArray<>();
    }

    public final VideoSource findOrCreateImage(byte[] bytes, String imageKey, String assetLabel) {
        boolean matchFound = false;
        VideoSource foundEntry = null;
        long checksum = Checksums.compute(bytes);

        ResizableArray.ListEnumerator<ColorMarker> iterator = this.entries.typedIterator();
        try {
            while (iterator.hasNext()) {
                VideoSource currentEntry = (VideoSource) iterator.next();

                // A low 32-bit value of 0 means no checksum yet, so it is computed now; an entry
                // whose checksum really is 0 is recomputed on every lookup.
                if ((currentEntry.duration & 0xFFFFFFFFL) == 0L) {
                    currentEntry.duration = Checksums.compute(currentEntry.readBytes());
                }

                // Checksum and length are cheap filters; the bytes are compared one by one only
                // when both agree.
                if ((currentEntry.duration & 0xFFFFFFFFL) == (checksum & 0xFFFFFFFFL) && currentEntry.readBytes().length == bytes.length) {
                    boolean bytesMatch = true;
                    byte[] existingBytes = currentEntry.readBytes();

                    int index = 0;
                    while (true) {
                        if (index >= bytes.length) {
                            break;
                        }

                        int newByte = bytes[index] & 0xFF;
                        int existingByte = existingBytes[index] & 0xFF;

                        if (newByte != existingByte) {
                            bytesMatch = false;
                            break;
                        }

                        index++;
                    }

                    // A mismatch means two different images share a checksum and length, so the
                    // search goes on with the next entry.
                    if (!bytesMatch) {
                        continue;
                    }

                    foundEntry = currentEntry;
                    matchFound = true;
                    break;
                }
            }
        } finally {
            ObjectConverter.isIteratorOf(iterator, Callback.class);
        }

        if (matchFound) {
            return foundEntry;
        } else {

            // Adding an image needs the owner's fontContainer; when it is null, throw null raises
            // a NullPointerException.
            if(this.owner.fontContainer == null) {
                throw null;
            }

            ByteArrayDataSource byteArrayDataSource = new ByteArrayDataSource(bytes);
            VideoSource newImage = new VideoSource(this, byteArrayDataSource, null, null);
            // Appending makes the new image the match for the same bytes on later calls.
            this.entries.appendItem(newImage);
            return newImage;
        }
    }

    @Override
    public final ShapeContext getParent() {
        return this.owner;
    }
    /**
     * The presentation returned by getParent.
     */
    public final Presentation owner;
    public final ResizableArray<ColorMarker> entries;

    @Override
    public final int size()
    {
        return this.entries.count;
    }

    @Override
    public final void copyTo(SystemArray array, int index) {
        this.entries.copyToArray(array, index);
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    @Override
    public final ObjectIterator<ColorMarker> typedIterator() {
        return this.entries.typedIterator();
    }

    @Override
    public Enumerator enumerator() {
        return this.typedIterator();
    }

    @Override
    public Iterator iterator() {
        return this.typedIterator();
    }
}
