/*
 * Formats a number by running it through a DecimalPattern and then rewriting the resulting
 * characters segment by segment. A padding pass adds zeros, and grouping separators where grouping
 * is on, up to the pattern's required digit positions. An insertion pass writes literal parts
 * between digits, and a final pass removes placeholder characters and records each as a mark on
 * the FormatResult. prepare must run before format: it turns the runs that parseSymbol collected
 * in a TextRunBuilder into the per-segment arrays format reads, and it builds the delegate. A
 * subclass's buildOutput supplies the inner segment boundaries in starts and signs.
 */
package app.chart;

import app.helpers.Calculations;
import java.util.Arrays;

public abstract class PatternFormatter extends FormatBase {
   public DecimalPattern delegate;
   public char decimalSeparator;
   public char groupingSeparator;
   public int[] positions;
   /**
    * Per segment, the literal parts written among its digits, or null when the segment has none.
    */
   public NumberFormatSection[][] segments;
   /**
    * Per segment and part, how many digits are copied next to that part; prepare converts these
    * from absolute offsets into widths.
    */
   public int[][] segmentWidths;
   /**
    * Per segment, true when the segment is filled right to left: its pads go in front of its
    * digits and its parts are placed from its end backwards.
    */
   public boolean[] grouped;
   /**
    * Per segment, the required digit positions; a negative entry v means position -v - 1 and marks
    * a pad that becomes a mark rather than a visible character.
    */
   public int[][] groupStarts;
   /**
    * Mark values that seed the result's marks; null when the builder recorded no break positions.
    */
   public int[] padPositions;
   public int[] exponents;
   /**
    * Counts of negative and non-negative groupStarts entries, set by prepare and used to size the
    * padding buffers.
    */
   public int integerDigits;
   public int fractionDigits;
   /**
    * Segment i spans starts[i] + signs[i] up to starts[i + 1], so this array has one more entry
    * than segments.
    */
   public int[] starts;
   public int[] signs;
   public int extraLength;

   @Override
   public int getCount() {
      return 5;
   }

   /**
    * Receives the delegate's characters with only the first and last entries of starts and signs
    * set; format then reads every entry of both arrays and indexes the returned text with them.
    */
   public abstract char[] buildOutput(final char[] formattedChars, final int[] starts, final int[] signs);

