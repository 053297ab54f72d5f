/*
 * Interprets a glyph's charstring operators: setName looks the operator name up in operatorNames
 * and switches on its position. Operands sit on the inherited operand stack; drawing cases copy
 * them into the stack array with fillStack, turn relative offsets into lines or curves through
 * inherited helpers, and pass them to the OutlineEncoder. Stem and mask cases count pairs in
 * hintCount, a single leftover operand becomes the width through applyWidth, and the subroutine
 * cases point byteReader at a slice of local or global subroutine data. endchar moves the
 * encoder's pending commands into the glyph's cache.
 */
package font.opentype.layout;

import java.util.Iterator;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.office.util.CodecUtils;
import app.wmf.math.ValueConverter;
import app.text.SubtractiveRandom;

public class Type2Interpreter extends DelegatingFont {
   public GlyphRenderer renderer;
   public ParseContext parseContext;
   public GlyphData glyphData;
   public OutlineEncoder outline;
   /**
    * Scratch copy of the operand stack filled by fillStack, bottom operand at index 0; its 48
    * slots cap how many operands one drawing operator can take.
    */
   public double[] stack;
   /**
    * Storage for put and get; put ignores slots outside 0 to 31 and get reads them as 0.
    */
   public double[] transientArray;
   /**
    * Running count of stem pairs across the stem and mask operators of the glyph; the mask
    * operators derive their byte count from it.
    */
   public int hintCount;
   /**
    * An operator's position in this list is the case number setName switches on, so inserting or
    * reordering names shifts every case below it.
    */
   public static final AttributeNames operatorNames =
      new AttributeNames(
         "hstem",
         "vstem",
         "vmoveto",
         "rlineto",
         "hlineto",
         "vlineto",
         "rrcurveto",
         "callsubr",
         "return",
         "endchar",
         "hstemhm",
         "hintmask",
         "cntrmask",
         "rmoveto",
         "hmoveto",
         "vstemhm",
         "rcurveline",
         "rlinecurve",
         "vvcurveto",
         "hhcurveto",
         "callgsubr",
         "vhcurveto",
         "hvcurveto",
         "and",
         "or",
         "not",
         "abs",
         "add",
         "sub",
         "div",
         "neg",
         "eq",
         "drop",
         "put",
         "get",
         "ifelse",
         "random",
         "mul",
         "sqrt",
         "dup",
         "exch",
         "index",
         "roll",
         "hflex",
         "flex",
         "hflex1",
         "flex1",
         "pickupyourfreakingmask"
      );
   /**
    * Maps a character code to a glyph name; filled by the static block and read by endchar when it
    * builds an accented glyph.
    */
   public static GlyphNameTable standardStrings = new GlyphNameTable();
   /**
    * Checks operand depth on the same operand stack the cases pop from, before they pop.
    */
   public StackChecker argumentValidator;
   /**
    * Created on first use by the random operator.
    */
   public SubtractiveRandom random;
   /**
    * Reused for every subroutine call; each call points it at a new slice of subroutine bytes.
    */
   public ByteReader2 byteReader;

   public Type2Interpreter(TableContext context, GlyphRenderer renderer, ParseContext parseContext, GlyphData glyphData) {
      super(context);
      this.byteReader = new ByteReader2();
      this.renderer = renderer;
      this.parseContext = parseContext;
      this.glyphData = glyphData;
      // The reader's current point starts at (0, 0), so the first relative move is measured from
      // the origin.
      this.getReader().layout.currentPoint = new PointD(0.0, 0.0);
      this.outline = new OutlineEncoder(this.glyphData);
      this.stack = new double[48];
      this.transientArray = new double[32];
      this.hintCount = 0;
      this.argumentValidator = new StackChecker(this.operandStack());
   }

