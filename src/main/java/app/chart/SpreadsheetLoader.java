/*
 * Works out the format of a spreadsheet byte stream and loads its content into the Workbook given
 * at construction. load first makes sure the input can be sought. It then looks at the first eight
 * bytes for compound-document, ZIP and legacy record signatures, and falls back to
 * Preconditions.detectType, options.styleIndex and the file extension, keeping 255 while the
 * format is still unknown. It then dispatches on the format code: compound storage goes through
 * loadCompoundStorage, ZIP packages through loadIworkPackage, markup and XML variants through
 * their own parsers, and delimited text is parsed in place by a quote-aware character loop. Each
 * branch that reads content first calls applyFormat, which replaces the workbook's DocumentModel
 * and sizes its sheet collection, so workbookState fields are written only after that call.
 */
package app.chart;

import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlReader;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.codec2.ByteBuffer2;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import app.io2.Path2;
import app.text.Disposable;
import f.g.a.mc.draw.StreamReader;
import app.core.chart.util.base.io.StreamReaderLines;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * A loader is bound to one Workbook. Each load call overwrites fileName, input, options and
 * formatCode. encrypted is never cleared at the start of load, only set to true or copied from a
 * reader, so a reused loader can carry it over from an earlier load.
 */
public class SpreadsheetLoader {
    /**
     * Name used for the extension-based fallback and stored as the workbook's currentPath; the
     * late extension check at the end of detection skips a null name.
     */
    public String fileName;
    /**
     * Stream being loaded. Before the header is peeked, load replaces a stream that cannot seek
     * with a buffered copy from CellsUtils.readToBuffer, because detection and several readers
     * rewind it with seek or setPosition.
     */
    public ByteStream input;
    /**
     * Detected format code; 255 is the unknown marker that every detection step tests before
     * trying the next one, and a 255 that survives detection reaches the unsupported-format
     * refusal.
     */
    public int formatCode;
    /**
     * Load options; load substitutes a fresh CellStyle for null, so later code reads their fields
     * without null checks.
     */
    public CellStyle options;
    /**
     * Set when the content was decrypted or a reader reports encryption; at the end of load it
     * decides whether workbookState.title is kept.
     */
    public boolean encrypted = false;
    /**
     * Workbook that receives all loaded content; applyFormat replaces its workbookState and
     * calcOptions, and the readers add sheets, storage and contentTypes to it.
     */
    public Workbook context;

    /**
     * Only stores the target workbook; nothing is read until load is called.
     */
    public SpreadsheetLoader(Workbook context) {
        this.context = context;
    }

