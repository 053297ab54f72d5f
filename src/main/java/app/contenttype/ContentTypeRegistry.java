/*
 * Maps content type strings to PartType handlers through one static table, filled once when the
 * class loads. Every key and every lookup string pass through StringUtils.toLower, so a key and a
 * query meet whenever toLower turns them into the same string. forContentType returns the single
 * stored PartType instance on a hit, so all callers share it. For any string the table lacks, it
 * builds a fresh NamedContentType. For each part class shown here, the key equals the string that
 * class's contentType() returns, so a part's own content type resolves back to its class.
 */
package app.contenttype;

import app.collections2.LookupMap;
import app.text.StringUtils;

/**
 * Helper class that converts content type values to {@link PartType} objects.
 */
public class ContentTypeRegistry {
    /**
     * Read by forContentType on every call, so any entry added or replaced through this public
     * field changes what later lookups return.
     */
    public static LookupMap<String, PartType> CONTENT_TYPE_HANDLERS;

    static {
        // Filled in a local variable and assigned to CONTENT_TYPE_HANDLERS only at the end of the
        // block, after every entry has been put.
        LookupMap<String, PartType> handlerMap = new LookupMap<String, PartType>();
        // Each key goes through the same StringUtils.toLower that forContentType applies to its
        // argument. So a mixed-case string such as "application/vnd.ms-office.DrsShape+xml",
        // stored and queried as written, reduces to one key and resolves to DrsShapeType. This
        // first group covers DrawingML chart, diagram, table-style and theme parts.
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml"), new ChartUserShapesType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.drawingml.chart+xml"), new ChartContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.chartcolorstyle+xml"), new ChartColorStylePartType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.chartstyle+xml"), new ChartStyleType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml"), new DiagramColorsPart());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml"), new DiagramDataType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml"), new DiagramLayoutType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml"), new DiagramStyleType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml"), new TableStylesContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.themeOverride+xml"), new ThemeOverrideType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.theme+xml"), new ThemeType());
        // Unlike its neighbours, this key is not passed through toLower. The literal has no
        // capitals, so a lookup matches it as long as toLower returns an all-lower-case string
        // unchanged.
        handlerMap.put("application/vnd.ms-office.chartex+xml", new ChartExType());
        // PresentationML parts follow. Main-document types are split by variant: plain,
        // macro-enabled, template, macro-enabled template, slideshow and macro-enabled slideshow
        // each map to their own handler class.
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.commentAuthors+xml"), new CommentAuthorsContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml"), new HandoutMasterPart());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml"), new NotesMasterContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml"), new NotesSlideContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml"), new PresentationPart());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml"), new MacroPresentationMainType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-powerpoint.template.macroEnabled.main+xml"), new MacroEnabledPresentationTemplateContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.presProps+xml"), new PresentationPropertiesType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.template.main+xml"), new PresentationTemplateContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.comments+xml"), new CommentsPart());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml"), new SlideLayoutType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml"), new SlideMasterType());
        // The "+xml" slide type maps to SlideType2, while the bare presentationml.slide string
        // further down maps to a different class, SlideType; the two keys differ only by that
        // suffix.
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.slide+xml"), new SlideType2());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml"), new SlideShowType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml"), new MacroEnabledSlideShowType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.tags+xml"), new TagsContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml"), new ViewPropsType());
        // The binary ActiveX type and its "+xml" counterpart are separate keys. The first resolves
        // to ActiveXBinaryPart, whose contentType() returns exactly this string; the second
        // resolves to ActiveXContentType.
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.activeX"), new ActiveXBinaryPart());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.activeX+xml"), new ActiveXContentType());
        // Audio types. audio/wav and audio/x-wav are distinct keys with distinct handler classes,
        // so both spellings resolve, each to its own type.
        handlerMap.put(StringUtils.toLower("audio/unknown"), new AudioPart());
        handlerMap.put(StringUtils.toLower("audio/wav"), new WavAudioPartType());
        handlerMap.put(StringUtils.toLower("audio/x-wav"), new XWavAudioPartType());
        handlerMap.put(StringUtils.toLower("audio/mpeg"), new AudioType());
        handlerMap.put(StringUtils.toLower("audio/x-ms-wma"), new WmaAudioPartType());
        // Package and document property parts and the signature origin, followed by embedded
        // document formats such as Excel binaries and workbooks.
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-package.core-properties+xml"), new CorePropertiesType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.custom-properties+xml"), new CustomPropertiesType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.customXmlProperties+xml"), new CustomXmlPropsContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-package.digital-signature-origin"), new DigitalSignatureOriginType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-excel"), new ExcelBinaryPart());
        // The bare spreadsheetml.sheet type maps to WorkbookPart, while the sheet.main+xml type
        // near the end maps to WorkbookType, so these two similar strings select different
        // classes.
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"), new WorkbookPart());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-excel.sheet.macroEnabled.12"), new MacroEnabledWorkbookType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-excel.sheet.binary.macroEnabled.12"), new XlsbWorkbookType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.extended-properties+xml"), new ExtendedPropertiesPartType());
        handlerMap.put(StringUtils.toLower("application/x-fontdata"), new FontPartType());
        // Image types. image/unknown is an ordinary key here and matches only that literal string,
        // not other unlisted image types.
        handlerMap.put(StringUtils.toLower("image/bmp"), new BmpImagePart());
        handlerMap.put(StringUtils.toLower("image/x-emf"), new EmfImageType());
        handlerMap.put(StringUtils.toLower("image/gif"), new GifImageType());
        handlerMap.put(StringUtils.toLower("image/jpeg"), new JpegImageType());
        handlerMap.put(StringUtils.toLower("image/pict"), new PictImagePartType());
        handlerMap.put(StringUtils.toLower("image/png"), new PngImagePartType());
        handlerMap.put(StringUtils.toLower("image/svg"), new SvgImagePart());
        handlerMap.put(StringUtils.toLower("image/tiff"), new TiffImageType());
        handlerMap.put(StringUtils.toLower("image/vnd.ms-photo"), new HdPhotoImageType());
        handlerMap.put(StringUtils.toLower("image/unknown"), new UnknownImageType());
        handlerMap.put(StringUtils.toLower("image/x-wmf"), new WmfImageType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.oleObject"), new OleObjectPartType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-powerpoint.presentation.macroEnabled.12"), new MacroPresentationType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-powerpoint"), new LegacyPowerPointType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.presentation"), new PresentationType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.presentationml.slide"), new SlideType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.package"), new PackageType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.vbaProject"), new VbaProjectPartType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.vbaProjectSignature"), new VbaProjectSignaturePart());
        // Video types; video/unknown likewise matches only its literal string.
        handlerMap.put(StringUtils.toLower("video/avi"), new AviVideoPart());
        handlerMap.put(StringUtils.toLower("video/mpeg"), new MpegVideoPart());
        handlerMap.put(StringUtils.toLower("video/unknown"), new UnknownVideoType());
        handlerMap.put(StringUtils.toLower("video/x-ms-wmv"), new WmvVideoType());
        handlerMap.put(StringUtils.toLower("application/msword"), new WordDocumentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.wordprocessingml.document"), new WordprocessingDocumentType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.drawingml.diagramDrawing+xml"), new DiagramDrawingPartType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-package.relationships+xml"), new RelationshipsPart());
        // application/xml, application/binary and application/unknown are exact-match keys like
        // the rest. A string that matches no key does not fall back to them; it gets a
        // NamedContentType from forContentType instead.
        handlerMap.put(StringUtils.toLower("application/xml"), new XmlContentType());
        handlerMap.put(StringUtils.toLower("application/binary"), new BinaryContentType());
        handlerMap.put(StringUtils.toLower("application/unknown"), new UnknownPartType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.vmlDrawing"), new VmlDrawingType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.legacyDiagramText"), new LegacyDiagramTextType());
        handlerMap.put(StringUtils.toLower("application/inkml+xml"), new InkmlType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml"), new DigitalSignatureType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.DrsDownRev+xml"), new DrsDownRevContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.DrsShape+xml"), new DrsShapeType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.DrsConnector+xml"), new DrsConnectorPartType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-office.DrsE2oDoc+xml"), new GraphicFrameDocContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.themeManager+xml"), new ThemePart());
        // SpreadsheetML parts. QueryTablePart and RevisionLogPart, registered in this group,
        // report the same strings from their contentType() methods.
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.calcChain+xml"), new CalcChainType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml"), new ChartsheetType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml"), new ConnectionsPart());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.dialogsheet+xml"), new DialogSheetType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.drawing+xml"), new DrawingType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml"), new ExternalLinkPartType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.sheetMetadata+xml"), new SheetMetadataContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml"), new PivotCacheDefinitionPart());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheRecords+xml"), new PivotCacheRecordsPart());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml"), new PivotTablePart());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.queryTable+xml"), new QueryTablePart());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml"), new SharedStringsPartType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.revisionHeaders+xml"), new RevisionHeadersPartType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.revisionLog+xml"), new RevisionLogPart());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.userNames+xml"), new UserNamesPart());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.tableSingleCells+xml"), new SingleCellTablePart());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml"), new StylesType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml"), new TableContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.volatileDependencies+xml"), new VolatileDependenciesType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml"), new WorkbookType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-excel.sheet.macroEnabled.main+xml"), new MacroEnabledWorkbookContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.ms-excel.template.macroEnabled.main+xml"), new MacroEnabledTemplateContentType());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml"), new TemplatePartType());
        // Spreadsheet comments resolve to CommentsPart2, while the presentationml comments key
        // earlier resolves to CommentsPart; the two are told apart only by the ml segment of the
        // string.
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml"), new CommentsPart2());
        handlerMap.put(StringUtils.toLower("application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml"), new WorksheetPart());
        // Assigned last, so the field holds the fully populated map once the static initializer
        // finishes.
        CONTENT_TYPE_HANDLERS = handlerMap;
    }

    /**
     * Fetches a {@link PartType} matching a provided content type string.
     *
     * @param contentType Content type string.
     * @return A {@link PartType} instance for the requested content type. If no registered content type is matching the
     * requested one, a new {@link NamedContentType} instance will be returned.
     */
    public static PartType forContentType(String contentType) {
        // One-element array used as an out parameter: tryGetValue writes the matched handler into
        // slot 0.
        PartType[] result = new PartType[] {null};
        // Despite its name, this flag holds the negation of tryGetValue, so it is true when the
        // lowered string has no entry. For "image/png" the lookup succeeds and the flag is false;
        // for "text/plain" it fails and the flag is true.
        boolean found = !ContentTypeRegistry.CONTENT_TYPE_HANDLERS.tryGetValue(StringUtils.toLower(contentType), result);
        PartType contentTypeHandler = result[0];
        // A miss returns a new NamedContentType built from the argument as passed, not its lowered
        // form, with null as the second argument. A hit returns the instance stored in the map, so
        // every call for "image/png" yields the same PngImagePartType object.
        return found ? new NamedContentType(contentType, null) : contentTypeHandler;
    }
}
