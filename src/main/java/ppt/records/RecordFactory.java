package ppt.records;

import app.io2.BinaryReader;

/**
 * Reads records: the header first, then a record of the class that its type names (a record of
 * an unknown type keeps its data as raw bytes), then the record's data. Afterwards the reader
 * stands just behind the record, whatever the record itself read.
 */
public final class RecordFactory {

    private RecordFactory() {
    }

    /** A new, empty record of the class for the type code; RawDataRecord for an unknown type. */
    public static Record newRecord(int type) {
        switch (type) {
            case 1001:
                return new DocumentAtom();
            // The records of a slide's text (SlideListWithText, a shape's client text box), which
            // ShapeBuilder groups: the slide persist atom, the outline text reference, the text
            // header, the Unicode and byte text, the style, master text, ruler, bookmark and special
            // info atoms, the interactive range, and the field positions.
            case 1011:
                return new ShapeAtom2(null);
            case 3998:
                return new SlideShowAtom(null);
            case 3999:
                return new TextHeaderAtom(null);
            case 4000:
                return new UnicodeTextRecord(null);
            case 4001:
                return new StyleTextPropAtom(null);
            case 4002:
                return new ComplexPropertyList(null);
            case 4006:
                return new PropertySetAtom(null);
            case 4007:
                return new PersistDirectoryAtom2(null);
            case 4008:
                return new ByteTextRecord(null);
            case 4010:
                return new PersistDirectoryAtom(null);
            case 4063:
                return new TextInteractiveInfoAtom(null);
            case 4056:
                return new TypedRecord4056(null);
            case 4087:
                return new TypedRecord4087(null);
            case 4088:
                return new SoundAtom(null);
            case 4089:
                return new ColorSchemeContainer2(null);
            case 4090:
                return new ExEmbedAtom(null);
            case 4117:
                return new FontNameRecord(null);
            case 1007:
                return new ColorSchemeAtom();
            case 1009:
                return new DocumentModel2();
            case 1017:
                return new FormatRecord();
            case 4012:
                return new MasterRecord2();
            case 1018:
                return new ViewPropertiesContainer();
            case 1021:
                return new ViewInfoAtom2();
            case 1019:
                return new SlideSizeRecord();
            case 1022:
                return new BoolFlagsRecord();
            case 1023:
                return new RulerGroupRecord();
            case 1024:
                return new TextBytesAtom();
            case 1025:
                return new EscherBseRecord();
            case 1037:
                return new PairValueRecord();
            case 1039:
                return new BinaryDataAtom();
            case 1040:
                return new DocumentAtom2();
            case 1041:
                return new TextInfoAtom();
            case 1044:
                return new ExternalObjectsContainer();
            case 1045:
                return new SlideShowInfoAtom();
            case 1052:
                return new ZoomAtom();
            case 1053:
                return new LongValueAtom();
            case 1055:
                return new ObjectIdAtom();
            case 1056:
                return new EscherByteProperty();
            case 1058:
                return new ExOleLinkAtom();
            case 1060:
                return new ByteRecord();
            case 1061:
                return new ByteValueAtom();
            case 1062:
                return new ExOleEmbedAtom();
            case 1002:
                return new EmptyRecord();
            case 1000:
                return new DocumentContainer5();
            case 1010:
                return new VbaInfoContainer();
            case 1033:
                return new BookmarkEndNode();
            case 1034:
                return new RenderOptions();
            case 2000:
                return new DocumentContainer();
            case 4003:
                return new TextMasterStyleAtom();
            case 4013:
                return new HandoutRecord();
            case 6002:
                return new IdClusterRecord();
            case 2021:
                return new Record2021();
            case 2023:
                return new RawBinaryRecord();
            case 2032:
                return new ColorSchemeAtom2();
            case 2040:
                return new XmlParserFactory();
            case 2041:
                return new ChildRecordAtom();
            case 3011:
                return new DrawingIdRecord();
            case 3037:
                return new SingleByteRecord();
            case 4004:
                return new TimelineAtom();
            case 4009:
                return new TextSpecInfoContainer();
            case 4015:
                return new ExtendedPointsAtom();
            case 4023:
                return new FontEntityAtom();
            case 4033:
                return new Record4033();
            case 4035:
                return new HeaderRecord2();
            case 4040:
                return new SlideListContainer2();
            case 4045:
                return new ColorScheme();
            case 4049:
                return new HeaderRecord();
            case 4050:
                return new SlideViewInfoAtom();
            case 4051:
                return new LongRecord();
            case 4055:
                return new ProgBinaryTagContainer();
            case 4058:
                return new PageFlagsAtom();
            case 4071:
                return new HeadersFootersContainer();
            case 4081:
                return new ExObjRefAtom();
            case 4083:
                return new SlideViewFlagsAtom();
            case 4085:
                return new UserEditAtom();
            case 4086:
                return new CurrentUserAtom();
            case 4114:
                return new ScheduleAtom();
            case 4115:
                return new OffsetCountRecord();
            case 4116:
                return new TextRulerContainer();
            case 4120:
                return new SlideIdAtom();
            case 5001:
                return new PairContainer();
            case 5002:
                return new RootEntry();
            case 5003:
                return new BinaryTagDataAtom();
            case 11003:
                return new ExtendedHeaderRecord();
            case 11008:
                return new LongRecord2();
            case 11009:
                return new UnitAtom();
            case 11010:
                return new ChildRecordsContainer();
            case 11011:
                return new SlideAtom();
            case 11012:
                return new Record11012();
            case 11014:
                return new RulerAtom();
            case 11016:
                return new ParaBuild();
            case 11017:
                return new ExternalObjectRef();
            case 11021:
                return new ExternalOleAtom();
            case 12004:
                return new FontEntityContainer();
            case 12011:
                return new DocumentRecord2();
            case 1036:
                return new DrawingContainer4();
            case 14100:
                return new EnvironmentContainer2();
            case 61440:
                return new ShapeTreeContainer();
            case 61441:
                return new Bounds();
            case 61442:
                return new SlideShowContainer();
            case 61443:
                return new CompositeRecord();
            case 61444:
                return new EscherClientRecords();
            case 61446:
                return new DrawingGroupRecord();
            case 61447:
                return new PictureBlipRecord();
            case 61448:
                return new DrawingGroup();
            case 61449:
                return new AnchorRect();
            case 61450:
                return new EscherSpRecord();
            case 61451:
                return new ShapeRecordInfo();
            case 61453:
                return new ClientTextBox();
            case 61455:
                return new AnchorRecord();
            case 61456:
                return new ShapeRectangleRecord();
            case 61457:
                return new SlideContainer();
            case 61726:
                return new FourLongRecord();
            case 61729:
                return new TypedRecord61729();
            case 61730:
                return new SlideIdList();
            case 61735:
                return new TimeNodeAtom();
            case 61736:
                return new LongTripleAtom();
            case 61737:
                return new LongPairRecord();
            case 61745:
                return new HorizontalAlign();
            case 61747:
                return new DocumentIdAtom();
            case 61748:
                return new ViewInfoAtom();
            case 61750:
                return new FlagRecord();
            case 61751:
                return new ShapeTransformRecord();
            case 61753:
                return new ShapeTransformAtom();
            case 61754:
                return new RecordTimeAtom();
            case 61755:
                return new ValueRecord();
            case 61760:
                return new ClientAnchor();
            case 61761:
                return new TimestampRecord();
            case 61763:
                return new IntAtom();
            // The records of the document, the environment, the slides' round trip and the
            // programmable tags, under the classes their readers cast them to.
            case 1026:
                return new SlideInfoContainer();
            case 1030:
                return new Record1030();
            case 1031:
                return new TypedRecord1031();
            case 1032:
                return new Record1032();
            case 1038:
                return new TabStopsAtom();
            case 1043:
                return new NotesTextViewInfo();
            case 1054:
                return new TypedRecord1054();
            case 1059:
                return new PlaceholderAtom2();
            case 1063:
                return new StubRecord();
            case 1064:
                return new TableStylesAtom();
            case 3009:
                return new BookmarkStartNode();
            case 4005:
                return new ExtendedAnimation();
            case 4011:
                return new ExtendedAtom();
            case 4016:
                return new ExObjListAtom();
            case 4018:
                return new TextMasterStyle10Atom();
            case 4019:
                return new NotesAtom2();
            case 4020:
                return new Record4020();
            case 4021:
                return new MasterTextPropAtom();
            case 4024:
                return new Record1031();
            case 4026:
                return new PlaceholderAtom();
            case 4100:
                return new ShapeAtom();
            case 4113:
                return new ExternalStorageAtom();
            case 6000:
                return new ExObjListContainer();
            case 6010:
                return new AdvisorFlags9Atom();
            case 6011:
                return new ProgTagsAtom();
            case 6013:
                return new SlideFlagsAtom();
            case 6014:
                return new Record6014();
            case 6020:
                return new EnvelopeFlags9Atom();
            case 6021:
                return new EnvelopeData9Atom();
            case 12005:
                return new CommentIndex10Atom();
            case 12012:
                return new SlideListRecord();
            case 12017:
                return new SlideListTable10();
            case 13000:
                return new SlideListWithTextAtom();
            case 14000:
                return new FilterPrivacyFlags10Atom();
            case 14001:
                return new HeaderFooterAtom();
            case 14002:
                return new PhotoAlbumInfo10Atom();
            case 14003:
                return new HeadersFootersContainer2();
            case 61722:
                return new ReservedRecordA();
            // The pictures (the Pictures stream's blips), by kind as the blip readers make them.
            case 61466:
                return new BlipStoreAtom();
            case 61467:
                return new Record61467();
            case 61468:
                return new EmfPictureAtom();
            case 61469:
            case 61482:
                return new CellReader();
            case 61470:
                return new GenericBlipRecord();
            case 61471:
                return new EscherDggContainer();
            case 61481:
                return new Record61481();
            // Containers read their children generically; those with an int constructor are made
            // without the default children their no-argument constructor adds.
            case 1006:
                return new DocumentContainer2();
            case 1008:
                return new EndMarker();
            case 1016:
                return new PathInfoContainer();
            case 1035:
                return new DrawingGroupContainer();
            case 2020:
                return new ExternalObjectListContainer(0);
            case 2022:
                return new SoundCollectionContainer(0);
            case 4014:
                return new MasterTextContainer();
            case 4041:
                return new EscherSpContainer();
            case 4044:
                return new EscherSpgrContainer2(0);
            case 4046:
                return new WorkbookRecord(0);
            case 4078:
                return new OleRecordContainer(0);
            case 4091:
                return new LongAtom();
            case 4057:
                return new PropertyContainer();
            case 4074:
                return new DocumentInfoContainer(0);
            case 4080:
                return new ListContainer();
            case 2005:
                return new FontCollection10();
            case 4082:
                return new UserDocumentContainer();
            case 4101:
                return new ListRecordContainer(0);
            case 4102:
                return new EnvironmentContainer(0);
            case 4103:
                return new DrawingContainer2(0);
            case 4109:
                return new ExtendedContainer();
            case 4110:
                return new ShapeContainer();
            case 4111:
                return new DrawingContainer(0);
            case 4112:
                return new PresentationContainer(0);
            case 12000:
                return new CommentContainer();
            case 12052:
                return new FontEmbedDataRecord();
            case 61445:
                return new EscherContainerRecord();
            case 61733:
                return new DocumentPropertiesAtom();
            case 61738:
                return new ShapeGeometry();
            case 61739:
                return new EscherSpgrContainer();
            case 61740:
                return new DrawingContainer3();
            case 61741:
                return new DrawingGroupContainer2();
            case 61742:
                return new ShapeOptionsContainer();
            case 61743:
                return new AnimRotationNode();
            case 61744:
                return new ReservedContainer();
            case 61746:
                return new DocumentContainer4();
            case 61756:
                return new BuildListContainer();
            case 61757:
                return new ClientTextRecord();
            case 61758:
                return new ColorSchemeContainer3();
            case 61759:
                return new RulerRecord();
            case 61764:
                return new SlideRecordContainer();
            case 61765:
                return new RecordTypeSequence();
            default:
                return new RawDataRecord(type);
        }
    }

