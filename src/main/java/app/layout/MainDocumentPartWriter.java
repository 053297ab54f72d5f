/*
 * Writes the main document part of a WordprocessingML package and the parts linked from it.
 * createMainPart picks the main part's content type from the save format and registers
 * /word/document.xml. writeMainBody then writes, in a fixed order, custom XML items, the
 * w:document background and body, the VBA project parts, the customizations part, the glossary and
 * finally the theme. writeTheme either links the source theme bytes unchanged, or rebuilds the
 * theme XML: it pushes a new part writer as the writer's current part, writes through it, then
 * pops it. Strict output is chosen wherever getCount() returns 2.
 */
package app.layout;

import app.codec2.StringFormatter;

import app.codec2.AttributeReader;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.NumberFormats;
import app.codec2.OpcPackageRelationships;
import app.codec2.PackagePart;
import app.codec2.StringUtil;
import app.codec2.StringUtils;
import app.codec2.TempFileSet;
import app.codec2.XmlWriter;
import java.util.ArrayList;

public final class MainDocumentPartWriter extends AbstractDocxWriter {

    /**
     * Binds the base writer to the package's document, its document model and its settings; the
     * package writer and the prepared content are kept in fields for createMainPart and
     * writeMainBody.
     */
    public MainDocumentPartWriter(DocxPackageWriter writer, TempFileSet contentSource) {
        super(writer.getDocument(), writer.getDocument().document, writer.getDocumentSettings());
        this.packageWriter = writer;
        this.contentSource = contentSource;
    }

    /**
     * Holds content prepared earlier; when its tempFolder is non-empty, createMainPart sets its
     * stream as the main part's data.
     */
    public TempFileSet contentSource;
    public DocxPackageWriter packageWriter;

    /** The package writer this main part writer belongs to. */
    public final DocxPackageWriter getPackage() {
        return this.packageWriter;
    }

    /**
     * Returns the document model held by the base writer, not a separate settings object.
     */
    @Override
    @Deprecated
    public final Document2 getSettings() {
        return documentModel;
    }

    /** The document's VBA project names macro modules (written as wne:mcds). */
    public static boolean hasMacroNames(Document document) {
        // True only when a VBA project exists and its module name list is non-null and non-empty;
        // writeMainBody uses it both to decide on the vbaData part and to write wne:mcds.
        VbaProject project = document.vbaProject;
        return project != null && project.moduleNames != null && !project.moduleNames.isEmpty();
    }

