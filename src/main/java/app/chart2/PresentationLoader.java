package app.chart2;

import ppt.records.PageFlagsAtom;
import app.collections2.LookupMap;
import app.collections2.ICollection;
import app.collections2.ObjectIterator;
import app.collections.Enumerator;
import app.collections2.KeyValuePair;
import app.collections2.ResizableArray;
import app.office.util.CodecUtils;
import app.arrays.BitUtil;
import font.opentype.layout.TrueTypeFont;
import app.drawing3.Size;
import globalization.CultureInfo;
import app.wmf.math.ValueConverter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import odf.elements.HeaderFooterElement;
import app.contenttype.OpcPackage;
import app.media.chunks.ByteSerializable;
import app.media.chunks.CurrentUser;
import app.media.chunks.NamedIndex;
import app.media.chunks.CodePageStringTable;
import app.media.chunks.ArrayHelper;
import app.collections2.SortedDictionary;
import app.media.chunks.PropertySet;
import app.media.chunks.RecordTable;
import app.media.chunks.VariantValue;
import ppt.records.AdvisorFlags9Atom;
import ppt.records.BinaryRecord2;
import ppt.records.DocumentRecord;
import ppt.records.ChildRecordAtom;
import ppt.records.EscherSpgrContainerAlt;
import ppt.records.HeaderFooterAtom;
import ppt.records.DocumentAtom;
import ppt.records.DocumentContainer;
import ppt.records.DocumentContainer5;
import ppt.records.DocumentRoot;
import ppt.records.DrawingContainer4;
import ppt.records.DrawingGroupRecord;
import ppt.records.EnvelopeData9Atom;
import ppt.records.EnvelopeFlags9Atom;
import ppt.records.EscherContainerBase;
import ppt.records.EscherSpContainer;
import ppt.records.ExtendedAtom;
import ppt.records.ExternalStorageAtom;
import ppt.records.FilterPrivacyFlags10Atom;
import ppt.records.FontCollection10;
import ppt.records.SlideListWithTextAtom;
import ppt.records.FontEntityAtom;
import ppt.records.FontEntityContainer;
import ppt.records.FourLongRecord;
import ppt.records.PairValueRecord;
import ppt.records.IdClusterEntry;
import ppt.records.SlideListContainer2;
import ppt.records.NotesTextViewInfo;
import ppt.records.NotesAtom2;
import ppt.records.MasterTextPropAtom;
import ppt.records.TypedRecord1031;
import ppt.records.PhotoAlbumInfo10Atom;
import ppt.records.PictureBlipRecord;
import ppt.records.PlaceholderAtom;
import ppt.records.ProgBinaryTagContainer;
import ppt.records.PptDocument;
import ppt.records.PptDocumentRecords;
import ppt.records.ExObjListContainer;
import ppt.records.ProgTagsAtom;
import ppt.records.PropertyContainer;
import ppt.records.RawBytesAtom;
import ppt.records.Record;
import ppt.records.Record1032;
import ppt.records.ReservedRecordA;
import ppt.records.ByteValueAtom;
import ppt.records.Record1030;
import ppt.records.ShapeAtom2;
import ppt.records.ShapeOptionsAtom2;
import ppt.records.ShapeRecordInfo;
import ppt.records.ShapeTreeContainer;
import ppt.records.SlideContainer2;
import ppt.records.SlideFlagsAtom;
import ppt.records.ColorSchemeAtom;
import ppt.records.DocumentModel2;
import ppt.records.SlideIdList;
import ppt.records.EndMarker;
import ppt.records.SlideListTable10;
import ppt.records.SlideShowInfoAtom;
import ppt.records.HeadersFootersContainer2;
import ppt.records.SoundCollectionContainer;
import ppt.records.StubRecord;
import ppt.records.SlideInfoContainer;
import ppt.records.TableStylesAtom;
import ppt.records.TimelineAtom;
import ppt.records.FlagsRecord;
import ppt.records.Record4020;
import ppt.records.ExObjListAtom;
import ppt.records.HandoutRecord;
import ppt.records.TextMasterStyleAtom;
import ppt.records.TextPropertySet;
import ppt.records.ViewInfoAtom2;
import app.compound.storage.CompoundFile;
import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.Disposable;
import app.text.Guid;
import app.text.StyleGuid;
import app.codec2.StreamUtil;
import app.text.ShapeRenderUtil;
import app.text.Nullable2;
import app.text.collation.StringHelper;
import app.text.StringUtils;
import com.aspose.slides.InvalidPasswordException;
import com.aspose.slides.PptReadException;
import com.aspose.slides.PptUnsupportedFormatException;
import com.aspose.slides.exceptions.ApplicationException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.da.int_;
import app.contenttype.ContentPart;
import app.contenttype.PartRegistry;
import com.aspose.slides.internal.fonts.FontReadException;
import com.aspose.slides.internal.streams.StreamException;
import font.opentype.layout.ByteArrayTableSource;
import font.opentype.layout.FontBase;
import font.opentype.layout.FontFace;
import font.opentype.layout.FontNameEntry;
import font.opentype.layout.TrueTypeFontParser;
import ppt.records.CommentIndex10Atom;
import ppt.records.SlideListRecord;
import ppt.records.Record1031;
import ppt.records.ExtendedAnimation;
import ppt.records.PairContainer;
import ppt.records.PathInfoContainer;
import ppt.records.PlaceholderAtom;
import ppt.records.TextMasterStyle10Atom;
import ppt.records.TypedRecord1054;

/**
 * Reads a binary PPT presentation into the in-memory model
 */
public class PresentationLoader {
    public SlideCache slideCache;
    public final Presentation presentation;

    /**
     * Initialize PresentationLoader
     *
     * @param  presentation presentation object
     */
    public PresentationLoader(Presentation presentation) {
        this.presentation = presentation;
    }

