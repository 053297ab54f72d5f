/*
 * Represents one worksheet cell together with a private copy of its style record, taken from the
 * workbook's named style list. The first constructor loads a cell element: it resolves the style
 * index from the "s" attribute, the custom format string and the typed value, and it parses the
 * cell reference. The second constructor only records a reference. Setters push changes into
 * cellData and put the cell on the sheet's cellQueue at most once while notified stays true.
 * getFormatCode, findStyleIndex and addFormat map the style record and format string back onto the
 * workbook's built-in format table, its custom format list and its named style list.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import globalization.CultureInfo;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.StringUtils;
import app.text.ValueConverter;

public class StyledCell implements Indexed2
{
   /**
    * Built lazily on first call to getBuiltinFormats and then shared by every cell.
    */
   public static LookupMap<Integer, String> builtinFormats;
   public Animation styleRecord;
   public PropertyProxy cellData;
   public boolean notified;
   public CellCollection2 sheet;
   public String formatString = "";
   public String reference;

   public StyledCell(CellCollection2 sheet, CellElement cellElement)
   {
      styleRecord = new Animation();
      this.sheet = sheet;
      cellData = new PropertyProxy(this);
      cellData.state.valueType = cellElement.getCellType();
      // The style index is read unsigned, with 0 as the default when the "s" attribute is absent.
      long styleId = cellElement.getIntOr("s", "", 0) & 0xffffffffL;
      Animation style = getStylesTable().namedStyles.getItem((int)styleId);
      // The record is copied field by field, so later edits to this cell's style never change the
      // entry in namedStyles.
      setStyleRecord(style);
      // A custom format string is looked up only for format ids of 164 and above, and only when
      // stateE is nonzero.
      if ((styleRecord.elapsed & 0xffffffffL) >= 164 && styleRecord.stateE != 0)
      {
         ShapeKey format = findCellFormat();
         if (format != null)
            formatString = format.name;
      }

      Object value = cellElement.getCellValue();
      if (value != null)
      {
         // Type 0 is stored as an Integer from a boolean, type 1 as a Double, type 3 as the shared
         // string at the given index, type 6 as a parsed date, and any other type as the raw
         // value.
         switch (cellElement.getCellType())
         {
            case 0:
               cellData.state.value = new Integer(DateConverter.parseBoolean((String)cellElement.getCellValue()).intValue());
               break;

            case 1:
               cellData.state.value = new Double(DateConverter.parseNumber((String)cellElement.getCellValue()).doubleValue());
               break;

            case 3:
               cellData.state.value = getStylesTable().sharedStrings.getString(ValueConverter.toInt32(cellElement.getCellValue()));
               break;

            case 6:
               cellData.state.value = DateConverter.parseDateTime((String)cellElement.getCellValue(), 0);
               break;

            default:
               cellData.state.value = cellElement.getCellValue();
               break;
         }
      }
      else
         cellData.state.value = null;

      parseReference(cellElement.getAttribute("r", ""));
      // Loaded cells begin marked as notified, so loading does not put them on the cell queue.
      notified = true;
   }

   public StyledCell(CellCollection2 sheet, String text)
   {
      styleRecord = new Animation();
      this.sheet = sheet;
      cellData = new PropertyProxy(this);
      // A cell made from a reference begins unnotified, so its first setText or setValue puts it
      // on the queue.
      notified = false;
      if (!StringUtils.isNullOrEmpty(text))
         parseReference(text);
   }

   public final String getFormattedValue()
   {
      return ValueConverter.toStringValue(cellData.getValue(), CultureInfo.invariantCulture);
   }

   /**
    * A nonblank custom format string always wins over the built-in format. With letConvertBuiltin
    * set, date and time ids 14 to 19 and 22 become culture-specific patterns with the date
    * separator's "/" turned into "-"; for example, id 15 with separator "." gives "d.mmm.yy".
    * Other ids use the built-in table, and an id missing from the table gives an empty string.
    */
   public final String getFormatCode(boolean letConvertBuiltin)
   {
      String s = StringUtils.trim(formatString);
      if (StringUtils.equalsNullSafe(s, StringUtils.EMPTY))
      {
         // The mask undoes getFormatId's signed byte, so id 150 comes back as 150 rather than
         // -106.
         int builtin = getFormatId() & 0xff;
         if (letConvertBuiltin)
         {
            if (builtin == 14)
               return StringUtils.toLower((CultureInfo.getCurrentCulture().getDateTimeFormat()).shortDatePattern);

            if (builtin == 15)
               return StringUtils.format("d{0}mmm{0}yy", new Object[] { StringUtils.replace(CultureInfo.getCurrentCulture().getDateTimeFormat().dateSeparator, "/", "-") });

            if (builtin == 16)
               return StringUtils.format("d{0}mmm", new Object[] { StringUtils.replace(CultureInfo.getCurrentCulture().getDateTimeFormat().dateSeparator, "/", "-") });

            if (builtin == 17)
               return StringUtils.format("mmm{0}yy", new Object[] { StringUtils.replace(CultureInfo.getCurrentCulture().getDateTimeFormat().dateSeparator, "/", "-") });

            if (builtin == 18)
               return StringUtils.format("h:mm {0}", "tt");

            if (builtin == 19)
               return StringUtils.format("h:mm:ss {0}", "tt");

            if (builtin == 22)
               return StringUtils.format("{0} h:mm", StringUtils.toLower(CultureInfo.getCurrentCulture().getDateTimeFormat().shortDatePattern));
         }

         s = getBuiltinFormats().containsKey(Integer.valueOf(builtin)) ? getBuiltinFormats().get(Integer.valueOf(builtin)) : StringUtils.EMPTY;
      }

      return s;
   }

   /**
    * Searches linearly by id among the workbook's custom formats and returns null when no format
    * has that id.
    */
   public final ShapeKey findCellFormat()
   {
      long formatId = styleRecord.elapsed;
      ObjectIterator<ShapeKey> iterator = getStylesTable().styleSheet.objectIterator();
      ResizableArray.ArrayIterator<ShapeKey> formats = (ResizableArray.ArrayIterator<ShapeKey>)iterator;
      try
      {
         while (formats.hasNext())
         {
            ShapeKey format = formats.next();
            if (format.id == formatId)
               return format;
         }
      }
      finally
      {
         // the iterator is released only when it is disposable
         if (ObjectConverter.canCastTo(iterator, Disposable.class))
            iterator.dispose();
      }

      return null;
   }

   /**
    * The two out values are stored one-based in cellData, which is why row() and column() subtract
    * one.
    */
   public final void parseReference(String text)
   {
      reference = text;
      int[] row = { 0 };
      int[] col = { 0 };
      WorkbookLoader.parseCellReference(text, row, col);
      cellData.state.column = row[0] + 1;
      cellData.state.row = col[0] + 1;
   }

   /** Zero-based row of the cell. */
   public final int row()
   {
      return cellData.state.row - 1;
   }

   /** Zero-based column of the cell. */
   public final int column()
   {
      return cellData.state.column - 1;
   }

   /** row() and column(), under the names the data worksheet uses. */
   public final int getRow()
   {
      return row();
   }

   public final int getColumn()
   {
      return column();
   }

   @Override
   public final Object getValue()
   {
      return cellData.getValue();
   }

   public final void setText(String text)
   {
      cellData.setValue(text);
      notifyChanged();
   }

   public final void setValue(Object val)
   {
      cellData.setValue(val);
      notifyChanged();
   }

   public final int getIntValue()
   {
      if (ObjectConverter.isInstanceOfType(cellData.getValue(), Integer.class))
      {
         Object v = cellData.getValue();
         ObjectConverter.requireNotNull(v);
         return (Integer)v;
      }

      return 0;
   }

   public final String getStringValue()
   {
      return cellData.getTitleAt(0);
   }

   @Override
   public final boolean isHidden()
   {
      // A missing key in the column or row flag map counts as visible. The cell is hidden if
      // either its column or its row is flagged.
      boolean hidden = sheet.sheet.cellQueue.colFlags.containsKey(Long.valueOf(cellData.state.column & 0xffffffffL)) ? ((Boolean)sheet.sheet.cellQueue.colFlags.get(Long.valueOf(cellData.state.column & 0xffffffffL))).booleanValue() : false;
      boolean hasValue = sheet.sheet.cellQueue.rowFlags.containsKey(Long.valueOf(cellData.state.row & 0xffffffffL)) ? ((Boolean)sheet.sheet.cellQueue.rowFlags.get(Long.valueOf(cellData.state.row & 0xffffffffL))).booleanValue() : false;
      return Boolean.valueOf(hidden || hasValue);
   }

   /**
    * Ids of 164 and above give 0, so a custom id reads as General in getFormatCode and
    * isGeneralFormat when no format string is set.
    */
   public final byte getFormatId()
   {
      long id = styleRecord.elapsed;
      // ids from 164 on are custom formats
      if ((id & 0xffffffffL) < 164)
         return (byte)(int)id;

      return (byte)0;
   }

   public final WorkbookLoader getStylesTable()
   {
      return sheet.sheet.owner.owner;
   }

   /**
    * Queues the cell only when it has a sheet and is not yet notified. No shown code sets notified
    * back to false.
    */
   public final void notifyChanged()
   {
      if (sheet.sheet != null && !notified)
      {
         sheet.sheet.cellQueue.addCell(this);
         notified = true;
      }
   }

   @Override
   public final String getName()
   {
      return formatString;
   }

   public static LookupMap<Integer, String> getBuiltinFormats()
   {
      if (builtinFormats == null)
      {
         LookupMap<Integer, String> map = new LookupMap<Integer, String>();
         map.put(Integer.valueOf(0), "General");
         map.put(Integer.valueOf(1), "0");
         map.put(Integer.valueOf(2), "0.00");
         map.put(Integer.valueOf(3), "#,##0");
         map.put(Integer.valueOf(4), "#,##0.00");
         map.put(Integer.valueOf(5), "$#,##0;$-#,##0");
         map.put(Integer.valueOf(6), "$#,##0;[Red]$-#,##0");
         map.put(Integer.valueOf(7), "$#,##0.00;$-#,##0.00");
         map.put(Integer.valueOf(8), "$#,##0.00;[Red]$-#,##0.00");
         map.put(Integer.valueOf(9), "0%");
         map.put(Integer.valueOf(10), "0.00%");
         map.put(Integer.valueOf(11), "0.00E+00");
         map.put(Integer.valueOf(12), "# ?/?");
         map.put(Integer.valueOf(13), "# /");
         map.put(Integer.valueOf(14), "m/d/yyyy");
         map.put(Integer.valueOf(15), "d\\-mmm\\-yy");
         map.put(Integer.valueOf(16), "d\\-mmm");
         map.put(Integer.valueOf(17), "mmm\\-yy");
         map.put(Integer.valueOf(18), "h:mm\\ AM/PM");
         map.put(Integer.valueOf(19), "h:mm:ss\\ AM/PM");
         map.put(Integer.valueOf(20), "h:mm");
         map.put(Integer.valueOf(21), "h:mm:ss");
         map.put(Integer.valueOf(22), "m/d/yyyy\\ h:mm");
         map.put(Integer.valueOf(37), "#,##0;-#,##0");
         map.put(Integer.valueOf(38), "#,##0;[Red]-#,##0");
         map.put(Integer.valueOf(39), "#,##0.00;-#,##0.00");
         map.put(Integer.valueOf(40), "#,##0.00;[Red]-#,##0.00");
         map.put(Integer.valueOf(41), "_ * #,##0_ ;_ * \"_ ;_ @_");
         map.put(Integer.valueOf(42), "_ $* #,##0_ ;_ $* \"_ ;_ @_");
         map.put(Integer.valueOf(43), "_ * #,##0.00_ ;_ * \"??_ ;_ @_");
         map.put(Integer.valueOf(44), "_(\"$\"* # ##0,00_);_(\"$\"* (# ##0,00);_(\"$\"* \"-\"??_);_(@_)");
         map.put(Integer.valueOf(45), "mm:ss");
         map.put(Integer.valueOf(46), "h :mm:ss");
         map.put(Integer.valueOf(47), "mm:ss.0");
         map.put(Integer.valueOf(48), "##0.0E+00");
         map.put(Integer.valueOf(49), "@");
         builtinFormats = map;
      }

      return builtinFormats;
   }

   /**
    * All thirteen fields are copied, matching the comparison in findStyleIndex, so any new field
    * must be added to both.
    */
   public final void setStyleRecord(Animation animation)
   {
      Animation styleRecordTemp = new Animation();
      styleRecordTemp.seekPosition = animation.seekPosition;
      styleRecordTemp.looping = animation.looping;
      styleRecordTemp.paused = animation.paused;
      styleRecordTemp.elapsed = animation.elapsed;
      styleRecordTemp.duration = animation.duration;
      styleRecordTemp.endTime = animation.endTime;
      styleRecordTemp.startTime = animation.startTime;
      styleRecordTemp.stateF = animation.stateF;
      styleRecordTemp.stateE = animation.stateE;
      styleRecordTemp.stateD = animation.stateD;
      styleRecordTemp.stateC = animation.stateC;
      styleRecordTemp.stateB = animation.stateB;
      styleRecordTemp.stateA = animation.stateA;
      styleRecord = styleRecordTemp;
   }

   // Reuses an identical style record or appends a new one.
   public final int findStyleIndex()
   {
      ElementList5 list = getStylesTable().namedStyles;
      for (int i = list.items.count - 1; i >= 0; --i)
      {
         if (styleRecord.seekPosition == list.getItem(i).seekPosition && styleRecord.looping == list.getItem(i).looping && styleRecord.paused == list.getItem(i).paused && styleRecord.elapsed == list.getItem(i).elapsed && styleRecord.duration == list.getItem(i).duration && styleRecord.endTime == list.getItem(i).endTime && styleRecord.startTime == list.getItem(i).startTime && styleRecord.stateF == list.getItem(i).stateF && styleRecord.stateE == list.getItem(i).stateE && styleRecord.stateD == list.getItem(i).stateD && styleRecord.stateC == list.getItem(i).stateC && styleRecord.stateB == list.getItem(i).stateB && styleRecord.stateA == list.getItem(i).stateA)
            return i;   
      }

      return list.addAndIndex(styleRecord);
   }

   /**
    * A format with the same name is reused. Otherwise the new id is the larger of 164 and one more
    * than the highest existing id, compared as unsigned; for example, existing ids 164 and 170
    * give 171, and no custom formats at all give 164.
    */
   public final ShapeKey addFormat()
   {
      String targetFormat = formatString;
      long formatId = 164L;
      EntryCollection2 formats = getStylesTable().styleSheet;
      ResizableArray.ArrayIterator<ShapeKey> entries = (ResizableArray.ArrayIterator<ShapeKey>)formats.objectIterator();
      while (entries.hasNext())
      {
         ShapeKey originalFormat = entries.next();
         if (StringUtils.equalsNullSafe(originalFormat.name, targetFormat))
            return originalFormat;
         
         if ((originalFormat.id & 0xFFFFFFFFL) >= (formatId & 0xFFFFFFFFL))
            formatId = ((originalFormat.id & 0xFFFFFFFFL) + 1) & 0xFFFFFFFFL;
      }

      ShapeKey newFormat = new ShapeKey();
      newFormat.id = formatId;
      newFormat.name = targetFormat;
      formats.items.appendItem(newFormat);
      return newFormat;
   }

   /**
    * getCount and getLevel give the same zero-based row and column as row() and column(), for the
    * Indexed2 interface.
    */
   @Override
   public final int getCount()
   {
      return cellData.state.row - 1;
   }

   @Override
   public final int getLevel()
   {
      return cellData.state.column - 1;
   }

   @Override
   public final Token getType()
   {
      return sheet.sheet;
   }

   /**
    * True only when the format string is blank and getFormatId is 0, which also holds for a custom
    * id of 164 or above with no format string.
    */
   public final boolean isGeneralFormat()
   {
      if (StringUtils.equalsNullSafe(StringUtils.trim(formatString), StringUtils.EMPTY))
         return (getFormatId() & 0xFF) == 0;
      return false;
   }
}
