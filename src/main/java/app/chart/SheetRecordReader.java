/*
 * Decodes cell formatting from binary workbook records and applies parsed formatting records to
 * style objects. readSheetRecord reads one record as a list of typed properties into a
 * CipherHolder2, collecting gradient stops as it goes and applying them at the end. readOperand,
 * readNumber and readNumberA decode the border and color values it relies on. applyPageSetup
 * copies an XfRecord's alignment, borders, fill, font, number format and protection into a
 * TableStyleElement, resolving indexes through this reader's lists, which must already be filled.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SheetRecordReader {
   public XlsbWorkbookReader reader;
   public Workbook workbook;
   public WorksheetCollection sheets;
   /**
    * Font Styles, indexed by XfRecord.fontIndex in applyPageSetup.
    */
   public ArrayList styles;
   /**
    * FillRecord entries, indexed by XfRecord.fillIndex in applyPageSetup.
    */
   public ArrayList cellStyles;
   public HashMap cache;
   public ArrayList refs;
   public ArrayList tokens;
   /**
    * Holds BorderSetRecord entries, indexed by XfRecord.borderIndex in applyPageSetup.
    */
   public ArrayList headerFooters;
   public ByteReader styleSet;
   public WorkbookPart pageSetup;
   public byte[] data;
   public int mode;
   public int flags;

   /**
    * Shares the reader's workbook, sheet collection and tableContext; every list starts empty.
    */
   public SheetRecordReader(XlsbWorkbookReader reader) {
      this.reader = reader;
      this.workbook = reader.workbook;
      this.sheets = reader.workbook.sheets;
      this.styles = new ArrayList();
      this.cellStyles = new ArrayList();
      this.cache = new HashMap();
      this.refs = new ArrayList();
      this.tokens = new ArrayList();
      this.headerFooters = new ArrayList();
      this.pageSetup = reader.tableContext;
   }

   /**
    * Layout: the 0x80 bit of byte offset+1 marks the record encrypted, a 16-bit property count
    * sits at offset+4, and properties start at offset+6. Each value begins four bytes into its
    * property, and the next property starts length bytes later, so length includes the 4-byte
    * header. Unknown types are skipped by that length.
    */
   public static CipherHolder2 readSheetRecord(byte[] data, int offset, WorksheetCollection sheets) throws Exception {
      CipherHolder2 record = new CipherHolder2(sheets.workbook);
      record.encrypted = (data[offset + 1] & 255 & 128) != 0;
      short count = ByteUtil.readInt16(data, offset += 4);
      offset += 2;
      LabelPlacement gradient = new LabelPlacement();
      // Gradient stops arrive as separate properties and become arrays only after all properties
      // are read.
      ArrayList stopPositions = new ArrayList(4);
      ArrayList stopColors = new ArrayList(4);
      boolean colorFlag = false;
      // Diagonal flags are set by types 13 and 14; they affect type 10 only if they come before
      // it.
      int diagonalUp;
      int diagonalDown = diagonalUp = 0;

      // Each property: 2-byte type, 2-byte length, then the value
      for(int index = 0; index < count; ++index) {
         short type = ByteUtil.readInt16(data, offset);
         short length = ByteUtil.readInt16(data, offset + 2);
         boolean[] flagHolder;
         BorderFormat border;
         TextStyle borders;
         switch(type) {
         case 0:
            record.engine.setPattern(FormatCodeMappings.normalizeFormulaType(data[offset + 4] & 255));
            break;
         case 1:
            // readNumber reports its flag through a one-element array, and the flag is copied back
            // into colorFlag.
            flagHolder = new boolean[]{colorFlag};
            record.engine.setFillColor(readNumber(data, offset + 4, flagHolder).toRgb(sheets.workbook));
            colorFlag = flagHolder[0];
            record.engine.markChanged(34);
            break;
         case 2:
            flagHolder = new boolean[]{colorFlag};
            record.engine.setBackground(readNumber(data, offset + 4, flagHolder).toRgb(sheets.workbook));
            colorFlag = flagHolder[0];
            record.engine.markChanged(35);
            break;
         case 3:
            int gradientType = ByteUtil.readInt32(data, offset + 4);
            // 0 selects linear and 1 path; any other value leaves the type unset, while the
            // remaining fields are still read.
            if (gradientType != 0) {
               if (gradientType == 1) {
                  gradient.type = "path";
               }
            } else {
               gradient.type = "linear";
            }

            // The angle is stored as a double and truncated toward zero, so 45.9 becomes 45.
            gradient.angle = (int)ByteUtil.readDouble(data, offset + 8);
            gradient.horizontalRatio = ByteUtil.readDouble(data, offset + 16);
            gradient.verticalRatio = ByteUtil.readDouble(data, offset + 24);
            gradient.positionRatio = ByteUtil.readDouble(data, offset + 32);
            gradient.extent = ByteUtil.readDouble(data, offset + 40);
            record.engine.markChanged(35);
            break;
         case 4:
            // The stop position is read two bytes past the value start, and its color eight bytes
            // after the position.
            double position = ByteUtil.readDouble(data, offset + 6);
            boolean[] stopFlag = new boolean[]{colorFlag};
            Attribute stopColor = readNumber(data, offset + 14, stopFlag);
            colorFlag = stopFlag[0];
            stopPositions.add(position);
            stopPositions.size();
            stopColors.add(stopColor);
            stopColors.size();
            break;
         case 5:
            flagHolder = new boolean[]{colorFlag};
            record.getSettings().setColorAttribute(readNumber(data, offset + 4, flagHolder));
            colorFlag = flagHolder[0];
            record.engine.markChanged(16);
            break;
         case 6:
            borders = record.engine.getBorders();
            border = borders.getBorder(4);
            readOperand(border, data, offset + 4);
            break;
         case 7:
            borders = record.engine.getBorders();
            border = borders.getBorder(8);
            readOperand(border, data, offset + 4);
            break;
         case 8:
            borders = record.engine.getBorders();
            border = borders.getBorder(1);
            readOperand(border, data, offset + 4);
            break;
         case 9:
            borders = record.engine.getBorders();
            border = borders.getBorder(2);
            readOperand(border, data, offset + 4);
            break;
         case 10:
            // Only one diagonal is written, with up taking precedence; the value is dropped if
            // neither flag was seen.
            if (diagonalUp != 0) {
               borders = record.engine.getBorders();
               border = borders.getBorder(32);
               readOperand(border, data, offset + 4);
            } else if (diagonalDown != 0) {
               border = record.engine.getBorders().getBorder(16);
               readOperand(border, data, offset + 4);
            }
            break;
         case 11:
            borders = record.engine.getBorders();
            border = borders.getBorder(64);
            readOperand(border, data, offset + 4);
            break;
         case 12:
            border = record.engine.getBorders().getBorder(128);
            readOperand(border, data, offset + 4);
            break;
         case 13:
            diagonalUp = data[offset + 4] == 1 ? 1 : 0;
            break;
         case 14:
            diagonalDown = data[offset + 4] == 1 ? 1 : 0;
            break;
         case 15:
            record.engine.setHorizontalAlignment(FormatCodeMappings.toLineStyleCode(data[offset + 4] & 255));
            break;
         case 16:
            record.engine.setVerticalAlignment(FormatCodeMappings.toPatternCode(data[offset + 4] & 255));
            break;
         case 17:
            record.engine.setRotation(data[offset + 4]);
            break;
         case 18:
            record.engine.setIndent(ByteUtil.readInt16(data, offset + 4));
            break;
         case 19:
            // 1 and 2 map directly; every other byte means direction 0.
            switch(data[offset + 4]) {
            case 1:
               record.engine.setTextDirection(1);
               break;
            case 2:
               record.engine.setTextDirection(2);
               break;
            default:
               record.engine.setTextDirection(0);
            }
            break;
         case 20:
            record.engine.setTextWrapped(data[offset + 4] != 0);
         case 21:
         case 23:
         default:
            break;
         case 22:
            record.engine.setShrinkToFit(data[offset + 4] != 0);
            break;
         case 24:
            record.getSettings().setName(TextCodec.readShortString(data, offset + 4), true, 0);
            break;
         case 25:
            record.getSettings().setWeight(ByteUtil.readInt16(data, offset + 4));
            break;
         case 26:
            record.getSettings().setUnderline(FormatCodeMappings.toTemplateTypeCode(ByteUtil.readInt16(data, offset + 4)));
            break;
         case 27:
            // 1 sets superscript and 2 subscript; other values set neither.
            switch(data[offset + 4]) {
            case 1:
               record.getSettings().setSuperscript(true);
               break;
            case 2:
               record.getSettings().setSubscript(true);
            }
            break;
         case 28:
            record.getSettings().setItalic(data[offset + 4] != 0);
            break;
         case 29:
            record.getSettings().setStrikeout(data[offset + 4] != 0);
            break;
         // These property types are stepped over without effect.
         case 30:
         case 31:
         case 32:
         case 33:
         case 39:
         case 40:
         case 42:
            break;
         case 34:
            record.getSettings().setCharset(data[offset + 4]);
            break;
         case 35:
            record.getSettings().setFamily(data[offset + 4]);
            break;
         case 36:
            record.getSettings().setHeight(ByteUtil.readInt16(data, offset + 4));
            break;
         case 37:
            record.getSettings().setScheme(FormatCodeMappings.toMajorMinorName(data[offset + 4]));
            break;
         case 38:
            record.engine.setCustomFormat(TextCodec.readShortString(data, offset + 4));
            break;
         case 41:
            record.engine.numberFormat = ByteUtil.readInt16(data, offset + 4);
            break;
         case 43:
            record.engine.setLocked(data[offset + 4] != 0);
            break;
         case 44:
            record.engine.setHidden(data[offset + 4] != 0);
         }

         // A length of zero would make the next iteration reread the same property.
         offset += length;
      }

      int stopCount;
      // Positions and colors share an index, so stop i pairs adjustments[i] with points[i] in
      // arrival order.
      if ((stopCount = stopPositions.size()) != 0) {
         gradient.adjustments = new double[stopCount];
         gradient.points = new Attribute[stopCount];

         for(int index = 0; index < stopCount; ++index) {
            gradient.adjustments[index] = (Double)stopPositions.get(index);
            gradient.points[index] = (Attribute)stopColors.get(index);
         }

         LabelPlacement.applyLayout(gradient, record.engine);
      }

      return record;
   }

   /**
    * Reads a color at offset and a one-byte code eight bytes later into the border's level, then
    * lets the border apply its style. The automatic flag from the color read is not used.
    */
   public static void readOperand(BorderFormat border, byte[] data, int offset) {
      boolean[] flagHolder = new boolean[]{false};
      border.state = readNumber(data, offset, flagHolder);
      boolean colorFlag = flagHolder[0];
      border.level = FormatCodeMappings.normalizeColorIndex(data[offset + 8] & 255);
      border.applyBorderStyle();
   }

   /**
    * Gives the same result as readOperand, but from an already decoded holder: its settings are
    * copied into the border's existing state, and its count becomes the level.
    */
   public final void applyOperand(BorderFormat border, SettingsHolder holder) {
      border.state.copyFrom(holder.settings);
      border.level = holder.count;
      border.applyBorderStyle();
   }

   /**
    * Each group is written when force is true or the XfRecord's own apply flag is set. The applied
    * flags recorded on format always come from the XfRecord, so with force a group can be written
    * yet marked not applied. Lookups into headerFooters, cellStyles and styles throw if an index
    * is out of range.
    */
   public void applyPageSetup(XfRecord xf, TableStyleElement format, boolean force) {
      if (force || xf.applyAlignment) {
         // An indent of zero or below leaves the existing indent level alone.
         if (xf.indent > 0) {
            format.setIndentLevel(xf.indent);
         }

         format.setHorizontalAlignment(xf.horizontalAlignment);
         format.setVerticalAlignment(xf.verticalAlignment);
         format.setRotation(xf.rotation);
         format.setTextWrapped(xf.wrapText);
         format.setShrinkToFit(xf.shrinkToFit);
         format.setTextDirection(xf.textDirection);
      }

      format.setAlignmentApplied(xf.applyAlignment);
      if (force || xf.applyBorder) {
         BorderSetRecord borderSet = (BorderSetRecord)this.headerFooters.get(xf.borderIndex);
         if (borderSet.left != null) {
            this.applyOperand(format.getBorders().getBorder(1), borderSet.left);
         }

         if (borderSet.right != null) {
            this.applyOperand(format.getBorders().getBorder(2), borderSet.right);
         }

         if (borderSet.top != null) {
            this.applyOperand(format.getBorders().getBorder(4), borderSet.top);
         }

         if (borderSet.bottom != null) {
            this.applyOperand(format.getBorders().getBorder(8), borderSet.bottom);
         }

         // One diagonal setting serves both directions, and each direction is written only when
         // its flag is on.
         if (borderSet.diagonal != null) {
            if (borderSet.diagonalDown) {
               this.applyOperand(format.getBorders().getBorder(16), borderSet.diagonal);
            }

            if (borderSet.diagonalUp) {
               this.applyOperand(format.getBorders().getBorder(32), borderSet.diagonal);
            }
         }
      }

      format.setBorderApplied(xf.applyBorder);
      if (force || xf.applyFill) {
         FillRecord fill = (FillRecord)this.cellStyles.get(xf.fillIndex);
         LabelPlacement gradient = fill.gradient;
         // A gradient replaces the pattern and both fill colors entirely.
         if (gradient != null) {
            LabelPlacement.applyLayout(gradient, format);
         } else {
            format.setPattern(fill.pattern);
            format.setFillColor(fill.foregroundColor.toRgb(this.workbook));
            format.setBackground(fill.backgroundColor.toRgb(this.workbook));
         }
      }

      format.setFillApplied(xf.applyFill);
      if (force || xf.applyFont) {
         format.getFont().copy((Style)this.styles.get(xf.fontIndex), null);
      }

      format.setFontApplied(xf.applyFont);
      if (force || xf.applyNumberFormat) {
         // The same index serves as the key for the format string and as the stored number format.
         format.setCustomFormat(this.workbook.sheets.getStringAt(xf.numberFormatIndex));
         format.numberFormat = xf.numberFormatIndex;
      }

      format.setNumberFormatApplied(xf.applyNumberFormat);
      if (force || xf.applyProtection) {
         format.setLocked(xf.locked);
         format.setHidden(xf.hidden);
      }

      format.setProtectionApplied(xf.applyProtection);
      // Quote prefix has no apply flag and is copied unconditionally.
      format.setQuotePrefix(xf.quotePrefix);
   }

   /**
    * Decodes a color. The tint is a signed 16-bit value at offset+2 divided by 32767, so 16384
    * gives about 0.5 and -32767 gives -1. The kind is the first byte shifted right one bit: kinds
    * 1 and 3 take an index from the second byte when it is below 64, and kind 2 takes RGB from
    * bytes 4 to 6. Kind 0, or an index of 64 or more, yields automatic. Kinds of 4 and above also
    * yield automatic and set flag[0].
    */
   public static Attribute readNumberA(byte[] data, int offset, boolean[] flag) {
      flag[0] = false;
      Attribute color = new Attribute(false);
      double tint = (double)ByteUtil.readInt16(data, offset + 2) / 32767.0D;
      color.setTint(tint);
      // Color kind in the upper seven bits of the first byte
      switch((data[offset] & 255 & 254) >> 1) {
      case 0:
         break;
      case 1:
         if ((data[offset + 1] & 255) < 64) {
            color.setColor(3, data[offset + 1] & 255);
            return color;
         }
         break;
      case 2:
         // Bytes 0x12, 0x34, 0x56 combine into 0x123456.
         color.setColor(2, ((data[offset + 4] & 255) << 16) + ((data[offset + 4 + 1] & 255) << 8) + (data[offset + 4 + 2] & 255));
         return color;
      case 3:
         if ((data[offset + 1] & 255) < 64) {
            color.setColor(4, data[offset + 1] & 255);
            return color;
         }
         break;
      default:
         color.setAutomatic(true);
         flag[0] = true;
         return color;
      }

      color.setAutomatic(true);
      return color;
   }

   /**
    * Decodes like readNumberA except for kinds of 4 and above. Kind 4 sets flag[0] and returns a
    * color with only its tint set, not marked automatic. Kinds 5 and up fall through to automatic
    * with the flag false.
    */
   public static Attribute readNumber(byte[] data, int offset, boolean[] flag) {
      flag[0] = false;
      Attribute color = new Attribute(false);
      double tint = (double)ByteUtil.readInt16(data, offset + 2) / 32767.0D;
      color.setTint(tint);
      // Color kind in the upper seven bits of the first byte
      switch((data[offset] & 255) >> 1) {
      case 0:
         break;
      case 1:
         if ((data[offset + 1] & 255) < 64) {
            color.setColor(3, data[offset + 1] & 255);
            return color;
         }
         break;
      case 2:
         color.setColor(2, ((data[offset + 4] & 255) << 16) + ((data[offset + 4 + 1] & 255) << 8) + (data[offset + 4 + 2] & 255));
         return color;
      case 3:
         if ((data[offset + 1] & 255) < 64) {
            color.setColor(4, data[offset + 1] & 255);
            return color;
         }
         break;
      case 4:
         flag[0] = true;
         return color;
      }

      color.setAutomatic(true);
      return color;
   }

   /**
    * Builds a holder of the kind applyOperand consumes: the first byte becomes count through
    * normalizeColorIndex, and the color starting two bytes later is decoded by readNumberA, whose
    * flag is discarded.
    */
   public SettingsHolder readTriple(byte[] bytes, int offset) {
      SettingsHolder holder = new SettingsHolder();
      holder.count = FormatCodeMappings.normalizeColorIndex(bytes[offset] & 255);
      boolean[] flagHolder = new boolean[]{false};
      holder.settings = readNumberA(bytes, offset + 2, flagHolder);
      boolean colorFlag = flagHolder[0];
      return holder;
   }
}
