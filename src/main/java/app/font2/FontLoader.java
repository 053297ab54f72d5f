/*
 * Loads fonts from byte buffers or files and publishes their families both to the render host's
 * SystemFontLoader and to this cache's store. loadFromPointer and loadFromFile hash their input,
 * skip any hash already in loadedHashes, then call loadFont. loadFont turns failures other than
 * ArgumentException into FileNotFoundException. registerFont parses the source into families and
 * styles and builds a TypefaceFont and an Android Typeface for each style. It then merges the
 * families into store under lock. release sets store and loadedHashes to null.
 */
package app.font2;

import android.graphics.Typeface;
import android.util.SparseArray;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FileNotFoundException;

import app.text.Guid;
import app.text.StringComparer;
import app.text.StringUtils;
import app.render.canvas.SystemFontLoader;
import render.api.RenderHost;
import font.face.ByteArrayFontData;
import font.face.FontDataSource;
import font.face.FontInfo;
import font.face.FontNameSource;
import app.io2.ByteStream;
import app.io2.Path2;
import app.office.util.CodecUtils;
import app.typeface.TypefaceFont;
import f.g.b.yf0.font.AbstractFont;
import f.g.b.yf0.font.FontFamily;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;

public final class FontLoader extends FontCacheBase {
    /**
     * Holds hashes of loaded byte contents and of full file paths; a match makes the loaders skip
     * the load.
     */
    public HashSet<Integer> loadedHashes = new HashSet<Integer>();

    public FontLoader() {
        // Family names are kept in a TreeMap ordered by a culture-invariant comparer.
        super(new TreeMap<String, FontFamily>(StringComparer.cultureInvariant()));
    }

    @Override
    public void release(boolean disposing) {
        if (disposing) {
            store = null;
            loadedHashes = null;
        }
        else {
            store = null;
            loadedHashes = null;
        }
    }

    /**
     * Opens the source's font data and disposes it in finally; registerFont does the parsing.
     * ArgumentException passes through unchanged. Any other exception becomes
     * FileNotFoundException, whose message names the font when the source is a FontNameSource.
     */
    public final void loadFont(FontDataSource fontDataSource) {
        try
        {
            ByteStream fontData = null;
            try {
                fontData = fontDataSource.toFontData();
                registerFont(fontDataSource);
            } finally {
                if (fontData != null) {
                    fontData.dispose();
                }
            }

        }
        catch (ArgumentException e) {
            throw e;
        }
        catch (Exception e) {
            final String message = fontDataSource instanceof FontNameSource
                    ? StringUtils.format("The specified font '{0}' is not supported or the font file cannot be found", ((FontNameSource)fontDataSource).fontName)
                    : "File not found";

            throw new FileNotFoundException(message, e);
        }
    }

    public void loadFromPointer(Guid pointer, int size) {
        if (pointer == null)
            throw new ArgumentException("Pointer can't be null");

        try
        {

            // The pointer's payload is taken as a byte array; when its length differs from size,
            // only the first size bytes are kept, so a 10-byte buffer with size 6 hashes and loads
            // bytes 0 to 5.
            byte[] data = (byte[])pointer.value.value;
            int hash;
            if (data.length != size)
                data = Arrays.copyOfRange(data, 0, size);

            hash = Arrays.hashCode(data);
            if (!loadedHashes.contains(hash)) {

                loadFont(new ByteArrayFontData(data));
                // The hash is recorded only after loadFont returns, so a failed load is not marked
                // as done and can be tried again.
                loadedHashes.add(hash);
            }
        }
        catch (Exception e) {
            // Every failure here, including an ArgumentException passed on by loadFont, is wrapped
            // as FileNotFoundException.
            throw new FileNotFoundException("File not found", e);
        }
    }

    public void loadFromFile(String filename) throws FileNotFoundException {
        if (filename == null)
            throw new ArgumentNullException("filename");

        // Resolving to a full path first gives relative and absolute spellings of the same file
        // one hash.
        filename = Path2.getFullPath(filename);

        int hash = filename.hashCode();
        if (!loadedHashes.contains(hash)) {
            loadFont(new FontNameSource(filename));
            loadedHashes.add(hash);
        }
    }


    /**
     * Fills the SystemFontLoader's family and typeface maps first; only the final merge into store
     * takes lock.
     */
    public final void registerFont(FontDataSource fontDataSource)
    {
        final SystemFontLoader fontCache = (SystemFontLoader)RenderHost.getFonts();
        final LinkedHashSet<FontFamily> families = new LinkedHashSet<FontFamily>();

        // loadFonts returns a map of FontInfo entries for each family name found in the source.
        for (Map.Entry<String, Map<Integer, FontInfo>> entry : fontCache.fontCache.loadFonts(fontDataSource).entrySet()) {
            String familyName = entry.getKey();
            FontFamily fontFamily = fontCache.families.get(familyName);
            if (fontFamily == null) {
                fontFamily = new FontFamily(familyName);
                fontCache.families.put(familyName, fontFamily);
            }
            // The LinkedHashSet keeps each family once, in the order it was first met, for the
            // merge at the end.
            families.add(fontCache.families.get(familyName));
            for (FontInfo fontInfo : entry.getValue().values()) {
                AbstractFont typeface = new TypefaceFont(fontCache.fontCache, fontInfo);
                // Keyed by the typeface flags, so a later font with the same flags replaces the
                // earlier one.
                fontFamily.fontsBySize.put(typeface.flags, typeface);
                String name = fontInfo.familyName;
                int style = fontInfo.flags;
                // The Typeface map is keyed by fontInfo's own familyName, not the outer key, with
                // one SparseArray per name.
                SparseArray<Typeface> typefaces = fontCache.typefaces.get(name);
                if (typefaces == null) {
                    typefaces = new SparseArray<Typeface>(4);
                    fontCache.typefaces.put(name, typefaces);
                }
                boolean fromFile = fontDataSource instanceof FontNameSource;
                File file = null;
                if (fromFile) {
                    file = new File(((FontNameSource)fontDataSource).fontName);
                } else {
                    // Typefaces are created from files, so the font data is written to a temporary one
                    ByteStream fontData = fontDataSource.toFontData();
                    OutputStream stream = null;
                    try {
                        // The family name is the temp-file prefix; a name shorter than three
                        // characters makes createTempFile throw IllegalArgumentException, which
                        // this catch does not handle.
                        file = File.createTempFile(fontInfo.familyName, ".tmpfont");
                        stream = new FileOutputStream(file);
                        byte[] chunk = new byte[4096];
                        for (int n; (n = fontData.read(chunk, 0, chunk.length)) > 0; )
                            stream.write(chunk, 0, n);
                    } catch (IOException e) {
                        // ignored
                    } finally {
                        fontData.dispose();
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                // ignored
                            }
                        }
                    }
                }
                // If createTempFile failed, file stays null and this style gets no Typeface.
                if (file != null) {
                    typefaces.put(style, Typeface.createFromFile(file));
                    // Temporary copies are deleted once the Typeface is built; a caller's own file
                    // is left in place.
                    if (!fromFile) {
                        file.delete();
                    }
                }
            }
        }

        // getFonts takes the same lock, so it cannot read the face list mid-merge.
        synchronized (lock) {
            for (FontFamily font : families) {
                // A new family invalidates the cached font list
                if (!store.fontsByName.containsKey(font.family)) {
                    store.faces = null;
                }
                // Replaces any existing entry under this name with the loader's family object.
                store.fontsByName.put(font.family, font);
            }
        }
    }
}
