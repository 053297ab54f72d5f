/*
 * Builds a TextIndex from a list of paragraph strings. The strings come straight from an array, or
 * from each paragraph of a ColumnStyleList or node range. Each paragraph goes through
 * TextIndex.prefixNonJoiner together with the paragraph before it, so the walk keeps document
 * order. In a range, only nodes of type 21 count as paragraphs.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public final class RunListBuilder {
   public TextIndex runs;
   public FlagPair cache = new FlagPair();

   public RunListBuilder(String[] paragraphs) {
      this.runs = new TextIndex(ByteUtil.toList(paragraphs));
   }

   public RunListBuilder(ColumnStyleList list, RenderOptions options) {
      ArrayList<String> paragraphs = new ArrayList<>();
      TextSpan2 previous = null;
      if(list == null) {
         // Throws before any iteration, so a null list never reaches ElementIterator.
         throw new NullPointerException();
      }

      ElementIterator parts = new ElementIterator<>(list);
      while(parts.hasNext()) {
         TextSpan2 paragraph = (TextSpan2)parts.next();
         // prefixNonJoiner receives the preceding paragraph, so order matters. The first paragraph
         // gets null.
         paragraphs.add(TextIndex.prefixNonJoiner(paragraph, previous, options));
         previous = paragraph;
      }

      this.runs = new TextIndex(paragraphs);
   }

   public RunListBuilder(ElementRange range, RenderOptions options) {
      ArrayList<String> paragraphs = new ArrayList<>();
      Iterator<Node2> it = range.iterator();
      TextSpan2 previous = null;

      while(it.hasNext()) {
         Node2 node = it.next();
         // Nodes of other types are skipped and do not become the previous paragraph for the next
         // one.
         if(node.getNodeType() == 21) {
            TextSpan2 paragraph = (TextSpan2)node;
            paragraphs.add(TextIndex.prefixNonJoiner(paragraph, previous, options));
            previous = paragraph;
         }
      }

      this.runs = new TextIndex(paragraphs);
   }
}