    /**
     * Detects the format and loads the content into the workbook. reader must not be null, since
     * isSeekable is called on it at once, while loadOptions may be null. Failures propagate as
     * exceptions; CellsException carries the codes used below: 4 for an unsupported or wrong kind
     * of file, 18 for corrupted data, 19 for too-old record formats and 20 for an unsupported
     * short file.
     */
    public void load(String str, ByteStream reader, CellStyle loadOptions) throws Exception {
        this.fileName = str;
        this.input = !reader.isSeekable() ? CellsUtils.readToBuffer(reader) : reader;
        this.context.currentPath = str;
        this.options = loadOptions == null ? new CellStyle() : loadOptions;
        if (!this.input.isSeekable()) {
            ByteStream source = this.input;
            this.input = CellsUtils.readToBuffer(source);
        } else if (this.input.length() == this.input.position()) {
            // A seekable stream left at its very end is rewound so detection reads from the first
            // byte; a stream positioned anywhere else is read from where it stands.
            this.input.seek(0L, 0);
        }
        // The length check runs only for non-empty input; an empty stream is turned into a blank
        // workbook further down.
        if (this.input.length() != 0L) {
            ByteUtil.checkLength(this.input.length());
        }
        // Start from the unknown marker so each fallback below can test for 255.
        this.formatCode = 255;
        // Fewer than eight bytes cannot hold the signature peek, so the format comes only from
        // options.styleIndex mapped through toFormatCode or, when that is 0, from the file name's
        // extension with 255 as the default.
        if (this.input.length() < 8L) {
            int styleIndex = this.options.styleIndex;
            this.formatCode = styleIndex != 0 ? toFormatCode(styleIndex) : MediaTypeChecker.lookupFormat(Path2.getExtension(this.fileName), 255);
        } else {
            StreamReader streamReader = new StreamReader(this.input);
            long peekLong = streamReader.readRawLong();
            // The whole peeked long and its low 32 bits are compared with the two signatures, and
            // its low 16 bits with the legacy record ids below.
            int recordId = (int) (0xffffL & peekLong);
            // Reading the long advances the stream. Stepping back 8 bytes from the current position leaves
            // the header in place for the chosen reader.
            this.input.seek(-8L, 1);
            if (peekLong == -2226271756974174256L) {
                // OLE compound document signature
                this.formatCode = 5;
            } else if ((0xffffffffL & peekLong) == 67324752L) {
                // ZIP local file header
                this.formatCode = 6;
            } else if (recordId == 9) {
                // legacy BIFF beginning-of-file record ids
                this.formatCode = 25;
            } else if (recordId == 521) {
                this.formatCode = 24;
            } else if (recordId == 1033) {
                this.formatCode = 23;
            } else if (recordId == 2057) {
                this.formatCode = 22;
            }
            // No signature matched: an explicit options.styleIndex wins over content sniffing, and
            // when it maps to 255 no further fallback is tried.
            if (this.formatCode == 255) {
                int styleIndex = this.options.styleIndex;
                if (styleIndex != 0) {
                    this.formatCode = toFormatCode(styleIndex);
                } else {
                    // Content sniffing from the header: detectType results 2, 3, 4 and 5 map to
                    // codes 12, 17, 59 and 15, and any other result leaves 255 for the extension
                    // lookup.
                    int detectType = Preconditions.detectType(this.input, streamReader, peekLong);
                    if (detectType == 2) {
                        this.formatCode = 12;
                    } else if (detectType == 3) {
                        this.formatCode = 17;
                    } else if (detectType == 4) {
                        this.formatCode = 59;
                    } else if (detectType == 5) {
                        this.formatCode = 15;
                    }
                    if (this.formatCode == 255) {
                        String str2 = this.fileName;
                        // The extension is the last resort. A result of 5 is turned into 1,
                        // because the compound signature was already ruled out above, so the
                        // content is read as delimited text instead. A null file name leaves 255,
                        // which falls to the default case of the switch and is rejected with code
                        // 4.
                        if (str2 != null && (this.formatCode = MediaTypeChecker.lookupFormat(Path2.getExtension(str2), 255)) == 5) {
                            this.formatCode = 1;
                        }
                    }
                }
            }
        }
        // Short inputs. An empty stream becomes a blank workbook, using code 6 when nothing
        // identified it, set up through non-strict applyFormat, and it returns before the title
        // reset at the end. A non-empty short stream is accepted only as delimited text (codes 1
        // and 11); otherwise applyFormat runs and code 20 is thrown.
        if (this.input.length() < 8L) {
            if (this.input.length() == 0L) {
                int i4 = this.formatCode;
                if (i4 == 255) {
                    i4 = 6;
                }
                applyFormat(i4, false);
                return;
            } else {
                int i5 = this.formatCode;
                if (i5 != 1 && i5 != 11) {
                    applyFormat(i5, false);
                    EmptyHelper emptyHelper = this.context.workbookState.source.bounds;
                    throw new CellsException(20, "Unsupported file format.");
                }
            }
        }
        int i6 = this.formatCode;
        // Codes 1 and 11 skip the switch and are parsed as delimited text in the else branch;
        // every other code is dispatched by format.
        if (i6 != 1 && i6 != 11) {
            switch (i6) {
                case 5: {
                    // Opens the compound directory. The branches below look streams up by name in
                    // compound.tree and remove the entries they consume, so the directory that is
                    // later kept as storage holds only the streams that were not parsed.
                    DocumentFile compound = new DocumentFile(this.input);
                    // An EncryptionInfo stream marks an encrypted package. It is decrypted with
                    // options.name (the load password) and loaded as a ZIP package. The compound file is kept as
                    // encryptedStorage only when its directory still has entries.
                    if (compound.tree.lookupItem("EncryptionInfo") != null) {
                        this.encrypted = true;
                        loadIworkPackage(PackageDecryptor.decrypt(compound, this.options.name));
                        if (compound.tree.size > 0) {
                            this.context.sheets.encryptedStorage = compound;
                        }
                        break;
                    }
                    // The workbook stream is looked for as Workbook, then WORKBOOK; if either
                    // exists, loadCompoundStorage reads it under that name.
                    String streamName = "Workbook";
                    if (compound.tree.lookupItem("Workbook") == null) {
                        streamName = "WORKBOOK";
                        if (compound.tree.lookupItem("WORKBOOK") == null) {
                            if (compound.tree.lookupItem("Book") != null) {
                                ByteBuffer2 bookStream = compound.tree.lookupItem("Book");
                                byte[] bArr = new byte[6];
                                // Peeks six bytes and steps back, so whichever reader is chosen
                                // next still sees them from the start of the stream.
                                bookStream.read(bArr, 0, 6);
                                bookStream.seek(-6L, 1);
                                // BIFF8 beginning-of-file record
                                if (bArr[0] == 9 && bArr[1] == 8 && bArr[2] == 16 && bArr[3] == 0 && bArr[4] == 0 && bArr[5] == 6) {
                                    loadCompoundStorage(compound, "Book");
                                    break;
                                }
                                // A Book stream without the BIFF8 header is removed from the
                                // directory and decoded by TextDecoder under code 22. Storage is
                                // cleared afterwards, so this compound file is not kept with the
                                // workbook.
                                ConfigTree configTree = compound.tree;
                                int indexOfKey = configTree.indexOfKey("Book");
                                if (indexOfKey >= 0) {
                                    configTree.removeAt(indexOfKey);
                                }
                                applyFormat(22, true);
                                ParseContext legacyReader = new TextDecoder(this.context, this.options);
                                legacyReader.bookContext = compound;
                                legacyReader.readWorkbook(new MemoryStream(bookStream.toByteArray()));
                                ParseContext.readDocumentProperties(compound, this.context);
                                legacyReader.finishWorkbook();
                                this.context.sheets.storage = null;
                                break;
                            }
                            // With no workbook stream present, other known stream names identify
                            // documents that are not spreadsheets; they are rejected with code 4.
                            if (compound.tree.lookupItem("WordDocument") != null) {
                                throw new CellsException(4, "This is a word doc file.");
                            }
                            if (compound.tree.lookupItem("PowerPoint Document") != null) {
                                throw new CellsException(4, "This is a PowerPoint file.");
                            }
                            if (compound.tree.lookupItem("Package") == null) {
                                throw new CellsException(4, "This file's format is not supported or you don't specify a correct format.");
                            }
                            // A Package stream holds an embedded file. Its bytes are loaded by a
                            // recursive load with the same name and options, which repeats
                            // detection from scratch on the new stream.
                            load(this.fileName, new MemoryStream(compound.tree.lookupItem("Package").toByteArray()), this.options);
                            break;
                        }
                    }
                    loadCompoundStorage(compound, streamName);
                    break;
                }
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 14:
                case 16:
                case 55:
                case 56:
                case 60:
                    // All these codes go through loadIworkPackage, which inspects the archive's
                    // entries again and may settle on a different kind than formatCode.
                    loadIworkPackage(this.input);
                    break;
                case 12: {
                    applyFormat(12, true);
                    Workbook workbook2 = this.context;
                    CellStyle cellStyle = this.options;
                    HtmlLoadOptions htmlOptions;
                    // Other options are copied, so the charset fields written below
                    // change only the copy. HtmlLoadOptions passed in are modified in place.
                    if (cellStyle == null) {
                        htmlOptions = new HtmlLoadOptions();
                    } else if (!(cellStyle instanceof HtmlLoadOptions)) {
                        htmlOptions = new HtmlLoadOptions();
                        htmlOptions.copyFrom(cellStyle);
                    } else {
                        htmlOptions = (HtmlLoadOptions) cellStyle;
                    }
                    workbook2.sheets.styleStore.get(15).setFlag(1);
                    ByteStream reader2 = this.input;
                    // Charset sniffing reads text lines until one contains both <meta and charset.
                    // Only lines that do not match are counted, so at most six lines are examined
                    // before it gives up with no charset.
                    if (htmlOptions.detectCharset) {
                        StreamReaderLines htmlLineReader = new StreamReaderLines(reader2);
                        String charsetName = null;
                        int linesChecked = 0;
                        while (true) {
                            String readLine = htmlLineReader.readLine();
                            if (readLine == null || linesChecked > 5) {
                                break;
                            }
                            String lowerCase = readLine.toLowerCase();
                            int charsetIndex = lowerCase.indexOf("charset");
                            if ((lowerCase.trim().startsWith("<meta") || lowerCase.indexOf("<meta") != -1) && charsetIndex > -1) {
                                // Takes the text from the word charset to just before the line's
                                // last character. For <meta content="text/html; charset=utf-8">
                                // this gives charset=utf-8", the part after = is utf-8", and
                                // cutting at the first double quote leaves utf-8. A trailing
                                // slash, as in charset=utf-8/>, is cut the same way.
                                String substring = lowerCase.substring(charsetIndex, lowerCase.length() - charsetIndex - 1 + charsetIndex);
                                String charsetValue = substring.trim().substring(substring.indexOf("=") + 1);
                                int quoteIndex = charsetValue.indexOf(34);
                                if (quoteIndex != -1) {
                                    charsetValue = charsetValue.substring(0, quoteIndex);
                                }
                                int slashIndex = charsetValue.indexOf(47);
                                if (slashIndex != -1) {
                                    charsetValue = charsetValue.substring(0, slashIndex);
                                }
                                charsetName = charsetValue;
                                break;
                            } else {
                                linesChecked++;
                            }
                        }
                        // The line reader consumed bytes while sniffing, so the underlying stream
                        // goes back to byte 0 before the parser reads it.
                        reader2.setPosition(0L);
                        // An exception from TextCodec.forName, such as one for an unknown name,
                        // falls back to TextCodec.fallback(). Either way detection is switched off
                        // on the options object; when no charset was found, detectCharset stays
                        // on.
                        if (!StringUtil.isBlank(charsetName)) {
                            try {
                                htmlOptions.options = TextCodec.forName(charsetName);
                                htmlOptions.detectCharset = false;
                            } catch (Exception unused) {
                                htmlOptions.options = TextCodec.fallback();
                                htmlOptions.detectCharset = false;
                            }
                        }
                    }
                    DocumentModel documentModel = workbook2.workbookState;
                    // The chosen codec becomes the workbook default. It is set here because
                    // applyFormat has just created this DocumentModel.
                    documentModel.defaults = htmlOptions.options;
                    documentModel.autoSize = false;
                    WorkbookHtmlParser html = new WorkbookHtmlParser(reader2, workbook2, htmlOptions);
                    // parseDocument fills the sheets, and the sheet state is finished before any
                    // embedded resources are considered.
                    html.parseDocument();
                    html.ParseContext.sheetState.finish();
                    // Any non-null resource collected while parsing triggers a sheet reset and a
                    // parse of embedded content; a map holding only null values counts as having
                    // none.
                    boolean hasResources = false;
                    Iterator it = html.ParseContext.resources.values().iterator();
                    while (it.hasNext()) {
                        if (it.next() != null) {
                            hasResources = true;
                            break;
                        }
                    }
                    if (hasResources) {
                        html.resetSheets(workbook2);
                        HtmlContext htmlContext = html.ParseContext;
                        TextCodec codec = workbook2.workbookState.defaults;
                        html.parseEmbedded(htmlContext, workbook2);
                    }
                    // The resource map is cleared whether or not embedded content was parsed.
                    html.resourceMap.clear();
                    break;
                }
                case 15: {
                    applyFormat(15, true);
                    XmlSpreadsheetLoader xmlLoader = new XmlSpreadsheetLoader();
                    ByteStream source = this.input;
                    Workbook workbook = this.context;
                    if ((xmlLoader.options = this.options) == null) {
                        xmlLoader.options = new CellStyle();
                    }
                    DocumentModel documentModel = workbook.workbookState;
                    // A formatLevel of -1 marks it unset and defaults it to 9; any other value is
                    // kept.
                    if (documentModel.formatLevel == -1) {
                        documentModel.formatLevel = 9;
                    }
                    XmlReader xmlInput = null;
                    try {
                        xmlLoader.styleMap = new HashMap<>();
                        // Remembers where the content starts; both passes rewind to this position
                        // rather than to byte 0.
                        long start = source.position();
                        StreamReaderLines lineReader = new StreamReaderLines(source);
                        char[] head = new char[60];
                        int count = lineReader.read(head, 0, 60);
                        TextCodec codec;
                        // The encoding is taken only when the first 60 characters start with <?
                        // and contain encoding=". For <?xml version="1.0" encoding="UTF-8"?>,
                        // begin is the index just past the 10 characters of encoding=", and the
                        // next double quote from there marks where the name ends.
                        if (head[0] == '<' && head[1] == '?') {
                            String prolog = new String(head, 0, count);
                            int indexOf = prolog.indexOf("encoding=\"");
                            if (indexOf != -1) {
                                int begin = indexOf + 10;
                                codec = TextCodec.forName(Calculations.sliceText(prolog.indexOf(34, begin), begin, begin, prolog, begin));
                            } else {
                                codec = null;
                            }
                        } else {
                            codec = null;
                        }
                        // The line reader may have read past the 60 characters, so the stream is
                        // put back at the start before the XmlReader is built.
                        source.setPosition(start);
                        xmlInput = new XmlReader(source, codec == null ? null : codec.charset);
                        // prepare gates the load: when it returns false nothing is read and the
                        // workbook stays as applyFormat left it. When it returns true, styles are
                        // read in a first pass. A fresh reader over the rewound stream is then
                        // prepared again and reads the workbook, so style references are resolved
                        // against the full style map.
                        if (xmlLoader.prepare(workbook, xmlInput)) {
                            xmlLoader.readStyles(xmlInput, workbook);
                            source.setPosition(start);
                            xmlInput = new XmlReader(source, codec == null ? null : codec.charset);
                            xmlLoader.prepare(workbook, xmlInput);
                            xmlLoader.readWorkbook(xmlInput);
                            if (workbook.sheets.links.getCount() > 0) {
                                if (xmlLoader.resolver != null) {
                                    xmlLoader.resolver.reset();
                                }
                                LinkCollection links = workbook.sheets.links;
                                // Links are resolved from last to first, and only those with a
                                // source and no target value yet are evaluated. The resolver is
                                // created lazily and reset once. target.sheetIndex counts from 1
                                // here: 1 selects sheet 0, and 0 or less resolves with no sheet.
                                for (int i1 = links.getCount() - 1; i1 > -1; i1--) {
                                    LinkItem link = links.get(i1);
                                    if (link.source != null && link.target.value == null) {
                                        if (xmlLoader.resolver == null) {
                                            xmlLoader.createResolver();
                                            xmlLoader.resolver.reset();
                                        }
                                        if (link.target.sheetIndex > 0) {
                                            xmlLoader.resolver.sheet = workbook.sheets.getSheet(link.target.sheetIndex - 1);
                                        } else {
                                            xmlLoader.resolver.sheet = null;
                                        }
                                        xmlLoader.resolver.owner = link.target;
                                        link.target.value = xmlLoader.resolver.resolve(link.source);
                                    }
                                }
                            }
                        }
                    } finally {
                        if (xmlInput != null) {
                            xmlInput.close();
                        }
                    }
                    break;
                }
                case 17: {
                    applyFormat(17, true);
                    MhtmlLoader mhtmlLoader = new MhtmlLoader(this.context, this.options);
                    ByteStream reader3 = this.input;
                    ShapeHolder shapeHolder = new ShapeHolder();
                    ShapeHolder shapeContext = mhtmlLoader.context;
                    TextCodec charset = shapeHolder.charset = TextCodec.fallback();
                    // The part splitter reads the stream as lines decoded with the fallback codec.
                    shapeHolder.reader = new StreamReaderLines(reader3, charset, true, 1024);
                    ArrayList arrayList;
                    try {
                        shapeHolder.collectParts();
                        arrayList = shapeHolder.parts;
                    } finally {
                        // When no parts were found but the stream is longer than 100 bytes, the
                        // whole stream is decoded as quoted-printable and added as a single
                        // text/html part. This runs in finally, so it also runs when collectParts
                        // throws, although that exception still propagates.
                        if (shapeHolder.parts.size() == 0 && reader3.length() > 100L) {
                            reader3.setPosition(0L);
                            ByteStream decodeBody = shapeHolder.decodeBody(reader3, "quoted-printable", TextCodec.fallback());
                            NamedRef namedRef = new NamedRef();
                            namedRef.label = "text/html";
                            namedRef.value = decodeBody;
                            ByteUtil.addItem(shapeHolder.parts, namedRef);
                        }
                    }
                    shapeContext.parts = arrayList;
                    ArrayList partList = mhtmlLoader.context.parts;
                    ByteStream fileList = mhtmlLoader.findPart(partList, "filelist.xml");
                    ByteStream mainPart;
                    // With several parts and a filelist.xml part, the main page is named by the
                    // HRef of the first o:MainFile element. Only the text after the last slash is
                    // used to find the part, so folder/main.htm looks up main.htm. A single part
                    // is taken as the main page directly.
                    if (partList.size() > 1 && fileList != null) {
                        String href = ((XmlElement) ByteUtil.loadXml(fileList, null, false)
                                .getElementsByTagName("o:MainFile").item(0)).getAttribute("HRef");
                        mainPart = mhtmlLoader.findPart(partList, href.substring(href.lastIndexOf("/") + 1));
                    } else {
                        // No file list and not exactly one part, which includes no parts at all:
                        // styles from every part whose label contains css are merged into
                        // styleMap, and then each readable text/html part is loaded in turn.
                        if (partList.size() != 1) {
                            Iterator iterator = partList.iterator();
                            mhtmlLoader.styleMap = new HashMap<>();
                            while (iterator.hasNext()) {
                                NamedRef part = (NamedRef) iterator.next();
                                if (part.label.indexOf("css") != -1) {
                                    WorkbookHtmlParser cssHtml = new WorkbookHtmlParser(part.value, mhtmlLoader.workbook, mhtmlLoader.options);
                                    HtmlContext cssContext = cssHtml.ParseContext;
                                    ByteStream cssStream = part.value;
                                    new ArrayList<>();
                                    PropertyLoader cssParser = new PropertyLoader();
                                    cssParser.parse(cssStream);
                                    ArrayList rules = cssParser.getRules();
                                    if (rules.size() > 0) {
                                        cssContext.addStyles(rules);
                                    }
                                    // Style keys from later CSS parts overwrite those from earlier
                                    // parts.
                                    for (String key : (Set<String>) cssHtml.ParseContext.sheetState.styles.keySet()) {
                                        mhtmlLoader.styleMap.containsKey(key);
                                        mhtmlLoader.styleMap.put(key, cssHtml.ParseContext.sheetState.styles.get(key));
                                    }
                                }
                            }
                            for (NamedRef part : (ArrayList<NamedRef>) partList) {
                                if ("text/html".equals(part.label) && part.value.canRead()) {
                                    mhtmlLoader.loadHtml(part.value);
                                }
                            }
                            // Leaves the switch here, so the single loadHtml call at the end of
                            // this case is skipped.
                            break;
                        }
                        mainPart = ((NamedRef) partList.get(0)).value;
                    }
                    mhtmlLoader.loadHtml(mainPart);
                    break;
                }
                // Code 22 comes from record id 2057 in the header; the whole input is decoded by
                // ObjectSession and load returns at once.
                case 22:
                    applyFormat(22, true);
                    new ObjectSession(this.context, this.options).decode(this.input);
                    return;
                // Codes 23 to 25 come from record ids 1033, 521 and 9. They are rejected with code
                // 19 before applyFormat, so the workbook is left as it was.
                case 23:
                    throw new CellsException(19, "This Excel file contains (Excel4.0 or earlier file format) records.");
                case 24:
                    throw new CellsException(19, "This Excel file contains (Excel3.0 or earlier file format) records.");
                case 25:
                    throw new CellsException(19, "This Excel file contains (Excel2.1 or earlier file format) records.");
                // Code 59 is read in two passes over the same XML. Child elements are matched
                // case-insensitively by their position in XmlWorkbookLoader.elements, and names
                // not handled by a case are skipped.
                case 59: {
                    applyFormat(59, true);
                    XmlWorkbookLoader xmlLoader = new XmlWorkbookLoader(this.context, this.options);
                    ByteStream source = this.input;
                    xmlLoader.stream = source;
                    // A source that cannot seek is copied into a memory stream and rewound,
                    // because the second pass has to start over.
                    if (!source.isSeekable()) {
                        MemoryStream copy = new MemoryStream(0);
                        CellsUtils.copyStream(source, copy);
                        copy.seek(0L, 0);
                        xmlLoader.stream = copy;
                    }
                    XmlReader firstPass = new XmlReader(xmlLoader.stream);
                    // Positions on the root element and advances once before walking its children
                    // while hasMore reports more.
                    firstPass.moveToContent();
                    firstPass.advance();
                    while (ByteUtil.hasMore(firstPass)) {
                        switch (XmlWorkbookLoader.elements.indexOf(firstPass.getLocalName().toLowerCase())) {
                            case 0:
                                new MetaReader(xmlLoader.loadContext).readEntry(firstPass);
                                xmlLoader.loadContext.sheetOptions = xmlLoader.workbook.getSheetOptions().getGenerator();
                                break;
                            case 1:
                                new StylesReader(xmlLoader.loadContext).read(firstPass);
                                break;
                            case 2: {
                                SheetContext2 loadContext;
                                new ContentParser(loadContext = xmlLoader.loadContext, true, loadContext.sharedData).parseCell(firstPass);
                                break;
                            }
                            case 3: {
                                // This element is read once as text and parsed twice from that
                                // text, once per ContentParser pass.
                                String outerXml = firstPass.readOuterXml();
                                XmlReader bodyReader = new XmlReader(outerXml);
                                bodyReader.moveToContent();
                                SheetContext2 loadContext;
                                new ContentParser(loadContext = xmlLoader.loadContext, false, loadContext.sharedData).parseBody(bodyReader);
                                XmlReader secondBodyReader = new XmlReader(outerXml);
                                secondBodyReader.moveToContent();
                                SheetContext2 secondContext;
                                new ContentParser(secondContext = xmlLoader.loadContext, false, secondContext.sharedData).parseSpan(secondBodyReader);
                                break;
                            }
                            case 4:
                                new FontFaceReader(xmlLoader.loadContext).read(firstPass);
                                break;
                            case 5:
                                new OdsSheetReader(xmlLoader.workbook, xmlLoader.loadContext, false).readSheetContent(firstPass);
                                break;
                            default:
                                firstPass.skip();
                                break;
                        }
                    }
                    source.seek(0L, 0);
                    // The second pass handles only OdsSheetReader entries (index 5, now with the
                    // second-pass flag) and index 6. Sheets are therefore read in both passes.
                    XmlReader secondPass = new XmlReader(xmlLoader.stream);
                    secondPass.moveToContent();
                    secondPass.advance();
                    while (ByteUtil.hasMore(secondPass)) {
                        switch (XmlWorkbookLoader.elements.indexOf(secondPass.getLocalName().toLowerCase())) {
                            case 5:
                                new OdsSheetReader(xmlLoader.workbook, xmlLoader.loadContext, true).readSheetContent(secondPass);
                                break;
                            case 6:
                                new SettingsParser(xmlLoader.loadContext).parse(secondPass);
                                break;
                            default:
                                secondPass.skip();
                                break;
                        }
                    }
                    break;
                }
                default:
                    throw new CellsException(4, "This file's format is not supported or you don't specify a correct format.");
            }
        } else {
            // Delimited text. A supplied CsvFormat keeps its own delimiter; without one, code 1
            // falls back to a comma and code 11 gets a tab.
            applyFormat(i6, true);
            CellStyle cellStyle = this.options;
            CsvFormat csvFormat;
            // Supplied CsvFormat options are used as given; their codec becomes the workbook
            // default unless they are marked as defaults.
            if (cellStyle instanceof CsvFormat) {
                csvFormat = (CsvFormat) cellStyle;
                if (!csvFormat.defaultOptions) {
                    DocumentModel documentModel2 = this.context.workbookState;
                    documentModel2.defaults = csvFormat.options;
                    documentModel2.autoSize = false;
                }
            } else {
                // Without CsvFormat options a new one is built. For code 11 the delimiter becomes
                // a tab, and hasHeader is cleared when useBom is set. The workbook's default codec
                // is copied in when autoSize is off.
                CsvFormat csvFormat2 = new CsvFormat();
                if (i6 != 1) {
                    csvFormat2.delimiter = "\t";
                    if (csvFormat2.useBom) {
                        csvFormat2.hasHeader = false;
                    }
                }
                DocumentModel documentModel3 = this.context.workbookState;
                if (!documentModel3.autoSize) {
                    csvFormat2.setOptions(documentModel3.defaults);
                }
                csvFormat = csvFormat2;
            }
            StreamReaderLines byteStream;
            // Default options use the one-argument line reader; otherwise the options' codec is
            // passed to it.
            if (csvFormat.defaultOptions) {
                byteStream = new StreamReaderLines(this.input);
            } else {
                byteStream = new StreamReaderLines(this.input, csvFormat.options);
            }
            WorksheetCells worksheetCells = this.context.sheets.getSheet(0).cells;
            CellFormatter cellFormatter = new CellFormatter(worksheetCells, csvFormat);
            // The line reader's base stream is rewound to the first byte before parsing, undoing
            // any reads made during detection.
            byteStream.baseStream.seek(0L, 0);
            BinarySearchUtil.initWorkbook(cellFormatter.sheet.workbook.workbook.workbook);
            CsvFormat csvFormat3 = cellFormatter.options;
            String delimiterText = csvFormat3.delimiter;
            // Only the first delimiter character is compared at each position, and a null or empty
            // delimiter means a comma. Longer delimiters are checked in full wherever that first
            // character appears.
            char delimiterChar = (delimiterText == null || delimiterText.length() < 1) ? ',' : csvFormat3.delimiter.charAt(0);
            String fullDelimiter = cellFormatter.options.delimiter;
            boolean singleCharDelimiter = fullDelimiter == null || fullDelimiter.length() <= 1;
            char[] delimiterChars = singleCharDelimiter ? null : cellFormatter.options.delimiter.toCharArray();
            // the sheet counts as blank when no column, row or cell carries content or a custom style
            blankCheck:
            {
                // For cells, style values -1 and 15 count as having no custom style; a row counts
                // once its style is above -1; a column counts only with a non-negative index and a
                // format. The result is stored in cellFormatter.blank.
                Iterator it2 = cellFormatter.sheet.getColumns().iterator();
                while (it2.hasNext()) {
                    ColumnInfo next = (ColumnInfo) it2.next();
                    if (next.colIndex >= 0 && next.hasFormat()) {
                        cellFormatter.blank = false;
                        break blankCheck;
                    }
                }
                DrawingTable drawingTable = cellFormatter.sheet.cellIndex;
                if (drawingTable.count() >= 1) {
                    Cursor2 rowCursor = drawingTable.cursor(0, -1, false);
                    if (rowCursor != null) {
                        rows:
                        while (true) {
                            int rowPosition = rowCursor.next();
                            if (rowPosition < 0) {
                                break;
                            }
                            BitArray rowCells = drawingTable.getRow(rowPosition);
                            if (RowView.styleOf(rowCells) > -1) {
                                cellFormatter.blank = false;
                                break blankCheck;
                            }
                            Cursor2 cellCursor = rowCells.cursor(0, -1, false);
                            if (cellCursor != null) {
                                int cellStyle2;
                                // Walks the cells of the row. Running out of cells moves on to the
                                // next row through continue rows, while the first styled cell ends
                                // the whole scan.
                                do {
                                    int cellPosition = cellCursor.next();
                                    if (cellPosition < 0) {
                                        continue rows;
                                    }
                                    cellStyle2 = rowCells.styleAt(cellPosition);
                                } while (cellStyle2 == -1 || cellStyle2 == 15);
                                cellFormatter.blank = false;
                                break blankCheck;
                            }
                        }
                    }
                }
                cellFormatter.blank = true;
            }
            DrawingTable drawingTable2 = cellFormatter.sheet.cellIndex;
            // Cell capacity for newly inserted rows. It starts at 50 and grows to one more than
            // the widest row seen so far, so later rows are allocated wide enough.
            int capacity = 50;
            drawingTable2.ensureCapacity(1000, 50);
            DrawingTable drawingTable3 = cellFormatter.sheet.cellIndex;
            // One CharStyle serves as the template for every inserted row; its index is set to the
            // row number before each insertRow.
            CharStyle charStyle = new CharStyle();
            charStyle.init(0, cellFormatter.sheet);
            StringBuilder sb = new StringBuilder();
            // Parser state carried across records: sb collects the current field's text, hasField
            // says whether the field has begun, inQuotes keeps a quoted field open across line
            // breaks, column is the next column index, and maxColumn is the highest column index
            // written in any completed row (-1 for none).
            boolean hasField = false;
            int slot = -1;
            int row = -1;
            int cellHint = 0;
            int maxColumn = -1;
            BitArray bitArray = null;
            int rowIndex = 0;
            boolean inQuotes = false;
            int column = 0;
            while (byteStream.peek() != -1) {
                // Each readText call returns one record of text, and a null record is skipped.
                String record = cellFormatter.readText(byteStream);
                if (record == null) {
                    continue;
                }
                // A record that starts while a quoted field is still open continues that field: a
                // newline is appended and the row and column stay the same, so a quoted value may
                // span several lines.
                if (inQuotes) {
                    sb.append('\n');
                } else {
                    // Before moving to a new row, the previous row's column count widens capacity.
                    if (column > 0) {
                        column += 0;
                        capacity = Math.max(column + 1, capacity);
                    }
                    // findRow searches from just after the previous row slot. A negative result
                    // encodes the insertion point as -(point)-1, which the insertRow call decodes.
                    // A new row has no row style, shown by row = -1; an existing row keeps its
                    // style from RowView.styleOf.
                    slot = drawingTable3.findRow(rowIndex, slot + 1);
                    if (slot < 0) {
                        charStyle.index = rowIndex;
                        slot = drawingTable3.insertRow(-slot - 1, charStyle, capacity);
                        bitArray = drawingTable3.getRow(slot);
                        row = -1;
                    } else {
                        bitArray = drawingTable3.getRow(slot);
                        row = RowView.styleOf(bitArray);
                    }
                    cellHint = 0;
                    column = 0;
                }
                for (int charIndex = 0; charIndex < record.length(); charIndex++) {
                    char ch = record.charAt(charIndex);
                    // A quote inside an open quoted field either closes it or, when quoteChar is
                    // the double quote and the next character is also a quote, yields one literal
                    // quote, so x""y inside quotes gives x"y. A quote as the last character of the
                    // record closes the field.
                    if (ch == cellFormatter.options.quoteChar) {
                        if (inQuotes) {
                            charIndex++;
                            if (charIndex == record.length()) {
                                inQuotes = false;
                                break;
                            }
                            if (cellFormatter.options.quoteChar == '"') {
                                char next = record.charAt(charIndex);
                                char quote = cellFormatter.options.quoteChar;
                                if (next == quote) {
                                    sb.append(quote);
                                    continue;
                                }
                            }
                            // Steps back so the character after the closing quote is handled
                            // normally by the next iteration, for example the delimiter in "b",c.
                            charIndex--;
                            inQuotes = false;
                            continue;
                        }
                        // A quote opens a quoted field only when the field has not begun; a quote
                        // in the middle of unquoted text falls through and is appended literally.
                        if (!hasField) {
                            inQuotes = true;
                            hasField = true;
                            continue;
                        }
                    } else if (!inQuotes) {
                        if (record.charAt(charIndex) == delimiterChar) {
                            // A delimiter at the very start of a record marks a field, so a
                            // leading empty cell is still written at column 0.
                            if (!hasField && charIndex == 0) {
                                hasField = true;
                            }
                            if (!singleCharDelimiter) {
                                // Checks that the full multi-character delimiter fits and matches.
                                // With delimiter || on the record a|b||c, the lone | after a is
                                // kept as text and the pair splits the fields into a|b and c.
                                boolean delimiterMatches = delimiterChars.length + charIndex <= record.length();
                                for (int matchIndex = 1; delimiterMatches && matchIndex < delimiterChars.length; matchIndex++) {
                                    if (record.charAt(charIndex + matchIndex) != delimiterChars[matchIndex]) {
                                        delimiterMatches = false;
                                        break;
                                    }
                                }
                                if (!delimiterMatches) {
                                    sb.append(record.charAt(charIndex));
                                    hasField = true;
                                    continue;
                                }
                                charIndex += delimiterChars.length - 1;
                            }
                            // When hasHeader is set, a delimiter that ends an empty field is
                            // dropped without advancing the column, so a,,b puts b in column 1.
                            // Otherwise the empty field takes column 1 and b lands in column 2.
                            if (!hasField && cellFormatter.options.hasHeader) {
                                continue;
                            }
                            int nextColumn = column + 1;
                            // formatCell writes the buffered field at column and returns a hint
                            // that is passed to the next call in the same row; the hint restarts
                            // at 0 on each new row.
                            cellHint = cellFormatter.formatCell(bitArray, row, cellHint, column, 0, sb);
                            column = nextColumn;
                            hasField = false;
                            continue;
                        }
                        sb.append(record.charAt(charIndex));
                        hasField = true;
                        continue;
                    }
                    sb.append(record.charAt(charIndex));
                }
                // When a record ends outside quotes, its last field is written, the row's storage
                // is trimmed and the row counter advances. For a,"b,c",d the fields a, b,c and d
                // land in columns 0 to 2, and maxColumn becomes 2.
                if (!inQuotes) {
                    if (hasField) {
                        cellHint = cellFormatter.formatCell(bitArray, row, cellHint, column, 0, sb);
                        hasField = false;
                        column++;
                    }
                    bitArray.trim(0, 0);
                    rowIndex++;
                    int lastColumn = column - 1;
                    if (lastColumn > maxColumn) {
                        maxColumn = lastColumn;
                    }
                }
            }
            // After the input ends, a field still open, such as one with an unterminated quote, is
            // written to its column. sheet.maxColumn then gets the highest column index, or -1
            // when nothing was written.
            if (hasField) {
                cellFormatter.formatCell(bitArray, row, cellHint, column, 0, sb);
                bitArray.trim(0, 0);
                if (column <= maxColumn) {
                    column = maxColumn;
                }
            } else {
                column = maxColumn;
            }
            drawingTable3.compact(-10, 0);
            cellFormatter.sheet.updateDimensions();
            cellFormatter.sheet.maxColumn = (short) column;
        }
        // Only an encrypted source keeps the password (title). The early returns for empty input and
        // format 22 skip this reset.
        if (!this.encrypted) {
            this.context.workbookState.title = null;
        }
    }

