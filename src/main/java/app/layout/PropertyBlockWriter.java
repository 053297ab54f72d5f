/*
 * Encodes paragraph properties into property bytes, returned with the index from getSectionIndex
 * in an ExtendedAttribute. createWriter sets legacyFormat and options, which writeBody and
 * writeItem read, and then calls the base encode. writeBody walks the source's keys by index and
 * maps each one to a fixed opcode and writer, calling flushPendingUpTo before every key. writeItem
 * writes the four deferred blocks in blockKeys, and after the loop writeBody appends the options
 * and values re-read from other keys.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.IntKeyMap;
import app.codec2.StringUtils2;

public final class PropertyBlockWriter extends BinaryEncoder {
  /**
   * Maps a source key with no case in writeBody to the opcode under which its value is written as
   * a short; a key found in neither place is skipped.
   */
  public static IntKeyMap lookupTable = new IntKeyMap();
  /**
   * The only keys writeItem accepts; resetPending registers them at the start of every writeBody.
   */
  public static int[] blockKeys = new int[] { 1174, 1172, 1288, 1522 };
  /**
   * When true, key 1020 goes through ParaProps.swapDirection and keys 1150 and 1160 exchange their
   * opcodes.
   */
  public boolean legacyFormat;
  public StyleFlags options;

  static {
    lookupTable.put(17496, 1205);
    lookupTable.put(17497, 1225);
    lookupTable.put(17495, 1175);
    lookupTable.put(17494, 1165);
    lookupTable.put(17493, 1155);
  }

  public PropertyBlockWriter(WorkbookParts parts) throws Exception {
    super(parts);
  }

  /**
   * Each call returns a new ExtendedAttribute, while legacyFormat and options stay on the instance
   * until the next call.
   */
  public final ExtendedAttribute createWriter(ParaProps properties, StyleFlags flags, boolean legacy) throws Exception {
    this.legacyFormat = legacy;
    options = flags;
    // The paragraph properties as a .doc stores them: the style index and the property bytes.
    ExtendedAttribute result = new ExtendedAttribute();
    result.styleIndex = properties.getSectionIndex();
    result.bytes = super.encode(properties);
    return result;
  }

  @Override
  public final void writeBody() throws Exception {
    resetPending(blockKeys);

    for (int i = 0; i < source.getCount(); i++) {
      int k = source.keyAt(i);
      Object value = source.valueAt(i);

      flushPendingUpTo(k);

      switch (k) {
        case 1000: {
          // Key 1000 is written only when nestedCall is set; otherwise its value is dropped.
          if (nestedCall)
            writeShortValue(17920, value);
          break;
        }
        case 1020: {
          int v = (Integer) value;
          if (legacyFormat)
            v = ParaProps.swapDirection(v);
          output.writeByteSprm(9219, v);
          break;
        }
        case 1030:
          writeByteProperty(9220, value);
          break;
        case 1040:
          writeByteProperty(9221, value);
          break;
        case 1050:
          writeByteProperty(9222, value);
          break;
        case 1060:
          writeByteProperty(9223, value);
          break;
        case 1070:
          writeByteProperty(9267, value);
          break;
        case 1080:
          writeByteProperty(9268, value);
          break;
        case 1090:
          writeByteProperty(9269, value);
          break;
        case 1100:
          writeByteProperty(9270, value);
          break;
        case 1110:
          writeByteProperty(9738, value);
          break;
        case 1120:
          writeShortValue(17931, value);
          break;
        case 1125: {
          // Key 1125 reads the section from the source, not from value; a null section writes
          // nothing, and hasValue and isModified are checked independently.
          TableCellProps tcp = ((ParaProps) source).getSection();
          if (tcp == null)
            break;
          if (tcp.hasValue)
            output.writeBoolSprm(9283, true);
          if (tcp.isModified()) {
            // A modified section is written as a fixed-layout record: a header short and byte, the
            // style flag, a zero byte, the author's interned index cut to 16 bits, the date, nine
            // border bytes, nine font-style bytes, a zero short, nine int colors and the label in
            // a fixed 64-length field.
            output.writeShort((short) -14779);
            output.writeByte((byte) -128);
            output.sink.getPosition();
            output.writeByte((byte) (tcp.hasStyle ? 1 : 0));
            output.writeByte((byte) 0);
            output.writeShort((short) context.internName(tcp.author));
            app.codec2.UnplacedHelpers.writeValue(tcp.date, output);
            for (int l = 0; l < 9; l++)
              output.writeByte(tcp.borders[l]);
            for (int l = 0; l < 9; l++)
              output.writeByte((byte) tcp.fontStyles[l]);
            output.writeShort((short) 0);
            for (int l = 0; l < 9; l++)
              output.writeInt(tcp.colors[l]);
            ChartXmlWriter2.writeFixedString(tcp.label, output, 64);
            output.sink.getPosition();
          }
          break;
        }
        case 1130:
          writeByteProperty(9228, value);
          break;
        case 1140: {
          TabStopList2 tsl = ((ParaProps) source).getTableStructure();
          // Only tab lists without custom tabs are written here; block key 1172 in writeItem
          // writes lists that have custom tabs, so a list is written at most once.
          if (tsl != null && !tsl.hasCustomTabs())
            NodeUtil.writeTabStops(tsl, output);
          break;
        }
        case 1145:
          writeBooleanProperty(9328, (Boolean) value);
          break;
        case 1150: {
          int sprmValue = (Integer) value;
          // Non-legacy output writes 1150 under 33806 and 1160 under 33807; legacy output
          // exchanges them.
          output.writeWordSprm(legacyFormat ? 33807 : 33806, sprmValue);
          break;
        }
        case 1160: {
          int sprmValue = (Integer) value;
          output.writeWordSprm(legacyFormat ? 33806 : 33807, sprmValue);
          break;
        }
        case 1170:
          writeShortValue(33809, value);
          break;
        case 1200:
          writeShortValue(42003, value);
          break;
        case 1210:
          writeByteProperty(9307, value);
          break;
        case 1220:
          writeShortValue(42004, value);
          break;
        case 1230:
          writeByteProperty(9308, value);
          break;
        case 1240:
          writeByteProperty(9271, value);
          break;
        case 1250:
          writeByteProperty(9272, value);
          break;
        case 1260:
          writeByteProperty(9287, value);
          break;
        case 1270:
          writeByteProperty(9288, value);
          break;
        case 1280:
          writeByteProperty(9792, value);
          break;
        case 1350:
          writeStructRefProperty(25636, value);
          break;
        case 1360:
          writeStructRefProperty(25637, value);
          break;
        case 1370:
          writeStructRefProperty(25638, value);
          break;
        case 1380:
          writeStructRefProperty(25639, value);
          break;
        case 1390:
          writeStructRefProperty(25640, value);
          break;
        case 1400:
          writeStructRefProperty(26153, value);
          break;
        case 1410:
          writeByteProperty(9258, value);
          break;
        case 1430: {
          ToggleProperty tp = (ToggleProperty) value;
          int sprmValue = tp.getValue();
          // Kind 0 sets bit 15 on the value, so 5 is written as 32773.
          if (tp.kind == 0)
            sprmValue |= 32768;
          output.writeWordSprm(17451, sprmValue);
          break;
        }
        case 1440: {
          int lowBits = (Integer) source.getValue(1440);
          int highBits = (Integer) source.getValue(1450);
          // Key 1450 has no case of its own and is not in lookupTable, so it is written only here,
          // packed as 1450 shifted left by 3 and ORed with 1440: for example, 2 and 5 give 21.
          // Both values are unboxed, so 1450 must be present whenever 1440 is.
          int packed = (highBits << 3) | lowBits;
          output.writeWordSprm(17452, packed);
          break;
        }
        case 1460: {
          // A level of 65535 suppresses the reference; writeItem gates block 50765 on the frame's
          // level in the same way.
          if (((InheritableStyle) value).getLevel() != 65535)
            writeRefProperty(17453, value);
          break;
        }
        case 1470:
          writeByteProperty(9265, value);
          break;
        case 1480:
          writeShortValue(17466, value);
          break;
        case 1490:
          writeShortValue(33838, value);
          break;
        case 1500:
          writeShortValue(33839, value);
          break;
        case 1510:
          writeShortValue(17465, value);
          break;
        case 1520:
          writeByteProperty(9264, value);
          break;
        case 1560:
          writeBooleanProperty(9281, (Boolean) value);
          break;
        case 1585:
          writeIntValue(25701, value);
          break;
        case 1590:
          writeByteProperty(9329, value);
          break;
        case 1660:
          writeByteProperty(9314, value);
          break;
        default: {
          // Integer.MIN_VALUE marks a miss, so unknown keys are skipped rather than rejected.
          int key = IntKeyMap.getOrDefault(lookupTable.entries, k, Integer.MIN_VALUE);
          if (key != Integer.MIN_VALUE)
            writeShortValue(key, value);
          break;
        }
      }
    }

    flushPendingUpTo(Integer.MAX_VALUE);

    if (options != null) {
      // Options are written only after all source properties and block keys: visible is the
      // inner-table-cell mark (9291), forced the inner row end (9292), pending the row end (9239)
      // and count the table nesting level, which when nonzero writes both 9238 and 26185.
      if (options.visible)
        output.writeBoolSprm(9291, options.visible);
      if (options.forced)
        output.writeBoolSprm(9292, options.forced);
      if (options.count != 0)
        output.writeBoolSprm(9238, true);
      if (options.pending)
        output.writeBoolSprm(9239, options.pending);
      if (options.count != 0)
        output.writeIntValue(26185, options.count);
    }

    // These rewrite values from source keys under second opcodes, some of those keys already
    // written in the loop (1150, 1160, 1170, 1020), and end with sub-block 50799 from key 9828.
    writeShortFromRef(33885, 1150);
    writeShortFromRef(33886, 1160);
    writeShortFromRef(33888, 1170);
    writeByteFromRef(9313, 1020);
    writeBooleanFromRef(9325, 1022);
    writeRefValueFromRef(25703, 1580);
    writeSubBlock(50799, 9828);
  }

  @Override
  public final void writeItem(int key) throws Exception {
    // Writes one deferred block per call; any key outside blockKeys throws IllegalStateException.
    switch (key) {
      case 1172: {
        TabStopList2 tsl = ((ParaProps) source).getTableStructure();
        if (tsl != null && tsl.hasCustomTabs())
          NodeUtil.writeTabStops(tsl, output);
        break;
      }
      case 1174: {
        if (source.hasKey(1650)) {
          IntSize fmt = (IntSize) source.getValue(1650);
          // Key 1650's height acts as a mode: 1 negates the width and 2 makes the trailing short
          // 1, so width 300 with height 1 writes 25618, -300, 0. Nothing is written without key
          // 1650.
          int width = fmt.height == 1 ? -fmt.width : fmt.width;
          output.writeShort((short) 25618);
          output.writeShort((short) width);
          output.writeShort((short) (fmt.height == 2 ? 1 : 0));
        }
        break;
      }
      case 1288: {
        writeDeltaProperty(33816, 1292, 1290, false);
        writeDeltaFromRef(33817, 1302, 1300, false);
        writeShortFromRef(33818, 1310);
        writeAlignment(9755, 1320, 1330);
        writeByteFromRef(9251, 1340);
        break;
      }
      case 1522: {
        if (((ParaProps) source).getFrame().getLevel() != 65535)
          writeBlockFromRef(50765, 1460);
        // The five struct blocks 50766 to 50770 follow for keys 1350 to 1390, whether or not block
        // 50765 was written.
        writeStructFromRef(50766, 1350);
        writeStructFromRef(50767, 1360);
        writeStructFromRef(50768, 1370);
        writeStructFromRef(50769, 1380);
        writeStructFromRef(50770, 1390);
        break;
      }
      default:
        throw new IllegalStateException(StringUtils2.format("Invalid block key {0}.", key));
    }
  }
}
