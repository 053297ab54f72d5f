/*
 * Decodes one Type 2 charstring token per process call, at the cursor's current index. Numbers are
 * pushed onto the inherited tables stack, and operators become names stored through state.setName.
 * The cursor must be the CountedTable made by createCursor, since process casts it back.
 * Multi-byte tokens leave context.index on their last byte, and reads that would pass the data end
 * are skipped, leaving 0 or 0.0. hintmask and cntrmask also pull their mask bytes from the
 * following data.
 */
package font.opentype.layout;

import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.fonts.FontFormatException;

public class Type2CharStringInterpreter extends FontProgramBase {
   public int factoryId;

   public Type2CharStringInterpreter(int factoryId) {
      this.factoryId = factoryId;
   }

   @Override
   public SequenceCursor createCursor(ByteReader2 reader) {
      // The factory id given to the constructor travels with every cursor, and process relies on
      // receiving this CountedTable type.
      return new CountedTable(reader, this.factoryId);
   }

   @Override
   public void process(SequenceCursor cursor) {
      CountedTable context = (CountedTable) cursor;
      byte first = context.source.byteAt(context.index);
      int firstValue = ObjectConverter.toInt32(first, 6);
      int i = 0;
      // 0: operator, 1: integer operand, 2: 16.16 fixed operand
      int kind;
      // The converted first byte decides the token type. 28 or 32..254 is an integer operand. 255
      // is a fixed operand when context.count is 2 and an integer otherwise. Any other value, such
      // as 0..27 or 29..31, is an operator.
      if (firstValue != 28 && (ObjectConverter.toInt32(first, 6) < 32 || ObjectConverter.toInt32(first, 6) >= 255)) {
         if (ObjectConverter.toInt32(Byte.valueOf(first), 6) != 255) {
            kind = 0;
         } else if (context.count == 2) {
            kind = 2;
         } else {
            kind = 1;
         }
      } else {
         kind = 1;
      }

      if (kind != 0) {
         if (kind != 1) {
            if (kind == 2) {
               double value;
               // The fixed form is 255 followed by four bytes: a signed 16-bit integer part and a
               // 16-bit fraction over 65536. With fewer than four bytes left, the value falls back
               // to 0.0 and the index does not move.
               if (SlidesCalculations.decodeGValue(context.source, context.index, 6) == 255 && context.index + 4 < context.source.currentLength()) {
                  int integerHigh = SlidesCalculations.decodeGValue(context.source, ++context.index, 6);
                  int integerLow = SlidesCalculations.decodeGValue(context.source, ++context.index, 6);
                  int fractionHigh = SlidesCalculations.decodeGValue(context.source, ++context.index, 6);
                  // Example: bytes 0x00 0x01 0x80 0x00 give 1 + 32768/65536 = 1.5. Bytes 0xFF 0xFF
                  // 0x00 0x00 give -1.0, because the integer part is cast to short.
                  value = (SlidesCalculations.decodeGValue(context.source, ++context.index, 6) | fractionHigh << 8) / 65536.0 + (short) (integerHigh << 8 | integerLow);
               } else {
                  value = 0.0;
               }
               this.tables.push(value);
            }
         } else {
            byte operand = context.source.byteAt(context.index);
            // Byte 28 takes the next two bytes as a signed short, so 0xFF 0xFF becomes -1 and 0x01
            // 0x00 becomes 256.
            if (ObjectConverter.toInt32(Byte.valueOf(operand), 6) == 28) {
               if (context.index + 2 < context.source.currentLength()) {
                  int high = SlidesCalculations.decodeGValue(context.source, ++context.index, 6);
                  i = (short) (SlidesCalculations.decodeGValue(context.source, ++context.index, 6) | high << 8);
               }
            } else if (ObjectConverter.toInt32(operand, 6) <= 246) {
               // Single-byte range 32..246, decoded with the -139 bias passed to decodeByteSum.
               i = Calculations.decodeByteSum(operand, 6, -139);
            } else if (ObjectConverter.toInt32(operand, 6) <= 250) {
               if (context.index + 1 < context.source.currentLength()) {
                  int next = SlidesCalculations.decodeGValue(context.source, ++context.index, 6);
                  // Example: 247 then 0 gives 108, and 250 then 255 gives 3*256 + 255 + 108 =
                  // 1131.
                  i = (ObjectConverter.toInt32(operand, 6) - 247) * 256 + next + 108;
               }
            } else if (ObjectConverter.toInt32(operand, 6) <= 254) {
               if (context.index + 1 < context.source.currentLength()) {
                  int next = SlidesCalculations.decodeGValue(context.source, ++context.index, 6);
                  // Negative mirror of the range above: 251 then 0 gives -108, and 254 then 255
                  // gives -1131.
                  i = -((ObjectConverter.toInt32(operand, 6) - 251) * 256) - next - 108;
               }
            } else if (ObjectConverter.toInt32(Byte.valueOf(operand), 6) == 255 && context.index + 4 < context.source.currentLength()) {
               // Without count 2, byte 255 introduces a 32-bit integer built big-endian from the
               // next four bytes.
               i = SlidesCalculations.decodeGValue(context.source, ++context.index, 6) << 24 | SlidesCalculations.decodeGValue(context.source, ++context.index, 6) << 16
                     | SlidesCalculations.decodeGValue(context.source, ++context.index, 6) << 8 | SlidesCalculations.decodeGValue(context.source, ++context.index, 6);
            }
            // An integer is pushed even when its bytes were missing, in which case it is 0.
            this.tables.push(i);
         }
      } else {
         byte operator = context.source.byteAt(context.index);
         // Operator codes are only defined up to 31; a larger converted value is rejected with
         // FontFormatException.
         if (ObjectConverter.toInt32(operator, 6) > 31) {
            throw new FontFormatException("Unexpected PS object type in PS program.");
         }

         String name;
         // The switch uses the raw byte. Codes with no name here, including 9, 13, 15..17 and 28,
         // become "N/A".
         switch(operator) {
         case 1:
            name = "hstem";
            break;
         case 3:
            name = "vstem";
            break;
         case 4:
            name = "vmoveto";
            break;
         case 5:
            name = "rlineto";
            break;
         case 6:
            name = "hlineto";
            break;
         case 7:
            name = "vlineto";
            break;
         case 8:
            name = "rrcurveto";
            break;
         case 9:
         case 13:
         case 15:
         case 16:
         case 17:
         case 28:
         default:
            name = "N/A";
            break;
         case 10:
            name = "callsubr";
            break;
         case 11:
            name = "return";
            break;
         case 12:
            // two-byte escape operator
            int escape = context.index + 1 < context.source.currentLength() ? SlidesCalculations.decodeGValue(context.source, ++context.index, 6) : 0;
            switch(escape) {
            case 3:
               name = "and";
               break;
            case 4:
               name = "or";
               break;
            case 5:
               name = "not";
               break;
            case 9:
               name = "abs";
               break;
            case 10:
               name = "add";
               break;
            case 11:
               name = "sub";
               break;
            case 12:
               name = "div";
               break;
            case 14:
               name = "neg";
               break;
            case 15:
               name = "eq";
               break;
            case 18:
               name = "drop";
               break;
            case 20:
               name = "put";
               break;
            case 21:
               name = "get";
               break;
            case 22:
               name = "ifelse";
               break;
            case 23:
               name = "random";
               break;
            case 24:
               name = "mul";
               break;
            case 26:
               name = "sqrt";
               break;
            case 27:
               name = "dup";
               break;
            case 28:
               name = "exch";
               break;
            case 29:
               name = "index";
               break;
            case 30:
               name = "roll";
               break;
            case 34:
               name = "hflex";
               break;
            case 35:
               name = "flex";
               break;
            case 36:
               name = "hflex1";
               break;
            case 37:
               name = "flex1";
               break;
            default:
               name = "N/A";
            }
            break;
         case 14:
            name = "endchar";
            break;
         case 18:
            name = "hstemhm";
            break;
         case 19:
            name = "hintmask";
            break;
         case 20:
            name = "cntrmask";
            break;
         case 21:
            name = "rmoveto";
            break;
         case 22:
            name = "hmoveto";
            break;
         case 23:
            name = "vstemhm";
            break;
         case 24:
            name = "rcurveline";
            break;
         case 25:
            name = "rlinecurve";
            break;
         case 26:
            name = "vvcurveto";
            break;
         case 27:
            name = "hhcurveto";
            break;
         case 29:
            name = "callgsubr";
            break;
         case 30:
            name = "vhcurveto";
            break;
         case 31:
            name = "hvcurveto";
         }

         this.state.setName(name);
         if ("hintmask".equals(name) || "cntrmask".equals(name)) {
            // typeTop + 1 > 0 means the stack is not empty. With an empty stack no mask bytes are
            // read, and the name stays hintmask or cntrmask.
            if (this.tables.typeTop + 1 > 0) {
               // The popped value is the number of mask bytes. i is still 0 here, because only the
               // operand branches assign it.
               long maskLength = ObjectConverter.toInt64(this.tables.pop(), 14);
               if (maskLength != 0L) {
                  // Each mask byte is reached with context.advance() and pushed as a value, so a
                  // length of 2 consumes and pushes the two bytes after the operator.
                  for (; i < maskLength; i++) {
                     context.advance();
                     this.tables.push(SlidesCalculations.decodeGValue(context.source, context.index, 6));
                  }
               }

               this.state.setName("pickupyourfreakingmask");
            }
         }
      }
   }
}
