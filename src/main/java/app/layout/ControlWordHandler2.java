/*
 * Applies RTF character-formatting control words to the run properties of the current parse
 * context. handleDefault tries the underline and shading style tables. handleSpecial first handles
 * \plain, \f and \af, then, unless useFallback is set, maps the remaining words of CONTROL_WORDS
 * to attribute writes on the writer from getWriter. That writer comes from stateOverride when one
 * was given, otherwise from the innermost parse context. The inheritState flags on that context
 * carry state between words: \loch, \hich and \dbch pick which font slot the next \f or \af fills,
 * and isSelectable chooses between paired keys for \fs, \b, \i and the language words.
 */
package app.layout;

import app.codec2.CodePages;
import app.codec2.FontHelper;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StreamUtil;
import app.codec2.StringUtils2;

public final class ControlWordHandler2 extends ParseRule {
   /**
    * Positions in this table are the case numbers used by handleSpecial, so inserting or
    * reordering an entry shifts every case after it; \plain is 86, \f 87 and \af 88.
    */
   public static final NameTable CONTROL_WORDS = new NameTable(
      "\\animtext",
      "\\caps",
      "\\charscalex",
      "\\embo",
      "\\impr",
      "\\noproof",
      "\\outl",
      "\\scaps",
      "\\shad",
      "\\v",
      "\\webhidden",
      "\\cs",
      "\\cf",
      "\\insrsid",
      "\\charrsid",
      "\\highlight",
      "\\ulc",
      "\\strike",
      "\\striked",
      "\\kerning",
      "\\lbr",
      "\\chbrdr",
      "\\sub",
      "\\super",
      "\\nosupersub",
      "\\ltrch",
      "\\rtlch",
      "\\fcs",
      "\\loch",
      "\\hich",
      "\\dbch",
      "\\alang",
      "\\lang",
      "\\langfe",
      "\\langnp",
      "\\langfenp",
      "\\fs",
      "\\afs",
      "\\b",
      "\\ab",
      "\\i",
      "\\ai",
      "\\up",
      "\\dn",
      "\\expnd",
      "\\expndtw",
      "\\chshdng",
      "\\chcbpat",
      "\\chcfpat",
      "\\revised",
      "\\mvauth",
      "\\revauth",
      "\\mvdate",
      "\\revdttm",
      "\\mvf",
      "\\mvt",
      "\\deleted",
      "\\revauthdel",
      "\\revdttmdel",
      "\\accnone",
      "\\accdot",
      "\\acccircle",
      "\\acccomma",
      "\\accunderdot",
      "\\horzvert",
      "\\twoinone",
      "\\ptabldot",
      "\\ptablminus",
      "\\ptabluscore",
      "\\ptablmdot",
      "\\ptablnone",
      "\\pmartabql",
      "\\pmartabqc",
      "\\pmartabqr",
      "\\pindtabql",
      "\\pindtabqc",
      "\\pindtabqr",
      "\\mnor",
      "\\mscr",
      "\\msty",
      "\\crauth",
      "\\crdate",
      "\\spv",
      "\\fittext",
      "\\fbias",
      "\\cgrid",
      "\\plain",
      "\\f",
      "\\af"
   );
   /**
    * Holder created by \deleted, whose author and date \revauthdel and \revdttmdel fill; null
    * until this handler has seen a \deleted word.
    */
   public NumberHolder tableTarget;
   /**
    * Holder from the latest \revised or \deleted; the move and revision author and date words
    * write into it, and \mvf and \mvt read from it.
    */
   public NumberHolder objectTarget;
   /**
    * Leader value from the latest \ptab word, used by the next tab-stop word and then set back to
    * 3; resetFormatting also sets it to 3, and it is 0 before either happens.
    */
   public int fontIndex;
   /**
    * When non-null, getWriter opens this source instead of the innermost parse context.
    */
   public ImageDataSource stateOverride;

   public ControlWordHandler2(RtfReaderState readerState) {
      super(readerState);
   }

   public ControlWordHandler2(RtfReaderState readerState, ImageDataSource source) {
      super(readerState);
      this.stateOverride = source;
   }