    /**
     * Makes the record for a header already read, without reading its data. The owner is not
     * looked at; the parent is set on the record. The interactive info (4082) among a text's
     * records is the text's kind, which its text groups take.
     */
    public static Record create(RecordHeader header, Object owner, Record parent, BinaryReader reader) {
        Record record = header.type == 5000 || header.type == 5003 ? newTagRecord(header.type, parent)
                : header.type == 61762 && reader != null && header.length > 0 ? newTimeVariant(reader)
                : header.type == 4082 && (parent instanceof ClientTextBox || parent instanceof ListContainer) ? new TextInteractiveInfo(null)
                : newRecord(header.type);
        record.header = header;
        record.parent = parent;
        return record;
    }

    /**
     * A time variant (61762) is a boolean, integer, float or string record by its first data byte
     * (0 to 3), which is read ahead and given back to the reader.
     */
    private static Record newTimeVariant(BinaryReader reader) {
        long position = reader.stream.position();
        byte kind = reader.readByte();
        reader.stream.setPosition(position);
        switch (kind) {
            case 0:
                return new BooleanRecord();
            case 1:
                return new IntegerFieldAtom();
            case 2:
                return new ScaledFloatProperty();
            case 3:
                return new PasswordRecord();
            default:
                return newRecord(61762);
        }
    }

