/*
 * Reads an OpenDocument presentation, either a zipped package or a single flat XML document, into
 * a Presentation object. isOpenDocumentPresentation checks a package's mimetype entry.
 * loadPresentation then reads the manifest into parts, the metadata into document properties,
 * images and embedded objects into the shared ImageLoader, the settings, the master and layout
 * slides through applyStyles, and last the slide content. Any part flagged hidden goes first
 * through decryptPart, which finds its manifest entry with findPart, derives an AES key from the
 * load password through keyDeriver, checks the checksum with verifyChecksum and inflates the
 * result back into the part, so the manifest and keyDeriver must exist before the first encrypted
 * part is read.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

import app.collections2.ICollection;
import app.collections2.IndexedItemList;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import blob.cache.BlobUtils;
import app.crypto.md5.CryptoStream;
import app.crypto.md5.CryptoTransform;
import app.crypto.md5.AesAlgorithm;
import app.crypto.md5.SymmetricAlgorithm;
import datasource.ByteArrayDataSource;
import app.media.chunks.ArrayHelper;
import app.drawing3.FloatSize;
import globalization.CultureInfo;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import odf.elements.BodyParser;
import odf.elements.DocumentContentElement;
import odf.elements.DocumentElement;
import odf.elements.DocumentMetaParser;
import odf.elements.DocumentSettings;
import odf.elements.DocumentStatistics;
import odf.elements.DocumentStylesElement;
import odf.elements.EncryptionData2;
import odf.elements.HyperlinkElement3;
import odf.elements.HyperlinkElement4;
import odf.elements.KeyDerivationElement;
import odf.elements.ManifestFileEntry;
import odf.elements.MasterPage;
import odf.elements.MetaItem;
import odf.elements.OdfPageElement;
import odf.elements.PageLayout3;
import odf.elements.StyleEntry;
import odf.elements.XlinkElement;
import odf.elements.XmlElementBase;
import app.contenttype.PackageContent;
import app.contenttype.PackagePart;
import app.registry.ObjectConverter;
import app.engine.core.internal.document.Task;
import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.chart2.core.zip.InflateStream;
import app.zip.EntryStream;
import app.zip.PackageSerializer;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.PlatformPaths;
import app.text.StringUtils;
import app.text.SystemArray;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlNodeList;
import com.aspose.slides.OdpReadException;
import com.aspose.slides.PptUnsupportedFormatException;
import com.aspose.slides.PptxReadException;
import com.aspose.slides.PptxUnsupportedFormatException;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;
import java.util.Arrays;

/**
 * Holds per-load state: loadPresentation fills all three fields, and decryptPart and findPart read
 * them, so one instance serves one load and its helpers must not be called before loadPresentation
 * has set the fields.
 */
public class Cursor
{
    /**
     * Loader shared by every part reader created during a load; it is rebuilt on each
     * loadPresentation call and collects images, pending embedded objects, the style registry and
     * reported errors.
     */
    public ImageLoader context;
    /**
     * Manifest entries in document order, filled only when the package has a manifest part;
     * findPart searches it and decryptPart reads encryption data and expected sizes from its
     * entries.
     */
    public IndexedItemList<ManifestFileEntry> parts;
    /**
     * Set only when the load options carry a password; decryptPart throws if it is still null when
     * a hidden part is met, and verifyChecksum uses it to hash decrypted bytes.
     */
    public PasswordBasedEncryption keyDeriver;

    /**
     * Returns true for a presentation or presentation-template mimetype and false when the package
     * has no mimetype entry; any other mimetype, or data the package reader rejects, ends in
     * PptUnsupportedFormatException rather than false.
     */
    public static boolean isOpenDocumentPresentation(ByteStream stream)
    {
        byte[] content;
        boolean found = true;
        int[] format = {0};

        // Package parsing needs random access, so a stream that cannot seek is first copied into a
        // buffered stream of BlobUtils.BUFFER_SIZE, and the rest of the method works on that copy.
        if (!stream.isSeekable())
        {
            stream = BlobUtils.readBuffer(stream, BlobUtils.BUFFER_SIZE);
        }
        // Rewinds to the start so the package is read from its first byte even if the caller had
        // already read part of the stream.
        stream.seek(0L, 0);
        try
        {
            PackageSerializer pkg = PackageSerializer.open(stream);
            // A missing mimetype entry is not an error here: the method just reports false,
            // leaving other format checks to the caller.
            if (pkg.getEntry("mimetype") != null)
            {
                EntryStream mediaType = pkg.getEntry("mimetype").openStream();
                try
                {
                    // Reads the whole entry in one read call sized from its length; the length is
                    // cast to int, so the entry is assumed to fit in an int-sized array.
                    content = new byte[(int)mediaType.length()];
                    mediaType.read(content, 0, (int)mediaType.length());
                    // The mimetype bytes are decoded with code page 1252 and compared exactly, so
                    // trailing whitespace or a byte-order mark makes the match fail and the format
                    // is rejected.
                    String mediaTypeString = CodePageEncoding.getByCodePage(1252).decodeToString(content);
                    if ("application/vnd.oasis.opendocument.presentation".equals(mediaTypeString))
                    {
                        format[0] = 5;
                    }
                    else if ("application/vnd.oasis.opendocument.presentation-template".equals(mediaTypeString))
                    {
                        format[0] = 10;
                    }
                    else
                    {
                        // Thrown inside the try but not caught by the InvalidDataException handler
                        // below, so this message reaches the caller unchanged.
                        throw new PptUnsupportedFormatException("Not a Open Office presentation");
                    }
                }
                finally
                {
                    mediaType.close();
                }
            }
            else
            {
                // The format code is recorded only locally; the caller learns of the missing entry
                // only through the false result.
                format[0] = 255;
                found = false;
            }
        }
        catch (InvalidDataException eody)
        {
            // Malformed package data from the zip reader is turned into the same
            // unsupported-format exception the caller sees for a wrong mimetype, keeping the
            // original as the cause.
            throw new PptUnsupportedFormatException("Unknown file format.", eody);
        }
        return found;
    }

    /**
     * Finds the manifest entry whose fullPath equals the given path after all leading slashes are
     * stripped, so "/Pictures/a.png" matches an entry stored as "Pictures/a.png"; the scan stops
     * at the first match.
     */
    public final ManifestFileEntry findPart(String path)
    {
        ManifestFileEntry entry = null;
        // Part names carry a leading slash while manifest paths do not; trimming every leading
        // slash lets both forms compare equal.
        path = StringUtils.trimStart(path, new char[] { '/' });
        for (int i = 0; i < parts.size(); i++)
        {
            entry = parts.getAt(i);
            if (StringUtils.equalsNullSafe(entry.fullPath, path))
            {
                break;
            }
        }
        return entry;
    }

