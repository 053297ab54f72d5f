/*
 * Decodes paragraph formatting modifiers from a DOC file into a ParaProps attribute set.
 * parseModifiers sets the target properties and state, then hands the byte array to the
 * SprmDecoder built in the constructor. That decoder calls back into accept with each modifier's
 * opcode, type, operand size and a reader on its operand. accept acts only on type 1: it reads the
 * operand and stores it under a numeric attribute key, updates the shared StyleFlags, or reports
 * an unsupported or unknown modifier. Helpers such as addToValue and setIndent use the reader and
 * properties fields set here, so parseModifiers must run before accept is driven.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.IntHashMap;
import app.helpers.Calculations;

//Reads paragraph formatting modifiers (sprms) of a DOC file into text properties.
public final class DocSprmHandler extends DocStructureReader implements RangeCallback {
    //Maps modifiers to attribute keys whose value is read as a short.
    public static IntHashMap sprmCodes;
    //Feeds the modifiers of a byte array to this handler.
    public SprmDecoder sprmParser;
    //State passed in together with the properties being filled.
    public StyleFlags docState;

    //Creates new instance of internal sprm reader.
    public DocSprmHandler(StyleContext2 d) throws Exception {
        // The decoder gets this handler as its callback, so every modifier it parses goes to
        // accept; shading and indent come from the same context passed to the base class.
        super(d);
        sprmParser = new SprmDecoder(this, d.shading, d.indent);
    }

    static {
        // Filled once when the class loads; each entry maps an opcode left to the default branch
        // of accept to the key under which its short operand is stored.
        sprmCodes = new IntHashMap();

        sprmCodes.put(17496, 1205);
        sprmCodes.put(17497, 1225);
        sprmCodes.put(17495, 1175);
        sprmCodes.put(17494, 1165);
        sprmCodes.put(17493, 1155);
    }

    //Applies a single modifier to the current properties.
    //Returns false when the modifier is not recognized.
    @Override
    public final boolean accept(int opCode, int type, int operandSize, BinaryReader2 reader) throws Exception {
        // Any other type returns true at once, counting as handled without reading an operand
        // here.
        if (type != 1)
            return true;

        // Stored so that addToValue, setIndent callers and the tab stop code all read from this
        // same operand stream.
        this.reader = reader;
        // While the context is active, only opcodes that isKnownTableProperty accepts are
        // processed; the rest are skipped and still count as handled.
        if (this.docContext.isActive() && !isKnownTableProperty(opCode))
            return true;

        switch (opCode) {
            case 9238:
                // Without a state object the operand byte is not read. Otherwise count becomes 1
                // only if it was 0 and either the byte equals 1 or isWord95 holds for the
                // context's indent; a nonzero count is left as is.
                if (this.docState != null) {
                    boolean set = reader.readByte() == 1;
                    if (FileInformationBlock.isWord95(this.docContext.indent) || set) {
                        if (this.docState.count == 0)
                            this.docState.count = 1;
                    }
                }
                break;
            case 9239:
                if (this.docState != null)
                    this.docState.visible = reader.readByte() == 1;

                break;
            case 9264:
                // Boolean modifiers in this switch treat only a byte of exactly 1 as true, so 0, 2
                // or any other value gives false.
                this.properties.setAttribute(1520, reader.readByte() == 1);
                break;
            case 9265:
                this.properties.setAttribute(1470, reader.readByte() == 1);
                break;
            case 9283: {
                // Creates the TableCellProps under key 1125 when getSection returns null. hasStyle
                // is true for any nonzero byte, unlike the boolean cases that need exactly 1.
                ParaProps formatting = (ParaProps) this.properties;
                if (formatting.getSection() == null)
                    formatting.setAttribute(1125, new TableCellProps());

                ((ParaProps) this.properties).getSection().hasStyle = reader.readByte() != 0;
                break;
            }
            case 9284: {
                // Only reports the opcode; its operand is not read here.
                Object[] args = {opCode};
                ChartXmlWriter.reportMessage(this.docContext.pageFormat, 1, 0xa, "Paragraph formatting modifier 0x{0:x4} is not supported for DOC format by Example.Docs.", args);
                break;
            }
            case 9287:
                this.properties.setAttribute(1260, reader.readByte() == 1);
                break;
            case 9288:
                this.properties.setAttribute(1270, reader.readByte() == 1);
                break;
            case 9291:
                // State flags are written only when a state object was supplied; with none, the
                // operand byte is not read.
                if (this.docState != null)
                    this.docState.pending = reader.readByte() == 1;

                break;
            case 9292:
                if (this.docState != null)
                    this.docState.forced = reader.readByte() == 1;

                break;
            case 9307:
                this.properties.setAttribute(1210, reader.readByte() == 1);
                break;
            case 9308:
                this.properties.setAttribute(1230, reader.readByte() == 1);
                break;
            case 9313:
                // Stores the unsigned byte and removes key 1610. Case 9219 writes 1610 only when
                // key 1020 is not owned by these properties, so this value wins in either order.
                this.properties.setAttribute(1020, reader.readByte() & 0xFF);
                this.properties.removeAttribute(1610);
                break;
            case 9314:
                this.properties.setAttribute(1660, reader.readByte() == 1);
                break;
            case 38:
                // The six keys 1350 to 1400 are filled by four opcode groups, which pass 1 here
                // and 0, 2 and 3 in the other groups. For the form 2 group, key 1400 uses opcode
                // 26153.
                readLineStyle(1350, 1);
                break;
            case 39:
                readLineStyle(1360, 1);
                break;
            case 40:
                readLineStyle(1370, 1);
                break;
            case 41:
                readLineStyle(1380, 1);
                break;
            case 42:
                readLineStyle(1390, 1);
                break;
            case 43:
                readLineStyle(1400, 1);
                break;
            case 64:
            // Both opcodes write the same key.
            case 9281:
                this.properties.setAttribute(1560, reader.readByte() == 1);
                break;
            case 9228:
                this.properties.setAttribute(1130, reader.readByte() == 1);
                break;
            case 9251:
                // Byte-valued keys are masked to 0..255, so a byte of 0xFF is stored as 255, not
                // -1.
                this.properties.setAttribute(1340, reader.readByte() & 0xFF);
                break;
            case 9258:
                this.properties.setAttribute(1410, reader.readByte() == 1);
                break;
            case 9325:
                this.properties.setAttribute(1022, reader.readByte() == 1);
                break;
            case 9328:
                this.properties.setAttribute(1145, reader.readByte() == 1);
                break;
            case 9329:
                this.properties.setAttribute(1590, reader.readByte() & 0xFF);
                break;
            case 9727:
                // Read only when isWord95 holds; otherwise the operand byte is left unread.
                if (FileInformationBlock.isWord95(docContext.indent)) {
                    ((ParaProps) properties).setAttribute(1642, reader.readByte()
                            & 0xFF);
                }
                break;
            case 9730: {
                Object[] args = {opCode};
                ChartXmlWriter.reportMessage(this.docContext.pageFormat, 1, 0xa, "Paragraph formatting modifier 0x{0:x4} is not supported for DOC format by Example.Docs.", args);
                break;
            }
            case 9738:
                this.properties.setAttribute(1110, reader.readByte() & 0xFF);
                break;
            case 9755:
                readBorderStyles(1320, 1330);
                break;
            case 9792:
                this.properties.setAttribute(1280, reader.readByte() & 0xFF);
                break;
            case 9828:
                // The operand byte is read and discarded.
                reader.readByte();
                break;
            case 17451: {
                // A positive height becomes ToggleProperty(1, height) and zero becomes
                // ToggleProperty(2, 0). A negative one becomes ToggleProperty(0, height & 0x7fff);
                // for example -200 (0xFF38) gives 0x7F38 = 32568.
                short height = reader.readShort();
                if (height > 0) {
                    this.properties.setAttribute(1430, new ToggleProperty(1, height));
                    break;
                }
                if (height < 0) {
                    this.properties.setAttribute(1430, new ToggleProperty(0, height & 0x7fff));
                    break;
                }
                this.properties.setAttribute(1430, new ToggleProperty(2, 0));
                break;
            }
            //The word holds fR in its low 3 bits and the distance in the next 5 bits.
            case 17452: {
                // For 0x2B (binary 101011), fR is 3 and distance is 5; bits above the lowest eight
                // are ignored.
                short word = reader.readShort();
                int fR = word & 7; //extracting fR.
                int distance = (word & 0x00f8) >> 3; //extracting distance.
                this.properties.setAttribute(1440, fR);
                this.properties.setAttribute(1450, distance);
                break;
            }
            case 17453: {
                // The current value under 1460 is passed to readShadingSolid, and its result
                // replaces it.
                InheritableStyle record = (InheritableStyle) this.properties.getValue(1460);
                this.properties.setAttribute(1460, NodeUtil.readShadingSolid(this.reader, record));
                break;
            }
            case 17465:
                // Masked to 0..65535 so that a short with the high bit set is stored as positive.
                this.properties.setAttribute(1510, reader.readShort() & 0xFFFF);
                break;
            case 17466:
                WordCalculations.writeLongAsInt(this.reader, this.properties, 1480);
                break;
            case 17920:
                ((ParaProps) properties).setSectionIndex(reader.readShort());
                break;
            case 17931: {
                short value = reader.readShort();
                // Only 2047 is replaced by 0; any other value, negatives included, is stored
                // unchanged.
                short adjusted = value == 2047 ? (short) 0 : value;
                this.properties.setAttribute(1120, (int) adjusted);
                break;
            }
            case 17936:
                // Adds the signed short to the current 1620 value, clamped at zero. For example,
                // 100 plus -150 gives 0.
                addToValue(1620);
                break;
            case 17948:
                readLineStyle(1350, 0);
                break;
            case 17949:
                readLineStyle(1360, 0);
                break;
            case 17950:
                readLineStyle(1370, 0);
                break;
            case 17951:
                readLineStyle(1380, 0);
                break;
            case 17952:
                readLineStyle(1390, 0);
                break;
            case 17953:
                readLineStyle(1400, 0);
                break;
            case 18015:
                addToValue(1160);
                break;
            case 25618: {
                // Reads two shorts. A negative size selects mode 1 whatever the flag; otherwise a
                // nonzero flag gives 2 and zero gives 0. So -240 gives IntSize(240, 1), and 240
                // with flag 0 gives IntSize(240, 0).
                short value = reader.readShort();
                boolean flag = reader.readShort() != 0;
                int mode;
                if (value < 0)
                    mode = 1;
                else
                    mode = flag ? 2 : 0;

                this.properties.setAttribute(1650, new IntSize(Math.abs(value), mode));
                break;
            }
            case 25636:
                readLineStyle(1350, 2);
                break;
            case 25637:
                readLineStyle(1360, 2);
                break;
            case 25638:
                readLineStyle(1370, 2);
                break;
            case 25639:
                readLineStyle(1380, 2);
                break;
            case 25640:
                readLineStyle(1390, 2);
                break;
            case 25701:
                // Stores the raw 32-bit int.
                this.properties.setAttribute(1585, reader.readInt());
                break;
            case 25703:
                this.properties.setAttribute(1580, reader.readInt());
                break;
            case 25707:
            // Both opcodes are accepted without reading anything.
            case 50796:
                break;
            case 26153:
                readLineStyle(1400, 2);
                break;
            case 26185:
                if (this.docState != null) {
                    // Read only when a state object exists. A count outside 0..1000 is replaced by
                    // 1, so 1001 and -5 both become 1.
                    this.docState.count = reader.readInt();
                    if (this.docState.count < 0 || this.docState.count > 1000)
                        this.docState.count = 1;
                }
                break;
            case 33806:
                WordCalculations.writeLongAsInt(this.reader, this.properties, 1630);
                break;
            case 33807:
                // The short is stored only if setIndent's bounds check accepts it; otherwise it is
                // reported and the earlier value stays.
                setIndent(1620, reader.readShort());
                break;
            case 33809:
                setIndent(1640, reader.readShort());
                break;
            case 33816:
                readLeftRightSpacing(1292, 1290, false);
                break;
            case 33817:
                readTopBottomSpacing(1302, 1300, false);
                break;
            case 33818:
                WordCalculations.writeLongAsInt(this.reader, this.properties, 1310);
                break;
            case 33838:
                WordCalculations.writeLongAsInt(this.reader, this.properties, 1490);
                break;
            case 33839:
                WordCalculations.writeLongAsInt(this.reader, this.properties, 1500);
                break;
            case 33885:
                WordCalculations.writeLongAsInt(this.reader, this.properties, 1150);
                break;
            case 33886:
                setIndent(1160, reader.readShort());
                break;
            case 33888:
                setIndent(1170, reader.readShort());
                break;
            case 42003:
                WordCalculations.writeLongAsInt(this.reader, this.properties, 1200);
                break;
            case 42004:
                WordCalculations.writeLongAsInt(this.reader, this.properties, 1220);
                break;
            //Remaps the section index through the list that follows.
            case 50689: {
                // After one skipped byte, two unsigned shorts give an inclusive number range. The
                // list holds one unsigned short per number in it; an end below the start gives an
                // empty list.
                reader.readByte();
                int startNum = reader.readShort() & 0xFFFF;
                int endNum = reader.readShort() & 0xFFFF;
                int listLength = Math.max(0, (endNum - startNum) + 1);
                int[] mappingList = new int[listLength];

                for (int i = 0; i < listLength; i++)
                    mappingList[i] = reader.readShort() & 0xFFFF;

                // The lower bound is exclusive: an index equal to startNum is kept, while startNum
                // + k is replaced by mappingList[k]. With start 3, end 5 and list {7, 8, 9}, index
                // 4 becomes 8 and index 5 becomes 9.
                if (((ParaProps) properties).getSectionIndex() > startNum && ((ParaProps) properties).getSectionIndex() <= endNum) {
                    ParaProps formatting = (ParaProps) properties;
                    formatting.setSectionIndex(mappingList[formatting.getSectionIndex() - startNum]);
                }

                break;
            }
            case 50701:
            case 50709: {
                // Creates the TabStopList2 under key 1140 when getTableStructure returns null; the
                // lines below read it back through getTableStructure.
                if (((ParaProps) this.properties).getTableStructure() == null)
                    ((ParaProps) this.properties).setAttribute(1140, new TabStopList2());

                // Start of the operand, used after parsing to check that exactly operandSize bytes
                // were consumed.
                int complexPartStart = (int) this.reader.source.getPosition();
                BinaryReader2 r = this.reader;
                TabStopList2 manager = ((ParaProps) this.properties).getTableStructure();
                // Opcode 50709 also reads one short per stop in the first list and copies it into
                // that stop's count; 50701 reads only the positions.
                boolean isUseDefaultExceptMentionedTabs = opCode == 50709;
                Visitor3 log = docContext.pageFormat;
                manager.useDefaults = isUseDefaultExceptMentionedTabs;

                //number of tabs
                int count = r.readByte() & 0xFF;

                //list of tab stop positions
                int[] tabStopPositions = new int[count];

                for (int i = 0; i < count; i++)
                    tabStopPositions[i] = r.readShort();

                //values stored for the tab stops above
                int[] tabStopDescriptions = null;

                if (isUseDefaultExceptMentionedTabs) {
                    tabStopDescriptions = new int[count];

                    for (int i = 0; i < count; i++)
                        tabStopDescriptions[i] = r.readShort();
                }

                // Each stop of the first list is built with 7 and 0 as its last two constructor
                // arguments and inserted in file order.
                for (int i = 0; i < count; i++) {
                    DrawingOptions tab = new DrawingOptions(tabStopPositions[i], 7, 0);

                    if (isUseDefaultExceptMentionedTabs)
                        tab.count = tabStopDescriptions[i];

                    manager.insertTabStop(tab);
                }

                // Second list: a count byte, that many signed-short positions, then one type byte
                // per position.
                count = r.readByte()
                        & 0xFF;
                tabStopPositions = new int[count];

                for (int i = 0; i < count; i++)
                    tabStopPositions[i] = r.readShort();

                byte[] tabStopTypes = new byte[count];

                // Reads no more than the bytes left in the source, so a truncated operand leaves
                // the remaining type bytes at 0.
                r.source.read(tabStopTypes, 0, Math.min(count, (int) (r.source.getLength() - r.source.getPosition())));

                for (int i = 0; i < count; i++) {
                    // Positions must strictly increase against the previous array entry, even one
                    // that was itself skipped. A stop not above it is reported and dropped, so 720
                    // followed by 720 keeps only the first.
                    if (i > 0 && tabStopPositions[i] <= tabStopPositions[i - 1]) {
                        ChartXmlWriter.reportMessage(log, 0x01000000, 0xa, "Invalid tab stop position {0}, ignored.", tabStopPositions[i]);
                    } else {
                        // The low three bits of the type byte give the second argument and bits 3
                        // to 5 the third. For 0x4A (01001010) these are 2 and 1, and bit 6 (0x40)
                        // being set marks the stop hidden.
                        DrawingOptions tab = new DrawingOptions(tabStopPositions[i], 7 & (tabStopTypes[i] & 0xff), (tabStopTypes[i] & 0xff & 0x38) >> 3);

                        // A kind of 5 is reported and reset to 0 before insertion.
                        if (tab.kind == 5) {
                            ChartXmlWriter.reportMessage(log, 0x01000000, 0xa, "Invalid tab stop alignment type read, used defaults.");
                            tab.kind = 0;
                        }

                        tab.hidden = (tabStopTypes[i] & 0xff & 0x40) != 0;
                        manager.insertTabStop(tab);
                    }
                }

                // If parsing read more or fewer bytes than operandSize, the mismatch is reported
                // and the position is set to operand start plus operandSize.
                long complexPartEnd = complexPartStart + operandSize;
                if (complexPartEnd != this.reader.source.getPosition()) {
                    ChartXmlWriter.reportMessage(this.docContext.pageFormat, 0x01000000, 0xa, "Invalid tab stop data, ignored.");
                    this.reader.source.setPosition(complexPartEnd);
                }

                break;
            }
            case 50750:
                // EncodedHeader reads from the reader only when isWord95 holds; otherwise the
                // operand is left unread.
                if (FileInformationBlock.isWord95(docContext.indent))
                    ((ParaProps) properties).setAttribute(1641, new EncodedHeader(reader));

                break;
            case 50757: {
                ParaProps formatting = (ParaProps) this.properties;
                if (formatting.getSection() == null)
                    formatting.setAttribute(1125, new TableCellProps());

                TableCellProps revision = ((ParaProps) this.properties).getSection();
                // A length other than 128 is only reported, and the fixed layout below is still
                // read.
                if (operandSize != 128)
                    ChartXmlWriter.reportMessage(this.docContext.pageFormat, 0x01000000, 0xa, "Invalid number revision length.");

                // The layout is a flag byte, a skipped byte, a short resolved through nameAt, an
                // int converted by toDateTime, nine signed bytes, nine unsigned bytes, a skipped
                // short and nine ints. That is 64 bytes, so the text is read with operandSize -
                // 64.
                revision.hasValue = (reader.readByte() & 0xFF) != 0;
                reader.readByte();
                revision.author = this.docContext.border.nameAt(reader.readShort());
                revision.date = ChartXmlWriter.toDateTime(reader.readInt());

                for (int i = 0; i < 9; i++)
                    revision.borders[i] = reader.readByte();

                for (int i = 0; i < 9; i++)
                    revision.fontStyles[i] = reader.readByte() & 0xFF;

                reader.readShort();

                for (int i = 0; i < 9; i++)
                    revision.colors[i] = reader.readInt();

                revision.label = ChartXmlWriter.readText(reader, operandSize - 64);
                break;
            }
            case 50765:
                applyStyleSetting(1460);
                break;
            case 50766:
                readLineStyle(1350, 3);
                break;
            case 50767:
                readLineStyle(1360, 3);
                break;
            case 50768:
                readLineStyle(1370, 3);
                break;
            case 50769:
                readLineStyle(1380, 3);
                break;
            case 50770:
                readLineStyle(1390, 3);
                break;
            case 50771:
                readLineStyle(1400, 3);
                break;
            case 50790:
                readConditionalFormat(this, reader, operandSize, 1);
                break;
            case 50799:
                // The drawing object is read into a new ParaProps, not into the properties being
                // filled.
                readDrawingObject(new ParaProps(), true);
                break;
            case 9219:
                // Written only when key 1020 is not owned by these properties; case 9313 removes
                // this key when it sets 1020.
                if (!properties.containsOwnKey(1020))
                    this.properties.setAttribute(1610, reader.readByte() & 0xFF);

                break;
            case 9220:
                this.properties.setAttribute(1030, reader.readByte() == 1);
                break;
            case 9221:
                this.properties.setAttribute(1040, reader.readByte() == 1);
                break;
            case 9222:
                this.properties.setAttribute(1050, reader.readByte() == 1);
                break;
            case 9223:
                this.properties.setAttribute(1060, reader.readByte() == 1);
                break;
            case 9267:
                this.properties.setAttribute(1070, reader.readByte() == 1);
                break;
            case 9268:
                this.properties.setAttribute(1080, reader.readByte() == 1);
                break;
            case 9269:
                this.properties.setAttribute(1090, reader.readByte() == 1);
                break;
            case 9270:
                this.properties.setAttribute(1100, reader.readByte() == 1);
                break;
            case 9271:
                this.properties.setAttribute(1240, reader.readByte() == 1);
                break;
            case 9272:
                this.properties.setAttribute(1250, reader.readByte() == 1);
                break;
            default: {
                // The default branch compares against Integer.MIN_VALUE to detect opcodes missing
                // from sprmCodes. A mapped opcode has its short operand stored under the mapped
                // key and returns true.
                int header = DocSprmHandler.sprmCodes.get(opCode);
                boolean flag = false;

                if (header != Integer.MIN_VALUE) {
                    ((ParaProps) properties).setAttribute(header, (int) reader.readShort());
                    flag = true;
                }

                // Opcode 0 fails without a report, while any other unmapped opcode is reported;
                // both return false.
                if (!flag && opCode != 0) {
                    Object[] args = {opCode};
                    ChartXmlWriter.reportMessage(docContext.pageFormat, 0x01000000, 0xa, "Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.", args);
                }

                return flag;
            }
        }

        // Every handled case, including those only reported as unsupported, returns true.
        return true;
    }

    //Sets the indent value if it is within bounds, otherwise reports it
    public final void setIndent(int attribute, int value) {
        // isWithinBounds with 10 decides; a rejected value is reported and the attribute keeps its
        // previous value.
        if (ParaProps.isWithinBounds(value, 10)) {
            ((ParaProps) this.properties).setIntProperty(attribute, value);
            return;
        }

        Object[] args = new Object[]{value};
        ChartXmlWriter.reportMessage(this.docContext.pageFormat, 0x01000000, 0xa, "Invalid indent value {0} read, ignore.", args);
    }

    //Reads all modifiers from supplied array adding them to the given properties.
    public final void parseModifiers(byte[] data, ParaProps properties, StyleFlags state) throws Exception {
        // While the context is active nothing is parsed, and properties and docState keep whatever
        // the previous call set.
        if (this.docContext.isActive())
            return;

        // Both fields must be set before processSprms, because it calls accept, which reads them.
        this.properties = properties;
        this.docState = state;
        sprmParser.processSprms(data);
    }

    //Reads a value and adds it to the existing attribute value, not going below zero
    public final void addToValue(int id) throws Exception {
        // Reads a signed short from the reader stored by accept and adds the current value, which
        // must be an Integer for the cast. A stored 300 plus an operand of -500 gives -200, which
        // is clamped to 0.
        int value = this.reader.readShort();
        value += (Integer) this.properties.getValueOrDefault(id);

        if (value < 0)
            value = 0;

        this.properties.setAttribute(id, value);
    }
}