   @Override
   public void format(GlyphStyle buffer, double value, FormatResult result) {
      this.delegate.format(buffer, value, result);
      final char[] formatted = result.chars;
      this.starts[0] = 0;
      // The minus stays outside the first segment because segmentStart skips it, so "-5" padded to
      // three places becomes "-005".
      if (formatted.length > 0 && formatted[0] == '-') {
         this.signs[0] = 1;
      } else {
         this.signs[0] = 0;
      }

      this.starts[this.starts.length - 1] = formatted.length;
      this.signs[this.signs.length - 1] = 0;
      char[] output = this.buildOutput(formatted, this.starts, this.signs);
      char[] resized = null;
      int[] zeroPositions = null;
      int zeroCount = 0;
      // One slot for each negative entry plus room for separators written after them; the array
      // stays null when there are no negative entries, and only those entries write to it.
      if (this.integerDigits > 0) {
         zeroPositions = new int[this.integerDigits + (this.fractionDigits + this.integerDigits - 1) / 3];
      }

      // Padding pass: output is read unchanged while resized collects the padded text, with
      // sourceStart and targetStart marking how far each has been copied.
      if (this.integerDigits + this.fractionDigits > 0) {
         int sourceStart = 0;
         int targetStart = 0;
         int[] updatedStarts = null;

         for(int seg=0; seg < this.groupStarts.length; ++seg) {
            int[] groups = this.groupStarts[seg];
            if (groups != null) {
               int segmentStart = this.starts[seg] + this.signs[seg];
               int segmentEnd = this.starts[seg + 1];
               int segmentLength = segmentEnd - segmentStart;
               if (this.grouped[seg]) {
                  int gap = groups.length - 1;

                  // Last group position that is not covered by the segment's own digits
                  while(gap > -1 && (groups[gap] < 0 ? -groups[gap] - 1 : groups[gap]) < segmentLength) {
                     --gap;
                  }

                  // Entries 0..gap become leading pads. Example: groups {2, 1, 0} and segment "5"
                  // (length 1): entry 2 decodes to 0, which is below 1, so gap drops to 1 and
                  // stops there; two pads give "005".
                  if (gap > -1) {
                     if (resized == null) {
                        // Allocated only once for all segments, sized for every entry plus, with
                        // grouping, one separator per three digits and one spare.
                        int capacity = output.length;
                        int separatorCount;
                        if (this.state.usesGrouping()) {
                           separatorCount = this.integerDigits + this.fractionDigits + 1 + (this.integerDigits + this.fractionDigits - 1) / 3;
                        } else {
                           separatorCount = this.integerDigits + this.fractionDigits;
                        }

                        resized = new char[capacity + separatorCount];
                        System.arraycopy(output, 0, resized, 0, segmentStart);
                        // A copy, so shifting later boundaries does not disturb this.starts, which
                        // is still read during this loop; the copy replaces it only afterwards.
                        updatedStarts = new int[this.starts.length];
                        System.arraycopy(this.starts, 0, updatedStarts, 0, this.starts.length);
                        targetStart = segmentStart;
                     } else {
                        int copyLength = segmentStart - sourceStart;
                        System.arraycopy(output, sourceStart, resized, targetStart, copyLength);
                        targetStart += copyLength;
                     }

                     int groupRemainder = 0;
                     int counter = 0;
                     if (this.state.usesGrouping()) {
                        // When the segment has fewer than three digits before a separator,
                        // groupRemainder ends as that count; a third digit instead sets
                        // extraSeparator and resets the remainder.
                        int extraSeparator = 0;
                        // Count leading digits until the first full group of three
                        for(int pos = segmentStart; pos < segmentEnd && output[pos] != this.groupingSeparator; ++pos) {
                           if (output[pos] >= '0' && output[pos] <= '9' && ++groupRemainder > 2) {
                              extraSeparator = 1;
                              groupRemainder = 0;
                              break;
                           }
                        }

                        // Example: groups {3, 2, 1, 0} and segment "45": gap is 1 and
                        // groupRemainder is 2, so counter = (1 + 2) / 3 = 1 separator.
                        counter = (gap + groupRemainder) / 3 + extraSeparator;
                     }

                     for(int pos = seg + 1; pos < this.starts.length; ++pos) {
                        // Later boundaries are moved by the gap + 1 pads and counter separators
                        // written below, all passed to Calculations.sumFourInts together with the
                        // old start.
                        updatedStarts[pos] = Calculations.sumFourInts(gap, 1, counter, updatedStarts[pos]);
                     }

                     for(int pos = 0; pos <= gap; ++pos) {
                        // A negative entry writes char 0 as a placeholder and records its position
                        // so the removal pass can drop it.
                        if (groups[pos] < 0) {
                           resized[targetStart] = 0;
                           zeroPositions[zeroCount++] = targetStart;
                        } else {
                           resized[targetStart] = '0';
                        }

                        ++targetStart;
                        // Continuing "45": at pos 0, (1 - 0 + 2) % 3 is 0, so a separator follows;
                        // at pos 1 the test gives 2, which yields "0,045".
                        if (this.state.usesGrouping() && counter > 0 && (gap - pos + groupRemainder) % 3 == 0) {
                           if (groups[pos] < 0) {
                              resized[targetStart] = 0;
                              zeroPositions[zeroCount++] = targetStart;
                           } else {
                              resized[targetStart] = this.groupingSeparator;
                           }

                           ++targetStart;
                           --counter;
                        }
                     }

                     System.arraycopy(output, segmentStart, resized, targetStart, segmentLength);
                     targetStart += segmentLength;
                     sourceStart = segmentEnd;
                  }
               } else {
                  int factor = 0;

                  // First group position that is not covered by the segment's own digits
                  while(factor < groups.length && (groups[factor] < 0 ? -groups[factor] - 1 : groups[factor]) < segmentLength) {
                     ++factor;
                  }

                  // Entries factor to the end become trailing pads. Example: groups {0, 1, 2} and
                  // segment "5": factor stops at 1, so two pads follow and the text reads "500".
                  if (factor < groups.length) {
                     if (resized == null) {
                        resized = new char[output.length + this.integerDigits + this.fractionDigits];
                        System.arraycopy(output, 0, resized, 0, segmentEnd);
                        updatedStarts = new int[this.starts.length];
                        System.arraycopy(this.starts, 0, updatedStarts, 0, this.starts.length);
                        targetStart = segmentEnd;
                     } else {
                        int copyLength = segmentEnd - sourceStart;
                        System.arraycopy(output, sourceStart, resized, targetStart, copyLength);
                        targetStart += copyLength;
                     }

                     int remaining = groups.length - factor;

                     for(int pos = seg + 1; pos < this.starts.length; ++pos) {
                        // Each trailing pad shifts later boundaries by one; no separators are
                        // written in this direction.
                        updatedStarts[pos] += remaining;
                     }

                     factor = groups.length - remaining;

                     while(factor < groups.length) {
                        if (groups[factor] < 0) {
                           resized[targetStart] = 0;
                           zeroPositions[zeroCount++] = targetStart;
                        } else {
                           resized[targetStart] = '0';
                        }

                        ++targetStart;
                        ++factor;
                     }

                     sourceStart = segmentEnd;
                  }
               }
            }
         }

         // Copies the text after the last padded segment, trims the buffer to what was written and
         // adopts the shifted boundaries.
         if (resized != null) {
            System.arraycopy(output, sourceStart, resized, targetStart, output.length - sourceStart);
            targetStart += output.length - sourceStart;
            output = new char[targetStart];
            System.arraycopy(resized, 0, output, 0, targetStart);
            this.starts = updatedStarts;
         }
      }

      // The insertion and removal passes each walk placeholders once, front to back, and rely on
      // ascending positions.
      if (zeroCount > 0) {
         Arrays.sort(zeroPositions, 0, zeroCount);
      }

      // Insertion pass: the new buffer grows by exactly extraLength, and binaryStart counts the
      // mark indexes that part marks are written to.
      if (this.extraLength > 0 || this.padPositions != null) {
         resized = new char[output.length + this.extraLength];
         if (this.padPositions != null) {
            result.marks = this.padPositions;
         }

         int sourceStart = 0;
         int targetStart = 0;
         int binaryStart = 0;

         for(int seg = 0; seg < this.segments.length; ++seg) {
            if (this.segments[seg] != null) {
               int segmentStart = this.starts[seg] + this.signs[seg];
               int segmentEnd = this.starts[seg + 1];
               int copyLength = segmentStart - sourceStart;
               if (copyLength > 0) {
                  System.arraycopy(output, sourceStart, resized, targetStart, copyLength);
                  targetStart += copyLength;
                  sourceStart = segmentStart;
               }

               if (this.grouped[seg]) {
                  if (this.exponents != null) {
                     // Marks for a right-to-left segment are written downward, starting at the
                     // index just before exponents[seg].
                     binaryStart = this.exponents[seg] - 1;
                  }

                  // The segment is filled from its end backwards
                  targetStart = Calculations.linearCombo(this.positions[seg], segmentEnd, segmentStart, targetStart);
                  sourceStart = segmentEnd;

                  for(int part = this.segments[seg].length - 1; part > -1; --part) {
                     // Each part takes up to its width of digits from the back of the segment, or
                     // fewer when the digits run out.
                     int width = Math.min(sourceStart - segmentStart, this.segmentWidths[seg][part]);
                     if (width > 0) {
                        targetStart -= width;
                        sourceStart -= width;
                        System.arraycopy(output, sourceStart, resized, targetStart, width);
                     }

                     FormatResult partResult = this.segments[seg][part].formatValue(buffer, 14, 0.0, false);
                     if (!partResult.isEmpty()) {
                        char[] partText = partResult.chars;
                        targetStart -= partText.length;
                        System.arraycopy(partText, 0, resized, targetStart, partText.length);
                        // Placeholders at or after sourceStart now lie behind the inserted text
                        // and move right by its length; because the positions are sorted, the
                        // first match starts the shift for all the rest.
                        if (zeroCount > 0) {
                           for(int zero = 0; zero < zeroCount; ++zero) {
                              if (zeroPositions[zero] >= sourceStart) {
                                 for(; zero < zeroCount; ++zero) {
                                    zeroPositions[zero] += partText.length;
                                 }
                                 break;
                              }
                           }
                        }
                     }

                     int markCount = partResult.markCount();
                     if (markCount > 0) {
                        // Each part mark is placed at its offset from where the part text starts
                        // in the new buffer, at indexes that count down.
                        for(int mark = markCount - 1; mark > -1; --mark) {
                           result.setMark(binaryStart, partResult.markAt(mark) + targetStart);
                           --binaryStart;
                        }
                     }
                  }

                  // Digits left before the first part are copied in front of it.
                  copyLength = sourceStart - segmentStart;
                  if (copyLength > 0) {
                     targetStart -= copyLength;
                     System.arraycopy(output, sourceStart - copyLength, resized, targetStart, copyLength);
                  }

                  targetStart = Calculations.linearCombo(this.positions[seg], segmentEnd, segmentStart, targetStart);
                  sourceStart = segmentEnd;
                  if (this.exponents != null) {
                     binaryStart = this.exponents[seg];
                  }
               } else {
                  // Left-to-right segments are built forward: up to width digits, then the part's
                  // marks at rising indexes, then its text.
                  for(int part = 0; part < this.segments[seg].length; ++part) {
                     copyLength = Math.min(segmentEnd - sourceStart, this.segmentWidths[seg][part]);
                     if (copyLength > 0) {
                        System.arraycopy(output, sourceStart, resized, targetStart, copyLength);
                        targetStart += copyLength;
                        sourceStart += copyLength;
                     }

                     FormatResult partResult = this.segments[seg][part].formatValue(buffer, 14, 0.0, false);
                     int markCount = partResult.markCount();
                     if (markCount > 0) {
                        for(int mark = 0; mark < markCount; ++mark) {
                           result.setMark(binaryStart, partResult.markAt(mark) + targetStart);
                           ++binaryStart;
                        }
                     }

                     if (!partResult.isEmpty()) {
                        char[] partText = partResult.chars;
                        System.arraycopy(partText, 0, resized, targetStart, partText.length);
                        targetStart += partText.length;
                        if (zeroCount > 0) {
                           for(int zero = 0; zero < zeroCount; ++zero) {
                              if (zeroPositions[zero] >= sourceStart) {
                                 for(; zero < zeroCount; ++zero) {
                                    zeroPositions[zero] += partText.length;
                                 }
                                 break;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // The tail after the last segment fills the buffer, which keeps its full length of
         // output.length + extraLength.
         System.arraycopy(output, sourceStart, resized, targetStart, output.length - sourceStart);
         output = resized;
      }

      if (zeroCount > 0) {
         // Removal pass: every placeholder is dropped, shortening the text by zeroCount, and each
         // one becomes a mark at its new position.
         resized = new char[output.length - zeroCount];
         if (this.padPositions != null) {
            int[] marks = new int[this.padPositions.length + zeroCount];
            result.marks = marks;
            int targetStart = 0;
            int sourceStart = 0;
            int markIndex = 0;
            int padIndex = 0;

            // Pad marks and placeholder marks merge into one array in position order. Example:
            // placeholders at 3 and 6 give marks at 3 and 5, because the second moves left past
            // the first removed character.
            for(int zero = 0; zero < zeroCount; ++zero) {
               // Pad marks before this zero move left by the zeros removed so far
               while(padIndex < this.padPositions.length) {
                  marks[markIndex] = this.padPositions[padIndex];
                  // markAt decodes the copied pad value so that its position can be compared with
                  // this placeholder.
                  int position = result.markAt(markIndex);
                  if (position > zeroPositions[zero]) {
                     break;
                  }

                  result.setMark(markIndex, position - zero);
                  ++markIndex;
                  ++padIndex;
               }

               int copyLength = zeroPositions[zero] - sourceStart;
               System.arraycopy(output, sourceStart, resized, targetStart, copyLength);
               targetStart += copyLength;
               sourceStart += copyLength + 1;
               marks[markIndex] = FormatResult.createMark(false, zeroPositions[zero] - zero, buffer.digitChar);
               ++markIndex;
            }

            // Pad marks after the last placeholder move left by all removed characters.
            while(padIndex < this.padPositions.length) {
               marks[markIndex] = this.padPositions[padIndex];
               result.setMark(markIndex, result.markAt(markIndex) - zeroCount);
               ++markIndex;
               ++padIndex;
            }

            System.arraycopy(output, sourceStart, resized, targetStart, output.length - sourceStart);
         } else {
            int targetStart = 0;
            int sourceStart = 0;
            result.marks = new int[zeroCount];

            // Without pad marks, the result holds one mark per placeholder, in position order.
            for(int zero = 0; zero < zeroCount; ++zero) {
               int copyLength = zeroPositions[zero] - sourceStart;
               System.arraycopy(output, sourceStart, resized, targetStart, copyLength);
               targetStart += copyLength;
               sourceStart += copyLength + 1;
               result.marks[zero] = FormatResult.createMark(false, zeroPositions[zero] - zero, buffer.digitChar);
            }

            System.arraycopy(output, sourceStart, resized, targetStart, output.length - sourceStart);
         }

         output = resized;
      }

      result.type = 2;
      result.chars = output;
   }

   /**
    * Reads the pattern character at text[index] and returns the index after what it consumed. '#',
    * '0' and '?' each append '#' to the line buffer, with '0' and '?' differing only in the flag
    * they pass to addBreak. Most other characters are copied as literal text by
    * FormulaEvaluator.copyToken, which decides the returned index.
    */
   public int parseSymbol(char[] text, int index, int length, TextRunBuilder context) {
         char current = text[index];
         switch (current) {
            case '#':
               context.flushRun();
               context.lineBuffer.append(text[index]);
               break;
            case '$':
            case '%':
            case '&':
            case '(':
            case ')':
            case '*':
            case '+':
            case '-':
            case '/':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
            case '@':
            case 'A':
            case 'B':
            case 'C':
            case 'D':
            case 'E':
            case 'F':
            case 'G':
            case 'H':
            case 'I':
            case 'J':
            case 'K':
            case 'L':
            case 'M':
            case 'N':
            case 'O':
            case 'P':
            case 'Q':
            case 'R':
            case 'S':
            case 'T':
            case 'U':
            case 'V':
            case 'W':
            case 'X':
            case 'Y':
            case 'Z':
            case '\\':
            case ']':
            case '^':
            case '_':
            case '`':
            case 'a':
            case 'b':
            case 'c':
            case 'd':
            case 'e':
            case 'f':
            case 'g':
            case 'h':
            case 'i':
            case 'j':
            case 'k':
            case 'l':
            case 'm':
            case 'n':
            case 'o':
            case 'p':
            case 'q':
            case 'r':
            case 's':
            case 't':
            case 'u':
            case 'v':
            case 'w':
            case 'x':
            case 'y':
            case 'z':
            case '{':
            case '|':
            case '}':
            default:
               return FormulaEvaluator.copyToken(text, index, length, context.textBuffer);
            case ',':
               // Before the decimal point a comma stays in the numeric line; after it, the comma
               // becomes literal text.
               StringBuilder target = this.state.decimalPos >= 0 ? context.textBuffer : context.lineBuffer;
               target.append(',');
               break;
            case '.':
               // Only the first '.' acts as the decimal point: it finishes the line and records
               // its offset in decimalPos. Any later '.' becomes decimalSeparator as literal text.
               // decimalPos must start negative for the first case to occur.
               if (this.state.decimalPos >= 0) {
                  context.textBuffer.append(this.decimalSeparator);
               } else {
                  context.finishLine(true, context.lineBuffer.length());
                  this.state.decimalPos = (short)context.lineBuffer.length();
                  context.lineBuffer.append('.');
               }
               break;
            case '0':
               context.addBreak(true);
               context.flushRun();
               context.lineBuffer.append('#');
               break;
            case '?':
               context.addBreak(false);
               context.flushRun();
               context.lineBuffer.append('#');
               break;
            // A bracketed tag goes to the context's parseTag, which also decides the returned
            // index.
            case '[':
               return this.context.parseTag(text, index, length, context.textBuffer, false);
         }

         return index + 1;
      }

   /**
    * format scans for groupingSeparator and parseSymbol writes decimalSeparator, so both rely on
    * this having run.
    */
   public void applySettings(Document context) {
      this.decimalSeparator = context.pattern.decimalSeparator;
      this.groupingSeparator = context.pattern.groupSeparator;
   }

   /**
    * Copies the builder's per-run lists into the arrays format reads. With no runs, segments stays
    * null and only the delegate is rebuilt; the other fields keep their earlier values.
    */
   public void prepare(TextRunBuilder context, String pattern) {
      if (context.runs.size() > 0) {
         this.segments = new NumberFormatSection[context.runs.size()][];

         for(int groupIndex = 0; groupIndex < context.runs.size(); ++groupIndex) {
            if (context.runs.get(groupIndex) != null) {
               this.segments[groupIndex] = (NumberFormatSection[])context.runs.get(groupIndex);
            }
         }
      } else {
         this.segments = null;
      }

      if (this.segments != null) {
         if (context.runs.size() > 0) {
            this.segmentWidths = new int[context.runOffsets.size()][];

            for(int groupIndex = 0; groupIndex < context.runOffsets.size(); ++groupIndex) {
               if (context.runOffsets.get(groupIndex) != null) {
                  this.segmentWidths[groupIndex] = (int[])context.runOffsets.get(groupIndex);
               }
            }
         } else {
            this.segmentWidths = null;
         }

         if (context.runs.size() > 0) {
            this.positions = new int[context.runLengths.size()];

            for(int groupIndex = 0; groupIndex < context.runLengths.size(); ++groupIndex) {
               this.positions[groupIndex] = (Integer)context.runLengths.get(groupIndex);
            }
         } else {
            this.positions = null;
         }

         this.extraLength = context.totalLength;
         if (context.runs.size() > 0) {
            this.grouped = new boolean[context.runRightToLeft.size()];

            for(int groupIndex = 0; groupIndex < context.runRightToLeft.size(); ++groupIndex) {
               this.grouped[groupIndex] = (Boolean)context.runRightToLeft.get(groupIndex);
            }
         } else {
            this.grouped = null;
         }

         if (context.breakPositions.size() > 0) {
            this.padPositions = new int[context.breakPositions.size()];

            for(int groupIndex = 0; groupIndex < context.breakPositions.size(); ++groupIndex) {
               this.padPositions[groupIndex] = (Integer)context.breakPositions.get(groupIndex);
            }
         } else {
            this.padPositions = null;
         }

         // exponents is filled from lineStarts, but only when break positions exist.
         if (context.breakPositions.size() > 0) {
            this.exponents = new int[context.lineStarts.size()];

            for(int groupIndex = 0; groupIndex < context.lineStarts.size(); ++groupIndex) {
               this.exponents[groupIndex] = (Integer)context.lineStarts.get(groupIndex);
            }
         } else {
            this.exponents = null;
         }

         if (context.runBreaks.size() > 0) {
            this.groupStarts = new int[context.runBreaks.size()][];

            for(int groupIndex = 0; groupIndex < context.runBreaks.size(); ++groupIndex) {
               if (context.runBreaks.get(groupIndex) != null) {
                  this.groupStarts[groupIndex] = (int[])context.runBreaks.get(groupIndex);
               }
            }
         } else {
            this.groupStarts = null;
         }

         // Turn the absolute offsets into widths between neighbouring offsets
         for(int groupIndex = 0; groupIndex < this.segmentWidths.length; ++groupIndex) {
            int[] widths = this.segmentWidths[groupIndex];
            if (widths != null) {
               // Right-to-left offsets are converted front to back and left-to-right ones back to
               // front, so each subtraction still reads an unconverted neighbour: {9, 5, 2}
               // becomes {4, 3, 2}, and {2, 5, 9} becomes {2, 3, 4}.
               if (this.grouped[groupIndex]) {
                  for(int offsetIndex = 1; offsetIndex < widths.length; ++offsetIndex) {
                     widths[offsetIndex - 1] -= widths[offsetIndex];
                  }
               } else {
                  for(int offsetIndex = widths.length - 1; offsetIndex > 0; --offsetIndex) {
                     widths[offsetIndex] -= widths[offsetIndex - 1];
                  }
               }
            }
         }

         // The digit counts are recomputed only when groupStarts exists; otherwise they keep their
         // earlier values.
         if (this.groupStarts != null) {
            this.integerDigits = 0;
            this.fractionDigits = 0;

            for(int groupIndex = 0; groupIndex < this.groupStarts.length; ++groupIndex) {
               int[] starts = this.groupStarts[groupIndex];
               if (starts != null) {
                  for(int startIndex = 0; startIndex < starts.length; ++startIndex) {
                     if (starts[startIndex] < 0) {
                        ++this.integerDigits;
                     } else {
                        ++this.fractionDigits;
                     }
                  }
               }
            }
         }

         // Holds one more boundary than there are segments, so starts[seg + 1] ends segment seg.
         this.starts = new int[this.segments.length + 1];
         this.signs = new int[this.starts.length];
      }

      this.delegate = new DecimalPattern(this.context, pattern);
   }

   public PatternFormatter(MarkupParser parser) {
      super(parser);
   }
}
