/*
 * Rewrites the document text into the label buffer one character at a time. Each character is
 * decomposed recursively through BidiClass.decompTable, and each result character is inserted
 * ahead of any preceding characters with a higher BidiClass level. Bold and italic flags in the
 * shared FlagPair are raised from CodePointRanges values. When any nonzero level was seen, a
 * second pass merges pairs through BidiClass.composeTable.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.BidiClass;
import app.codec2.CharBuffer2;
import app.codec2.CharIntMap;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;

public final class TextNormalizer extends TextBufferWriter {
   public StringBuilder buffer3 = new StringBuilder();
   public FlagPair flags;
   /**
    * Passed as preserveMarks; while true, characters with a nonzero mark class are kept
    * undecomposed.
    */
   public boolean preserveSpace;
   public boolean hasRtl;

   public TextNormalizer(RunListBuilder builder) {
      super(builder);
      this.flags = builder.cache;
      this.preserveSpace = true;
   }

   /**
    * Decomposition repeats: each piece is decomposed again until the table has no entry for it.
    */
   public static void appendDecomposed(boolean preserveMarks, char ch, StringBuilder out) {
      String decomposed;
      if ((decomposed = FieldOps2.decompose(BidiClass.decompTable, ch)) != null && (!preserveMarks || BidiClass.markClass(ch) == 0)) {
         for(int index = 0; index < decomposed.length(); ++index) {
            appendDecomposed(preserveMarks, decomposed.charAt(index), out);
         }
      } else {
         out.append(ch);
      }

   }

   @Override
   public final void flush() {
      int index = 0;

      while(index < this.document.totalLength) {
         this.buffer3.setLength(0);
         appendDecomposed(this.preserveSpace, this.document.charAt(index), this.buffer3);

         for(int offset = 0; offset < this.buffer3.length(); ++offset) {
            char ch = this.buffer3.charAt(offset);
            FlagPair flags = this.flags;
            // The flags only go from false to true here; nothing in this method resets them.
            flags.boldFlag = flags.boldFlag || CodePointRanges.lookupValue(ch) == 1098015074;
            flags.italicFlag = flags.italicFlag || CodePointRanges.lookupValue(ch) == 1214603890;
            int level = BidiClass.levelOf(ch);
            if (level != 0) {
               this.hasRtl = true;
            }

            // Insert before any preceding characters with a higher class
            int position;
            // Starts at the end and steps back past characters of higher level. Level-0 characters
            // append, and equal levels keep input order; with buffer levels [0, 230], a level-220
            // character lands at position 1.
            for(position = this.buffer.buffer.length; level != 0 && position > 0 && BidiClass.levelOf(this.buffer.charAt(position - 1)) > level; --position) {
            }

            LabelBuilder labels = this.buffer;
            labels.markOffset(index);
            CharBuffer2 chars = labels.buffer;
            // position may equal the length, which appends without shifting.
            RuntimeHelpers.checkRange(position, 0, chars.length, "index");
            chars.ensureCapacity(chars.length + 1);
            int length = chars.length;
            if (position < length) {
               char[] array = chars.chars;
               ChartXmlWriter.shiftChars(array, position, array, position + 1, length - position);
            }

            chars.chars[position] = ch;
            chars.length++;
         }

         ++index;
      }

      // Compose starter and following characters where a composite exists
      if (this.hasRtl && this.buffer.buffer.length != 0) {
         char previous = this.buffer.charAt(0);
         int lastLevel = BidiClass.levelOf(previous);
         if (lastLevel != 0) {
            // A leading nonzero-level character gets lastLevel 256, so only a following character
            // above level 256 could compose with it.
            lastLevel = 256;
         }

         int write = 1;
         int starter = 0;

         for(int read = 1; read < this.buffer.buffer.length; ++read) {
            char current = this.buffer.charAt(read);
            int level = BidiClass.levelOf(current);
            char composed = BidiClass.composeTable.lookup(previous << 16 | current);
            if (CharIntMap.isNoValue(composed)) {
               composed = '\uffff';
            }

            // A merge needs a composite with mark class 0 and no blocking character: the last kept
            // character must be level 0, or its level must be below the current one.
            if (BidiClass.markClass(composed) == 0 && composed != '\uffff' && (lastLevel < level || lastLevel == 0)) {
               // The composite replaces the starter and the current character is dropped, since
               // write does not advance.
               this.writeChar(composed, starter, starter);
               previous = composed;
            } else {
               if (level == 0) {
                  starter = write;
                  previous = current;
               }

               CharBuffer2 chars = this.buffer.buffer;
               RuntimeHelpers.checkRange(write, 0, chars.length - 1, "index");
               chars.chars[write] = current;
               ++write;
               lastLevel = level;
            }
         }

         this.buffer.flush();
      }

   }
}