    /**
     * Reads a whole presentation from the stream into the given Presentation. When packageFormat
     * is true the stream is a single flat XML document that is split into in-memory parts;
     * otherwise it is opened as a zipped package. Parts are then read in a fixed order: manifest,
     * meta, images, objects, settings, styles and content, because later steps depend on earlier
     * ones.
     */
    public final void loadPresentation(Presentation presentation, ByteStream stream, NoOpSink sink, boolean packageFormat)
    {
        PackageContent content;
        // The flat form is rebuilt into the same four parts a zipped package would have, meta.xml,
        // settings.xml, styles.xml and content.xml, so the rest of the method reads both forms the
        // same way.
        if (packageFormat)
        {
            content = new PackageContent();
            try
            {
                XmlDocument document = new XmlDocument(null, null);
                document.load(stream);
                // Only a root mimetype of exactly the presentation type is accepted here; a
                // template mimetype or a missing attribute is rejected as an unknown format.
                XmlNode mimeType = (XmlNode)document.selectNodes("office:document").item(0).attributes().getNode("office:mimetype");
                if (mimeType == null || !StringUtils.equalsNullSafe("application/vnd.oasis.opendocument.presentation", mimeType.getText()))
                {
                    throw new PptxUnsupportedFormatException("Unknown file format.");
                }
                XmlDocument odfDocument = new XmlDocument(null, null);
                // Each top-level section found in the flat document is wrapped in a new root
                // element named as in a package part and stored as UTF-8 text; sections that are
                // absent simply produce no part.
                XmlNodeList nodes = document.selectNodes("office:meta");
                if (nodes.count() > 0)
                {
                    XmlElement documentMeta = odfDocument.createElement("document-meta");
                    documentMeta.setContent(nodes.item(0).toXmlString());
                    content.createPart(StringUtils.format("/{0}", "meta.xml"), "text/xml", CodePageEncoding.getUtf8().encodeString(documentMeta.toXmlString()));
                }
                nodes = document.selectNodes("office:settings");
                if (nodes.count() > 0)
                {
                    XmlElement settings = odfDocument.createElement("document-settings");
                    settings.setContent(nodes.item(0).toXmlString());
                    content.createPart(StringUtils.format("/{0}", "settings.xml"), "text/xml", CodePageEncoding.getUtf8().encodeString(settings.toXmlString()));
                }
                // The styles part is built only when office:styles exists; automatic-styles and
                // master-styles are appended to it, joined by PlatformPaths.platformName, so a
                // document without office:styles gets no styles part even if it has master styles.
                nodes = document.selectNodes("office:styles");
                XmlNode automaticStyles = null;
                if (nodes.count() > 0)
                {
                    String contentStr = nodes.item(0).toXmlString();
                    TextBuilder tempstr = new TextBuilder(contentStr);
                    nodes = document.selectNodes("office:automatic-styles");
                    if (nodes.count() > 0)
                    {
                        // The automatic styles are remembered so they can be put into the content
                        // part as well, since slide content refers to the same automatic styles
                        // the masters use.
                        automaticStyles = nodes.item(0);
                        tempstr.appendString(PlatformPaths.platformName);
                        tempstr.appendString(nodes.item(0).toXmlString());
                    }
                    nodes = document.selectNodes("office:master-styles");
                    if (nodes.count() > 0)
                    {
                        tempstr.appendString(PlatformPaths.platformName);
                        tempstr.appendString(nodes.item(0).toXmlString());
                    }
                    XmlElement styles = odfDocument.createElement("document-styles");
                    styles.setContent(tempstr.toString());
                    content.createPart(StringUtils.format("/{0}", "styles.xml"), "text/xml", CodePageEncoding.getUtf8().encodeString(styles.toXmlString()));
                }
                nodes = document.selectNodes("office:body");
                if (nodes.count() > 0)
                {
                    XmlElement documentContent = odfDocument.createElement("document-content");
                    TextBuilder sb = new TextBuilder(null);
                    // Automatic styles are placed before the body inside document-content,
                    // matching the order in a packaged content.xml.
                    if (automaticStyles != null)
                    {
                        sb.appendString(automaticStyles.toXmlString());
                        sb.appendString(PlatformPaths.platformName);
                    }
                    sb.appendString(nodes.item(0).toXmlString());
                    documentContent.setContent(sb.toString());
                    content.createPart(StringUtils.format("/{0}", "content.xml"), "text/xml", CodePageEncoding.getUtf8().encodeString(documentContent.toXmlString()));
                }
            }
            catch (RuntimeException e)
            {
                // Unsupported-format errors keep their type so callers can tell a wrong document
                // from a broken one; any other runtime failure while parsing the flat XML becomes
                // a PptxReadException with the same message.
                if (ObjectConverter.isInstanceOfType(e, PptxUnsupportedFormatException.class))
                {
                    throw e;
                }
                throw new PptxReadException(e.getMessage(), e);
            }
        }
        else
        {
            // Opens the zipped package; the task given to it throws a NullPointerException from
            // run when no sink was supplied.
            content = new PackageContent(stream, new Task() {

                @Override
                public void run()
                {
                    if (sink == null) throw null;
                }

                @Override
                public String getText()
                {
                    return System.identityHashCode(sink) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
                }
            });
        }
        // A new loader is made for every load, so images and settings from an earlier call on this
        // instance are not carried over.
        context = new ImageLoader(presentation, sink);
        presentation.viewDepth = 2;
        // The presentation must already have a model, because layout slides created in applyStyles
        // allocate ids from it.
        if (presentation.model == null) throw null;
        // The key deriver is prepared before any part is read so that decryptPart can decrypt the
        // first hidden part it meets; without a password it stays as it was and decryptPart fails
        // on encrypted content.
        if (presentation.loadOptions.password != null)
        {
            keyDeriver = new PasswordBasedEncryption(presentation.loadOptions.password);
        }
        // The manifest is read first because findPart, and through it decryptPart, depends on
        // parts; every element named file-entry becomes one entry, in document order.
        if (content.corePart != null)
        {
            parts = new ResizableArray<ManifestFileEntry>();
            ManifestWriter manifestReader = new ManifestWriter(content.corePart, context, (ResizableArray<ManifestFileEntry>)parts);
            manifestReader.start();
            while (manifestReader.parsedTree.moveNext())
            {
                if (manifestReader.parsedTree.nodeType() == 1 && "file-entry".equals(manifestReader.parsedTree.name()))
                {
                    ManifestFileEntry appendTo = new ManifestFileEntry(manifestReader.parsedTree);
                    manifestReader.manifestEntries.appendItem(appendTo);
                }
            }
            manifestReader.finish();
        }
        // This part holds the document-meta element; if it is encrypted it is decrypted in place
        // before the reader is created over it.
        if (content.extendedPart != null)
        {
            if (content.extendedPart.hidden)
            {
                ManifestFileEntry perator = findPart(content.extendedPart.name);
                decryptPart(content.extendedPart, perator);
            }
            MetaFileReader settingsReader = new MetaFileReader(content.extendedPart, context);
            DocumentProperties documentSettings = presentation.documentProperties;
            settingsReader.start();
            while (settingsReader.parsedTree.moveNext())
            {
                if (settingsReader.parsedTree.nodeType() == 1 && "document-meta".equals(settingsReader.parsedTree.name()))
                {
                    DocumentMetaParser documentMeta = new DocumentMetaParser(settingsReader.parsedTree);
                    // Each meta property is routed by the position of its name in
                    // MetaFileReader.keyIndex; a name not in that list yields -1 and falls to the
                    // default branch, which aborts the load with an exception.
                    for (StyleEntry state : documentMeta.meta.properties.toArray(new StyleEntry[0]))
                    {
                        // Cases 0 to 6 set plain string properties; 7, 11 to 14 and 17 read their
                        // value without changing the document properties.
                        switch (MetaFileReader.keyIndex.indexOf(state.name))
                        {
                            case 0:
                            {
                                documentSettings.setGenerator((String)state.value);
                                break;
                            }
                            case 1:
                            {
                                String metaKey = (String)state.value;
                                documentSettings.setApplication(metaKey);
                                break;
                            }
                            case 2:
                            {
                                String metaKey = (String)state.value;
                                documentSettings.setTitle(metaKey);
                                break;
                            }
                            case 3:
                            {
                                String statistics = (String)state.value;
                                documentSettings.setTemplate(statistics);
                                break;
                            }
                            case 4:
                            {
                                String setupPageName = (String)state.value;
                                documentSettings.setAppVersion(setupPageName);
                                break;
                            }
                            case 5:
                            {
                                String formule = (String)state.value;
                                documentSettings.setManager(formule);
                                break;
                            }
                            case 6:
                            {
                                String company = (String)state.value;
                                documentSettings.setCompany(company);
                                break;
                            }
                            case 7:
                            case 14:
                            {
                                String node = (String)state.value;
                                break;
                            }
                            case 8:
                            {
                                // Cases 8 and 10 already hold parsed date values and are copied
                                // into schemes[0] and schemes[2]; a null value is rejected by
                                // ensureNotNull before the cast.
                                Object pageLayout = state.value;
                                ObjectConverter.ensureNotNull(pageLayout);
                                ((DateTimeValue)pageLayout).toDateTime().copyTo(documentSettings.schemes[0]);
                                break;
                            }
                            case 9:
                            {
                                String statistics2 = (String)state.value;
                                // This date arrives as text, so it is parsed with the invariant
                                // culture and style 16 before being copied into schemes[1]; text
                                // that does not parse ends the load with the parser's exception.
                                DateTimeValue.parse(statistics2, CultureInfo.getInvariant(), 16).toDateTime().copyTo(documentSettings.schemes[1]);
                                break;
                            }
                            case 10:
                            {
                                Object word = state.value;
                                ObjectConverter.ensureNotNull(word);
                                ((DateTimeValue)word).toDateTime().copyTo(documentSettings.schemes[2]);
                                break;
                            }
                            case 11:
                            {
                                XlinkElement slide = (XlinkElement)state.value;
                                break;
                            }
                            case 12:
                            {
                                HyperlinkElement3 owner = (HyperlinkElement3)state.value;
                                break;
                            }
                            case 13:
                            {
                                HyperlinkElement4 numberRegister = (HyperlinkElement4)state.value;
                                break;
                            }
                            case 15:
                            {
                                // The value is boxed as a Long and narrowed to int, so any value
                                // outside int range would wrap.
                                documentSettings.formatVersion = ((Long)state.value).intValue();
                                break;
                            }
                            case 16:
                            {
                                Object generatorValue = state.value;
                                ObjectConverter.ensureNotNull(generatorValue);
                                // Only the tick count of the duration is kept; the converted
                                // DurationValue object itself is not stored.
                                DurationValue generator = ((DurationValue)generatorValue).toTimeSpan();
                                documentSettings.metadata.ticks = generator.ticks;
                                break;
                            }
                            case 17:
                            {
                                DocumentStatistics metaData = (DocumentStatistics)state.value;
                                break;
                            }
                            case 18:
                            {
                                MetaItem shapePropertyDisplayState = (MetaItem)state.value;
                                // Custom properties without a name are skipped entirely; the value
                                // is converted by its declared type, and a null result is not
                                // stored.
                                if (!StringUtils.isNullOrEmpty(shapePropertyDisplayState.name))
                                {
                                    Object metaValue;
                                    try
                                    {
                                        switch (shapePropertyDisplayState.valueType)
                                        {
                                            case 1:
                                            {
                                                int[] varibleNames = new int[] {0};
                                                // Type 1 tries an invariant integer first and falls
                                                // back to a float, so "42" is stored as the int 42
                                                // while "4.5" fails the integer parse and is stored
                                                // as the float 4.5.
                                                boolean offset = ValueConverter.tryParseIntInvariant(shapePropertyDisplayState.content, varibleNames);
                                                int bpmn = varibleNames[0];
                                                if (offset)
                                                {
                                                    metaValue = bpmn;
                                                }
                                                else
                                                {
                                                    metaValue = ValueConverter.parseFloatWithCulture(shapePropertyDisplayState.content, CultureInfo.DEFAULT);
                                                }
                                                break;
                                            }
                                            case 2:
                                                metaValue = DateTimeValue.parse(shapePropertyDisplayState.content, CultureInfo.getInvariant(), 16).toDateTime();
                                                break;
                                            case 3:
                                                metaValue = CssValues.parseDuration(shapePropertyDisplayState.content).toTimeSpan();
                                                break;
                                            case 4:
                                                metaValue = ValueConverter.parseBooleanText(shapePropertyDisplayState.content);
                                                break;
                                            default:
                                                metaValue = shapePropertyDisplayState.content;
                                                break;
                                        }
                                    }
                                    catch (RuntimeException value)
                                    {
                                        ArrayHelper.noOp();
                                        // If any conversion throws a RuntimeException the raw text
                                        // is kept instead, so a badly typed custom property still
                                        // loads as a string rather than failing the document.
                                        metaValue = shapePropertyDisplayState.content;
                                    }
                                    if (metaValue != null)
                                    {
                                        documentSettings.setCustomProperty(shapePropertyDisplayState.name, metaValue);
                                    }
                                }
                                break;
                            }
                            default:
                            {
                                String s = StringUtils.concatStrings("Unknown element \"", state.name, "\"");
                                throw new com.aspose.slides.exceptions.Exception(s);
                            }
                        }
                    }
                }
            }
            settingsReader.finish();
        }
        ImageLoader bookmarkLoader = context;
        ManifestFileEntry inner;
        // Every part under /Pictures is decrypted if hidden and handed to the image loader; an
        // ArgumentException from one image is reported with code 99 and the loop goes on to the
        // next.
        for (PackagePart pictureEntry : content.findPartsByName("/Pictures"))
        {
            if (bookmarkLoader.options == null) throw null;
            if (pictureEntry.hidden)
            {
                inner = findPart(pictureEntry.name);
                decryptPart(pictureEntry, inner);
            }

            try
            {
                bookmarkLoader.loadImage(pictureEntry);
            }
            catch (ArgumentException ee)
            {
                bookmarkLoader.reportError(StringUtils.format("Unexpected content: {0}", pictureEntry.name), 99);
            }
        }

        // Parts under /media are read only when /Pictures produced no cached images, so a package
        // holding images in both folders loads them only from /Pictures.
        if (bookmarkLoader.imageCache.count == 0)
        {
            for (PackagePart pictureEntry : content.findPartsByName("/media"))
            {
                if (bookmarkLoader.options == null) throw null;
                if (pictureEntry.hidden)
                {
                    inner = findPart(pictureEntry.name);
                    decryptPart(pictureEntry, inner);
                }

                try
                {
                    bookmarkLoader.loadImage(pictureEntry);
                }
                catch (ArgumentException ee)
                {
                    bookmarkLoader.reportError(StringUtils.format("Unexpected content: {0}", pictureEntry.name), 99);
                }
            }
        }

        // Replacement images for embedded objects are loaded regardless of the two image folders
        // above, using the same decrypt-then-load steps and the same error reporting.
        for (PackagePart pictureEntry : content.findPartsByName("/ObjectReplacements"))
        {
            if (pictureEntry.hidden)
            {
                inner = findPart(pictureEntry.name);
                decryptPart(pictureEntry, inner);
            }

            try
            {
                bookmarkLoader.loadImage(pictureEntry);
            }
            catch (ArgumentException ee)
            {
                bookmarkLoader.reportError(StringUtils.format("Unexpected content: {0}", pictureEntry.name), 99);
            }
        }

        ImageLoader embeddedObjLoader = context;
        // Embedded object parts are only decrypted and queued on the loader's pending list here;
        // they are not parsed during this method.
        for (PackagePart objectEntry : content.findPartsByName("/Object "))
        {
            if (embeddedObjLoader.options == null) throw null;
            if (objectEntry.hidden)
            {
                inner = findPart(objectEntry.name);
                decryptPart(objectEntry, inner);
            }

            embeddedObjLoader.pending.appendItem(objectEntry);
        }

        // This part holds document-settings; each such element found replaces
        // presentation.layoutState.settings, so the last one read wins.
        if (content.drawingPart != null)
        {
            if (content.drawingPart.hidden)
            {
                ManifestFileEntry settingsEntry = findPart(content.drawingPart.name);
                decryptPart(content.drawingPart, settingsEntry);
            }
            ImageLoader settings = context;
            ParagraphBase contentReader = new ParagraphBase(content.drawingPart, settings);
            contentReader.start();
            while (contentReader.parsedTree.moveNext())
            {
                if (contentReader.parsedTree.nodeType() == 1 && "document-settings".equals(contentReader.parsedTree.name()))
                {
                    DocumentSettings documentSettings = new DocumentSettings(contentReader.parsedTree);
                    presentation.layoutState.settings = documentSettings;
                }
            }
            contentReader.finish();
        }

        // Master and layout slides must exist before the content is read, because each content
        // page looks up its layout slide by master page name.
        applyStyles(content, presentation);
        // This part holds document-content; only a body whose first entry is named presentation is
        // read, other bodies are skipped.
        if (content.imagePart != null)
        {
            if (content.imagePart.hidden)
            {
                ManifestFileEntry headingLogger = findPart(content.imagePart.name);
                decryptPart(content.imagePart, headingLogger);
            }
            ImageLoader headingLoader = context;
            SpecialFormatBase mumbleReader = new SpecialFormatBase(content.imagePart, headingLoader);
            mumbleReader.start();
            while (mumbleReader.parsedTree.moveNext())
            {
                if (mumbleReader.parsedTree.nodeType() == 1 && "document-content".equals(mumbleReader.parsedTree.name()))
                {
                    DocumentContentElement documentContent = new DocumentContentElement(mumbleReader.parsedTree);

                    if (presentation.layoutState == null) throw null;

                    ImageLoader bodyLoader = (ImageLoader) mumbleReader.contentTypeInfo;
                    StyleBinding drawnTextRegistry = new StyleBinding(bodyLoader, documentContent.automaticStyles);
                    BodyParser bodyReader = documentContent.body;
                    StyleEntry bodyEntry = bodyReader.body;
                    if (bodyEntry == null || !"presentation".equals(bodyEntry.name))
                    {
                        continue;
                    }
                    // A presentation body whose value is not a DocumentElement is treated as
                    // corrupt and stops the load.
                    DocumentElement document = ObjectConverter.castOrNull((XmlElementBase)bodyReader.body.value, DocumentElement.class);
                    if (document == null)
                    {
                        throw new InvalidOperationException();
                    }
                    // The presentation is expected to start with one slide; slide 0 is imported
                    // pages minus one times, so a document with 3 pages gets 2 copies and slides 0
                    // to 2, one per page.
                    if (document.getPages().length > 1)
                    {
                        for (int i = 1; i < document.getPages().length; i++)
                        {
                            SlideList slideCollection = presentation.slideCollection;
                            slideCollection.importSlide(slideCollection.getSlide(0));
                        }
                    }
                    // Page i is applied to slide i, which relies on the imports above having
                    // produced exactly as many slides as pages.
                    for (int i = 0; i < document.getPages().length; i++)
                    {
                        if (drawnTextRegistry.log.options == null) throw null;
                        Slide2 slide = (Slide2)presentation.slideCollection.getSlide(i);
                        OdfPageElement page = document.getPages()[i];
                        String masterPageName = page.masterPageName;
                        TextFormat layoutSlide = null;
                        // The first layout slide whose name equals the page's master page
                        // name is used. When none matches, no layout is applied to the slide.
                        ResizableArray.Enumerator<TextFormat> displayRect = (ResizableArray.Enumerator<TextFormat>)presentation.layoutSlides.iterator();
                        while (displayRect.hasNext())
                        {
                            TextFormat conversion = displayRect.next();
                            if (StringUtils.equalsNullSafe(conversion.getName(), masterPageName))
                            {
                                layoutSlide = conversion;
                                break;
                            }
                        }
                        if (layoutSlide != null)
                        {
                            slide.activateLayout(layoutSlide);
                        }
                        // Header and footer settings from the presentation declarations are
                        // applied to every slide, whether or not a layout was found for it.
                        HeaderFooterApplier.applyHeaderFooter(slide, page, document.presentationDecls.toArray(new StyleEntry[0]), drawnTextRegistry);
                    }
                }
            }
            mumbleReader.finish();
        }
    }