    public final void load(CompoundFile compoundFile, NoOpSink sink) {
        boolean hasEncryptedPackage = (compoundFile.directory.root.findChildNamed("EncryptedPackage") != null);
        if (hasEncryptedPackage && (compoundFile.directory.root.findChildNamed("EncryptionInfo") != null)) {
            EncryptionOptions ci = this.presentation.encryptionOptions;
            if (ci == null) {
                throw new NullPointerException();
            }
            ci.propertiesHidden = !(compoundFile.directory.root.findChildNamed("\u0005SummaryInformation") != null)
                    && !(compoundFile.directory.root.findChildNamed("\u0005DocumentSummaryInformation") != null);
            if (ci.password == null) {
                throw new InvalidPasswordException(StringUtils.concat("Presentation is encrypted but LoadOptions.Password is null. ", "Set right password or set LoadOptions.OnlyLoadDocumentProperties to true."));
            }
            throw new NullPointerException();
        }

        if (!(compoundFile.directory.root.findChildNamed("Current User") != null)) {
            throw new PptUnsupportedFormatException("Unknown file format.");
        }
        PptDocument ppt = new PptDocument(compoundFile, this.presentation.loadOptions);
        SlideCache cache = this.slideCache = new SlideCache(ppt, this.presentation, sink);
        this.presentation.loadStage = 0;

        CurrentUser summary;
        if (cache.document.summaryInfo != null) {
            ByteStream stream = new MemoryStream(this.slideCache.document.summaryInfo);
            summary = new CurrentUser(stream);
            stream.close(true);
        } else {
            summary = null;
        }
        CurrentUser documentSummary;
        if (this.slideCache.document.docSummaryInfo != null) {
            ByteStream stream2 = new MemoryStream(this.slideCache.document.docSummaryInfo);
            documentSummary = new CurrentUser(stream2);
            DocumentModel settings = this.presentation.model;
            PropertySet ps = documentSummary.primaryStream;
            byte[] propertyData;
            if (ps != null && ps.properties != null && ps.properties.count != 0 && ps.properties.containsKey(24L)) {
                propertyData = ((ByteSerializable) documentSummary.primaryStream.properties.get(24L)).toBytes();
            } else {
                propertyData = null;
            }
            settings.propertyData = propertyData;
            stream2.close(true);
        } else {
            documentSummary = null;
        }

        PresentationProperties properties = new PresentationProperties(documentSummary, summary);
        this.slideCache.frame = properties;

        DocumentProperties docProps = this.presentation.documentProperties;
        docProps.setTitle(properties.getTitle());
        docProps.setAppVersion(properties.getSubject());
        CurrentUser docSummary = properties.documentSummary;
        PropertySet mainSection;
        String presentationFormat;
        if (docSummary != null && (mainSection = docSummary.primaryStream) != null) {
            String[] value = {null};
            mainSection.tryGetString(3L, value);
            presentationFormat = value[0];
        } else {
            presentationFormat = "";
        }
        docProps.setDescription(presentationFormat);
        docProps.setCompany(StreamUtil.normalize(properties.getAuthor()));
        docProps.setManager(StreamUtil.normalize(properties.getKeywords()));
        properties.getCreateDate().toLocalTime().copyTo(docProps.schemes[0]);
        docProps.setTemplate(properties.getComments());
        properties.getLastPrinted().toLocalTime().copyTo(docProps.schemes[2]);
        docProps.setAuthor(properties.getTemplate());
        properties.getLastSaveDate().toLocalTime().copyTo(docProps.schemes[1]);
        docProps.setLastModifiedBy(properties.getLastAuthor());
        docProps.formatVersion = properties.getRevisionNumber();
        docProps.setApplication(properties.getApplication());
        docProps.setPresentationFormat(properties.getCategory());
        docProps.setKeywords(properties.getManager());
        docProps.setSubject(properties.getCompany());
        DurationValue editingTime = properties.getEditTime();
        docProps.metadata.ticks = editingTime.ticks;
        docProps.setCategory(properties.getLinkBase());

        for (int i9 = 0; i9 < properties.getHyperlinkCount(); i9++) {
            // Find the name of the i9-th custom property, the hyperlink blob excluded
            String key = null;
            boolean found = false;
            PropertySet propid;
            CodePageStringTable dictionary;
            if (i9 >= 0 && i9 < properties.getHyperlinkCount()
                    && (propid = properties.documentSummary.secondaryStream) != null
                    && (dictionary = propid.dictionary) != null) {
                Enumerator enumerator = dictionary.strings.getEnumerator();
                SortedDictionary.Enumerator entries = (SortedDictionary.Enumerator) enumerator;
                int num = 0;
                try {
                    while (entries.hasNext()) {
                        KeyValuePair entry = (KeyValuePair) entries.next();
                        String itemKey = (String) entry.value;
                        if (app.text.StringUtils.equals(itemKey, "_PID_HLINKS")) {
                            continue;
                        }
                        long propertyId = (Long) entry.key;
                        if (!properties.documentSummary.secondaryStream.isStringValued(propertyId)) {
                            continue;
                        }
                        if (num++ == i9) {
                            key = itemKey;
                            found = true;
                            break;
                        }
                    }
                } finally {
                    if (Disposable.class.isInstance(enumerator)) {
                        entries.dispose();
                    }
                }
            }

            if (!found) {
                throw new ArgumentOutOfRangeException("index", Integer.valueOf(i9), "Property index is out of range.");
            }

            DateTimeValue val = new DateTimeValue();

            boolean[] boolValue = {false};
            int p2 = 0;
            PropertySet ps2 = properties.documentSummary.secondaryStream;
            if (ps2 != null) {
                long[] propId = {0L};
                if (ps2.tryGetId(key, propId)) {
                    ByteSerializable item = ps2.get(propId[0]);
                    if (item != null && ObjectConverter.isInstance(item, VariantValue.class)) {
                        VariantValue propVal = (VariantValue) item;
                        if (propVal.typeCode == 11) {
                            byte[] data = propVal.data;
                            if (data.length == 2) {
                                boolValue[0] = CodecUtils.readInt16(data, 0) != 0;
                            } else {
                                boolValue[0] = CodecUtils.readUInt32(data, 0) != 0L;
                            }
                            p2 = 1;
                        }
                    }
                }
            }
            boolean customPropOnceMore = boolValue[0];
            if (p2 != 0) {
                docProps.setCustomProperty(key, customPropOnceMore);
                continue;
            }

            int[] intValue = {0};
            int p3 = 0;
            PropertySet ps3 = properties.documentSummary.secondaryStream;
            if (ps3 != null) {
                long[] pid = {0L};
                if (ps3.tryGetId(key, pid)) {
                    ByteSerializable item = ps3.get(pid[0]);
                    if (item != null && ObjectConverter.isInstance(item, VariantValue.class)) {
                        VariantValue variant = (VariantValue) item;
                        if (variant.typeCode == 3) {
                            intValue[0] = CodecUtils.readInt32(variant.data, 0);
                            p3 = 1;
                        }
                    }
                }
            }
            int value = intValue[0];
            if (p3 != 0) {
                docProps.setCustomProperty(key, value);
                continue;
            }

            DateTimeValue[] be = {val};
            boolean be2prop;
            PropertySet ps4 = properties.documentSummary.secondaryStream;
            if (ps4 != null) {
                long[] pid = {0L};
                if (ps4.tryGetId(key, pid)) {
                    be2prop = ps4.copyHyperlinkTo(pid[0], be);
                } else {
                    DateTimeValue.MIN_VALUE.copyTo(be[0]);
                    be2prop = false;
                }
            } else {
                DateTimeValue.fromTicks(0L).copyTo(be[0]);
                be2prop = false;
            }
            DateTimeValue value1 = be[0];
            val.ticks = value1.ticks;
            val.kind = value1.kind;
            if (be2prop) {
                docProps.setCustomProperty(key, val.toLocalTime().toLocalTime());
                continue;
            }

            String[] text = {null};
            boolean cyChild;
            PropertySet ps5 = properties.documentSummary.secondaryStream;
            if (ps5 != null) {
                long[] propId = {0L};
                if (ps5.tryGetId(key, propId)) {
                    cyChild = ps5.tryGetString(propId[0], text);
                } else {
                    text[0] = StringUtils.EMPTY;
                    cyChild = false;
                }
            } else {
                text[0] = StringUtils.EMPTY;
                cyChild = false;
            }
            String strPid = text[0];
            if (cyChild) {
                docProps.setCustomProperty(key, strPid);
                continue;
            }

            float[] key1 = {0.0F};
            boolean b9 = false;
            PropertySet ps6 = properties.documentSummary.secondaryStream;
            if (ps6 != null) {
                long[] pid1 = {0L};
                if (ps6.tryGetId(key, pid1)) {
                    ByteSerializable val1 = ps6.get(pid1[0]);
                    if (val1 != null && ObjectConverter.isInstance(val1, VariantValue.class)) {
                        VariantValue variant = (VariantValue) val1;
                        if (variant.typeCode == 4) {
                            key1[0] = ValueConverter.bytesToFloat(variant.data, 0);
                            b9 = true;
                        }
                    }
                }
            }
            float val2 = key1[0];
            if (b9) {
                docProps.setCustomProperty(key, val2);
                continue;
            }

            double[] key2 = {0.0};
            boolean cy6child = false;
            PropertySet ps7 = properties.documentSummary.secondaryStream;
            if (ps7 != null) {
                long[] propId = {0L};
                if (ps7.tryGetId(key, propId)) {
                    ByteSerializable val3 = ps7.get(propId[0]);
                    if (val3 != null && ObjectConverter.isInstance(val3, VariantValue.class)) {
                        VariantValue val4 = (VariantValue) val3;
                        if (val4.typeCode == 5) {
                            key2[0] = Double.longBitsToDouble(BitUtil.readLong(val4.data, 0, true));
                            cy6child = true;
                        }
                    }
                }
            }
            double key3 = key2[0];
            if (cy6child) {
                docProps.setCustomProperty(key, key3);
            }
        }

        if (ppt.isEncrypted) {
            return;
        }

        this.loadDocumentSettings();

        if (this.slideCache.getDocument().getDocInfoList() != null
                && this.slideCache.getDocument().getDocInfoList().getVbaInfo() != null) {
            RenderCache cacheBase = this.slideCache;
            Presentation cachedPresentation = cacheBase.presentation;
            ExternalStorageAtom exOleObjAtom = ObjectConverter.tryCast(
                    cacheBase.document.presentationDocument.findRecordByPersistId(cacheBase.getDocument().getDocInfoList().getVbaInfo().getAtom().offset),
                    ExternalStorageAtom.class);
            if (exOleObjAtom != null) {
                ByteStream project = new MemoryStream(exOleObjAtom.getDecompressedData());
                try {
                    CompoundFile vbaFile = openCompoundFile(project);
                    app.vba.VbaProject vbaStorage = cachedPresentation.vbaProjectData = new app.vba.VbaProject(vbaFile);
                    VbaProject adapter = new VbaProject(vbaStorage);
                    cachedPresentation.vbaStorage = adapter;
                    cachedPresentation.vbaProjectData = adapter.project;
                    cachedPresentation.model.imageData = exOleObjAtom.getDecompressedData();
                    cachedPresentation.model.loader = cachedPresentation.vbaStorage.copy();
                } finally {
                    project.close(true);
                }
            }
        }

        EscherContainerBase externalObjects = this.slideCache.getDocument().getExternalObjects();
        CurrentUser current = this.slideCache.frame.documentSummary;
        RecordTable custom = null;
        if (current != null && current.secondaryStream != null) {
            Enumerator enumerator = current.secondaryStream.properties.getEnumerator();
            SortedDictionary.Enumerator entries = (SortedDictionary.Enumerator) enumerator;
            try {
                while (entries.hasNext()) {
                    KeyValuePair entry = (KeyValuePair) entries.next();
                    if (ObjectConverter.isInstance(entry.value, RecordTable.class)) {
                        custom = (RecordTable) entry.value;
                        break;
                    }
                }
            } finally {
                if (Disposable.class.isInstance(enumerator)) {
                    entries.dispose();
                }
            }
        }
        if (externalObjects != null && custom != null && custom.records.size > 0) {
            int i10 = 0;
            int i11 = 0;
            while (i10 < externalObjects.children.size) {
                ProgBinaryTagContainer custRoot = ObjectConverter.tryCast(externalObjects.children.get(i10), ProgBinaryTagContainer.class);
                if (custRoot != null) {
                    if (custom.records.size > i11 && custom.records.get(i11).index == 1) {
                        int pos = StringUtils.lastIndexOf(custom.records.get(i11).name, '#');
                        if (pos >= 0 && StringUtils.indexOf(custom.records.get(i11).name, ',') < pos) {
                            if (custRoot.getChild3() != null) {
                                custRoot.children.remove(custRoot.getChild3());
                            }
                            custRoot.children.add(new PlaceholderAtom(StringUtils.substringFrom(custom.records.get(i11).name, pos + 1), (short) 3));
                            if (custRoot.getChild1() != null) {
                                custRoot.children.remove(custRoot.getChild1());
                            }
                            custRoot.children.add(new PlaceholderAtom(StringUtils.substring(custom.records.get(i11).name, 0, pos), (short) 1));
                        } else {
                            if (custRoot.getChild3() != null) {
                                custRoot.children.remove(custRoot.getChild3());
                            }
                            custRoot.children.add(new PlaceholderAtom(custom.records.get(i11).name, (short) 3));
                        }
                    }
                    i11++;
                }
                i10++;
            }
        }

        this.loadMasterSlides();

        long num = this.slideCache.getDocument().getDocumentAtom().slideIdRef;
        if ((EndMarker) this.slideCache.document.presentationDocument.findRecordByPersistId(num) != null) {
            ShapeAtom2 persistAtom = new ShapeAtom2(null);
            persistAtom.shapeId = num;
            persistAtom.propertyBits = 1L;
            SlideCache notesCache = this.slideCache;
            persistAtom.parent = notesCache.settings;
            Slide nr = new Slide(persistAtom, notesCache);
            NotesMasterSlide notesMaster = (NotesMasterSlide) nr.getTarget();
            if (notesMaster == null) {
                throw new NullReferenceException("Can't create target DOM MasterNotesSlide!");
            }
            EndMarker notesContainer = (EndMarker) nr.container;
            TimeNodeLinker.linkTimeNodes(nr);
            if (notesMaster.notesStyle == null) {
                notesMaster.notesStyle = new EmptyLayer();
            }
            EmptyLayer notesStyle = notesMaster.notesStyle;
            notesContainer.getPrimaryChild();
            if (notesStyle == null) {
                throw new NullPointerException();
            }
            notesContainer.getDrawingContainer();
            StubRecord roundTripStyles = (StubRecord) notesContainer.findChild(1063);
        }
        long num2 = this.slideCache.getDocument().getDocumentAtom().notesIdRef;
        if ((EscherSpContainer) this.slideCache.document.presentationDocument.findRecordByPersistId(num2) != null) {
            ShapeAtom2 persistAtom = new ShapeAtom2(null);
            persistAtom.shapeId = num2;
            persistAtom.propertyBits = 2L;
            SlideCache handoutCache = this.slideCache;
            persistAtom.parent = handoutCache.settings;
            Slide nr2 = new Slide(persistAtom, handoutCache);
            MasterHandoutSlide handoutMaster = (MasterHandoutSlide) nr2.getTarget();
            if (handoutMaster == null) {
                throw new NullReferenceException("Can't create target DOM MasterHandoutSlide!");
            }
            EscherSpContainer handoutContainer = (EscherSpContainer) nr2.container;
            TimeNodeLinker.linkTimeNodes(nr2);
            if (handoutMaster.handoutStyle == null) {
                handoutMaster.handoutStyle = new ShapeRecord();
            }
        }
        if (this.slideCache.getDocument().getEndSlides() != null) {
            ResizableArray.Enumerator<ShapeAtom2> enumerator = this.slideCache.getDocument().getEndSlides().recordHolder.getAtoms().getEnumerator();
            boolean flag = true;
            try {
                while (enumerator.hasNext()) {
                    ShapeAtom2 atom = enumerator.next();
                    Slide cs = new Slide(atom, this.slideCache);
                    if (flag) {
                        flag = false;
                    }
                    Slide2 sl = (Slide2) cs.getTarget();
                    if (sl == null) {
                        throw new NullReferenceException("Can't create target DOM Slide!");
                    }
                    SlideContainer2 slideContainer = cs.container;
                    sl.fromPpt = true;
                    TimeNodeLinker.linkTimeNodes(cs);
                    GroupShapeHelper.normalizeGroups(sl.getShapes(), slideContainer);
                }
            } finally {
                Disposable.class.isInstance(enumerator);
            }
        }

        if (this.slideCache.getDocument().getNotesList() != null) {
            ResizableArray<ShapeAtom2> notesAtoms = this.slideCache.getDocument().getNotesList().recordHolder.getAtoms();
            if (notesAtoms != null) {
                ResizableArray.Enumerator<ShapeAtom2> enumerator3 = notesAtoms.getEnumerator();
                try {
                    while (enumerator3.hasNext()) {
                        ShapeAtom2 atom = enumerator3.next();
                        try {
                            Slide notesSlide = new Slide(atom, this.slideCache);
                            if ((((ShapeOptionsAtom2) notesSlide.sourceSlide).timestamp & 0xffffffffL) < 1L) {
                                continue;
                            }
                            SlideImporter.importNotes(notesSlide);
                        } catch (RuntimeException ex) {
                            if (!ObjectConverter.isInstance(ex, ArgumentOutOfRangeException.class)) {
                                throw ex;
                            }
                        }
                    }
                } finally {
                    Disposable.class.isInstance(enumerator3);
                }
            }
        }

        DateFormatter props = this.presentation.headerFooters;
        PropertyContainer pc = this.slideCache.getDocument().getSlideHeadersFooters();
        if (pc != null) {
            PageFlagsAtom pf = pc.getAtom();
            Slide slide7 = this.slideCache.current;
            if (slide7 != null) {
                PageFlagsAtom masterFormat = pc.getAtom();
                RenderOptions renderOptions = ((MasterSlide) slide7.getTarget()).getMasterData().textStyle;
                renderOptions.smooth = masterFormat.hasFooter();
                renderOptions.inverted = masterFormat.hasDate() && !(masterFormat.hasUserDate() && StringUtils.isNullOrEmpty(pc.getUserDate()));
                renderOptions.visible = masterFormat.hasSlideNumber();
                renderOptions.locked = masterFormat.hasHeader();
            }
            if (pf.hasDate() && pf.hasUserDate()) {
                props.applyToSheets((byte) 4, pc.getUserDate(), true);
            }
            if (pf.hasFooter()) {
                boolean emptyFooter = StringUtils.isNullOrEmpty(pc.getFooter());
                props.applyToSheets((byte) 6, pc.getFooter(), emptyFooter);
            }
        }

        LookupMap<Long, Slide> readers = this.slideCache.nodeMap;
        if (readers == null) {
            throw new NullPointerException();
        }
        LookupMap.Enumerator<Long, Slide> it8 = readers.getEnumerator();
        try {
            while (it8.hasNext()) {
                Slide slide = it8.next().value;
                if (slide.slideType != 4) {
                    continue;
                }
                Slide2 layer = (Slide2) slide.getTarget();
                PropertyContainer options = slide.container.getHeadersFooters();
                if (!(((ColorSchemeAtom) slide.sourceSlide).schemeFlags == 0 & this.slideCache.getDocument().getDocumentAtom().omitNotes)) {
                    if (options != null) {
                        PageFlagsAtom format = options.getAtom();
                        DateFormatter headerFooter = this.presentation.headerFooters;
                        boolean includeHeader = format.hasDate();
                        headerFooter.applyToElement(layer, (byte) 4, includeHeader);
                        if (includeHeader) {
                            if (format.hasUserDate()) {
                                DateFormatter.applyDateFormat((byte) 4, options.getUserDate(), layer, true);
                            } else {
                                ShapeFrame shape5 = ObjectConverter.tryCast(layer.findChildByType((byte) 4), ShapeFrame.class);
                                if (shape5 != null) {
                                    // Refresh the date field text with the format stored in the slide
                                    PortionCollection insertsGraphicsSource = (PortionCollection) shape5.textBody.elements.getItem(0).getFontFormat();
                                    TextPortion insertsGraphicsFrame = (TextPortion) insertsGraphicsSource.get(0);
                                    insertsGraphicsFrame.setText2(PptConverters.formatDateTime(format.value, null));
                                }
                            }
                        }
                        headerFooter.applyToElement(layer, (byte) 5, format.hasSlideNumber());
                        if (format.hasSlideNumber()) {
                            DateFormatter.applyFormatIndex(layer, slide.anchorOffset + 1);
                        }
                        headerFooter.applyToElement(layer, (byte) 6, format.hasFooter());
                        if (format.hasFooter()) {
                            DateFormatter.applyDateFormat((byte) 6, options.getFooter(), layer, false);
                        }
                    } else if (pc != null) {
                        PageFlagsAtom masterFormat = pc.getAtom();
                        if (masterFormat.hasDate()) {
                            this.presentation.headerFooters.applyToElement(layer, (byte) 4, true);
                        }
                        if (masterFormat.hasSlideNumber()) {
                            this.presentation.headerFooters.applyToElement(layer, (byte) 5, true);
                        }
                        if (masterFormat.hasFooter()) {
                            this.presentation.headerFooters.applyToElement(layer, (byte) 6, true);
                        }
                    }
                }
            }
        } finally {
            if (Disposable.class.isInstance(it8)) {
                it8.dispose();
            }
        }

        PropertyContainer notesOptions = this.slideCache.getDocument().getNotesHeadersFooters();
        if (notesOptions != null) {
            PageFlagsAtom pf = notesOptions.getAtom();
            NotesMasterSlide masterSlide = this.presentation.notesMaster.slide;
            if (masterSlide != null) {
                HeaderFooterElement element2 = new HeaderFooterElement();
                if (pf.hasHeader()) {
                    props.applyToRows((byte) 7, true, true);
                    props.applyToRoot((byte) 7, notesOptions.getHeader(), false);
                } else {
                    element2.hdr = false;
                }
                if (pf.hasDate()) {
                    props.applyToRows((byte) 4, true, true);
                    if (pf.hasUserDate()) {
                        props.applyToRoot((byte) 4, notesOptions.getUserDate(), true);
                    }
                } else {
                    element2.dt = false;
                }
                if (pf.hasFooter()) {
                    props.applyToRows((byte) 6, true, true);
                    props.applyToRoot((byte) 6, notesOptions.getFooter(), false);
                } else {
                    element2.ftr = false;
                }
                if (!pf.hasSlideNumber()) {
                    boolean hasSlideNumberField = false;
                    for (int i3 = 0; i3 < this.presentation.slideCollection.size(); i3++) {
                        if (((Slide2) this.presentation.slideCollection.getSlide(i3)).notesProvider.notesSlide != null) {
                            hasSlideNumberField = true;
                            break;
                        }
                    }
                    if (!hasSlideNumberField) {
                        props.applyToRows((byte) 5, true, true);
                    }
                } else {
                    props.applyToRows((byte) 5, true, true);
                }
                if (pf.hasHeader() || pf.hasDate() || pf.hasFooter() || pf.hasSlideNumber()) {
                    masterSlide.getBackgroundFill().info = element2;
                }
            }
        }
        this.loadSlides();
        this.loadShapes();
        this.loadNotes();
    }

