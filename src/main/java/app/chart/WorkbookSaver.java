/*
 * Writes a workbook out as a zip package of XML parts, along one of two routes that save picks
 * with the isExcel2007 flag set in the constructor. On the usual route, prepareWorkbook numbers
 * the defined names, builds the ChunkHeader part model and opens the zip writer, and then
 * writeAllParts copies preserved parts from the source package, writes the generated parts, and
 * can repack the result to carry signature parts. The other route copies source entries and
 * regenerates only the content types, root relationships and document-property parts. The steps
 * share packageReader, zipWriter, workbook and outputStream, so prepareWorkbook must run before
 * copyCustomParts or writeAllParts, and reset clears all of them.
 */
package app.chart;

import xml.namespace.writer.XmlReader;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import text.regex.RegexMatch;
import text.regex.StringFlag;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class WorkbookSaver implements PackageSink{
    /**
     * Set only in the constructor; it decides which route save takes and turns off the empty-sheet
     * check in prepareWorkbook.
     */
    public boolean isExcel2007;
    
    /**
     * The Workbook being saved; its sheets, contentTypes, signatureSet and workbookState feed the
     * stages below.
     */
    public Workbook saveOptions = null;
    /**
     * Source package, taken in prepareWorkbook from the stored contentTypes reference; while it is
     * null, copyCustomParts copies nothing.
     */
    public ZipReader packageReader = null;
    /**
     * Set to the destination by save; whenever it is no longer that same object after writing,
     * save copies its contents into the destination and closes it.
     */
    public ByteStream outputStream = null;
    /**
     * Created over outputStream at the end of prepareWorkbook; every part on the usual route is
     * written through it until finish.
     */
    public CompressorHolder zipWriter = null;
    /**
     * Part model built in prepareWorkbook; its lookup, sheets and extraParts are read by later
     * steps, and reset disposes it.
     */
    public ChunkHeader workbook = null;
    public ConfigState session;
    public boolean preserveXml = false;
    /**
     * Passed to the ChunkHeader constructor together with preserveXml and session.
     */
    public int compressionLevel = 6;

    public WorkbookSaver(Workbook options) {
        saveOptions = options;
        CellStyle style = options.workbookState.source;
        // True only when a source style exists, has shrinkToFit set and has a conditions value
        // equal to this constant.
        isExcel2007 = style != null && style.shrinkToFit && style.conditions.value == 8388608;
    }

    /**
     * Writes one whole entry in a single call: it marks the entry as the writer's open current
     * entry, stamps it with the current time, writes length bytes starting at offset and flushes
     * the underlying stream.
     */
    public static void writeZipEntry(CompressorHolder zipWriter, String name, byte[] data, int offset, int length) throws Exception {
        EntryInfo entry = new EntryInfo(name);
        zipWriter.currentEntry = entry;
        zipWriter.entryOpen = true;
        entry.time = DateValue.now();
        zipWriter.putEntry(entry);
        zipWriter.write(data, offset, length);
        zipWriter.stream.flush();
    }

    /**
     * In prefix mode it copies every source entry whose name starts with prefix and keeps each
     * name, so targetPrefix is ignored; for example "xl/model/a.bin" is copied as
     * "xl/model/a.bin". Otherwise it copies only entries whose name equals prefix ignoring case,
     * and renames them to targetPrefix. Directory entries get an empty output entry, and file data
     * is streamed in 1024-byte chunks until read returns zero or less.
     */
    public final void copyMatchingParts(String prefix, String targetPrefix, boolean prefixMode) throws Exception {
        Iterator iterator = packageReader.iterator();
        while (iterator.hasNext()) {
            EntryInfo entry = (EntryInfo) iterator.next();
            boolean matched;
            if (prefixMode) {
                matched = entry.name.startsWith(prefix);
            } else {
                matched = entry.name.equalsIgnoreCase(prefix);
            }
            if (matched) {
                String destinationName = prefixMode ? entry.name : targetPrefix;
                EntryInfo outputEntry = zipWriter.createEntry(destinationName);
                outputEntry.time = DateValue.now();
                zipWriter.putEntry(outputEntry);
                if (!entry.directory) {
                    byte[] buffer = new byte[1024];
                    ByteStream stream = packageReader.open(entry);
                    int bytesRead;
                    do {
                        bytesRead = stream.read(buffer, 0, 1024);
                        zipWriter.write(buffer, 0, bytesRead);
                    } while (bytesRead > 0);
                    stream.close();
                }
                // Flushes after each copied entry, whether it held data or was a directory.
                zipWriter.stream.flush();
            }
        }
    }

    /**
     * Sets outputStream first, because prepareWorkbook builds the zip writer over it.
     */
    public void save(ByteStream destination) throws Exception{
        outputStream = destination;
        if (!isExcel2007) {
            prepareWorkbook();
            try {
                writeAllParts();
                // After writing, the stored source reference is dropped when collect returns
                // false.
                if (saveOptions.contentTypes != null && saveOptions.contentTypes.storageRef != null) {
                    if (!saveOptions.contentTypes.storageRef.collect(null)) {
                        saveOptions.contentTypes.storageRef = null;
                    }
                }
                if(outputStream != destination){
                    // Rewinds the destination so the finished package overwrites it from its
                    // start.
                    destination.seek(0, 0);
                    CellsUtils.copyStream(outputStream, destination);
                    outputStream.close();
                }
                return ;
            } finally {
                if (workbook.lookup != null) {
                    workbook.releaser.release();
                }
                saveOptions.sheets.getPageHelper().resetCursor();
            }
        }
        
        // knownParts holds entry names that must not be copied verbatim, and contentTypes holds
        // the content and relationship types this route regenerates, so the source's own
        // declarations of them are not carried over.
        PackageBuilder builder = new PackageBuilder(this);
        builder.knownParts.put("[Content_Types].xml", WorkbookConstants.zeroValue);
        builder.knownParts.put("_rels/.rels", WorkbookConstants.zeroValue);
        builder.contentTypes.put("application/vnd.openxmlformats-officedocument.extended-properties+xml", WorkbookConstants.zeroValue);
        builder.contentTypes.put("application/vnd.openxmlformats-package.core-properties+xml", WorkbookConstants.zeroValue);
        builder.contentTypes.put("application/vnd.openxmlformats-officedocument.custom-properties+xml", WorkbookConstants.zeroValue);
        builder.contentTypes.put("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties", WorkbookConstants.zeroValue);
        builder.contentTypes.put("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", WorkbookConstants.zeroValue);
        builder.contentTypes.put("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties", WorkbookConstants.zeroValue);
        builder.contentTypes.put("http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties", WorkbookConstants.zeroValue);
        builder.contentTypes.put("http://purl.oclc.org/ooxml/officeDocument/relationships/customProperties", WorkbookConstants.zeroValue);
        
        // Each element of the source content types is classified: kind 0 yields a PartName and
        // ContentType, and kind 1 yields a lower-cased Extension and ContentType as a default.
        // Types that are not regenerated are registered again; for a regenerated type, the part
        // name without its leading slash goes into knownParts, so an override for
        // "/docProps/core.xml" of the core-properties type keeps "docProps/core.xml" from being
        // copied.
        XmlReader contentTypesReader = ByteUtil.openPart(builder.sourcePackage, "[Content_Types].xml", true);
        if (!contentTypesReader.isEmpty()) {
            contentTypesReader.moveToContent();
            contentTypesReader.read();
            while (ByteUtil.nextElement(contentTypesReader)) {
                int kind = PackageBuilder.kindTable.classify(contentTypesReader.getLocalName());
                String extension = null;
                String partName = null;
                String contentType = null;
                boolean isDefault = false;
                switch (kind) {
                    case 0:
                        partName = contentTypesReader.getAttribute("PartName");
                        contentType = contentTypesReader.getAttribute("ContentType");
                        break;
                    case 1:
                        extension = contentTypesReader.getAttribute("Extension").toLowerCase();
                        contentType = contentTypesReader.getAttribute("ContentType");
                        isDefault = true;
                        break;
                    default:
                        break;
                }
                if (contentType != null) {
                    if (builder.contentTypes.get(contentType) == null) {
                        builder.registerPart(isDefault, partName, contentType, extension);
                    } else if (partName != null) {
                        builder.knownParts.put(partName.substring(1), WorkbookConstants.zeroValue);
                    }
                }
                contentTypesReader.advance();
            }
        }
        
        contentTypesReader.close();
        // Keeps each source root relationship by name unless its path is one of the regenerated
        // keys.
        if (builder.sourcePackage.indexOf("_rels/.rels") != -1) {
            XmlReader relsSource = ByteUtil.openPart(builder.sourcePackage, "_rels/.rels", true);
            HashMap relationshipMap = LineSolver.readRelationMap(relsSource);
            relsSource.close();
            Iterator relIter = relationshipMap.values().iterator();
            while (relIter.hasNext()) {
                ResourceEntry relEntry = (ResourceEntry) relIter.next();
                if (builder.contentTypes.get(relEntry.path) == null) {
                    builder.relationships.put(relEntry.name, relEntry);
                }
            }
        }
        // Copies every source entry that is not in knownParts unchanged, in the same 1024-byte
        // loop as copyMatchingParts.
        if (builder.sourcePackage != null) {
            Iterator packageIter = builder.sourcePackage.iterator();
            while (packageIter.hasNext()) {
                EntryInfo entry = (EntryInfo) packageIter.next();
                if (builder.knownParts.get(entry.name) == null) {
                    ZipReader source = builder.sourcePackage;
                    CompressorHolder output = builder.saver.zipWriter;
                    String entryName = entry.name;
                    EntryInfo newEntry = new EntryInfo(entryName);
                    output.currentEntry = newEntry;
                    output.entryOpen = true;
                    newEntry.time = DateValue.now();
                    output.putEntry(newEntry);
                    byte[] buffer = new byte[1024];
                    ByteStream stream = source.open(entry);
                    int bytesRead;
                    do {
                        bytesRead = stream.read(buffer, 0, 1024);
                        output.write(buffer, 0, bytesRead);
                    } while (bytesRead > 0);
                    stream.close();
                    output.stream.flush();
                }
            }
        }
        // Core and app properties are always regenerated from the workbook model.
        XmlWriter coreWriter = ByteUtil.createPart("docProps/core.xml", builder.output, false);
        CorePropertiesWriter corePropertiesWriter = new CorePropertiesWriter(builder.saver.workbook);
        corePropertiesWriter.writeTo(coreWriter);
        coreWriter.out.flush();
        XmlWriter appWriter = ByteUtil.createPart("docProps/app.xml", builder.output, true);
        AppPropertiesWriter appPropertiesWriter = new AppPropertiesWriter(builder.saver.workbook);
        appPropertiesWriter.writeTo(appWriter);
        appWriter.out.flush();
        // addRelationship returns the next free id, so the chain starts at 1 for core, continues
        // for app and passes on to custom.
        int nextRelId = PackageBuilder.addRelationship(
                builder.relationships, 1, builder.saver.workbook.propertyInfo.getCorePropertiesRelType(), "docProps/core.xml", null);
        nextRelId = PackageBuilder.addRelationship(
                builder.relationships, nextRelId, builder.saver.workbook.propertyInfo.getExtendedPropertiesRelType(), "docProps/app.xml", null);
        builder.registerPart(false, "/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml", null);
        builder.registerPart(false, "/docProps/app.xml", "application/vnd.openxmlformats-officedocument.extended-properties+xml", null);
        // The custom properties part, with its relationship and content type, is added only when
        // the workbook has custom properties.
        if (builder.saver.workbook.hasCustomProperties()) {
            builder.registerPart(false, "/docProps/custom.xml", "application/vnd.openxmlformats-officedocument.custom-properties+xml", null);
            PackageBuilder.addRelationship(builder.relationships, nextRelId, builder.saver.workbook.propertyInfo.getCustomPropertiesRelType(), "docProps/custom.xml", null);
            XmlWriter customPropertiesWriter = ByteUtil.createPart("docProps/custom.xml", builder.output, true);
            new CustomPropertiesWriter(builder.saver.workbook).writeTo(customPropertiesWriter);
            customPropertiesWriter.out.flush();
        }

        // Each content item with enabled set becomes a Default element keyed by its key, and every
        // other item becomes an Override keyed by its value; both take their ContentType from the
        // label.
        builder.saver.workbook.contentTypeItems = builder.contentItems;
        XmlWriter typesWriter = ByteUtil.createPart("[Content_Types].xml", builder.output, true);
        ChunkHeader contentInfo = builder.saver.workbook;
        typesWriter.setStandalone(true);
        typesWriter.startElement(null, "Types");
        typesWriter.attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
        ArrayList entries = contentInfo.contentTypeItems;
        for (int i = 0; i < entries.size(); i++) {
            NamedItem entry = (NamedItem) entries.get(i);
            if (entry.enabled) {
                String extension = entry.key;
                String contentType = entry.label;
                typesWriter.startElement(null, "Default");
                typesWriter.attribute("Extension", extension);
                typesWriter.attribute("ContentType", contentType);
                typesWriter.endElement();
                continue;
            }
            String partName = entry.value;
            String contentType = entry.label;
            typesWriter.startElement(null, "Override");
            typesWriter.attributeValue("PartName", partName);
            typesWriter.attributeValue("ContentType", contentType);
            typesWriter.endElement();
        }
        typesWriter.endElement();
        typesWriter.endDocument();
        typesWriter.out.flush();
        typesWriter.out.flush();
        // The root relationships part is written from the kept source relationships plus the ones
        // added above.
        XmlWriter rootWriter = ByteUtil.createPart("_rels/.rels", builder.saver.zipWriter, true);
        ArrayList relationshipList = new ArrayList();
        relationshipList.addAll(builder.relationships.values());
        BinarySearchUtil.writeItems(rootWriter, relationshipList);
        rootWriter.out.flush();

        // The archive must be finished before the copy below, or the destination would receive an
        // incomplete package.
        builder.saver.zipWriter.finish();

        if(outputStream != destination){
            destination.seek(0, 0);
            CellsUtils.copyStream(outputStream, destination);
            outputStream.close();
        }
    }

    /**
     * Gives each defined name a 1-based reference number in refList, keyed by its list index, and
     * leaves skipped names out of the map. For example, with names at indexes 0, 1 and 2 where
     * index 1 is internal, the map is 0→1 and 2→2.
     */
    public void prepareWorkbook() throws Exception {
        WorksheetCollection targetSheets = saveOptions.sheets;
        FrameState formulaManager = targetSheets.getPageHelper();
        TextFormulaState textState;
        ArrayFormulaState arrayState;
        if (formulaManager.workbook.isEngineMode()) {
            arrayState = formulaManager.arrayState;
            arrayState.refStyle = 1;
            arrayState.refList = new HashMap();
            // At this compatibility level nothing is skipped: index r maps to r + 1.
            if (arrayState.sheet.workbook.compatLevel == 16) {
                for (int r = 0; r < arrayState.sheet.groupList.getCount(); r++) {
                    arrayState.refList.put(r, r + 1);
                }
            } else {
                int emptyCount = 0;
                for (int j = 0; j < arrayState.sheet.groupList.getCount(); j++) {
                    DefinedName currentSheet = arrayState.sheet.groupList.getStyle(j);
                    // Engine mode skips internal names and names that are null or blank, whatever
                    // their kind.
                    if (currentSheet.isInternal() || currentSheet.getName() == null || "".equals(currentSheet.getName().trim())) {
                        emptyCount++;
                    } else {
                        arrayState.refList.put(j, (j + 1) - emptyCount);
                    }
                }
            }
        } else {
            textState = formulaManager.textState;
            textState.refStyle = 1;
            textState.refList = new HashMap();
            int emptyCount = 0;
            for (int j = 0; j < textState.sheet.groupList.getCount(); j++) {
                DefinedName currentSheet = textState.sheet.groupList.getStyle(j);
                // Text mode skips internal names, but skips null or blank names only when their
                // kind is 0.
                if (currentSheet.isInternal() || (currentSheet.kind == 0 && (currentSheet.getName() == null || "".equals(currentSheet.getName().trim())))) {
                    emptyCount++;
                } else {
                    textState.refList.put(j, (j + 1) - emptyCount);
                }
            }
        }
        BinarySearchUtil.buildIndex(saveOptions.sheets);
        AccountStatus vbaProjectRef = saveOptions.contentTypes;
        // Without stored source storage, packageReader keeps its current value, which starts as
        // null.
        if (vbaProjectRef != null && vbaProjectRef.storageRef != null) {
            packageReader = vbaProjectRef.storageRef.collection;
        }
        // Must come after packageReader is set, since the model is built with it.
        workbook = new ChunkHeader(saveOptions, packageReader, preserveXml, compressionLevel, session, isExcel2007);
        // The lookup is shared with the sheets as their style store and protection policy; save's
        // finally block releases it.
        if (workbook.lookup != null) {
            CharClass cellLookupListHolder = new CharClass(workbook.lookup);
            targetSheets.styleStore = cellLookupListHolder;
            LookupPolicy policyWrapper = new LookupPolicy(workbook.lookup);
            targetSheets.setProtectionPolicy(policyWrapper);
        }
        if (!isExcel2007 && workbook.sheets.size() == 0) {
            throw new CellsException(6, "Dot not support export a wbook without normal worksheet to excel 2007 format");
        }
        // Created last, over the outputStream that save has already set.
        zipWriter = new CompressorHolder(outputStream);
    }

    /**
     * Copies preserved folders from the source package by prefix, copying the signature folder
     * only when the workbook had signatures. Then, for each custom part reference whose target
     * does not start with "customXml", it copies the single source part under its target name. If
     * the path derived from the source prefix exists, it also reads that file's items, hands them
     * to replaceParts and writes them back at the path derived from the target prefix.
     */
    public void copyCustomParts() throws Exception{
        if (packageReader == null) {
            return ;
        }
        copyMatchingParts("userCustomization/", "userCustomization/", true);
        copyMatchingParts("xl/model/", "xl/model/", true);
        boolean signed = saveOptions.workbookState.hasSignatures;
        if (signed) {
            copyMatchingParts("_xmlsignatures/", "_xmlsignatures/", true);
        }
        copyMatchingParts("vstoDataStore/", "vstoDataStore/", true);
        AccountStatus vbaProjectRef = saveOptions.contentTypes;
        if (vbaProjectRef != null && packageReader != null && vbaProjectRef.parts.size() != 0) {
            ArrayList vbaParts = saveOptions.contentTypes.parts;
            for (int i = 0; i < vbaParts.size(); i++) {
                CustomPartRef vbaPart = (CustomPartRef) vbaParts.get(i);
                if (!vbaPart.targetPrefix.startsWith("customXml")) {
                    copyMatchingParts(vbaPart.sourcePrefix, vbaPart.targetPrefix, false);
                    String manifestPath = HashUtil.normalizePath(vbaPart.sourcePrefix);
                    String manifestEntry = HashUtil.normalizePath(vbaPart.targetPrefix);
                    if (packageReader.indexOf(manifestPath) != -1) {
                        XmlReader manifestReader = ByteUtil.openPart(packageReader, manifestPath, true);
                        ArrayList items = LineSolver.readItems(manifestReader);
                        manifestReader.close();
                        saveOptions.contentTypes.replaceParts(items);
                        XmlWriter manifestWriter = ByteUtil.createPart(manifestEntry, zipWriter, true);
                        BinarySearchUtil.writeItems(manifestWriter, items);
                        manifestWriter.out.flush();
                    }
                }
            }
        }
    }

    /**
     * Preserved parts are copied before PartsWriter writes the generated parts, and extraParts
     * follow in two passes, first those whose isValid is false and then those whose isValid is
     * true.
     */
    public final void writeAllParts() throws Exception{
        copyCustomParts();
        new PartsWriter(workbook, zipWriter).writeAll();
        CompressorHolder zipWriter = this.zipWriter;
        ArrayList parts = workbook.extraParts;
        writeMatchingEntries(zipWriter, parts, false);
        writeMatchingEntries(zipWriter, parts, true);
        zipWriter.finish();
        ByteStream out = outputStream;
        ItemCollection2 signatureSet = saveOptions.signatureSet;
        // With no signature items the package written above is the final output.
        if (signatureSet == null || signatureSet.items.size() <= 0) {
            return ;
        }
        // Repack the saved package so that it carries the digital-signature parts
        out.seek(0);
        // The second argument is true only for a read-only workbook that already had signatures,
        // and existing then decides whether the existing signature parts are merged or new ones
        // are set up.
        CurvePoint existing = new CurvePoint(saveOptions.signatureSet, saveOptions.workbookState.hasSignatures && saveOptions.readOnly);
        // Reads back the package just written to out; the new archive is built in a memory buffer
        // and replaces the contents of out at the end.
        ZipReader reader = new ZipReader(out);
        MemoryStream buffer = new MemoryStream(0);
        CompressorHolder zipWriter2 = new CompressorHolder(buffer);
        zipWriter2.stream.setLevel(2);
        ArrayList entries = new ArrayList();
        int nextSigIndex = 0;
        // Scans the saved content types for signature overrides, parses group 1 of each matching
        // PartName as an integer and keeps the largest, so parsed numbers 1 and 3 leave
        // nextSigIndex at 3.
        if (existing.existing) {
            EntryInfo contentTypeEntry = reader.findEntry("[Content_Types].xml");
            SheetRenderer2 contentTypeLoader = new SheetRenderer2();
            contentTypeLoader.writeDirect(reader.open(contentTypeEntry));
            XmlElement2 typesRoot = (XmlElement2) contentTypeLoader.findChild("Types");
            if (typesRoot == null) {
                throw null;
            }
            NodeIterator2 typeIter = new NodeIterator2(typesRoot);
            while (typeIter.hasNext()) {
                XmlElement2 currentElement = (XmlElement2) typeIter.next();
                boolean isOverrideElement = "Override".equals(currentElement.getQualifiedName());
                if (isOverrideElement) {
                    String contentTypeValue = currentElement.getAttributeValue("ContentType");
                    if ("application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml".equals(contentTypeValue)) {
                        String partName = currentElement.getAttributeValue("PartName");
                        RegexMatch match = CurvePoint.SIGNATURE_PATTERN.match(partName);
                        if (match.result.groupCount() + 1 == 3) {
                            String groupValue;
                            if (match.found && 1 <= match.result.groupCount()) {
                                groupValue = match.result.matcher.group(1);
                            } else {
                                groupValue = null;
                            }
                            StringFlag stringFlag = groupValue == null ? StringFlag.EMPTY : new StringFlag(groupValue, true);
                            int number = ByteUtil.parseInt(stringFlag.text);
                            if (number > nextSigIndex) {
                                nextSigIndex = number;
                            }
                        }
                    }
                }
            }
        }
        Iterator sigIter = existing.entries.iterator();
        if (sigIter.hasNext()) {
            CellToken currentToken = (CellToken) sigIter.next();
            if (currentToken != null) {
                throw null;
            }
            throw null;
        }
        // With existing signatures the origin relationships document is loaded from the package
        // and its first element is used; otherwise a new document is built with a namespaced
        // Relationships root.
        XmlTreeWriter relsRootWriter = new XmlTreeWriter("_xmlsignatures/_rels/origin.sigs.rels");
        XmlNode relationshipsRoot;
        if (existing.existing) {
            relsRootWriter.writeDocument(reader, "_xmlsignatures/_rels/origin.sigs.rels");
            relationshipsRoot = (XmlElement) ((XmlDocument) relsRootWriter.children.get(0)).children.get(0);
        } else {
            XmlNode document = new XmlDocument("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
            ByteUtil.appendNode(relsRootWriter.children, document);
            XmlElement relationshipsElement = new XmlElement("Relationships", "");
            ByteUtil.appendNode(document.children, relationshipsElement);
            CellsCalculations.addAttributePair("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships", relationshipsElement.attributes);
            relationshipsRoot = relationshipsElement;
        }
        // Each signature node whose name gives two pattern groups becomes a Relationship whose
        // Target is the whole match and whose Id is "rId" followed by group 1, so a group 1 of "2"
        // gives "rId2".
        Iterator sigWriterIter = entries.iterator();
        while (sigWriterIter.hasNext()) {
            XmlNode sigNode = (XmlTreeWriter) sigWriterIter.next();
            RegexMatch match = CurvePoint.SIGNATURE_PATTERN.match(sigNode.name);
            if (match.result.groupCount() + 1 != 3) {
                continue;
            }
            String stemPart;
            if (match.found && match.result.groupCount() >= 0) {
                stemPart = match.result.matcher.group(0);
            } else {
                stemPart = null;
            }
            String target = (stemPart == null ? StringFlag.EMPTY : new StringFlag(stemPart, true)).text;
            StringBuilder relationshipIdBuilder = Calculations.newBuilderFrom("rId");
            String idPart;
            if (match.found && 1 <= match.result.groupCount()) {
                idPart = match.result.matcher.group(1);
            } else {
                idPart = null;
            }
            String relationshipId = relationshipIdBuilder.append((idPart == null ? StringFlag.EMPTY : new StringFlag(idPart, true)).text)
                    .toString();
            XmlEmptyElement relationshipElement = new XmlEmptyElement("Relationship");
            CellsCalculations.addAttributePair("Id", relationshipId, relationshipElement.attributes);
            CellsCalculations.addAttributePair("Type", "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/signature", relationshipElement.attributes);
            CellsCalculations.addAttributePair("Target", target, relationshipElement.attributes);
            ByteUtil.appendNode(relationshipsRoot.children, relationshipElement);
        }
        relsRootWriter.write(new ItemWrapper(zipWriter2));
        // Carries over the existing non-empty signature XML entries, keeping their timestamps.
        if (existing.existing) {
            Iterator entryIter = reader.iterator();
            while (entryIter.hasNext()) {
                EntryInfo entry = (EntryInfo) entryIter.next();
                if (entry.size > 0 && entry.name.startsWith("_xmlsignatures/") && entry.name.endsWith(".xml")) {
                    EntryInfo newEntry = zipWriter2.createEntry(entry.name);
                    newEntry.time = entry.time;
                    zipWriter2.putEntry(newEntry);
                    CellsUtils.copyStream(reader.open(entry), zipWriter2);
                    zipWriter2.stream.closeEntry();
                }
            }
        }
        // The origin part is appended to entries so that it is written along with the signature
        // nodes.
        String merged = "_xmlsignatures/origin.sigs";
        XmlTreeWriter mergedWriter = new XmlTreeWriter(merged);
        entries.add(mergedWriter);
        ItemWrapper writerWrapper = new ItemWrapper(zipWriter2);
        Iterator sigNodeIter = entries.iterator();
        while (sigNodeIter.hasNext()) {
            XmlNode sigNode = (XmlNode) sigNodeIter.next();
            sigNode.write(writerWrapper);
        }
        // The root relationships are reloaded from the saved package; without existing signatures,
        // an origin relationship is added under the node found from the path's non-empty segments,
        // and nothing is added if that node is missing.
        XmlTreeWriter packageRelsWriter = new XmlTreeWriter("_rels/.rels");
        packageRelsWriter.writeDocument(reader, "_rels/.rels");
        if (!existing.existing) {
            String originRelationshipType = "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin";
            XmlEmptyElement originRelationship = new XmlEmptyElement("Relationship");
            CellsCalculations.addAttributePair("Id", "rId", originRelationship.attributes);
            CellsCalculations.addAttributePair("Type", originRelationshipType, originRelationship.attributes);
            XmlAttribute originTarget = new XmlAttribute("Target", merged);
            ByteUtil.appendNode(originRelationship.attributes, originTarget);
            String[] pathParts = StringUtil.splitOn("/Relationships/", '/');
            ArrayList segments = new ArrayList();
            ByteUtil.normalizeSegments(pathParts);
            for (String part : pathParts) {
                if (part.length() != 0) {
                    segments.add(part);
                }
            }
            XmlNode existingRelationshipNode = packageRelsWriter.findNode((XmlDocument) packageRelsWriter.children.get(0), segments);
            if (existingRelationshipNode != null) {
                for (XmlAttribute attribute : (ArrayList<XmlAttribute>) originRelationship.attributes) {
                    if ("Id".equals(attribute.name)) {
                        // The Id becomes "rId" plus the sibling count plus one, so a node with 3
                        // relationships gives "rId4".
                        attribute.value = attribute.value + (existingRelationshipNode.children.size() + 1);
                    }
                }
                ByteUtil.appendNode(existingRelationshipNode.children, originRelationship);
            }
        }
        packageRelsWriter.write(new ItemWrapper(zipWriter2));
        String typesPart = "[Content_Types].xml";
        XmlTreeWriter typesRootWriter = new XmlTreeWriter(typesPart);
        typesRootWriter.writeDocument(reader, typesPart);
        // Without existing signatures, every element with an attribute value carrying the
        // signature content-type prefix is removed, and a Default for the "sigs" extension is
        // added.
        if (!existing.existing) {
            ArrayList signatureElements = new ArrayList();
            XmlNode typesElement = (XmlElement) ((XmlDocument) typesRootWriter.children.get(0)).children.get(0);
            for (XmlEmptyElement element : (ArrayList<XmlEmptyElement>) (ArrayList) typesElement.children) {
                Iterator attrIter = element.attributes.iterator();
                while (attrIter.hasNext()) {
                    XmlAttribute attr = (XmlAttribute) attrIter.next();
                    if (attr.value.startsWith("application/vnd.openxmlformats-package.digital-signature-")) {
                        signatureElements.add(element);
                        break;
                    }
                }
            }
            // Removal happens in a second loop because removing from the ArrayList while iterating
            // it with for-each would throw ConcurrentModificationException.
            for (XmlEmptyElement element : (ArrayList<XmlEmptyElement>) signatureElements) {
                typesElement.children.remove(element);
            }
            XmlEmptyElement defaultElement = new XmlEmptyElement("Default");
            CellsCalculations.addAttributePair("Extension", "sigs", defaultElement.attributes);
            XmlAttribute contentTypeAttribute = new XmlAttribute("ContentType", "application/vnd.openxmlformats-package.digital-signature-origin");
            ByteUtil.appendNode(defaultElement.attributes, contentTypeAttribute);
            typesRootWriter.attachAtPath("/Types/", defaultElement);
        }
        // Adds an Override for each signature writer, with its PartName formed as "/" plus the
        // entry name.
        for (XmlNode sigNode : (ArrayList<XmlNode>) entries) {
            if (sigNode instanceof XmlTreeWriter) {
                XmlTreeWriter writer = (XmlTreeWriter) sigNode;
                if (writer.name.startsWith("_xmlsignatures/sig")) {
                    XmlEmptyElement overrideElement = new XmlEmptyElement("Override");
                    String partName = Calculations.newBuilderFrom("/").append(writer.name).toString();
                    XmlAttribute partNameAttribute = new XmlAttribute("PartName", partName);
                    ByteUtil.appendNode(overrideElement.attributes, partNameAttribute);
                    XmlAttribute contentTypeAttribute = new XmlAttribute("ContentType", "application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml");
                    ByteUtil.appendNode(overrideElement.attributes, contentTypeAttribute);
                    typesRootWriter.attachAtPath("/Types/", overrideElement);
                }
            }
        }
        typesRootWriter.write(new ItemWrapper(zipWriter2));
        zipWriter2.stream.flush();
        zipWriter2.stream.closeEntry();
        // Copies the remaining non-empty entries, apart from those rewritten above; only
        // root-level "_rels/" is excluded, so "xl/_rels/workbook.xml.rels" is still copied.
        Iterator copyIter = reader.iterator();
        while (copyIter.hasNext()) {
            EntryInfo entry = (EntryInfo) copyIter.next();
            if (entry.size > 0 && !entry.name.startsWith("_rels/") && !entry.name.startsWith("_xmlsignatures/") && !entry.name.startsWith("[Content_Types].xml")) {
                EntryInfo newEntry = zipWriter2.createEntry(entry.name);
                newEntry.time = entry.time;
                zipWriter2.putEntry(newEntry);
                CellsUtils.copyStream(reader.open(entry), zipWriter2);
                zipWriter2.stream.closeEntry();
            }
        }
        zipWriter2.finish();
        // The reader draws on out, so it is disposed before out is truncated and refilled from the
        // buffer.
        reader.source.dispose();
        out.seek(0);
        out.setLength(0);
        buffer.seek(0);
        CellsUtils.copyStream(buffer, out);
        out.flush();
    }

    /**
     * Passes each part to accept only when its isValid result equals wantDirectory.
     */
    public static void writeMatchingEntries(CompressorHolder zipWriter, ArrayList parts, boolean wantDirectory) throws Exception {
        for (int i = 0; i < parts.size(); i++) {
            PathNode part = (PathNode) parts.get(i);
            if (part.isValid() == wantDirectory) {
                part.accept(zipWriter);
            }
        }
    }

    /**
     * Disposes the part model and then drops every shared reference; isExcel2007, preserveXml and
     * compressionLevel are left as they are.
     */
    public void reset() {
        if (workbook != null) {
            workbook.dispose();
        }
        workbook = null;
        zipWriter = null;
        session = null;
        outputStream = null;
        saveOptions = null;
        packageReader = null;
    }

    /**
     * finish and dispose both only call reset.
     */
    @Override
    public void finish() {
        reset();
    }

    @Override
    public void dispose() {
        reset();
    }
}
