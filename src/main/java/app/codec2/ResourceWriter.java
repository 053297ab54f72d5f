/*
 * Base for writers that save byte resources and collect font resources, leaving naming, encoding
 * and cipher creation to subclasses. Font faces are grouped by the key buildName returns, so faces
 * with the same key share one FontResource. saveResource resolves the target name, lets the
 * acceptor callback replace the path, stream or returned name, then writes the bytes. getCipher
 * creates its PathSettings once and reuses it for every transform.
 */
package app.codec2;

import app.layout.IntArray;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public abstract class ResourceWriter {
    public XmlWriter format = null;
    public Acceptor callback = null;
    public Font settings = null;
    public ErrorLogger logger = null;
    public PrefixCache itemRegistry = null;
    public int writeMode = 0;
    public StringKeyMap<FontResource> resourceMap = new StringKeyMap<>(true);
    public PathSettings _cachedSettings = null;

    public ResourceWriter(XmlWriter xmlWriter, Font base, int mode) {
        format = xmlWriter;
        settings = base;
        writeMode = mode;
        // settings must be non-null. A missing acceptor is replaced with IntArray.DEFAULT on the
        // settings object itself.
        logger = settings.createLogger();
        if (settings.acceptor == null) {
            settings.acceptor = IntArray.DEFAULT;
        }
        callback = settings.acceptor;
        itemRegistry = new PrefixCache();
    }

    public void addResource(String name, FontFace fontFace, boolean embed) {
        // The first face for a key creates its FontResource; later faces with the same key reuse
        // it, and write runs in either case.
        String key = buildName(fontFace);
        FontResource rs = FieldOps2.lookupOrNull(resourceMap, key);
        if (rs == null) {
            rs = new FontResource(fontFace);
            resourceMap.put(key, rs);
        }
        rs.write(name, embed);
    }

    public String lookupName(int index) {
        return itemRegistry.lookup(index);
    }

    public abstract void initialize() throws Exception;

    public abstract String buildName(FontFace fontFace);

    public abstract PathSettings createCipher();

    /**
     * Absolute paths pass through unchanged. Otherwise nameOnly keeps only the file name, and
     * false joins the path to settings.baseFolder.
     */
    public final String resolveName(String path, boolean nameOnly) throws Exception {
        String result;
        if (UriUtil.isAbsolute(path)) {
            result = path;
        }
        else if (nameOnly) {
            result = PathUtils.getFileName(path);
        }
        else {
            result = PathUtils.combinePath(settings.baseFolder, path);
        }
        return result;
    }

    public abstract String encodeResource(byte[] data, Padding2 padding) throws Exception;

    public final String transform(byte[] data, Padding2 padding) throws Exception {
        PathSettings s = getCipher();
        byte[] transformed = s.apply(data);
        return encodeResource(transformed, padding);
    }

    public final String saveResource(String path, byte[] data, boolean relative) throws Exception {
        // The callback sees both the given and the resolved name and may supply its own stream or
        // change args.path.
        String resolved = resolveName(path, relative);
        ShapeMath args = new ShapeMath(path, resolved);
        callback.accept(args);
        OutputStream out;
        if (args.stream != null) {
            out = args.stream;
        }
        else if (StringUtil.isNotEmpty(settings.outputFolder)) {
            if (!DirectoryUtil.exists(settings.outputFolder)) {
                DirectoryUtil.create(settings.outputFolder);
            }
            String filePath = PathUtils.combinePath(settings.outputFolder, args.path);
            out = new FileOutputStream(filePath);
        }
        else {
            throw new IllegalStateException("Resource file(s) cannot be written to disk. When saving the document to a stream either ResourceFolder should be specified or ExportEmbeddedImages, ExportEmbeddedFonts, ExportEmbeddedCss, and ExportEmbeddedSvg should be set or custom streams should be provided via ResourceSavingCallback.");
        }

        // A stream that stays open after writing belongs to the caller.
        if (args.writeDirect && out == args.stream) {
            out.write(data, 0, data.length);
        }
        else {
            try {
                out.write(data, 0, data.length);
            }
            finally {
                out.close();
            }
        }

        // The callback's result is returned when useResult is set. Otherwise the possibly changed
        // args.path is resolved again with the same relative flag.
        return args.useResult ? args.result : resolveName(args.path, relative);
    }

    public final ResolverBase[] getResources() {
        ArrayList<ResolverBase> all = new ArrayList<>(resourceMap.size);
        // The order follows resourceMap.valueList().
        for (FontResource rs : resourceMap.valueList()) {
            all.add(rs.source);
        }
        return all.toArray(new ResolverBase[0]);
    }

    public final PathSettings getCipher() {
        // Created on first use and cached, so every transform by this writer applies the same
        // PathSettings.
        if (_cachedSettings == null) {
            _cachedSettings = createCipher();
        }
        return _cachedSettings;
    }
}