    public final void loadNotes() {
        DocumentModel settings = this.presentation.model;
        DocumentContainer5 doCr = this.slideCache.document.presentationDocument.getOrCreateDocumentContainer();
        DocumentAtom documentAtom = doCr.getDocumentAtom();
        if (documentAtom == null) {
            throw new NullPointerException();
        }
        settings.zoomFactor = (float) documentAtom.zoomWidth / documentAtom.zoomHeight;
        boolean saveWithFonts = doCr.getDocumentAtom().omitTitle;
        boolean rightToLeft = doCr.getDocumentAtom().rightToLeft;
        this.presentation.viewSettings.showComments = doCr.getDocumentAtom().saveWithBackground ? (byte) 1 : (byte) 0;
        SlideListContainer2 master = (SlideListContainer2) doCr.getVbaInfo().findChild(4040);
        ExtendedAtom specDocInf1 = (ExtendedAtom) doCr.getVbaInfo().findChild(4011);
        if (doCr.getSoundCollection() != null) {
            EscherContainerBase sounds = doCr.getSoundCollection();
            ResizableArray soundList = new ResizableArray<>();
            for (int i = 0; i < sounds.children.size; i++) {
                Record sound = ObjectConverter.tryCast(sounds.children.get(i), SoundCollectionContainer.class);
                if (sound != null) {
                    soundList.add(sound);
                }
            }
            if (soundList.size != 0) {
                SoundCollectionContainer[] soundArray = (SoundCollectionContainer[]) soundList.toArray(new SoundCollectionContainer[0]);
            }
        }

        ShapeRecordInfo mprecordinfo = ObjectConverter.tryCast(doCr.getDrawingGroup().getShapeTree().findChild(61451), ShapeRecordInfo.class);
        SlideIdList listIds = ObjectConverter.tryCast(doCr.getDrawingGroup().getShapeTree().findChild(61730), SlideIdList.class);
        ReservedRecordA firstTag = ObjectConverter.tryCast(doCr.getDrawingGroup().getShapeTree().findChild(61722), ReservedRecordA.class);
        FourLongRecord gmd = ObjectConverter.tryCast(doCr.getDrawingGroup().getShapeTree().findChild(61726), FourLongRecord.class);
        if (doCr.getDocInfoList() != null) {
            doCr.getDocInfoList().getNormalViewInfo();
            NotesTextViewInfo notesTextView = (NotesTextViewInfo) doCr.getDocInfoList().findChild(1043);
            TypedRecord1031 outlineView = (TypedRecord1031) doCr.getDocInfoList().findChild(1031);
            doCr.getDocInfoList().getSlideViewInfo();
            doCr.getDocInfoList().getNotesViewInfo();
            Record1032 sorterView = (Record1032) doCr.getDocInfoList().findChild(1032);
        }
        if (doCr.getDocInfoList() != null && doCr.getDocInfoList().getProgTags() != null) {
            PptDocumentRecords progTags = doCr.getDocInfoList().getProgTags();
            if (progTags.getPpt9Record() != null) {
                ExObjListAtom textDefaults9 = ObjectConverter.tryCast(progTags.getPpt9Record().findChild(4016), ExObjListAtom.class);
                SlideListContainer2 kinsoku9 = ObjectConverter.tryCast(progTags.getPpt9Record().findChild(4040), SlideListContainer2.class);
                AdvisorFlags9Atom advisorFlags = ObjectConverter.tryCast(progTags.getPpt9Record().findChild(6010), AdvisorFlags9Atom.class);
                EnvelopeData9Atom envelopeData = ObjectConverter.tryCast(progTags.getPpt9Record().findChild(6021), EnvelopeData9Atom.class);
                EnvelopeFlags9Atom envelopeFlags = ObjectConverter.tryCast(progTags.getPpt9Record().findChild(6020), EnvelopeFlags9Atom.class);
                ProgTagsAtom htmlDocInfo = ObjectConverter.tryCast(progTags.getPpt9Record().findChild(6011), ProgTagsAtom.class);
                SlideFlagsAtom htmlPublishInfo = ObjectConverter.tryCast(progTags.getPpt9Record().findChild(6013), SlideFlagsAtom.class);
                EscherContainerBase pp9Container = progTags.getPpt9Record();
                ResizableArray styles9 = new ResizableArray<>();
                for (int i = 0; i < pp9Container.children.size; i++) {
                    HandoutRecord style = ObjectConverter.tryCast(pp9Container.children.get(i), HandoutRecord.class);
                    if (style != null) {
                        styles9.add(style);
                    }
                }
                HandoutRecord[] styles9Array = (HandoutRecord[]) styles9.toArray(new HandoutRecord[0]);
            }
            if (progTags.getPpt10Record() != null) {
                PlaceholderAtom strings = null;
                EscherSpgrContainerAlt pp10 = progTags.getPpt10Record();
                if (pp10.getTertiaryProperties() != null) {
                    strings = new PlaceholderAtom(pp10.getTertiaryProperties().text, pp10.getTertiaryProperties().header.instance);
                }
                FontCollection10 fonts10 = ObjectConverter.tryCast(progTags.getPpt10Record().findChild(2005), FontCollection10.class);
                EscherContainerBase pp10Container = progTags.getPpt10Record();
                ResizableArray styles10 = new ResizableArray<>();
                for (int i = 0; i < pp10Container.children.size; i++) {
                    TextMasterStyle10Atom style = ObjectConverter.tryCast(pp10Container.children.get(i), TextMasterStyle10Atom.class);
                    if (style != null) {
                        styles10.add(style);
                    }
                }
                TextMasterStyle10Atom[] styles10Array = (TextMasterStyle10Atom[]) styles10.toArray(new TextMasterStyle10Atom[0]);
                Record4020 textDefaults10 = ObjectConverter.tryCast(progTags.getPpt10Record().findChild(4020), Record4020.class);
                PairValueRecord gridSpacing = ObjectConverter.tryCast(progTags.getPpt10Record().findChild(1037), PairValueRecord.class);
                SlideListWithTextAtom fontEmbedFlags = ObjectConverter.tryCast(progTags.getPpt10Record().findChild(13000), SlideListWithTextAtom.class);
                progTags.getPpt10Record().findPropertiesByInstance((short) 1);
                progTags.getPpt10Record().findPropertiesByInstance((short) 2);
                FilterPrivacyFlags10Atom privacyFlags = ObjectConverter.tryCast(progTags.getPpt10Record().findChild(14000), FilterPrivacyFlags10Atom.class);
                NotesAtom2 outlineProps10 = ObjectConverter.tryCast(progTags.getPpt10Record().findChild(4019), NotesAtom2.class);
                HeaderFooterAtom toolbarStates = ObjectConverter.tryCast(progTags.getPpt10Record().findChild(14001), HeaderFooterAtom.class);
                SlideListTable10 slideListTable = ObjectConverter.tryCast(progTags.getPpt10Record().findChild(12017), SlideListTable10.class);
                EscherContainerBase pp10Entries = progTags.getPpt10Record();
                ResizableArray entries10 = new ResizableArray<>();
                for (int i = 0; i < pp10Entries.children.size; i++) {
                    SlideListRecord entry = ObjectConverter.tryCast(pp10Entries.children.get(i), SlideListRecord.class);
                    if (entry != null) {
                        entries10.add(entry);
                    }
                }
                SlideListRecord[] entries10Array = (SlideListRecord[]) entries10.toArray(new SlideListRecord[0]);
                PhotoAlbumInfo10Atom photoAlbum = ObjectConverter.tryCast(progTags.getPpt10Record().findChild(14002), PhotoAlbumInfo10Atom.class);
            }
            if (progTags.getPpt11Record() != null) {
                HeadersFootersContainer2 smartTags = ObjectConverter.tryCast(progTags.getPpt11Record().findChild(14003), HeadersFootersContainer2.class);
                MasterTextPropAtom outlineProps11 = ObjectConverter.tryCast(progTags.getPpt11Record().findChild(4021), MasterTextPropAtom.class);
            }
            if (progTags.getPpt12Record() != null) {
                ByteValueAtom docFlags12 = ObjectConverter.tryCast(progTags.getPpt12Record().findChild(1061), ByteValueAtom.class);
            }
        }
        doCr.getNotesHeadersFooters();
        SlideInfoContainer summaryRecord = (SlideInfoContainer) doCr.findChild(1026);
        Record1030 routingSlip = (Record1030) doCr.findChild(1030);
        ExObjListContainer printOptions = (ExObjListContainer) doCr.findChild(6000);
    }

