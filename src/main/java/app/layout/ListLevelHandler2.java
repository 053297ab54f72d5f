/*
 * Reads RTF paragraph-numbering keywords into a working Font level and, when the group ends, links
 * the enclosing paragraph properties to an entry in the document's list table. reset starts a
 * fresh level and sets listType and levelIndex. readValue adjusts that state or the level for each
 * keyword. writeValue puts text from child groups 119 and 120 before or after the level's name.
 * finish picks or creates a list definition and entry according to listType. reset, readValue and
 * finish only act when the current node index is 118 or 268. currentFormat is created in reset, so
 * reset must run before readValue, writeValue or finish.
 */
package app.layout;

import app.codec2.PaintNode;

import app.codec2.FontHelper;
import app.codec2.NameTable;
import app.helpers.Calculations;
import app.chart2.ByteUtil;
import app.codec2.StringUtils2;
import java.util.Iterator;

public final class ListLevelHandler2 extends TokenHandler2 {
   /**
    * The lookup index of each name is the case number in readValue, in array order, so "\\pnlvl"
    * is case 0 and "\\pnqr" case 19; inserting a name shifts every later case.
    */
   public static final NameTable KEYWORDS;
   /**
    * The level being built for the current group; reset replaces it, and finish copies it into
    * list definitions or compares it with them.
    */
   public Font currentFormat;
   /**
    * Chooses the branch in finish: 0 and 1 find or create single-level lists, 2 uses a level of
    * the host's list table, 3 writes fixed values, and 4 and 5 write nothing.
    */
   public int listType;
   /**
    * One-based level number; finish reads list table levels at levelIndex - 1, and "\\pnlvl" keeps
    * it between 1 and 9.
    */
   public int levelIndex;

   public ListLevelHandler2(RtfReaderState reader) {
      super(reader);
   }

   /**
    * Every list definition (frames) and list entry that finish creates is registered in the
    * document's renderer, returned here.
    */
   public final ListTable getListTableRef() {
      return this.host.document.renderer;
   }

   /**
    * Gate for reset, readValue and finish; writeValue, matchChild and findListRef do not check it.
    */
   public final boolean isListContext() {
      return this.currentNode().index == 118 || this.currentNode().index == 268;
   }

   /**
    * Starts a new level with direction 0, the level flag set, default format runs, type 1 and
    * level 1. On node 268 a leading "\\pnseclvl" switches to type 2 and takes the level from the
    * cursor's integer, so that "\\pnseclvl3" gives level 3.
    */
   @Override
   public final void reset(TextCursor2 cursor) throws Exception {
      if (this.isListContext()) {
         this.levelIndex = 1;
         (this.currentFormat = new Font(this.host.document, 0)).setDirectionChecked(0);
         this.listType = 1;
         this.currentFormat.setLevelChecked(true);
         this.currentFormat.getFormatRuns().setBase(ChartDefaults2.createDefault());
         if (this.currentNode().index == 268 && "\\pnseclvl".equals(cursor.readText())) {
            this.listType = 2;
            this.levelIndex = cursor.parseInt();
         }
      }

   }