    /**
     * The programmable tags (5000) take the list class of the record that holds them; a binary tag's
     * data (5003) is the container its tag name ("___PPT9".."___PPT12") and that list stand for, and
     * raw data for any other tag.
     */
    private static Record newTagRecord(int type, Record parent) {
        if (type == 5000) {
            if (parent instanceof DocumentContainer) return new PptDocumentRecords();
            if (parent instanceof SlideContainer2) return new MasterStreamDirectory();
            if (parent instanceof SlideContainer) return new SlideShowInfoContainer();
            return newRecord(type);
        }
        if (!(parent instanceof AbstractSheetRecord) || ((AbstractSheetRecord) parent).children.size == 0
                || !(((AbstractSheetRecord) parent).children.getAt(0) instanceof PlaceholderAtom)) {
            return newRecord(type);
        }
        String name = ((PlaceholderAtom) ((AbstractSheetRecord) parent).children.getAt(0)).text;
        Record list = parent.parent;
        if (list instanceof PptDocumentRecords) {
            if ("___PPT9".equals(name)) return new DocumentRecord();
            if ("___PPT10".equals(name)) return new EscherSpgrContainerAlt();
            if ("___PPT11".equals(name)) return new ListInfoContainer();
            if ("___PPT12".equals(name)) return new InteractionAtom();
        } else if (list instanceof MasterStreamDirectory) {
            if ("___PPT9".equals(name)) return new RecordGroupContainer();
            if ("___PPT10".equals(name)) return new SupportedIdsRecord();
        } else if (list instanceof SlideShowInfoContainer) {
            if ("___PPT9".equals(name)) return new MainMasterContainer();
            if ("___PPT10".equals(name)) return new AtomIdsRecord();
        }
        return newRecord(type);
    }

    public static Record createRecord(RecordHeader header, Object owner, Record parent, BinaryReader reader) {
        return create(header, owner, parent, reader);
    }

    /** Reads one whole record at the reader's position. */
    public static Record read(BinaryReader reader, Record parent) {
        RecordHeader header = new RecordHeader(reader);
        long end = reader.stream.position() + (header.length & 0xFFFFFFFFL);
        Record record = create(header, null, parent, reader);
        record.readRecord(reader, header);
        reader.stream.setPosition(end);
        return record;
    }

    public static Record read(BinaryReader reader) {
        return read(reader, null);
    }

    public static Record create(BinaryReader reader, Object owner, Record parent) {
        return read(reader, parent);
    }

    public static Record createRecord(BinaryReader reader, Record parent) {
        return read(reader, parent);
    }

    public static Record createChild(BinaryReader reader, Record parent) {
        return read(reader, parent);
    }

    public static Record createFrom(BinaryReader reader) {
        return read(reader, null);
    }

    public static Record readNext(BinaryReader reader) {
        return read(reader, null);
    }

    public static Record readBinaryRecord(BinaryReader reader) {
        return read(reader, null);
    }
}
