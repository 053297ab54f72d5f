/*
 * Drives export of a range of document pages to output defined by a subclass. createNode copies
 * document properties into a ColorSettings, hands it to configure, and validates the page range
 * taken from LayoutExportElement options. For each page it gets the layout, starts the page
 * through the PageRenderer4 from createPageWriter, optionally rebuilds it with a ScopeVisitor, and
 * passes it to emitPage; finish supplies the result. Subclasses implement configure, emitPage and
 * finish, and may override isRasterized and createPageWriter.
 */
package app.layout;

import app.codec2.ColorSettings;
import app.codec2.FloatPoint;
import app.codec2.LabeledItem;
import app.codec2.PathUtils;
import app.codec2.ScopeVisitor;
import app.codec2.StringUtil;

public abstract class PageRenderer2 implements NodeFactory  {

    /**
     * True only when the options are a LayoutExportElement whose canSkipEmpty holds; in that case
     * each page tree is rebuilt through a ScopeVisitor before it is emitted.
     */
    public static boolean isPageNode(BaseSaveFormat saveOptions) {
        app.layout.LayoutExportElement pageSave = !app.layout.LayoutExportElement.class.isInstance(saveOptions)
                ? null
                : (app.layout.LayoutExportElement) saveOptions;
        return pageSave != null && pageSave.canSkipEmpty();
    }

    /**
     * Fills in the item's texts. The description receives the existing label; when the label is
     * null, it receives the old description, or else the base name of ascii. The label receives
     * the old description, or, when that is empty and ascii has text, ascii's parent path combined
     * with its base name. Example: a null label, an empty description and ascii "a/b.png" set the
     * description to the base name and the label to the combined path.
     */
    public static void applyFontInfo(LabeledItem item, String ascii) throws Exception {
        String oldUid = item.getDescription();

        String newLabel = item.getLabel();
        if (item.getLabel() == null) {
            if (StringUtil.hasText(item.getDescription()))
                newLabel = item.getDescription();
            else {
                if (StringUtil.hasText(ascii))
                    newLabel = PathUtils.getBaseName(ascii);
            }
        }

        String newUid = !StringUtil.hasText(item.getDescription()) && StringUtil.hasText(ascii)
                ? PathUtils.combinePath(PathUtils.getParentPath(ascii), PathUtils.getBaseName(ascii))
                : oldUid;

        item.setDescription(newLabel);
        item.setLabel(newUid);
    }

    public abstract void emitPage(FloatPoint page) throws Exception;

    public boolean isRasterized(BaseSaveFormat saveOptions) throws Exception {
        return false;
    }

    public abstract void configure(CommentStore request, ColorSettings mainSettings) throws Exception;

    public PageRenderer4 createPageWriter(CommentStore request) {
        return new PageRenderer4(new NoOpVisitor2(), false);
    }

    public abstract ContentType finish() throws Exception;

    @Override
    public final ContentType createNode(CommentStore request) throws Exception {
        Document doc = request.document;
        PageRenderer4 writer = createPageWriter(request);
        app.layout.PageEntry settings = doc.customProperties;
        app.layout.AttributeSet3 headers = doc.getHeaders();
        BaseSaveFormat saveOptions = request.options;
        boolean exportGeneratorName = saveOptions.exportGeneratorName;
        boolean isRasterized = isRasterized(saveOptions);
        ColorSettings mainSettings = new ColorSettings();
        mainSettings.hex = settings.getTitle();
        mainSettings.rgb = settings.getSubject();
        mainSettings.alpha = settings.getAuthor();
        mainSettings.saturation = settings.getKeywords();
        mainSettings.hue = settings.getComments();
        mainSettings.contrast = settings.getCategory();
        mainSettings.tint = Integer.toString(settings.getRevisionNumber());
        mainSettings.shade = settings.getLastSavedBy();
        mainSettings.primaryState = settings.getLastPrinted();
        mainSettings.secondaryState = settings.getCreateTime();
        mainSettings.tertiaryState = settings.getLastSavedTime();
        mainSettings.lightness = settings.getNameOfApplication();

        // Header properties go into the extras only for rasterized output, which the default
        // isRasterized never reports.
        if (isRasterized) {
            for (app.layout.DocumentProperty header : headers)
                mainSettings.extras.put(header.name, header.getValue());
        }
        if (exportGeneratorName)
            mainSettings.name = "Aspose.Words for Android via Java 20.4";

        // configure runs once, before any page is rendered, with the completed settings.
        configure(request, mainSettings);

        int optimization = request.document.renderSettings.mode;
        boolean isEditable = optimization == 3 || optimization == 4;
        if (isEditable) {
            BaseSaveFormat baseSaveFormat = request.options;
            if (baseSaveFormat instanceof app.layout.LayoutOptions) {
                if ((app.layout.LayoutOptions) baseSaveFormat == null)
                    throw new NullPointerException();
            } else if (baseSaveFormat instanceof app.layout.ExportOptions && (app.layout.ExportOptions) baseSaveFormat == null) {
                throw new NullPointerException();
            }
        }

        // The options must be a LayoutExportElement here; any other type fails this cast with a
        // ClassCastException.
        app.layout.LayoutExportElement pageSave1 = (app.layout.LayoutExportElement) request.options;
        int pageIndex = pageSave1.index;
        int pageCount = pageSave1.limit;
        Document docCopy = request.document;

        // A limit of Integer.MAX_VALUE means every page from the index to the end. With index 0 on
        // a 5-page document this renders pages 0 to 4, and with index 2 pages 2 to 4.
        if (pageCount == Integer.MAX_VALUE)
            pageCount = docCopy.getPageCount() - pageIndex;

        if (docCopy == null) throw new NullPointerException();
        if (pageIndex < 0 || pageIndex > docCopy.getPageCount() - 1)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: pageIndex");

        // Example: on a 5-page document, index 3 with limit 3 asks for pages 3 to 5, and since 3 +
        // 3 > 5 this throws.
        if (pageCount <= 0 || pageIndex + pageCount > docCopy.getPageCount())
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: pageCount");

        for (int p = pageIndex; p < pageIndex + pageCount; p++) {
            LayoutPass page = docCopy.ensureLayout(true).getPageLayout(p);
            FloatPoint root = writer.beginPage(page, docCopy.renderSettings);
            // pageNode is checked again for each page; when it is true, the visitor's root
            // replaces the page tree handed to emitPage.
            boolean pageNode = isPageNode(request.options);
            boolean createFields = docCopy.renderSettings.getTextMeasure().isEnabled();
            if (pageNode) {
                ScopeVisitor builder = new ScopeVisitor(createFields);
                root.accept(builder);
                root = (FloatPoint) builder.root;
            }
            emitPage(root);
        }
        // finish is called once, after the last page, and its value is the node returned.
        return finish();
    }
}
