/*
 * Helpers for text runs. getFormatFlagTags builds an int tag array from a style's limit,
 * line-count and char-count settings. isEquivalentRun tests whether two spans count as the same
 * run by comparing their char codes, split state, parent container and a long list of style
 * fields.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import java.util.ArrayList;

public final class RunUtils {
   public static AbstractBinaryCodec converter = new TextScanner();

   /**
    * Collects up to three tags in order: one for a valid limit, one for lineCount 1 or 2, and one
    * for charCount 1 or 2; any other count adds nothing. For example, a valid limit, lineCount 2
    * and charCount 0 give a two-element array.
    */
   public static int[] getFormatFlagTags(TextStyle3 run) {
      ArrayList<Integer> list = new ArrayList(3);
      if (run.hasValidLimit()) {
         list.add(1801810542);
      }

      switch (run.lineCount) {
         case 1:
            list.add(1886287213);
         case 0:
         default:
            break;
         case 2:
            list.add(1953396077);
      }

      switch (run.charCount) {
         case 1:
            list.add(1819178349);
         case 0:
         default:
            break;
         case 2:
            list.add(1869509997);
      }

      int[] result = new int[list.size()];
      int i = 0;

      for(int val : list) {
         result[i] = val;
         ++i;
      }

      return result;
   }

   /**
    * Spans differ when both char codes fall in the other category and are unequal, when their
    * split-before state differs, or when their parent containers differ. Otherwise every listed
    * style field must match, with the strings and the shadow compared by equalsOrBothNull and the
    * layout font compared by identity.
    */
   public static boolean isEquivalentRun(Span first, int firstCharCode, Span second) throws Exception {
      if (CodePointRanges.isOther(firstCharCode) && CodePointRanges.isOther(second.getHashSeed()) && firstCharCode != second.getHashSeed()) {
         return false;
      } else if (first.isSplitBefore() != second.isSplitBefore()) {
         return false;
      } else if ((ContainerNode)first.getParentBlock() != (ContainerNode)second.getParentBlock()) {
         return false;
      } else {
         TextStyle3 fp = first.style;
         TextStyle3 sp = second.style;
         return ChartXmlWriter.equalsOrBothNull(fp.fontName, sp.fontName)
            && ChartXmlWriter.equalsOrBothNull(fp.caption, sp.caption)
            && ChartXmlWriter.equalsOrBothNull(fp.altFontName, sp.altFontName)
            && fp.align == sp.align
            && fp.wrap == sp.wrap
            && fp.hAlign == sp.hAlign
            && fp.shiftX == sp.shiftX
            && fp.width == sp.width
            && fp.maxLines == sp.maxLines
            && fp.offset == sp.offset
            && fp.getFontAttributes().equals(sp.getFontAttributes())
            && fp.getSize() == sp.getSize()
            && fp.limit == sp.limit
            && fp.getSpacing() == sp.getSpacing()
            && fp.cachedWidth == sp.cachedWidth
            && fp.cachedHeight == sp.cachedHeight
            && ChartXmlWriter.equalsOrBothNull(fp.getShadow(), sp.getShadow())
            && fp.lineCount == sp.lineCount
            && fp.charCount == sp.charCount
            && IntPair3.equalCoordinates(fp.script, sp.script)
            && fp.getLayoutFont().font == sp.getLayoutFont().font
            && fp.isKerned() == sp.isKerned();
      }
   }
}
