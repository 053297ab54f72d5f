/*
 * Reorders the spans from a first to a last sibling into display order with a bidi resolver, then
 * rewires their right and previous links and the container's start and end marks to match. split
 * sorts the spans into plain, block-child and flag-2 lists and calls orderRuns, which cuts the
 * plain runs into direction groups. groupRuns turns each group into reversed and non-reversed
 * sub-groups and rewrites separators between digits. For a right-to-left paragraph the list is
 * built in logical order and reversed once at the end.
 */
package app.layout;

import app.codec2.CharTypes;
import app.codec2.FontHelper;
import app.codec2.FontLoader;
import app.codec2.FontSpec;
import app.codec2.NamedConfig;
import app.codec2.ParagraphBidi;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.chart2.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reorders the runs between two spans into display order and relinks them.
 */
public final class LineBreaker2 {
   /**
    * First and last span of the reordered sequence, set by split; both are last when there was
    * nothing to order.
    */
   public Span start;
   public Span end;
   /**
    * Format level of the container; at 1 a '.' run between numeric runs is replaced by a
    * separator.
    */
   public int level;
   /**
    * Paragraph direction; decides where flagged and block runs go and whether the result is
    * reversed.
    */
   public boolean rtl;
   /**
    * Fixed from the default language when the instance is made; enables replacing a plain comma
    * run.
    */
   public boolean arabicMode = "ar".equals(FontLoader.getDefaultLanguage());

   /**
    * For left-to-right, flagged runs and then block runs come first and the plain runs follow. For
    * right-to-left, those two lists are appended after the plain runs instead, so the final
    * reversal moves them to the front.
    */
   public final ArrayList<Span> orderRuns(ArrayList<Span> runs, ArrayList<Span> blockRuns, ArrayList<Span> flagged) throws Exception {
      int capacity = runs.size() + blockRuns.size() + flagged.size();
      ArrayList<Span> ordered = new ArrayList<>(capacity);
      if(!this.rtl) {
         ByteUtil.addAll(ordered, flagged);
         ByteUtil.addAll(ordered, blockRuns);
      }

      boolean baseRtl = this.rtl;
      ReversibleList groups = new ReversibleList(baseRtl);
      if(runs.size() != 0) {
         // Cuts the plain runs into maximal stretches of one direction. Spacers never start or end
         // a stretch, and a break (type code 25604) only counts when nothing has started yet;
         // direction code 5121 and breaks take the paragraph direction. Example in a left-to-right
         // paragraph: L, L, spacer, R, R, L gives groups 0–2, 3–4 and 5.
         int groupStart = 0;
         boolean groupRtl = false;
         boolean started = false;

         for(int index = 0; index < runs.size(); ++index) {
            Span span = runs.get(index);
            boolean isBreak = span.getTypeCode() == 25604;
            if(!isSpacer(span) && (!isBreak || !started)) {
               boolean spanRtl;
               if(span.getDirectionCode() != 5121 && !isBreak) {
                  spanRtl = span.isRightToLeft();
               } else {
                  spanRtl = this.rtl;
               }

               // A direction change closes the stretch just before this span, so spacers ahead of
               // it stay with the earlier stretch.
               if(started && spanRtl != groupRtl) {
                  ReversibleList<ReversibleList<Span>> group = this.groupRuns(runs, groupStart, index - 1, groupRtl);
                  ByteUtil.addItem(groups.items, group);
                  groupStart = index;
                  groupRtl = spanRtl;
               }

               if(!started) {
                  groupRtl = spanRtl;
                  started = true;
               }
            }
         }

         ReversibleList<ReversibleList<Span>> lastGroup = this.groupRuns(runs, groupStart, runs.size() - 1, groupRtl);
         ByteUtil.addItem(groups.items, lastGroup);
      }

      Iterator groupIterator = groups.iterator();
      while(groupIterator.hasNext()) {
         Iterator runIterator = ((ReversibleList)groupIterator.next()).iterator();

         while(runIterator.hasNext()) {
            ReversibleList group = (ReversibleList)runIterator.next();
            if(group.reversed) {
               // walk backwards, emitting runs that keep their order as blocks
               int runEnd = -1;

               // Non-neutral spans without split-before open a block at their index, and neutral
               // spans met while a block is open join it. A split-before span flushes the block
               // forwards and then follows it, and a neutral span with no open block is emitted
               // alone. Example: for A, S, B, C with only S split-before, C opens a block and B
               // joins it; S emits B, C, then S; A is flushed after the loop, giving B, C, S, A.
               for(int index = group.items.size() - 1; index >= 0; --index) {
                  Span span = (Span)group.get(index);
                  boolean neutral = isSpacer(span) || span.getTypeCode() == 25604;
                  if(!neutral || runEnd == -1) {
                     if(!neutral && !span.isSplitBefore()) {
                        if(runEnd == -1) {
                           runEnd = index;
                        }
                     } else {
                        if(runEnd != -1) {
                           for(int inner = index + 1; inner <= runEnd; ++inner) {
                              ordered.add((Span)group.get(inner));
                              ordered.size();
                           }

                           runEnd = -1;
                        }

                        ordered.add(span);
                        ordered.size();
                     }
                  }
               }

               if(runEnd != -1) {
                  for(int index = 0; index <= runEnd; ++index) {
                     ordered.add((Span)group.get(index));
                     ordered.size();
                  }
               }

               continue;
            }

            ByteUtil.addAll(ordered, group);
         }
      }

      if(this.rtl) {
         // Flagged runs are taken from the end backwards down to the last one whose text is ':',
         // then that run, then the earlier ones forwards. Example: a, ':', b, c gives c, b, ':',
         // a; with no ':' the list comes out fully reversed.
         if(flagged.size() > 0) {
            int index;
            for(index = flagged.size() - 1; !":".equals(flagged.get(index).getText()) && index > 0; --index) {
               ordered.add(flagged.get(index));
            }

            ordered.add(flagged.get(index));

            for(int inner = 0; inner < index; ++inner) {
               ordered.add(flagged.get(inner));
            }
         }

         if(blockRuns.size() > 0) {
            // Block runs are ordered by a recursive call with empty side lists and appended back
            // to front.
            ArrayList<Span> nested = this.orderRuns(blockRuns, new ArrayList<>(), new ArrayList<>());

            for(int index = nested.size() - 1; index >= 0; --index) {
               ordered.add(nested.get(index));
            }
         }
      }

      if(this.rtl) {
         Collections.reverse(ordered);
      }

      return ordered;
   }

