/*
 * Decodes images for presentation package parts and caches them per part. loadImage decodes a part
 * through the host's image store, either from its zip entry or from its raw bytes, and stores the
 * result in imageCache. findByName looks images up in that cache by part name. Decoding failures
 * are passed to reportError, and the caller receives null.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.contenttype.PackagePart;
import app.contenttype.PartData;
import app.contenttype.PartMarker;
import app.text.Callback;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ExternalException;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.validation.ValidationException;

public class ImageLoader extends PartMarker {
    public final Presentation host;

    public final NoOpSink options;

    /**
     * Only successful loads are stored here, so a part that failed is attempted again on the next
     * call.
     */
    public final LookupMap<PackagePart, ImageData2> imageCache;

    public final ResizableArray<PackagePart> pending;

    public ThemeRegistry layout;

    public ImageLoader(SlideDocument host, NoOpSink options) {
        this.host = (Presentation)host;
        this.options = options;
        this.imageCache = new LookupMap<>();
        this.pending = new ResizableArray<>();
    }

    /**
     * Compares the name against each cached part's name, both as stored and with the leading '/'
     * trimmed. So "media/a.png" finds a part named "/media/a.png". Returns null when nothing
     * matches.
     */
    public final ImageData2 findByName(String name) {
        LookupMap.Keys.MapKeyIterator keyIterator = new LookupMap.Keys.MapKeyIterator<>(this.imageCache);
        try {
            while (keyIterator.hasNext()) {
                PartData key = (PackagePart) keyIterator.next();
                String pname = key.partName;
                if (StringUtils.equalsNullSafe(pname, name))
                    return (ImageData2) ((LookupMap) this.imageCache).get(key);
                if (StringUtils.equalsNullSafe(StringUtils.trimStart(pname, '/'), name))
                    return (ImageData2) ((LookupMap) this.imageCache).get(key);
            }
        } finally {
            // Disposes the iterator only when it is a Callback, and does so even after an early
            // return from the loop.
            if (Callback.class.isInstance(keyIterator))
                keyIterator.dispose();
        }
        return null;
    }

    public final ImageData2 loadImage(PackagePart part) {
        // PDF and PICT parts are never decoded or cached. The extension test is lower-cased first,
        // so "x.PDF" is skipped too.
        if (StringUtils.endsWith(StringUtils.toLower(part.partName), ".pdf") ||
                StringUtils.endsWith(StringUtils.toLower(part.partName), ".pict"))
            return null;
        if (!this.imageCache.containsKey(part)) {
            String message = "";
            try {
                ImageData2 image = null;
                try {
                    // A part with no zip entry is decoded from its in-memory bytes.
                    if (part.zipEntry == null) {
                        image = this.host.imageStore.loadFromBytes(part.getBytes());
                    } else {
                        image = this.host.imageStore.loadFromPart(part.zipEntry);
                    }
                } catch (ExternalException ex) {
                    reportError(StringUtils.format("GDI+ error occured loading image: {0}", part.partName), 1);
                    return null;
                } catch (ArgumentException argumentException) {
                    reportError(StringUtils.format("GDI+ error occured loading image: {0}", part.partName), 1);
                    return null;
                }
                this.imageCache.put(part, image);
                // ready is set after a successful decode and after corrupt data. It is not set
                // after an image-store error or a validation error.
                part.ready = true;
                return image;
            } catch (InvalidDataException e) {
                part.ready = true;
                message = StringUtils.format("Embedded image is corrupted: {0}", part.partName);
            } catch (ValidationException missing) {
                message = StringUtils.format("Error occured loading image: {0}", missing.getMessage());
            }
            reportError(message, 1);
            return null;
        }
        return this.imageCache.get(part);
    }

    public final void reportError(String message, int severity) {
        DocumentContext callback = this.host.loadOptions;
        if (callback != null && callback == null)
            throw null;
    }
}
