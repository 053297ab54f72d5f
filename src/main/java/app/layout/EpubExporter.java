/*
 * Writes the prepared source document as an EPUB 2 archive into the source's stream. createNode
 * first derives a title and adjusts a copy of the save options. It then runs HtmlExporter to
 * produce the main XHTML, extra resources and a nav map, and optionally adds a cover image and
 * cover page. Items are sorted into the manifest list, the spine list and the href map. Each
 * manifest item is then stored under OEBPS/, followed by the container entry, the OPF package and
 * the NCX table of contents, and the zip is flushed. The instance fields carry state between these
 * stages.
 */
package app.layout;

import java.util.ArrayList;
import app.chart2.ByteUtil;
import app.codec2.ArrayUtils2;
import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.DateTimes;
import app.codec2.FileFormats;
import app.codec2.ImageProbe;
import app.codec2.NameMatcher;
import app.codec2.PathUtils;
import app.codec2.StringKeyMap;
import app.codec2.StringSet;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.ThreadRng;
import app.codec2.Utf8Flag;
import app.codec2.XmlWriter;
import app.helpers.Calculations;

/**
 * Exports a document in ePub format.
*/
public final class EpubExporter implements NodeFactory
{
	/**
	 * Initializes a new instance of the ePub implementation class.
	*/
	public EpubExporter()
	{
		// The three collections are created only here, and createNode appends to them without
		// clearing, so one instance holds the items of every call made on it.
		this.manifestItems = new ArrayList<>();
		this.spineItems = new ArrayList<>();
		this.itemsByHref = new StringKeyMap<>(true);
	}