   @Override
   public void setName(String operator) {
      double accentX = 0.0;
      int opIndex = operatorNames.indexOf(operator);
      int index = 0;
      switch (opIndex) {
         case 0:
         case 1:
            // Stem operands come in pairs and each popped pair counts one hint; with an odd count
            // one operand is left, e.g. five operands pop two pairs, raise hintCount by 2, and the
            // last one becomes the width.
            if (this.argumentValidator.hasPair()) {
               do {
                  this.operandStack().pop();
                  this.operandStack().pop();
                  ++this.hintCount;
               } while (this.operandStack().typeTop + 1 >= 2);
            }

            if (this.operandStack().typeTop + 1 == 1) {
               this.applyWidth(this.operandStack().pop());
            }

            // Like the other stem and drawing cases, this one clears the stack so operands it did
            // not consume never reach the next operator.
            this.operandStack().clear();
            break;
         case 2:
            // Appends the last move-to point of the glyph so far to its segment list before the
            // new move is made.
            this.recordCurrentPoint();
            if (this.argumentValidator.isNonEmpty()) {
               double dy = this.operandStack().pop();
               // After dy is popped, exactly one operand left means a width was given beneath it.
               if (this.operandStack().typeTop + 1 == 1) {
                  this.applyWidth(this.operandStack().pop());
               }

               // The move is recorded in the outline as a line-to command built from a purely
               // vertical offset.
               Vector2D move = this.addRelativeLine(0.0, dy);
               this.outline.addLineTo(move);
            } else {
               this.getErrorSink().onStackUnderflow();
            }

            this.operandStack().clear();
            break;
         case 3:
            // Operands are read as x,y pairs from the bottom; each pair adds one line from the
            // current point.
            this.lineSequence(0);
            this.operandStack().clear();
            break;
         case 4:
            // Lines alternate axis, starting horizontal here and vertical in the next case.
            this.alternatingLines(true);
            this.operandStack().clear();
            break;
         case 5:
            this.alternatingLines(false);
            this.operandStack().clear();
            break;
         case 6:
            // Six operands per curve: two control offsets and an end offset, each relative to the
            // previous point.
            this.curveSequence(0);
            this.operandStack().clear();
            break;
         case 7:
            if (this.argumentValidator.isNonEmpty()) {
               // The popped index is shifted by context.fdState.count before the bounds check, so
               // an operand of 0 addresses the subroutine at that count.
               int subrIndex = ObjectConverter.toInt32(this.operandStack().pop(), (short)14);
               ParseContext context = this.parseContext;
               subrIndex += context.fdState.count;
               SegmentData subrs = context.paramSet;
               // Indices at or past glyphCount are ignored, leaving the operand popped and no
               // subroutine entered.
               if (subrIndex < subrs.glyphCount) {
                  try {
                     // One-element arrays act as out parameters that computeRange fills with the
                     // subroutine's start and length.
                     int[] starts = new int[]{0};
                     int[] lengths = new int[]{0};
                     subrs.computeRange(subrIndex, starts, lengths);
                     int start = starts[0];
                     int length = lengths[0];
                     // byteReader is aimed at the subroutine slice and handed to the delegate as
                     // its sink; the finally block rewinds it even if that throws.
                     this.byteReader.setSegment(this.parseContext.paramSet.data, start, length);
                     ByteReader2 reader = this.byteReader;
                     this.delegate.setSink(reader);
                  } finally {
                     this.byteReader.rewind();
                  }
               }
            }
            break;
         // Position 8 shares the empty default branch, so that operator has no effect here.
         case 8:
         default:
            break;
         case 9: {
            this.recordCurrentPoint();
            // Four operands: compose an accented glyph from the base and accent characters.
            if (this.operandStack().typeTop + 1 >= 4) {
               // Operands pop top first: accent code, base code, then the accent's y and x
               // offsets.
               int accentCode = ObjectConverter.toInt32(this.operandStack().pop(), (short)14);
               int baseCode = ObjectConverter.toInt32(this.operandStack().pop(), (short)14);
               double ady = this.operandStack().pop();
               double adx = this.operandStack().pop();
               // If either code is already in pendingGlyphs the composition is skipped; both codes
               // are removed in finally so a failure cannot leave them marked.
               if (!this.renderer.pendingGlyphs.contains(accentCode) && !this.renderer.pendingGlyphs.contains(baseCode)) {
                  this.renderer.pendingGlyphs.add(accentCode);
                  this.renderer.pendingGlyphs.add(baseCode);

                  try {
                     // Each char code is turned into a glyph name through standardStrings and
                     // fetched from the renderer; either fetch may return null.
                     GlyphName accentName = new GlyphName(standardStrings.glyphName((char) accentCode));
                     GlyphData accent = this.renderer.getGlyph(accentName);
                     GlyphName baseName = new GlyphName(standardStrings.glyphName((char) baseCode));
                     GlyphData base = this.renderer.getGlyph(baseName);
                     double accentY;
                     // The accent offset is added to the current glyph's xMin and yMax; with no
                     // base glyph accentX stays 0 and accentY is 0.
                     if (base != null) {
                        accentX = this.glyphData.getXMin() + adx;
                        accentY = ady + this.glyphData.getYMax();
                     } else {
                        accentY = 0.0;
                     }

                     if (accent != null) {
                        StateHolder accentOutline = accent.getMetrics();
                        Iterator segments = accentOutline.fontState.iterator();

                        while (segments.hasNext()) {
                           // Each accent segment is copied and the copy is translated by the
                           // accent offset before it is appended.
                           GradientStop segment = ((GradientStop) segments.next()).copy();
                           segment.translate(accentX, accentY);
                           this.outline.font.getMetrics().fontState.addPoint(segment);
                        }
                     }

                     if (base != null) {
                        StateHolder baseOutline = base.getMetrics();
                        Iterator segments = baseOutline.fontState.iterator();

                        while (segments.hasNext()) {
                           // Base segments are appended as they are, with no copy and no offset.
                           GradientStop segment = (GradientStop) segments.next();
                           this.outline.font.getMetrics().fontState.addPoint(segment);
                        }
                     }
                  } finally {
                     this.renderer.pendingGlyphs.remove(accentCode);
                     this.renderer.pendingGlyphs.remove(baseCode);
                  }
               }
            }

            // One operand left is the width, e.g. five operands give an accented glyph plus a
            // width, while one operand gives only a width.
            if (this.operandStack().typeTop + 1 == 1) {
               this.applyWidth(this.operandStack().pop());
            }

            // Pending commands move into the glyph's cache list and the encoder's list is reset to
            // null, so the next glyph starts with none.
            OutlineEncoder encoder = this.outline;
            ObjectList pending = encoder.commands;
            if (pending != null) {
               encoder.font.cache.getInnerList().add(pending);
            }

            encoder.commands = null;
            return;
         }
         case 10:
            if (this.argumentValidator.hasPair()) {
               do {
                  this.operandStack().pop();
                  this.operandStack().pop();
                  ++this.hintCount;
               } while (this.operandStack().typeTop + 1 >= 2);
            }

            if (this.operandStack().typeTop + 1 == 1) {
               this.applyWidth(this.operandStack().pop());
            }

            this.operandStack().clear();
            break;
         case 11:
            // Pairs are popped while more than one operand remains, and each counts one hint as in
            // the stem cases.
            while (this.operandStack().typeTop + 1 > 1) {
               this.operandStack().pop();
               this.operandStack().pop();
               ++this.hintCount;
            }

            if (this.operandStack().typeTop + 1 == 1) {
               this.applyWidth(this.operandStack().pop());
            }

            this.operandStack().clear();
            // Pushes the mask size in bytes: addition binds before the shift, so (hintCount + 7)
            // >> 3 rounds hint bits up, e.g. 9 hints give 16 >> 3 = 2.
            this.operandStack().push(this.hintCount + 7 >> 3);
            break;
         case 12:
            while (this.operandStack().typeTop + 1 > 1) {
               this.operandStack().pop();
               this.operandStack().pop();
               ++this.hintCount;
            }

            if (this.operandStack().typeTop + 1 == 1) {
               this.applyWidth(this.operandStack().pop());
            }

            this.operandStack().clear();
            // Same byte count as the previous case, computed from the shared hintCount.
            this.operandStack().push(this.hintCount + 7 >> 3);
            break;
         case 13:
            this.recordCurrentPoint();
            if (this.argumentValidator.hasPair()) {
               // dy is on top with dx beneath it; a third operand below them is the width.
               double dy = this.operandStack().pop();
               double dx = this.operandStack().pop();
               if (this.operandStack().typeTop + 1 == 1) {
                  this.applyWidth(this.operandStack().pop());
               }

               Vector2D move = this.addRelativeLine(dx, dy);
               this.outline.addLineTo(move);
            } else {
               this.getErrorSink().onStackUnderflow();
            }

            this.operandStack().clear();
            break;
         case 14:
            this.recordCurrentPoint();
            if (this.argumentValidator.isNonEmpty()) {
               // Only dx is taken; a second operand beneath it is the width.
               double dx = this.operandStack().pop();
               if (this.operandStack().typeTop + 1 == 1) {
                  this.applyWidth(this.operandStack().pop());
               }

               Vector2D move = this.addRelativeLine(dx, 0.0);
               this.outline.addLineTo(move);
            } else {
               this.getErrorSink().onStackUnderflow();
            }

            this.operandStack().clear();
            break;
         case 15:
            if (this.argumentValidator.hasPair()) {
               do {
                  this.operandStack().pop();
                  this.operandStack().pop();
                  ++this.hintCount;
               } while (this.operandStack().typeTop + 1 >= 2);
            }

            if (this.operandStack().typeTop + 1 == 1) {
               this.applyWidth(this.operandStack().pop());
            }

            this.operandStack().clear();
            break;
         case 16:
            // curveSequence keeps the last two operands on the stack, and lineSequence then draws
            // them as the final line.
            this.curveSequence(2);
            this.lineSequence(0);
            this.operandStack().clear();
            break;
         case 17:
            // lineSequence keeps the last six operands, and curveSequence then draws them as the
            // final curve.
            this.lineSequence(6);
            this.curveSequence(0);
            this.operandStack().clear();
            break;
         case 18: {
            int count = this.fillStack();

            while (index < count) {
               double dx1;
               // When the count is not a multiple of 4, the first operand is the first curve's
               // dx1; e.g. 5 operands give dx1 = s[0], dy1 = s[1], dx2 = s[2], dy2 = s[3], dy3 =
               // s[4], with dx3 = 0.
               if (index == 0 && count % 4 > 0) {
                  dx1 = this.stack[index++];
               } else {
                  dx1 = 0.0;
               }

               double[] values = this.stack;
               double dy1 = values[index];
               double dx2 = values[index + 1];
               double dy2 = values[index + 2];
               CurveCommand curve = this.addRelativeCurve(dx1, dy1, dx2, dy2, 0.0, values[index + 3]);
               this.outline.addCurveTo(curve);
               index += 4;
            }

            this.operandStack().clear();
            break;
         }
         case 19: {
            int count = this.fillStack();

            while (index < count) {
               double dy1;
               // Mirror of the previous case: a leading extra operand is the first curve's dy1,
               // and every curve's end dy is 0.
               if (index == 0 && count % 4 > 0) {
                  dy1 = this.stack[index++];
               } else {
                  dy1 = 0.0;
               }

               double[] values = this.stack;
               double dx1 = values[index];
               double dx2 = values[index + 1];
               double dy2 = values[index + 2];
               CurveCommand curve = this.addRelativeCurve(dx1, dy1, dx2, dy2, values[index + 3], 0.0);
               this.outline.addCurveTo(curve);
               index += 4;
            }

            this.operandStack().clear();
            break;
         }
         case 20:
            if (this.argumentValidator.isNonEmpty()) {
               int subrIndex = ObjectConverter.toInt32(this.operandStack().pop(), (short)14);
               FontTables tables = this.renderer.rasterizer;
               // The global variant biases the index by the rasterizer tables' lookupLimit and
               // reads from globalSubrIndex rather than the parse context's subroutines.
               subrIndex += tables.lookupLimit;
               SegmentData subrs = tables.globalSubrIndex;
               if (subrIndex < subrs.glyphCount) {
                  try {
                     int[] starts = new int[]{0};
                     int[] lengths = new int[]{0};
                     subrs.computeRange(subrIndex, starts, lengths);
                     int start = starts[0];
                     int length = lengths[0];
                     this.byteReader.setSegment(this.renderer.rasterizer.globalSubrIndex.data, start, length);
                     ByteReader2 reader = this.byteReader;
                     this.delegate.setSink(reader);
                  } finally {
                     this.byteReader.rewind();
                  }
               }
            }
            break;
         case 21:
            // false makes the first curve start vertically; see alternatingCurves.
            this.alternatingCurves(false);
            this.operandStack().clear();
            break;
         case 22:
            // true makes the first curve start horizontally.
            this.alternatingCurves(true);
            this.operandStack().clear();
            break;
         case 23:
            if (this.argumentValidator.hasPair()) {
               double second = this.operandStack().pop();
               double first = this.operandStack().pop();
               // Logical and on numbers: 1 when both are nonzero, otherwise 0.
               if (first != 0.0 && second != 0.0) {
                  this.operandStack().push(1.0);
               } else {
                  this.operandStack().push(0.0);
               }
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 24:
            if (this.argumentValidator.hasPair()) {
               double second = this.operandStack().pop();
               double first = this.operandStack().pop();
               // Logical or: 0 only when both are zero.
               if (first == 0.0 && second == 0.0) {
                  this.operandStack().push(0.0);
               } else {
                  this.operandStack().push(1.0);
               }
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 25:
            if (this.argumentValidator.isNonEmpty()) {
               double value = this.operandStack().pop();
               // Logical not: nonzero gives 0, zero gives 1.
               if (value != 0.0) {
                  this.operandStack().push(0.0);
               } else {
                  this.operandStack().push(1.0);
               }
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 26:
            if (this.argumentValidator.isNonEmpty()) {
               double value = this.operandStack().pop();
               this.operandStack().push(ValueConverter.absDouble(value));
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 27:
            if (this.argumentValidator.hasPair()) {
               double second = this.operandStack().pop();
               double sum = this.operandStack().pop() + second;
               this.operandStack().push(sum);
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 28:
            if (this.argumentValidator.hasPair()) {
               // The right operand is popped first, so subtraction and division use the lower
               // value on the left; e.g. pushing 10 then 4 leaves 6 for sub and 2.5 for div.
               double second = this.operandStack().pop();
               double difference = this.operandStack().pop() - second;
               this.operandStack().push(difference);
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 29:
            if (this.argumentValidator.hasPair()) {
               double second = this.operandStack().pop();
               // A zero divisor yields an infinity or NaN rather than an exception, since the
               // operands are doubles.
               double quotient = this.operandStack().pop() / second;
               this.operandStack().push(quotient);
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 30:
            if (this.argumentValidator.isNonEmpty()) {
               double negated = -this.operandStack().pop();
               this.operandStack().push(negated);
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 31:
            if (this.argumentValidator.hasPair()) {
               double second = this.operandStack().pop();
               double first = this.operandStack().pop();
               DoubleStack operands = this.operandStack();
               double result;
               // Pushes 1 only for exactly equal doubles, otherwise 0.
               if (first == second) {
                  result = 1.0;
               } else {
                  result = 0.0;
               }

               operands.push(result);
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 32:
            this.operandStack().pop();
            break;
         case 33:
            if (this.argumentValidator.isNonEmpty()) {
               // The slot index is on top with the value beneath it; an index outside the 32 slots
               // discards the value.
               int slot = ObjectConverter.toInt32(this.operandStack().pop(), (short)14);
               double value = this.operandStack().pop();
               if (slot >= 0 && slot < this.transientArray.length) {
                  this.transientArray[slot] = value;
               }
            }
            break;
         case 34:
            if (this.argumentValidator.isNonEmpty()) {
               int slot = ObjectConverter.toInt32(this.operandStack().pop(), (short)14);
               // An index outside the array pushes 0 instead of a stored value.
               if (slot >= 0 && slot < this.transientArray.length) {
                  this.operandStack().push(this.transientArray[slot]);
               } else {
                  this.operandStack().push(0.0);
               }
            }
            break;
         case 35:
            if (this.argumentValidator.hasDepth(4)) {
               double v2 = this.operandStack().pop();
               double v1 = this.operandStack().pop();
               double s2 = this.operandStack().pop();
               double s1 = this.operandStack().pop();
               DoubleStack operands = this.operandStack();
               // With s1 s2 v1 v2 from bottom to top, s1 is pushed when v1 <= v2, else s2; e.g. 7
               // 9 3 3 pushes 7.
               if (v1 <= v2) {
                  operands.push(s1);
               } else {
                  operands.push(s2);
               }
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 36: {
            if (this.random == null) {
               this.random = new SubtractiveRandom();
            }

            double value;
            // Draws until the value is nonzero, so 0 is never pushed.
            for (value = 0.0; value == 0.0; value = this.random.nextDouble()) {
            }

            this.operandStack().push(value);
            break;
         }
         case 37:
            if (this.argumentValidator.hasPair()) {
               double second = this.operandStack().pop();
               double product = this.operandStack().pop() * second;
               this.operandStack().push(product);
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 38:
            if (this.argumentValidator.isNonEmpty()) {
               // A negative operand gives NaN from Math.sqrt.
               double root = Math.sqrt(this.operandStack().pop());
               this.operandStack().push(root);
            } else {
               this.getErrorSink().onStackUnderflow();
            }
            break;
         case 39: {
            double value = this.operandStack().pop();
            this.operandStack().push(value);
            this.operandStack().push(value);
            break;
         }
         case 40: {
            double top = this.operandStack().pop();
            double below = this.operandStack().pop();
            // Pushing the old top first swaps the top two operands.
            this.operandStack().push(top);
            this.operandStack().push(below);
            break;
         }
         case 41: {
            // The position counts down from the top, so 0 copies the top operand; the stack is
            // emptied into the array, pushed back unchanged, then the picked copy is pushed, e.g.
            // a b c with position 2 ends as a b c a. Out-of-range positions push 0.
            long position = ObjectConverter.toInt64(this.operandStack().pop(), (short)14);
            if (position >= 0L && position < (long)(this.operandStack().typeTop + 1)) {
               int count = this.fillStack();
               double picked = this.stack[(int)((long)(count - 1) - position)];

               for (; index < count; ++index) {
                  double value = this.stack[index];
                  this.operandStack().push(value);
               }

               this.operandStack().push(picked);
            } else {
               this.operandStack().push(0.0);
            }
            break;
         }
         case 42: {
            long shift = ObjectConverter.toInt64(this.operandStack().pop(), (short)14);
            long count = ObjectConverter.toInt64(this.operandStack().pop(), (short)14);
            long position = 0L;
            long depth = (long)(this.operandStack().typeTop + 1);
            // Only 0 < count <= depth and -count <= shift < count roll anything; otherwise the two
            // popped values are gone and the rest of the stack stays as it was.
            if (count > 0L && count <= depth && shift >= -count && shift < count) {
               int size = this.fillStack();
               long last = size - 1;
               // rollStart is the index just below the rolled group; it is -1 when the whole stack
               // rolls, so the prefix loop then pushes nothing.
               long rollStart = last - count;

               // Operands below the rolled group go back unchanged.
               for (; position <= rollStart; ++position) {
                  this.operandStack().push(this.stack[(int) position]);
               }

               // Negative shift: e.g. a b c d with count 3 and shift -1 pushes a, then c d, then
               // the wrapped b, giving a c d b.
               if (shift < 0L) {
                  long from = (int) ValueConverter.absLong(shift) + rollStart;

                  while (true) {
                     ++from;
                     if (from >= size) {
                        break;
                     }

                     this.operandStack().push(this.stack[(int) from]);
                  }

                  for (long wrapped = rollStart + 1L; wrapped < (int) ValueConverter.absLong(shift) + rollStart + 1L; ++wrapped) {
                     this.operandStack().push(this.stack[(int) wrapped]);
                  }
                  break;
               }

               // Non-negative shift: the last shift operands go first, then the rest of the group;
               // e.g. a b c d with count 3 and shift 1 gives a d b c, and shift 0 leaves the group
               // unchanged.
               long from;
               long end = from = size - shift;

               for (; from < size; ++from) {
                  this.operandStack().push(this.stack[(int) from]);
               }

               while (true) {
                  ++rollStart;
                  if (rollStart >= end) {
                     break;
                  }

                  this.operandStack().push(this.stack[(int) rollStart]);
               }
            }
            break;
         }
         case 43:
            // From bottom: dx1 dx2 dy2 dx3 dx4 dx5 dx6; the second curve uses -dy2, so the pair
            // ends at the starting height.
            if (this.argumentValidator.hasDepth(7)) {
               double dx6 = this.operandStack().pop();
               double dx5 = this.operandStack().pop();
               double dx4 = this.operandStack().pop();
               double dx3 = this.operandStack().pop();
               double dy2 = this.operandStack().pop();
               double dx2 = this.operandStack().pop();
               CurveCommand first = this.addRelativeCurve(this.operandStack().pop(), 0.0, dx2, dy2, dx3, 0.0);
               this.outline.addCurveTo(first);
               CurveCommand second = this.addRelativeCurve(dx4, 0.0, dx5, -dy2, dx6, 0.0);
               this.outline.addCurveTo(second);
            } else {
               this.getErrorSink().onStackUnderflow();
            }

            this.operandStack().clear();
            break;
         case 44:
            // Thirteen operands: the top one is popped and discarded, and the other twelve give
            // two full six-value curves.
            if (this.argumentValidator.hasDepth(13)) {
               this.operandStack().pop();
               double dy6 = this.operandStack().pop();
               double dx6 = this.operandStack().pop();
               double dy5 = this.operandStack().pop();
               double dx5 = this.operandStack().pop();
               double dy4 = this.operandStack().pop();
               double dx4 = this.operandStack().pop();
               double dy3 = this.operandStack().pop();
               double dx3 = this.operandStack().pop();
               double dy2 = this.operandStack().pop();
               double dx2 = this.operandStack().pop();
               double dy1 = this.operandStack().pop();
               CurveCommand first = this.addRelativeCurve(this.operandStack().pop(), dy1, dx2, dy2, dx3, dy3);
               this.outline.addCurveTo(first);
               CurveCommand second = this.addRelativeCurve(dx4, dy4, dx5, dy5, dx6, dy6);
               this.outline.addCurveTo(second);
            } else {
               this.getErrorSink().onStackUnderflow();
            }

            this.operandStack().clear();
            break;
         case 45:
            // Nine operands; the first curve ends with a y offset of 0 and the second starts and
            // ends with a y offset of 0.
            if (this.argumentValidator.hasDepth(9)) {
               double dx6 = this.operandStack().pop();
               double dy5 = this.operandStack().pop();
               double dx5 = this.operandStack().pop();
               double dx4 = this.operandStack().pop();
               double dx3 = this.operandStack().pop();
               double dy2 = this.operandStack().pop();
               double dx2 = this.operandStack().pop();
               double dy1 = this.operandStack().pop();
               CurveCommand first = this.addRelativeCurve(this.operandStack().pop(), dy1, dx2, dy2, dx3, 0.0);
               this.outline.addCurveTo(first);
               CurveCommand second = this.addRelativeCurve(dx4, 0.0, dx5, dy5, dx6, 0.0);
               this.outline.addCurveTo(second);
            } else {
               this.getErrorSink().onStackUnderflow();
            }

            this.operandStack().clear();
            break;
         case 46: {
            // The last operand is popped before the depth check, so the check needs ten more
            // beneath it.
            double lastX = this.operandStack().pop();
            if (this.argumentValidator.hasDepth(10)) {
               double dy5 = this.operandStack().pop();
               double dx5 = this.operandStack().pop();
               double dy4 = this.operandStack().pop();
               double dx4 = this.operandStack().pop();
               double dy3 = this.operandStack().pop();
               double dx3 = this.operandStack().pop();
               double dy2 = this.operandStack().pop();
               double dx2 = this.operandStack().pop();
               double dy1 = this.operandStack().pop();
               double dx1 = this.operandStack().pop();
               double lastY;
               // The last operand moves along the axis with the larger total displacement.
               if (ValueConverter.absDouble(dx1 + dx2 + dx3 + dx4 + dx5)
                  > ValueConverter.absDouble(dy1 + dy2 + dy3 + dy4 + dy5)) {
                  // e.g. dx values summing to 50 and dy values to 10 make the last operand an x
                  // offset with y 0; equal magnitudes make it a y offset, since the test is
                  // strictly greater.
                  lastY = 0.0;
               } else {
                  lastY = lastX;
                  lastX = 0.0;
               }

               CurveCommand first = this.addRelativeCurve(dx1, dy1, dx2, dy2, dx3, dy3);
               this.outline.addCurveTo(first);
               CurveCommand second = this.addRelativeCurve(dx4, dy4, dx5, dy5, lastX, lastY);
               this.outline.addCurveTo(second);
            } else {
               this.getErrorSink().onStackUnderflow();
            }

            this.operandStack().clear();
            break;
         }
         case 47:
            // Clears the operand stack and does nothing else.
            this.operandStack().clear();
      }
   }

   /**
    * Draws a run of curves whose start axis alternates every four operands: phase index / 4 % 2
    * picks the branch, and horizontalFirst decides which axis phase 0 starts on. Each curve takes
    * four operands; when exactly one operand remains after a group and the count is not a multiple
    * of 4, it becomes that last curve's otherwise-zero end offset.
    */
   public final void alternatingCurves(boolean horizontalFirst) {
      int depth = this.operandStack().typeTop + 1;
      int index = 0;
      // With six operands, drop the bottom one and keep the other five.
      if (depth == 6) {
         double[] saved = new double[5];

         for (int i = 0; i < 5; ++i) {
            saved[i] = this.operandStack().pop();
         }

         this.operandStack().pop();

         for (int i = 0; i < 5; ++i) {
            this.operandStack().push(saved[i]);
         }
      }

      int count = this.fillStack();

      while (index < count) {
         // e.g. with horizontalFirst false, operands 0 to 3 form a curve starting vertically and 4
         // to 7 one starting horizontally.
         int phase = index / 4 % 2;
         double dx1;
         double dy1;
         double dx2;
         double dy2;
         double dx3;
         double dy3;
         if (horizontalFirst ? phase != 0 : phase == 0) {
            double[] values = this.stack;
            dy1 = values[index];
            dx2 = values[index + 1];
            dy2 = values[index + 2];
            dx3 = values[index + 3];
            index += 4;
            // e.g. 9 operands: the first curve uses 0 to 3, the second 4 to 7, and operand 8
            // becomes the second curve's end offset.
            if (index == count - 1 && count % 4 > 0) {
               dy3 = values[index];
               ++index;
               dx1 = 0.0;
            } else {
               dy3 = 0.0;
               dx1 = 0.0;
            }
         } else {
            double[] values = this.stack;
            dx1 = values[index];
            dx2 = values[index + 1];
            dy2 = values[index + 2];
            dy3 = values[index + 3];
            index += 4;
            if (index == count - 1 && count % 4 > 0) {
               dx3 = values[index];
               ++index;
               dy1 = 0.0;
            } else {
               dy1 = 0.0;
               dx3 = 0.0;
            }
         }

         CurveCommand curve = this.addRelativeCurve(dx1, dy1, dx2, dy2, dx3, dy3);
         this.outline.addCurveTo(curve);
      }
   }

   /**
    * Looks up the last move-to point of the glyph being built and, when there is one, appends a
    * new DoublePoint with its coordinates to the glyph's segment list; with none, nothing is
    * added.
    */
   public final void recordCurrentPoint() {
      CoordinatePoint point = lastMoveTo(this.outline.font);
      if (point != null) {
         DoublePoint copy = new DoublePoint(point.xCoord, point.yCoord);
         this.outline.font.getMetrics().fontState.addPoint(copy);
      }
   }

   /**
    * The width operand is a delta added to parseContext.mapper.end and stored as the glyph's
    * offsetX, with offsetY reset to 0; e.g. end 500 and delta -20 give 480.
    */
   public final void applyWidth(double delta) {
      double width = this.parseContext.mapper.end + delta;
      GlyphData font = this.outline.font;
      font.offsetX = width;
      font.offsetY = 0.0;
   }

   /**
    * Empties the operand stack into the stack array, popping from the top but storing each value
    * at its depth index, so stack[0] is the bottom operand and order is kept; returns how many
    * moved. Callers must push back any operands they want kept, and more than 48 operands would
    * index past the array.
    */
   public final int fillStack() {
      int count = this.operandStack().typeTop + 1;

      while (this.operandStack().typeTop + 1 > 0) {
         int top = this.operandStack().typeTop + 1 - 1;
         this.stack[top] = this.operandStack().pop();
      }

      return count;
   }

   /**
    * Draws one line per x,y pair from the bottom, stopping keep operands short of the top, then
    * pushes those back bottom to top for the next operator; e.g. 8 operands with keep 6 draw a
    * line from stack[0..1] and push back stack[2..7].
    */
   public final void lineSequence(int keep) {
      int count = this.fillStack();
      int index = 0;

      while (index < count - keep) {
         double[] values = this.stack;
         double dx = values[index];
         Vector23 line = this.offsetCurrentPoint(dx, values[index + 1]);
         index += 2;
         this.outline.addQuadTo(line);
      }

      // Push the trailing operands back for the operator that follows.
      if (keep > 0) {
         for (; keep > 0; --keep) {
            int source = count - keep;
            if (source >= 0) {
               this.operandStack().push(this.stack[source]);
            }
         }
      }
   }

   /**
    * Same shape as lineSequence for curves: each six operands from the bottom make one relative
    * curve, and the last keep operands are pushed back in their original order.
    */
   public final void curveSequence(int keep) {
      int count = this.fillStack();

      for (int index = 0; index < count - keep; index += 6) {
         double[] values = this.stack;
         double dx1 = values[index];
         double dy1 = values[index + 1];
         double dx2 = values[index + 2];
         double dy2 = values[index + 3];
         double dx3 = values[index + 4];
         CurveCommand curve = this.addRelativeCurve(dx1, dy1, dx2, dy2, dx3, values[index + 5]);
         this.outline.addCurveTo(curve);
      }

      // Push the trailing operands back for the operator that follows.
      if (keep > 0) {
         for (; keep > 0; --keep) {
            int source = count - keep;
            if (source >= 0) {
               this.operandStack().push(this.stack[source]);
            }
         }
      }
   }

   /**
    * Each operand is one line along a single axis, and the axis flips after every line; e.g. 3
    * operands with horizontal true draw along x, then y, then x.
    */
   public final void alternatingLines(boolean horizontal) {
      int count = this.fillStack();

      int next;
      for (int index = 0; index < count; index = next) {
         double[] values = this.stack;
         next = index + 1;
         double delta = values[index];
         Vector23 line;
         if (horizontal) {
            line = this.offsetCurrentPoint(delta, 0.0);
         } else {
            line = this.offsetCurrentPoint(0.0, delta);
         }

         this.outline.addQuadTo(line);
         horizontal ^= true;
      }
   }

   static {
      // Runs once when the class loads, so the table is filled before any endchar looks up names.
      standardStrings.populate();
   }
}
