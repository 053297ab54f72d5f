package app.layout;

import app.codec2.CompositeNode;
import app.codec2.Outline;

import app.codec2.FieldOps2;
import app.codec2.DateTime;
import app.codec2.Guid;
import app.codec2.FileFormats;
import app.codec2.ImageProbe;
import app.codec2.IntHashMap;
import app.codec2.IntObjectMap;
import app.codec2.DisposableList;
import app.codec2.NumberFormats;
import app.io2.MemoryStream;
import app.codec2.OpcPackage;
import app.codec2.PackagePart;
import app.codec2.PathUtils;
import app.codec2.Relationship;
import app.codec2.ReverseStack;
import app.codec2.StreamUtil;
import app.codec2.StringDictionary2;
import app.codec2.StringUtil;
import app.codec2.TextEncoding;
import app.codec2.UriUtil;
import app.codec2.XmlWriter;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public abstract class AbstractDocxWriter extends Visitor implements Exportable, TextSource {
    public int fallbackDepth;
    public ShapeNode lastDrawing;
    public DocxWriter currentPart;
    public PackagePart mainPart;
    public CommentsWriter commentsWriter;
    public NoteWriter footnotesWriter;
    public NoteWriter endnotesWriter;
    public int idCounter;
    public Paragraph lastPara;
    public Section lastSection;
    public int headerCount;
    public int footerCount;
    public DisposableList<String> styleNames;
    public StringDictionary2 bookmarkIds = new StringDictionary2(false);
    public IntHashMap idRemap = new IntHashMap();
    public ReverseStack<DocxWriter> writerStack = new ReverseStack<>();
    public HashMap<Paragraph, Integer> paraIds = new HashMap<>();
    public ReverseStack<DrawingShape> pendingRuns = new ReverseStack<>();
    public HashMap<Paragraph, ReverseStack<String>> openTags = new HashMap<>();
    public CommentStore document;
    public Document2 documentModel;
    public StyleIdRegistry styleTable;
    public RunTextWriter footnoteTracker;
    public HyperlinkFieldWriter fieldWriter;
    public Visitor3 log;

    public AbstractDocxWriter(CommentStore document, Document2 documentModel, Visitor3 log) {
        this.document = document;
        this.documentModel = documentModel;
        styleTable = new StyleIdRegistry(this.documentModel.eventDispatcher);
        RunTextWriter runWriter = footnoteTracker = new RunTextWriter(this);
        fieldWriter = new HyperlinkFieldWriter(this, runWriter);
        this.log = log;
    }

    public static void mergeRenamedParts(PackagePart source, HashMap<String, PackagePart> partsById, PackagePart target, AbstractDocxWriter writer) throws Exception {
        for (Relationship relationship : source.relationshipSet) {
            boolean external = relationship.external;
            if (external) {
                target.relationshipSet.add(relationship.relationId, relationship.relationType, relationship.targetUri, external);
                continue;
            }
            String partName = target.resolveInternal(relationship);
            if (writer.document.parts.getPart(partName) != null) {
                // The name is taken already, so the copy gets a unique file name.
                partName = partName.substring(0, partName.lastIndexOf('/') + 1) + Guid.newGuid().toString() + PathUtils.getExtension(partName);
            }
            PackagePart original = FieldOps2.getOrNull(partsById, relationship.relationId);
            PackagePart copy = new PackagePart(partName, original.contentType);
            copy.source = original.source;
            writer.document.parts.parts.items.put(copy.partName, copy);
            String relativeTarget = OpcPackage.makeRelative(target.partName, partName);
            target.relationshipSet.add(relationship.relationId, relationship.relationType, relativeTarget, relationship.external);
        }
    }

    /**
     * A mark read from w:sym keeps its code as given, in the 0xF000..0xF0FF block for symbol fonts
     * (AttributeReader.readSymbolChar defaults to 0xF0FF), so that block is written back as w:sym.
     */
    private static boolean isSymbolChar(char ch) {
        return ch >= 0xF000 && ch <= 0xF0FF;
    }

    public static void writeFootnoteMark(XmlAttributeWriter writer, BookmarkNote footnote, boolean inFieldCode) {
        boolean written;
        if (footnote.label.length() == 1) {
            char ch = footnote.label.charAt(0);
            if (ch == '\u000b') {
                String mark = footnote.label;
                writer.startElement("w:br");
                writer.writeText(null);
                writer.endElement(false);
                written = true;
            } else {
                written = false;
            }
            if (ch == '\t') {
                writer.startElement("w:tab");
                writer.writeText(null);
                writer.endElement(false);
                written = true;
            } else if (isSymbolChar(ch)) {
                if (writer.startElementWithAttributes("w:sym", "w:font", footnote.runProperties.getFontName(), "w:char", NumberFormats.formatHex4(ch))) {
                    writer.endElement(false);
                }
                written = true;
            }
        } else {
            written = false;
        }
        if (!written) {
            writer.startElementWithAttributes(footnote.runProperties.isDeleted() ? "w:delText" : inFieldCode ? "w:instrText" : "w:t", "xml:space", "preserve");
            writer.writeText(footnote.label);
            writer.endElement(false);
        }
    }

    public static boolean isEmptyValue(Object value) {
        return value == null || AttributeSet4.isDefaultValue(value);
    }

    public static String drawingKind(ShapeNode shape) {
        if (shape.kind == 1) {
            return "v";
        }
        switch (shape.container.getShapeKind()) {
            case 8:
                return "wps";
            case 9:
                return "wpg";
            case 10:
                return "wpc";
            case 11:
                return "wpi";
            case 13:
                return "cx1";
            default:
                throw new IllegalArgumentException("Unexpected DrawingML type.");
        }
    }

    @Override
    @Deprecated
    public int visitFileName(FileNameNode subDocument) {
        CommentStore context = this.document;
        String relationshipId = this.mainPart.relationshipSet
                .add(this.document.getRelationshipTypes().get(27), UriUtil.encode(subDocument.fileName), true);
        XmlWriter writer = this.currentPart;
        writer.startElement("w:subDoc");
        writer.writeAttribute("r:id", relationshipId);
        writer.endElement(false);
        return 0;
    }

    @Override
    @Deprecated
    public int visitTableEnd(TableElement table) {
        currentPart.endElement(false);
        return 0;
    }

    @Override
    @Deprecated
    public int visitTableStart(TableElement table) throws Exception {
        currentPart.startElement("w:tbl");
        TablePropertiesWriter.write(table.getFirstRow().properties, true, false, this);
        table.applyBorders();
        TableGridHandler.writeTableGrid(currentPart, table);
        return 0;
    }

    @Override
    @Deprecated
    public final int visitToggleElement(ToggleElement rangeStart) {
        currentPart.startElement("w:moveToRangeStart");
        writeMoveRangeAttributes(rangeStart);
        currentPart.endElement(false);
        return 0;
    }

    @Override
    @Deprecated
    public final int visitBookmark(BookmarkNode rangeEnd) {
        writeRangeEnd(rangeEnd, "w:moveToRangeEnd");
        return 0;
    }

    @Override
    @Deprecated
    public final int visitNameSet(NameSet rangeStart) {
        currentPart.startElement("w:moveFromRangeStart");
        writeMoveRangeAttributes(rangeStart);
        currentPart.endElement(false);
        return 0;
    }

    @Override
    @Deprecated
    public final int visitInt14Field(Int14Field rangeEnd) {
        writeRangeEnd(rangeEnd, "w:moveFromRangeEnd");
        return 0;
    }

    @Override
    public int visitTabStop(TabStopElement tab) {
        this.currentPart.startElement("w:r");
        this.currentPart.startElement("w:ptab");
        this.currentPart.writeOptionalAttribute("w:relativeTo", OoxmlEnums.relativeToNames.lookup(tab.tabAlignment, ""));
        this.currentPart.writeOptionalAttribute("w:alignment", OoxmlEnums.alignmentNames.lookup(tab.tabStop, ""));
        this.currentPart.writeOptionalAttribute("w:leader", OoxmlEnums.leaderNames.lookup(tab.tabWidth, ""));
        this.currentPart.endElement(false);
        this.currentPart.endElement(false);
        return 0;
    }

    public final int remapId(int id) {
        int mapped = idRemap.get(id);
        if (!IntHashMap.isMissing(mapped)) {
            return mapped;
        }
        int newId = nextId();
        idRemap.insert(id, newId, false);
        return newId;
    }

    public final DocxWriter createPart(String name, String contentType, String relationshipType) throws Exception {
        Ref<String> relationshipId = new Ref<>(null);
        return createPartWriter(mainPart, name, contentType, relationshipType, relationshipId);
    }

    public final void writeDocument() throws Exception {
        this.mainPart = createMainPart();
        this.footnotesWriter = new NoteWriter(0, this);
        this.endnotesWriter = new NoteWriter(1, this);
        Document documentNode = getDocument();
        DocumentSettings settings = documentNode.environment;
        ZoomSettings view = settings.borderOptions;
        int compliance = getCompatMode();
        boolean supportsExtensions = compliance != 0;
        DocxWriter writer = createPart("settings.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml",
                getRelationshipTypes().get(8));
        this.writerStack.push(this.currentPart);
        this.currentPart = writer;
        writer.writer.writeDeclaration("\"yes\"");
        writer.startElement("w:settings");
        if (writer.isStrictMode()) {
            writer.writeMcNamespace();
        }
        writer.writeAttribute("xmlns:o", "urn:schemas-microsoft-com:office:office");
        writer.writeAttribute("xmlns:r", writer.namespaceTable.getRelationshipsUri());
        writer.writeAttribute("xmlns:m", writer.namespaceTable.getMathUri());
        writer.writeAttribute("xmlns:v", "urn:schemas-microsoft-com:vml");
        writer.writeAttribute("xmlns:w10", "urn:schemas-microsoft-com:office:word");
        writer.writeAttribute("xmlns:w", writer.namespaceTable.getWordUri());
        if (writer.isStrictMode()) {
            writer.writeW14Namespaces();
        }
        writer.writeAttribute("xmlns:sl", writer.namespaceTable.getUri(3));
        if (writer.isStrictMode()) {
            writer.writeIgnorable(false);
        }
        writer.writeToggleOff("w:hideSpellingErrors", settings.hideSpellingErrors);
        writer.writeToggleOff("w:hideGrammaticalErrors", settings.hideGrammaticalErrors);
        TextSettings writeProtection = settings.chunkOptions;
        if (writeProtection.dirty || writeProtection.hasPassword()) {
            writer.startElement("w:writeProtection");
            writer.writeBoolAttribute("w:recommended", writeProtection.dirty);
            writeProtection.encrypt();
            DocxHelper.writeHashAttributes(writeProtection.cipher, writer);
            writer.endElement(false);
        }
        writer.writeValElement("w:view", SettingsConstants.viewModeName(view.viewKind));
        writer.startElement("w:zoom");
        int zoomType = view.scaleMode;
        if (zoomType != 0) {
            writer.writeOptionalAttribute("w:val", SettingsConstants.zoomOptions.nameOf(zoomType, "none"));
        }
        String percent = NumberFormats.toPlainString(view.zoom);
        writer.writeOptionalAttribute("w:percent", compliance == 2 ? StringUtil.concat(percent, "%") : percent);
        writer.endElement(false);
        writer.writeToggleOff("w:removePersonalInformation", settings.removePersonalInformation);
        writer.writeToggleOff("w:removeDateAndTime", settings.removeDateAndTime);
        writer.writeToggleOff("w:doNotDisplayPageBoundaries", view.showRuler);
        writer.writeToggleOff("w:displayBackgroundShape", view.showGrid);
        writer.writeToggleOff("w:printPostScriptOverText", settings.printPostScriptOverText);
        writer.writeToggleOff("w:printFractionalCharacterWidth", settings.printFractionalCharacterWidth);
        writer.writeToggleOff("w:printFormsData", settings.printFormsData);
        Document fontsDocument = getDocument();
        DocxWriter fontsWriter = this.currentPart;
        DocumentSettings fontSettings = fontsDocument.environment;
        fontsWriter.writeToggleOff("w:embedTrueTypeFonts", fontSettings.embedTrueTypeFonts);
        fontsWriter.writeToggleOff("w:embedSystemFonts", fontSettings.embedSystemFonts);
        fontsWriter.writeToggleOff("w:saveSubsetFonts", fontSettings.saveSubsetFonts);
        writer.writeToggleOff("w:saveFormsData", settings.saveFormsData);
        writer.writeToggleOff("w:mirrorMargins", settings.pageLayoutMode == 1);
        writer.writeToggleOff("w:alignBordersAndEdges", settings.alignBordersAndEdges);
        writer.writeToggleOff("w:bordersDoNotSurroundHeader", settings.bordersDoNotSurroundHeader);
        writer.writeToggleOff("w:bordersDoNotSurroundFooter", settings.bordersDoNotSurroundFooter);
        writer.writeToggleOff("w:gutterAtTop", settings.gutterAtTop);
        if (writer.writeAttributes("w:proofState", "w:spelling", settings.depth != 1 ? "" : "clean", "w:grammar",
                settings.offset != 1 ? "" : "clean")) {
            writer.endElement(false);
        }
        writer.writeToggleOff("w:formsDesign", view.fitWidth);
        DocxHelper.writeRelationshipElement(writer, "w:attachedTemplate", settings.attachedTemplate, getRelationshipTypes().get(34));
        writer.writeToggleOff("w:linkStyles", settings.linkStyles);
        if (settings.textOptions.bits != 20516) {
            writer.startElement("w:stylePaneFormatFilter");
            if (compliance < 2) {
                writer.writeAttribute("w:val", NumberFormats.formatHex4(settings.textOptions.bits));
            }
            if (supportsExtensions) {
                FlagSet filter = settings.textOptions;
                writer.writeAttribute("w:allStyles", FieldOps2.hasFlag(filter.bits, 1) ? "1" : "0");
                writer.writeAttribute("w:alternateStyleNames", FieldOps2.hasFlag(filter.bits, 32768) ? "1" : "0");
                writer.writeAttribute("w:clearFormatting", FieldOps2.hasFlag(filter.bits, 4096) ? "1" : "0");
                writer.writeAttribute("w:customStyles", FieldOps2.hasFlag(filter.bits, 2) ? "1" : "0");
                writer.writeAttribute("w:directFormattingOnNumbering", FieldOps2.hasFlag(filter.bits, 1024) ? "1" : "0");
                writer.writeAttribute("w:directFormattingOnParagraphs", FieldOps2.hasFlag(filter.bits, 512) ? "1" : "0");
                writer.writeAttribute("w:directFormattingOnRuns", FieldOps2.hasFlag(filter.bits, 256) ? "1" : "0");
                writer.writeAttribute("w:directFormattingOnTables", FieldOps2.hasFlag(filter.bits, 2048) ? "1" : "0");
                writer.writeAttribute("w:headingStyles", FieldOps2.hasFlag(filter.bits, 32) ? "1" : "0");
                writer.writeAttribute("w:latentStyles", FieldOps2.hasFlag(filter.bits, 4) ? "1" : "0");
                writer.writeAttribute("w:numberingStyles", FieldOps2.hasFlag(filter.bits, 64) ? "1" : "0");
                writer.writeAttribute("w:stylesInUse", FieldOps2.hasFlag(filter.bits, 8) ? "1" : "0");
                writer.writeAttribute("w:tableStyles", FieldOps2.hasFlag(filter.bits, 128) ? "1" : "0");
                writer.writeAttribute("w:top3HeadingStyles", FieldOps2.hasFlag(filter.bits, 8192) ? "1" : "0");
                writer.writeAttribute("w:visibleStyles", FieldOps2.hasFlag(filter.bits, 16384) ? "1" : "0");
            }
            writer.endElement(false);
        }
        int sortMethod = settings.stylePaneSortMethod;
        if (sortMethod != 2) {
            writer.writeValue("w:stylePaneSortMethod", !supportsExtensions
                    ? NumberFormats.formatHex4(sortMethod)
                    : SettingsConstants.styleAttributeOptions.lookup(sortMethod, "default"));
        }
        writer.writeValElement("w:documentType", SettingsConstants.validationOptions.nameOf(settings.documentType, ""));
        // The DOCX form of the mail merge writer (w:mailMerge in the settings part).
        MailMergeWriter2 mailMergeWriter = new MailMergeWriter2();
        FormatSettings mailMerge = settings.metaOptions;
        mailMergeWriter.part = this;
        mailMergeWriter.writeMailMerge(mailMerge, this);
        if (!(settings.showComments && settings.showFormatting && settings.showInkAnnotations && settings.showInsertionsDeletions
                && settings.showMarkup)) {
            writer.startElement("w:revisionView");
            writer.writeAttribute("w:comments", settings.showComments ? "1" : "0");
            writer.writeAttribute("w:formatting", settings.showFormatting ? "1" : "0");
            writer.writeAttribute("w:inkAnnotations", settings.showInkAnnotations ? "1" : "0");
            writer.writeAttribute("w:insDel", settings.showInsertionsDeletions ? "1" : "0");
            writer.writeAttribute("w:markup", settings.showMarkup ? "1" : "0");
            writer.endElement(false);
        }
        writer.writeToggleOff("w:trackRevisions", settings.trackRevisions);
        writer.writeToggleOff("w:doNotTrackMoves", getSaveOptions().supportsMoveTracking ? settings.doNotTrackMoves : true);
        writer.writeToggleOff("w:doNotTrackFormatting", settings.doNotTrackFormatting);
        ProtectionState protection = settings.protectionState;
        if (protection.value != -1 || protection.keepSource) {
            writer.startElement("w:documentProtection");
            int editType = protection.value;
            if (editType != -1) {
                writer.writeOptionalAttribute("w:edit", SettingsConstants.trackedChangeOptions.nameOf(editType, "none"));
            }
            writer.writeBoolAttribute("w:formatting", protection.keepSource);
            writer.writeAttribute("w:enforcement", !protection.hasValue ? "0" : "1");
            protection.deriveHash();
            DocxHelper.writeHashAttributes(protection.hashState, writer);
            writer.endElement(false);
        }
        writer.writeToggleOff("w:autoFormatOverride", settings.protectionState.strict);
        writer.writeToggleOff("w:styleLockTheme", settings.styleLockTheme);
        writer.writeToggleOff("w:styleLockQFSet", settings.styleLockQFSet);
        writer.writeIntVal("w:defaultTabStop", settings.defaultTabStop);
        int clickAndTypeStyle = settings.clickAndTypeStyle;
        if (clickAndTypeStyle != 0 && documentNode.getStyles().findByIdentifier(clickAndTypeStyle, false) != null) {
            writer.writeValue("w:clickAndTypeStyle", getStyleName(clickAndTypeStyle));
        }
        int defaultTableStyle = settings.defaultTableStyle;
        if (defaultTableStyle != 4095 && documentNode.getStyles().findByIdentifier(defaultTableStyle, false) != null) {
            writer.writeValue("w:defaultTableStyle", getStyleName(defaultTableStyle));
        }
        writer.writeToggleOff("w:updateFields", settings.updateFields);
        writer.writeToggleOff("w:forceUpgrade", settings.forceUpgrade);
        RotationSettings hyphenation = settings.mediaOptions;
        writer.writeToggleOff("w:autoHyphenation", hyphenation.enabled);
        writer.writeIntElement("w:consecutiveHyphenLimit", hyphenation.start);
        int hyphenationZone = hyphenation.degrees;
        if (hyphenationZone != 360) {
            writer.writeIntVal("w:hyphenationZone", hyphenationZone);
        }
        writer.writeToggleOff("w:doNotHyphenateCaps", !hyphenation.clockwise);
        writer.writeToggleOff("w:showEnvelope", settings.showEnvelope);
        writer.writeToggleOff("w:evenAndOddHeaders", settings.evenAndOddHeaders);
        boolean bookFold = settings.pageLayoutMode == 3;
        boolean bookFoldReversed = settings.pageLayoutMode == 4;
        writer.writeToggleOff("w:bookFoldRevPrinting", bookFoldReversed);
        writer.writeToggleOff("w:bookFoldPrinting", bookFold);
        if (bookFold || bookFoldReversed) {
            writer.writeIntVal("w:bookFoldPrintingSheets", settings.bookFoldPrintingSheets);
        }
        int gridHorizontalSpacing = settings.drawingGridHorizontalSpacing;
        if (gridHorizontalSpacing != 180) {
            writer.writeIntVal("w:drawingGridHorizontalSpacing", gridHorizontalSpacing);
        }
        int gridVerticalSpacing = settings.drawingGridVerticalSpacing;
        if (gridVerticalSpacing != 180) {
            writer.writeIntVal("w:drawingGridVerticalSpacing", gridVerticalSpacing);
        }
        int gridHorizontalEvery = settings.displayHorizontalDrawingGridEvery;
        if (gridHorizontalEvery != 1) {
            writer.writeIntVal("w:displayHorizontalDrawingGridEvery", gridHorizontalEvery);
        }
        int gridVerticalEvery = settings.displayVerticalDrawingGridEvery;
        if (gridVerticalEvery != 1) {
            writer.writeIntVal("w:displayVerticalDrawingGridEvery", gridVerticalEvery);
        }
        writer.writeToggleOff("w:doNotUseMarginsForDrawingGridOrigin", !settings.useMarginsForDrawingGridOrigin);
        if (!settings.useMarginsForDrawingGridOrigin) {
            int gridHorizontalOrigin = settings.drawingGridHorizontalOrigin;
            if (gridHorizontalOrigin != 1800) {
                writer.writeIntVal("w:drawingGridHorizontalOrigin", gridHorizontalOrigin);
            }
            int gridVerticalOrigin = settings.drawingGridVerticalOrigin;
            if (gridVerticalOrigin != 1440) {
                writer.writeIntVal("w:drawingGridVerticalOrigin", gridVerticalOrigin);
            }
        }
        writer.writeToggleOff("w:doNotShadeFormData", settings.doNotShadeFormData);
        writer.writeToggleOff("w:noPunctuationKerning", !settings.punctuationKerning);
        writer.writeValElement("w:characterSpacingControl", SettingsConstants.punctuationOptions.nameOf(settings.characterSpacingControl, "DontCompress"));
        writer.writeToggleOff("w:printTwoOnOne", settings.pageLayoutMode == 2);
        writer.writeToggleOff("w:strictFirstAndLastChars", settings.strictFirstAndLastChars);
        int noLineBreaksLanguage = settings.noLineBreaksLang;
        PropertiesWriter.writeNoLineBreaks(settings, writer, noLineBreaksLanguage == 0 ? "en-US" : FormatUtil2.formatLanguage(noLineBreaksLanguage, true));
        writer.writeToggleOff("w:doNotEmbedSmartTags", settings.doNotEmbedSmartTags);
        writer.writeToggleOff("w:showEnvelope", settings.showEnvelope);
        writer.writeToggleOff("w:doNotValidateAgainstSchema", !settings.validateAgainstSchema);
        writer.writeToggleOff("w:saveInvalidXml", settings.saveInvalidXml);
        writer.writeToggleOff("w:ignoreMixedContent", settings.ignoreMixedContent);
        writer.writeToggleOff("w:alwaysShowPlaceholderText", settings.alwaysShowPlaceholderText);
        writer.writeToggleOff("w:doNotDemarcateInvalidXml", settings.doNotDemarcateInvalidXml);
        writer.writeToggleOff("w:saveXmlDataOnly", settings.saveXmlDataOnly);
        writer.writeToggleOff("w:useXSLTWhenSaving", settings.useXsltWhenSaving);
        DocxHelper.writeRelationshipElement(writer, "w:saveThroughXslt", settings.saveThroughXslt, getRelationshipTypes().get(49));
        writer.writeToggleOff("w:showXMLTags", settings.showXmlTags);
        writer.writeToggleOff("w:alwaysMergeEmptyNamespace", settings.alwaysMergeEmptyNamespace);
        LayoutSettings2 noteOptions = settings.styleOptions;
        this.footnotesWriter.writeNoteProps(noteOptions, true);
        this.endnotesWriter.writeNoteProps(noteOptions, true);
        CompatibilitySettings compat = settings.compatibility;
        writer.startElement("w:compat");
        if (compliance == 2) {
            writer.writeToggleOff("w:spaceForUL", compat.isSpaceForUL());
            writer.writeToggleOff("w:balanceSingleByteDoubleByteWidth", compat.isBalanceSingleByteDoubleByteWidth());
            writer.writeToggleOff("w:doNotLeaveBackslashAlone", compat.isDoNotLeaveBackslashAlone());
            writer.writeToggleOff("w:ulTrailSpace", compat.isUlTrailSpace());
            writer.writeToggleOff("w:doNotExpandShiftReturn", compat.isDoNotExpandShiftReturn());
            writer.writeToggleOff("w:adjustLineHeightInTable", compat.isAdjustLineHeightInTable());
            writer.writeToggleOff("w:applyBreakingRules", compat.isApplyBreakingRules());
        } else {
            writer.writeToggleOff("w:useSingleBorderforContiguousCells", compat.isUseSingleBorderforContiguousCells());
            writer.writeToggleOff("w:wpJustification", compat.isWpJustification());
            writer.writeToggleOff("w:noTabHangInd", compat.isNoTabHangInd());
            writer.writeToggleOff("w:noLeading", compat.isNoLeading());
            writer.writeToggleOff("w:spaceForUL", compat.isSpaceForUL());
            writer.writeToggleOff("w:noColumnBalance", compat.isNoColumnBalance());
            writer.writeToggleOff("w:balanceSingleByteDoubleByteWidth", compat.isBalanceSingleByteDoubleByteWidth());
            writer.writeToggleOff("w:noExtraLineSpacing", compat.isNoExtraLineSpacing());
            writer.writeToggleOff("w:doNotLeaveBackslashAlone", compat.isDoNotLeaveBackslashAlone());
            writer.writeToggleOff("w:ulTrailSpace", compat.isUlTrailSpace());
            writer.writeToggleOff("w:doNotExpandShiftReturn", compat.isDoNotExpandShiftReturn());
            writer.writeToggleOff("w:spacingInWholePoints", compat.isSpacingInWholePoints());
            writer.writeToggleOff("w:lineWrapLikeWord6", compat.isLineWrapLikeWord6());
            writer.writeToggleOff("w:printBodyTextBeforeHeader", compat.isPrintBodyTextBeforeHeader());
            writer.writeToggleOff("w:printColBlack", compat.isPrintColBlack());
            writer.writeToggleOff("w:showBreaksInFrames", compat.isShowBreaksInFrames());
            writer.writeToggleOff("w:subFontBySize", compat.isSubFontBySize());
            writer.writeToggleOff("w:suppressBottomSpacing", compat.isSuppressBottomSpacing());
            writer.writeToggleOff("w:suppressTopSpacing", compat.isSuppressTopSpacing());
            writer.writeToggleOff("w:suppressSpacingAtTopOfPage", compat.isSuppressSpacingAtTopOfPage());
            writer.writeToggleOff("w:suppressTopSpacingWP", compat.isSuppressTopSpacingWP());
            writer.writeToggleOff("w:suppressSpBfAfterPgBrk", compat.isSuppressSpBfAfterPgBrk());
            writer.writeToggleOff("w:swapBordersFacingPages", compat.isSwapBordersFacingPages());
            writer.writeToggleOff("w:convMailMergeEsc", compat.isConvMailMergeEsc());
            writer.writeToggleOff("w:truncateFontHeightsLikeWP6", compat.isTruncateFontHeightsLikeWP6());
            writer.writeToggleOff("w:mwSmallCaps", compat.isMwSmallCaps());
            writer.writeToggleOff("w:usePrinterMetrics", compat.isUsePrinterMetrics());
            writer.writeToggleOff("w:doNotSuppressParagraphBorders", compat.isDoNotSuppressParagraphBorders());
            writer.writeToggleOff("w:wrapTrailSpaces", compat.isWrapTrailSpaces());
            writer.writeToggleOff("w:footnoteLayoutLikeWW8", compat.isFootnoteLayoutLikeWW8());
            writer.writeToggleOff("w:shapeLayoutLikeWW8", compat.isShapeLayoutLikeWW8());
            writer.writeToggleOff("w:alignTablesRowByRow", compat.isAlignTablesRowByRow());
            writer.writeToggleOff("w:forgetLastTabAlignment", compat.isForgetLastTabAlignment());
            writer.writeToggleOff("w:adjustLineHeightInTable", compat.isAdjustLineHeightInTable());
            writer.writeToggleOff("w:autoSpaceLikeWord95", compat.isAutoSpaceLikeWord95());
            writer.writeToggleOff("w:noSpaceRaiseLower", compat.isNoSpaceRaiseLower());
            writer.writeToggleOff("w:doNotUseHTMLParagraphAutoSpacing", compat.isDoNotUseHTMLParagraphAutoSpacing());
            writer.writeToggleOff("w:layoutRawTableWidth", compat.isLayoutRawTableWidth());
            writer.writeToggleOff("w:layoutTableRowsApart", compat.isLayoutTableRowsApart());
            writer.writeToggleOff("w:useWord97LineBreakRules", compat.isUseWord97LineBreakRules());
            writer.writeToggleOff("w:doNotBreakWrappedTables", compat.isDoNotBreakWrappedTables());
            writer.writeToggleOff("w:doNotSnapToGridInCell", compat.isDoNotSnapToGridInCell());
            writer.writeToggleOff("w:selectFldWithFirstOrLastChar", compat.isSelectFldWithFirstOrLastChar());
            writer.writeToggleOff("w:applyBreakingRules", compat.isApplyBreakingRules());
            writer.writeToggleOff("w:doNotWrapTextWithPunct", compat.isDoNotWrapTextWithPunct());
            writer.writeToggleOff("w:doNotUseEastAsianBreakRules", compat.isDoNotUseEastAsianBreakRules());
            writer.writeToggleOff("w:useWord2002TableStyleRules", compat.isUseWord2002TableStyleRules());
            writer.writeToggleOff("w:growAutofit", compat.isGrowAutofit());
            writer.writeToggleOff("w:useFELayout", compat.isUseFELayout());
            writer.writeToggleOff("w:useNormalStyleForList", compat.isUseNormalStyleForList());
            writer.writeToggleOff("w:doNotUseIndentAsNumberingTabStop", compat.isDoNotUseIndentAsNumberingTabStop());
            writer.writeToggleOff("w:useAltKinsokuLineBreakRules", compat.isUseAltKinsokuLineBreakRules());
            writer.writeToggleOff("w:allowSpaceOfSameStyleInTable", compat.isAllowSpaceOfSameStyleInTable());
            writer.writeToggleOff("w:doNotSuppressIndentation", compat.isDoNotSuppressIndentation());
            writer.writeToggleOff("w:doNotAutofitConstrainedTables", compat.isDoNotAutofitConstrainedTables());
            writer.writeToggleOff("w:autofitToFirstFixedWidthCell", compat.isAutofitToFirstFixedWidthCell());
            writer.writeToggleOff("w:underlineTabInNumList", compat.isUnderlineTabInNumList());
            writer.writeToggleOff("w:displayHangulFixedWidth", compat.isDisplayHangulFixedWidth());
            writer.writeToggleOff("w:splitPgBreakAndParaMark", compat.isSplitPgBreakAndParaMark());
            writer.writeToggleOff("w:doNotVertAlignCellWithSp", compat.isDoNotVertAlignCellWithSp());
            writer.writeToggleOff("w:doNotBreakConstrainedForcedTable", compat.isDoNotBreakConstrainedForcedTable());
            writer.writeToggleOff("w:doNotVertAlignInTxbx", compat.isDoNotVertAlignInTxbx());
            writer.writeToggleOff("w:useAnsiKerningPairs", compat.isUseAnsiKerningPairs());
            writer.writeToggleOff("w:cachedColBalance", compat.isCachedColBalance());
            writer.writeToggleOff("w:wpSpaceWidth", compat.isWpSpaceWidth());
        }
        if (compat.compatSettings.items.size() != 0 && compliance != 0) {
            ElementList11 compatSettings = compat.compatSettings;
            for (int index = 0; index < compatSettings.items.size(); index++) {
                writer.startElement("w:compatSetting");
                writer.writeOptionalAttribute("w:name", compatSettings.get(index).name);
                writer.writeOptionalAttribute("w:uri", compatSettings.get(index).uri);
                writer.writeOptionalAttribute("w:val", compatSettings.get(index).value);
                writer.endElement(false);
            }
        }
        writer.endElement(false);
        if (getSaveOptions().exportRsids) {
            PropertiesWriter.writeRsids(settings, writer, 20);
        }
        DocVarStore variables = documentNode.getProperties();
        if (variables.entries.size > 0) {
            writer.startElement("w:docVars");
            Iterator<Map.Entry<String, String>> iterator = variables.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (writer.writeAttributes("w:docVar", "w:name", entry.getKey(), "w:val", entry.getValue())) {
                    writer.endElement(false);
                }
            }
            writer.endElement(false);
        }
        MathProperties math = settings.paintOptions;
        // Only non-default math settings produce an m:mathPr element.
        if (!(math.priority == 0 && math.order == 0 && math.alignment == 1 && math.enabled
                && math.kind == 0 && math.lineSpacing == 0 && math.groupLevel == 0 && math.columnCount == 0
                && math.tabStop == 0 && "".equals(math.label) && math.outlineLevel == 1 && math.leftIndent == 0
                && math.rightIndent == 0 && !math.visible && math.spacingAfter == 1440 && !math.keepTogether)) {
            MathProperties mathSettings = settings.paintOptions;
            writer.startElement("m:mathPr");
            writer.writeValElement("m:mathFont", mathSettings.label);
            int breakBinary = mathSettings.priority;
            if (breakBinary != 0) {
                writer.writeValElement("m:brkBin", SettingsConstants.insertPositionOptions.lookup(breakBinary, ""));
            }
            int breakBinarySubtract = mathSettings.order;
            if (breakBinarySubtract != 0) {
                writer.writeValElement("m:brkBinSub", SettingsConstants.incrementOptions.lookup(breakBinarySubtract, ""));
            }
            writer.writeToggleOff("m:smallFrac", mathSettings.visible);
            boolean displayDefault = mathSettings.enabled;
            if (!displayDefault) {
                writer.writeBoolValElement("m:dispDef", displayDefault);
            }
            int leftMargin = mathSettings.columnCount;
            if (leftMargin != 0) {
                writer.writeIntVal("m:lMargin", leftMargin);
            }
            int rightMargin = mathSettings.tabStop;
            if (rightMargin != 0) {
                writer.writeIntVal("m:rMargin", rightMargin);
            }
            int justification = mathSettings.alignment;
            if (justification != 1) {
                writer.writeValElement("m:defJc", OoxmlEnums.justificationNames.lookup(justification, ""));
            }
            int preSpacing = mathSettings.rightIndent;
            if (preSpacing != 0) {
                writer.writeIntVal("m:preSp", preSpacing);
            }
            int postSpacing = mathSettings.leftIndent;
            if (postSpacing != 0) {
                writer.writeIntVal("m:postSp", postSpacing);
            }
            int interSpacing = mathSettings.lineSpacing;
            if (interSpacing != 0) {
                writer.writeIntVal("m:interSp", interSpacing);
            }
            int intraSpacing = mathSettings.groupLevel;
            if (intraSpacing != 0) {
                writer.writeIntVal("m:intraSp", intraSpacing);
            }
            int wrapIndent = mathSettings.spacingAfter;
            if (wrapIndent != 1440) {
                writer.writeIntVal("m:wrapIndent", wrapIndent);
            }
            writer.writeToggleOff("m:wrapRight", mathSettings.keepTogether);
            int integralLimit = mathSettings.kind;
            if (integralLimit != 0) {
                writer.writeValElement("m:intLim", OoxmlEnums.limitLocationName(integralLimit));
            }
            int naryLimit = mathSettings.outlineLevel;
            if (naryLimit != 1) {
                writer.writeValElement("m:naryLim", OoxmlEnums.limitLocationName(naryLimit));
            }
            writer.endElement(false);
        }
        if (compliance == 0) {
            writer.writeToggleOff("w:uiCompat97To2003", settings.compatibility.isUiCompat97To2003());
        }
        SizeTriple themeFontLanguages = settings.shapeOptions;
        String bidiLanguage = FormatUtil2.formatLanguage(themeFontLanguages.sizeZ, true);
        String eastAsiaLanguage = FormatUtil2.formatLanguage(themeFontLanguages.sizeY, true);
        if (writer.startElementWithAttributes("w:themeFontLang", "w:val", FormatUtil2.formatLanguage(themeFontLanguages.sizeX, true),
                "w:eastAsia", eastAsiaLanguage, "w:bidi", bidiLanguage)) {
            writer.endElement(false);
        }
        if (getSaveOptions().exportColorSchemeMapping) {
            writer.startElement("w:clrSchemeMapping");
            writer.writeOptionalAttribute("w:bg1", "light1");
            writer.writeOptionalAttribute("w:t1", "dark1");
            writer.writeOptionalAttribute("w:bg2", "light2");
            writer.writeOptionalAttribute("w:t2", "dark2");
            writer.writeOptionalAttribute("w:accent1", "accent1");
            writer.writeOptionalAttribute("w:accent2", "accent2");
            writer.writeOptionalAttribute("w:accent3", "accent3");
            writer.writeOptionalAttribute("w:accent4", "accent4");
            writer.writeOptionalAttribute("w:accent5", "accent5");
            writer.writeOptionalAttribute("w:accent6", "accent6");
            writer.writeOptionalAttribute("w:hyperlink", "hyperlink");
            writer.writeOptionalAttribute("w:followedHyperlink", "followedHyperlink");
            writer.endElement(false);
        }
        if (getSaveOptions().exportSubdocStats) {
            writer.writeToggleOff("w:doNotIncludeSubdocsInStats", settings.doNotIncludeSubdocsInStats);
        }
        writer.writeToggleOff("w:doNotEmbedSmartTags", settings.doNotEmbedSmartTags);
        writer.writeToggleOff("w:doNotAutoCompressPictures", settings.doNotAutoCompressPictures);
        if (compliance < 2) {
            PropertiesWriter.writeShapeDefaults(writer, this.document.document, false);
            PropertiesWriter.writeShapeDefaults(writer, this.document.document, true);
        }
        if (supportsExtensions) {
            writer.writeToggleOff("w14:discardImageEditingData", settings.discardImageEditingData);
            int defaultImageDpi = settings.defaultImageDpi;
            if (defaultImageDpi > 0 && writer.writeAttributes("w14:defaultImageDpi", "w14:val", defaultImageDpi)) {
                writer.endElement(false);
            }
            writer.writeToggleOff("w15:chartTrackingRefBased", settings.chartTrackingRefBased);
            if (writer.startElementWithAttributes("w15:docId", "w15:val", settings.docId)) {
                writer.endElement(false);
            }
        }
        writer.finish();
        popWriter();
        boolean hasFrames = this.document.document.frameset != null;
        Document webDocument = getDocument();
        DocumentSettings webSettings = webDocument.environment;
        DocxWriter webWriter = createPart("webSettings.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.webSettings+xml",
                getRelationshipTypes().get(9));
        webWriter.writer.writeDeclaration("\"yes\"");
        webWriter.startElement("w:webSettings");
        webWriter.writeWebSettingsNamespaces();
        if (webDocument.getNodeType() == 1 && hasFrames) {
            // Frame sources are external relationships of type 47 (frame) on this part.
            PropertiesWriter.writeFrameset(this.document.document.frameset, webWriter, getRelationshipTypes().get(47));
        }
        // Schema order: frameset, divs, encoding.
        PropertiesWriter.writeDivs(webDocument.childList, webWriter);
        webWriter.writeValElement("w:encoding", webSettings.webEncoding);
        if (webSettings.optimizeForBrowser) {
            webWriter.startElement("w:optimizeForBrowser");
            if (getCompatMode() != 0) {
                int browserTarget = webSettings.optimizeForBrowserTarget;
                if (browserTarget != 0) {
                    webWriter.writeOptionalAttribute("target", SettingsConstants.specificationOptions.nameOf(browserTarget, ""));
                }
            }
            webWriter.endElement(false);
        }
        webWriter.writeToggleOff("w:relyOnVML", webSettings.relyOnVml);
        webWriter.writeToggleOff("w:allowPNG", webSettings.allowPng);
        webWriter.writeToggleOff("w:doNotRelyOnCSS", webSettings.doNotRelyOnCss);
        webWriter.writeToggleOff("w:doNotSaveAsSingleFile", webSettings.doNotSaveAsSingleFile);
        webWriter.writeToggleOff("w:doNotOrganizeInFolder", webSettings.doNotOrganizeInFolder);
        webWriter.writeToggleOff("w:doNotUseLongFileNames", webSettings.doNotUseLongFileNames);
        int pixelsPerInch = webSettings.pixelsPerInch;
        if (pixelsPerInch != 96) {
            webWriter.writeIntVal("w:pixelsPerInch", pixelsPerInch);
        }
        int targetScreenSize = webSettings.targetScreenSize;
        if (targetScreenSize != 3) {
            webWriter.writeValElement("w:targetScreenSz", WebSettingsParser.targetScreenSizeNames.lookup(targetScreenSize, ""));
        }
        webWriter.finish();
        SupportingPartsWriter.write(this);
        PackagePart main = this.mainPart;
        DocxWriter mainWriter = new DocxWriter(main, false, getCompatMode(), this.log);
        this.writerStack.push(this.currentPart);
        this.currentPart = mainWriter;
        writeMainBody();
        DrawingWriter.writeAuxiliaryParts(this);
        FontTableWriter.write(this);
        Document peopleDocument = getDocument();
        if (peopleDocument.people.items.size() != 0 && getCompatMode() != 0) {
            DocxWriter peopleWriter = createPart("people.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.people+xml",
                    getRelationshipTypes().get(52));
            this.writerStack.push(this.currentPart);
            this.currentPart = peopleWriter;
            peopleWriter.startRootElement("w15:people");
            for (Person person : peopleDocument.people) {
                DocxWriter personWriter = this.currentPart;
                personWriter.startElement("w15:person");
                personWriter.writeOptionalAttribute("w15:author", person.author);
                personWriter.startElement("w15:presenceInfo");
                personWriter.writeOptionalAttribute("w15:providerId", OoxmlEnums.providerIdNames.lookup(person.providerId, "None"));
                personWriter.writeAttribute("w15:userId", person.userId);
                personWriter.endElement(false);
                personWriter.endElement(false);
            }
            peopleWriter.finish();
            popWriter();
        }
        CommentsWriter comments = commentsWriter;
        if (comments != null) {
            comments.finish();
        }
        XmlWriter footnotes = this.footnotesWriter.notePart;
        if (footnotes != null) {
            footnotes.finish();
        }
        XmlWriter endnotes = this.endnotesWriter.notePart;
        if (endnotes != null) {
            endnotes.finish();
        }
        popWriter();
    }

    @Override
    @Deprecated
    public int visitNamedField(NamedField bookmarkEnd) {
        int id = bookmarkIds.get(bookmarkEnd.name);
        if (StringDictionary2.isMissing(id)) {
            throw new IllegalStateException();
        }
        currentPart.startElement("w:bookmarkEnd");
        currentPart.writeIntAttr("w:id", id);
        writeDisplacedByCustomXml(bookmarkEnd);
        currentPart.endElement(false);
        return 0;
    }

    public final String addHyperlinkRelationship(String target) {
        return currentPart.part.relationshipSet.add(document.getRelationshipTypes().get(33), target, !target.startsWith("#"));
    }

    @Override
    @Deprecated
    public int visitBookmarkStart(NamedNode bookmarkStart) {
        int id;
        if (bookmarkIds.containsKey(bookmarkStart.name)) {
            id = bookmarkIds.get(bookmarkStart.name);
        } else {
            id = nextId();
            bookmarkIds.put(bookmarkStart.name, id, true);
        }
        currentPart.startElement("w:bookmarkStart");
        currentPart.writeIntAttr("w:id", id);
        currentPart.writeAttribute("w:name", bookmarkStart.name);
        if (bookmarkStart.isColumnRange()) {
            currentPart.writeIntAttribute("w:colFirst", bookmarkStart.getFirstColumn());
            currentPart.writeIntAttribute("w:colLast", bookmarkStart.getLastColumn());
        }
        writeDisplacedByCustomXml(bookmarkStart);
        currentPart.endElement(false);
        return 0;
    }

    public final int nextPartNumber(String relationshipType) {
        CommentStore context = this.document;
        int number = context.partCounters.get(relationshipType);
        if (StringDictionary2.isMissing(number)) {
            number = 0;
        }
        number++;
        context.partCounters.put(relationshipType, number, false);
        return number;
    }

    public final void writeSections(ParentNode<?> container) throws Exception {
        for (Node2 node = container.firstChild; node != null; node = node.nextSibling) {
            lastPara = (lastSection = (Section) node).getHeader().getLastGroup();
            lastSection.getHeader().accept(this);
        }
    }

    @Override
    @Deprecated
    public int visitCellEnd(ContentNode2 cell) {
        currentPart.endElement(false);
        return 0;
    }

    public final void writeRangeEnd(Node2 rangeEnd, String elementName) {
        currentPart.startElement(elementName);
        currentPart.writeIntAttribute("w:id", remapId(((IndexedSeries) rangeEnd).getIndex()));
        writeDisplacedByCustomXml((CountHolder) rangeEnd);
        currentPart.endElement(false);
    }

    @Override
    @Deprecated
    public int visitCellStart(ContentNode2 cell) throws Exception {
        currentPart.startElement("w:tc");
        CellPropsWriter.writeCellProperties(cell.properties, this);
        return 0;
    }

    public final void writeMoveRangeAttributes(ElementBase3 rangeStart) {
        currentPart.writeIntAttribute("w:id", remapId(rangeStart.ordinal));
        currentPart.writeOptionalAttribute("w:author", rangeStart.label);
        currentPart.writeDateAttribute("w:date", rangeStart.extra);
        currentPart.writeOptionalAttribute("w:name", rangeStart.groupName);
        writeDisplacedByCustomXml(rangeStart);
        // The high bit marks a column range; the low bytes hold first column and last column + 1.
        if ((rangeStart.level & 0x8000) == 32768) {
            currentPart.writeIntAttribute("w:colFirst", rangeStart.level & 0x7f);
            currentPart.writeIntAttribute("w:colLast", ((rangeStart.level & 0x7f00) >> 8) - 1);
        }
    }

    @Override
    @Deprecated
    public int visitCommentEnd(Comment comment) {
        CommentsWriter comments = commentsWriter;
        comments.commentsPart.endElement(false);
        comments.owner.popWriter();
        return 0;
    }

    public final DocxWriter createPartWriter(PackagePart parent, String name, String contentType, String relationshipType, Ref<String> relationshipId) throws Exception {
        PackagePart part = document.parts.addRelationshipWithOutput(parent, name, contentType, relationshipType, relationshipId);
        return new DocxWriter(part, false, getCompatMode(), this.log);
    }

    @Override
    @Deprecated
    public int visitRowMetrics(RowMetrics rangeEnd) {
        writeRangeEnd(rangeEnd, "w:commentRangeEnd");
        return 0;
    }

    public final void pushWriter(DocxWriter writer) {
        writerStack.push(this.currentPart);
        this.currentPart = writer;
    }

    @Override
    @Deprecated
    public int visitCounter(CounterNode rangeStart) {
        writeRangeEnd(rangeStart, "w:commentRangeStart");
        return 0;
    }

    public final PackagePart addEmbeddedPart(EmbeddedObject oleFormat, String prefix, String relationshipType) throws Exception {
        String contentType = oleFormat.getRawObject().decorate(oleFormat.getProgId());
        String path = StringUtil.format("/word/embeddings/{0}{1}{2}", prefix, nextPartNumber(relationshipType), NumberUtils.normalizeType(contentType));
        OpcPackage opcPackage = (OpcPackage) document.parts;
        PackagePart parent = currentPart.part;
        String partName = parent != null ? OpcPackage.makeAbsolute(parent.partName, path) : path;
        PackagePart embedded = new PackagePart(partName, contentType);
        opcPackage.parts.items.put(embedded.partName, embedded);
        String relationshipId = (parent != null ? parent.relationshipSet : opcPackage.rootRelationships).add(relationshipType, embedded.partName, false);
        currentPart.writeOptionalAttribute("r:id", relationshipId);
        return embedded;
    }

    @Deprecated
    public Document getDocument() {
        return (Document) documentModel;
    }

    @Override
    @Deprecated
    public int visitCommentStart(Comment comment) throws Exception {
        if (comment.getDocument().getNodeType() == 7) {
            return 1;
        }
        int id = remapId(comment.version);
        RunTextWriter runWriter = this.footnoteTracker;
        ChartDefaults2 runProperties = comment.runProperties;
        runWriter.writeRunStart(runProperties, runProperties, true);
        currentPart.startElement("w:commentReference");
        currentPart.writeIntAttr("w:id", id);
        currentPart.endElement(false);
        this.footnoteTracker.finishRuby(comment.runProperties);
        if (commentsWriter == null) {
            commentsWriter = new CommentsWriter(this);
        }
        CommentsWriter comments = commentsWriter;
        if (comments.extendedPart != null) {
            int paraId = comment.getParagraph().paragraphId;
            if (paraId == 0) {
                AbstractDocxWriter owner = comments.owner;
                // A comment's paragraphs are in the comment story (type 4, as the saver numbers it).
                int storyIndex = 4;
                // Pick a random non-zero paragraph id that is not used in this story yet.
                while (true) {
                    paraId = Guid.newGuid().hashCode() & 0x7fffffff;
                    if (paraId != 0) {
                        app.codec2.IdentitySet<Integer> usedIds = (app.codec2.IdentitySet<Integer>) owner.document.paragraphIds[storyIndex];
                        if (!usedIds.contains(paraId)) {
                            usedIds.add(paraId);
                            break;
                        }
                    }
                }
            }
            comments.owner.paraIds.put(comment.getParagraph(), paraId);
            comments.paraIdMap.insert(comment.version, paraId, true);
            comments.extendedPart.startElement("w15:commentEx");
            comments.extendedPart.writeOptionalAttribute("w15:paraId", OoxmlFormat.formatHexId(paraId));
            int parentId = comment.level;
            if (parentId != -1 && comments.paraIdMap.containsKey(parentId)) {
                comments.extendedPart.writeOptionalAttribute("w15:paraIdParent", NumberFormats.formatHex8(comments.paraIdMap.get(comment.level)));
            }
            comments.extendedPart.writeAttribute("w15:done", comment.done ? "1" : "0");
            comments.extendedPart.endElement(false);
        }
        comments.commentsPart.startElement("w:comment");
        comments.commentsPart.writeIntAttribute("w:id", id);
        comments.commentsPart.writeOptionalAttribute("w:author", comment.author);
        if (!DateTime.isEqual(comment.type, DateTime.MinValue)) {
            comments.commentsPart.writeDateAttribute("w:date", comment.type);
        }
        comments.commentsPart.writeOptionalAttribute("w:initials", comment.initial);
        comments.owner.pushWriter(comments.commentsPart);
        return 0;
    }

    public final void writeDisplacedByCustomXml(CountHolder node) {
        if (node.getDisplacedBy() != 2) {
            currentPart.writeOptionalAttribute("w:displacedByCustomXml", SettingsConstants.navigationOptions.lookup(node.getDisplacedBy(), ""));
        }
    }

    @Override
    @Deprecated
    public int visitPageNumber(PageNumberNode permissionEnd) {
        writeRangeEnd(permissionEnd, "w:permEnd");
        return 0;
    }

    public final Namespaces getNamespaces() {
        return document.getNamespaces();
    }

    @Override
    @Deprecated
    public int visitNameToken(NameToken permissionStart) {
        this.currentPart.startElement("w:permStart");
        this.currentPart.writeIntAttribute("w:id", remapId(permissionStart.number));
        writeDisplacedByCustomXml(permissionStart);
        if (permissionStart.isColumnRange()) {
            this.currentPart.writeIntAttribute("w:colFirst", permissionStart.flags & 0x7f);
            this.currentPart.writeIntAttribute("w:colLast", permissionStart.getLastColumn());
        }
        this.currentPart.writeOptionalAttribute("w:ed", permissionStart.name);
        this.currentPart.writeOptionalAttribute("w:edGrp", SettingsConstants.permissionOptions.lookup(permissionStart.extra, ""));
        this.currentPart.endElement(false);
        return 0;
    }

    public final SaveFormatOptions getSaveOptions() {
        return (SaveFormatOptions) document.options;
    }

    @Override
    @Deprecated
    public int visitFieldEnd(ReversedSymbol fieldEnd) throws Exception {
        fieldWriter.processFieldChar(fieldEnd);
        return 0;
    }

    public final void popWriter() {
        currentPart = writerStack.pop();
    }

    @Override
    @Deprecated
    public int visitFieldSeparator(ContentNode fieldSeparator) throws Exception {
        fieldWriter.processFieldChar(fieldSeparator);
        return 0;
    }

    @Override
    @Deprecated
    public int visitFieldStart(TextLine fieldStart) throws Exception {
        fieldWriter.processFieldChar(fieldStart);
        return 0;
    }

    @Override
    @Deprecated
    public int visitBookmarkNoteEnd(BookmarkNote footnote) throws Exception {
        int type = footnote.noteType;
        NoteWriter notes;
        String elementName;
        if (type != 0) {
            if (type != 1) {
                throw new IllegalStateException("Unknown footnote type.");
            }
            notes = this.endnotesWriter;
            elementName = "w:endnoteReference";
        } else {
            notes = footnotesWriter;
            elementName = "w:footnoteReference";
        }
        notes.notePart.endElement(false);
        notes.docContext.popWriter();
        int noteId = notes.noteCount++;
        currentPart.startElement(elementName);
        currentPart.writeBoolAttribute("w:customMarkFollows", !footnote.labelEnabled);
        currentPart.writeIntAttr("w:id", noteId);
        currentPart.endElement(false);
        if (!footnote.labelEnabled) {
            writeFootnoteMark(currentPart, footnote, isInsideField());
        }
        footnoteTracker.finishRuby(footnote.runProperties);
        return 0;
    }

    public final RelationshipTypes getRelationshipTypes() {
        return document.getRelationshipTypes();
    }

    @Override
    @Deprecated
    public int visitBookmarkNoteStart(BookmarkNote footnote) throws Exception {
        RunTextWriter runWriter = this.footnoteTracker;
        ChartDefaults2 runProperties = footnote.runProperties;
        runWriter.writeRunStart(runProperties, runProperties, false);
        int type = footnote.noteType;
        if (type != 0) {
            if (type != 1) {
                throw new IllegalStateException("Unknown footnote type.");
            }
            this.footnoteTracker.noteType = 1;
            endnotesWriter.writeNoteStart(-1);
        } else {
            this.footnoteTracker.noteType = 0;
            footnotesWriter.writeNoteStart(-1);
        }
        return 0;
    }

    /** Gzip data (a compressed metafile such as EMZ or WMZ) starts with 1F 8B. */
    public static boolean isGzipData(byte[] bytes) {
        return bytes != null && bytes.length > 2 && (bytes[0] & 0xFF) == 0x1F && (bytes[1] & 0xFF) == 0x8B;
    }

    public static byte[] gunzip(byte[] bytes) throws java.io.IOException {
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(bytes))) {
            return in.readAllBytes();
        }
    }

    /** A PICT picture is stored gzip-compressed as PCZ. */
    public static byte[] gzip(byte[] bytes) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream zip = new java.util.zip.GZIPOutputStream(out)) {
            zip.write(bytes);
        }
        return out.toByteArray();
    }

    @Deprecated
    public final String addImage(byte[] bytes) throws Exception {
        String partName = document.imageCache.get(new ByteArrayKey(bytes));
        if (!StringUtil.hasText(partName)) {
            int type = ImageProbe.detectType(bytes);
            if (type == 0 && isGzipData(bytes)) {
                bytes = gunzip(bytes);
                type = 7;
            }
            String contentType = FileFormats.getMimeTypeById(type);
            if (!StringUtil.hasText(contentType)) {
                contentType = "image/unknown";
            }
            String extension = FileFormats.getExtensionById(type);
            if (!StringUtil.hasText(extension)) {
                extension = "bin";
            }
            byte[] data;
            if (type != 0 && type != 32 && type != 35 && type != 41 && type != 42) {
                switch (type) {
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        data = bytes;
                        break;
                    case 4:
                        data = gzip(bytes);
                        extension = "pcz";
                        contentType = "image/x-pcz";
                        break;
                    default:
                        throw new IllegalStateException("Unrecognized image type encountered during DOCX export.");
                }
            } else {
                data = bytes;
            }
            partName = StringUtil.format("/word/media/image{0}.{1}", nextPartNumber(document.getRelationshipTypes().image()), extension);
            PackagePart imagePart = new PackagePart(partName, contentType);
            document.parts.parts.items.put(imagePart.partName, imagePart);
            imagePart.source.write(data, 0, data.length);
            document.imageCache.put(new ByteArrayKey(bytes), partName);
        }
        return currentPart.part.relationshipSet.add(document.getRelationshipTypes().image(), partName, false);
    }

    public final boolean needsFallback(ShapeNode shape) {
        return shape.isTopLevel() && shape.getOwnerGroup() != null && getCompatMode() == 2;
    }

    @Deprecated
    public final DocxWriter getWriter() {
        return currentPart;
    }

    public final void endShape(ShapeNode shape) throws Exception {
        currentPart.endElement(false);
        if (needsFallback(shape)) {
            writeFallback(shape);
            footnoteTracker.finishRuby(shape.extras);
            return;
        }
        if (fallbackDepth == 0) {
            footnoteTracker.finishRuby(shape.extras);
        }
    }

    public final void startShape(ShapeNode shape) throws Exception {
        if (needsFallback(shape)) {
            footnoteTracker.writeRunStart(shape.extras, shape, true);
            startAlternateContent(shape);
        } else if (fallbackDepth == 0) {
            footnoteTracker.writeRunStart(shape.extras, shape, false);
        }
        if (shape.hasOleData() && (shape.isActiveX() || shape.isOleObject())) {
            currentPart.startElement("w:object");
            return;
        }
        currentPart.startElement("w:pict");
    }

    @Override
    @Deprecated
    public int visitGroupShapeEnd(GroupShape groupShape) throws Exception {
        if (groupShape.kind == 0) {
            endDrawing(groupShape);
            return 0;
        }
        app.codec2.UnplacedHelpers.writeWrapSettings(groupShape, currentPart);
        currentPart.endElement(false);
        if (groupShape.isTopLevel()) {
            endShape(groupShape);
        }
        return 0;
    }

    public final void writeFallback(ShapeNode shape) throws Exception {
        currentPart.endElement(false);
        currentPart.startElement("mc:Fallback");
        fallbackDepth++;
        if (shape.getOwnerGroup() != null) {
            shape.getOwnerGroup().accept(this);
        } else if (shape.kind == 0) {
            ShapeNode fallback = app.codec2.UnplacedHelpers.convertShape(shape, document, true);
            if (fallback != null) {
                fallback.accept(this);
            }
        }
        currentPart.endElement(false);
        fallbackDepth--;
        currentPart.endElement(false);
    }

    @Override
    @Deprecated
    public int visitGroupShapeStart(GroupShape groupShape) throws Exception {
        if (groupShape.kind == 0) {
            return startDrawing(groupShape);
        }
        if (groupShape.isTopLevel()) {
            startShape(groupShape);
        }
        app.codec2.UnplacedHelpers.writeShape(groupShape, false, currentPart, this);
        return 0;
    }

    public final void startAlternateContent(ShapeNode shape) {
        currentPart.startElement("mc:AlternateContent");
        currentPart.startElement("mc:Choice");
        currentPart.writeOptionalAttribute("Requires", drawingKind(shape));
    }

    @Deprecated
    public final Document getDocumentRoot() {
        return document.document;
    }

    @Deprecated
    public final int endDrawing(ShapeNode shape) throws Exception {
        app.codec2.UnplacedHelpers.writeDrawingObject(shape, this);
        if (shape.isTopLevel()) {
            if (app.codec2.UnplacedHelpers.isTextWrapped(shape, getCompatMode())) {
                writeFallback(shape);
                footnoteTracker.finishRuby(shape.extras);
            } else if (fallbackDepth == 0) {
                footnoteTracker.finishRuby(shape.extras);
            }
        }
        if (shape.container.getShapeKind() == 6 || shape.container.getShapeKind() == 13) {
            lastDrawing = null;
        }
        return 0;
    }

    @Override
    @Deprecated
    public final void writeTo(AttributeSet4 properties, boolean isDocumentLevel) throws Exception {
        footnotesWriter.writeNoteProps(properties, isDocumentLevel);
        endnotesWriter.writeNoteProps(properties, isDocumentLevel);
    }

    @Deprecated
    public final int startDrawing(ShapeNode drawing) throws Exception {
        ShapeNode previous = this.lastDrawing;
        if (previous != null) {
            if (drawing != previous.getOwnerGroup()) {
                return 1;
            }
            ShapeNode current = this.lastDrawing;
            if (!(current.isTopLevel() && current.container.getShapeKind() == 13)) {
                return 1;
            }
        }
        if (drawing.container.getShapeKind() == 6 || drawing.container.getShapeKind() == 13) {
            this.lastDrawing = drawing;
        }
        if (drawing.isTopLevel()) {
            if (app.codec2.UnplacedHelpers.isTextWrapped(drawing, getCompatMode())) {
                footnoteTracker.writeRunStart(drawing.extras, drawing, true);
                startAlternateContent(drawing);
            } else if (fallbackDepth == 0) {
                footnoteTracker.writeRunStart(drawing.extras, drawing, true);
            }
        }
        app.codec2.UnplacedHelpers.writeDrawing(drawing, this);
        return 0;
    }

    public final String getShapeName(int shapeId) {
        if (styleNames == null) {
            styleNames = new DisposableList<>(0);
            Document documentNode = getDocument();
            NodeList4 shapes = new NodeList4<>(documentNode, 18, true);
            ElementIterator iterator = new ElementIterator<>(shapes);
            while (iterator.hasNext()) {
                String name = ((ShapeNode) iterator.next()).getName();
                // "_s1026" names shape 1026; other names after "_s" are left out.
                if (name.startsWith("_s") && name.length() > 2 && name.substring(2).chars().allMatch(Character::isDigit)) {
                    try {
                        styleNames.put(Integer.parseInt(name.substring(2)), name, false);
                    } catch (NumberFormatException tooLarge) {
                    }
                }
            }
        }
        return styleNames.get(shapeId);
    }

    @Override
    @Deprecated
    public int visitFormattedEnd(FormattedNode officeMath) {
        currentPart.writeMathEnd();
        return 0;
    }

    public final boolean isInsideField() {
        return fieldWriter.isInsideField();
    }

    @Override
    @Deprecated
    public int visitFormattedStart(FormattedNode officeMath) throws Exception {
        app.codec2.UnplacedHelpers.writeMathElement(officeMath.visitor, officeMath.properties, this);
        return 0;
    }

    @Override
    @Deprecated
    public int visitParagraphEnd(Paragraph paragraph) {
        Stack<String> stack = (ReverseStack<String>) FieldOps2.getOrNull(openTags, paragraph);
        if (stack != null) {
            while (stack.size() > 0) {
                XmlWriter writer = this.currentPart;
                stack.pop();
                writer.endElement(false);
            }
        }
        this.currentPart.endElement(false);
        return 0;
    }

    @Override
    @Deprecated
    public int visitParagraphStart(Paragraph paragraph) throws Exception {
        this.currentPart.startElement("w:p");
        this.currentPart.paragraphRsid = OoxmlFormat.formatRsid(paragraph.textProps.getInt(40));
        DocxWriter writer = this.currentPart;
        writer.writeOptionalAttribute("w:rsidR", writer.paragraphRsid);
        this.currentPart.writeOptionalAttribute("w:rsidRPr", OoxmlFormat.formatRsid(paragraph.textProps.getInt(30)));
        this.currentPart.writeOptionalAttribute("w:rsidP", OoxmlFormat.formatRsid(paragraph.paraProps.getInt(1580)));
        int compliance = getCompatMode();
        if (compliance != 0) {
            if (paraIds.containsKey(paragraph)) {
                this.currentPart.writeOptionalAttribute("w14:paraId", NumberFormats.formatHex8(paraIds.get(paragraph)));
            } else if (getSaveOptions().exportParagraphIds) {
                int paraId = paragraph.paragraphId;
                if (paraId > 0) {
                    this.currentPart.writeOptionalAttribute("w14:paraId", NumberFormats.formatHex8(paraId));
                }
                int textId = paragraph.textId;
                if (textId > 0) {
                    this.currentPart.writeOptionalAttribute("w14:textId", NumberFormats.formatHex8(textId));
                }
            }
        }
        boolean wroteParagraphProperties = ParaPropsWriter.writeParagraphStart(paragraph.paraProps, this);
        boolean wroteRunProperties = DefaultSingletonRule.getInstance().writeMathRunProps(paragraph.textProps, paragraph, !wroteParagraphProperties, this);
        boolean propertiesOpen = wroteParagraphProperties || wroteRunProperties;
        // The last paragraph of a section carries that section's properties.
        if (paragraph == lastPara && !lastSection.isLastSection()) {
            if (!propertiesOpen) {
                this.currentPart.startElement("w:pPr");
            }
            SectPrWriter.writeSectionDef(lastSection, this);
            propertiesOpen = true;
        }
        if (propertiesOpen) {
            this.currentPart.endElement(false);
        }
        return 0;
    }

    public final int getCompatMode() {
        return document.getCompliance();
    }

    @Override
    @Deprecated
    public int endDocumentElement(DocumentElement row) {
        currentPart.endElement(false);
        return 0;
    }

    @Override
    @Deprecated
    public int startDocumentElement(DocumentElement row) throws Exception {
        currentPart.startElement("w:tr");
        if (getCompatMode() != 0 && getSaveOptions().exportParagraphIds) {
            int paraId = row.paraId;
            if (paraId > 0) {
                currentPart.writeOptionalAttribute("w14:paraId", OoxmlFormat.formatHexId(paraId));
            }
            int textId = row.textId;
            if (textId > 0) {
                currentPart.writeOptionalAttribute("w14:textId", OoxmlFormat.formatHexId(textId));
            }
        }
        ParagraphProps properties = (ParagraphProps) row.properties.deepClone();
        if (row.getContainer().getFirstRow() != row) {
            // Table-level properties live on the first row; other rows drop what they share with it.
            AttributeCollection tableProperties = row.getContainer().getFirstRow().properties;
            // The six table borders (ParagraphProps.keyOrder: 4050 to 4100).
            for (int intValue : new int[] {4050, 4060, 4070, 4080, 4090, 4100}) {
                LineAttributes own = (LineAttributes) properties.getAttribute(intValue);
                LineAttributes inherited = (LineAttributes) tableProperties.getAttribute(intValue);
                if (own == null && inherited != null && inherited.isSet()) {
                    properties.setAttribute(intValue, ParagraphProps.getDefaults().getValueFor(intValue));
                    continue;
                }
                if (java.util.Objects.equals(own, inherited)) {
                    properties.removeAttribute(intValue);
                }
            }
        }
        TablePropertiesWriter.write(properties, false, false, this);
        return 0;
    }

    public final void writeHeaderFooter(AlignedCell headerFooter) throws Exception {
        if (!headerFooter.isLinked()) {
            String name;
            String contentType;
            String rootElement;
            String referenceElement;
            if (headerFooter.isHeader()) {
                name = StringUtil.format("header{0}.xml", ++headerCount);
                contentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml";
                rootElement = "w:hdr";
                referenceElement = "w:headerReference";
            } else {
                name = StringUtil.format("footer{0}.xml", ++footerCount);
                contentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml";
                rootElement = "w:ftr";
                referenceElement = "w:footerReference";
            }
            String relationshipType = headerFooter.isHeader() ? document.getRelationshipTypes().get(12) : document.getRelationshipTypes().get(13);
            Ref<String> relationshipIdRef = new Ref<>(null);
            DocxWriter writer = createPartWriter(mainPart, name, contentType, relationshipType, relationshipIdRef);
            String relationshipId = relationshipIdRef.value;
            writer.startRootElement(rootElement);
            writerStack.push(this.currentPart);
            this.currentPart = writer;
            headerFooter.accept(this);
            popWriter();
            writer.finish();
            XmlWriter referenceWriter = this.currentPart;
            referenceWriter.startElement(referenceElement);
            referenceWriter.writeAttribute("w:type", LayoutValues.headerFooterName(headerFooter.getType(), true));
            referenceWriter.writeAttribute("r:id", relationshipId);
            referenceWriter.endElement(false);
        }
    }

    @Override
    @Deprecated
    public int visitNode(CharacterNode run) throws Exception {
        if (fieldWriter.isInHyperlink()) {
            return 0;
        }
        footnoteTracker.writeRubyRun(run);
        return 0;
    }

    public final ArrayList<String> getCollectedNames() {
        DocxWriter writer = this.currentPart;
        if (writer.collectedNames == null) {
            writer.collectedNames = new ArrayList<>();
        }
        return writer.collectedNames;
    }

    @Deprecated
    public final int nextId() {
        return idCounter++;
    }

    /** The next revision/annotation id, under the name the run and property writers use. */
    public final int getSize() {
        return nextId();
    }

    /** The compliance mode (2 = strict), under the names the part writers use. */
    public final int getCount() {
        return getCompatMode();
    }

    public final int getConformance() {
        return getCompatMode();
    }

    public final void setEntry(int code, String message) {
        warn(code, message);
    }

    @Override
    @Deprecated
    public int visitShapeEnd(DrawingShape shape) throws Exception {
        if (pendingRuns.size() > 0) {
            endDrawing((DrawingShape) pendingRuns.pop());
            return 0;
        }
        if (shape.kind == 0) {
            endDrawing(shape);
            return 0;
        }
        if (Units.isHyperlinked(shape)) {
            this.currentPart.endElement(false);
            this.currentPart.endElement(false);
        }
        app.codec2.UnplacedHelpers.writeWrapSettings(shape, this.currentPart);
        this.currentPart.endElement(false);
        if (shape.hasOleFormat()) {
            shape.hasOleFormat();
            int oleKind = shape.getOleKind();
            if (oleKind != -2) {
                if (oleKind == 201) {
                    shape.isActiveX();
                    // A control without an OLE storage is saved from its package (getDocumentObject).
                    this.currentPart.startElement("w:control");
                    int number = nextPartNumber(document.getRelationshipTypes().get(31));
                    OpcPackage opcPackage = (OpcPackage) document.parts;
                    PackagePart parent = this.currentPart.part;
                    String path = StringUtil.format("/word/activeX/activeX{0}.xml", number);
                    String relationshipType = document.getRelationshipTypes().get(31);
                    String partName = parent != null ? OpcPackage.makeAbsolute(parent.partName, path) : path;
                    PackagePart controlPart = new PackagePart(partName, "application/vnd.ms-office.activeX+xml");
                    opcPackage.parts.items.put(controlPart.partName, controlPart);
                    String relationshipId = (parent != null ? parent.relationshipSet : opcPackage.rootRelationships).add(relationshipType, controlPart.partName, false);
                    String controlName;
                    if (shape.getOleFormat().getDocumentObject() != null) {
                        FixedNameMapper olePackage = shape.getOleFormat().getDocumentObject();
                        olePackage.source.setPosition(0L);
                        StreamUtil.copy(olePackage.source, controlPart.source);
                        controlName = olePackage.baseName;
                    } else {
                        app.codec2.CompoundFile storage = new app.codec2.CompoundFile(shape.getOleFormat().getNativeObject().contentType);
                        controlPart.relationshipSet.add("rId1", document.getRelationshipTypes().get(48), StringUtil.format("activeX{0}.bin", number), false);
                        String xml = StringUtil.format("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><ax:ocx ax:classid=\"{{{0}}}\" ax:persistence=\"persistStorage\" r:id=\"rId1\" xmlns:ax=\"{1}\" xmlns:r=\"{2}\"/>",
                                storage.getRoot().root.toString().toUpperCase(), document.getNamespaces().getUri(11), document.getNamespaces().getRelationshipsUri());
                        byte[] bytes = app.codec2.TextCodec.getUtf8().getBytes(xml);
                        controlPart.source.write(bytes, 0, bytes.length);
                        PackagePart binaryPart = document.parts.addRelationship(controlPart, StringUtil.format("/word/activeX/activeX{0}.bin", number),
                                "application/vnd.ms-office.activeX", document.getRelationshipTypes().get(48));
                        storage.save(binaryPart.source);
                        binaryPart.source.setPosition(0L);
                        if (StringUtil.hasText(shape.getName())) {
                            controlName = shape.getName();
                        } else {
                            OcxName info = OcxName.fromProperties(storage.getRoot());
                            controlName = info == null ? StringUtil.format("OleControl {0}", Integer.valueOf(shape.getShapeId())) : info.name;
                        }
                    }
                    this.currentPart.writeOptionalAttribute("r:id", relationshipId);
                    this.currentPart.writeAttribute("w:name", controlName);
                    this.currentPart.writeAttribute("w:shapeid", StyleValues.escapeXmlName(shape));
                    this.currentPart.endElement(false);
                }
            } else {
                shape.isOleObject();
                EmbeddedObject oleFormat = shape.getOleFormat();
                this.currentPart.startElement("o:OLEObject");
                this.currentPart.writeOptionalAttribute("Type", !oleFormat.isLink() ? "Embed" : "Link");
                this.currentPart.writeOptionalAttribute("ProgID", oleFormat.getProgId());
                this.currentPart.writeOptionalAttribute("ShapeID", FormatUtil.nameOf(shape));
                this.currentPart.writeOptionalAttribute("DrawAspect", oleFormat.isIcon() ? "Icon" : "Content");
                if (oleFormat.isLink()) {
                    String source = StringUtil.hasText(oleFormat.getSourceItem())
                            ? StringUtil.format("{0}!{1}", oleFormat.getSourceFullName(), oleFormat.getSourceItem())
                            : oleFormat.getSourceFullName();
                    String relationshipId = this.currentPart.part.relationshipSet.add(document.getRelationshipTypes().oleObject(), source, true);
                    this.currentPart.writeOptionalAttribute("r:id", relationshipId);
                    this.currentPart.writeOptionalAttribute("UpdateMode", oleFormat.isAutoUpdate() ? "Always" : "OnCall");
                    XmlWriter linkWriter = this.currentPart;
                    String linkType = PatternFillProperties.pictureFormats.lookup(oleFormat.getLinkType(), "");
                    linkWriter.startElement("o:LinkType");
                    linkWriter.writeText(linkType);
                    linkWriter.endElement(false);
                    this.currentPart.writeToggleOff("o:LockedField", (Boolean) oleFormat.getProperty(4117));
                    XmlWriter codesWriter = this.currentPart;
                    String fieldCodes = "\\f " + oleFormat.getFieldCodeSuffix();
                    codesWriter.startElement("o:FieldCodes");
                    codesWriter.writeText(fieldCodes);
                    codesWriter.endElement(false);
                } else {
                    this.currentPart.writeOptionalAttribute("ObjectID", oleFormat.getRawObject().formatSuffix());
                    // An OLE storage is saved as a compound file; an embedded package (an OOXML
                    // document) is copied as it is.
                    if (oleFormat.getNativeObject() != null) {
                        PackagePart embedded = addEmbeddedPart(oleFormat, "oleObject", document.getRelationshipTypes().oleObject());
                        new app.codec2.CompoundFile(oleFormat.getNativeObject().contentType).save(embedded.source);
                    } else if (oleFormat.getDocumentObject() != null) {
                        PackagePart embedded = addEmbeddedPart(oleFormat, "ooxmlPackage", document.getRelationshipTypes().get(32));
                        oleFormat.getDocumentObject().source.setPosition(0L);
                        StreamUtil.copy(oleFormat.getDocumentObject().source, embedded.source);
                        embedded.source.setPosition(0L);
                    }
                }
                this.currentPart.endElement(false);
            }
        }
        if (shape.isTopLevel()) {
            endShape(shape);
        }
        if (shape.isFieldResultShape()) {
            fieldWriter.context.currentPart.endElement(false);
        }
        return 0;
    }

    @Override
    @Deprecated
    public int visitShapeStart(DrawingShape shape) throws Exception {
        byte markup = shape.kind;
        if (markup == 0) {
            if (!StringUtil.hasText(shape.getHRef()) && this.fieldWriter.isInsideField()) {
                boolean isFieldResult = false;
                SizedElement currentField = this.fieldWriter.peekField();
                if (currentField.level == 88) {
                    ReversedSymbol fieldEnd = currentField.getBounds().state.endNode;
                    if (shape.nextSibling == fieldEnd) {
                        isFieldResult = true;
                    }
                }
                if (isFieldResult) {
                    // A picture that is the whole result of a HYPERLINK field takes the link itself.
                    HyperlinkFieldWriter state = this.fieldWriter;
                    shape = (DrawingShape) shape.cloneNode(true);
                    HyperlinkField code = HyperlinkField.parse(state.peekField().getBounds().getInstructionText());
                    String address = UriUtil.combineAddress(code.address, code.anchor);
                    shape.attributes.setAttribute(898, address);
                    if (StringUtil.hasText(code.target)) {
                        String target = code.target;
                        shape.attributes.setAttribute(4120, target);
                    }
                    if (StringUtil.hasText(code.tooltip)) {
                        String screenTip = code.tooltip;
                        shape.attributes.setAttribute(909, screenTip);
                    }
                }
            }
            return startDrawing(shape);
        }
        CompatibilitySettings compat = documentModel.environment.compatibility;
        boolean modernLayout = compat.compatEnabled && compat.compatMode >= 12;
        if (shape.isTopLevel() && shape.isImage() && shape.hasImage() && shape.kind != 0 && modernLayout) {
            DrawingShape converted = (DrawingShape) app.codec2.UnplacedHelpers.convertShape(shape, this.document, false);
            pendingRuns.push(converted);
            return startDrawing(converted);
        }
        if (shape.isFieldResultShape()) {
            this.fieldWriter.processInstruction(shape);
        }
        if (shape.isTopLevel()) {
            startShape(shape);
        }
        app.codec2.UnplacedHelpers.writeShape(shape, false, currentPart, this);
        return 0;
    }

    public final void warn(int code, String message) {
        Visitor3 callback = this.log;
        if (callback != null) {
            Calculations.dispatchTabStopEntry(code, 13, message, callback);
        }
    }

    @Override
    @Deprecated
    public int visitElementEnd(ElementNode3 smartTag) {
        currentPart.endElement(false);
        return 0;
    }

    @Deprecated
    public final String getStyleName(int styleId) {
        return styleTable.getStyleId(styleId);
    }

    @Override
    @Deprecated
    public int visitElementStart(ElementNode3 smartTag) {
        DocxWriter writer = this.currentPart;
        writer.startElement("w:smartTag");
        writer.writeOptionalAttribute("w:uri", smartTag.uri);
        writer.writeOptionalAttribute("w:element", smartTag.element);
        RuleList2 properties = smartTag.attributes;
        if (properties.items.size != 0) {
            writer.startElement("w:smartTagPr");
            for (XmlAttribute property : properties) {
                writer.startElement("w:attr");
                writer.writeOptionalAttribute("w:uri", property.uri);
                writer.writeOptionalAttribute("w:name", property.name);
                writer.writeOptionalAttribute("w:val", property.value);
                writer.endElement(false);
            }
            writer.endElement(false);
        }
        return 0;
    }

    @Deprecated
    public final String addLinkedImage(String url) {
        return currentPart.part.relationshipSet.add(document.getRelationshipTypes().image(), UriUtil.encode(url), true);
    }

    @Override
    @Deprecated
    public int visitRun(TextSpan2 run) throws Exception {
        if (getSaveOptions().replaceDatePlaceholders && StringUtil.areEqual(run.text, SpecialChars.datePlaceholder)) {
            StringUtil.areEqual(run.text, SpecialChars.datePlaceholder);
            // The placeholder is written as a DATE field.
            AttributeCollection properties = run.properties;
            TextLine fieldStart = new TextLine(getDocument(), (ChartDefaults2) properties.deepClone(), 31);
            fieldWriter.processFieldChar(fieldStart);
            String pattern = app.codec2.NumberFormats.currentCulture().shortDatePattern;
            footnoteTracker.writeRubyRun(new TextSpan2(getDocument(), "date \\@ \"" + pattern + "\"", (ChartDefaults2) properties.deepClone()));
            ContentNode fieldSeparator = new ContentNode(getDocument(), (ChartDefaults2) run.properties.deepClone(), 31);
            fieldWriter.processFieldChar(fieldSeparator);
            ReversedSymbol fieldEnd = new ReversedSymbol(getDocument(), (ChartDefaults2) properties.deepClone(), 31, true);
            fieldWriter.processFieldChar(fieldEnd);
        } else {
            footnoteTracker.writeRubyRun(run);
        }
        return 0;
    }

    @Override
    @Deprecated
    public int visitStructuredDocTagEnd(StructuredDocTag tag) throws Exception {
        DocxWriter writer = this.currentPart;
        int level = DocxHelper.startStructuredTag(tag, this);
        writer.endElement(false);
        writer.endElement(false);
        DocxHelper.finishStructuredTag(tag, writer, level);
        return 0;
    }

    @Override
    @Deprecated
    public final void merge(Exportable writerContext, ChartDefaults2 runProperties) throws Exception {
        AbstractDocxWriter context = (AbstractDocxWriter) writerContext;
        if (context.getCompatMode() == 0) {
            return;
        }
        DocxWriter writer = context.getWriter();
        Object glow = runProperties.getAttribute(810);
        if (!isEmptyValue(glow)) {
            app.codec2.UnplacedHelpers.writeGlowEffect((CloneableEffect) glow, context, true);
        }
        Object shadow = runProperties.getAttribute(815);
        if (!isEmptyValue(shadow)) {
            app.codec2.UnplacedHelpers.writeShadowEffect((GraphicState) shadow, context, true);
        }
        Object reflection = runProperties.getAttribute(820);
        if (!isEmptyValue(reflection)) {
            app.codec2.UnplacedHelpers.writeReflectionEffect((ShapeTransform) reflection, context, true);
        }
        Object outline = runProperties.getAttribute(825);
        if (!isEmptyValue(outline)) {
            app.layout.codec2.ArrayUtil.writeLineProperties("w14:textOutline", (ShapeStyle2) outline, context);
        }
        Object fill = runProperties.getAttribute(830);
        if (!isEmptyValue(fill)) {
            writer.startElement("w14:textFill");
            app.doc.layout.codec.ArrayUtil.writeFill((FillStyleBase) fill, context, true);
            writer.endElement(false);
        }
        Object scene3d = runProperties.getAttribute(835);
        if (!isEmptyValue(scene3d)) {
            app.codec2.UnplacedHelpers.writeLineEffects((DrawState) scene3d, context, true);
        }
        Object props3d = runProperties.getAttribute(840);
        if (!isEmptyValue(props3d)) {
            app.codec2.UnplacedHelpers.writeTextFill((EffectProperties) props3d, context, true);
        }
        Object ligatures = runProperties.getAttribute(850);
        if (ligatures != null) {
            writer.writeValElement("w14:ligatures", OoxmlEnums.ligaturesName((Integer) ligatures));
        }
        Object numberForm = runProperties.getAttribute(855);
        if (numberForm != null) {
            writer.writeValElement("w14:numForm", OoxmlEnums.numberFormName((Integer) numberForm));
        }
        Object numberSpacing = runProperties.getAttribute(860);
        if (numberSpacing != null) {
            writer.writeValElement("w14:numSpacing", OoxmlEnums.numberSpacingName((Integer) numberSpacing));
        }
        Object stylisticSets = runProperties.getAttribute(865);
        if (stylisticSets != null) {
            writer.writeStylisticSets((String) stylisticSets, false);
        }
        if (runProperties.hasAttribute(870)) {
            writer.writeOnOffElement("w14:cntxtAlts", (Boolean) runProperties.getAttribute(870));
        }
    }

    @Override
    @Deprecated
    public int visitStructuredDocTagStart(StructuredDocTag tag) throws Exception {
        DocxWriter outer = this.currentPart;
        int level = DocxHelper.startStructuredTag(tag, this);
        outer.startElement("w:sdt");
        DocxWriter writer = this.currentPart;
        boolean supportsExtensions = getCompatMode() != 0;
        writer.startElement("w:sdtPr");
        if (tag.contentStore.getCount() != 0) {
            DefaultSingletonRule.getInstance().writeMathRunProps(tag.contentStore, null, false, this);
        }
        writer.writeValElement("w:alias", tag.displayText);
        writer.writeValue("w:tag", tag.valueText);
        writer.writeIntVal("w:id", tag.storeItemIndex);
        boolean lockContents = tag.hasDataBinding;
        boolean lockDeletion = tag.isRun;
        int lock;
        if (lockContents && lockDeletion) {
            lock = 2;
        } else if (lockContents) {
            lock = 3;
        } else if (lockDeletion) {
            lock = 1;
        } else {
            lock = 0;
        }
        if (lock != 0) {
            writer.writeValElement("w:lock", OoxmlEnums.lockNames.lookup(lock, ""));
        }
        if (StringUtil.hasText(tag.styleId)) {
            writer.startElement("w:placeholder");
            writer.writeValElement("w:docPart", tag.styleId);
            writer.endElement(false);
        }
        boolean isPlaceholderTag = tag.getSdtType() == 12 && this.document.document.placeholderTags.map.containsKey(tag);
        if (tag.hasStyleOverride || isPlaceholderTag) {
            writer.writeEmptyElement("w:showingPlcHdr");
        }
        int compliance = getCompatMode();
        dataBinding: {
            if (!tag.bindingHandler.isUndefined()) {
                if (tag.bindingHandler.isW15()) {
                    if (compliance == 0) {
                        Visitor3 callback = this.log;
                        if (callback != null) {
                            Calculations.dispatchTabStopEntry(1, 9, "The defined XML mapping is not supported by the ECMA-376 OOXML format.", callback);
                        }
                        break dataBinding;
                    }
                    writer.startElement("w15:dataBinding");
                } else {
                    writer.startElement("w:dataBinding");
                }
                writer.writeOptionalAttribute("w:prefixMappings", tag.bindingHandler.namespace);
                writer.writeOptionalAttribute("w:xpath", tag.bindingHandler.partName);
                writer.writeOptionalAttribute("w:storeItemID", tag.bindingHandler.getPartId());
                writer.endElement(false);
            }
        }
        Copyable2 typeProperties = tag.typeState;
        switch (typeProperties.getType()) {
            case 0:
                break;
            case 1:
                writer.writeEmptyElement("w:bibliography");
                break;
            case 2:
                writer.writeEmptyElement("w:citation");
                break;
            case 3:
                writer.writeEmptyElement("w:equation");
                break;
            case 4:
            case 5:
                {
                    String elementName = typeProperties.getType() == 4 ? "w:dropDownList" : "w:comboBox";
                    ValueList items = ((CopyableNode2) typeProperties).attributes;
                    writer.startElement(elementName);
                    if (items.getSelected() != null) {
                        writer.writeOptionalAttribute("w:lastValue", items.getSelected().value);
                    } else if (StringUtil.hasText(items.name)) {
                        writer.writeOptionalAttribute("w:lastValue", items.name);
                    }
                    for (int index = 0; index < items.getCount(); index++) {
                        writer.startElement("w:listItem");
                        NamedValue2 item = items.get(index);
                        writer.writeOptionalAttribute("w:value", item.value);
                        writer.writeOptionalAttribute("w:displayText", item.name);
                        writer.endElement(false);
                    }
                    writer.endElement(false);
                    break;
                }
            case 6:
                {
                    LabelSettings date = (LabelSettings) typeProperties;
                    writer.startElement("w:date");
                    if (!DateTime.isEqual(date.alignment, DateTime.MinValue)) {
                        writer.writeOptionalAttribute("w:fullDate", ValueFormat.toIsoDateTime(date.alignment));
                    }
                    writer.writeValElement("w:dateFormat", date.label);
                    int languageId = date.maxLines;
                    if (languageId != -1) {
                        writer.writeValElement("w:lid", FormatUtil2.formatLanguage(languageId, true));
                    }
                    writer.writeValElement("w:storeMappedDataAs", OoxmlEnums.dateMappingNames.lookup(date.lineSpacing, "dateTime"));
                    writer.writeValElement("w:calendar", OoxmlEnums.calendarNames.lookup(date.offset, ""));
                    writer.endElement(false);
                    break;
                }
            case 7:
                DocxHelper.writeDocPartElement("w:docPartList", (LabelStyle4) typeProperties, writer);
                break;
            case 8:
                DocxHelper.writeDocPartElement("w:docPartObj", (LabelStyle4) typeProperties, writer);
                break;
            case 9:
                writer.writeEmptyElement("w:group");
                break;
            case 10:
                writer.writeEmptyElement("w:picture");
                break;
            case 11:
            case 12:
                {
                    BooleanOption text = (BooleanOption) typeProperties;
                    boolean isRichText = text.getType() == 11;
                    boolean multiLine = text.visible;
                    writer.startElement(isRichText ? "w:richText" : "w:text");
                    writer.writeBoolAttribute("w:multiLine", multiLine);
                    writer.endElement(false);
                    break;
                }
            case 13:
                {
                    DisplayOptions checkBox = (DisplayOptions) typeProperties;
                    writer.startElement("w14:checkbox");
                    if (writer.writeAttributes("w14:checked", "w14:val", checkBox.dirty ? 1 : 0)) {
                        writer.endElement(false);
                    }
                    if (writer.startElementWithAttributes("w14:checkedState", "w14:val", StringUtil.format("{0:x4}", checkBox.fontOptions.charCode),
                            "w14:font", checkBox.fontOptions.name)) {
                        writer.endElement(false);
                    }
                    if (writer.startElementWithAttributes("w14:uncheckedState", "w14:val", StringUtil.format("{0:x4}", checkBox.lineOptions.charCode),
                            "w14:font", checkBox.lineOptions.name)) {
                        writer.endElement(false);
                    }
                    writer.endElement(false);
                    break;
                }
            case 14:
                if (tag.typeState.getType() == 14 && supportsExtensions) {
                    RepeatingSectionSettings section = (RepeatingSectionSettings) tag.typeState;
                    writer.startElement("w15:repeatingSection");
                    if (writer.startElementWithAttributes("w15:sectionTitle", "w:val", section.sectionTitle)) {
                        writer.endElement(false);
                    }
                    if (section.insertDeleteLocked && writer.writeAttributes("w15:doNotAllowInsertDeleteSection", "w:val", 1)) {
                        writer.endElement(false);
                    }
                    writer.endElement(false);
                }
                break;
            case 15:
                if (supportsExtensions) {
                    writer.writeEmptyElement("w15:repeatingSectionItem");
                }
                break;
            case 16:
                if (supportsExtensions) {
                    writer.writeEmptyElement("w14:entityPicker");
                }
                break;
            default:
                throw new IllegalStateException("Please report exception.");
        }
        if (tag.locked) {
            writer.writeIntVal("w:label", tag.lockLevel);
        }
        int tabIndex = tag.tabIndex;
        if (tabIndex != 0) {
            writer.writeIntVal("w:tabIndex", tabIndex);
        }
        if (tag.showingPlaceholder) {
            writer.writeEmptyElement("w:temporary");
        }
        if (supportsExtensions) {
            if (tag.fieldInfo != null || tag.placeholderText != null) {
                Object[] attributes = new Object[8];
                attributes[0] = "w:val";
                app.codec2.Color2 color = tag.fieldInfo;
                attributes[1] = color != null ? StyleValues.formatColor(color) : null;
                attributes[2] = "w:themeColor";
                attributes[3] = tag.placeholderText;
                attributes[4] = "w:themeShade";
                attributes[5] = tag.title;
                attributes[6] = "w:themeTint";
                attributes[7] = tag.tag;
                if (writer.writeAttributes("w15:color", attributes)) {
                    writer.endElement(false);
                }
            }
            int appearance = tag.markupStart;
            if (appearance != 0 && writer.startElementWithAttributes("w15:appearance", "w15:val", OoxmlEnums.appearanceNames.lookup(appearance, "boundingBox"))) {
                writer.endElement(false);
            }
            int webExtension = tag.markupEnd;
            if (webExtension != 0) {
                if (webExtension != 1) {
                    if (webExtension != 2) {
                        throw new IllegalStateException(StringUtil.format("Unexpected WebExtensionRelationship value {0}.",
                                Integer.valueOf(tag.markupEnd)));
                    }
                    writer.writeEmptyElement("w15:webExtensionLinked");
                } else {
                    writer.writeEmptyElement("w15:webExtensionCreated");
                }
            }
        }
        writer.endElement(false);
        if (tag.shadowContent.getCount() != 0) {
            XmlWriter endWriter = this.currentPart;
            endWriter.startElement("w:sdtEndPr");
            DefaultSingletonRule.getInstance().writeMathRunProps(tag.shadowContent, null, false, this);
            endWriter.endElement(false);
        }
        outer.startElement("w:sdtContent");
        DocxHelper.finishStructuredTag(tag, outer, level);
        return 0;
    }

    public final String getLegacyHrefAttribute() {
        return null;
    }

    public abstract void writeMainBody() throws Exception;

    public final boolean supportsRelationships() {
        return true;
    }

    public abstract PackagePart createMainPart() throws Exception;

    public final String getLegacyIdAttribute() {
        return null;
    }

    public final String getHrefAttribute() {
        return "r:href";
    }

    public final String getIdAttribute() {
        return "r:id";
    }

    /** The forms the Exportable and TextSource callers use. */
    public final void readFrom(AlignedCell headerFooter) throws Exception {
        writeHeaderFooter(headerFooter);
    }

    /** OOXML value names ("pageBottom") are written, not the WordML ones. */
    public final boolean isReady() {
        return true;
    }

    public final String getEntry(int styleId) {
        return getStyleName(styleId);
    }

    /** The list label's font and text are auxiliary WordML data; OOXML writes neither. */
    public final String getLabel() {
        return null;
    }

    public final String getName() {
        return null;
    }

    public final boolean isValid() {
        return isInsideField();
    }

    public final XmlAttributeWriter getStyle() {
        return currentPart;
    }

    public Document2 getSettings() {
        return document.document;
    }

    public final String decodeBytes(byte[] bytes) throws Exception {
        return addImage(bytes);
    }

    public final boolean isEmpty() {
        return !supportsRelationships();
    }

    public final CommentStore getSource() {
        return document;
    }

    public final String getDescription() {
        return getIdAttribute();
    }

    public final String getName4() {
        return getHrefAttribute();
    }

    public final ArrayList<String> getValues() {
        return getCollectedNames();
    }

    public final String getEntry2(int shapeId) {
        return getShapeName(shapeId);
    }

    public final String transform(String url) {
        return addLinkedImage(url);
    }

    public DocxWriter getCurrentPart() {
        return currentPart;
    }

    public PackagePart getMainPart() {
        return mainPart;
    }
}