   /**
    * Returns true when the word matched the underline or shading table. An underline match whose
    * flag is false writes 0 only for table index 1 or when the index equals the current key 140
    * value; otherwise it counts as no underline match. For example, index 3 with a current value
    * of 5 falls through to the shading lookup.
    */
   @Override
   public final boolean handleDefault(TextCursor2 cursor) throws Exception {
      String word = cursor.readText();
      Object current = this.getWriter().get(140);
      boolean flag = cursor.readFlag();
      int underline = RtfStyleTables.underlineStyles.lookupIndex(word);
      if (underline != Integer.MIN_VALUE && !flag) {
         if (underline != 1 && (current == null || ((Integer)current).intValue() != underline)) {
            underline = Integer.MIN_VALUE;
         } else {
            underline = 0;
         }
      }

      if (underline != Integer.MIN_VALUE) {
         this.getWriter().setAttribute(140, underline);
         return true;
      } else {
         word = cursor.readText();
         int shading = RtfStyleTables.shadingStyles.lookupIndex(word);
         // The shading table index becomes the destination style's level, set after
         // resolveInherited has run on that style.
         if (shading != Integer.MIN_VALUE) {
            InheritableStyle style = this.getDestination();
            style.resolveInherited();
            style.level = shading;
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * The first switch handles \plain, \f and \af even when useFallback is set; every other word
    * goes to the second switch, which runs only without useFallback. Returns true when the word
    * was applied.
    */
   @Override
   public final boolean handleSpecial(TextCursor2 cursor) throws Exception {
      switch (CONTROL_WORDS.lookupId(cursor.readText())) {
         case 86:
            this.resetFormatting();
            return true;
         case 87:
         case 88:
            boolean associated = "\\af".equals(cursor.readText());
            int fontNumber = cursor.parseInt();
            // \f sets listId and \af sets listLevel, except inside a structured tag, where neither
            // is changed.
            if (!this.state.isInStructuredTag()) {
               if (!associated) {
                  this.getState().listId = fontNumber;
               } else {
                  this.getState().listLevel = fontNumber;
               }
            }

            // reset is true only if a font word has run since the last \loch, \hich or \dbch, so
            // their slot applies to one font word. For example, \hich then \f2 uses count 2, but a
            // following \f3 first drops count to 0.
            SelectionFlags flags = this.getState().inheritState;
            if (flags.reset) {
               flags.count = 0;
            }

            flags.reset = true;
            String styleName = this.state.getStyleString(fontNumber);
            FontReference font = this.state.getStyleValue(fontNumber);
            // Unless key 340 is set on this writer itself, a font code page that
            // CodePages.isUtf16Code accepts sets the width limit. Code page 177 selects 1037 and
            // any other selects 1025, and defaultCharset replaces that value when it is not -1 and
            // StreamUtil.isValidCode accepts it.
            if (!this.getWriter().containsOwnKey(340)) {
               int codePage = this.state.runTable.getMappedValue(fontNumber);
               if (CodePages.isUtf16Code(codePage)) {
                  int language;
                  if (codePage == 177) {
                     language = 1037;
                  } else {
                     language = 1025;
                  }

                  int currentId = this.state.defaults.defaultCharset;
                  int limit = language;
                  if (currentId != -1) {
                     if (StreamUtil.isValidCode(currentId, language)) {
                        limit = this.state.defaults.defaultCharset;
                     }
                  }

                  this.getWriter().setWidthLimit(limit);
               }
            }

            flags = this.getState().inheritState;
            // Counts 1 to 3 come from \loch, \hich and \dbch; any other count gives slot 4 when
            // the flags are selectable, else slot 0.
            int kind;
            switch (flags.count) {
               case 1:
                  kind = 1;
                  break;
               case 2:
                  kind = 2;
                  break;
               case 3:
                  kind = 3;
                  break;
               default:
                  if (flags.isSelectable()) {
                     kind = 4;
                  } else {
                     kind = 0;
                  }
            }

            // Only \f, not \af, writes key 400, with 0, 1 or 2 depending on the slot.
            switch (kind) {
               case 1:
                  this.getWriter().setAttribute(230, font);
                  break;
               case 2:
                  this.getWriter().setAttribute(240, font);
                  if (!associated) {
                     this.getWriter().setAttribute(400, 0);
                  }
                  break;
               case 3:
                  this.getWriter().setAttribute(235, font);
                  if (!associated) {
                     boolean available;
                     // A non-theme decorative font of default pitch (family and pitch byte 80)
                     // counts as available without checking the font list.
                     if (!font.isThemeFont() && this.state.document.getAttributes().lookup(font.getName()).getTypeCode() == 80) {
                        available = true;
                     } else {
                        available = FontReference.isAvailable(this.state.document.getAttributes(), font);
                     }

                     // Key 400 is set to 1 only when the font is judged available.
                     if (available) {
                        this.getWriter().setAttribute(400, 1);
                     }
                  }
                  break;
               case 4:
                  this.getWriter().setAttribute(270, font);
                  if (!associated) {
                     this.getWriter().setAttribute(400, 2);
                  }

                  // Slot 4 also passes the font to emitStyleRun in a non-zero mode, which writes
                  // keys 230 and 240 when allowed.
                  this.emitStyleRun(font, 4);
                  break;
               default:
                  // With no slot chosen, key 230 gets the font, and so does 235 if the document
                  // attributes know the style name, otherwise 240. Key 270 is written only when
                  // emitStyleRun declined, keys 265 and 268 are absent and the context control is
                  // not 65.
                  this.getWriter().setAttribute(230, font);
                  if (this.state.document.getAttributes().find(styleName) != null) {
                     this.getWriter().setAttribute(235, font);
                  } else {
                     this.getWriter().setAttribute(240, font);
                  }

                  if (!this.emitStyleRun(font, 0)
                     && !this.getWriter().containsKey(265)
                     && !this.getWriter().containsKey(268)
                     && this.state.contextTracker.peekContext().rtfControl.index != 65) {
                     this.getWriter().setAttribute(270, font);
                  }
                  break;
            }

            return true;
         default:
            break;
      }

      // From here only CONTROL_WORDS positions 0 to 85 can match; the font words above have
      // already returned.
      if (this.useFallback) {
         return false;
      }

      // Stays 0 except in the tab-stop cases, so an unmatched word in a context other than 204 or
      // 205 returns false.
      int tabAlignment = 0;
      switch (CONTROL_WORDS.lookupId(cursor.readText())) {
         case 0:
            this.getWriter().setAttribute(310, cursor.parseInt());
            break;
         case 1:
            this.getWriter().setAttribute(120, BoolExpression.of(cursor.readFlag()));
            break;
         case 2:
            this.getWriter().setAttribute(290, cursor.parseInt());
            break;
         case 3:
            this.getWriter().setAttribute(170, BoolExpression.of(cursor.readFlag()));
            break;
         case 4:
            this.getWriter().setAttribute(180, BoolExpression.of(cursor.readFlag()));
            break;
         case 5:
            this.getWriter().setAttribute(440, BoolExpression.TRUE_VALUE);
            break;
         case 6:
            this.getWriter().setAttribute(90, BoolExpression.of(cursor.readFlag()));
            break;
         case 7:
            this.getWriter().setAttribute(110, BoolExpression.of(cursor.readFlag()));
            break;
         case 8:
            this.getWriter().setAttribute(100, BoolExpression.of(cursor.readFlag()));
            break;
         case 9:
            this.getWriter().setAttribute(130, BoolExpression.of(cursor.readFlag()));
            break;
         case 10:
            this.getWriter().setAttribute(132, BoolExpression.TRUE_VALUE);
            break;
         case 11:
            this.getWriter().setAttribute(50, this.state.mapValue(cursor.parseInt(), 10));
            break;
         case 12:
            // Key 160 receives the color table entry, and keys 500, 520 and 510 follow the
            // matching spec's scheme name, tint and shade. Tint is written only when not 255 and
            // shade only when not 0, both with the {0:X2} pattern. An index outside the entries
            // list removes all three keys.
            int colorIndex = cursor.parseInt();
            this.getWriter().setAttribute(160, this.state.segments.getEntry(colorIndex));
            SegmentList2 colorTable = this.state.segments;
            ColorSpec color = null;
            if (colorIndex >= 0 && colorIndex < colorTable.entries.size()) {
               color = colorTable.specs.get(colorIndex);
            }

            if (color != null) {
               this.getWriter().setAttribute(500, ThemeColors.toSchemeName(color.scheme));
               if (color.tint != 255) {
                  this.getWriter().setAttribute(520, StringUtils2.format("{0:X2}", color.tint));
               }

               if (color.shade != 0) {
                  this.getWriter().setAttribute(510, StringUtils2.format("{0:X2}", color.shade));
               }
            } else {
               this.getWriter().removeAttribute(500);
               this.getWriter().removeAttribute(520);
               this.getWriter().removeAttribute(510);
            }
            break;
         case 13:
            this.getWriter().setAttribute(40, cursor.parseInt());
            break;
         case 14:
            this.getWriter().setAttribute(30, cursor.parseInt());
            break;
         case 15:
            this.getWriter().setAttribute(20, this.state.segments.getEntry(cursor.parseInt()));
            break;
         case 16:
            this.getWriter().setAttribute(450, this.state.segments.getEntry(cursor.parseInt()));
            break;
         case 17:
            this.getWriter().setAttribute(80, BoolExpression.of(cursor.readFlag()));
            break;
         case 18:
            this.getWriter().setAttribute(300, BoolExpression.of(cursor.readFlag()));
            break;
         case 19:
            this.getWriter().setAttribute(220, cursor.parseInt());
            break;
         case 20:
            this.getWriter().setAttribute(45, cursor.parseInt());
            break;
         case 21:
            this.state.addElement(this.getWriter(), 360);
            break;
         case 22:
            // \sub, \super and \nosupersub write 2, 1 and 0 to the same key 210, so the last one
            // wins.
            this.getWriter().setAttribute(210, 2);
            break;
         case 23:
            this.getWriter().setAttribute(210, 1);
            break;
         case 24:
            this.getWriter().setAttribute(210, 0);
            break;
         case 25:
            // \ltrch and \rtlch both zero the slot count and toggle locked; they differ only in
            // active and in the value written to key 265.
            SelectionFlags flags = this.getState().inheritState;
            flags.count = 0;
            flags.locked = !flags.locked;
            flags.active = false;
            this.getWriter().setAttribute(265, BoolExpression.FALSE_VALUE);
            break;
         case 26:
            flags = this.getState().inheritState;
            flags.count = 0;
            flags.locked = !flags.locked;
            flags.active = true;
            this.getWriter().setAttribute(265, BoolExpression.TRUE_VALUE);
            break;
         case 27:
            // \fcs stores its flag in hovered and in key 268, and toggles dirty.
            boolean flag = cursor.readFlag();
            flags = this.getState().inheritState;
            flags.count = 0;
            flags.dirty = !flags.dirty;
            flags.hovered = flag;
            this.getWriter().setAttribute(268, BoolExpression.of(flag));
            break;
         case 28:
            // \loch, \hich and \dbch clear the flags and set count 1, 2 or 3 with reset false, so
            // the next \f or \af reads this slot.
            flags = this.getState().inheritState;
            flags.clearFlags();
            flags.count = 1;
            flags.reset = false;
            break;
         case 29:
            flags = this.getState().inheritState;
            flags.clearFlags();
            flags.count = 2;
            flags.reset = false;
            break;
         case 30:
            flags = this.getState().inheritState;
            flags.clearFlags();
            flags.count = 3;
            flags.reset = false;
            break;
         case 31:
         case 32:
            // A parameter of 1024 sets key 440 instead of a language value; other values go
            // through emitAttribute, which picks key 340 or 380.
            int value = cursor.parseInt();
            if (value == 1024) {
               this.getWriter().setAttribute(440, BoolExpression.TRUE_VALUE);
            } else {
               this.emitAttribute(value);
            }
            break;
         case 33:
            // \langfe: 1024 again sets key 440; any other value lands in 390, and also in 340 when
            // TokenTables.isSeparator accepts it.
            value = cursor.parseInt();
            if (value == 1024) {
               this.getWriter().setAttribute(440, BoolExpression.TRUE_VALUE);
            } else {
               if (TokenTables.isSeparator(value)) {
                  this.getWriter().setAttribute(340, value);
               }

               this.getWriter().setAttribute(390, value);
            }
            break;
         case 34:
            this.emitAttribute(cursor.parseInt());
            break;
         case 35:
            this.getWriter().setAttribute(390, cursor.parseInt());
            break;
         case 36:
         case 37:
            // A word without a parameter gets size 24.
            if (cursor.length > 0) {
               value = cursor.parseInt();
            } else {
               value = 24;
            }

            // Clamp out-of-range sizes back into the supported range
            if (FontHelper.isOutOfCodeRange(value)) {
               // These limits apply only to values that FontHelper flags. Within ±31681, 0 and 1
               // become 2, negatives become 3276 and values above 3276 become 3276; anything
               // beyond ±31681 becomes 24. For example, -5 gives 3276, 0 gives 2 and 40000 gives
               // 24.
               if (value >= -31681 && value <= 31681) {
                  if (value < 2) {
                     if (value >= 0) {
                        value = 2;
                     } else {
                        value = 3276;
                     }
                  } else if (value > 3276) {
                     value = 3276;
                  }
               } else {
                  value = 24;
               }
            }

            // Selectable flags route the size to key 350, otherwise 190; the \b and \i words below
            // split between 250 and 60, and 260 and 70, the same way.
            this.getWriter().setAttribute(this.getState().inheritState.isSelectable() ? 350 : 190, value);
            break;
         case 38:
         case 39:
            this.getWriter().setAttribute(this.getState().inheritState.isSelectable() ? 250 : 60, BoolExpression.of(cursor.readFlag()));
            break;
         case 40:
         case 41:
            this.getWriter().setAttribute(this.getState().inheritState.isSelectable() ? 260 : 70, BoolExpression.of(cursor.readFlag()));
            break;
         case 42:
            this.getWriter().setAttribute(200, cursor.parseInt());
            break;
         case 43:
            this.getWriter().setAttribute(200, -cursor.parseInt());
            break;
         case 44:
            // \expnd goes through TokenTables.toEighthPoints, while \expndtw is stored unchanged;
            // both use key 150.
            this.getWriter().setAttribute(150, TokenTables.toEighthPoints(cursor.parseInt()));
            break;
         case 45:
            this.getWriter().setAttribute(150, cursor.parseInt());
            break;
         case 46:
            NodeUtil.applyRun(this.getDestination(), cursor);
            break;
         case 47:
            NodeUtil.applyStateRun(this.state, this.getDestination(), cursor);
            break;
         case 48:
            NodeUtil.applyObjectRun(this.state, this.getDestination(), cursor);
            break;
         case 49:
            // \revised starts a new holder with code 0 that later author and date words fill.
            this.objectTarget = new NumberHolder(0);
            this.getWriter().setAttribute(14, this.objectTarget);
            break;
         case 50:
         case 51:
            // Author and date words are ignored until \revised or \deleted has created a holder.
            if (this.objectTarget != null) {
               this.objectTarget.author = this.state.stringTable.lookupString(cursor.parseInt());
            }
            break;
         case 52:
         case 53:
            if (this.objectTarget != null) {
               this.objectTarget.date = TokenTables.unpackDate(cursor.parseInt());
            }
            break;
         case 54:
            if (this.objectTarget != null) {
               // \mvf swaps key 12 for key 13, holding an entry of type 0 with the holder's author
               // and date; \mvt below does the same with keys 14 and 15 and type 1.
               this.getWriter().removeAttribute(12);
               CloneableStyleEntry entry = new CloneableStyleEntry(0, this.objectTarget.author, this.objectTarget.date);
               this.getWriter().setAttribute(13, entry);
            }
            break;
         case 55:
            if (this.objectTarget != null) {
               this.getWriter().removeAttribute(14);
               CloneableStyleEntry closingEntry = new CloneableStyleEntry(1, this.objectTarget.author, this.objectTarget.date);
               this.getWriter().setAttribute(15, closingEntry);
            }
            break;
         case 56:
            // \deleted makes one holder with code 1 the target of both the plain and the deletion
            // author and date words.
            this.objectTarget = this.tableTarget = new NumberHolder(1);
            this.getWriter().setAttribute(12, this.tableTarget);
            break;
         case 57:
            if (this.tableTarget != null) {
               this.tableTarget.author = this.state.stringTable.lookupString(cursor.parseInt());
            }
            break;
         case 58:
            if (this.tableTarget != null) {
               this.tableTarget.date = TokenTables.unpackDate(cursor.parseInt());
            }
            break;
         case 59:
         case 60:
         case 61:
         case 62:
         case 63:
            String accentWord = cursor.readText();
            int accent = RtfStyleTables.accentNames.lookupId(accentWord);
            // Accent table ids 0, 1, 2 and 3 are stored as 3, 2, 1 and 4; any other id stores 0.
            this.getWriter()
               .setAttribute(
                  770,
                  (Object)(switch (accent) {
                     case 0 -> {
                        yield 3;
                     }
                     case 1 -> {
                        yield 2;
                     }
                     case 2 -> {
                        yield 1;
                     }
                     case 3 -> {
                        yield 4;
                     }
                     default -> {
                        yield 0;
                     }
                  })
               );
            break;
         case 64:
            // \horzvert writes render flags that are visible, with compatible true for any
            // non-zero parameter; \twoinone below writes them locked, with the parameter as count.
            // Both use key 780.
            RenderFlags2 renderFlags = new RenderFlags2();
            renderFlags.visible = true;
            renderFlags.compatible = cursor.parseInt() != 0;
            this.getWriter().setAttribute(780, renderFlags);
            break;
         case 65:
            renderFlags = new RenderFlags2();
            renderFlags.locked = true;
            renderFlags.count = cursor.parseInt();
            this.getWriter().setAttribute(780, renderFlags);
            break;
         case 66:
         case 67:
         case 68:
         case 69:
         case 70:
            // Remembers the leader for the next tab-stop word; an unknown word falls back to 3.
            String alignmentWord = cursor.readText();
            this.fontIndex = TokenTables.ptabAlignment.parseWithDefault(alignmentWord, 3);
            break;
         case 71:
         case 72:
         case 73:
         case 74:
         case 75:
         case 76:
            // Builds a tab stop from the word and the pending leader, then resets fontIndex to 3
            // so a leader applies to one tab only. Alignment is 1 when the word's first five
            // characters sit at index 3 of TokenTables.tokenNames, else 0.
            String tabWord = cursor.readText();
            TabStopElement tab = new TabStopElement(this.state.document, this.getWriter());
            tab.tabStop = TokenTables.parseTabPosition(tabWord);
            if (tabWord.length() >= 5) {
               String prefix = tabWord.substring(0, 5);
               if (TokenTables.tokenNames.indexOf(prefix) == 3) {
                  tabAlignment = 1;
               }
            }

            tab.tabAlignment = tabAlignment;
            tab.tabWidth = this.fontIndex;
            this.state.parser.addNodeToContainer(tab);
            this.fontIndex = 3;
            break;
         case 77:
            this.getWriter().setEnabledFlag(true);
            break;
         case 78:
            this.getWriter().setStyleIndex(cursor.parseInt());
            break;
         case 79:
            this.getWriter().setDisplayMode(cursor.parseInt());
            break;
         case 80:
            this.state.revisionAuthor = this.state.stringTable.lookupString(cursor.parseInt());
            break;
         case 81:
            this.state.revisionDate = TokenTables.unpackDate(cursor.parseInt());
            break;
         case 82:
            this.getWriter().setAttribute(10, BoolExpression.TRUE_VALUE);
            break;
         case 83:
            // Each \fittext pairs its parameter with the current sequence number and then advances
            // it, so successive words get distinct numbers.
            this.getWriter().setAttribute(880, new IntPair4(cursor.parseInt(), this.state.sequence));
            this.state.sequence++;
            break;
         case 84:
            this.getWriter().setAttribute(400, TokenTables.toDisplayMode(cursor.parseInt()));
            break;
         case 85:
            this.getWriter().setAttribute(330, BoolExpression.of(cursor.readFlag()));
            break;
         default:
            // Words outside the table: under context control 204 the trimmed text is parsed into
            // an Alpha and stored at key 740 on the context's attributes. Under 205 the word is
            // accepted with no effect; elsewhere it is not handled.
            int controlCode = this.state.contextTracker.peekContext().rtfControl.index;
            if (controlCode != 204) {
               if (controlCode != 205) {
                  return tabAlignment != 0;
               }
            } else {
               Alpha alpha = new Alpha();
               alpha.setAlpha(NumberFormats.tryParseInt(StringUtils2.trimWhitespace(cursor.getText())));
               this.state.contextTracker.peekContext().getAttributes().putOrRemove(740, alpha, true);
            }

            return true;
      }

      return true;
   }

   /**
    * Finds the style under key 370 on the current writer; the shading words act on it.
    */
   public final InheritableStyle getDestination() throws Exception {
      return NodeUtil.findStyle(this.getWriter(), 370);
   }

   /**
    * Opens a stream on every call, from stateOverride when present, else from the innermost
    * context; the methods here call it again for each write instead of keeping one.
    */
   public final ChartDefaults2 getWriter() throws Exception {
      ImageDataSource source = this.stateOverride;
      if (source == null) {
         source = this.state.contextTracker.peekContext();
      }

      return source.openStream();
   }

   /**
    * Always the innermost context, even when stateOverride is set, so the font and slot flags live
    * on the context stack.
    */
   public final RtfParseState getState() {
      return this.state.contextTracker.peekContext();
   }

   /**
    * clearAll runs first so applyTextDefaults fills an empty run, and keys 190 and 350 are written
    * afterwards so they end at 24 whatever the defaults set.
    */
   public final void resetFormatting() throws Exception {
      this.getWriter().clearAll();
      this.getState().listId = this.state.defaults.defaultFont;
      this.getState().listLevel = -1;
      this.state.sink.applyTextDefaults(this.getWriter()); // the default fonts into the cleared run properties
      this.getWriter().setAttribute(190, 24);
      this.getWriter().setAttribute(350, 24);
      this.getState().inheritState.clearFlags();
      this.fontIndex = 3;
   }

   /**
    * Writes a copy of a non-theme font by name and returns true. Returns false while
    * state.cloneableStyle is nested, under context control 70 or 65, inside a structured tag, or
    * for a theme font. Mode 0 writes key 270; any other mode writes 230 and also 240.
    */
   public final boolean emitStyleRun(FontReference font, int mode) throws Exception {
      if (this.state.cloneableStyle.nestingLevel != 0) {
         return false;
      } else if (this.state.contextTracker.peekContext().rtfControl.index != 70
         && this.state.contextTracker.peekContext().rtfControl.index != 65
         && !this.state.isInStructuredTag()) {
         if (font.isThemeFont()) {
            return false;
         } else {
            int key;
            if (mode == 0) {
               key = 270;
            } else {
               key = 230;
            }

            ChartDefaults2 writer = this.getWriter();
            String name = font.getName();
            writer.setAttribute(key, new FontReference(name));
            if (key == 230) {
               this.getWriter().setAttribute(240, new FontReference(font.getName()));
            }

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Language values that TokenTables.isSymbolCode accepts first zero the slot count, toggle
    * locked and set active, before isSelectable picks key 340 or otherwise 380.
    */
   public final void emitAttribute(int value) throws Exception {
      if (TokenTables.isSymbolCode(value)) {
         SelectionFlags flags = this.getState().inheritState;
         flags.count = 0;
         flags.locked = !flags.locked;
         flags.active = true;
      }

      this.getWriter().setAttribute(this.getState().inheritState.isSelectable() ? 340 : 380, value);
   }
}
