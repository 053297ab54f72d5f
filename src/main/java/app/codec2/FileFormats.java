/*
 * Keeps a static registry that links numeric format ids to a display name, a MIME type and a file
 * extension, and maps MIME types and extensions back to ids. The static block fills every table
 * through register, and the lookup methods only read them afterwards. Registration order decides
 * which entry wins when ids, MIME types or extensions repeat. The extension lookup returns id 0
 * when it finds nothing.
 */
package app.codec2;

public final class FileFormats {

    /**
     * Indexed by format id; holds the name from the first register call for that id.
     */
    public static GlyphList<String> formatNamesById;

    /**
     * Maps a MIME type to a format id; a MIME type shared by several formats resolves to the
     * earliest id registered with it.
     */
    public static StringKeyMap<Integer> idsByMimeType;

    public static StringKeyMap<Integer> idsByExtension;

    public static GlyphList<String> mimeTypesById;

    public static GlyphList<String> extensionsById;

    static {
        FileFormats.formatNamesById = new GlyphList<>(50);
        FileFormats.idsByMimeType = new StringKeyMap<Integer>(false);
        FileFormats.idsByExtension = new StringKeyMap<Integer>(false);
        FileFormats.mimeTypesById = new GlyphList<>();
        FileFormats.extensionsById = new GlyphList<>();


        // Both MIME types map to id 1, but mimeTypesById keeps only text/xml, the first one. With
        // no extension here, the later WordML line claims the xml extension for id 17.
        register(1, "Xml", "text/xml", null);
        register(1, "Xml", "application/xml", null);


        // The tif form, registered first, becomes id 8's extension; tiff only maps back to 8.
        register(8, "Tiff", "image/tiff", "tif");
        register(8, "Tiff", null, "tiff");
        register(7, "Bmp", "image/bmp", "bmp");
        register(6, "Png", "image/png", "png");
        register(5, "Jpeg", "image/jpeg", "jpeg");
        register(5, "Jpeg", null, "jpg");
        register(2, "Emf", "image/x-emf", "emf");
        register(3, "Wmf", "image/x-wmf", "wmf");
        register(4, "Pict", "image/x-pict", "pict");
        register(4, "Pict", null, "pct");
        register(9, "Gif", "image/gif", "gif");
        register(33, "Xps", "application/vnd.ms-xpsdocument", "xps");
        register(34, "Oxps", "application/oxps", "oxps");
        register(32, "Pdf", "application/pdf", "pdf");
        register(39, "Ps", "application/postscript", "ps");
        register(40, "Pcl", "application/pcl", "pcl");
        register(35, "Svg", "image/svg+xml", "svg");
        register(29, "Epub", "application/epub+zip", "epub");
        register(25, "Html", "text/html", "html");
        register(25, "Html", null, "htm");
        register(25, "Html", null, "xhtml");
        // html already maps to id 25, so this line only gives id 26 its name and extension;
        // looking up html still yields 25.
        register(26, "HtmlFixed", null, "html");
        register(30, "Txt", "text/plain", "txt");
        register(31, "Md", "text/markdown", "md");
        register(31, "Md", null, "markdown");
        register(31, "Md", null, "markdn");
        register(31, "Md", null, "mdown");
        register(31, "Md", null, "mdwn");
        register(31, "Md", null, "mkdn");
        register(31, "Md", null, "mkd");
        register(11, "Doc", "application/msword", "doc");
        register(12, "Dot", "application/msword", "dot");
        // doc already maps to 11, so id 10 gets doc as its own extension but is never found
        // through it.
        register(10, "DocPreWord97", null, "doc");
        register(24, "Rtf", "application/rtf", "rtf");
        register(17, "WordML", "text/xml", "wml");
        register(17, "WordML", null, "wordml");
        register(17, "WordML", null, "xml");
        register(27, "Mhtml", "multipart/related", "mht");
        register(27, "Mhtml", null, "mhtml");
        register(27, "Mhtml", null, "mhtm");
        register(27, "Mhtml", null, "msg");
        register(27, "Mhtml", null, "eml");
        register(28, "Mobi", null, "mobi");
        register(13, "Docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
        register(14, "Docm", "application/vnd.ms-word.document.macroEnabled.12", "docm");
        register(15, "Dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template", "dotx");
        register(16, "Dotm", "application/vnd.ms-word.template.macroEnabled.12", "dotm");
        register(22, "Odt", "application/vnd.oasis.opendocument.text", "odt");
        register(23, "Ott", "application/vnd.oasis.opendocument.text-template", "ott");
        register(18, "FlatOpc", "application/vnd.openxmlformats-officedocument.wordprocessingml.document+xml", "fopc");
        register(19, "FlatOpcMacroEnabled", "application/vnd.ms-word.document.macroEnabled.main+xml", "fopc");
        register(20, "FlatOpcTemplate", "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml", "fopc");
        register(21, "FlatOpcTemplateMacroEnabled", "application/vnd.ms-word.template.macroEnabledTemplate.main+xml", "fopc");
        // Id 37 claims xaml first, so the xaml lookup returns 37, while id 36 still lists xaml as
        // its own extension.
        register(37, "XamlFlow", "application/xaml+xml", "xaml");
        register(38, "XamlFlowPack", "application/xaml+xml", "xamlpack");
        register(36, "XamlFixed", "application/xml", "xaml");
        register(41, "QuickTimeMovie", "application/movie", "mov");
        register(42, "Ico", "image/x-icon", "ico");
        register(43, "Odttf", "application/vnd.openxmlformats-officedocument.obfuscatedFont", "odttf");
    }

    public static int getFormatIdByExtension(final String extension) {
        if (!StringUtil.isNotEmpty(extension)) {
            return 0;
        }
        // Only one leading dot is stripped: .jpg becomes jpg and yields 5, while ..jpg becomes
        // .jpg, which is not registered and yields 0.
        final String clean = extension.startsWith(".") ? extension.substring(1) : extension;
        return FileFormats.idsByExtension.getOrDefault(clean, 0);
    }

    public static String getExtensionById(final int formatId) {
        return FileFormats.extensionsById.get(formatId);
    }

    public static String getMimeTypeById(final int formatId) {
        return FileFormats.mimeTypesById.get(formatId);
    }

    // the first registration of an id, MIME type or extension wins
    public static void register(final int formatId, final String formatName, final String mime, final String extension) {
        // Each table is filled only when its key is absent. For example, the second Jpeg call adds
        // just the jpg-to-5 mapping and leaves jpeg as id 5's extension.
        if (FileFormats.formatNamesById.indexOf(formatId) < 0) {
            FileFormats.formatNamesById.add(formatId, formatName);
        }
        // A null MIME type skips both MIME tables, as the lines that add extra extensions do.
        if (mime != null) {
            if (FileFormats.mimeTypesById.indexOf(formatId) < 0) {
                FileFormats.mimeTypesById.add(formatId, mime);
            }
            if (FileFormats.idsByMimeType.indexOf(mime) < 0) {
                FileFormats.idsByMimeType.put(mime, formatId);
            }
        }
        if (extension != null) {
            if (FileFormats.extensionsById.indexOf(formatId) < 0) {
                FileFormats.extensionsById.add(formatId, extension);
            }
            if (FileFormats.idsByExtension.indexOf(extension) < 0) {
                FileFormats.idsByExtension.put(extension, formatId);
            }
        }
    }

}
