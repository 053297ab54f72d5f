/*
 * Rewrites a text so that its last column + 1 runs of digits become single placeholder characters,
 * then applies the numbers and that text to the per-column sinks of an IndexedChild. The
 * constructor records each replaced number in lineStarts and a zero in paddingPerLine, keyed by
 * the placeholder's index, with the highest index equal to column. accepts checks that values
 * already applied to the sinks agree with these, and process writes the missing ones, sets
 * wrappedText on the column's sink and commits. Both need a text with at least one digit run,
 * since the constructor otherwise returns before setting owner and the maps.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.IntHashMap;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class LineWrapper extends PartProcessor {
   public String wrappedText;
   public IntHashMap lineStarts;
   public IntHashMap paddingPerLine;

   public LineWrapper(String text, int column) {
      StringUtils2.checkNotNull(text);
      int start = 0;
      int runCount = 0;

      // count the runs of digits in the text
      while(start < text.length()) {
         int end;
         for(end = start; end < text.length() && StringUtil.isDigit(text.charAt(end)); ++end) {
         }

         if (end - start > 0) {
            ++runCount;
         }

         for(start = end; start < text.length() && !StringUtil.isDigit(text.charAt(start)); ++start) {
         }
      }

      if (runCount == 0) {
         return;
      }

      this.owner = new CellPosition(column);
      this.lineStarts = new IntHashMap();
      this.paddingPerLine = new IntHashMap();
      int lastColumn = this.owner.column;
      int skipped;
      // Surplus runs beyond column + 1 stay as literal digits, earliest first; with fewer runs,
      // numbering starts higher so the last run still gets index column. For example "a1b22c3"
      // with column 1 keeps "1", turns 22 into index 0 and 3 into index 1.
      if (runCount > lastColumn + 1) {
         skipped = runCount - (lastColumn + 1);
      } else {
         skipped = 0;
      }

      int columnLimit = this.owner.column;
      int nextIndex;
      if (columnLimit + 1 > runCount) {
         nextIndex = columnLimit + 1 - runCount;
      } else {
         nextIndex = 0;
      }

      StringBuilder builder = new StringBuilder();
      int position = 0;

      while(position < text.length()) {
         int end;
         for(end = position; end < text.length() && StringUtil.isDigit(text.charAt(end)); ++end) {
         }

         int length = end - position;
         if (length > 0) {
            String digits = text.substring(position, length + position);
            if (skipped > 0) {
               if (digits != null) {
                  builder.append(digits);
               }

               --skipped;
            } else {
               // The placeholder is the character whose code is the index, so the example becomes
               // a1b, char 0, c, char 1.
               builder.append((char)nextIndex);
               int number = ByteUtil.parseInt(digits);
               // The parsed number is stored as this index's offset, with padding 0.
               this.lineStarts.insert(nextIndex, number, true);
               this.paddingPerLine.insert(nextIndex, 0, true);
               ++nextIndex;
            }
         }

         for(position = end; position < text.length() && !StringUtil.isDigit(text.charAt(position)); ++position) {
            builder.append(text.charAt(position));
         }
      }

      this.wrappedText = builder.toString();
   }

   @Override
   public final void process(IndexedChild child) {
      int index = 0;

      int lastColumn;
      TextSink sink;
      while(true) {
         lastColumn = this.owner.column;
         if (index > lastColumn) {
            break;
         }

         sink = child.children[index];
         // Padding and offset are written only to sinks that have not had them applied; the offset
         // is passed as its difference from the sink's count, and hasText is set so it is not
         // applied twice.
         if (!sink.sizeApplied && this.hasPadding(index)) {
            sink.setSize(this.getPaddingAt(index));
         }

         if (!sink.hasText && this.hasOffset(index)) {
            int offset = this.getOffsetAt(index);
            sink.target.setDirection(offset - sink.count);
            sink.hasText = true;
         }

         ++index;
      }

      // Only the sink at column receives the rewritten text, and four paragraph format keys are
      // removed from it before the child is committed at that column.
      sink = child.children[lastColumn];
      if (!sink.textApplied) {
         sink.setText(this.wrappedText);
      }

      AttributeSet4 attributes = sink.target.getParagraphFormat();
      attributes.removeAttribute(230);
      attributes.removeAttribute(235);
      attributes.removeAttribute(240);
      attributes.removeAttribute(270);
      child.commit(this.owner.column);
   }

   @Override
   public final boolean accepts(IndexedChild child) {
      // Indices before column reject only when this wrapper holds a value for them: a flagged
      // sink, or an applied padding or start plus count that differs, fails.
      int index = 0;

      int lastColumn;
      TextSink sink;
      while(true) {
         lastColumn = this.owner.column;
         if (index >= lastColumn) {
            break;
         }

         sink = child.children[index];
         if (this.hasPadding(index) || this.hasOffset(index)) {
            if (sink.flagSet) {
               return false;
            }

            if (sink.sizeApplied && this.hasPadding(index) && sink.getValue() != this.getPaddingAt(index)) {
               return false;
            }

            if (sink.hasText && this.hasOffset(index) && sink.target.getStart() + sink.count != this.getOffsetAt(index)) {
               return false;
            }
         }

         ++index;
      }

      // The sink at column must additionally match wrappedText by name.
      sink = child.children[lastColumn];
      if (sink.flagSet) {
         return false;
      } else if (sink.textApplied && !StringUtils2.equalsNullSafe(sink.target.getName(), this.wrappedText)) {
         return false;
      } else if (sink.sizeApplied && sink.getValue() != this.getPaddingAt(this.owner.column)) {
         return false;
      } else {
         return !sink.hasText || sink.target.getStart() + sink.count == this.getOffsetAt(this.owner.column);
      }
   }

   public final int getPaddingAt(int index) {
      // 255 for padding and -1 for offset are returned when no entry exists for index.
      return this.hasPadding(index) ? this.paddingPerLine.get(index) : 255;
   }

   public final boolean hasPadding(int index) {
      return this.paddingPerLine.containsKey(index);
   }

   public final int getOffsetAt(int index) {
      return this.hasOffset(index) ? this.lineStarts.get(index) : -1;
   }

   public final boolean hasOffset(int index) {
      return this.lineStarts.containsKey(index);
   }

   @Override
   public final boolean isComplete() {
      return true;
   }
}
