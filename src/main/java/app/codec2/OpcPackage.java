/*
 * Reads a zip package into parts keyed by part name, then loads relationships. Entries over 50 MiB
 * whose names end in "xml" go to temporary streams when a factory is given. With skipBinary,
 * entries whose extension maps to listed format ids are registered but not extracted. Content
 * types come from [Content_Types].xml, where an Override for the exact part name wins over a
 * Default for its extension. parseContent writes every part back out as a zip entry.
 */
package app.codec2;

import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public final class OpcPackage extends OpcPackageRelationships {
    /**
     * The switches rely on this order: 0 Default, 1 Override, 2 Extension, 3 ContentType, 4
     * PartName.
     */
    public static final NameTable contentTypeTags = new NameTable("Default", "Override", "Extension", "ContentType", "PartName");
    public ErrorLogger logger;
    public boolean skipBinary;
    public TempFileSet largeXmlFactory;

    public OpcPackage() {
    }

    public OpcPackage(Comparator<String> comparer) {
        super(comparer);
    }

    public OpcPackage(ByteStream2 vFile, boolean skipBinary, ErrorLogger logger, TempFileSet largeXmlFactory) throws Exception {
        this.logger = logger;
        this.skipBinary = skipBinary;
        this.largeXmlFactory = largeXmlFactory;

        ZipDetectingDecoder stream = new ZipDetectingDecoder(vFile);
        try {
            // The loop runs while isDone reports true. getName and getCount describe the current
            // entry.
            while (stream.isDone()) {
                ByteStream2 vStream;
                // The limit is 52,428,800 bytes, and the L suffix keeps the product a long. The
                // suffix test is case-sensitive, so only a lowercase "xml" ending qualifies.
                if (this.largeXmlFactory != null && stream.getName().endsWith("xml") && stream.getCount() > 50L * 1024 * 1024) {
                    vStream = this.largeXmlFactory.openTempStream();
                } else {
                    vStream = new ByteBuffer2(stream.getCount());
                }

                // Backslashes become slashes and a slash is prepended, so "word\doc.xml" becomes
                // "/word/doc.xml". The part is stored before the skip check, so skipped parts
                // still exist with an empty stream.
                PackagePart opcFile = new PackagePart("/" + stream.getName().replace("\\", "/"), "", vStream);
                parts.items.put(opcFile.partName, opcFile);

                if (this.skipBinary) {
                    // parts of these formats are registered but their content is not extracted
                    int format = FileFormats.getFormatIdByExtension(opcFile.getExtension());
                    boolean load = true;
                    if (format == 7) load = false;
                    if (format == 2) load = false;
                    if (format == 9) load = false;
                    if (format == 5) load = false;
                    if (format == 41) load = false;
                    if (format == 4) load = false;
                    if (format == 6) load = false;
                    if (format == 35) load = false;
                    if (format == 8) load = false;
                    if (format == 3) load = false;
                    if (format == 43) load = false;
                    if (!load) continue;
                }

                // A ZipException on one entry is logged with the part name and reading moves on to
                // the next entry. Other exceptions propagate, and the finally block still closes
                // the decoder.
                try {
                    stream.writeTo(opcFile.source);
                    // The stream is rewound so later readers start at the beginning.
                    opcFile.source.setPosition(0);
                } catch (ZipException e) {
                    if (this.logger != null) {
                        this.logger.log(0, 0, "Unable to extract {0} part.", opcFile.partName);
                    } else e.getMessage();
                }
            }
        } finally {
            stream.close();
        }

        StringKeyMap<String> tokens = new StringKeyMap<String>(false);

        PackagePart part = getPart("/[Content_Types].xml");
        AttributeReader file = new AttributeReader(part.source);
        // Walks the child elements of Types. Elements other than Default and Override are skipped
        // whole.
        while (file.moveToElement("Types", 0)) {
            int tag;
            switch (tag = contentTypeTags.indexOf(file.getLocalName())) {
                case 0:
                    String contentType1 = null;
                    String extensionName = null;
                    while (file.nextAttribute()) {
                        switch (tag = contentTypeTags.indexOf(file.getLocalName())) {
                            case 2:
                                extensionName = file.getValue();
                                break;
                            case 3:
                                contentType1 = file.getValue();
                                break;
                        }
                    }
                    // A Default is recorded only when both Extension and ContentType have text,
                    // and it is keyed by extension.
                    if (StringUtil.hasText(contentType1) && StringUtil.hasText(extensionName)) {
                        tokens.put(extensionName, contentType1);
                    }
                    break;
                case 1:
                    String name = null;
                    String contentType2 = null;
                    while (file.nextAttribute()) {
                        switch (tag = contentTypeTags.indexOf(file.getLocalName())) {
                            case 3:
                                contentType2 = file.getValue();
                                break;
                            case 4:
                                name = file.getValue();
                                break;
                        }
                    }
                    // An Override is keyed by part name. It shares the map with Defaults, but a
                    // part name begins with a slash, so the two kinds of key differ.
                    if (StringUtil.hasText(contentType2) && StringUtil.hasText(name)) {
                        tokens.put(name, contentType2);
                    }
                    break;
                default:
                    file.skip();
                    break;
            }
        }
        // The part name is looked up first, falling back to the extension. A part matching neither
        // gets a null content type.
        for (PackagePart opcFile : this.parts) {
            String name = tokens.getOrDefault(opcFile.partName, null);
            if (!StringUtil.hasText(name)) name = tokens.getOrDefault(opcFile.getExtension(), null);
            opcFile.contentType = name;
        }

        // Relationships load last, once all parts and their content types are in place.
        loadRelationships();
    }

    @Override
    public final void parseContent(ByteStream2 output) throws Exception {
        // Level 5 is a middle setting on Deflater's 0 to 9 scale.
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new DelegatingOutputStream(output));

        zip.setLevel(5);

        for (PackagePart file : this.parts) {
            // Each source is rewound because reading or extraction may have moved its position.
            file.source.setPosition(0L);
            // The leading slash added on reading is removed, since zip entry names carry none.
            String name = StringUtils2.stripLeadingChar(file.partName, '/');
            ByteStream2 stream = file.source;
            ZipEntry entry = new ZipEntry(name);
            // Every entry is stamped with the current time rather than the time it was read with.
            entry.setTime(DateTimes.now().toDate().getTime());
            zip.putNextEntry(entry);
            ChartXmlWriter.copyToStream(stream, zip);
            zip.closeEntry();
        }

        // finish writes the zip's central directory without closing the caller's output stream.
        zip.finish();
        zip.flush();
    }
}