   /**
    * Each keyword either changes listType and levelIndex or sets one property of currentFormat;
    * names not in KEYWORDS go to handleUnknown.
    */
   @Override
   public final void readValue(TextCursor2 cursor) throws Exception {
      if (this.isListContext()) {
         int keyword = KEYWORDS.lookup(cursor.readText());
         int unsignedLevel;
         Font format;
         int directionCode;
         int index;
         switch(keyword) {
         case 0:
            // "\\pnlvl" mapping: negative gives type 2 level 1, 0 gives type 5, 1 to 9 give type 2
            // at that level, 10 gives type 1 level 1, 11 type 0, 12 type 3, and above 12 type 2
            // level 9. For example, "\\pnlvl4" gives type 2, and finish then uses level index 3.
            unsignedLevel = cursor.parseInt();
            if (unsignedLevel < 0) {
               this.listType = 2;
               this.levelIndex = 1;
            } else if (unsignedLevel == 0) {
               this.listType = 5;
            } else if (unsignedLevel > 0 && unsignedLevel <= 9) {
               this.listType = 2;
               this.levelIndex = unsignedLevel;
            } else if (unsignedLevel == 10) {
               this.listType = 1;
               this.levelIndex = 1;
            } else if (unsignedLevel == 11) {
               this.listType = 0;
            } else if (unsignedLevel == 12) {
               this.listType = 3;
            } else {
               this.listType = 2;
               this.levelIndex = 9;
            }
            break;
         case 1:
            this.listType = 4;
            break;
         case 2:
            // "\\pnhang" uses the height set so far, so its result depends on whether "\\pnindent"
            // came earlier.
            this.currentFormat.getGlyphData().setHeadingLevel(-this.currentFormat.getHeight());
            break;
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
            // The five numbering-format keywords take the charset from
            // RtfControlWords2.numberingFormats keyed by the keyword text. The name becomes one
            // character whose code is levelIndex - 1, so level 3 gives character code 2.
            format = this.currentFormat;
            String s = cursor.readText();
            format.setCharset(RtfControlWords2.numberingFormats.getInt(s));
            this.currentFormat.setNameChecked(StringUtils2.format("{0}", (char)(this.levelIndex - 1)));
            break;
         case 8:
            // "\\pnlvlbody" writes 0 under 1110 in the output straight away and leaves listType as
            // it is.
            this.getOutput().setValue(1110, 0);
            break;
         case 9:
            this.listType = 3;
            break;
         case 10:
            this.listType = 0;
            // Charset 23 is the same value that finish gives the shared type-0 definition's level.
            this.currentFormat.setCharset(23);
            break;
         case 11:
            directionCode = cursor.parseInt();
            // "\\pnstart" values that fail Font.isValidFontId are replaced by 1.
            this.currentFormat.setDirectionChecked(Font.isValidFontId(directionCode) ? directionCode : 1);
            break;
         case 12:
            index = cursor.parseInt();
            this.currentFormat.getFormatRuns().setFontName(this.host.getStyleString(index));
            break;
         case 13:
            index = cursor.parseInt();
            this.currentFormat.getFormatRuns().setValue(160, this.host.segments.getEntry(index));
            break;
         case 14:
            // The 1160 attribute is height times the level at this point: 360 at level 2 gives
            // 720. A later "\\pnlvl" does not recompute it.
            this.currentFormat.setHeight(cursor.parseInt());
            this.currentFormat.getGlyphData().setAttribute(1160, this.currentFormat.getHeight() * this.levelIndex);
            break;
         case 15:
            this.currentFormat.setWidth(cursor.parseInt());
            break;
         case 16:
            // "\\pnsp" sets the width and "\\pnprev" the hidden flag; the three alignment keywords
            // below map to spacing values 0, 1 and 2.
            this.currentFormat.setHidden(cursor.readFlag());
            break;
         case 17:
            this.currentFormat.setSpacingValue(0);
            break;
         case 18:
            this.currentFormat.setSpacingValue(1);
            break;
         case 19:
            this.currentFormat.setSpacingValue(2);
            break;
         default:
            this.handleUnknown(cursor);
         }

      }
   }

   /**
    * Text is run through FontHelper.mapChar one character at a time when the level's font name
    * needs mapping. Node 119 prepends the text to the name and node 120 appends it, so "(" from
    * 119 and ")" from 120 around name N give "(N)".
    */
   @Override
   public final void writeValue(TextCursor2 cursor) {
      String text;
      if (FontHelper.needsMapping(this.currentFormat.getFormatRuns().getFontName())) {
         String raw = cursor.getText();
         StringBuilder builder = new StringBuilder();

         for(int i = 0; i < raw.length(); ++i) {
            builder.append(FontHelper.mapChar(raw.charAt(i)));
         }

         text = builder.toString();
      } else {
         text = cursor.getText();
      }

      switch(this.currentNode().index) {
      case 119:
         this.currentFormat.setNameChecked(Calculations.newBuilderFrom(text).append(this.currentFormat.getName()).toString());
         break;
      case 120:
         this.currentFormat.setNameChecked(this.currentFormat.getName() + text);
      }

   }

