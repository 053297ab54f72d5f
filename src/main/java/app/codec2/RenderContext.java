package app.codec2;

import app.text.StyleGuid;

import app.chart2.ByteUtil;
import java.util.HashMap;
import java.util.IdentityHashMap;

public abstract class RenderContext {
    public ErrorLogger warningCallback;

    public ImageDictionary<CellReader> imageCache = new ImageDictionary<>();
    public DisposableList<byte[]> byteCache = new DisposableList<>(0);
    private final IdentityHashMap<byte[], byte[]> encodedBySource = new IdentityHashMap<>();
    public StringKeyMap<ResolverBase> fontCache = new StringKeyMap<>(true);
    public HashMap<String, String> fontNameMap = new HashMap<>();
    public HashMap<String, String> bookmarkNames = new HashMap<>();
    public int bookmarkCount;
    public ColorSettings statistics = new ColorSettings();

    public ImageFormatDetector imageWriter;
    public NamespaceSet pathBuilder;
    public XpsNamespaceBase pageEncoder;
    public String baseDir;

    public RenderContext(String baseDir, int imageType, ErrorLogger warningCallback, boolean fromOxps) {
        // warningCallback is required; a null one throws NullPointerException naming it before any
        // field is set.
        if (warningCallback != null) {
            this.baseDir = baseDir;
            this.warningCallback = warningCallback;
            this.imageWriter = new ImageFormatDetector(imageType, warningCallback);
            // fromOxps picks which pair of namespace helper classes is created.
            this.pathBuilder = fromOxps ? new XpsNamespaces() : new XpsNamespaces2();
            this.pageEncoder = fromOxps ? new OpenXpsNamespaces() : new FallbackNamespaces();
            return;
        }
        throw new NullPointerException("warningCallback");
    }

    public static String formatPercent(int value, FontFace fontFace) {
        // Example: a value of 512 with unitsPerEm 2048 gives 25 before formatting.
        return NumberFormats.formatFloat9(value * 100.0F / fontFace.unitsPerEm);
    }

    public final ResolverBase getFont(FontFace fontFace) throws Exception {
        String fontName = resolveFontFile(fontFace);
        // The cache key is the resolved file name, so faces that resolve to the same file share
        // one subset; the subset type follows fontFace.openType.
        ResolverBase fontResolver = FieldOps2.lookupCached(this.fontCache, fontName);
        if (fontResolver == null) {
            if (fontFace.openType) {
                fontResolver = new CffFontSubset(fontFace, false);
            } else {
                fontResolver = new SimpleTrueTypeSubset(fontFace);
            }
            this.fontCache.put(fontName, fontResolver);
        }
        return fontResolver;
    }

    public abstract boolean usesObfuscatedFonts();

    public String resolveFontName(FontFace fontFace) throws Exception {
        return resolveFontFile(fontFace);
    }

    public String resolveFontFile(FontFace fontFace) throws Exception {
        String fCompress = FieldOps2.lookupValue(this.fontNameMap, fontFace.getCachedName());
        if (fCompress == null) {
            StyleGuid dirParser = ThreadRng.getLog(fontFace.getCachedName());
            String str = "ttf";
            if (usesObfuscatedFonts()) {
                str = "odttf";
            }
            fCompress = combineWithBaseDir(StringUtils2.format("{0}.{1}", dirParser.toString(), str));
            ByteUtil.storeValue(this.fontNameMap, fontFace.getCachedName(), fCompress);
        }
        return fCompress;
    }

    /**
     * Two caches. Encoded bytes are keyed by array identity, so only the same array object hits.
     * Readers are keyed by encoded bytes plus padding.
     */
    public CellReader getImage(byte[] bytes, Padding2 padding2) throws Exception {
        // An array's hashCode is identity-based, so this byteCache key follows the same per-object
        // identity as the map below.
        int hashCode = bytes.hashCode();
        byte[] fCompress = this.encodedBySource.get(bytes);
        if (fCompress == null) {
            fCompress = this.imageWriter.encode(bytes);
            this.byteCache.put(hashCode, fCompress, false);
            this.encodedBySource.put(bytes, fCompress);
        }
        // A reader miss decodes with the padding, takes a new file name from saveImage and stores
        // the reader for later calls.
        CellReader cellReader = this.imageCache.get(fCompress, padding2);
        if (cellReader == null) {
            byte[] imageBytes = this.imageWriter.decode(fCompress, padding2);
            CellReader cellReader2 = new CellReader(saveImage(imageBytes), ImageProbe.readInfo(imageBytes), imageBytes);
            this.imageCache.put(fCompress, padding2, cellReader2);
            return cellReader2;
        }
        return cellReader;
    }

    public final void logWarning(int level, String message) {
        // The second argument is 4 for every warning logged through this method.
        this.warningCallback.log(level, 4, message);
    }

    public final String combineWithBaseDir(String str) {
        return PathUtils.combinePath(this.baseDir, str);
    }

    public final String getBookmarkName(String str) {
        String lookupValue = FieldOps2.lookupValue(this.bookmarkNames, str);
        if (lookupValue != null) {
            return lookupValue;
        }
        // Example: "Intro" gets bookmark_0, "Summary" gets bookmark_1, and "Intro" again returns
        // bookmark_0.
        String i = StringUtils2.format("bookmark_{0}", this.bookmarkCount++);
        this.bookmarkNames.put(str, i);
        return i;
    }

    public int imageCount;

    public String saveImage(byte[] imageBytes) throws Exception {
        // imageCount is incremented before use, so the first name is image1; the extension comes
        // from the type detected in imageBytes, and the method returns the path joined with
        // baseDir.
        return combineWithBaseDir(StringUtils2.format("image{0}.{1}", ++this.imageCount, FileFormats.getExtensionById(ImageProbe.detectType(imageBytes))));
    }
}