    /**
     * Writes one theme part for docState and links it to its owner; a null docState writes
     * nothing. With isOfficePackage true it writes a themeOverride linked from the current part,
     * otherwise a full theme linked from the main part. When the source theme's path name equals
     * the output namespace, the source bytes are reused; otherwise the XML is rebuilt from the
     * model. Both paths end by merging renamed parts for the new part.
     */
    public static void writeTheme(DocumentState docState, AbstractDocxWriter writer, boolean isOfficePackage) throws Exception {
        if (docState == null) {
            return;
        }
        String contentType = isOfficePackage
                ? "application/vnd.openxmlformats-officedocument.themeOverride+xml"
                : "application/vnd.openxmlformats-officedocument.theme+xml";
        final RelationshipTypes relStrings = writer.getRelationshipTypes();
        String relType = isOfficePackage ? relStrings.get(11) : relStrings.get(10);
        // The per-relationship-type counter numbers the part, so a counter of 1 gives
        // theme/theme1.xml, or ../theme/themeOverride1.xml for an override.
        final int counter = writer.nextPartNumber(relType);
        String partName = isOfficePackage
                ? StringFormatter.format("../theme/themeOverride{0}.xml", counter)
                : StringFormatter.format("theme/theme{0}.xml", counter);

        PackagePart targetPart = isOfficePackage ? writer.getCurrentPart().getPart() : writer.getMainPart();
        PackagePart part = null;
        // This is the namespace URI of kind 6 for the output mode, with strict chosen when
        // getCount() is 2; it is compared with the source's path name below.
        String relDocNs = Namespaces.uriFor(6, writer.getCount() == 2);

        String pathNs = docState.getPathName();
        // Primary fonts, secondary fonts and the style sheet are required on both paths, so a
        // missing one throws before any part is added.
        if (docState.getFontsPrimary() == null) {
            throw new NullPointerException();
        }
        if (docState.getFontsSecondary() == null) {
            throw new NullPointerException();
        }
        if (docState.getStyleSheet() == null) {
            throw new NullPointerException();
        }

        if (StringUtils.equalsNullSafe(pathNs, relDocNs)) {
            part = writer.document.parts.addRelationship(targetPart, partName, contentType, relType);
            // Reuse the source theme XML as is.
            part.source = docState.getDataSource().source;
        } else {
            Ref<String> tempPartName = new Ref<>(null);
            DocxWriter themeWriter = writer.createPartWriter(targetPart, partName, contentType, relType, tempPartName);
            part = themeWriter.getPart();

            // The previous current part is pushed and themeWriter is made current, because the
            // helpers below receive writer and write through its current part; popWriter at the
            // end restores it.
            writer.writerStack.push(writer.currentPart);
            writer.currentPart = themeWriter;

            String rootName = isOfficePackage ? "a:themeOverride" : "a:theme";

            themeWriter.writeStandalone(true);
            themeWriter.startElement(rootName);

            themeWriter.writeAttributeValue("xmlns:a", Namespaces.uriFor(6, writer.getCount() == 2));

            // Only a full theme carries a name and wraps the schemes in a:themeElements; an
            // override writes the schemes directly under its root.
            if (!isOfficePackage) {
                themeWriter.writeAttributeValue("name", docState.getFontName());
                themeWriter.startElement("a:themeElements");
            }

            BorderSet3 theme = docState.getStyles();

            themeWriter.startElement("a:clrScheme");
            // A null label is replaced on the model itself, so the name attribute is always
            // written.
            if (theme.label == null) {
                theme.label = "";
            }
            themeWriter.writeAttributeValue("name", theme.label);
            for (int color : ThemeXmlWriter.THEME_COLOR_ORDER) {
                // Scheme colors 12 to 15 are not written.
                if (color == 14 || color == 15
                        || color == 12 || color == 13) {
                    continue;
                }

                // A color with no value gets no element at all. Kind 0 writes its hex value as
                // a:srgbClr, and kind 6 writes a:sysClr with its value and last-color name. Any
                // other kind throws while the part is still being written.
                FillTransform colorValue = theme.borderAt(color);
                if (colorValue != null) {
                    themeWriter.startElement("a:" + ThemeColors.toSchemeName(color));
                    switch (colorValue.getKind()) {
                        case 0: {
                            HexColorValue rgbColorValue = (HexColorValue) colorValue;
                            themeWriter.startElement("a:srgbClr");
                            themeWriter.writeAttributeValue("val", rgbColorValue.getHexValue());
                            themeWriter.endElement(false);
                            break;
                        }

                        case 6: {
                            ColorValue2 systemColorValue = (ColorValue2) colorValue;
                            themeWriter.startElement("a:sysClr");
                            themeWriter.writeAttributeValue("val", systemColorValue.getValue());
                            themeWriter.writeAttributeValue("lastClr", systemColorValue.getName());
                            themeWriter.endElement(false);
                            break;
                        }

                        default:
                            throw new IllegalStateException("Unexpected color type.");
                    }
                    new StringBuilder("a:").append(ThemeColors.toSchemeName(color));
                    themeWriter.endElement(false);
                }
            }
            themeWriter.endElement(false);

            // The major font list comes from the primary fonts and the minor list from the
            // secondary fonts.
            themeWriter.startElement("a:fontScheme");
            themeWriter.writeAttributeValue("name", docState.getLocalName());

            themeWriter.startElement("a:majorFont");
            ThemeXmlWriter.writeFontScheme(themeWriter, docState.getFontsPrimary());
            themeWriter.endElement(false);

            themeWriter.startElement("a:minorFont");
            ThemeXmlWriter.writeFontScheme(themeWriter, docState.getFontsSecondary());
            themeWriter.endElement(false);

            themeWriter.endElement(false);

            StyleSheet2 fmtScheme = docState.getStateBag();
            XmlWriter fmtSchemeWriter = null;
            // Reads back writer's current part, which themeWriter was made above, so the format
            // scheme is written into the theme part.
            fmtSchemeWriter = writer.getCurrentPart();

            fmtSchemeWriter.startElement("a:fmtScheme");
            // The name attribute is left out when styleId is null or empty.
            if (StringUtil.isNotEmpty(fmtScheme.styleId)) {
                fmtSchemeWriter.writeAttributeValue("name", fmtScheme.styleId);
            }

            // fillStyleLst - list of fill styles
            fmtSchemeWriter.startElement("a:fillStyleLst");
            // Fill styles come from the borders collection and line styles from the tabs
            // collection, each written in collection order.
            for (int i = 0; i < fmtScheme.getBorders().size(); i++) {
                FillStyleBase borderCollection = fmtScheme.getBorderAt(i);
                app.doc.layout.codec.ArrayUtil.writeFill(borderCollection, writer, false);
            }
            fmtSchemeWriter.endElement(false);

            // lnStyleLst - contains list of styles of border lines
            fmtSchemeWriter.startElement("a:lnStyleLst");
            for (int i = 0; i < fmtScheme.getTabs().size(); i++) {
                ShapeStyle2 tabs = fmtScheme.getTabAt(i);
                app.layout.codec2.ArrayUtil.writeLineProperties("a:ln", tabs, writer);
            }
            fmtSchemeWriter.endElement(false);

            // effectStyleLst - contains list of styles of effects
            fmtSchemeWriter.startElement("a:effectStyleLst");
            // Each effect style holds its effect list, then the optional 3D scene and 3D shape,
            // each skipped when null.
            for (int i = 0; i < fmtScheme.numberings.size(); i++) {
                LayoutContext effectScheme = fmtScheme.getNumberingAt(i);
                XmlWriter currentWriter = writer.getCurrentPart();

                currentWriter.startElement("a:effectStyle");
                app.codec2.UnplacedHelpers.writeEffectList(effectScheme.getColorSettings(), writer, true);
                DrawState scene3D = effectScheme.getPageSettings();
                if (scene3D != null) {
                    app.layout.codec2.ArrayUtil.write3DScene("a", scene3D, writer, true);
                }
                EffectProperties sp3D = effectScheme.getFontSettings();
                if (sp3D != null) {
                    app.layout.codec2.ArrayUtil.write3DShape("a", sp3D, writer, true);
                }
                currentWriter.endElement(false);
            }
            fmtSchemeWriter.endElement(false);

            fmtSchemeWriter.startElement("a:bgFillStyleLst");
            // Background fills come from the fills collection; the endElement after this list
            // closes a:fmtScheme.
            for (int i = 0; i < fmtScheme.getFills().size(); i++) {
                FillStyleBase bgFillCollection = fmtScheme.getFillAt(i);
                app.doc.layout.codec.ArrayUtil.writeFill(bgFillCollection, writer, false);
            }
            fmtSchemeWriter.endElement(false);

            fmtSchemeWriter.endElement(false);

            // Only a full theme gets objectDefaults and the copied source elements. The three
            // defaults come from the anchor, first control and second control of the metafile
            // settings, and null settings give an empty a:objectDefaults.
            if (!isOfficePackage) {
                themeWriter.endElement(false); // a:themeElements
                CurveSegment objectDefaults = docState.getMetafileSettings();
                XmlWriter defaultsWriter = writer.getCurrentPart();
                defaultsWriter.startElement("a:objectDefaults");
                if (objectDefaults != null) {
                    ThemeXmlWriter.writeTextBody(writer, objectDefaults.anchor, "a:spDef");
                    ThemeXmlWriter.writeTextBody(writer, objectDefaults.control1, "a:lnDef");
                    ThemeXmlWriter.writeTextBody(writer, objectDefaults.control2, "a:txDef");
                }
                defaultsWriter.endElement(false);

                // Copy the remaining source elements; themeElements, objectDefaults and extLst are written separately.
                XmlWriter namespaceManager = writer.getCurrentPart();
                // Rewinds the source so the reader parses the whole theme from its root.
                docState.getDataSource().source.setPosition(0);
                final AttributeReader themeReader = new AttributeReader(docState.getDataSource().source);
                String ns = Namespaces.uriFor(6, true);
                // needReplaceNs is null when source and output agree on strictness, and otherwise
                // carries the output mode. For example, a strict source written as transitional
                // gives true != false, so a holder of false is passed to the serializer.
                BooleanHolder needReplaceNs = StringUtils.equalsNullSafe(themeReader.getNamespaceUri(), ns)
                        != (writer.getCount() == 2)
                            ? new BooleanHolder(writer.getCount() == 2)
                            : null;
                String sourceRootName = themeReader.readName();
                themeReader.begin(sourceRootName);
                // Walks each child of the source root up to its end tag, serializing it and
                // writing it as raw XML unless it is one of the three elements written elsewhere.
                while (!themeReader.isEnd(sourceRootName)) {
                    String name = themeReader.readName();
                    String content = app.codec2.XmlParserFactory.serializeElement(themeReader.current, needReplaceNs, null);
                    if (!"themeElements".equals(name) && !"objectDefaults".equals(name) && !"extLst".equals(name)) {
                        namespaceManager.writeContent(content, true /*isXmlContent*/);
                    }
                }

                // extLst is rebuilt from the state's entries instead of copied, and comes last
                // inside the root.
                ExtLstWriter.writeExtLst(docState.getEntries(), writer);
            }
            themeWriter.endElement(false); // a:theme or a:themeOverride

            // The part writer is closed and its stream flushed before the previous current part is
            // restored.
            themeWriter.close();
            themeWriter.writer.flush();
            writer.popWriter();
        }

        // Runs for both the reused and the rebuilt theme, with part being the newly linked theme
        // part.
        AbstractDocxWriter.mergeRenamedParts(docState.getDataSource(), docState.getCustomProperties(), part, writer);
    }