   @Override
   public final void finish() {
      if (this.isListContext()) {
         FormatSnapshot instance;
         SheetCell definition;
         switch(this.listType) {
         case 0:
            // Looks for the frame at position -2; if the iterator runs out, definition ends as
            // null.
            Iterator<SheetCell> definitions = this.getListTableRef().frames.iterator();

            do {
               if (!definitions.hasNext()) {
                  definition = null;
                  break;
               }

               definition = definitions.next();
            } while(definition.position != -2);

            // The position -2 definition is created once, with a level 0 of charset 23, name "*"
            // and direction 0; later type-0 groups reuse it.
            if (definition == null) {
               definition = new SheetCell(this.host.document, -2, 0, 0);
               ByteUtil.appendItem(this.getListTableRef().frames, definition);
               Font level = definition.cells.get(0);
               level.setCharset(23);
               level.setNameChecked("*");
               level.setDirectionChecked(0);
            }

            instance = null;
            // Reuses an entry of that definition whose first format equals currentFormat under
            // sameFormat. Otherwise it registers a new entry with one ContextState that has its
            // italic flag set and holds a copy of currentFormat.
            for (FormatSnapshot candidate : this.getListTableRef()) {
               if (candidate.getDefinition().position == definition.position && sameFormat(candidate.getFormatAt(0), this.currentFormat)) {
                  instance = candidate;
                  break;
               }
            }

            if (instance == null) {
               instance = new FormatSnapshot(definition, this.getListTableRef().nextEntryId());
               this.getListTableRef().register(instance);
               ContextState override = new ContextState(this.host.document, 0);
               ByteUtil.appendItem(instance.entries.items, override);
               override.italic = true;
               copyFormat(this.currentFormat, override.font);
               override.font.setDirectionChecked(this.currentFormat.getDirection());
               override.font.setLevelChecked(true);
            }

            // The paragraph output gets the entry index under 1120 and level 0 under 1110.
            this.getOutput().setValue(1120, instance.index);
            this.getOutput().setValue(1110, 0);
            break;
         case 1:
            // Reuses the nearest earlier list whose definition index is 0 only if its level 0
            // equals currentFormat. Otherwise it makes a definition with a fresh frame id, copies
            // the level into it and registers a new entry.
            instance = this.findListRef(0);
            if (instance == null || !sameFormat(instance.getDefinition().cells.get(0), this.currentFormat)) {
               definition = new SheetCell(this.host.document, this.getListTableRef().nextFrameId(), 0, 0);
               ByteUtil.appendItem(this.getListTableRef().frames, definition);
               copyFormat(this.currentFormat, definition.cells.get(0));
               definition.cells.get(0).setLevelChecked(true);
               instance = new FormatSnapshot(definition, this.getListTableRef().nextEntryId());
               this.getListTableRef().register(instance);
            }

            this.getOutput().setValue(1120, instance.index);
            this.getOutput().setValue(1110, 0);
            break;
         case 2:
            // On node 268 the level is stored into the host list table at levelIndex - 1 (level 3
            // goes to index 2) and no output is written. Otherwise it reuses the nearest earlier
            // list whose definition index is 1, or copies the host list table into a new
            // definition and entry.
            if (this.currentNode().index == 268) {
               Font level = this.host.getListTable().getLevels().get(this.levelIndex - 1);
               copyFormat(this.currentFormat, level);
               level.setLevelChecked(true);
            } else {
               instance = this.findListRef(1);
               if (instance == null) {
                  SheetCell copy = this.host.getListTable().copyFor(this.host.document, this.getListTableRef().nextFrameId());
                  ByteUtil.appendItem(this.getListTableRef().frames, copy);
                  instance = new FormatSnapshot(copy, this.getListTableRef().nextEntryId());
                  this.getListTableRef().register(instance);
               }

               this.getOutput().setValue(1120, instance.index);
               this.getOutput().setValue(1110, this.levelIndex - 1);
            }
            break;
         case 3:
            // Type 3 writes entry 0 and level 12; findListRef steps past paragraphs whose list
            // level is 12.
            this.getOutput().setValue(1120, 0);
            this.getOutput().setValue(1110, 12);
         case 4:
         }

      }
   }