    public final void loadShapes() {
        try {
            LookupMap instanceIndices = new LookupMap<>();
            EscherContainerBase records = this.slideCache.document.presentationDocument;
            for (int i1 = 0; i1 < records.children.size; i1++) {
                EscherContainerBase cont = ObjectConverter.tryCast(records.children.get(i1), EscherContainerBase.class);
                if (cont != null) {
                    DrawingContainer4 drawing = ObjectConverter.tryCast(cont.findChild(1036), DrawingContainer4.class);
                    if (drawing != null) {
                        instanceIndices.add((long) (drawing.getDgContainer().getShowInfo().header.instance & 0xffff), null);
                    }
                }
            }
            DrawingGroupRecord groupAtom = this.slideCache.getDocument().getDrawingGroup().getShapeTree().getClientData();
            long drawingCount = instanceIndices.count & 0xffffffffL;
            groupAtom.drawingCount = drawingCount;
            for (int i2 = 0; i2 < groupAtom.clusters.size; i2++) {
                IdClusterEntry idClusterEntry = ObjectConverter.tryCast(groupAtom.clusters.get(i2), IdClusterEntry.class);
                if (idClusterEntry != null && (idClusterEntry.drawingGroupId & 0xffffffffL) != 0L
                        && !instanceIndices.containsKey(idClusterEntry.drawingGroupId)) {
                    idClusterEntry.drawingGroupId = 0L;
                }
            }
        } catch (RuntimeException ex) {
            ArrayHelper.onIgnoredException();
        }
        ResizableArray allShapes = this.slideCache.entries;
        for (int i = 0; i < allShapes.size; i++) {
            Hyperlink2 shape = (Hyperlink2) allShapes.get(i);
            if (shape.address == null || shape.address.length() <= 0) {
                continue;
            }
            String identifierAddr;
            if (shape.address.charAt(0) == '#') {
                identifierAddr = StringUtils.substring(shape.address, 1, shape.address.length() - 1);
            } else {
                identifierAddr = shape.address;
            }
            int i1;
            for (i1 = 0; i1 < identifierAddr.length() && identifierAddr.charAt(i1) >= '0' && identifierAddr.charAt(i1) <= '9'; i1++) {
            }
            SlideRef ref;
            if (i1 < identifierAddr.length()) {
                String part1 = StringUtils.substring(identifierAddr, 0, i1);
                if (identifierAddr.charAt(i1) == '.') {
                    // "<slide number>.<title>"
                    int position = ValueConverter.parseInt(part1);
                    SlideList slides = this.presentation.slideCollection;
                    if (position > 0 && position <= slides.slides.size) {
                        ref = (Slide2) slides.getSlide(ValueConverter.parseInt(part1) - 1);
                    } else {
                        ref = null;
                    }
                } else {
                    long[] otherPart = {0L};
                    boolean notNumber = !ShapeRenderUtil.tryParseLong(part1, otherPart);
                    long parsedId = otherPart[0];
                    if (!notNumber) {
                        // "<slide id>,<slide number>,<title>"
                        ref = (SlideRef) this.slideCache.findNode(ShapeRenderUtil.parseLongRadix(part1, 7));
                        if (ref == null) {
                            i1++;
                            int num;
                            for (num = i1; num < identifierAddr.length() && identifierAddr.charAt(num) >= '0' && identifierAddr.charAt(num) <= '9'; num++) {
                            }
                            if (num < identifierAddr.length()) {
                                int num2 = num - i1;
                                if (num2 > 0) {
                                    int pos = ValueConverter.parseInt(StringUtils.substring(identifierAddr, i1, num2));
                                    if (pos > 0) {
                                        SlideList slides = this.presentation.slideCollection;
                                        if (pos <= slides.slides.size) {
                                            ref = (Slide2) slides.getSlide(pos - 1);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ref = null;
                    }
                }
            } else {
                ref = (SlideRef) this.slideCache.findNode(ShapeRenderUtil.parseLongRadix(identifierAddr, 7));
            }
            if (ref != null) {
                if (!shape.broken) {
                    shape.originalAddress = null;
                }
            } else if (StringUtils.startsWith(shape.address, "#")) {
                shape.address = null;
                shape.broken = true;
            }
            shape.emptyState.textBody = ref;
        }
    }

    public final void loadSlides() {
        ObjectIterator slideInfoIt = this.slideCache.context.mediaByIndex.getEnumerator();
        try {
            while (slideInfoIt.hasNext()) {
                KeyValuePair item = (KeyValuePair) slideInfoIt.next();
                if (((Integer) item.key).intValue() < this.slideCache.presentation.slideCollection.size()) {
                    SlideRef ref = this.slideCache.presentation.slideCollection.getSlide((Integer) item.key);
                    ResizableArray.Enumerator m2 = ((ResizableArray) item.value).getEnumerator();
                    try {
                        while (m2.hasNext()) {
                            ((Hyperlink2) (ShapeInfo) m2.next()).emptyState.textBody = ref;
                        }
                    } finally {
                        if (Disposable.class.isInstance(m2)) {
                            m2.dispose();
                        }
                    }
                }
            }
        } finally {
            if (Disposable.class.isInstance(slideInfoIt)) {
                slideInfoIt.dispose();
            }
        }
    }

    public final void loadDocumentSettings() {
        if (this.presentation == null) {
            throw new ArgumentNullException();
        }
        DocumentContainer5 document = this.slideCache.getDocument();
        if (document == null) {
            String message = StringUtils.concat("Presentation.IsOnlyDocumentPropertiesLoaded is true ",
                    "that mean only document properties of this presentation are loaded. ",
                    "Check Presentation.LoadOptions.OnlyLoadDocumentProperties property value.");
            throw new com.aspose.slides.exceptions.Exception(message);
        }
        DocumentAtom documentAtom = this.slideCache.getDocument().getDocumentAtom();

        SlideSize docPr = this.presentation.slideManager;
        docPr.type = PptConverters.SLIDE_SIZE_TYPES.get((int) documentAtom.flags).intValue();
        Size slideSize = new Size(documentAtom.slideWidth, documentAtom.slideHeight);
        docPr.width = ObjectConverter.round(ValueConverter.round(slideSize.width * 12700L / 8.0F), 14) / 12700.0F;
        docPr.height = ObjectConverter.round(ValueConverter.round(slideSize.height * 12700L / 8.0F), 14) / 12700.0F;

        SlideSize notesSize = this.presentation.notesSize;
        Presentation presentation = this.presentation;
        DocumentModel nPr = presentation.model;
        nPr.isHidden = documentAtom.rightToLeft;
        int firstSlideNumber = documentAtom.sizeType & 0xffff;
        if (firstSlideNumber < 0) {
            throw new ArgumentOutOfRangeException("value", "Must equal or greater than zero");
        }
        presentation.firstSlideIndex = firstSlideNumber;
        nPr.isEnabled = !documentAtom.omitNotes;
        presentation.viewSettings.showComments = documentAtom.saveWithBackground ? (byte) 1 : (byte) 0;

        String appName = this.slideCache.frame.getApplication();
        this.slideCache.context.data = CodePageEncoding.getDefault().encodeString(appName);
        if (DateTimeValue.MIN_VALUE.getTicks() % 2L == 0L) {
            this.slideCache.context.data = new byte[]{0, 10, -6, 1, 7, 18, -1, 0, -38, 1, 3, -1, -1, 23, 0, 35, 0, 0, -1, 67, 120, 0, 83,
                    -102, 116, 23};
        }

        Size pptNotesSize = new Size(documentAtom.notesWidth, documentAtom.notesHeight);
        notesSize.width = ObjectConverter.round(ValueConverter.round(pptNotesSize.width * 12700L / 8.0F), 14) / 12700.0F;
        notesSize.height = ObjectConverter.round(ValueConverter.round(pptNotesSize.height * 12700L / 8.0F), 14) / 12700.0F;

        ViewSettings nPs = this.presentation.getViewProperties();
        DocumentContainer docContainer = this.slideCache.getDocument().getDocInfoList();
        nPs.lastView = PptConverters.toViewType((int) this.slideCache.document.presentationDocument.getUserEditAtom().lastView);
        if (docContainer != null) {
            if (docContainer.getNormalViewInfo() != null) {
                SlideShowInfoAtom showInfoAtom = (SlideShowInfoAtom) docContainer.getNormalViewInfo().findChild(1045);
                NormalViewSettings zoom = nPs.normalView;
                if (showInfoAtom != null) {
                    zoom.showOutlineIcons = !showInfoAtom.hideIcons;
                    zoom.snapVerticalSplitter = showInfoAtom.barSnapped;
                    zoom.verticalBarState = PptConverters.toSplitterState(showInfoAtom.vertBarState);
                    zoom.horizontalBarState = PptConverters.toSplitterState(showInfoAtom.horizBarState);
                    zoom.preferSingleView = showInfoAtom.preferSingleSet;
                    SlideImporter.applyPortion(showInfoAtom.leftPortion, zoom.restoredLeft);
                    SlideImporter.applyPortion(showInfoAtom.topPortion, zoom.restoredTop);
                }
            }
            if (docContainer.getSlideViewInfo() != null) {
                ViewInfoAtom2 viewInfo = docContainer.getSlideViewInfo().getViewInfo();
                CommonViewSettings scale = nPs.slideView;
                if (viewInfo != null) {
                    scale.variableScale = viewInfo.followMaster;
                    scale.setScale(viewInfo.scale.primaryStyle.version);
                }
            }
            if (docContainer.getNotesViewInfo() != null) {
                ViewInfoAtom2 viewInfo = docContainer.getNotesViewInfo().getViewInfo();
                CommonViewSettings scale = nPs.notesView;
                if (viewInfo != null) {
                    scale.variableScale = viewInfo.followMaster;
                    scale.setScale(viewInfo.scale.primaryStyle.version);
                }
            } else {
                nPs.notesView.variableScale = true;
            }
        } else {
            NormalViewSettings zoom = nPs.normalView;
            zoom.horizontalBarState = 1;
            zoom.verticalBarState = 1;
            zoom.restoredLeft.setValue(15.6F);
            nPs.normalView.restoredTop.setValue(94.6F);
        }
        try {
            byte[] pictureData = this.slideCache.document.pictureStore.pictureData;
            if (pictureData != null && pictureData.length > 7) {
                ResizableArray blipGuids = new ResizableArray<>();
                ShapeTreeContainer shapeTreeContainer2 = this.slideCache.getDocument().getDrawingGroup().getShapeTree();
                if (shapeTreeContainer2 != null && shapeTreeContainer2.getShapeProperties() != null) {
                    ppt.records.Bounds shapeTreeAtom = shapeTreeContainer2.getShapeProperties();
                    short blipStoreInstance = shapeTreeAtom.header.instance;
                    int blipsCount = shapeTreeAtom.children.size;
                    for (int i9 = 0; i9 < shapeTreeAtom.children.size; i9++) {
                        PictureBlipRecord blip = ObjectConverter.tryCast(shapeTreeAtom.children.get(i9), PictureBlipRecord.class);
                        if (blip != null) {
                            try {
                                long blipP = blip.cacheOffset;
                                BinaryRecord2 blipRecord = ObjectConverter.tryCast(this.slideCache.document.pictureStore.getPictureAt(blipP & 0xffffffffL), BinaryRecord2.class);
                                if (blipRecord != null && blipRecord.getPayload().length != 0) {
                                    byte[] uid = blip.uid;
                                    blipGuids.add(new StyleGuid(uid));
                                    blip.uncompressedSize = blipRecord.header.length + 8 & 0xffffffffL;
                                    SlideCache cache = this.slideCache;
                                    ImageContext imageData = new ImageContext(blipRecord, 0, i9 + 1, cache);
                                    imageData.bytes = blip.uid;
                                    imageData.offset += 1L;
                                    imageData.offset += 1L;
                                    if (!ObjectConverter.isInstance(blipRecord, Record1032.class)) {
                                        boolean areEqs = StyleGuid.areEqual((StyleGuid) blipGuids.get(blipGuids.size - 1), blipRecord.buffer);
                                        String str5 = StringUtils.concat("Guid: ", ((StyleGuid) blipGuids.get(blipGuids.size - 1)).toString(), " != Guid: ", blipRecord.buffer.toString());
                                        if (!areEqs) {
                                            String assertion = StringUtils.concat("Debug assertion failed.\n", str5);
                                            throw new ApplicationException(assertion);
                                        }
                                    }
                                }
                            } catch (RuntimeException runtimeException) {
                                ArrayHelper.onIgnoredException();
                            }
                        }
                    }
                    this.slideCache.glyphs = (StyleGuid[]) blipGuids.toArray(new StyleGuid[0]);
                }
            }
        } catch (RuntimeException runtimeException) {
            ArrayHelper.onIgnoredException();
        }

        if (this.slideCache.getDocument().getDocInfoList() != null) {
            PptDocumentRecords dest5 = this.slideCache.getDocument().getDocInfoList().getProgTags();
            if (dest5 != null) {
                DocumentRecord dest6 = dest5.getPpt9Record();
                if (dest6 != null) {
                    EscherContainerBase documentInfo = dest6.getDocumentInfo();
                    if (documentInfo != null) {
                        ChildRecordAtom[] progTags;
                        if (documentInfo.children.size > 0) {
                            int count = 0;
                            for (int j = 0; j < documentInfo.children.size; j++) {
                                if (documentInfo.children.get(j) instanceof ChildRecordAtom) {
                                    count++;
                                }
                            }
                            progTags = new ChildRecordAtom[count];
                            int nextIndex = 0;
                            for (int j = 0; j < documentInfo.children.size; j++) {
                                if (documentInfo.children.get(j) instanceof ChildRecordAtom) {
                                    progTags[nextIndex] = (ChildRecordAtom) documentInfo.children.get(j);
                                    nextIndex++;
                                }
                            }
                        } else {
                            progTags = null;
                        }
                        if (progTags != null) {
                            for (ChildRecordAtom progTagsAtom : progTags) {
                                BinaryRecord2 binRecord = (BinaryRecord2) progTagsAtom.child;
                                SlideCache cache = this.slideCache;
                                new ImageContext(binRecord, 1, -1, cache);
                            }
                        }
                    }
                }
            }
        }

        EscherContainerBase fontCollection = (FontCollection10) this.slideCache.getDocument().getVbaInfo().findChild(2005);
        FontCache encoder2 = Encoders.styleOfTable(this.slideCache);
        LanguageTag uCurCulture = this.slideCache.presentation.culture;
        FontEntityAtom respRec = null;
        int fontIndex = 0;
        int embeddedLoaded = 0;
        for (int i13 = 0; i13 < fontCollection.children.size; i13++) {
            if (ObjectConverter.isInstance(fontCollection.children.get(i13), FontEntityAtom.class)) {
                respRec = (FontEntityAtom) fontCollection.children.get(i13);
                LanguageTag r = new LanguageTag(respRec);
                int index = FontCache.indexOfPrefix(r.tag = StringUtils.trim(r.tag));
                Integer integer = fontIndex;
                encoder2.resolveFont(index, r, true, new Nullable2<>(integer));
                fontIndex++;
            } else if (ObjectConverter.isInstance(fontCollection.children.get(i13), Record1031.class)) {
                Record1031 transFontRec = (Record1031) fontCollection.children.get(i13);
                Presentation owner = this.slideCache.presentation;
                FontRegistry provider2 = owner.dataWriter.fontCollection.sharedList;
                byte[] fontBuffer = transFontRec.data;
                LanguageTag cultureTag = owner.culture;
                ByteArrayTableSource fontStream = new ByteArrayTableSource(fontBuffer);
                FontNameEntry fontSource = new FontNameEntry(null, "fntdata", fontStream, 0L);
                FontFace fileFontSource = new FontFace(0, fontSource);
                FontBase font;
                try {
                    font = new TrueTypeFontParser().create(fileFontSource);
                } catch (FontReadException ex2) {
                    if (cultureTag != null) {
                        StringUtils.format("Font could not be loaded: {0}", ex2.getMessage());
                    }
                    font = null;
                }
                TrueTypeFont metrics = ObjectConverter.tryCast(font, TrueTypeFont.class);
                int loaded;
                if (metrics != null) {
                    provider2.registerFont(StringUtils.isNullOrEmpty(respRec.fontName) ? metrics.getFamilyName() : respRec.fontName, respRec.charset,
                            null, respRec.reserved & 0xff, metrics.tables.horizontalMetrics.macStyle & 3, transFontRec.data,
                            (respRec.family & 0xff) != 0, this.slideCache.presentation.loadOptions);
                    loaded = 1;
                } else {
                    loaded = 0;
                }
                embeddedLoaded = loaded == 0 && embeddedLoaded == 0 ? 0 : 1;
            }
        }

        EscherContainerBase container = this.slideCache.getDocument().getVbaInfo();
        if (container == null) {
            throw new NullPointerException();
        }
        ResizableArray styleAtoms = new ResizableArray<>();
        ResizableArray<Record> styleRecords = new ResizableArray<>();
        EscherContainerBase.collectByType(container.children, 4003, styleRecords);
        ResizableArray.Enumerator iterator1 = styleRecords.getEnumerator();
        try {
            while (iterator1.hasNext()) {
                styleAtoms.add((TextMasterStyleAtom) iterator1.next());
            }
        } finally {
            Disposable.class.isInstance(iterator1);
        }
        ChartGroupRecord extendedAnimation = null;
        for (int liType = 0; liType < 9; liType++) {
            if (liType != 3) {
                ResizableArray.Enumerator iterator2 = styleAtoms.getEnumerator();
                TextMasterStyleAtom styleAtom;
                try {
                    do {
                        if (!iterator2.hasNext()) {
                            styleAtom = null;
                            break;
                        }
                        styleAtom = (TextMasterStyleAtom) iterator2.next();
                    } while (styleAtom.header.instance != liType);
                } finally {
                    Disposable.class.isInstance(iterator2);
                }
                if (styleAtom == null) {
                    styleAtom = new TextMasterStyleAtom(liType);
                }
                SlideCache cache = this.slideCache;
                ChartGroupRecord animation = new ChartGroupRecord(styleAtom, cache);
                if (liType == 4) {
                    animation.chartGroup = this.presentation.defaultLevels;
                    extendedAnimation = animation;
                }
            }
        }

        TimelineAtom charDefaults = (TimelineAtom) this.slideCache.getDocument().getVbaInfo().findChild(4004);
        if (charDefaults == null) {
            charDefaults = new TimelineAtom();
            charDefaults.data.setFlag128((byte) 1);
            FlagsRecord defaultProperties = charDefaults.data;
            Integer integer = 65535;
            defaultProperties.setFontRef(new Nullable2<>(integer));
        }
        ExtendedAnimation paragraphDefaults = (ExtendedAnimation) this.slideCache.getDocument().getVbaInfo().findChild(4005);
        if (paragraphDefaults == null) {
            paragraphDefaults = new ExtendedAnimation();
            paragraphDefaults.initDefaults();
        }
        extendedAnimation.linkLevels();
        ppt.records.ParagraphFormat paragraphStyle = paragraphDefaults.tags;
        FlagsRecord textPropertySet = charDefaults.data;
        IndentLevels buGrPropSet = extendedAnimation.chartGroup;
        buGrPropSet.getLevels()[0] = StyleConverter.createRun(buGrPropSet, paragraphStyle, null, textPropertySet, extendedAnimation.context);
        extendedAnimation.buildGroup();

        TimelineAtom bexturalProps = (TimelineAtom) this.slideCache.getDocument().getVbaInfo().findChild(4004);
        if (bexturalProps != null) {
            FlagsRecord charProperties = bexturalProps.data;
            ShapeNode2 buGrProp = (ShapeNode2) this.presentation.defaultLevels.getLevels()[0].getColorModel();
            if (charProperties.getFontRef().hasValue) {
                Labeled ln = encoder2.findEntry(charProperties.getFontRef().value & 0xffff).resolve();
                buGrProp.setFillFormat(ln);
            }
            if (charProperties.getOldEaFontRef().hasValue && (charProperties.getOldEaFontRef().value.intValue() & 0xffff) != 0) {
                Labeled ln = encoder2.findEntry(charProperties.getOldEaFontRef().value & 0xffff).resolve();
                buGrProp.setEffectFormat(ln);
            }
        }
        this.presentation.model.shapeTree = new TableStyleCollection(this.presentation);

        RawBytesAtom propertyTagsData = (TableStylesAtom) this.slideCache.getDocument().findChild(1064);
        if (propertyTagsData != null) {
            PartRegistry zip = null;
            try {
                zip = new PartRegistry(new MemoryStream(propertyTagsData.data), new InterruptionTask(this));
            } catch (StreamException ex3) {
            }
            if (zip != null) {
                ContentPart tagsPart = zip.quaternaryPart;
                if (tagsPart != null) {
                    MediaCache context = this.slideCache.context;
                    context.relationships = tagsPart.relationships;
                    new TableStylesReader(tagsPart, context).readTableStyles(this.presentation.model.shapeTree);
                }
            }
        }
        if (this.slideCache.getDocument().getDocInfoList() != null
                && this.slideCache.getDocument().getDocInfoList().getProgTags() != null) {
            PptDocumentRecords documentTagsContainer = this.slideCache.getDocument().getDocInfoList().getProgTags();
            for (PairContainer tag : documentTagsContainer.getPairs()) {
                this.presentation.customData.collection.put(tag.getFirstPair().text, tag.getSecondPair() != null ? tag.getSecondPair().text : StringUtils.EMPTY);
            }
            boolean createdOnMac = documentTagsContainer.findPairByName("___PPTMac11") == null ? false : true;
            if (documentTagsContainer.getPpt10Record() != null) {
                EscherContainerBase fontsContainer = documentTagsContainer.getPpt10Record();
                if (fontsContainer == null) {
                    throw new NullPointerException();
                }
                ResizableArray fontEntities = new ResizableArray<>();
                for (int i9 = 0; i9 < fontsContainer.children.size; i9++) {
                    FontEntityContainer entity = ObjectConverter.tryCast(fontsContainer.children.get(i9), FontEntityContainer.class);
                    if (entity != null) {
                        fontEntities.add(entity);
                    }
                }
                FontEntityContainer[] listFonts = (FontEntityContainer[]) fontEntities.toArray(new FontEntityContainer[0]);
                for (FontEntityContainer f : listFonts) {
                    if (this.presentation.commentAuthors.findByName(f.getFontName()).length == 0) {
                        DefinedName author = (DefinedName) this.presentation.commentAuthors.addEntry(f.getFontName(), StringUtils.EMPTY);
                        if ((CommentIndex10Atom) ObjectConverter.tryCast(f.findChild(12005), CommentIndex10Atom.class) != null) {
                            author.info.index = ObjectConverter.tryCast(f.findChild(12005), CommentIndex10Atom.class).value;
                        }
                    }
                }
            }
        }
    }

    public final void loadMasterSlides() {
        ResizableArray<ShapeAtom2> listMaster = this.slideCache.getDocument().getMasterList().recordHolder.getAtoms();
        ResizableArray listSlide = new ResizableArray<>();
        ResizableArray.Enumerator<ShapeAtom2> masterAtoms = listMaster.getEnumerator();
        try {
            while (masterAtoms.hasNext()) {
                ShapeAtom2 atom = masterAtoms.next();
                SlideCache cache = this.slideCache;
                listSlide.add(new Slide(atom, cache));
            }
        } finally {
            if (ObjectConverter.isOfType(masterAtoms, Disposable.class)) {
                masterAtoms.dispose();
            }
        }

        // Every group of layouts needs an original master under key -1
        Enumerator groups = this.slideCache.bucketMap.getEnumerator();
        SortedDictionary.Enumerator groupEntries = (SortedDictionary.Enumerator) groups;
        try {
            while (groupEntries.hasNext()) {
                SlideCache.Bucket bucket = (SlideCache.Bucket) ((KeyValuePair) groupEntries.next()).value;
                Slide masterSlide;
                if (bucket.byIndex.containsKey(-1)) {
                    masterSlide = (Slide) bucket.byIndex.get(-1);
                    Enumerator slideEntries = bucket.byIndex.getEnumerator();
                    SortedDictionary.Enumerator slideIterator = (SortedDictionary.Enumerator) slideEntries;
                    try {
                        while (slideIterator.hasNext()) {
                            KeyValuePair entry = (KeyValuePair) slideIterator.next();
                            if (((Integer) entry.key).intValue() < 0) {
                                continue;
                            }
                            ColorSchemeAtom flagsAtom = ObjectConverter.tryCast(((Slide) entry.value).sourceSlide, ColorSchemeAtom.class);
                        }
                    } finally {
                        if (Disposable.class.isInstance(slideEntries)) {
                            slideIterator.dispose();
                        }
                    }
                } else {
                    SortedDictionary.ValueCollection valueCollection = (SortedDictionary.ValueCollection) bucket.byIndex.getValues();
                    ShapeAtom2 persistAtom = ((Slide) valueCollection.getAt(0)).persistAtom;
                    SlideCache cache = this.slideCache;
                    masterSlide = new Slide(persistAtom, cache);
                    masterSlide.fromTemplate = true;
                    bucket.byIndex.set(-1, masterSlide);
                    listSlide.add(masterSlide);
                }
                masterSlide.linkRelatedSlides();
            }
        } finally {
            if (ObjectConverter.isOfType(groups, Disposable.class)) {
                groupEntries.dispose();
            }
        }

        ResizableArray list3 = new ResizableArray<>();
        ResizableArray list4 = new ResizableArray<>();
        ResizableArray.Enumerator enumerator = listSlide.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                Slide slide = (Slide) enumerator.next();
                slide.linkRelatedSlides();
                int kind = slide.slideType;
                if (kind == 0 || kind == 1) {
                    list3.add(slide);
                } else if (kind == 3) {
                    list4.add(slide);
                }
            }
        } finally {
            if (Disposable.class.isInstance(enumerator)) {
                enumerator.dispose();
            }
        }
        SlideCache cache = this.slideCache;
        Slide objs = (Slide) list3.get(0);
        if (cache == null) {
            throw new NullPointerException();
        }
        if (objs != null) {
            cache.current = objs;
        }
        ResizableArray.Enumerator masters = list3.getEnumerator();
        try {
            while (masters.hasNext()) {
                SlideImporter.importMaster((Slide) masters.next());
            }
        } finally {
            if (Disposable.class.isInstance(masters)) {
                masters.dispose();
            }
        }
        ResizableArray.Enumerator titleMasters = list4.getEnumerator();
        try {
            while (titleMasters.hasNext()) {
                LayoutImporter.importTitleMaster((Slide) titleMasters.next());
            }
        } finally {
            if (Disposable.class.isInstance(titleMasters)) {
                titleMasters.dispose();
            }
        }

        SlideCache cache2 = this.slideCache;
        ObjectIterator groupValuesIt = ((SortedDictionary.ValueCollection) cache2.bucketMap.getValues()).getEnumerator();
        ObjectIterator groupValues = groupValuesIt;
        try {
            while (groupValues.hasNext()) {
                SlideCache.Bucket bucket3 = (SlideCache.Bucket) groupValues.next();
                if (!bucket3.byIndex.containsKey(-1)) {
                    throw new NullReferenceException("Haven't original master for existed list!");
                }
                Slide source = (Slide) bucket3.byIndex.get(-1);
                MasterSlide master = (MasterSlide) source.getTarget();
                Enumerator layoutEntries = bucket3.byIndex.getEnumerator();
                SortedDictionary.Enumerator layoutIterator = (SortedDictionary.Enumerator) layoutEntries;
                try {
                    while (layoutIterator.hasNext()) {
                        KeyValuePair entry = (KeyValuePair) layoutIterator.next();
                        if (((Integer) entry.key).intValue() == -1) {
                            continue;
                        }
                        Slide slide = (Slide) entry.value;
                        LayoutSlide shape = TimeNodeLinker.readLayout((TypedRecord1054) ((PathInfoContainer) slide.container).getChildrenById().get(entry.key), slide);
                        if (slide != source) {
                            byte layoutType = shape.layoutType;
                            if (master != null) {
                                LayoutSlide targetShape = new LayoutSlide(master, layoutType);
                                slide.setTarget(targetShape);
                                slide.shapeList.clear();
                                TimeNodeLinker.linkTimeNodes(slide);
                                targetShape.name = shape.getName();
                                LayoutImporter.copyShapes(slide.getTarget(), shape);
                                Slide2 pending = slide.pendingSlide;
                                if (pending != null) {
                                    slide.linkedSlide = pending;
                                    slide.pendingSlide = null;
                                }
                                if (shape.getBackground().getType() != -1) {
                                    ((FillFormat) targetShape.getBackground().getLineFormat()).copyFrom(shape.getBackground().getLineFormat());
                                    targetShape.getBackground().setType((byte) 1);
                                }
                                targetShape.layoutType = shape.layoutType;
                                source.layoutsByIndex.set(((Integer) entry.key).intValue() & 0xffff, targetShape);
                                slide.layoutsByIndex.set(((Integer) entry.key).intValue() & 0xffff, targetShape);
                                continue;
                            }
                        } else {
                            if (!slide.fromTemplate) {
                                source.layoutsByIndex.set(((Integer) entry.key).intValue() & 0xffff, shape);
                                LayoutImporter.attachMaster(source, shape);
                                continue;
                            }
                            byte layoutType = shape.layoutType;
                            if (master != null) {
                                LayoutSlide targetShape = new LayoutSlide(master, layoutType);
                                slide.setTarget(targetShape);
                                targetShape.name = shape.getName();
                                LayoutImporter.copyShapes(slide.getTarget(), shape);
                                Slide2 pending = slide.pendingSlide;
                                if (pending != null) {
                                    slide.linkedSlide = pending;
                                    slide.pendingSlide = null;
                                }
                                targetShape.layoutType = shape.layoutType;
                                continue;
                            }
                        }
                        throw new NullPointerException();
                    }
                } finally {
                    if (ObjectConverter.isOfType(layoutEntries, Disposable.class)) {
                        layoutIterator.dispose();
                    }
                }
            }
        } finally {
            if (ObjectConverter.isOfType(groupValuesIt, Disposable.class)) {
                groupValues.dispose();
            }
        }

        ResizableArray.ListEnumerator<TextFormat> layoutIt = cache2.presentation.layoutSlides.getEnumerator();
        try {
            while (layoutIt.hasNext()) {
                LayoutSlide slShape = (LayoutSlide) layoutIt.next();
                if ((slShape.createLayout().getDuration() & 0xffffffffL) == 0L) {
                    slShape.createLayout().setDuration(cache2.presentation.model.allocateId());
                }
            }
        } finally {
            Disposable.class.isInstance(layoutIt);
        }
        Presentation owner = this.presentation;
        if (owner.drawingCache.slides.size > 0) {
            MasterTheme theme = ((ThemeHolder2) ((MasterSlide) ((Slide) list3.get(0)).getTarget()).getThemeHolder()).theme;
            owner.masterTheme = theme;
        }
    }

    public static CompoundFile openCompoundFile(ByteStream stream) {
        try {
            return new CompoundFile(stream);
        } catch (int_ formatException) {
            throw new PptUnsupportedFormatException(formatException.getMessage(), formatException);
        } catch (RuntimeException readException) {
            throw new PptReadException("Can't read MSCDFileSystem.", readException);
        }
    }
}