    /**
     * Reads the named workbook stream from an opened compound document into the workbook and keeps
     * what is left of the directory as its storage. The workbook, XML and _VBA_PROJECT_CUR streams
     * are removed from the directory as they are consumed. When the named stream is missing,
     * Workbook, WORKBOOK and a Book stream with the BIFF8 header are tried in that order; if none
     * is found, code 18 is thrown.
     */
    public final void loadCompoundStorage(DocumentFile compound, String stream) throws Exception {
        // In strict mode, code 5 sets up the workbook without initializing sheets, because
        // applyFormat returns early for it.
        applyFormat(5, true);
        // When options.conditions.value equals 8388608, only document properties are read and the
        // whole compound file is kept as storage; no sheets are read.
        if (this.options.conditions.value == 8388608) {
            ParseContext.readDocumentProperties(compound, this.context);
            this.context.sheets.storage = compound;
            return;
        }
        ByteBuffer2 bookStream = compound.tree.lookupItem(stream);
        ConfigTree configTree = compound.tree;
        int indexOfKey = configTree.indexOfKey(stream);
        if (indexOfKey >= 0) {
            configTree.removeAt(indexOfKey);
        }
        ParseContext biffReader = new ParseContext(this.context, this.options);
        ConfigTree root = compound.tree;
        boolean signed;
        // A _signatures entry, or a non-empty _xmlsignatures storage, marks the workbook as
        // signed.
        if (root.indexOfKey("_signatures") >= 0) {
            signed = true;
        } else {
            ConfigTree xmlSignatures = (ConfigTree) root.getEntry("_xmlsignatures");
            signed = xmlSignatures != null && xmlSignatures.size > 0;
        }
        if (signed) {
            biffReader.workbook.workbookState.hasSignatures = true;
            new SignatureReader(compound);
        }
        biffReader.bookContext = compound;
        // loading brackets the parse: it is set here and cleared after all streams have been read.
        biffReader.book.workbook.workbookState.loading = true;
        biffReader.bookContext = compound;
        XmlMapContext mapContext = null;
        XmlReader xmlSource = null;
        if (bookStream == null) {
            bookStream = compound.tree.lookupItem("Workbook");
            ConfigTree directory;
            int index;
            if (bookStream == null) {
                bookStream = compound.tree.lookupItem("WORKBOOK");
                directory = compound.tree;
                index = directory.indexOfKey("WORKBOOK");
                if (index >= 0) {
                    directory.removeAt(index);
                }
            } else {
                directory = compound.tree;
                index = directory.indexOfKey("Workbook");
                if (index >= 0) {
                    directory.removeAt(index);
                }
            }
            if (bookStream == null) {
                bookStream = compound.tree.lookupItem("Book");
                if (bookStream != null) {
                    byte[] bArr = new byte[6];
                    bookStream.read(bArr, 0, 6);
                    // BIFF8 beginning-of-file record
                    if (bArr[0] == 9 && bArr[1] == 8 && bArr[2] == 16 && bArr[3] == 0 && bArr[4] == 0 && bArr[5] == 6) {
                        ConfigTree bookDirectory = compound.tree;
                        int bookIndex = bookDirectory.indexOfKey("Book");
                        if (bookIndex >= 0) {
                            bookDirectory.removeAt(bookIndex);
                        }
                        bookStream.seek(-6L, 1);
                    } else {
                        bookStream = null;
                    }
                }
            }
        }
        if (bookStream == null) {
            throw new CellsException(18, "Corrupted file");
        }
        // readWorkbook parses the whole stream and finishWorkbook completes the workbook; the
        // flags it leaves on biffReader decide the optional steps below.
        biffReader.readWorkbook(new MemoryStream(bookStream.toByteArray()));
        bookStream.length();
        biffReader.finishWorkbook();
        if (compound.tree.lookupItem("User Names") != null) {
            biffReader.workbook.workbookState.hasUserNames = true;
        }
        // Flag 0x200000 asks for the XML map stream. It is read only when present and non-empty,
        // and both its reader and the map context are released in finally.
        if ((biffReader.flags & 0x200000) != 0) {
            ByteBuffer2 xmlStream = biffReader.bookContext.tree.lookupItem("XML");
            if (xmlStream != null && xmlStream.length() != 0L) {
                ConfigTree xmlDirectory = biffReader.bookContext.tree;
                int xmlIndex = xmlDirectory.indexOfKey("XML");
                if (xmlIndex >= 0) {
                    xmlDirectory.removeAt(xmlIndex);
                }
                TextCodec.fallback().getString(xmlStream.toArray());
                try {
                    xmlSource = new XmlReader(new MemoryStream(xmlStream.toByteArray()));
                    mapContext = new XmlMapContext(biffReader.workbook, null);
                    new XmlMapReader(mapContext, true).read(xmlSource);
                } finally {
                    if (xmlSource != null) {
                        xmlSource.close();
                    }
                    if (mapContext != null) {
                        mapContext.dispose();
                    }
                }
            }
        }
        // The VBA storage is removed from the kept directory, but a VbaProject is built only when
        // the book has VBA enabled.
        ConfigTree vbaStorage = (ConfigTree) compound.tree.getEntry("_VBA_PROJECT_CUR");
        if (vbaStorage != null) {
            if (biffReader.book.isVbaEnabled()) {
                biffReader.book.chartHost = new VbaProject(biffReader.workbook, vbaStorage, null);
            }
            ConfigTree vbaDirectory = compound.tree;
            int vbaIndex = vbaDirectory.indexOfKey("_VBA_PROJECT_CUR");
            if (vbaIndex >= 0) {
                vbaDirectory.removeAt(vbaIndex);
            }
        }
        // Flag 0x800000 asks for document properties.
        if ((biffReader.flags & 0x800000) != 0) {
            try {
                ParseContext.readDocumentProperties(biffReader.bookContext, biffReader.workbook);
            } catch (Exception e) {
                // unreadable document properties do not stop the load
            }
        }
        biffReader.book.workbook.workbookState.loading = false;
        // The compound file becomes the workbook's storage, and the reader's encrypted flag
        // replaces this.encrypted, which load then uses for the title reset.
        this.context.sheets.storage = compound;
        this.encrypted = biffReader.encrypted;
    }

