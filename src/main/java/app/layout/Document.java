package app.layout;

import app.codec2.PageBuilder;

import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.DateTime;
import app.codec2.DateTimes;
import app.codec2.DirectoryUtil;
import app.codec2.FileFormats;
import app.codec2.FileStream2;
import app.codec2.FontLoader;
import app.codec2.HslColor;
import app.codec2.GlyphList;
import app.codec2.PathUtils;
import app.codec2.StorageDirectory;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.UriUtil;
import app.codec2.XmlWriter;
import app.chart2.MapAdapter;
import app.collections2.LookupMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Document extends Document2<Node2> implements IndexedAccessor
{
    @Override
    @Deprecated
    public void setValueAt(int index, Object value)
    {
        this.environment.styleOptions.setValueAt(index, value);
        PageCollection sections = this.getMailMerge();
        ElementIterator iterator = new ElementIterator<>(sections);
        while (iterator.hasNext())
            ((Section) iterator.next()).setValueAt(index, value);
    }

    @Override
    @Deprecated
    public Object getLabelAt(int index)
    {
        return this.environment.styleOptions.getOwnValue(index);
    }

    @Override
    @Deprecated
    public Object getNameAt(int index)
    {
        Object value = this.environment.styleOptions.getOwnValue(index);
        if (value != null)
            return value;
        return LayoutSettings2.currentValue(index);
    }

    @Override
    @Deprecated
    public Object getValueAt(int index)
    {
        return LayoutSettings2.currentValue(index);
    }

    public StyleReference2 styleReference;

    public StyleReference2 getHeaders()
    {
        if (this.styleReference == null)
            this.styleReference = new StyleReference2(this);
        return this.styleReference;
    }

    public BookmarkField mainSection;

    public TemplateList templateList;

    /** The template files AutoTextLoader searches after the attached template; created empty on first use. */
    public TemplateList getTemplateList()
    {
        if (this.templateList == null)
            this.templateList = new TemplateList();
        return this.templateList;
    }

    public EntryList4 getStyleSheet()
    {
        return this.stylesList;
    }

    public EntryList4 getDataStore()
    {
        return this.stylesList;
    }

    public IndexedList getHeadersFooters()
    {
        return this.headersFooters;
    }

    public PropertyAccessor2 getTableManager()
    {
        if (this.tableManager == null)
            this.tableManager = new PropertyAccessor2(this);
        return this.tableManager;
    }

    public StringList documentSettings;

    public StringList getDocumentSettings()
    {
        if (this.documentSettings == null)
            this.documentSettings = new StringList();
        return this.documentSettings;
    }

    public Section getFirstSection()
    {
        return getFirstView();
    }

    public Section getLastSection()
    {
        return getLastView();
    }

    public Section getFirstView()
    {
        return (Section) this.getChild(2, 0, false);
    }

    public Section getLastView()
    {
        return (Section) this.getChild(2, -1, false);
    }

    public SpacingProperties sectionSettings;

    public SpacingProperties getSectionSettings()
    {
        if (this.sectionSettings == null)
            this.sectionSettings = new SpacingProperties(this);
        return this.sectionSettings;
    }

    /** Footnote options: the 2500 keys of this document's properties. */
    public SpacingProperties getFootnoteOptions()
    {
        return getSectionSettings();
    }

    /** Endnote options: the 2600 keys of this document's properties. */
    public PropertyAccessor2 getEndnoteOptions()
    {
        return getTableManager();
    }

    public BookmarkField getMainSection()
    {
        return this.mainSection;
    }

    public RevisionCollection pageFormatter;

    public RevisionCollection getPageFormatter()
    {
        if (this.pageFormatter == null)
            this.pageFormatter = new RevisionCollection(this);
        return this.pageFormatter;
    }

    /** The sections of this document (the collection getMailMerge creates). */
    public PageCollection getSections()
    {
        return getMailMerge();
    }

    public PageCollection getMailMerge()
    {
        if (this.mailMerge == null)
            this.mailMerge = new PageCollection(this);
        return this.mailMerge;
    }

    public PageCollection mailMerge;

    public TableContext formFields;

    public TableContext getFormFields()
    {
        if (this.formFields == null)
            this.formFields = new TableContext(this);
        return this.formFields;
    }

    @Override
    public final boolean canAcceptChild(Node2 child)
    {
        return child.getNodeType() == 2;
    }

    public final void setFontSource(ByteBuffer2 value)
    {
        this.fontSource = value;
    }

    public int getPageCount() throws Exception
    {
        DocumentLayout layout = this.ensureLayout(true);
        return layout.getPageCount();
    }

    public VbaProject vbaProject;

    public VbaProject getVbaProject()
    {
        return this.vbaProject;
    }

    public boolean hasVbaProject()
    {
        return this.vbaProject != null;
    }

    /** The saver's name for hasVbaProject. */
    public final boolean hasMacros()
    {
        return hasVbaProject();
    }

    @Override
    public final int visitEnd(Visitor visitor) throws Exception
    {
        return visitor.visitDocumentEnd(this);
    }

    @Override
    public final int visitStart(Visitor visitor) throws Exception
    {
        return visitor.visitDocumentStart(this);
    }

    public ContentType saveToFile(String fileName) throws Exception
    {
        BaseSaveFormat saveOptions;
        if (fileName == null)
            saveOptions = new SaveOptions(10);
        else
        {
            int saveFormat = CodeMappings2.getMapped(FileFormats.getFormatIdByExtension(PathUtils.getExtension(fileName)));
            saveOptions = BaseSaveFormat.createFormat(saveFormat);
        }
        CommentStore saveDoc = new CommentStore(this, null, fileName, saveOptions);
        DocumentSaver saver;
        if (saveOptions.isSupported())
        {
            saver = new DocumentSaver();
            saver.initialize(saveDoc);
            saveDoc.saverContext = saver.mathConverter.context;
        }
        else
            saver = null;
        ContentType result;
        try
        {
            if (!saveOptions.isDefault())
            {
                if (!StringUtil.hasValue(fileName))
                    throw new IllegalArgumentException("The arguments Stream and fileName cannot be null or empty string.");
                String cacheDirectory = PathUtils.getParentPath(fileName);
                if (StringUtil.hasValue(cacheDirectory) && !DirectoryUtil.exists(cacheDirectory))
                    DirectoryUtil.create(cacheDirectory);
                LayoutExportElement providerLayout = (LayoutExportElement.class.isInstance(saveOptions) ? (LayoutExportElement) saveOptions : null);
                FileStream2 outFileStream = ChartXmlWriter.createFile(fileName);
                try
                {
                    saveDoc.stream = outFileStream;
                    result = this.saveInternal(saveDoc, saveOptions);
                }
                finally
                {
                    outFileStream.close();
                }
            }
            else
                result = this.saveInternal(saveDoc, saveOptions);
        }
        finally
        {
            if (saver != null)
                saver.restoreDocument();
        }
        return result;
    }

    public void setMainSection(BookmarkField value)
    {
        this.mainSection = value;
        this.mainSection.owner = this;
    }

    public void layoutDocument() throws Exception
    {
        DocumentLayout currentLayout = this.layoutCollector;
        if (currentLayout != null && currentLayout.state == 1)
            throw new IllegalStateException("Page layout build is running");
        this.layoutMap = null;
        RenderOptions settings = this.renderSettings;
        AttributeSet2 dirty = this.dirtyState;
        boolean modified = dirty.modified;
        dirty.modified = false;
        if (modified)
        {
            settings.autoTitleDeleted = false;
            settings.hasStyle = false;
            settings.useRawText = false;
            settings.textStyle = null;
        }
        LayoutSettings3 revisionOptions = this.dirtyState.attributes;
        boolean changed = revisionOptions.flag;
        revisionOptions.flag = false;
        if (changed)
        {
            ThemePalette render = settings.transform;
            render.inverted = !revisionOptions.kerning;
            render.hasBorder = false;
            render.hasShading = !revisionOptions.snapToGrid;
            render.colorIndex = revisionOptions.mode;
            IntPair[] styles = {revisionOptions.topBorder, revisionOptions.bottomBorder, revisionOptions.leftBorder, revisionOptions.rightBorder, revisionOptions.innerBorder};
            for (int i = 0; i < 5; i++)
                render.levels[i] = styles[i];
            Color2 revisionColor = ThemePalette.colorFor(revisionOptions.fontSize);
            // Empty or transparent colors fall back to color index 11.
            settings.transform.defaultColor = Color2.areEqual(revisionColor, Color2.EMPTY) || Color2.areEqual(revisionColor, Color2.TRANSPARENT)
                ? ThemePalette.colorFor(11)
                : revisionColor;
            Color2 commentColor = ThemePalette.colorFor(revisionOptions.fontSizeDefault);
            if (Color2.areEqual(commentColor, Color2.EMPTY) || commentColor == null)
                commentColor = ThemePalette.colorFor(11);
            ThemePalette commentRender = settings.transform;
            commentRender.highlightColor = commentColor;
            HslColor lightColor = new HslColor(commentColor);
            lightColor.setLightness(0.9200000166893005);
            commentRender.shadowColor = lightColor.toRgb();
            settings.transform.threshold = revisionOptions.lineSpacingFactor;
        }
        DocumentLayout layout = new DocumentLayout(this, this.renderSettings);
        this.layoutCollector = layout;
        LayoutPhase.mark(layout.layoutContext, 2);
        if (layout.state != 0)
            throw new Exception("Layout can be built only once.");
        try
        {
            layout.state = 1;
            Document owner = layout.document;
            owner.beginUpdate();
            DocumentSaver saver = null;
            try
            {
                DocumentSaver newSaver = new DocumentSaver();
                CommentStore saveDoc = new CommentStore(layout.document, null, null, layout.layoutContext.getOptions().getTextMeasure());
                newSaver.initialize(saveDoc);
                saver = newSaver;
                // The list labels are numbered before the spans are built: a list paragraph's label block lays out their texts.
                saveDoc.prepare();
                layout.layoutContext.getOptions().fieldsUpToDate = !saveDoc.hasChanges && !saveDoc.hasPendingUpdates;
                StoryTracker pages = layout.layoutContext.getTableState();
                LayoutBuilder2 builder = new LayoutBuilder2(layout.document, layout.layoutContext.getOptions(), layout.layoutContext.getLayoutBuffer(), layout.layoutContext.getLineCache());
                LayoutPhase.mark(layout.layoutContext, 4);
                while (builder.advance())
                {
                    pages.dispatch(builder.currentState, builder.currentElement);
                    LayoutPhase.mark(layout.layoutContext, 1);
                    ListUtil.checkInterrupted();
                }
                LayoutPhase.mark(layout.layoutContext, 5);
                Layer context = layout.layoutContext;
                Document layoutDocument = layout.document;
                // Story types 2 and 3 are the footnote and endnote stories; their separators are
                // story types 12 to 14 and 15 to 17.
                if (context.getLayoutComponent(2, false) != null)
                {
                    context.addStoryRange(layoutDocument, pages, 0, 12, '\u0003');
                    context.addStoryRange(layoutDocument, pages, 1, 13, '\u0004');
                    context.addStoryRange(layoutDocument, pages, 2, 14, '\0');
                }
                if (context.getLayoutComponent(3, false) != null)
                {
                    context.addStoryRange(layoutDocument, pages, 3, 15, '\u0003');
                    context.addStoryRange(layoutDocument, pages, 4, 16, '\u0004');
                    context.addStoryRange(layoutDocument, pages, 5, 17, '\0');
                }
                layout.layoutContext.reflowDocument();
                layout.document.customProperties.setPages(layout.layoutContext.getSectionLayout().orderedNodes.items.size());
                layout.shapeMap = saver.shapeConverter.shapeMap;
            }
            finally
            {
                if (saver != null)
                    saver.restoreDocument();
                owner.endUpdate();
            }
        }
        catch (Exception e)
        {
            this.layoutCollector = null;
            throw e;
        }
        finally
        {
            layout.state = 2;
            LayoutPhase.mark(layout.layoutContext, 3);
        }
        this.layoutCollector = layout;
    }

    public final DocumentLayout getLayout() throws Exception
    {
        return this.ensureLayout(true);
    }

    public ByteBuffer2 fontSource;

    public byte[] templateBytes;

    public final boolean isLayoutBuilt()
    {
        return this.layoutCollector != null;
    }

    @Override
    public boolean accept(Visitor visitor) throws Exception
    {
        return this.acceptChildren(visitor);
    }

    public String fileFormatName;

    public byte[] imageData;

    public final DocumentState getThemeData()
    {
        return this.themeData;
    }

    public DocumentState themeData;

    /** Temporary changes the saver applies before writing and reverts afterwards; null when none. */
    public TemporaryChanges temporaryChanges;

    /** The theme data, through which theme fonts and colours resolve. */
    @Override
    public DocumentState getMetadata() {
        return this.themeData;
    }

    public byte[] customXmlData;

    /** The mail envelope data a .doc carries. */
    public byte[] envelope;

    public final void setEnvelope(byte[] data) {
        this.envelope = data;
    }

    public ArrayList<DataChunk> attachments;

    public ArrayList<KeyMapEntry> customParts;

    public PageEntry customProperties = new PageEntry();
    /** The revision authors read from a .doc file (DocumentLoader2). */
    public NameTable2 revisionReader;

    public int loadFormat;

    public PageCounter elapsedTimer;

    public EntryList4 stylesList = new EntryList4();

    public ItemList11 numberings = new ItemList11();

    public IndexedList headersFooters = new IndexedList();
    /** The frameset of a web-layout document, or null. */
    public Annotation2 frameset;

    public PropertyAccessor2 tableManager;

    public int maxLayoutCells = 256000000;

    public String fileName;

    public String baseFileName;

    public ListLevelData revisions;

    public int versionNumber;

    public ParseState themeFonts;

    public EmptyMarker bookmarkTable;

    public AttributeSet2 dirtyState = new AttributeSet2();

    public RenderOptions renderSettings = new RenderOptions();

    public FontResolver2 contextBuilder;

    public DocumentLayout layoutCollector;

    /** Which revision view list labels are read in: 1 reads formatting revisions (cascade mode 1), 0 the own values. */
    public int layoutMode;

    public int nestingDepth;

    public Map<ShapeNode, ElementLayout> layoutMap;

    public NamedEntry compatibility;

    public StringDictionary<Object> objectRegistry;

    public DateTime emptyDate = DateTime.MinValue;

    public SharedCacheHolder outputOptions;

    public Options documentOptions = new Options(this);

    public RangeInfo rangeInfo;

    public int saveCount = 0;

    public ChartAxisList cacheState = new ChartAxisList();

    /** Plain-text content controls that show their placeholder text (written back as w:showingPlcHdr). */
    public final MapAdapter<StructuredDocTag, Boolean> placeholderTags = new MapAdapter<StructuredDocTag, Boolean>(new LookupMap<StructuredDocTag, Boolean>());

    /** The raw bytes of the .doc table stream's extra data range, kept as read. */
    public byte[] extraData;

    /** The storages of a letter document's mail envelope, kept as read for the .doc writer. */
    public final StorageDirectory embeddedParts = new StorageDirectory();

    /** The streams of a letter document's mail envelope; created when first asked for. */
    public StorageDirectory partStore;

    public final StorageDirectory getPartStore()
    {
        if (this.partStore == null)
            this.partStore = new StorageDirectory();
        return this.partStore;
    }

    /** Strips characters XML cannot hold from the document variables before a save; the saver cleans the properties itself. */
    public final void cleanupBeforeSave()
    {
        ArrayList<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>();
        for (Map.Entry<String, String> entry : getProperties())
            entries.add(new java.util.AbstractMap.SimpleEntry<String, String>(entry.getKey(), entry.getValue()));
        for (Map.Entry<String, String> entry : entries)
            getProperties().putEntry(entry.getKey(), DocumentSaver.removeInvalidXmlChars(entry.getValue()));
    }

    @Override
    public final boolean isUpdating()
    {
        return false;
    }

    @Override
    public final void endUpdate()
    {
        this.nestingDepth--;
    }

    @Override
    public final void beginUpdate()
    {
        this.nestingDepth++;
    }

    public void ensureMainView()
    {
        this.eventDispatcher.addDefaultStyles();
        Section firstSection = this.getFirstView();
        if (firstSection == null)
        {
            firstSection = new Section(this);
            this.insertChild(firstSection, this.lastChild, true);
        }
        firstSection.ensureHeader();
    }

    public Document(boolean loadBlank) throws Exception
    {
        if (loadBlank)
        {
            this.loadBlankTemplate();
            // Apply the default page values to every section of the blank document.
            PageCollection sections = this.getMailMerge();
            ElementIterator iterator = new ElementIterator<>(sections);
            while (iterator.hasNext())
            {
                LayoutSettings2 properties = ((Section) iterator.next()).store;
                int deviceCode = LayoutSettings2.currentDeviceCode();
                MarginSet margins = LayoutSettings2.pageSizeFor(deviceCode);
                if (properties.containsKey(2280))
                    properties.set(2280, margins.left);
                if (properties.containsKey(2290))
                    properties.set(2290, margins.right);
                if (properties.containsKey(2300))
                    properties.set(2300, margins.top);
                if (properties.containsKey(2310))
                    properties.set(2310, margins.bottom);
                if (properties.containsKey(2320))
                    properties.set(2320, LayoutSettings2.widthFor(deviceCode, true));
                if (properties.containsKey(2330))
                    properties.set(2330, LayoutSettings2.widthFor(deviceCode, true));
                if (properties.containsKey(2370))
                    properties.set(2370, LayoutSettings2.heightFor(deviceCode, true));
            }
        }
    }

    public Document(ByteStream2 stream, FormatState2 loadFormat, boolean trackPerformance) throws Exception
    {
        this(false);
        this.loadFrom(stream, loadFormat);
        if (trackPerformance)
            TimedUsageTracker.instance.recordCount(this.elapsedTimer.getPageIndex(), true);
    }

    public Document() throws Exception
    {
        this(true);
        TimedUsageTracker.instance.recordCount(this.elapsedTimer.getPageIndex(), true);
    }

    public Document(String fileName) throws Exception
    {
        this(false);
        ChartXmlWriter.checkArgumentNotNull(fileName, "fileName");
        this.fileName = fileName;
        this.baseFileName = PathUtils.getParentPath(fileName);
        ByteStream2 stream;
        if (UriUtil.isUri(fileName))
            stream = FontLoader.openUri(fileName);
        else
            stream = ChartXmlWriter.openFile(fileName);
        if (stream != null)
        {
            try
            {
                this.loadFrom(stream, null);
            }
            finally
            {
                stream.close();
            }
            TimedUsageTracker.instance.recordCount(this.elapsedTimer.getPageIndex(), true);
        }
    }

    @Override
    public final FontResolver2 getSettings()
    {
        if (this.contextBuilder == null)
            this.contextBuilder = new FontResolver2(this);
        return this.contextBuilder;
    }

    /** The font factory the fixed-HTML export measures and embeds fonts with (HtmlBlockHandler's ViewerSettings): the document's font resolver. */
    public final FontResolver2 getLayoutInfo()
    {
        return getSettings();
    }

    public final void setVbaProject(StorageDirectory vbaStorage, byte[] hash) throws Exception
    {
        if (vbaStorage != null)
        {
            this.vbaProject = new VbaProject(vbaStorage);
            this.vbaProject.cachedBytes = hash;
        }
    }

    /** The .doc loader's names: the Macros storage is the VBA project, the CompObj stream the kept ByteBuffer2. */
    public final void setMacros(StorageDirectory macrosStorage, byte[] hash) throws Exception
    {
        setVbaProject(macrosStorage, hash);
    }

    public final VbaProject getMacros()
    {
        return getVbaProject();
    }

    public final void setCompObj(ByteBuffer2 value)
    {
        setFontSource(value);
    }

    public final void loadFrom(ByteStream2 stream, FormatState2 loadFormat) throws Exception
    {
        // A zero length stream loads like a blank document.
        if (stream.getLength() <= 0L)
        {
            loadBlankTemplate();
            return;
        }

        if (loadFormat == null)
            loadFormat = new FormatState2();
        Visitor3 callback = loadFormat.font;
        if (callback != null)
            this.settings = callback;

        // With a preset format, retry with format detection if loading fails.
        if (loadFormat.styleId != 0)
        {
            long startPos = stream.getPosition();
            try
            {
                this.loadInternal(stream, loadFormat);
                return;
            }
            catch (Exception e)
            {
                loadFormat = loadFormat.copy();
                loadFormat.styleId = 0;
                stream.setPosition(startPos);
            }
        }
        this.loadInternal(stream, loadFormat);
    }

    public final void loadInternal(ByteStream2 stream, FormatState2 loadFormat) throws Exception
    {
        try
        {
            if (stream.getPosition() == stream.getLength())
                stream.setPosition(0L);
            Visitor3 callback = loadFormat.font;
            if (callback != null)
                this.settings = callback;
            else
            {
                Visitor3 currentCallback = this.settings;
                if (currentCallback != null)
                    loadFormat.font = currentCallback;
            }
        }
        catch (Exception e)
        {
            throw CodeMappings2.wrapException(e);
        }

        this.bookmarkTable = null;

        try
        {
            this.cursor2 = loadFormat.formatInfo;
            this.outputOptions = loadFormat.borderInfo;
            if (StringUtil.hasValue(loadFormat.label))
                this.baseFileName = loadFormat.label;
            TextShading foundFormat;
            if ((this.loadFormat = loadFormat.styleId) == 0)
            {
                foundFormat = new FileTypeDetector().detect(stream, loadFormat.encoding);
                this.loadFormat = foundFormat.alpha;
            }
            else
                foundFormat = null;

            this.elapsedTimer = new PageCounter(stream.getPosition());

            SdtSession documentReader =
                RtfDrawingWriter.createFormatReader(stream, loadFormat, this.loadFormat, foundFormat, this);
            if (documentReader.isEnabled())
            {
                this.loadInternal(documentReader.getNodeRange(), loadFormat);
                return;
            }

            documentReader.refresh();

            PageCounter timer = this.elapsedTimer;
            long length = timer.currentValue = stream.getPosition() - timer.startValue;
            TimedUsageTracker.instance.recordValue(length / 1.048576E06, true);

            new SlideDocument().applyLanguageSettings(this, loadFormat);

            if (loadFormat.hidden)
            {
                LayoutEngine2 updateTask = new LayoutEngine2((Document) this.getDocument(), null, null);
                updateTask.pendingFlag = false;
                updateTask.limited = true;
                LayoutEngine2.runForNode(this, updateTask);
            }
        }
        catch (Exception e)
        {
            throw CodeMappings2.wrapException(e);
        }
    }

    public final void setTemplateBytes(byte[] value)
    {
        this.templateBytes = value;
    }

    public final ContentType saveInternal(CommentStore saveDoc, BaseSaveFormat saveOptions) throws Exception
    {
        LayoutExportElement saveOptions2 = (LayoutExportElement.class.isInstance(saveOptions) ? (LayoutExportElement) saveOptions : null);

        if (saveDoc.stream == null)
            saveOptions.isDefault();

        this.fileFormatName = saveDoc.fileName;
        if (saveOptions.readOnly)
            this.customProperties.getProperty("LastPrinted").setValue(DateTimes.now().toUniversalTime());

        RenderOptions settings = this.renderSettings;
        if (!saveOptions.isSupported())
            settings.textMeasure = (LayoutExportElement) saveOptions;
        EntryProvider shaperFactory = settings.textStyle;
        if (shaperFactory != null)
        {
            RenderOptions.clearCachedTable(RenderOptions.isSpecialMode(settings.saveFormat) != RenderOptions.isSpecialMode(saveOptions.getFormatId()), this);
            if (!RenderOptions.isSpecialMode(saveOptions.getFormatId()))
            {
                Visitor3 callback = this.settings;
                if (callback != null)
                    ChartXmlWriter.writeMessage(callback, 16777216, 0, "Text shaping is not supported for saving to the specified format.");
            }
        }
        settings.saveFormat = saveOptions.getFormatId();
        RenderOptions.clearCachedTable(settings.renderMode != saveOptions.getRenderMode(), this);
        settings.renderMode = saveOptions.getRenderMode();
        settings.fontSources = getSharedCache().getSources();
        settings.highQualityRendering = saveOptions.highQualityRendering;
        SaveFormatOptions complianceOptions = (SaveFormatOptions.class.isInstance(saveOptions) ? (SaveFormatOptions) saveOptions : null);
        if (complianceOptions != null)
        {
            int compliance = complianceOptions.layoutMode;
            if (compliance != 0 && compliance != 1)
            {
                if (compliance != 2 && compliance != 3)
                    throw new IllegalStateException("Unexpected compliance option.");
                RenderOptions.clearCachedTable(settings.complianceSensitive, this);
                settings.complianceSensitive = false;
            }
            else
            {
                RenderOptions.clearCachedTable(settings.complianceSensitive, this);
                settings.complianceSensitive = false;
            }
        }
        if ((SaveOptions3.class.isInstance(saveOptions) ? (SaveOptions3) saveOptions : null) != null)
            settings.complianceSensitive = false;
        LayoutExportElement layoutOptions = (LayoutExportElement.class.isInstance(saveOptions) ? (LayoutExportElement) saveOptions : null);
        if (layoutOptions != null)
        {
            int pageMode = layoutOptions.pageMode;
            RenderOptions.clearCachedTable(settings.pageMode != pageMode, this);
            settings.pageMode = pageMode;
        }
        if ((SaveFormatOptions.class.isInstance(saveOptions) ? (SaveFormatOptions) saveOptions : null) != null)
        {
            RenderOptions.clearCachedTable(settings.formatSensitive, this);
            settings.formatSensitive = false;
        }
        RenderOptions.clearCachedTable(this.dirtyState.modified, this);
        RenderOptions.clearCachedTable(this.dirtyState.attributes.flag, this);

        // Fixed-page formats update the fields first unless the options turn it off (printable, on by default).
        if (!saveOptions.isSupported() && saveOptions.printable)
        {
            this.beginUpdate();
            try
            {
                LayoutEngine2 updateTask = new LayoutEngine2((Document) this.getDocument(), null, null);
                updateTask.pendingFlag = true;
                updateTask.limited = false;
                LayoutEngine2.runForNode(this, updateTask);
            }
            finally
            {
                this.endUpdate();
            }
        }

        NodeFactory docSerializer;
        switch (saveOptions.getFormatId())
        {
            case 40:
                docSerializer = new PdfDocumentWriter();
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                docSerializer = new DocxPackageWriter();
                break;
            case 71:
            case 72:
                docSerializer = new XamlExporter();
                break;
            case 30:
                docSerializer = new RtfWriter();
                break;
            case 70:
                docSerializer = new PlainTextExtractor();
                break;
            case 45:
                docSerializer = new HtmlBlockHandler();
                break;
            case 41:
            case 46:
                docSerializer = new XpsDocumentWriter();
                break;
            case 50:
                docSerializer = new RtfHtmlConverter();
                break;
            case 10:
            case 11:
                docSerializer = new ZipDocFileWriter();
                break;
            case 47:
                docSerializer = new PostScriptWriter();
                break;
            case 73:
                docSerializer = new TextRenderer();
                break;
            case 48:
                docSerializer = new PclExporter();
                break;
            case 31:
                docSerializer = new WordMlWriter();
                break;
            case 52:
                docSerializer = new EpubExporter();
                break;
            case 60:
            case 61:
                docSerializer = new OdtDocumentWriter();
                break;
            case 42:
                docSerializer = new EpubPackageWriter();
                break;
            case 44:
                docSerializer = new SvgSaver();
                break;
            case 51:
                docSerializer = new MhtmlSaver();
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                docSerializer = new MultiPageTiffSaver();
                break;
            default:
                throw new IllegalArgumentException("Invalid file format requested.");
        }

        ByteStream2 outputStream = saveDoc.stream;
        PageCounter perfTimer;
        if (outputStream != null)
            perfTimer = new PageCounter(outputStream.getPosition());
        else
            perfTimer = null;

        ContentType result = docSerializer.createNode(saveDoc);

        if (perfTimer != null)
        {
            long length = perfTimer.currentValue = saveDoc.stream.getPosition() - perfTimer.startValue;
            TimedUsageTracker.instance.recordValue(length / 1.048576E06, true);
        }

        if (this.layoutCollector != null)
        {
            LayoutExportElement layoutDir = (LayoutExportElement.class.isInstance(saveOptions) ? (LayoutExportElement) saveOptions : null);

            if (layoutDir != null)
            {
                RegionWriter dumper = new RegionWriter(this.layoutCollector.layoutContext);
                ByteStream2 layoutStream = layoutDir.stream;
                // Writes the built page layout as XML.
                if (layoutStream != null)
                {
                    XmlWriter xmlWriter = new XmlWriter(layoutStream, false);
                    dumper.writer = xmlWriter;
                    xmlWriter.writeStandalone(true);
                    xmlWriter.startElement("layout");
                    int pageIndex = 1;
                    BlockBox currentPage = dumper.root.getSectionLayout().first;
                    while (currentPage != null)
                    {
                        dumper.writer.startElement(RegionWriter.typeName(currentPage));
                        dumper.writer.writeAttributeValue("index", Integer.toString(pageIndex++));

                        dumper.writeRegions(currentPage.startEdge);
                        for (LayoutNode9 child = (LayoutNode9) currentPage.firstChild; child != null; child = (LayoutNode9) child.getNextPart())
                        {
                            dumper.writeRegions(child);
                            dumper.writeRegions(child.extraStart);
                            dumper.writeRegions(child.extraEnd);
                        }

                        dumper.writeRegions(currentPage.endEdge);
                        dumper.writer.endElement(false);

                        currentPage = (BlockBox) currentPage.nextSibling;
                    }

                    dumper.writer.close();
                }
            }
        }

        return result;
    }

    public final DocumentLayout ensureLayout(boolean canBuild) throws Exception
    {
        if (!this.isLayoutBuilt() && canBuild)
            this.layoutDocument();
        return this.layoutCollector;
    }

    public final SharedCacheHolder getSharedCache()
    {
        SharedCacheHolder cache = this.outputOptions;
        if (cache != null)
            return cache;
        return SharedCacheHolder.instance;
    }

    @Override
    public final Node2 cloneNode(boolean isCloneChildren, PairConsumer cloner)
    {
        Document clone = (Document) super.cloneNode(isCloneChildren, cloner);
        clone.customProperties = (PageEntry) this.customProperties.copy();
        (clone.styleReference = (StyleReference2) this.getHeaders().copy()).owner = clone;
        BookmarkField section = this.mainSection;
        if (section != null)
            (clone.mainSection = (BookmarkField) section.cloneNode(true, cloner)).owner = clone;
        DocumentState state = this.themeData;
        if (state != null)
            clone.themeData = state.copyDocument();
        NamedEntry compatibilityEntry = this.compatibility;
        if (compatibilityEntry != null)
            clone.compatibility = compatibilityEntry.copy();

        EntryList4 styles = this.stylesList;
        EntryList4 stylesCopy = new EntryList4();
        for (BinaryPart entry : styles)
        {
            BinaryPart entryCopy = entry.copy();
            stylesCopy.entries.add(entryCopy);
        }
        byte[] data = styles.bytes;
        if (data != null)
        {
            byte[] dataCopy = stylesCopy.bytes = new byte[data.length];
            byte[] source = styles.bytes;
            System.arraycopy(source, 0, dataCopy, 0, source.length);
        }
        clone.stylesList = stylesCopy;

        ItemList11 lists = this.numberings;
        ItemList11 listsCopy = new ItemList11();
        for (TextOptions entry : lists.items)
        {
            TextOptions entryCopy = entry.copy();
            listsCopy.items.add(entryCopy);
        }
        clone.numberings = listsCopy;

        VbaProject project = this.vbaProject;
        if (project != null)
            clone.vbaProject = project.copy();
        clone.dirtyState = this.dirtyState.copy();
        clone.renderSettings = this.renderSettings.copy();
        clone.mailMerge = null;
        clone.formFields = null;
        clone.layoutCollector = null;
        clone.layoutMap = null;
        clone.sectionSettings = null;
        clone.tableManager = null;
        clone.pageFormatter = null;
        clone.contextBuilder = null;
        clone.nodeProperties = null;
        RangeInfo range = this.rangeInfo;
        if (range != null)
            clone.rangeInfo = new RangeInfo(range.start, range.end);

        NodeList4 fields = new NodeList4<>(clone, 28, true);
        ElementIterator iterator = new ElementIterator<>(fields);
        while (iterator.hasNext())
        {
            // Each content tag's XML mapping is bound again to the clone's own custom XML part.
            CustomPropertiesPart binding = ((StructuredDocTag) iterator.next()).bindingHandler;
            binding.customPart = binding.findCustomPart(binding.getPartId());
        }

        DocumentSettings cloneEnvironment = clone.environment;
        // The revision save ids (rsids) are copied value by value.
        IntSet sourceTable = this.environment.fontOptions;
        IntSet tableCopy = new IntSet();
        int i = 0;
        while (true)
        {
            GlyphList<Object> ids = sourceTable.values;
            if (i >= ids.count)
                break;
            tableCopy.values.put(ids.keyAt(i), 0);
            i++;
        }
        cloneEnvironment.fontOptions = tableCopy;
        return clone;
    }

    public HashMap<TextLine, NamedValue> nodeProperties;

    public final boolean hasCustomParts()
    {
        return this.customParts != null && this.customParts.size() > 0;
    }

    public final boolean hasAttachments()
    {
        return this.attachments != null && this.attachments.size() > 0;
    }

    public final boolean hasCustomXmlData()
    {
        return this.customXmlData != null && this.customXmlData.length > 0;
    }

    public final boolean hasAnyExtraParts()
    {
        return this.hasCustomXmlData() || this.hasAttachments() || this.hasCustomParts();
    }

    public final Map<ShapeNode, ElementLayout> getPageLayoutMap()
    {
        if (this.layoutMap == null)
            this.layoutMap = new HashMap<ShapeNode, ElementLayout>();

        return this.layoutMap;
    }

    public final void loadBlankTemplate() throws Exception
    {
        ByteStream2 blank = FontLoader.loadResource("Aspose.Words.Resources.Blank.doc", Document.class);
        try
        {
            FormatState2 fs = new FormatState2();
            fs.styleId = 10;

            this.loadFrom(blank, fs);
        }
        finally
        {
            blank.close();
        }

        // Reset the properties stored in the blank template.
        this.customProperties.getProperty("Author").setValue("");
        this.customProperties.getProperty("Company").setValue("");
        this.customProperties.setCreateTime(DateTime.MinValue);
        this.customProperties.getProperty("LastSavedBy").setValue("");
        this.customProperties.setLastSavedTime(DateTime.MinValue);
        this.customProperties.getProperty("NameOfApplication").setValue("Aspose.Words");
        this.customProperties.setRevisionNumber(1);

        this.eventDispatcher.clearRevisionFlags();
        this.environment.compatibility.setFlag(66, false);
        this.documentOptions.enabled = false;

        this.environment.modified = false;
    }

    @Override
    public int getNodeType()
    {
        return 1;
    }

    public SharedCacheHolder getOutputOptions() {
        return getSharedCache();
    }

    public PageEntry getCustomProperties() {
        return customProperties;
    }

    public RevisionCollection getRevisions() {
        return getPageFormatter();
    }

    public Map<ShapeNode, ElementLayout> getLayoutMap() {
        return layoutMap;
    }

    public ArrayList<KeyMapEntry> getCustomParts() {
        return customParts;
    }

    public StyleCollection2 getAttributes() {
        return attributes;
    }
}