    /**
     * Decrypts and inflates one encrypted package part in place, using the encryption data in its
     * manifest entry. Every required field is checked first and the method throws at the first one
     * that is missing or unsupported, so no partial content is written. On success the part holds
     * the plain bytes and is no longer flagged hidden, so later reads of it do not decrypt again.
     */
    public final void decryptPart(PackagePart part, ManifestFileEntry entry)
    {
        // Encrypted content without a password fails with a read error that names the password as
        // the cause.
        if (keyDeriver == null)
        {
            throw new OdpReadException("Some file content was encrypted, a password is required.");
        }
        EncryptionData2 encryptionData = entry.encryptionData;
        // The algorithm, key derivation and start-key sections must all be present in the manifest
        // entry before any of their fields can be checked below.
        if (encryptionData == null || encryptionData.algorithm == null
                || encryptionData.keyDerivation == null || encryptionData.startKeyGeneration == null)
        {
            throw new InvalidDataException(StringUtils.format(
                "Encryption data is not found or not completed for decrypting the package part '{0}'.",
                entry.fullPath));
        }
        // Only AES-256 in CBC mode, identified by its XML encryption URI, is accepted; any other
        // algorithm name fails with NotSupportedException.
        if (!"http://www.w3.org/2001/04/xmlenc#aes256-cbc".equals(encryptionData.algorithm.algorithmName))
        {
            throw new NotSupportedException(StringUtils.format(
                "Encryption algorithm '{0}' is not supported for decrypting the package part '{1}'.",
                encryptionData.algorithm.algorithmName,
                entry.fullPath));
        }
        if (StringUtils.isNullOrEmpty(encryptionData.algorithm.initVector))
        {
            throw new InvalidDataException(StringUtils.format(
                "Initialisation vector is not specified for decrypting the package part '{0}'.",
                entry.fullPath));
        }
        if (StringUtils.isNullOrEmpty(encryptionData.startKeyGeneration.startKeyGenerationName))
        {
            throw new NotSupportedException(StringUtils.format(
                "Start key generation name is not specified for decrypting the package part '{0}'.",
                entry.fullPath));
        }
        // PBKDF2 is the only key derivation accepted; the start-key generation name checked above
        // becomes the hash name passed to keyDeriver.
        if (!"PBKDF2".equals(encryptionData.keyDerivation.keyDerivationName))
        {
            throw new NotSupportedException(StringUtils.format(
                "Key derivation name '{0}' is not supported for decrypting the package part '{1}'.",
                encryptionData.keyDerivation.keyDerivationName,
                entry.fullPath));
        }
        if (StringUtils.isNullOrEmpty(encryptionData.keyDerivation.salt))
        {
            throw new InvalidDataException(StringUtils.format(
                "Salt is not specified for decrypting the package part '{0}'.",
                entry.fullPath));
        }

        EncryptionData2 data = entry.encryptionData;
        // The manifest size is the expected size after inflating; it must fit in an int because
        // the whole part is rebuilt in one byte array.
        if (entry.size < 0 || entry.size > Integer.MAX_VALUE)
        {
            throw new InvalidDataException(StringUtils.format(
                "Data length is not match for the package part {0}.",
                part.name));
        }
        int length = (int)entry.size;
        // The output buffer starts at 4096 bytes, or smaller for a smaller part, and grows on
        // demand, so an inflated size stated in the manifest is not allocated up front.
        byte[] decompressedData = new byte[Math.min(length, 4096)];
        // Salt and initialisation vector are stored as Base64 in the manifest and are decoded here
        // before their lengths are checked.
        byte[] salt = app.text.ValueConverter.fromBase64String(data.keyDerivation.salt);
        byte[] initVector = app.text.ValueConverter.fromBase64String(data.algorithm.initVector);
        // The hash name, key length and iteration count must all be set on keyDeriver before
        // deriveKey runs, since the derived key depends on each of them.
        keyDeriver.setHashName(data.startKeyGeneration.startKeyGenerationName);
        KeyDerivationElement keyDerivation = data.keyDerivation;
        int derivedKeySize = (int)keyDerivation.keySize;
        // A zero or negative key size or iteration count from the manifest is rejected before any
        // key is derived.
        if (derivedKeySize <= 0)
        {
            throw new ArgumentOutOfRangeException("value",
                "The value of derived key size must be a positive number.");
        }
        keyDeriver.keyLength = derivedKeySize;
        int iterationCount = (int)keyDerivation.iterationCount;
        if (iterationCount <= 0)
        {
            throw new ArgumentOutOfRangeException("value",
                "The value of iteration count must be a positive number.");
        }
        keyDeriver.iterationCount = iterationCount;
        byte[] packageContent = part.getContent();
        if (packageContent == null)
        {
            throw new ArgumentNullException("data");
        }
        // Both salt and initialisation vector must decode to exactly 16 bytes, the AES block size;
        // other lengths fail before any decryption is tried.
        if (salt.length != 16)
        {
            throw new InvalidDataException(StringUtils.format(
                "Salt has invalid length ({0} bytes) for decryption algorithm.",
                Integer.valueOf(salt.length)));
        }
        if (initVector.length != 16)
        {
            throw new InvalidDataException(StringUtils.format(
                "Initialisation vector has invalid length ({0} bytes) for decryption algorithm.",
                Integer.valueOf(initVector.length)));
        }
        // The key is derived once per part from the salt in that part's own manifest entry, so
        // parts with different salts get different keys.
        byte[] derivedKey = keyDeriver.deriveKey(salt);
        // Decrypted bytes are collected in memory, still compressed, because the checksum is
        // computed over them before they are inflated.
        MemoryStream decrypted = new MemoryStream(0);

        {
            ByteStream rawInput = new MemoryStream(packageContent);

            try
            {
                SymmetricAlgorithm algo = new AesAlgorithm();
                try
                {
                    algo.setMode(1);
                    algo.setPadding(5);
                    algo.setBlockSize(128);
                    // The key size is given in bits, taken from the derived key, so a 32-byte key
                    // sets 256 bits.
                    algo.setKeySize(derivedKey.length * 8);
                    algo.setKey(derivedKey);
                    algo.setIV(initVector);

                    // AesAlgorithm's encryptor is the decrypting transform (BlockCipherTransform with
                    // encrypting false), as AgileEncryption decrypts and PasswordBasedEncryption encrypts.
                    CryptoTransform decryptor = algo.createEncryptor();
                    try
                    {
                        CryptoStream cryptoIn = new CryptoStream(rawInput, decryptor, 0);
                        try
                        {
                            // Decrypted data is copied in 4096-byte chunks until the crypto stream
                            // reports no more bytes; each finally block releases one resource in
                            // reverse order of creation.
                            byte[] buffer = new byte[4096];
                            int readBytes;
                            while ((readBytes = cryptoIn.read(buffer, 0, buffer.length)) > 0)
                            {
                                decrypted.write(buffer, 0, readBytes);
                            }
                        }
                        finally
                        {
                            cryptoIn.close(true);
                        }
                    }
                    finally
                    {
                        if (decryptor != null)
                        {
                            decryptor.dispose();
                        }
                    }
                }
                finally
                {
                    algo.dispose(true);
                }
            }
            finally
            {
                rawInput.close(true);
            }
        }

        // Rewinds the decrypted data so both the checksum and the inflater start from its first
        // byte.
        decrypted.seek(0L, 0);
        try
        {
            // A wrong password or corrupted data is caught here by the checksum, before inflating,
            // so it surfaces as a checksum mismatch rather than a decompression error.
            verifyChecksum(decrypted, data.checksumType, data.checksum, entry.fullPath);
            {
                InflateStream inflater = new InflateStream(decrypted, 1, 6, true);
                try
                {
                    int readCount = 0;
                    while (readCount < length)
                    {
                        // When the buffer is full it doubles, capped at the expected length: for
                        // 10000 bytes it grows from 4096 to 8192 and then to 10000.
                        if (readCount == decompressedData.length)
                        {
                            decompressedData = Arrays.copyOf(decompressedData,
                                (int)Math.min((long)length, (long)decompressedData.length * 2));
                        }
                        // Reading stops when the inflater returns no data, so a stream shorter
                        // than the manifest size ends the loop early and is caught by the length
                        // check below.
                        int chunk = inflater.read(decompressedData, readCount, decompressedData.length - readCount);
                        if (chunk <= 0)
                        {
                            break;
                        }
                        readCount += chunk;
                    }
                    // The inflated size must match the manifest size exactly; a zero-length part
                    // passes without any read because the loop never runs.
                    if (readCount != length)
                    {
                        throw new InvalidDataException(StringUtils.format(
                            "Data length is not match for the package part {0}.",
                            part.name));
                    }
                }
                finally
                {
                    inflater.close();
                }
            }
        }
        finally
        {
            decrypted.close(true);
        }
        // The plain bytes replace the part's content and the zip entry link is dropped, so later
        // reads use these bytes instead of the encrypted entry; clearing hidden stops callers from
        // decrypting the part a second time.
        part.cachedContent = new ByteArrayDataSource(decompressedData);
        part.zipEntry = null;
        part.hidden = false;
    }

