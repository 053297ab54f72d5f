/*
 * Resolves font requests to font faces, loading each request's font source on demand. findFont
 * first registers the source. File sources become a FontCollection in fontsByName, keyed by file
 * path, and memory sources are added into defaultFace. It then looks the face up by name, either
 * in the collection stored under the requested family name or across all collections and then
 * defaultFace. dispose releases every collection once.
 */
package com.aspose.slides.internal.rendering;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.internal.drawing.FontFace;
import com.aspose.slides.internal.fonts.FontCollection;
import com.aspose.slides.internal.fontsources.FileFontSource;
import com.aspose.slides.internal.fontsources.FontSource;
import com.aspose.slides.internal.fontsources.MemoryFontSource;
import com.aspose.slides.internal.helpers.NameComparer;
import com.aspose.slides.internal.memory.MemoryBlock;
import com.aspose.slides.internal.model.FontRequest;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.GarbageCollector;
import app.text.IDisposable;
import app.text.StringUtils;

import java.util.Iterator;

public class FontCache implements IDisposable {

    private boolean disposed = false;

    /**
     * Receives fonts loaded from memory and is searched after all collections in fontsByName.
     */
    private final FontCollection defaultFace;

    /**
     * Filled by registerSource with the file path as key.
     */
    private final Dictionary<String, FontCollection> fontsByName;

    /**
     * Sources present as keys here are skipped by registerSource.
     */
    private final Dictionary<FontSource, Integer> fontIndices;

    public FontCache() {
        fontsByName = new Dictionary<String, FontCollection>();
        defaultFace = new FontCollection();
        fontIndices = new Dictionary<FontSource, Integer>();
    }

    /**
     * Returns the first face whose name matches through NameComparer, in dictionary iteration
     * order, then falls back to defaultFace. It returns null if nothing matches. The finally block
     * disposes the iterator when it is disposable.
     */
    private FontFace searchAllFaces(String facename) {
        Iterator iterator = fontsByName.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                FontCollection fontfamlily = (FontCollection) iterator.next();
                for (FontFace font : fontfamlily.getFaces()) {
                    if (NameComparer.areEqual(font.getName(), facename)) {
                        return font;
                    }
                }
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        for (FontFace font2 : defaultFace.getFaces()) {
            if (NameComparer.areEqual(font2.getName(), facename)) {
                return font2;
            }
        }

        return null;
    }

    /**
     * When the family name is non-empty and present as a key, only that collection is searched,
     * and a miss returns null without trying other collections. A null, empty or unknown family
     * name searches everything instead.
     */
    private FontFace findInFamily(String mappedFont, String fontFamily) {
        if (!StringUtils.isNullOrEmpty(fontFamily) && fontsByName.containsKey(fontFamily)) {
            FontCollection fontfamily = fontsByName.get_Item(fontFamily);
            for (FontFace typeface : fontfamily.getFaces()) {
                if (NameComparer.areEqual(typeface.getName(), mappedFont)) {
                    return typeface;
                }
            }
        } else {
            return searchAllFaces(mappedFont);
        }

        return null;
    }

    /**
     * Copies the bytes into a memory block and passes its address and length to defaultFace.
     * Nothing in this method records that the source was loaded.
     */
    private void loadFontData(MemoryFontSource fontSource) {
        byte[] data = fontSource.getData();
        defaultFace.addMemoryFont(MemoryBlock.fromBytes(data).getAddress(), data.length);
    }

    /**
     * A file path gets a collection only once. If the file is missing, the FileNotFoundException
     * leaves no entry, so a later request with the same path tries again. Sources that are neither
     * file nor memory sources are ignored.
     */
    private void registerSource(FontSource source) {
        if (fontIndices.containsKey(source)) {
            return;
        }

        FileFontSource filesr = ObjectConverter.asType(source, FileFontSource.class);
        if (filesr != null) {
            if (!fontsByName.containsKey(filesr.getPath())) {
                FontCollection fontFamily = new FontCollection();
                try {
                    fontFamily.addFontFile(filesr.getPath());
                    fontsByName.addItem(filesr.getPath(), fontFamily);
                } catch (FileNotFoundException e) {
                    // a missing font file is skipped
                }

            }
            // A file source returns here, so it is never also handled as a memory source.
            return;
        }

        MemoryFontSource imsr = ObjectConverter.asType(source, MemoryFontSource.class);
        if (imsr != null) {
            loadFontData(imsr);
        }
    }

    @Override
    public final void dispose() {
        releaseResources(true);
        GarbageCollector.suppressFinalize(this);
    }

    /**
     * Registering before the lookup lets a face from a newly loaded source be found on the same
     * request.
     */
    public final FontFace findFont(FontRequest request) {

        registerSource(request.getFontInfo().getSource());
        return findInFamily(request.getFontName(), request.getFontInfo().getFamilyName());
    }

    /**
     * The disposed flag makes a second call a no-op. Otherwise it disposes each collection in
     * fontsByName and then defaultFace.
     */
    protected void releaseResources(boolean disposing) {
        if (disposed) {
            return;
        }

        if (fontsByName != null) {
            Iterator iterator = fontsByName.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    ((FontCollection) iterator.next()).dispose();
                }
            } finally {
                if (ObjectConverter.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            defaultFace.dispose();
        }

        disposed = true;
    }
}