	/**
	 * Exports the document as an ePub archive.
	*/
	@Override
	public final ContentType createNode(CommentStore context) throws Exception
	{
        // The context is stored and prepared before any of its document properties, file name or
        // options are read.
        this.sourceDoc = context;
        context.prepare();

        this.archive = new ZipContainer();

        // After trimming, each run of characters other than ASCII letters, digits, '-', '_' and
        // space is removed, so "Q1: Sales/Plan" becomes "Q1 SalesPlan"; the title later names the
        // main HTML path and the container and package writers.
        String title = EpubExporter.invalidCharPattern.replaceAll(StringUtils2.trimWhitespace(this.sourceDoc.document.customProperties.getTitle()), "");

        // An empty filtered title falls back to the source file's base name, which is not
        // filtered, and then to the literal "document".
        if (StringUtil.isNotEmpty(title))
            this.title = title;
        else if (StringUtil.isNotEmpty(this.sourceDoc.fileName))
            this.title = PathUtils.getBaseName(this.sourceDoc.fileName);
        else
            this.title = "document";

        // Read, amend and store export options.
        this.options = ((SaveOptions3)this.sourceDoc.options).copy();
        // The overrides go to the copy taken above; mimeType set here is the value later used to
        // pick spine items and to type both the cover page and the main document.
        this.options.exportHidden = true;
        this.options.allowCopy = true;
        this.options.mimeType = "application/xhtml+xml";
        this.options.hideMarkup = true;
        this.options.exportHeadings = true;
        this.options.trackRevisions = false;

        // Replace the encoding unless one of the Unicode encodings is selected.
        int encodingId = this.options.encryption.info.codePage;

        // Any code page other than UTF-8, Unicode or big-endian Unicode is replaced by a Utf8Flag
        // built with false; the chosen encoding is then given to the cover page and the main
        // document items.
        if (encodingId != TextCodec.getUtf8().info.codePage && encodingId != TextCodec.getUnicode().info.codePage && encodingId != TextCodec.getBigEndianUnicode().info.codePage)
            this.options.encryption = new Utf8Flag(Boolean.FALSE);

        ByteBuffer2 html = null;

        // A buffer for the main document exists only when imageSize is 0; otherwise html stays
        // null, HtmlExporter gets no main stream and no main XHTML item is added further down.
        if (this.options.imageSize == 0)
            html = new ByteBuffer2(0);

        NavMapBuilder navMap = new NavMapBuilder(this.options.dpi);

        EntryList2 resources = new EntryList2();
        HtmlExporter htmlWriter = new HtmlExporter(this.sourceDoc.document, html, null, this.options, this.sourceDoc, resources, navMap);

        // The nav map is linked to the writer before exportDocument runs; its navPoints are read
        // after the export as the table of contents.
        navMap.context = htmlWriter;
        htmlWriter.exportDocument();

        // Link the thumbnail as cover.
        byte[] cover = (byte[])this.sourceDoc.document.customProperties.getProperty("Thumbnail").resolveValue();
        // A missing or empty thumbnail leaves hasCover false, which skips this whole block and is
        // also handed to the OPF package.
        this.hasCover = ArrayUtils2.isNonEmptyBytes(cover);

        if (this.hasCover)
        {
            // Obtain type, mime-type and extension of the main image.
            int imageTypeId = ImageProbe.detectType(cover);

            // A detection result of 0 is rejected as an unknown format, and any type id other than
            // the three accepted ones is rejected as unsupported, so nothing is added for a bad
            // thumbnail.
            if (imageTypeId == 0)
                throw new IllegalStateException("Thumbnail data is in unknown format.");

            if (imageTypeId != 9 && imageTypeId != 5 && imageTypeId != 6)
                throw new UnsupportedOperationException("Only Gif, Jpeg and Png thumbnails are supported for ePub.");

            String imageExtension = FileFormats.getExtensionById(imageTypeId);
            // If the extension is png this gives "cover-image.png" and the href
            // "cover/cover-image.png"; the cover page sits in the same cover folder, so its img
            // refers to the bare file name.
            String coverPath = Calculations.concatPair("cover-image.", imageExtension);

            String coverImageHref = Calculations.concatPair("cover/", coverPath);
            // The image item spans the whole byte array, offset 0 to its length, and is put both
            // in the manifest list and in the href map, so the OPF package receives it.
            PackageItem imageManifest = new PackageItem(null, Calculations.concatPair("image/", imageExtension), coverImageHref, cover, 0, cover.length);

            ByteUtil.addToList(this.manifestItems, imageManifest);
            this.itemsByHref.put(coverImageHref, imageManifest);

            // Create the cover page itself.
            ByteBuffer2 coverStream = new ByteBuffer2(0);

            // The finally block closes the cover stream whether or not writing the page succeeds.
            try
            {
                XhtmlDocumentWriter coverWriter = new XhtmlDocumentWriter(coverStream, this.options);

                coverWriter.startStandaloneElement("html");

                coverWriter.startElement("head");
                coverWriter.startElement("title");
                coverWriter.writeText("Cover");
                coverWriter.endElement(false);

                coverWriter.startElement("style");
                coverWriter.writeAttribute("type", "text/css");
                coverWriter.writeText("body { text-align: center; padding:0pt; margin: 0pt; }");
                coverWriter.endElement(true);

                coverWriter.endElement(true);

                coverWriter.startElement("body");
                coverWriter.startElement("img");
                coverWriter.writeAttribute("src", coverPath);
                coverWriter.writeAttribute("alt", "Cover Image");
                coverWriter.writeAttribute("style", "height: 100%");
                coverWriter.endElement(false);
                coverWriter.endElement(true);

                coverWriter.close();

                // The cover page enters manifest and spine before any resource, so it is first in
                // the spine list.
                PackageItem page = new PackageItem(this.options.encryption, this.options.mimeType, "cover/cover-page.html", coverStream);

                ByteUtil.addToList(this.manifestItems, page);
                ByteUtil.addToList(this.spineItems, page);
            }
            finally
            {
                coverStream.close();
            }
        }

        // Add all the other resources created by the exporter into manifest, spine or resource map.
        for (PackageItem node : resources.items)
        {
            // Every resource goes to the manifest; items typed as XHTML also join the spine, and
            // all others are kept in the href map, keyed by href, for the OPF package.
            ByteUtil.addToList(this.manifestItems, node);

            if ("application/xhtml+xml".equals(node.mediaType))
                ByteUtil.addToList(this.spineItems, node);
            else
                this.itemsByHref.put(node.href, node);
        }

        // Added after the resources, so the main document comes after them in both lists; it is
        // absent when html is null.
        if (html != null)
        {
            // Add the main HTML document to the manifest and the spine.
            PackageItem node = new PackageItem(this.options.encryption, this.options.mimeType, EpubItem.htmlPath(this.title), html);

            ByteUtil.addToList(this.manifestItems, node);
            ByteUtil.addToList(this.spineItems, node);
        }

        // At this point all the items are complete - create zip archive and put items in it.
        this.tocEntries = navMap.navPoints;

        // Each manifest item is stored under OEBPS/ plus its href, matching the OEBPS/ prefix used
        // in the container's rootfile path.
        for (PackageItem item : this.manifestItems)
        {
            PackagePart entry = new PackagePart("OEBPS/" + item.href, item.getBytes());
            this.archive.entries.add(entry);
        }

        // Create and put the container entry.
        ContainerXmlPart container = new ContainerXmlPart(this.title, this.sourceDoc);

        // The rootfile entry points at OEBPS/<path>.opf, where path comes from the
        // ContainerXmlPart built from the title.
        container.startDocument();
        container.startElement("container");
        container.writeAttributeValue("xmlns", "urn:oasis:names:tc:opendocument:xmlns:container");
        container.writeAttributeValue("version", "1.0");

        container.startElement("rootfiles");
        container.startElement("rootfile");
        container.writeAttributeValue("full-path", StringUtils2.format("OEBPS/{0}.opf", container.path));
        container.writeAttributeValue("media-type", "application/oebps-package+xml");
        container.endElement(false);
        container.endElement(true);

        container.close();

        // The container's source is added only after close(), once the element stack is finished.
        this.archive.entries.add(container.source);

        // Create and put the OPF package file.
        OpfPackage opfDocument = new OpfPackage(this.title, this.sourceDoc, this.spineItems, this.itemsByHref.getValues(), this.hasCover);

        // The "package" element.
        opfDocument.startDocument();
        opfDocument.startElement("package");
        opfDocument.writeAttributeValue("xmlns", "http://www.idpf.org/2007/opf");
        opfDocument.writeAttributeValue("version", "2.0");
        // The "uid" name here is the id given to dc:identifier below and the dtb:uid value written
        // in the NCX head.
        opfDocument.writeAttributeValue("unique-identifier", "uid");

        // The "metadata" element.
        opfDocument.startElement("metadata");
        opfDocument.writeAttributeValue("xmlns:opf", "http://www.idpf.org/2007/opf");
        opfDocument.writeAttributeValue("xmlns:dc", "http://purl.org/dc/elements/1.1/");

        String docTitle = opfDocument.context.document.customProperties.getTitle();

        // An empty title property is written as "Untitled", the same fallback the NCX docTitle
        // uses.
        opfDocument.writeElementIfNotEmpty("dc:title", StringUtil.isNotEmpty(docTitle) ? docTitle : "Untitled");
        // Authors are split on ';' and each part trimmed, so "A; B" gives two dc:creator elements,
        // "A" and "B".
        String[] authors = StringUtils2.splitByChar(opfDocument.context.document.customProperties.getAuthor(), ';');

        for (String author : authors)
            opfDocument.writeElement("dc:creator", "opf:role", "aut", StringUtils2.trimWhitespace(author));

        opfDocument.writeElementIfNotEmpty("dc:publisher", opfDocument.context.document.customProperties.getCompany());
        // Creation and last-saved times are written as yyyy-MM-dd dates, each tagged with its own
        // opf:event.
        opfDocument.writeElement("dc:date", "opf:event", "creation", opfDocument.context.document.customProperties.getCreateTime().toStringFormat("yyyy-MM-dd"));
        opfDocument.writeElement("dc:date", "opf:event", "modification", opfDocument.context.document.customProperties.getLastSavedTime().toStringFormat("yyyy-MM-dd"));

        // The publication date appears only when preserveLayout is set and is the current time
        // converted to UTC.
        if (opfDocument.getOwnerDoc().preserveLayout)
            opfDocument.writeElement("dc:date", "opf:event", "publication", DateTimes.now().toUniversalTime().toStringFormat("yyyy-MM-dd"));

        opfDocument.writeElementIfNotEmpty("dc:subject", opfDocument.context.document.customProperties.getSubject());
        opfDocument.writeElementIfNotEmpty("dc:description", opfDocument.context.document.customProperties.getComments());
        // The identifier is the urn:uuid: prefix followed by the value of ThreadRng.getLog().
        opfDocument.writeElement("dc:identifier", "id", "uid", "urn:uuid:" + ThreadRng.getLog());
        opfDocument.writeElementIfNotEmpty("dc:language", opfDocument.getLanguage());

        // The generator contributor and meta are written only when exportGeneratorName is set.
        if (opfDocument.getOwnerDoc().exportGeneratorName)
        {
            opfDocument.writeElement("dc:contributor", "opf:role", "bkp", "Aspose.Words for Android via Java 20.4");
            opfDocument.writeMeta("generator", "Aspose.Words for Android via Java 20.4");
        }

        opfDocument.endElement(true);

        // Write the "manifest" element and all of its children.
        StringSet identifierSet = new StringSet();

        // The set holds "ncx" plus every manifest and spine href, the names later passed to
        // writeItem and mapId.
        identifierSet.add("ncx");

        for (PackageItem item : opfDocument.manifestItems)
            identifierSet.add(item.href);

        for (PackageItem item : opfDocument.spineItems)
            identifierSet.add(item.href);

        // The id map is assigned before the manifest starts, so every item and itemref written
        // below can be translated through it.
        opfDocument.idRewriteMap = uniqueNames(identifierSet);
        opfDocument.startElement("manifest");

        String ncx = EpubItem.ncxPath(opfDocument.path, true);

        // The NCX item is written first in the manifest, under the fixed name "ncx", followed by
        // manifest and then spine items.
        opfDocument.writeItem("ncx", ncx, "application/x-dtbncx+xml");

        for (PackageItem item : opfDocument.manifestItems)
        {
            String fileName = item.href;
            opfDocument.writeItem(fileName, fileName, item.mediaType);
        }

        for (PackageItem item : opfDocument.spineItems)
        {
            String identifier = item.href;
            opfDocument.writeItem(identifier, identifier, item.mediaType);
        }

        opfDocument.endElement(true);

        // Write the spine element.
        opfDocument.startElement("spine");
        // The toc attribute refers to the NCX item through mapId("ncx").
        opfDocument.writeAttributeValue("toc", opfDocument.mapId("ncx"));

        // One itemref is written per manifest item, in manifest order.
        for (PackageItem item : opfDocument.manifestItems)
        {
            String identifier = item.href;
            opfDocument.startElement("itemref");
            opfDocument.writeAttributeValue("idref", opfDocument.mapId(identifier));
            opfDocument.endElement(false);
        }

        opfDocument.endElement(true);
        // Write the guide element.
        if (opfDocument.hasNav)
        {
            // The guide, holding only the cover reference, is written only when hasNav is set; the
            // reference element is closed only when writeAttributes returns true.
            opfDocument.startElement("guide");

            // Cover tag.
            if (opfDocument.writeAttributes("reference", "href", "cover/cover-page.html",
                    "type", "cover", "title", "Cover"))
                opfDocument.endElement(false);

            opfDocument.endElement(true);
        }

        opfDocument.close();

        this.archive.entries.add(opfDocument.source);

        // Create and put the NCX table of contents.
        NavMapWriter navMapWriter = new NavMapWriter(this.title, this.sourceDoc, this.tocEntries);

        // Create DOCTYPE for ncx.
        navMapWriter.startDocument();

        // The DOCTYPE carries the public identifier and system URL of the NCX 2005-1 DTD.
        navMapWriter.writeNamespacedAttribute("ncx", "-//NISO//DTD ncx 2005-1//EN",
                "http://www.daisy.org/z3986/2005/ncx-2005-1.dtd");

        // The "ncx" element.
        navMapWriter.startElement("ncx");
        navMapWriter.writeAttributeValue("xmlns", "http://www.daisy.org/z3986/2005/ncx/");
        navMapWriter.writeAttributeValue("version", "2005-1");
        navMapWriter.writeAttributeValue("xml:lang", navMapWriter.getLanguage());

        // The "head" element.
        navMapWriter.startElement("head");

        // The uid meta is written as the literal "uid".
        navMapWriter.writeMeta("dtb:uid", "uid");
        // Set depth to 1, i.e. flat TOC.
        navMapWriter.writeMeta("dtb:depth", "1");

        if (navMapWriter.getOwnerDoc().exportGeneratorName)
            navMapWriter.writeMeta("dtb:generator", "Aspose.Words for Android via Java 20.4");

        // No page list is written, so both page counts are 0.
        navMapWriter.writeMeta("dtb:totalPageCount", "0");
        navMapWriter.writeMeta("dtb:maxPageNumber", "0");

        navMapWriter.endElement(false);

        String navTitle = navMapWriter.context.document.customProperties.getTitle();
        String docTitle2 = StringUtil.isNotEmpty(navTitle) ? navTitle : "Untitled";

        navMapWriter.writeNavLabel("docTitle", docTitle2);
        navMapWriter.writeNavLabel("docAuthor", navMapWriter.context.document.customProperties.getAuthor());

        // Entries without a family use this default file, the writer's path plus ".html".
        navMapWriter.fileName = StringUtils2.format("{0}.html", navMapWriter.path);

        // The "navMap" element.
        navMapWriter.startElement("navMap");

        int nestingDepth = 0;
        int playOrder = 1;
        int unnamedCount = 0;

        int navItemCount = (navMapWriter.entries != null ? navMapWriter.entries.size() : 0);

        for (TextStyle2 navNode : navMapWriter.entries)
        {
            String fileName = navNode.family != null ? navNode.family : navMapWriter.fileName;
            String text = PathUtils.getBaseName(fileName);
            String reference = navNode.name != null ? StringUtils2.format("{0}#{1}", fileName, navNode.name) : fileName;
            String navPointId = StringUtils2.format("level{0}-{1}", navNode.size, (navNode.name != null ? navNode.name : text));

            text = navNode.color != null ? navNode.color : text;

            // Insert dummy nodes, so that the depth in the hierarchy is increased by only one.
            int absoluteLevel = nestingDepth + 1;

            // Starting at depth 0, a level-3 entry first gets "level1-unnamed1" and
            // "level2-unnamed2", both titled *** with the entry's reference and play order, so
            // each level opens only one deeper than its parent.
            while (absoluteLevel < navNode.size)
            {
                String dummyPointId = StringUtils2.format("level{0}-unnamed{1}", absoluteLevel, ++unnamedCount);

                navMapWriter.writeNavPoint(dummyPointId, playOrder, "***", reference);
                absoluteLevel++;
            }

            // Close out previous nesting level(s) if needed.
            absoluteLevel = nestingDepth;

            // Following that with a level-2 entry closes two elements, levels 3 and 2, so the new
            // point is nested in the level-1 dummy as a sibling of the level-2 dummy.
            while (absoluteLevel >= navNode.size)
            {
                navMapWriter.endElement(false);
                absoluteLevel--;
            }

            // Write out the "navPoint" element for the current entry.
            navMapWriter.writeNavPoint(navPointId, playOrder, text, reference);

            // Dummy points share the entry's playOrder; only real entries increment it.
            nestingDepth = navNode.size;
            playOrder++;
        }

        // Close out all remaining open "navPoint" elements.
        nestingDepth--;

        // With the last entry at level 2 the decrement gives 1, and the loop closes two elements,
        // one per open level; with no entries it gives -1 and closes nothing.
        while (nestingDepth >= 0)
        {
            navMapWriter.endElement(false);
            nestingDepth--;
        }

        // This closes navMap itself.
        navMapWriter.endElement(false);

        navMapWriter.close();

        this.archive.entries.add(navMapWriter.source);

        // Finalize and flush the zip file.
        this.archive.writeArchive(this.sourceDoc.stream, "application/epub+zip", null);

		// The returned content type matches the mime type passed to writeArchive.
		return new ContentType("application/epub+zip");
	}