    /**
     * Reads the styles part into master and layout slides and sets the slide size. It returns at
     * once when the package has no styles part, leaving the presentation's existing masters and
     * size unchanged.
     */
    public final void applyStyles(PackageContent content, Presentation presentation)
    {
        if (content.sheetPart == null)
        {
            return;
        }
        // The styles part is decrypted in place first when the package marks it as encrypted.
        if (content.sheetPart.hidden)
        {
            ManifestFileEntry structureReader = findPart(content.sheetPart.name);
            decryptPart(content.sheetPart, structureReader);
        }
        int mainIndex;
        MasterPart structureReader = new MasterPart(content.sheetPart, context);
        structureReader.start();
        while (structureReader.parsedTree.moveNext())
        {
            if (structureReader.parsedTree.nodeType() == 1 && "document-styles".equals(structureReader.parsedTree.name()))
            {
                ImageLoader loader = ((ImageLoader) structureReader.contentTypeInfo);
                if (loader.options == null) throw null;

                DocumentStylesElement documentStyles = new DocumentStylesElement(structureReader.parsedTree);
                // The style registry built from styles, automatic styles and master styles is
                // stored on the loader, where later readers and the content pass look up master
                // pages and page layouts.
                ThemeRegistry styleManager = new ThemeRegistry(documentStyles.styles, documentStyles.automaticStyles, documentStyles.masterStyles);
                ((ImageLoader) structureReader.contentTypeInfo).layout = styleManager;
                StyleBinding nameResolver = new StyleBinding(((ImageLoader) structureReader.contentTypeInfo), documentStyles.automaticStyles);
                // The first master slide's theme shapes are cleared so shapes loaded from the
                // document do not mix with those already present.
                LayoutNode4 cache = presentation.drawingCache.getSlide(0);
                ((ShapeCollection5)cache.getTheme()).clear();

                // 1 when every master page name matches the master pattern
                mainIndex = 1;
                // On an empty master page list the check below finds no mismatch, so mainIndex
                // stays 1 and the grouping branch runs with nothing to group.
                IndexedItemList masterPageList = ((ImageLoader) structureReader.contentTypeInfo).layout.masterPages;
                ObjectIterator iterator = ObjectIterator.of(masterPageList.iterator());
                try
                {
                    while (iterator.hasNext())
                    {
                        MasterPage beginTime = (MasterPage)iterator.next();
                        if (!MasterPart.masterPattern.matches(beginTime.styleName))
                        {
                            mainIndex = 0;
                            break;
                        }
                    }
                }
                finally
                {
                    if (Callback.class.isInstance(iterator))
                    {
                        iterator.dispose();
                    }
                }
                ResizableArray slideGroups;
                // When any master page name does not match the pattern, each master page becomes
                // its own group with an empty layout list, so every master gets no layouts of its
                // own.
                if (mainIndex == 0)
                {
                    MasterPage[] masterPages = (MasterPage[])((ResizableArray)masterPageList).toArray(new MasterPage[0]);
                    MasterPage[] viewTypes = new MasterPage[0];
                    slideGroups = new ResizableArray();
                    for (int i = 0; i < masterPages.length; i++)
                    {
                        slideGroups.add(new KeyValuePair(masterPages[i], SystemArray.asGenericList(viewTypes)));
                    }
                }
                else
                {
                    // Otherwise master pages are grouped by the number captured from their names:
                    // the first page with a given number becomes the group's master and later
                    // pages with the same number become its layouts.
                    slideGroups = new ResizableArray();
                    LookupMap groupNameCache = new LookupMap(masterPageList.size());
                    ObjectIterator groupIterator = ObjectIterator.of(masterPageList.iterator());
                    try
                    {
                        while (groupIterator.hasNext())
                        {
                            MasterPage currentElement = (MasterPage)groupIterator.next();
                            // The number is taken from the first capturing group of the master
                            // pattern and parsed as an integer; pages sharing the same number end
                            // up in the same group.
                            int currentIndex = ValueConverter.parseIntText(MasterPart.masterPattern.match(currentElement.styleName).groups().get(1).value());
                            ICollection viewTypes;
                            // groupNameCache maps each captured number to its group's position in
                            // slideGroups; for names with numbers 1, 1, 2 it ends as 1 to 0 and 2
                            // to 1, with group 0 holding one layout and group 1 none.
                            if (groupNameCache.containsKey(currentIndex))
                            {
                                viewTypes = (IndexedItemList)((KeyValuePair)slideGroups.getAt((Integer)groupNameCache.get(currentIndex))).value;
                            }
                            else
                            {
                                viewTypes = new ResizableArray<MasterPage>();
                            }
                            // A first-seen number starts a new group and skips the append, so the
                            // master page itself is never also listed as one of its own layouts.
                            if (!groupNameCache.containsKey(currentIndex))
                            {
                                slideGroups.appendItem(new KeyValuePair<>(currentElement, viewTypes));
                                groupNameCache.put(currentIndex, slideGroups.size - 1);
                                continue;
                            }
                            viewTypes.appendItem(currentElement);
                        }
                    }
                    finally
                    {
                        if (Callback.class.isInstance(groupIterator))
                        {
                            groupIterator.dispose();
                        }
                    }
                }
                // The presentation starts with one master slide; it is cloned so there is one
                // master per group, for example three groups lead to two clones.
                if (slideGroups.size > 1)
                {
                    for (int j = 1; j < slideGroups.size; j++)
                    {
                        SlideCache2 cache2 = presentation.drawingCache;
                        if (cache2 == null) throw null;
                        cache2.cloneSlide((MasterSlide)cache, true);
                    }
                }
                // Group i is loaded into master slide i, which depends on the clones above having
                // been created in order.
                for (int i = 0; i < slideGroups.size; i++)
                {
                    KeyValuePair slideGroup = ((KeyValuePair)slideGroups.getAt(i)).copyValue();
                    MasterSlide masterSlide = (MasterSlide)presentation.drawingCache.getSlide(i);
                    // Title text levels are cleared before the master's styles are applied, so
                    // levels kept from a cloned master do not survive.
                    masterSlide.titleStyle.clearLevels();
                    MasterPage master = (MasterPage)slideGroup.key;
                    masterSlide.setName(master.styleName);
                    masterSlide.themeHolder.theme.setName(master.styleName);
                    // The drawing style is applied only when the master page names one; the
                    // layouts below apply theirs without that check.
                    if (CssValues.hasText(master.drawStyleName))
                    {
                        MathUtil.applyStyleName(masterSlide, master.drawStyleName, nameResolver);
                    }
                    // The resolver is pointed at the slide being filled before its shapes are
                    // loaded, so style lookups inside loadShape resolve against that slide.
                    nameResolver.styleResolver = new StyleResolver(masterSlide, null);
                    for (StyleEntry conversion : master.shapes.toArray(new StyleEntry[0]))
                    {
                        ShapeOdpDeserialization.loadShape(masterSlide.childGroup.shapes, conversion, nameResolver);
                    }
                    masterSlide.drawState.attach(masterSlide);

                    // Existing layout slides of the master are reused by position and have their
                    // shapes cleared; when the group has more layouts than the master has
                    // children, new layout slides of type 11 are made, each with a fresh
                    // background id from the presentation model.
                    for (int k = 0; k < ((IndexedItemList)slideGroup.value).size(); k++)
                    {
                        MasterPage masterPage = (MasterPage)((IndexedItemList)slideGroup.value).getAt(k);
                        TextFormat groupSlide;
                        ListBackedCollection q = masterSlide.children;
                        if (q.sourceRef.size > k)
                        {
                            groupSlide = q.itemAt(k);
                            ((ShapeCollection5)groupSlide.getTheme()).clear();
                        }
                        else
                        {
                            LayoutSlide newLayout = new LayoutSlide(masterSlide, (byte)11);
                            newLayout.getBackground2().id = presentation.model.allocateId();
                            groupSlide = newLayout;
                        }
                        groupSlide.setName(masterPage.styleName);
                        MathUtil.applyStyleName(groupSlide, masterPage.drawStyleName, nameResolver);
                        nameResolver.styleResolver = new StyleResolver((SlideElement2)groupSlide, null);
                        for (StyleEntry conversion : masterPage.shapes.toArray(new StyleEntry[0]))
                        {
                            ShapeOdpDeserialization.loadShape((ShapeCollection5)groupSlide.getTheme(), conversion, nameResolver);
                        }
                    }

                    // A master with no layouts from the document keeps the layouts it already had,
                    // but they are hidden and each one is brought into line with the master below.
                    if (((IndexedItemList)slideGroup.value).size() == 0)
                    {
                        ResizableArray.Enumerator<TextFormat> layoutIterator = (ResizableArray.Enumerator<TextFormat>)masterSlide.children.iterator();
                        while (layoutIterator.hasNext())
                        {
                            LayoutSlide currentElement = (LayoutSlide)layoutIterator.next();
                            currentElement.visible = false;

                            // Shapes of the master that are not placeholders are cloned into each
                            // such layout and given new shape ids.
                            ResizableArray.Enumerator<StyledShape> shapeFilter = (ResizableArray.Enumerator<StyledShape>)masterSlide.childGroup.shapes.iterator();
                            while (shapeFilter.hasNext())
                            {
                                Shape valueToSkip = (Shape)shapeFilter.next();
                                if (valueToSkip.placeholder == null)
                                {
                                    ShapeCollection5 shapeCollection = currentElement.childGroup.shapes;
                                    if (shapeCollection == null) throw null;
                                    ((Shape)SlideCopier.cloneShape(shapeCollection, valueToSkip, null)).allocateShapeId();
                                }
                            }
                            // The layout gets an owner object on first use, since the placeholder
                            // switches below are set through it.
                            if (currentElement.owner == null)
                            {
                                currentElement.owner = new StreamWriter(currentElement);
                            }

                            TextItemHelper changer = currentElement.owner;
                            // For each of placeholder types 5, 6 and 4, a master that has the
                            // placeholder copies its text body into the layout's matching
                            // placeholder if the layout has one; a master without it switches that
                            // placeholder off on the layout.
                            if (masterSlide.getLayoutSet().hasItem((byte)5))
                            {
                                ShapeFrame title = (ShapeFrame)masterSlide.findChildByType((byte)5);
                                ShapeFrame titleF = (ShapeFrame)currentElement.findChildByType((byte)5);
                                if (titleF != null)
                                {
                                    titleF.textBody.copyFrom(title.textBody);
                                }
                            }
                            else
                            {
                                changer.setEnabled((byte)5, false);
                            }
                            if (masterSlide.getLayoutSet().hasItem((byte)6))
                            {
                                ShapeFrame body = (ShapeFrame)masterSlide.findChildByType((byte)6);
                                ShapeFrame bodyF = (ShapeFrame)currentElement.findChildByType((byte)6);
                                if (bodyF != null)
                                {
                                    bodyF.textBody.copyFrom(body.textBody);
                                }
                            }
                            else
                            {
                                changer.setEnabled((byte)6, false);
                            }
                            if (masterSlide.getLayoutSet().hasItem((byte)4))
                            {
                                ShapeFrame footer = (ShapeFrame)masterSlide.findChildByType((byte)4);
                                ShapeFrame footerF = (ShapeFrame)currentElement.findChildByType((byte)4);
                                if (footerF != null)
                                {
                                    footerF.textBody.copyFrom(footer.textBody);
                                }
                            }
                            else
                            {
                                changer.setEnabled((byte)4, false);
                            }
                        }
                    }
                }
                // pageSetup holds width, height and an orientation flag; the flag starts at 0 and
                // becomes 1 only for a matched page layout whose print orientation is 1.
                float[] pageSetup = new float[3];
                pageSetup[2] = 0.0F;
                // The slide size comes from the page layout named by the first master page; with
                // no master pages the name is empty and usually matches no layout.
                String pageLayoutName = ((ImageLoader) structureReader.contentTypeInfo).layout.masterPages.size() > 0
                        ? ((ImageLoader) structureReader.contentTypeInfo).layout.masterPages.getAt(0).pageLayoutName
                        : "";
                boolean layoutFound = false;
                ObjectIterator<KeyValuePair<String, PageLayout3>> pageLayoutIterator = ((ImageLoader) structureReader.contentTypeInfo).layout.pageLayouts.objectIterator();
                try
                {
                    while (pageLayoutIterator.hasNext())
                    {
                        KeyValuePair<String, PageLayout3> slide = pageLayoutIterator.next();
                        // Only the first page layout whose style name matches is used; a layout
                        // without properties gives 720 by 540, and each length that does not parse
                        // falls back to the same default.
                        if (StringUtils.equalsNullSafe(slide.value.styleName, pageLayoutName))
                        {
                            double width = 720.0;
                            double height = 540.0;
                            if (slide.value.pageLayoutProperties != null)
                            {
                                width = CssValues.parseLengthOr(slide.value.pageLayoutProperties.pageWidth, 720.0);
                                height = CssValues.parseLengthOr(slide.value.pageLayoutProperties.pageHeight, 540.0);
                            }
                            pageSetup[0] = (float)width;
                            pageSetup[1] = (float)height;
                            if (slide.value.pageLayoutProperties != null &&
                                    slide.value.pageLayoutProperties.printOrientation == 1)
                            {
                                pageSetup[2] = 1.0F;
                            }
                            layoutFound = true;
                            break;
                        }
                    }
                }
                finally
                {
                    if (Callback.class.isInstance(pageLayoutIterator))
                    {
                        pageLayoutIterator.dispose();
                    }
                }
                // When no page layout matches, a fixed size of 793.75 by 595.25 with orientation
                // flag 0 is used.
                if (!layoutFound)
                {
                    pageSetup[0] = 793.75F;
                    pageSetup[1] = 595.25F;
                    pageSetup[2] = 0.0F;
                }
                presentation.slideManager.setDimensions(pageSetup[0], pageSetup[1], 0);
                SlideSize slideManager = presentation.slideManager;
                // The start and end values are swapped when their order disagrees with the
                // orientation flag: with flag 0, start 10 and end 20 become start 20 and end 10;
                // with flag 1 they swap only if start is not below end. The size is saved before
                // the swap and set again afterwards.
                if (pageSetup[2] == 0.0F == (slideManager.start < slideManager.end))
                {
                    FloatSize size = slideManager.getSize().copy();
                    long temp = slideManager.start;
                    slideManager.start = slideManager.end;
                    slideManager.end = temp;
                    slideManager.setSize(size.copy(), 1);
                }
            }
        }
        structureReader.finish();
    }