   /**
    * Resolves runs from..to inclusive and splits them into reversed and non-reversed sub-groups,
    * storing each span's reversal in links.splitBefore. Only spans with non-empty text go to the
    * resolver; spans left out join whichever sub-group surrounds them.
    */
   public final ReversibleList<ReversibleList<Span>> groupRuns(ArrayList<Span> runs, int from, int to, boolean rtl) throws Exception {
      int length = to - from + 1;
      int[] indices = new int[length];
      NamedConfig[] configs = new NamedConfig[length];
      Object trimmed = configs;
      int count = 0;

      // indices maps each compacted slot back to its run index; a type 12803 run is sent to the
      // resolver as a tab.
      for(int index = from; index <= to; ++index) {
         Span span = runs.get(index);
         if(StringUtil.isNotEmpty(span.getText())) {
            boolean carriageReturn = ListUtil.isCarriageReturnCode(span.extraFlags);
            boolean visible = ListUtil.isVisibleNodeType(span.extraFlags);
            String text = span.getTypeCode() == 12803 ? "\t" : span.getText();
            configs[count] = new NamedConfig(text, carriageReturn, visible);
            indices[count] = index;
            count++;
         }
      }

      HashMap map = new HashMap<>();
      if(count > 0) {
         // shrink the array to the filled part
         if(NamedConfig[].class.isArray()) {
            if(trimmed instanceof int[]) {
               trimmed = Arrays.copyOf((int[])trimmed, count);
            } else if(trimmed instanceof byte[]) {
               trimmed = Arrays.copyOf((byte[])trimmed, count);
            } else if(trimmed instanceof short[]) {
               trimmed = Arrays.copyOf((short[])trimmed, count);
            } else if(trimmed instanceof boolean[]) {
               trimmed = Arrays.copyOf((boolean[])trimmed, count);
            } else if(trimmed instanceof long[]) {
               trimmed = Arrays.copyOf((long[])trimmed, count);
            } else if(trimmed instanceof double[]) {
               trimmed = Arrays.copyOf((double[])trimmed, count);
            } else if(trimmed instanceof float[]) {
               trimmed = Arrays.copyOf((float[])trimmed, count);
            } else if(trimmed instanceof char[]) {
               trimmed = Arrays.copyOf((char[])trimmed, count);
            } else {
               trimmed = Arrays.copyOf(configs, count);
            }
         }

         FontSpec[] specs = ParagraphBidi.resolveRuns((NamedConfig[])trimmed, rtl, false, false);

         // A spec's size field is its compacted slot, turned back into a run index through
         // indices; a run keeps only the first spec found for it.
         for(int index = 0; index < specs.length; ++index) {
            FontSpec spec = specs[index];
            int runIndex = indices[spec.size];
            if(!map.containsKey(runs.get(runIndex))) {
               ByteUtil.putValue(map, runs.get(runIndex), spec);
            }
         }
      }

      // With no resolved spans, the whole range becomes one sub-group in the paragraph direction,
      // inside an outer list that is not reversed.
      if(map.size() == 0) {
         ReversibleList group = new ReversibleList(rtl);

         for(; from <= to; ++from) {
            Object run = runs.get(from);
            ByteUtil.addItem(group.items, run);
         }

         ReversibleList wrapper = new ReversibleList(false);
         ByteUtil.addItem(wrapper.items, group);
         return wrapper;
      }

      ReversibleList groups = new ReversibleList(rtl);
      int groupStart = from;
      boolean groupReversed = false;
      Span previous = null;
      boolean seen = false;

      for(; from <= to; ++from) {
         Span span = runs.get(from);
         if(map.containsKey(span)) {
            boolean reversed = ((FontSpec)map.get(span)).isReversed();
            int charType = ((FontSpec)map.get(span)).charType;
            if(span.getText().length() == 1) {
               char ch = span.getText().charAt(0);
               AutoSpaceTextRun textRun = span instanceof AutoSpaceTextRun ? (AutoSpaceTextRun)span : null;
               // In Arabic-language mode, a plain ',' run whose resolved char type is neither 0
               // nor numeric becomes the escaped separator character.
               if(this.arabicMode && ch == ',' && !isNumberType(charType) && charType != 0 && textRun != null && ",".equals(textRun.text)) {
                  textRun.text = "\u060c";
               }

               int type = CharTypes.getType(ch);
               // A CharTypes type 12 or 9 character between two numeric runs takes a copy of the
               // previous run's style when the sizes match. For ordinary characters this needs a
               // different font name; for the three escaped separators it needs a font other than
               // the fixed one, which the copy then takes. The cached spacing is reset along with
               // the style.
               if(previous != null && isNumberType(((FontSpec)map.get(previous)).charType) && isNumberType(charType) && (type == 12 || type == 9)) {
                  TextStyle3 previousStyle = previous.style;
                  if(span.getTypeCode() == 9217) {
                     StringUtil.isNotEmpty(span.getText());
                  }

                  char first = span.getText().charAt(0);
                  boolean arabicSeparator = first == '\u060c' || first == '\u066b' || first == '\u066c';
                  if(previousStyle.getSize() == span.style.getSize() && (!arabicSeparator && !StringUtils2.equal(previousStyle.fontName, span.style.fontName) || arabicSeparator && !"Times New Roman".equals(span.style.fontName))) {
                     TextStyle3 copy = TextStyle3.copy(previousStyle);
                     if(arabicSeparator) {
                        copy.makeMutable();
                        copy.fontName = FontHelper.mapFontAlias("Times New Roman");
                     }

                     span.setStyle(TextStyle3.intern(copy));
                     span.cachedSpacing = Integer.MIN_VALUE;
                  }

                  // At level 1 a '.' run here becomes the escaped separator, or ',' when that
                  // separator matches the run's locale language.
                  if(this.level == 1 && textRun != null && ".".equals(textRun.text)) {
                     String separator = "\u066b";
                     if(StreamUtil.matchesLocale("\u066b".charAt(0), textRun.style.getLocaleInfo().language)) {
                        separator = ",";
                     }

                     textRun.text = separator;
                  }
               }
            }

            // Only a non-numeric span with a different reversal closes a sub-group, so digits stay
            // with their neighbours. groupReversed ORs the members, so one reversed span marks the
            // whole sub-group. Example: reversed letter, unreversed digits, reversed letter stay
            // one group; a later unreversed letter starts a new one.
            if(seen && !isNumberType(charType) && reversed != groupReversed) {
               ReversibleList group = new ReversibleList(runs, groupStart, from - groupStart, groupReversed);
               ByteUtil.addItem(groups.items, group);
               groupStart = from;
               groupReversed = false;
            }

            span.ensureLinks();
            span.links.splitBefore = reversed;
            groupReversed |= reversed;
            previous = span;
            seen = true;
         }
      }

      ReversibleList lastGroup = new ReversibleList(runs, groupStart, to - groupStart + 1, groupReversed);
      ByteUtil.addItem(groups.items, lastGroup);
      return groups;
   }

