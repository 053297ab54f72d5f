package app.chart;

/**
 * Works out the load format code of an input from what names or holds it. The codes are the ones
 * SpreadsheetLoader.load switches on: 1 comma delimited, 5 binary compound workbook, 6 Open XML
 * package (the package's content type settles 6 to 10), 11 tab delimited, 12 HTML, 14 OpenDocument
 * package, 15 XML spreadsheet, 16 binary Open XML package, 17 MIME HTML, 56 Numbers package, 59 flat
 * OpenDocument XML.
 */
public final class MediaTypeChecker {
    private MediaTypeChecker() {
    }

    /**
     * Settles config.kind from a manifest entry's media type. Returns whether the type was
     * recognised; an unrecognised type leaves config as it was.
     */
    public static boolean detectMediaType(KeySettings config, String mediaType) {
        if (mediaType == null) {
            return false;
        }
        switch (mediaType.trim().toLowerCase()) {
            case "application/vnd.oasis.opendocument.spreadsheet":
            case "application/vnd.oasis.opendocument.spreadsheet-template":
                config.kind = 14;
                return true;
            default:
                return false;
        }
    }

    /**
     * Settles config.kind from what the package declares itself: an OpenDocument package's
     * mimetype entry, else an Open XML package's content types, where the workbook part's type
     * settles 6 to 10 or 16. Returns whether a kind was found.
     */
    public static boolean detect(ZipReader zip, KeySettings config) throws Exception {
        EntryInfo mimetype = zip.getEntry("mimetype");
        if (mimetype != null) {
            app.io2.ByteStream stream = zip.open(mimetype);
            if (stream != null) {
                java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                int n;
                try {
                    while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
                        text.write(buffer, 0, n);
                    }
                } finally {
                    stream.close();
                }
                if (detectMediaType(config, new String(text.toByteArray(), java.nio.charset.StandardCharsets.US_ASCII))) {
                    return true;
                }
            }
        }
        xml.namespace.writer.XmlReader reader = f.g.a.mc.draw.ByteUtil.openPart(zip, "[Content_Types].xml", true);
        if (reader == null) {
            return false;
        }
        if (reader.isEmptyElement()) {
            return false;
        }
        reader.read();
        while (f.g.a.mc.draw.ByteUtil.nextElement(reader)) {
            if ("Override".equals(reader.getLocalName())) {
                String contentType = null;
                if (reader.hasAttributes()) {
                    while (reader.nextAttribute()) {
                        if ("ContentType".equals(reader.getLocalName())) {
                            contentType = reader.getValue();
                        }
                    }
                    reader.moveToElement();
                }
                int kind = workbookKind(contentType);
                if (kind != 0) {
                    config.kind = kind;
                    return true;
                }
            }
            reader.skip();
        }
        return false;
    }

    /** The load format code of an Open XML workbook part's content type, 0 for any other part. */
    private static int workbookKind(String contentType) {
        if (contentType == null) {
            return 0;
        }
        switch (contentType.trim()) {
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml":
                return 6;
            case "application/vnd.ms-excel.sheet.macroEnabled.main+xml":
                return 7;
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml":
                return 8;
            case "application/vnd.ms-excel.template.macroEnabled.main+xml":
                return 9;
            case "application/vnd.ms-excel.addin.macroEnabled.main+xml":
                return 10;
            case "application/vnd.ms-excel.sheet.binary.macroEnabled.main":
                return 16;
            default:
                return 0;
        }
    }

    /**
     * For a package with content.xml but no recognised declaration: its manifest settles config
     * (kind and encryption), an OpenDocument spreadsheet (14) when the manifest names no type.
     */
    public static void applyContent(KeySettings config, ZipReader zip) throws Exception {
        ManifestParser manifest = new ManifestParser();
        config.kind = manifest.config.kind;
        manifest.config = config;
        manifest.parse(zip);
    }

    /** The load format code of a file extension (with or without its dot, any case), else defaultCode. */
    public static int lookupFormat(String extension, int defaultCode) {
        if (extension == null) {
            return defaultCode;
        }
        switch (extension.substring(extension.lastIndexOf('.') + 1).toLowerCase()) {
            case "csv":
                return 1;
            case "xls":
            case "xlt":
                return 5;
            case "xlsx":
            case "xlsm":
            case "xltx":
            case "xltm":
            case "xlam":
                return 6;
            case "txt":
            case "tab":
            case "tsv":
                return 11;
            case "htm":
            case "html":
                return 12;
            case "ods":
            case "ots":
                return 14;
            case "xml":
                return 15;
            case "xlsb":
                return 16;
            case "mht":
            case "mhtml":
                return 17;
            case "numbers":
                return 56;
            case "fods":
                return 59;
            default:
                return defaultCode;
        }
    }
    /** Whether the OLE storage holds its object as a packaged native stream ("\u0001Ole10Native"). */
    public static boolean isOle10Native(ConfigTree storage) {
        return storage != null && storage.indexOf("\u0001Ole10Native") >= 0;
    }

    /**
     * Settles the format code of an input from the first thing given: an OLE storage's streams, a
     * package's declaration, else the file extension. The result is config (a new one when null);
     * its kind is 255 when nothing is recognised. A storage holding a workbook stream is 5; one
     * holding a mail message (a MAPIMessage section or message property streams) is 33.
     */
    public static KeySettings detect(ZipReader zip, KeySettings config, ConfigTree storage, String extension) throws Exception {
        if (config == null) {
            config = new KeySettings();
        }
        config.kind = 255;
        if (storage != null) {
            if (storage.indexOf("Workbook") >= 0 || storage.indexOf("WORKBOOK") >= 0 || storage.indexOf("Book") >= 0) {
                config.kind = 5;
            } else if (storage.getEntry("MAPIMessage") instanceof ConfigTree || storage.indexOf("__properties_version1.0") >= 0) {
                config.kind = 33;
            }
            return config;
        }
        if (zip != null) {
            if (!detect(zip, config)) {
                config.kind = 255;
            }
            return config;
        }
        config.kind = lookupFormat(extension, 255);
        return config;
    }

    /** The format of the data of an OLE "Package" stream: a zip package's declaration, else 255. */
    public static KeySettings detectPackage(app.codec2.ByteBuffer2 data) throws Exception {
        KeySettings config = new KeySettings();
        config.kind = 255;
        if (data == null) {
            return config;
        }
        byte[] bytes = data.toByteArray();
        // Zip local file header "PK\3\4"
        if (bytes.length < 4 || bytes[0] != 'P' || bytes[1] != 'K' || bytes[2] != 3 || bytes[3] != 4) {
            return config;
        }
        return detect(new ZipReader(new app.io2.MemoryStream(bytes)), config, null, null);
    }

    /** Whether the code is one of a zip package (Open XML 6 to 10 and 16, OpenDocument 14). */
    public static boolean isPackageType(int code) {
        switch (code) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 14:
            case 16:
                return true;
            default:
                return false;
        }
    }
}