    /** Writes the empty event element when its bit is set in flags. */
    private static void writeEventFlag(int flags, int bit, String name, DocxWriter writer) {
        if ((flags & bit) != 0) {
            writer.startElement(name);
            writer.endElement(false);
        }
    }

    /**
     * Maps each pair of save-format codes to one content type: 20 and 24 a document, 21 and 25 a
     * macro-enabled document, 22 and 26 a template, 23 and 27 a macro-enabled template; any other
     * code throws. The part is registered at /word/document.xml with the officeDocument
     * relationship type and null as its source part.
     */
    @Override
    public final PackagePart createMainPart() throws Exception {
        DocxPackageWriter packageWriter = this.getPackage();
        String mainPartType;
        switch (packageWriter.getDocument().options.getSaveFormat()) {
            case 20:
            case 24:
                mainPartType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml";
                break;
            case 21:
            case 25:
                mainPartType = "application/vnd.ms-word.document.macroEnabled.main+xml";
                break;
            case 22:
            case 26:
                mainPartType = "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml";
                break;
            case 23:
            case 27:
                mainPartType = "application/vnd.ms-word.template.macroEnabledTemplate.main+xml";
                break;
            default:
                throw new IllegalStateException("Unexpected file format.");
        }
        PackagePart mainPart = packageWriter.parts.addRelationship(null, "/word/document.xml", mainPartType, getRelationshipTypes().officeDocument());

        // When prepared content sits in a temp folder, its opened stream is set as the part's
        // source.
        if (StringUtil.isNotEmpty(contentSource.tempFolder)) {
            // Take over the already prepared content.
            mainPart.source = contentSource.openTempStream();
        }

        return mainPart;
    }

