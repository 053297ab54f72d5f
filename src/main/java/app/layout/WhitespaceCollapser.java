package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public final class WhitespaceCollapser implements ColumnMerger {
   public ArrayList<TextSpan2> pendingRuns = new ArrayList<>();
   public boolean disabled;
   public int firstSpaceIndex = -1;
   public boolean keepTabs;
   public boolean keepVerticalTabs;
   public TextSpan2 tabRun;
   public int limit;
   public boolean keepNewlines;

   public WhitespaceCollapser(boolean keepTabs, boolean keepVerticalTabs, int limit, boolean keepNewlines) {
      this.keepTabs = keepTabs;
      this.keepVerticalTabs = keepVerticalTabs;
      this.limit = limit;
      this.keepNewlines = keepNewlines;
   }

   public final void disable() {
      this.disabled = true;
      this.pendingRuns.clear();
      this.firstSpaceIndex = -1;
   }

   @Override
   public final Node2 merge(Node2 previous, Node2 node, boolean flag, PairConsumer consumer) {
      if (previous instanceof Run3 && ((Run3)previous).hasMarkup()) {
         return null;
      }

      TextSpan2 result = null;
      int type = node.getNodeType();
      if (type != 31 && type != 32) {
         switch(type) {
         case 19:
         case 20:
            break;
         case 21:
            TextSpan2 span = (TextSpan2)node;
            // Leading whitespace is dropped until the first non-whitespace character is seen.
            if (!this.disabled) {
               int leading = 0;

               for(int index = 0; index < span.text.length(); ++index) {
                  if (!StringUtil.isWhitespace(span.text.charAt(index))) {
                     this.disable();
                     break;
                  }

                  ++leading;
               }

               if (leading != span.text.length()) {
                  if (leading > 0) {
                     span.setText(StringUtils2.removeRange(span.text, 0, leading));
                  }

                  result = span;
               }
            } else {
               result = span;
            }

            if (this.disabled) {
               boolean endsWithWhitespace = false;

               for(int index = 0; index < result.text.length(); ++index) {
                  if (StringUtil.isWhitespace(result.text.charAt(index))) {
                     if (this.firstSpaceIndex == -1) {
                        this.firstSpaceIndex = index;
                     }

                     endsWithWhitespace = true;
                  } else {
                     this.disable();
                     endsWithWhitespace = false;
                  }
               }

               if (endsWithWhitespace) {
                  ByteUtil.appendTo(this.pendingRuns, result);
               }
            }

            if (result == null) {
               break;
            }

            StringBuilder builder = new StringBuilder();

            for(int index = 0; index < result.text.length(); ++index) {
               char current = result.text.charAt(index);
               if (current != '\f' && current != 14) {
                  boolean replaceTab;
                  if (current == '\t' && !this.keepTabs) {
                     if (this.tabRun != null) {
                        replaceTab = true;
                     } else {
                        this.tabRun = result;
                        replaceTab = false;
                     }
                  } else {
                     replaceTab = false;
                  }

                  boolean replaceVerticalTab;
                  if (current == '\u000b' && !this.keepVerticalTabs) {
                     replaceVerticalTab = true;
                  } else {
                     replaceVerticalTab = false;
                  }

                  if (!replaceTab && !replaceVerticalTab) {
                     builder.append(current);
                  } else {
                     builder.append(' ');
                  }
               }
            }

            result.setText(builder.toString());
            break;
         default:
            this.disable();
            return node;
         }
      }

      return result;
   }
}