   /**
    * Char types 8 and 11 are the numeric ones for the grouping and separator rules.
    */
   public static boolean isNumberType(int type) {
      return type == 8 || type == 11;
   }

   /**
    * Invisible spans and type codes 0 and 9752 are spacers: skipped when forming direction
    * stretches and neutral inside reversed sub-groups.
    */
   public static boolean isSpacer(Span span) throws Exception {
      if(span.isInvisible()) {
         return true;
      } else {
         int typeCode = span.getTypeCode();
         return typeCode == 0 || typeCode == 9752;
      }
   }

   /**
    * Walks nextSibling from first until it reaches last, so last must be reachable that way.
    * Children of the first TextBlock2 met go to the block list, flag-2 spans to the flagged list
    * and the rest to the plain list. last joins the plain list unless its type code is marked, in
    * which case it is appended after ordering.
    */
   public static LineBreaker2 split(Span first, Span last) throws Exception {
      LineBreaker2 breaker = new LineBreaker2();
      ContainerNode container = (ContainerNode)first.getContainer();
      breaker.level = container.getFormat().level;
      breaker.rtl = container.isRtlParagraph();
      ArrayList<Span> plain = new ArrayList<>();
      ArrayList<Span> blockRuns = new ArrayList<>();
      ArrayList<Span> flagged = new ArrayList<>();
      Span span = first;
      TextBlock2 block = first instanceof TextBlock2 ? (TextBlock2)first : null;

      while(span != last) {
         if(block == null) {
            block = span instanceof TextBlock2 ? (TextBlock2)span : null;
         }

         if(block != null && block.containsChild(span)) {
            blockRuns.add(span);
            blockRuns.size();
         } else if(span.hasFlag((short)2)) {
            flagged.add(span);
            flagged.size();
         } else {
            plain.add(span);
            plain.size();
         }

         span = (Span)span.nextSibling;
      }

      if(!BitMasks.isMarked(last.getTypeCode())) {
         plain.add(last);
         plain.size();
      }

      // This happens only when first is last and last is marked; no links change and both ends are
      // last.
      if(plain.size() <= 0 && blockRuns.size() <= 0 && flagged.size() <= 0) {
         last.getTypeCode();
         breaker.start = last;
         breaker.end = last;
      } else {
         ArrayList<Span> ordered = breaker.orderRuns(plain, blockRuns, flagged);
         if(BitMasks.isMarked(last.getTypeCode())) {
            ordered.add(last);
            ordered.size();
         }

         container.startMark = ordered.get(0);
         container.endMark = (Span)Calculations.getFromSizeOffset(ordered, -1);
         // The span that followed last stays after the reordered sequence, as the new end mark's
         // right neighbour.
         Span following = (Span)last.nextSibling;
         if(following != null) {
            container.getEndMark().setRightSpan(following);
         }

         // Right and previous links are rebuilt from the new order; the first span gets no
         // previous and the last keeps the span that followed last as its right neighbour.
         for(int index = 0; index < ordered.size(); ++index) {
            Span current = ordered.get(index);
            Span next = index < ordered.size() - 1 ? ordered.get(index + 1) : following;
            Span preceding = index > 0 ? ordered.get(index - 1) : null;
            current.setRightSpan(next);
            current.ensureLinks();
            current.syncLinks();
            current.links.previous = preceding;
         }

         // The previous container's end mark and this container's new start mark are joined in
         // both directions.
         ContainerNode previousContainer = (ContainerNode)container.getPreviousNode();
         if(previousContainer != null) {
            previousContainer.getEndMark().setRightSpan(container.getStartMark());
            Span startMark = container.getStartMark();
            Span endMark = previousContainer.getEndMark();
            startMark.ensureLinks();
            startMark.syncLinks();
            startMark.links.previous = endMark;
         }

         breaker.start = ordered.get(0);
         breaker.end = (Span)Calculations.getFromSizeMinus(ordered, 1);
      }

      return breaker;
   }
}