   // Walks back over earlier paragraphs to find the list they use with the given type.
   public final FormatSnapshot findListRef(int type) {
      Paragraph paragraph;
      // The walk starts at the last paragraph child of a type 3 or 7 container, or at the previous
      // paragraph sibling of a type 8 container; other container types give null.
      switch(this.host.parser.currentContainer().getNodeType()) {
      case 3:
         paragraph = lastParagraph(this.host.parser.currentContainer());
         break;
      case 7:
         paragraph = lastParagraph(this.host.parser.currentContainer());
         break;
      case 8:
         paragraph = (Paragraph)this.host.parser.currentContainer().getPreviousSiblingOfType(8);
         break;
      default:
         return null;
      }

      // Paragraphs with list level 12 are skipped. The walk stops at the first paragraph whose
      // list id is 0 or less, so a search never crosses a paragraph outside a list. A match needs
      // the entry's definition index to equal type.
      do {
         if (paragraph == null) {
            break;
         }

         if (paragraph.paraProps.getListLevel() == 12) {
            paragraph = (Paragraph)paragraph.getPreviousSiblingOfType(8);
         } else if (paragraph.paraProps.getListId() <= 0) {
            break;
         } else {
            FormatSnapshot instance = this.getListTableRef().findEntry(paragraph.paraProps.getListId());
            if (instance.getDefinition().index == type) {
               return instance;
            }

            paragraph = (Paragraph)paragraph.getPreviousSiblingOfType(8);
         }
      } while(true);

      return null;
   }

   // The last paragraph child of a body (3) or cell (7) container.
   private static Paragraph lastParagraph(ParentNode container) {
      // A null last child or a type 8 last child is returned as is; otherwise the nearest earlier
      // type 8 sibling is returned.
      Node2 last = container.lastChild;
      return (Paragraph) (last == null || last.getNodeType() == 8 ? last : last.getPreviousSiblingOfType(8));
   }

   /**
    * Child groups 119 and 120 are handled by this same handler, so their text reaches writeValue;
    * any other child gets null.
    */
   @Override
   public final TokenHandler2 matchChild(NameIndexPair pair) {
      switch(pair.index) {
      case 119:
      case 120:
         return this;
      default:
         return null;
      }
   }

   /**
    * Climbs from the current context past states whose pendingBreak is set. It returns the parent
    * metadata of the first state without pendingBreak, or the root state's own metadata when the
    * climb reaches the top.
    */
   public final ParaProps getOutput() {
      RtfParseState state = this.context();
      RtfParseState parent;

      do {
         parent = state.parent;
         if (parent == null) {
            return state.getMetadata();
         }

         if (!state.pendingBreak) {
            return parent.getMetadata();
         }

         state = parent;
      } while(true);
   }

   /**
    * Copies charset, name, height and direction, then calls setSpacing from the source's format
    * runs (keys 230, 240) and glyph data (keys 1170, 1160) with the target's.
    */
   public static void copyFormat(Font source, Font target) {
      target.setCharset(source.getCharset());
      target.setNameChecked(source.getName());
      target.setHeight(source.getHeight());
      target.setDirectionChecked(source.getDirection());
      source.getFormatRuns().setSpacing(target.getFormatRuns(), 230);
      source.getFormatRuns().setSpacing(target.getFormatRuns(), 240);
      source.getGlyphData().setSpacing(target.getGlyphData(), 1170);
      source.getGlyphData().setSpacing(target.getGlyphData(), 1160);
   }

   /**
    * Only start-at, charset, name and height are compared, so levels that differ in width,
    * alignment or hidden flag count as the same and share an entry.
    */
   public static boolean sameFormat(Font first, Font second) {
      if (first.getStartAt() != second.getStartAt()) {
         return false;
      } else if (first.getCharset() != second.getCharset()) {
         return false;
      } else if (!StringUtils2.areEqual(first.getName(), second.getName())) {
         return false;
      } else {
         return first.getHeight() == second.getHeight();
      }
   }

   static {
      KEYWORDS = new NameTable(new String[]{"\\pnlvl", "\\ls", "\\pnhang", "\\pnlcltr", "\\pnucltr", "\\pnucrm", "\\pnlcrm", "\\pndec", "\\pnlvlbody", "\\pnlvlcont", "\\pnlvlblt", "\\pnstart", "\\pnf", "\\pncf", "\\pnindent", "\\pnsp", "\\pnprev", "\\pnql", "\\pnqc", "\\pnqr"});
   }
}