	/**
	 * Pattern of characters not allowed to be used in document titles.
	*/
	public static NameMatcher invalidCharPattern;

	/**
	 * These fields are set during createNode and shared between its stages; the lists and map come
	 * from the constructor.
	 */
	public ArrayList<TextStyle2> tocEntries;
	public ArrayList<PackageItem> manifestItems;
	public ArrayList<PackageItem> spineItems;
	public StringKeyMap<PackageItem> itemsByHref;
	public boolean hasCover;
	public SaveOptions3 options;
	public CommentStore sourceDoc;
	public String title;
	public ZipContainer archive;

    static
    {
        // The trailing * also matches empty runs, which replaceAll leaves unchanged, so only
        // disallowed characters are dropped.
        invalidCharPattern = new NameMatcher("[^-_a-zA-Z0-9 ]*", 0);
    }

    /**
     * Maps every name of the set to a unique XML identifier for the package manifest: characters
     * other than letters, digits, '_', '-' and '.' become '_', a name not starting with a letter or
     * '_' gets an "id" prefix, and a clash gets a number appended.
     */
    private static app.codec2.StringDictionary<String> uniqueNames(StringSet names) {
        app.codec2.StringDictionary<String> map = new app.codec2.StringDictionary<>();
        java.util.HashSet<String> used = new java.util.HashSet<>();
        java.util.Iterator<String> iterator = names.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                id.append(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' ? c : '_');
            }
            // For "1.html" the first character is a digit, so the id becomes "id1.html"; an empty
            // name becomes "id".
            if (id.length() == 0 || !(Character.isLetter(id.charAt(0)) || id.charAt(0) == '_')) {
                id.insert(0, "id");
            }
            String unique = id.toString();
            // If "a_b" is taken, the next name mapping to it, such as "a b", gets "a_b1", then
            // "a_b2", each checked against all ids handed out so far.
            for (int n = 1; used.contains(unique); n++) {
                unique = id + Integer.toString(n);
            }
            used.add(unique);
            map.put(name, unique, true);
        }
        return map;
    }
}