    /**
     * Switches the workbook to targetCompatLevel: sets compatLevel and the engine mode, and
     * replaces workbookState and calcOptions, discarding what they held. Sheet initialization
     * depends on the code. Non-strict mode always uses 65535. In strict mode, 5 initializes
     * nothing; 14, 56, 59 and 60 use 49; 16 and 6 to 10 use 17; and 12, 17 and every other code
     * use 65535.
     */
    public final void applyFormat(int targetCompatLevel, boolean strictMode) {
        Workbook workbook = this.context;
        workbook.compatLevel = targetCompatLevel;
        workbook.engineMode = FileFormatUtil.resolveEngineMode(targetCompatLevel, workbook.engineMode, false);
        // A new DocumentModel is created here, so callers set workbookState fields such as
        // defaults only after this call, as the markup and text branches do.
        this.context.workbookState = new DocumentModel(this.context, this.options, this.options.richText);
        this.context.calcOptions = new ColorPalette3(true);
        if (!strictMode) {
            this.context.sheets.initialize(65535);
            return;
        }
        if (targetCompatLevel == 5) {
            return;
        }
        if (targetCompatLevel != 12) {
            if (targetCompatLevel == 14 || targetCompatLevel == 56) {
                this.context.sheets.initialize(49);
                return;
            }
            if (targetCompatLevel != 16) {
                if (targetCompatLevel == 17) {
                    this.context.sheets.initialize(65535);
                    return;
                }
                if (targetCompatLevel != 59 && targetCompatLevel != 60) {
                    switch (targetCompatLevel) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            this.context.sheets.initialize(17);
                            return;
                        default:
                            break;
                    }
                } else {
                    this.context.sheets.initialize(49);
                    return;
                }
            } else {
                this.context.sheets.initialize(17);
                return;
            }
        }
        this.context.sheets.initialize(65535);
    }

    /**
     * Opens input as a ZIP archive and picks a loader from its entries. MediaTypeChecker.detect
     * fills vars.kind. If detection fails, content.xml lets applyContent decide, index.xml means
     * 56, and an entry ending in Document.iwa or Index.zip means 62. Kinds 14, 55 and 60 go to
     * PackageLoader, 16 and 6 to 10 to XlsxPackageReader, and 56 to the index.xml readers. Kind 62
     * and other kinds are rejected with code 4.
     */
    public final void loadIworkPackage(ByteStream input) throws Exception {
        AccountStatus inner = new AccountStatus();
        (inner.storageRef = new ReferenceCollector()).collection = new ZipReader(input);
        ZipReader zip = inner.storageRef.collection;
        KeySettings vars = new KeySettings();
        if (!MediaTypeChecker.detect(zip, vars)) {
            if (zip.find("content.xml") != -1) {
                MediaTypeChecker.applyContent(vars, zip);
            } else if (zip.find("index.xml") != -1) {
                vars.kind = 56;
            } else {
                boolean z = false;
                Iterator it = zip.iterator();
                while (it.hasNext()) {
                    EntryInfo next = (EntryInfo) it.next();
                    if (next.name.endsWith("Document.iwa") || next.name.endsWith("Index.zip")) {
                        z = true;
                        break;
                    }
                }
                if (z) {
                    vars.kind = 62;
                }
            }
        }
        // applyFormat runs with the detected kind before dispatch, so the workbook is reset even
        // for the kinds that are then rejected.
        applyFormat(vars.kind, true);
        if (vars.kind != 14 && vars.kind != 60) {
            int i = vars.kind;
            // The ZIP wrapper stays on the workbook after loading only when options.shrinkToFit is
            // set. loadPackage's third argument is false for kind 16 and true for kinds 6 to 10.
            if (i == 16) {
                Workbook workbook = this.context;
                workbook.contentTypes = inner;
                XlsxPackageReader.loadPackage(workbook, this.options, false);
                if (!this.options.shrinkToFit) {
                    this.context.contentTypes = null;
                }
                return;
            }
            if (i == 62) {
                throw new CellsException(4, "Unsupport Numbers 3.5 file format since 2014 by Apple Inc.");
            }
            if (i != 55) {
                if (i != 56) {
                    switch (i) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            Workbook workbook2 = this.context;
                            workbook2.contentTypes = inner;
                            XlsxPackageReader.loadPackage(workbook2, this.options, true);
                            if (!this.options.shrinkToFit) {
                                this.context.contentTypes = null;
                            }
                            return;
                        default:
                            throw new CellsException(4, "Unsupport file format.");
                    }
                }
                Workbook workbook3 = this.context;
                IworkContext iworkContext = new IworkContext(workbook3);
                BinarySearchUtil.initWorkbook(workbook3);
                // A fresh reader over index.xml is opened for each of the two readers. A missing
                // index.xml is rejected with code 4.
                XmlReader openEntry = ByteUtil.openEntry(zip, "index.xml", true);
                if (openEntry != null) {
                    new IndexReader(iworkContext).read(openEntry);
                    XmlReader openEntry2 = ByteUtil.openEntry(zip, "index.xml", true);
                    new SamplingParams(iworkContext).read(openEntry2);
                    return;
                }
                throw new CellsException(4, "the index.xml could not be found in the numbers file. ");
            }
        }
        PackageLoader packageLoader = new PackageLoader(this.context, this.options);
        packageLoader.zipReader = zip;
        packageLoader.loadContext.keyHelper = zip;
        // Parts are decrypted and metadata is read before styles and content. Content is loaded
        // twice, with settings.xml parsed in between, and the ZIP source is closed in finally
        // whether or not loading succeeds.
        try {
            packageLoader.decryptParts();
            packageLoader.loadMeta();
            packageLoader.loadContext.sheetOptions = packageLoader.workbook.getSheetOptions().getGenerator();
            Workbook workbook4 = packageLoader.workbook;
            Iterator it2 = zip.iterator();
            while (it2.hasNext()) {
                EntryInfo next2 = (EntryInfo) it2.next();
                // Entries under Basic/ are kept as raw bytes in drawingData.byName, keyed by their
                // full entry name.
                if (next2.name.startsWith("Basic/")) {
                    MemoryStream entryStream = (MemoryStream) zip.open(next2);
                    long entrySize = entryStream.size();
                    // Each entry is read into one byte array, so sizes outside 0 to
                    // Integer.MAX_VALUE are rejected as corrupted before allocation; empty entries
                    // are not stored.
                    if (entrySize < 0L || entrySize > Integer.MAX_VALUE) {
                        entryStream.close();
                        throw new CellsException(18, "Corrupted file");
                    }
                    if (entrySize != 0L) {
                        ByteUtil.checkLength(entrySize);
                    }
                    byte[] bArr = new byte[(int) entrySize];
                    entryStream.read(bArr, 0, bArr.length);
                    entryStream.close();
                    if (bArr.length > 0) {
                        workbook4.drawingData.byName.put(next2.name, bArr);
                    }
                }
            }
            packageLoader.loadStyles();
            packageLoader.loadContent(false);
            SettingsParser settingsParser = new SettingsParser(packageLoader.loadContext);
            BinarySearchUtil.initWorkbook(packageLoader.workbook);
            XmlReader openEntry4 = ByteUtil.openEntry(packageLoader.zipReader, "settings.xml", false);
            if (openEntry4 != null) {
                settingsParser.source = openEntry4;
                // settings.xml is parsed only when its reader is not at its end and two advances
                // still leave content; a reader at its end is skipped, and a short document is
                // ignored.
                if (openEntry4.atEnd()) {
                    openEntry4.skip();
                } else {
                    boolean hasContent = true;
                    for (int i2 = 0; i2 < 2; i2++) {
                        openEntry4.advance();
                        if (!ByteUtil.hasMore(openEntry4)) {
                            hasContent = false;
                            break;
                        }
                    }
                    if (hasContent) {
                        settingsParser.parse(openEntry4);
                    }
                }
            }
            packageLoader.loadContent(true);
            // When the load context names a sheet reference, the first sheet whose name matches it
            // ignoring case is removed after loading.
            if (packageLoader.loadContext.sheetRef != null) {
                WorksheetCollection sheets = packageLoader.loadContext.workbook.sheets;
                String str = packageLoader.loadContext.sheetRef.sheet.name;
                for (int i3 = 0; i3 < sheets.items.size(); i3++) {
                    if (CellsUtils.compareIgnoreCase(((Worksheet) sheets.items.get(i3)).name, str)) {
                        sheets.removeSheet(i3);
                        break;
                    }
                }
            }
        } finally {
            packageLoader.zipReader.source.close();
        }
        // encrypted mirrors what PackageLoader reported; the kinds that return earlier leave it
        // unchanged.
        this.encrypted = packageLoader.encrypted;
    }

    /**
     * The loader's exception of the given code, for the readers it hands a package to (the
     * unsupported-format refusal is code 4, a wrong password code 8).
     */
    static RuntimeException loadError(int code, String message) {
        return new CellsException(code, message);
    }

    /**
     * Maps a load-format value from options.styleIndex to a format code: 13 becomes 17, the codes
     * 1, 5, 6, 11, 12, 14, 15, 16, 59 and 60 map to themselves, and any other value gives 255, the
     * unknown marker, which load then treats as unsupported or, for empty input, as code 6.
     */
    public static int toFormatCode(int loadFormat) {
        switch (loadFormat) {
            case 1:
                return 1;
            case 5:
                return 5;
            case 6:
                return 6;
            case 59:
                return 59;
            case 60:
                return 60;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 17;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            default:
                return 255;
        }
    }
}