    /**
     * Checks a decrypted part against the checksum stored in its manifest entry, and throws
     * InvalidDataException when the type or value is missing or the computed value differs;
     * nothing is returned on success.
     */
    public final void verifyChecksum(ByteStream decrypted, String checksumType, String checksum, String fileName)
    {
        // Both checksum type and value must be present, because a part cannot be verified without
        // them.
        if (StringUtils.isNullOrEmpty(checksumType))
        {
            throw new InvalidDataException(StringUtils.format(
                "A checksum type is not specified for decrypting the package part '{0}'.",
                fileName));
        }
        if (StringUtils.isNullOrEmpty(checksum))
        {
            throw new InvalidDataException(StringUtils.format(
                "Checksum is not specified for decrypting the package part '{0}'.",
                fileName));
        }
        // A null file name and an empty one are rejected with different exceptions, even though
        // the name serves only for messages.
        if (fileName == null) throw new ArgumentNullException("fileName");
        if (StringUtils.equalsNullSafe(fileName, StringUtils.EMPTY))
        {
            throw new ArgumentException("A file name of a package part is not specified.", "fileName");
        }
        // The checksum is computed by keyDeriver with the manifest's checksum type and
        // Base64-encoded, so it can be compared as text with the value stored in the manifest.
        String base64Str = app.text.ValueConverter.toBase64String(keyDeriver.computeChecksum(decrypted, checksumType));
        // The comparison is exact, so a different Base64 form of the same bytes, such as changed
        // padding, would also count as a mismatch.
        if (!StringUtils.equalsNullSafe(base64Str, checksum))
        {
            throw new InvalidDataException(StringUtils.format(
                "Data checksum is not match for the package part {0}.",
                fileName));
        }
    }
}
