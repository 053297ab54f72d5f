/*
 * Caches font faces under one global lock, keyed by normalized file path for font files and by a
 * content hash for in-memory font bytes. Each file gets its own loader, while all byte arrays go
 * into one shared loader. New faces are found by copying a loader's entry list, loading, and
 * comparing the before and after arrays with equals. getFacesForFamily and parseFace fill the
 * caches; findFace only reads fileCache, so it finds a face only after its key has been loaded
 * there.
 */
package font.tables2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.crypto.cipher.Md5Digest;
import font.directories.FontDirectoryCloser;
import app.drawing3.FontFamily;
import data.handle.ObjectHandle;
import app.io2.Path2;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.Guid;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class FontCache2 {

    /**
     * Guards the four maps and sharedLoader; each method that reads or writes them synchronizes on
     * it.
     */
    public static Object lock = new Object();

    /**
     * One loader per normalized path, stored only after loadFromFile returns without
     * FileNotFoundException.
     */
    public static LookupMap<String, FontDirectoryCloser> fileCache = new LookupMap<>();

    /**
     * Receives every byte array passed to parseFace; each call compares its entries before and
     * after loading.
     */
    public static FontDirectoryCloser sharedLoader = new FontDirectoryCloser();

    /**
     * Face per Base64 MD5 of the font bytes, so identical bytes are parsed once.
     */
    public static LookupMap<String, FontFamily> faceCache = new LookupMap<>();

    /**
     * Newly found faces per normalized path; null results are never stored, so such paths are
     * checked again.
     */
    public static LookupMap<String, ResizableArray<FontFamily>> faceListCache = new LookupMap<>();

    public static ResizableArray<FontFamily> getFacesForFamily(String filePath) {
        String normalizedPath = Path2.normalizeName(filePath);
        synchronized (lock) {
            if (faceListCache.containsKey(normalizedPath)) {
                return faceListCache.get(normalizedPath);
            }
            // Starts empty for a fresh loader, so every face it loads counts as new.
            FontFamily[] previousFaces = new FontFamily[0];
            FontDirectoryCloser loader;
            // A path already in fileCache is not reloaded, so the copy and updatedFaces match in
            // length and the method returns null.
            if (fileCache.containsKey(normalizedPath)) {
                loader = fileCache.get(normalizedPath);
                previousFaces = ObjectConverter.coerceToType(SystemArray.wrap(loader.getEntries()).duplicate(),
                        FontFamily[].class);
            } else {
                loader = new FontDirectoryCloser();
                // A missing file is ignored and its loader is not cached, so a later call tries
                // the file again.
                try {
                    loader.store.loadFromFile(normalizedPath);
                    fileCache.put(normalizedPath, loader);
                } catch (FileNotFoundException e) {
                }
            }
            FontFamily[] updatedFaces = loader.getEntries();
            ResizableArray<FontFamily> result;
            // Equal counts mean nothing was added; a fresh loader that loaded no faces gives 0 ==
            // 0 and null.
            if (previousFaces.length == updatedFaces.length) {
                result = null;
            } else {
                result = new ResizableArray<>();
                for (FontFamily face : updatedFaces) {
                    if (!containsFace(previousFaces, face)) {
                        result.appendItem(face);
                    }
                }
            }
            if (result != null) {
                faceListCache.put(normalizedPath, result);
            }
            return result;
        }
    }

    /**
     * Returns null when fontKey is null or empty or was never loaded into fileCache. Takes the
     * first face supporting revision, then prefers one that also has fullName as its name, keeping
     * the first match if none does.
     */
    public static FontFamily findFace(FontFace fontFace) {
        boolean needScan = StringUtils.isNullOrEmpty(fontFace.fontKey());
        FontFamily loadedFace = null;
        synchronized (lock) {
        if (!needScan && fileCache.containsKey(fontFace.fontKey())) {
            for (FontFamily face : fileCache.get(fontFace.fontKey()).getEntries()) {
                if (face.isStyleAvailable(fontFace.revision)) {
                    loadedFace = face;
                    break;
                }
            }
            if (loadedFace != null && !fontFace.fullName.equals(loadedFace.name)) {
                FontFamily[] entries = fileCache.get(fontFace.fontKey()).getEntries();
                for (FontFamily face : entries) {
                    if (face.isStyleAvailable(fontFace.revision) && fontFace.fullName.equals(face.name)) {
                        loadedFace = face;
                        break;
                    }
                }
            }
        }
        }
        return loadedFace;
    }

    public static FontFamily parseFace(byte[] fontData) {
        String dataHash;
        // The hash is computed outside the lock, and the digest is disposed even if hashing
        // throws.
        Md5Digest hasher = new Md5Digest();
        try {
            dataHash = app.text.ValueConverter.toBase64String(hasher.hashRange(fontData, 0, fontData.length));
        } finally {
            hasher.dispose();
        }
        synchronized (lock) {
            if (faceCache.containsKey(dataHash)) {
                return faceCache.get(dataHash);
            }
            // The loader gets its own array, so later writes to fontData do not reach it.
            int length = fontData.length;
            byte[] clonedData = new byte[length];
            ValueConverter.copyArrayElements(SystemArray.wrap(fontData), 0, SystemArray.wrap(clonedData), 0,
                    fontData.length);
            // Copied before loading so findAddedFace can tell which entry this load added.
            FontFamily[] originalFaces = ObjectConverter.coerceToType(
                    SystemArray.wrap(sharedLoader.getEntries()).duplicate(), FontFamily[].class);

            FontDirectoryCloser loader = sharedLoader;
            ObjectHandle handle = ObjectHandle.of(clonedData);
            Guid guid = new Guid(handle);

            loader.store.loadFromPointer(guid, length);

            // Null means no entry was added; nothing is cached then, so the same bytes are loaded
            // again on the next call.
            FontFamily loadedFace = findAddedFace(originalFaces, sharedLoader.getEntries());
            if (loadedFace != null) {
                faceCache.put(dataHash, loadedFace);
            }
            return loadedFace;
        }
    }

    /**
     * Example: 3 old and 4 new faces give the one new face; 3 and 3 give null; 3 and 5, or 4 and
     * 3, throw ArgumentException. Further unmatched faces are accepted only if they share the
     * first one's name, and the first is returned.
     */
    public static FontFamily findAddedFace(FontFamily[] oldFaces, FontFamily[] newFaces) {
        if (oldFaces.length == newFaces.length) {
            return null;
        }
        if (newFaces.length - oldFaces.length != 1) {
            throw new ArgumentException("The difference is more than one font family", "old");
        }
        FontFamily addedFace = null;
        for (FontFamily face2 : newFaces) {
            if (!containsFace(oldFaces, face2)) {
                if (addedFace == null) {
                    addedFace = face2;
                } else {
                    if (!StringUtils.equalsNullSafe(addedFace.name, face2.name)) {
                        throw new InvalidOperationException("More than one difference was found");
                    }
                }
            }
        }
        return addedFace;
    }

    /**
     * Linear scan using targetFace.equals; an empty array gives false.
     */
    public static boolean containsFace(FontFamily[] faces, FontFamily targetFace) {
        for (FontFamily currentFace : faces) {
            if (targetFace.equals(currentFace)) {
                return true;
            }
        }
        return false;
    }

}
