/*
 * Serializes one cell entry into byte records. writeFormula picks the shape: plain values and
 * short all-string lists go through writeStrings, which sizes and fills this record with operand
 * bytes, error codes and trailing text. Other list payloads also build a CompositeRecord with one
 * child per criterion string, an optional flag child and one per SeriesItem. writeTo emits this
 * record and then that composite, so writeFormula must run before writeTo.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.registry.AttributeNames;
import app.helpers.Calculations;
import java.util.Iterator;

public class FormulaRecordWriter extends RecordHeader4
{
  public CompositeRecord formulaEncoder;
  /**
   * A literal's index in this list selects its numeric error code in writeStrings, e.g. "#N/A" at
   * index 1 becomes code 42.
   */
  public static final AttributeNames ERROR_NAMES = new AttributeNames(new String[] { "#DIV/0!", "#N/A", "#NAME?", "#NULL!", "#NUM!", "#REF!", "#VALUE!" });

  public FormulaRecordWriter()
  {
    // Base body size; writeStrings adds each plain string operand's size before it allocates data.
    recordType = 158;
    dataLength = 24;
  }
  public void writeFormula(KeyInfo cell) throws Exception {
    Iterator j;
    HeaderWriter fe;
    // Cleared first so that writeTo does not emit a composite left over from an earlier call.
    formulaEncoder = null;

    switch (cell.kind)
    {
    case 1: 
    case 5: 
      writeStrings(new ValueRecord(cell));
      return;
    case 3: 
      ItemList7 plist = (ItemList7)cell.payload;
      if (plist.getCount() < 1) {
        writeStrings(new ValueRecord(cell));
        return;
      }
      int pcount = plist.getCount();
      ItemList7 q;
      // Only bare strings with the list flag unset take the value-record path, as one or two
      // items: ["a","b"] goes to writeStrings, while ["a","b","c"], ["a", 5] or a flagged ["a"]
      // fall through to the composite.
      switch (pcount) {
      case 0: 
        writeStrings(new ValueRecord(cell));
        return;
      case 1: 
        if ((!plist.flag) && ((plist.get(0) instanceof String))) {
          writeStrings(new ValueRecord(cell));
          return;
        }
        break;
      case 2: 
        if ((plist.flag) || (!(plist.get(0) instanceof String)) || (!(plist.get(1) instanceof String))) {
          break;
        }
        writeStrings(new ValueRecord(cell));
        return;
      }



      formulaEncoder = new CompositeRecord();
      formulaEncoder.children = null;
      q = (ItemList7)cell.payload;
      // The 60-byte composite header starts with three fixed marker bytes, and the owner's cell
      // range follows at offsets 4 to 11, two bytes per coordinate taken from the start of each
      // intBytes result.
      byte[] ai = new byte[formulaEncoder.dataLength = 60];
      formulaEncoder.data = ai;
      formulaEncoder.data[0] = 126;
      formulaEncoder.data[1] = 8;
      formulaEncoder.data[2] = 1;

      CellRect region = cell.list.owner.range;
      System.arraycopy(ByteUtil.intBytes(region.firstRow), 0, formulaEncoder.data, 4, 2);
      System.arraycopy(ByteUtil.intBytes(region.firstCol), 0, formulaEncoder.data, 6, 2);
      System.arraycopy(ByteUtil.intBytes(region.lastRow), 0, formulaEncoder.data, 8, 2);
      System.arraycopy(ByteUtil.intBytes(region.lastCol), 0, formulaEncoder.data, 10, 2);


      formulaEncoder.data[12] = ((byte)cell.key);
      if (cell.flag) formulaEncoder.data[14] = ((byte)1);

      pcount = q.getCount();
      int seriesCount = 0;

      for (j = q.iterator(); j.hasNext(); ) {
        if ((j.next() instanceof SeriesItem)) seriesCount++;
      }
      // Counts non-series members plus one for the flag child; members "x", "y" and one SeriesItem
      // with the flag set give 2 + 1 = 3 and a series count of 1.
      pcount -= seriesCount;
      if (q.flag) pcount++;
      System.arraycopy(ByteUtil.intBytes(pcount), 0, formulaEncoder.data, 26, 4);
      System.arraycopy(ByteUtil.intBytes(seriesCount), 0, formulaEncoder.data, 30, 4);
      // Byte 34 becomes 8 when the range owner's owner is missing or a Worksheet; a CellSpan owner
      // puts its depth at offset 40, and any other owner puts -1 there.
      Object target; if (((target = cell.list.owner.owner) == null) || ((target instanceof Worksheet)))
      {
        formulaEncoder.data[34] = ((byte)8);
      }

      System.arraycopy(ByteUtil.intBytes((target != null) && ((target instanceof CellSpan)) ? ((CellSpan)target).depth : -1), 0, formulaEncoder.data, 40, 4);



      int counter = 0;
      // One slot per child written below, in order: each non-series member, the flag child, then
      // each SeriesItem, so counter ends at the array length.
      formulaEncoder.children = new RecordHeader4[pcount + seriesCount];

      for (j = q.iterator(); j.hasNext();) {
        Object member = j.next();
        if ((member instanceof SeriesItem)) continue;
        fe = new HeaderWriter();
        String parm = ByteUtil.toStringValue(member);
        byte[] data = TextCodec.getInstance().encode(parm);
        // Each criterion child grows by 11 bytes plus the encoded text; byte 14 holds half the
        // encoded length and the text starts at 23.
        fe.data = new byte[fe.dataLength += (short)(11 + data.length)];
        fe.writeHeader(cell.list.owner.range);
        fe.data[12] = 6;
        fe.data[13] = 2;
        fe.data[14] = ((byte)(data.length / 2));
        // no wildcard characters in the criterion
        if ((parm.indexOf('?') < 0) && (parm.indexOf('*') < 0)) fe.data[15] = 1;
        fe.data[22] = 1;
        System.arraycopy(data, 0, fe.data, 23, data.length);
        formulaEncoder.children[(counter++)] = fe;
      }

      if (q.flag) {
        fe = new HeaderWriter();
        fe.data = new byte[fe.dataLength += 10];
        fe.writeHeader(cell.list.owner.range);
        fe.data[12] = 12;
        fe.data[13] = 2;
        formulaEncoder.children[(counter++)] = fe;
      }

      for (j = q.iterator(); j.hasNext();) {
        Object member = j.next();
        SeriesItem si = null;
        if ((member instanceof SeriesItem)) si = (SeriesItem)member;
        if (si != null)
        {
          fe = new HeaderWriter();
          // Series fields are narrowed to shorts at offsets 12 to 25, and format is a 4-byte int
          // at 16.
          fe.data = new byte[fe.dataLength += 24];
          fe.writeHeader(cell.list.owner.range);
          System.arraycopy(ByteUtil.shortBytes((short)si.id), 0, fe.data, 12, 2);
          System.arraycopy(ByteUtil.shortBytes((short)si.style), 0, fe.data, 14, 2);
          System.arraycopy(ByteUtil.intBytes(si.format), 0, fe.data, 16, 4);
          System.arraycopy(ByteUtil.shortBytes((short)si.red), 0, fe.data, 20, 2);
          System.arraycopy(ByteUtil.shortBytes((short)si.green), 0, fe.data, 22, 2);
          System.arraycopy(ByteUtil.shortBytes((short)si.blue), 0, fe.data, 24, 2);
          int k;
          // For kinds 0 to 4 the grouping code (as the reader reads it) is written at byte 32. Any other kind leaves those
          // bytes zero.
          switch (si.kind) {
          default: 
            k = 0; break;
          case 0:  k = 2; break;
          case 1:  k = 3; break;
          case 2:  k = 4; break;
          case 3:  k = 1; break;
          case 4:  k = 5; }
          // For example a SeriesItem of kind 3 writes 1 here, kind 0 writes 2.
          if (k != 0) System.arraycopy(ByteUtil.intBytes(k), 0, fe.data, 32, 4);
          formulaEncoder.children[(counter++)] = fe;
        }
      }
      break;
    }
    // Reached by kind 3 list payloads and by any kind other than 1, 3 or 5: a fresh record of
    // dataLength bytes with the cell key and constant marker bytes.
    data = new byte[dataLength];
    data[0] = ((byte)cell.key);
    data[2] = 1;
    data[5] = 2;
    data[12] = 40;
    data[13] = 64;
  }

  /**
   * Fills this record with two operand slots at offsets 4 and 14. A string operand that matches an
   * error literal becomes an error code; any other string enlarges dataLength and is stored as
   * text from byte 24 onward.
   */
  public final void writeStrings(ValueRecord entry) throws Exception {
    int errcode = -1;
    int errcode2 = -1;

    String st1 = null;
    String st2 = null;
    int stringlen1 = 0;
    int stringlen2 = 0;

    // The first operand is a string only when the entry is non-empty, type1 is not 6 and value1 is
    // a String; otherwise st1 stays null and adds no bytes.
    if ((entry.isEmpty()) || (entry.type1 == 6) || (entry.value1 == null) || (!(entry.value1 instanceof String)))
    {
      st1 = null;
    } else {
      st1 = (String)entry.value1;
      // A '#' string that is not a listed literal, such as "#foo", takes the default case and is
      // stored like ordinary text.
      if ((st1.length() > 0) && (st1.charAt(0) == '#')) {
        switch (ERROR_NAMES.indexOf(st1))
        {
        case 0:  errcode = 7; break;
        case 1:  errcode = 42; break;
        case 2:  errcode = 29; break;
        case 3:  errcode = 0; break;
        case 4:  errcode = 36; break;
        case 5:  errcode = 23; break;
        case 6:  errcode = 15; break;
        default: 
          stringlen1 = Calculations.lengthProductOffset(st1, 2, 1);
          dataLength = ((short)(dataLength + stringlen1));
          break;
        }
      }
      else {
        stringlen1 = Calculations.lengthProductOffset(st1, 2, 1);
        dataLength = ((short)(dataLength + stringlen1));
      }
    }
    if ((entry.isEmpty()) || (entry.type2 == 6) || (entry.value2 == null) || (!(entry.value2 instanceof String)))
    {
      st2 = null; } else { st2 = (String)entry.value2; if ((st2.length() > 0) && (st2.charAt(0) == '#')) {
        switch (ERROR_NAMES.indexOf(st2))
        {
        case 0:  errcode2 = 7; break;
        case 1:  errcode2 = 42; break;
        case 2:  errcode2 = 29; break;
        case 3:  errcode2 = 0; break;
        case 4:  errcode2 = 36; break;
        case 5:  errcode2 = 23; break;
        case 6:  errcode2 = 15; break;
        default: 
          stringlen2 = Calculations.lengthProductOffset(st2, 2, 1);
          dataLength = ((short)(dataLength + stringlen2));
        }
      }
      else {
        stringlen2 = Calculations.lengthProductOffset(st2, 2, 1);
        dataLength = ((short)(dataLength + stringlen2));
      } }
    data = new byte[dataLength];
    data[0] = ((byte)entry.opcode);



    System.arraycopy(ByteUtil.intBytes(entry.index), 0, data, 2, 2);

    // An empty entry without a first value keeps only the opcode and the index.
    if ((entry.isEmpty()) && (entry.value1 == null))
    {
      return;
    }
    // Byte 2 is overwritten with 4, and type1 alone sets bytes 4 and 5: type 2 gives 12 and 2,
    // type 4 gives 14 and 5, any other type only sets byte 5 to 2.
    if (entry.value1 == null) {
      data[2] = 4;
      switch (entry.type1)
      {
      default: 
        data[5] = 2;
        break;
      case 2: 
        data[4] = 12;
        data[5] = 2;


        break;
      case 4: 
        data[4] = 14;
        data[5] = 5;
        break;
      }
    }
    else {
      // Operands sit at offsets 4 and 14, each with its own error code.
      if (entry.type1 != 6) {
        writeValue(4, entry.type1, entry.value1, errcode);
      }
      if (entry.type2 != 6) {
        writeValue(14, entry.type2, entry.value2, errcode2);
      }
      // Each string is stored as a 1 byte followed by two bytes per character, the second right
      // after the first: st1 "ab" and st2 "c" fill 24 to 28 and 29 to 31, ending q at 32.
      int q = 24;
      if ((errcode == -1) && (st1 != null)) {
        data[24] = 1;
        byte[] string = CellsCalculations.encodeStringBytes(TextCodec.getInstance(), st1);
        System.arraycopy(string, 0, data, 25, st1.length() * 2);
        q = 24 + (st1.length() * 2 + 1);
      }
      if ((errcode2 == -1) && (st2 != null)) {
        data[q] = 1;
        byte[] string = CellsCalculations.encodeStringBytes(TextCodec.getInstance(), st2);
        System.arraycopy(string, 0, data, q + 1, st2.length() * 2);
        q += st2.length() * 2 + 1;
      }
    }
  }

  @Override
  public void writeTo(DataStreamWriter stream) throws Exception {
    super.writeTo(stream);
    if (formulaEncoder != null) {
      formulaEncoder.writeTo(stream);
    }
  }

  /**
   * Byte position+1 gets a code mapped from type: 0 gives 3, 1 gives 1, 2 gives 2, 3 gives 4, 4
   * gives 5, 5 gives 6; other types leave it untouched.
   */
  public final void writeValue(int position, int type, Object value, int errcode)
  {
    switch (type) {
    default: 
      break;
    case 5: 
      data[(position + 1)] = 6;
      break;
    case 4: 
      data[(position + 1)] = 5;
      break;
    case 3: 
      data[(position + 1)] = 4;
      break;
    case 2: 
      data[(position + 1)] = 2;
      break;
    case 1: 
      data[(position + 1)] = 1;
      break;
    case 0: 
      data[(position + 1)] = 3;
    }

    // An error code overrides the value: marker 8, the code at position+2 and 1 at position+3.
    if (errcode != -1) {
      data[position] = 8;
      data[(position + 2)] = ((byte)errcode);
      data[(position + 3)] = 1;
      return;
    }
    // A null value is marked by type alone: 12 for type 2, 14 for type 4, otherwise 6 with a zero
    // length byte at position+6.
    if (value == null)
    {
      switch (type) {
      default: 
        data[position] = 6;
        data[(position + 6)] = 0;
        break;
      case 2: 
        data[position] = 12;
        break;
      case 4: 
        data[position] = 14; }
      return;
    }
    // Doubles and Integers are both stored as 8-byte doubles after marker 4; a String records only
    // its length, since writeStrings appends its text after byte 24; a Boolean stores 1 or 0.
    switch (ByteUtil.typeCodeOf(value.getClass()))
    {
    case 14: 
      data[position] = 4;
      System.arraycopy(ByteUtil.doubleBytes(((Double)value).doubleValue()), 0, data, position + 2, 8);
      break;
    case 9: 
      data[position] = 4;
      System.arraycopy(ByteUtil.doubleBytes(((Integer)value).intValue()), 0, data, position + 2, 8);
      break;
    case 18: 
      data[position] = 6;
      data[(position + 6)] = ((byte)((String)value).length());
      break;
    case 3: 
      data[position] = 8;
      data[(position + 2)] = ((byte)(((Boolean)value).booleanValue() ? 1 : 0));
      break;
  }
}
}
