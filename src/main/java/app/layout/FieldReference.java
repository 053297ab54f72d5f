/*
 * Field that shows content tied to a named bookmark. buildResult checks the name and the bookmark,
 * then finds the paragraph that holds the bookmark start. The switches then choose the output: \n,
 * \r and \w render a list number with no context, relative context or full context, and \p alone
 * yields ListUtil.getAnchorPosition text. With none of these, ListUtil.createBookmarkResult builds
 * the result. The number helpers share findResult to pick the list formatting, and normalizeNumber
 * to turn text-less labels into "0" and drop a trailing dot.
 */
package app.layout;


import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public class FieldReference extends FieldInstruction2 implements StyledElement, NameLookup {
   /**
    * The order matters to lookupId, which returns 1 for the first seven entries and 2 for \d. \d
    * is the only one of them read here through getSwitchArgument.
    */
   public static final NameTable SWITCHES = new NameTable("\\f", "\\h", "\\n", "\\p", "\\r", "\\t", "\\w", "\\d");

   /**
    * True if any of \n, \r or \w is present; these are the switches that make buildResult produce
    * a number result.
    */
   public final boolean hasNumberSwitch() {
      return this.getCodeEvaluator().getSwitch("\\n") != null || this.getCodeEvaluator().getSwitch("\\r") != null || this.getCodeEvaluator().getSwitch("\\w") != null;
   }

   public String getBookmarkName() {
      return this.getCodeEvaluator().getArgument(0);
   }

   /**
    * Full-context label: passes 0 as the start level to formatListLabel, and passes
    * SwitchCharacterClass as the filter when delimitersOnly (the \t switch) is set. A null result
    * ends up as "0".
    */
   public static String formatFullContext(BookmarkRange bookmark, Paragraph paragraph, boolean delimitersOnly, String separator) throws Exception {
      TableCursor result = findResult(bookmark, paragraph);
      String label;
      if (result != null) {
         CharCursor2 filter;
         if (delimitersOnly) {
            filter = SwitchCharacterClass.instance;
         } else {
            filter = null;
         }

         label = ListUtil.formatListLabel(result, 0, filter, separator);
      } else {
         label = null;
      }

      return normalizeNumber(label);
   }

   /**
    * Uses the control characters in the list item's name to mark where the number sits, and cuts
    * the text before the first one and after the last one from getNumberText. Example: a 6-char
    * name with controls at 2 and 3 gives first 2 and trailing 2, so 2 chars are removed from each
    * end. Without style numbering the result is "0".
    */
   public static String getListNumberText(Paragraph paragraph) {
      int first = -1;
      int trailing = -1;
      if (!paragraph.usesStyleNumbering()) {
         return normalizeNumber("");
      } else {
         ListParagraphWrapper props = paragraph.getIndentProps();

         for(int index = 0; index < props.getListItem().getName().length(); ++index) {
            if (Font.isControlChar(props.getListItem().getName().charAt(index))) {
               if (first == -1) {
                  first = index;
               }

               trailing = props.getListItem().getName().length() - index - 1;
            }
         }

         String text = props.getNumberText();
         // first stays -1 when there are no control characters, and 0 needs no cut, so only
         // positive values trim.
         if (first > 0) {
            text = StringUtils2.removeRange(text, 0, first);
         }

         String trimmed;
         if (trailing > 0) {
            trimmed = StringUtils2.left(text, text.length() - trailing);
         } else {
            trimmed = text;
         }

         return normalizeNumber(trimmed);
      }
   }

   @Override
   @Deprecated
   public String readText() {
      return this.getBookmarkName();
   }

   @Override
   public final ContextTask buildResult() throws Exception {
      // Both errors come back as field text rather than as exceptions.
      if (!StringUtil.hasText(this.getBookmarkName())) {
         return new OpenDocumentTask(this, "Error! No bookmark name given.");
      } else {
         BookmarkRange bookmark = NameLookup2.findBookmark(this, this.getBookmarkName());
         if (bookmark == null) {
            return new OpenDocumentTask(this, "Error! Reference source not found.");
         } else {
            boolean numberSwitch = this.hasNumberSwitch();
            // The match against the bookmark start's name is taken before refreshTextBlock runs,
            // and it feeds only the default bookmark result.
            ConditionalBox box = new ConditionalBox(new ElementRange(this.state.separatorNode, false, this.state.endNode, false), bookmark.start.name);
            box.execute();
            boolean matched = box.matched;
            ListUtil.refreshTextBlock(this, numberSwitch);
            Node2 node = bookmark.start;
            Paragraph paragraph;
            // For position category 6, the code climbs through transparent or type-33 ancestors by
            // hand and takes the parent of the last one as the paragraph.
            if (node.getPositionCategory() == 6) {
               // Climb out of nested containers until the enclosing paragraph is reached.
               while(NodeUtil.isTransparentParent(node.getParentNode()) || (node.getParentNode() != null && node.getParentNode().getNodeType() == 33)) {
                  node = node.getParentNode();
               }

               paragraph = (Paragraph)node.getParentNode();
            } else {
               paragraph = NodeUtil.getParentParagraph(node);
            }

            boolean numbered;
            if (this.getCodeEvaluator().getSwitch("\\n") != null) {
               numbered = true;
            } else {
               numbered = false;
            }

            boolean relative;
            if (this.getCodeEvaluator().getSwitch("\\r") != null) {
               relative = true;
            } else {
               relative = false;
            }

            boolean fullContext;
            if (this.getCodeEvaluator().getSwitch("\\w") != null) {
               fullContext = true;
            } else {
               fullContext = false;
            }

            // \n takes precedence over \r, \r over \w, and \w over \p. \t and \d only shape the
            // number outputs, and when \p is set with a number switch, createNumberResult appends
            // the position.
            if (numbered) {
               return this.createNumberResult(bookmark, formatNoContext(bookmark, paragraph, this.hasTSwitch()));
            } else if (relative) {
               Paragraph fieldParagraph = this.state.startNode.getParagraph();
               return this.createNumberResult(bookmark, formatRelativeContext(bookmark, paragraph, fieldParagraph, this.hasTSwitch(), this.getCodeEvaluator().getSwitchArgument("\\d", false)));
            } else if (fullContext) {
               return this.createNumberResult(bookmark, formatFullContext(bookmark, paragraph, this.hasTSwitch(), this.getCodeEvaluator().getSwitchArgument("\\d", false)));
            } else if (this.hasPSwitch()) {
               String position = ListUtil.getAnchorPosition(this, bookmark);
               return new ContentProcessor(this, position, true);
            } else {
               return ListUtil.createBookmarkResult(this, bookmark, paragraph, matched);
            }
         }
      }
   }

   /**
    * Relative label. The walk over the document's paragraphs remembers the last list result whose
    * level-0 Font is the same object as the target's. It then counts the leading levels where both
    * results share the same Font object and column width. Example: sharing levels 0 and 1 makes it
    * pass 2 as the start to formatListLabel, where the full form passes 0.
    */
   public static String formatRelativeContext(BookmarkRange bookmark, Paragraph paragraph, Paragraph fieldParagraph, boolean delimitersOnly, String separator) throws Exception {
      TableCursor result = findResult(bookmark, paragraph);
      if (result == null) {
         return normalizeNumber((String)null);
      } else {
         int commonLevels = 0;
         Font firstLevel = result.fontAt(0);
         Document document = (Document) fieldParagraph.getDocument();
         TableCursor previous = null;
         ElementIterator iterator = new ElementIterator(new NodeList4(document, 8, true));

         // Find the last list result before the field that shares the same first level.
         while(iterator.hasNext()) {
            Paragraph current = (Paragraph)iterator.next();
            ArrayList<FieldInstruction2> fields = ElementVisitor6.collectMatches(current, false, 90);
            // The paragraph's first matched field's result is used, and its altNumberFormat
            // otherwise.
            TableCursor candidate = getResultOf(fields.size() == 0 ? null : fields.get(0));
            if (candidate == null) {
               candidate = current.getIndentProps().altNumberFormat;
            }

            boolean sameList;
            if (candidate != null && candidate.fontAt(0) == firstLevel) {
               sameList = true;
            } else {
               sameList = false;
            }

            if (sameList) {
               previous = candidate;
            }

            // The field's own paragraph is checked before the break, so a matching item there
            // still counts as previous.
            if (current == fieldParagraph) {
               break;
            }
         }

         // With no earlier item of the same list, commonLevels stays 0 and the label equals the
         // full-context one.
         if (previous != null) {
            int shared = 0;
            for(int level = 0; level < result.currentColumn; ++level) {
               Font previousFont = previous.fontAt(level);
               Font resultFont = result.fontAt(level);
               int previousWidth = previous.columnWidth(level);
               int resultWidth = result.columnWidth(level);
               if (previousFont != resultFont || previousWidth != resultWidth) {
                  break;
               }

               ++shared;
            }

            commonLevels = shared;
         }

         return normalizeNumber(ListUtil.formatListLabel(result, commonLevels, getPatternOrNull(delimitersOnly), separator));
      }
   }

   /**
    * With \p set, a space and the anchor position are appended after the number text.
    */
   public final ContentProcessor createNumberResult(BookmarkRange bookmark, String number) {
      String text = number;
      if (this.hasPSwitch()) {
         StringBuilder builder = new StringBuilder(Calculations.lengthSumTwo(number, 5, 1));
         builder.append(number);
         builder.append(' ');
         builder.append(ListUtil.getAnchorPosition(this, bookmark));
         text = builder.toString();
      }

      return new ContentProcessor(this, text, true);
   }

   public static CharCursor2 getPatternOrNull(boolean delimitersOnly) {
      CharCursor2 filter;
      if (delimitersOnly) {
         filter = SwitchCharacterClass.instance;
      } else {
         filter = null;
      }

      return filter;
   }

   // Prefers the field holding the bookmark, then the paragraph's numbering, then a field inside the bookmark, then the first field.
   public static TableCursor findResult(BookmarkRange bookmark, Paragraph paragraph) throws Exception {
      ArrayList<FieldInstruction2> fields = ElementVisitor6.collectMatches(paragraph, false, 90);
      FieldInstruction2 containing = null;
      // With no fields or no bookmark, the search falls through to the paragraph's altNumberFormat
      // and then to null.
      if (fields.size() != 0 && bookmark != null) {
         Iterator<FieldInstruction2> iterator = fields.iterator();

         while(iterator.hasNext()) {
            FieldInstruction2 field = iterator.next();
            if (NodeCollector.collect(field.getFullRange(), 9).contains(bookmark.start)) {
               containing = field;
               break;
            }
         }
      }

      TableCursor result = getResultOf(containing);
      if (result == null) {
         result = paragraph.getIndentProps().altNumberFormat;
      }

      if (result == null) {
         FieldInstruction2 inside = null;
         if (fields.size() != 0 && bookmark != null) {
            ArrayList<Node2> bookmarkNodes = NodeCollector.collect(bookmark.getRange(), 22);
            Iterator<FieldInstruction2> iterator = fields.iterator();

            while(iterator.hasNext()) {
               FieldInstruction2 field = iterator.next();
               if (bookmarkNodes.contains(field.state.startNode)) {
                  inside = field;
                  break;
               }
            }
         }

         result = getResultOf(inside);
      }

      if (result == null) {
         return getResultOf(fields.size() != 0 ? fields.get(0) : null);
      }

      return result;
   }

   /**
    * Null when the field is null or ListUtil finds no bookmark entry at its start node; otherwise
    * it is that entry's props.
    */
   public static TableCursor getResultOf(FieldInstruction2 field) {
      TableCursor result;
      if (field == null) {
         result = null;
      } else {
         NamedValue entry = ListUtil.findBookmarkEntry(field.state.startNode, field);
         if (entry != null) {
            result = entry.props;
         } else {
            result = null;
         }
      }

      return result;
   }

   /**
    * No-context label: renders the found result through DocumentSupport.renderLabel instead of
    * formatListLabel, with the same filter choice and the same "0" fallback.
    */
   public static String formatNoContext(BookmarkRange bookmark, Paragraph paragraph, boolean delimitersOnly) throws Exception {
      TableCursor result = findResult(bookmark, paragraph);
      String label;
      if (result == null) {
         label = null;
      } else {
         CharCursor2 filter;
         if (delimitersOnly) {
            filter = SwitchCharacterClass.instance;
         } else {
            filter = null;
         }

         label = DocumentSupport.renderLabel(result, filter);
      }

      return normalizeNumber(label);
   }

   /**
    * Returns "0" when hasText fails. Otherwise it drops one trailing dot, so "2.1." becomes "2.1"
    * and "3" stays unchanged.
    */
   public static String normalizeNumber(String number) {
      if (!StringUtil.hasText(number)) {
         return "0";
      } else {
         return Calculations.charFromEnd(number, 1) == '.' ? StringUtils2.removeRange(number, number.length() - 1, 1) : number;
      }
   }

   public boolean hasHSwitch() {
      return this.getCodeEvaluator().getSwitch("\\h") != null;
   }

   @Override
   public final int getResultType() throws Exception {
      boolean numberSwitch = this.hasNumberSwitch();
      // \p without any number switch gives 0; otherwise ListUtil derives the type from the
      // bookmark name and the number-switch flag.
      return !numberSwitch && this.hasPSwitch() ? 0 : ListUtil.getFieldReferenceFlags(this, this.getBookmarkName(), numberSwitch);
   }

   public boolean hasPSwitch() {
      return this.getCodeEvaluator().getSwitch("\\p") != null;
   }

   public boolean hasTSwitch() {
      return this.getCodeEvaluator().getSwitch("\\t") != null;
   }

   @Override
   @Deprecated
   public boolean isReady() {
      return true;
   }

   @Override
   @Deprecated
   public boolean isSelected() {
      return true;
   }

   @Override
   @Deprecated
   public int lookupId(String name) {
      // Gives 1 for the first seven switches, 2 for \d, and 0 for names not in SWITCHES.
      switch(SWITCHES.indexOf(name)) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
         return 1;
      case 7:
         return 2;
      default:
         return 0;
      }
   }

   // Delimiter characters accepted when the \t switch is set.
   public static final class SwitchCharacterClass implements CharCursor2 {
      public static SwitchCharacterClass instance = new SwitchCharacterClass();

      @Override
      public final boolean accepts(char character) {
         // Accepts ( ) : ; , - . / [ \ ] { | } and rejects every other character.
         if (character != '(' && character != ')' && character != ':' && character != ';') {
            switch(character) {
            case ',':
            case '-':
            case '.':
            case '/':
               break;
            default:
               switch(character) {
               case '[':
               case '\\':
               case ']':
                  break;
               default:
                  switch(character) {
                  case '{':
                  case '|':
                  case '}':
                     break;
                  default:
                     return false;
                  }
               }
            }
         }

         return true;
      }

      /**
       * The position never moves and seek ignores its argument; the class keeps no state, so the
       * single shared instance is enough.
       */
      @Override
      public final int advance(int position) {
         return position;
      }

      @Override
      public final void seek(int position) {
      }
   }
}