    /**
     * Writes the main part and then the parts linked from it. The main writer is closed right
     * after w:body, before the VBA, customizations, glossary and theme writers are created.
     */
    @Override
    public final void writeMainBody() throws Exception {
        Document doc = (Document) documentModel;

        // Both counters start at 1 and each goes up once per entry, so the n-th entry becomes
        // /customXml/item{n}.xml with its properties in /customXml/itemProps{n}.xml; the second
        // entry gives item2.xml and itemProps2.xml.
        int customXmlPartCount = 1;
        int customXmlPropPartCount = 1;
        for (BinaryPart customXmlData : doc.stylesList) {
            PackagePart xmlDataPart = this.getPackage().parts.addRelationship(this.getMainPart(),
                    StringFormatter.format("/customXml/item{0}.xml", customXmlPartCount++), "application/xml", this.getRelationshipTypes().get(19));

            // The entry's raw bytes become the item part's data; the properties part is then
            // created as a child of the item part, not of the main part.
            xmlDataPart.source = new ByteBuffer2(customXmlData.data, true);
            DocxWriter writer = this.createPartWriter(
                    xmlDataPart,
                    StringFormatter.format("/customXml/itemProps{0}.xml", customXmlPropPartCount++),
                    "application/vnd.openxmlformats-officedocument.customXmlProperties+xml",
                    this.getRelationshipTypes().get(39),
                    new Ref<String>(null));
            // The last argument is true when the properties writer's mode is 2.
            app.layout.codec2.ArrayUtil.writeCustomXmlItem(customXmlData, writer, writer.getMode() == 2);
        }

        final Document2 documentProps = this.getPackage().getDocument().document;

        DocxWriter writer = getCurrentPart();
        writer.writeDocumentHeader("w:document");
        // A getCount() of 2 marks strict output, which adds w:conformance with the value strict to
        // the root.
        if (getCount() == 2) {
            writer.writeNonEmpty("w:conformance", "strict");
        }
        // The generator comment is added only when the exportGeneratorName option is set.
        if (document.options.exportGeneratorName) {
            writer.writeComment(StringFormatter.format(" Generated by {0} ", "Aspose.Words for Android via Java 20.4"));
        }

        DrawingShape shape = documentProps.background;
        // The background element is written only for a visible background shape.
        if (DrawingShape.isVisibleBackground(shape)) {
            writer = getCurrentPart();
            writer.startElement("w:background");
            // The color in property 385 is preferred, with the line color used when it is absent;
            // w:color is its red, green and blue values, each formatted as hex and joined in that
            // order.
            Color2 color = (Color2) shape.getProperty(385);
            if (color == null) {
                color = shape.getLineFormat().getColor();
            }

            writer.writeAttributeValue("w:color",
                    StringFormatter.format("{0}{1}{2}", NumberFormats.formatHex2Unpadded(color.red()), NumberFormats.formatHex2Unpadded(color.green()), NumberFormats.formatHex2Unpadded(color.blue())));

            // A fallback shape goes into mc:AlternateContent only for strict output. Otherwise
            // only the primary shape is written.
            // The fallback is the alternate shape ShapeConverter3.replaceWithFallback uses.
            if (shape.getOwnerGroup() != null && getCount() == 2) {
                writer = getCurrentPart();
                writer.startElement("mc:AlternateContent");
                writer.startElement("mc:Choice");
                // The Requires attribute names the drawing kind the choice needs, and the owner
                // group is written as the fallback.
                writer.writeNonEmpty("Requires", drawingKind(shape));
                app.codec2.UnplacedHelpers.writeShape(shape, true, getCurrentPart(), this);
                writer.endElement(false);
                writer.startElement("mc:Fallback");
                app.codec2.UnplacedHelpers.writeShape(shape.getOwnerGroup(), true, getCurrentPart(), this);
                writer.endElement(false);
                writer.endElement(false);
            } else {
                app.codec2.UnplacedHelpers.writeShape(shape, true, getCurrentPart(), this);
            }
            writer.endElement(false);
        }

        writer = getCurrentPart();
        writer.startElement("w:body");

        this.writeSections(documentProps);
        // The last section's properties close the body; a body without sections writes none.
        if (this.lastSection != null) {
            SectPrWriter.writeSectionDef(this.lastSection, this);
        }

        writer.endElement(false); // w:body

        // Closes the main part's writer; nothing further is written to document.xml after this.
        writer.close();

        // Add VBA project, if needed.
        if (((Document) documentModel).hasVbaProject()) {
            PackagePart vbaPart = getPackage().parts.addRelationship(
                    this.getMainPart(),
                    "vbaProject.bin",
                    "application/vnd.ms-office.vbaProject",
                    this.getRelationshipTypes().get(35));
            app.codec2.CompoundFile vbaWriter = new app.codec2.CompoundFile(((Document) documentModel).vbaProject.buildStorage());
            vbaWriter.save(vbaPart.source);

            // Add the signature part, if any.
            VbaProject vbaProject = ((Document) documentModel).vbaProject;
            // Cached bytes decide whether a signature exists, and its part is linked from
            // vbaProject.bin rather than from the main part.
            if (vbaProject != null && vbaProject.cachedBytes != null) {
                byte[] signature = vbaProject.cachedBytes;
                PackagePart signaturePart = getPackage().parts.addRelationship(
                        vbaPart, "vbaProjectSignature.bin",
                        "application/vnd.ms-office.vbaProjectSignature",
                        this.getRelationshipTypes().get(41));
                // Skip the first 8 bytes.
                signaturePart.source.write(signature, 8, signature.length - 8);
            }

            // vbaData.xml, linked from vbaProject.bin, is written only when there are event flags
            // or module names to record.
            if (((Document) documentModel).eventFlags != 0
                    || hasMacroNames((Document) documentModel)) {
                Ref<String> vbaDataPartName = new Ref<String>(null);
                writer = createPartWriter(
                        vbaPart,
                        "vbaData.xml",
                        "application/vnd.ms-word.vbaData+xml",
                        this.getRelationshipTypes().get(40),
                        vbaDataPartName);
                writer.writeDocumentHeader("wne:vbaSuppData");

                Document doc2 = (Document) documentModel;
                if (doc2.eventFlags != 0) {
                    writer.startElement("wne:docEvents");
                    // Each call pairs one bit of eventFlags with its event element, e.g. 3 holds
                    // bits 1 and 2 (New and Open). Bits 64 and 128 have no element here.
                    writeEventFlag(doc2.eventFlags, 1, "wne:eventDocNew", writer);
                    writeEventFlag(doc2.eventFlags, 2, "wne:eventDocOpen", writer);
                    writeEventFlag(doc2.eventFlags, 4, "wne:eventDocClose", writer);
                    writeEventFlag(doc2.eventFlags, 8, "wne:eventDocSync", writer);
                    writeEventFlag(doc2.eventFlags, 16, "wne:eventDocXmlAfterInsert", writer);
                    writeEventFlag(doc2.eventFlags, 32, "wne:eventDocXmlBeforeDelete", writer);
                    writeEventFlag(doc2.eventFlags, 256, "wne:eventDocContentControlAfterInsert", writer);
                    writeEventFlag(doc2.eventFlags, 512, "wne:eventDocContentControlBeforeDelete", writer);
                    writeEventFlag(doc2.eventFlags, 1024, "wne:eventDocContentControlOnExit", writer);
                    writeEventFlag(doc2.eventFlags, 2048, "wne:eventDocContentControlOnEnter", writer);
                    writeEventFlag(doc2.eventFlags, 4096, "wne:eventDocStoreUpdate", writer);
                    writeEventFlag(doc2.eventFlags, 8192, "wne:eventDocContentControlContentUpdate", writer);
                    writeEventFlag(doc2.eventFlags, 16384, "wne:eventDocBuildingBlockAfterInsert", writer);
                    writer.endElement(false); // wne:docEvents
                }

                if (hasMacroNames((Document) documentModel)) {
                    // Each module gets a wne:mcd whose macroName is its upper-cased name (Module1
                    // gives MODULE1), next to the name as given and fixed bEncrypt and cmg values.
                    ArrayList<String> macroNames = ((Document) documentModel).vbaProject.moduleNames;
                    writer.startElement("wne:mcds");
                    for (String macroName : macroNames) {
                        writer.startElement("wne:mcd");
                        writer.writeNonEmpty("wne:macroName", macroName.toUpperCase());
                        writer.writeNonEmpty("wne:name", macroName);
                        writer.writeNonEmpty("wne:bEncrypt", "00");
                        writer.writeNonEmpty("wne:cmg", "56");
                        writer.endElement(false); // wne:mcd
                    }
                    writer.endElement(false); // wne:mcds
                }

                writer.close();
            }
        }

        // customizations.xml, linked from the main part, is written only when hasAnyExtraParts is
        // true; each section below tests its own condition, so the part can hold just the root
        // element.
        if (((Document) documentModel).hasAnyExtraParts()) {
            // Create and write keyMapCustomizations and link it from the main document.
            writer = createPart(
                    "customizations.xml",
                    "application/vnd.ms-word.keyMapCustomizations+xml",
                    getRelationshipTypes().get(36));
            writer.writer.writeDeclaration("\"yes\""); // fixed value
            writer.startElement("wne:tcg");

            // Declares the relationships and wne namespaces on the root, because the children use
            // the r: and wne: prefixes.
            writer.writeAttributeValue("xmlns:r", writer.namespaceTable.getRelationshipsUri());
            writer.writeAttributeValue("xmlns:wne", writer.namespaceTable.getUri(2));

            Document cusDoc = (Document) documentModel;
            if (cusDoc.hasCustomParts()) {
                writer.startElement("wne:keymaps");
                for (KeyMapEntry customPart : ((Document) documentModel).customParts) {
                    // Skip empty entries.
                    if (customPart.type == 0) {
                        continue;
                    }

                    writer.startElement("wne:keymap");
                    if (customPart.type == 1) {
                        writer.writeIntAttr("wne:mask", 1);
                    }

                    // Each of the four key codes goes through writeOptionalInt, which decides
                    // whether it appears.
                    app.layout.codec2.ArrayUtil.writeOptionalInt(writer, "wne:chmPrimary", customPart.chmPrimary);
                    app.layout.codec2.ArrayUtil.writeOptionalInt(writer, "wne:chmSecondary", customPart.chmSecondary);
                    app.layout.codec2.ArrayUtil.writeOptionalInt(writer, "wne:kcmPrimary", customPart.kcmPrimary);
                    app.layout.codec2.ArrayUtil.writeOptionalInt(writer, "wne:kcmSecondary", customPart.kcmSecondary);

                    switch (customPart.type) {
                        case 2:
                            writer.startElement("wne:acd");
                            writer.writeNonEmpty("wne:acdName", ChartXmlWriter.formatAcdName(customPart.acdIndex));
                            writer.endElement(false);
                            break;

                        case 4:
                            writer.startElement("wne:macro");
                            writer.writeNonEmpty("wne:macroName", customPart.macroName);
                            writer.endElement(false);
                            break;

                        case 3:
                            writer.startElement("wne:fci");
                            writer.writeNonEmpty("wne:fciIndex", NumberFormats.formatHex4(customPart.fciIndex));
                            writer.writeNonEmpty("wne:swArg", NumberFormats.formatHex4(customPart.swArg));
                            writer.endElement(false);
                            break;

                        case 6:
                            writer.startElement("wne:wll");
                            writer.writeNonEmpty("wne:macroName", customPart.macroName);
                            writer.endElement(false);
                            break;

                        case 5:
                            writer.startElement("wne:wch");
                            writer.writeNonEmpty("wne:val", NumberFormats.formatHex8(customPart.charCode));
                            writer.endElement(false);
                            break;

                        case 0:
                        case 1:
                            break;

                        default:
                            throw new IllegalStateException("Unknown keymap type.");
                    }
                    writer.endElement(false); // wne:keymap
                }
                writer.endElement(false); // wne:keymaps
            }

            // Write toolbars section.
            Document tbDoc = (Document) documentModel;
            // wne:toolbars appears when there are attachments or toolbar data, and each child
            // tests its own condition.
            if (tbDoc.hasAttachments() || tbDoc.hasCustomXmlData()) {
                writer.startElement("wne:toolbars");

                // Write attachment master records.
                if (tbDoc.hasAttachments()) {
                    writer.startElement("wne:acdManifest");
                    // Every attachment index gets a manifest entry here, including type 0 entries
                    // that the acds list below skips, so names stay tied to the attachment index.
                    for (int i = 0; i < tbDoc.attachments.size(); i++) {
                        writer.startElement("wne:acdEntry");
                        writer.writeNonEmpty("wne:acdName", ChartXmlWriter.formatAcdName(i));
                        writer.endElement(false); // wne:acdEntry
                    }
                    writer.endElement(false); // wne:acdManifest
                }

                // Write the attached toolbars part.
                if (tbDoc.hasCustomXmlData()) {
                    // The attached toolbars part is built by hand. Its name is combined with the
                    // customizations part's name when the writer has a part. It is put in the
                    // package's part map, and its relationship goes to that part's set or else to
                    // the root relationships. The returned id is what wne:toolbarData refers to.
                    OpcPackageRelationships parts = this.getPackage().parts;
                    PackagePart parentPart = writer.getPart();
                    String relType = getRelationshipTypes().get(42);
                    String partName = parentPart != null
                            ? OpcPackageRelationships.combine(parentPart.partName, "attachedToolbars.bin")
                            : "attachedToolbars.bin";
                    PackagePart attachedTb = new PackagePart(partName, "application/vnd.ms-word.attachedToolbars");
                    parts.parts.items.put(attachedTb.partName, attachedTb);
                    String id = (parentPart != null ? parentPart.relationshipSet : parts.rootRelationships)
                            .add(relType, attachedTb.partName, false);
                    // The toolbar bytes are copied whole into the new part.
                    attachedTb.source.write(tbDoc.customXmlData, 0, tbDoc.customXmlData.length);

                    writer.startElement("wne:toolbarData");
                    writer.writeAttributeValue("r:id", id);
                    writer.endElement(false); // wne:toolbarData
                }

                writer.endElement(false); // wne:toolbars
            }

            // Write a list of all attachments.
            Document acdDoc = (Document) documentModel;
            if (acdDoc.hasAttachments()) {
                writer.startElement("wne:acds");
                // Type 0 entries are skipped, but the loop index still names the rest. With types
                // [0, 5], only one wne:acd is written, named for index 1, and its fciIndexBasedOn
                // holds 5 formatted by formatHex4.
                for (int i = 0; i < acdDoc.attachments.size(); i++) {
                    DataChunk prop = acdDoc.attachments.get(i);
                    if (prop.type == 0) {
                        continue;
                    }

                    writer.startElement("wne:acd");
                    writer.writeBytes("wne:argValue", prop.data);
                    writer.writeNonEmpty("wne:acdName", ChartXmlWriter.formatAcdName(i));
                    writer.writeNonEmpty("wne:fciIndexBasedOn", NumberFormats.formatHex4(prop.type));
                    writer.endElement(false); // wne:acd
                }
                writer.endElement(false); // wne:acds
            }

            writer.close();
        }

        // A glossary part is written only when the document's main section has children.
        ParentNode footnoteMainSection = getPackage().getDocument().document.getMainSection();
        if (footnoteMainSection != null && footnoteMainSection.hasChildren()) {
            GlossaryPartWriter glossaryPartWriter = new GlossaryPartWriter(this.getPackage());
            glossaryPartWriter.writeDocument();
        }

        // The theme is written last, as a full theme linked from the main part; a null themeData
        // writes nothing.
        DocumentState docState = getPackage().getDocument().document.themeData;
        writeTheme(docState, this, false);
    }
}
