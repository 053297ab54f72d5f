/*
 * Reads one line from lineReader per parseLine call and turns it into one TextToken. The kind
 * tells what the line was: 2 when input is exhausted, 3 for a blank line, 4 for a rule, 1 for a
 * numbered item and 0 for plain text. Numbering comes from the first DefaultHandlers table that
 * matches the start of the line. It is then linked to earlier numbered blocks in blockStack,
 * either continuing one of them a level down or as a sibling at similar indentation.
 */
package app.layout;

import app.codec2.StringUtils2;
import app.codec2.XpsPartWriter;
import app.helpers.Calculations;
import java.util.ArrayList;

/// <summary>
/// Splits plain text lines into tokens with indentation, rule lines and list numbering.
/// </summary>
public final class TextLineParser {
   public XpsPartWriter lineReader;
   public LayoutProps settings;
   /**
    * Assigned from outside, not by the constructor. It must hold the open blocks, most recent
    * last, before a numbered line is parsed.
    */
   public ArrayList<TextCursor> blockStack;

   public TextLineParser(XpsPartWriter lineReader, LayoutProps settings) {
      this.lineReader = lineReader;
      this.settings = settings;
   }

   public static void markPageBreak(String line, TextToken token) {
      if (line.length() != 0 && Calculations.charFromEnd(line, 1) == '\f') {
         token.preserveSpace = true;
      }
   }

   public final TextToken parseLine() throws Exception {
      LayoutProps settings = this.settings;
      int trailingMode = settings.bottom;
      int leadingMode = settings.top;
      String line = this.lineReader.readLine();
      if (line == null) {
         return new TextToken(2);
      }

      // Mode 0 of settings.bottom drops trailing spaces. Mode 1 of settings.top drops leading
      // spaces before indentation is counted, so counting then starts at the first non-space.
      if (trailingMode == 0) {
         line = StringUtils2.trimTrailingChar(line, ' ');
      }

      int kind = 1;
      if (leadingMode == 1) {
         line = StringUtils2.stripLeadingChar(line, ' ');
      }

      String trimmed = StringUtils2.trimChar(line, ' ');
      if ("".equals(trimmed)) {
         TextToken emptyToken = new TextToken(3);
         markPageBreak(line, emptyToken);
         return emptyToken;
      }

      // five or more repeats of one of '*', '-', '=' or '~' make a rule line
      boolean isRule = false;
      // Checked on the trimmed text, so inner spaces break a rule: "-----" and "  =====" are
      // rules, while "-- --" and "----" are not.
      if (trimmed.length() >= 5
              && (trimmed.charAt(0) == '*' || trimmed.charAt(0) == '-' || trimmed.charAt(0) == '=' || trimmed.charAt(0) == '~')) {
         isRule = true;
         for (int i = 0; i < trimmed.length(); ++i) {
            if (trimmed.charAt(i) != trimmed.charAt(0)) {
               isRule = false;
               break;
            }
         }
      }

      int ruleKind;
      if (isRule) {
         ruleKind = 4;
      } else {
         ruleKind = 0;
      }

      boolean countingIndent = true;
      int indent = 0;
      // A space counts 1 and a tab 4, stopping at the first other character; two spaces and a tab
      // give 6.
      for (int i = 0; countingIndent && i < line.length(); ++i) {
         if (line.charAt(i) == ' ') {
            ++indent;
         } else if (line.charAt(i) == '\t') {
            indent += 4;
         } else {
            countingIndent = false;
         }
      }

      String text;
      ListNumbering2 numbering;
      // With leading mode 2, an indented line keeps its spaces, gets indent 0 and is never
      // numbered.
      if (leadingMode == 2 && indent > 0) {
         text = line;
         kind = ruleKind;
         indent = 0;
         numbering = null;
      } else {
         text = StringUtils2.stripLeadingChar(line, ' ');
         if (ruleKind != 4) {
            boolean firstHandlerEnabled = this.settings.enabled7;
            SymbolTable[] handlers = DefaultHandlers.handlers;
            // The first handler's flag is reset from settings on every call, because the handlers
            // are shared static tables.
            handlers[0].enabled = firstHandlerEnabled;
            int handlerCount = handlers.length;
            numbering = null;
            for (int i = 0; i < handlerCount; ++i) {
               SymbolTable handler = handlers[i];
               TextValue match = handler.findEntry(text);
               if (match != null) {
                  String[] values = match.values;
                  // A match with more than 8 levels is skipped and the next handler is tried.
                  if (values.length <= 8) {
                     numbering = new ListNumbering2(handler, values, match.text);
                     break;
                  }
               }
            }

            if (numbering != null) {
               numbering.index = indent;

               // the nearest block that carries numbering
               TextCursor previous = null;
               for (int i = this.blockStack.size() - 1; i >= 0; --i) {
                  TextCursor cursor = this.blockStack.get(i);
                  if (cursor.node != null) {
                     previous = cursor;
                     break;
                  }
               }

               if (previous != null) {
                  ListNumbering2 previousNumbering = previous.node;
                  SymbolTable format = numbering.format;
                  boolean continues = false;
                  // The line continues that block only as a sublevel. The format must have a
                  // suffix, be the same table and accept the last number, and the line must have
                  // exactly one more level, with its leading levels all equal to the earlier ones.
                  if (format.hasSuffix && format == previousNumbering.format && format.matches(numbering.getLastNumber())
                          && numbering.numbers.length - 1 == previousNumbering.numbers.length) {
                     continues = true;
                     for (int i = 0; i < numbering.numbers.length - 1; ++i) {
                        if (!StringUtils2.equalsNullSafe(numbering.numbers[i], previousNumbering.numbers[i])) {
                           continues = false;
                           break;
                        }
                     }
                  }

                  if (!continues) {
                     previous = null;
                  }
               }

               numbering.prefix = previous;
               TextCursor closest = null;
               TextCursor parent;
               search: {
                  // Searches down the stack for a sibling in the same list, stopping at the
                  // continued block.
                  for (int i = this.blockStack.size() - 1; i >= 0; --i) {
                     TextCursor cursor = this.blockStack.get(i);
                     if (previous == cursor) {
                        break;
                     }

                     ListNumbering2 candidate = cursor.node;
                     if (candidate != null) {
                        boolean sameList = false;
                        SymbolTable candidateFormat = candidate.format;
                        if (candidateFormat == numbering.format) {
                           // Formats with a prefix match on format alone. Others need equal depth,
                           // equal leading levels, and the candidate's last number after normalize
                           // equal to this one's last number.
                           if (candidateFormat.hasPrefix) {
                              sameList = true;
                           } else if (candidate.numbers.length == numbering.numbers.length) {
                              sameList = true;
                              for (int j = 0; j < candidate.numbers.length - 1; ++j) {
                                 if (!StringUtils2.equalsNullSafe(candidate.numbers[j], numbering.numbers[j])) {
                                    sameList = false;
                                    break;
                                 }
                              }

                              if (sameList) {
                                 sameList = StringUtils2.equalsNullSafe(candidate.format.normalize(candidate.getLastNumber()), numbering.getLastNumber());
                              }
                           }
                        }

                        if (sameList) {
                           // A prefix-format sibling at exactly the same indentation wins at once.
                           // Otherwise the non-prefix sibling with the nearest indentation is
                           // kept, and on a tie the one found first, higher on the stack, stays.
                           if (candidate.format.hasPrefix && candidate.index == numbering.index) {
                              parent = cursor;
                              break search;
                           }

                           if (!candidate.format.hasPrefix && (closest == null
                                   || Math.abs(candidate.index - numbering.index) < Math.abs(closest.node.index - numbering.index))) {
                              closest = cursor;
                           }
                        }
                     }

                     // When nothing is continued, the scan stops after a block that starts a list
                     // on its own.
                     if (previous == null && candidate != null && candidate.prefix == null && candidate.isListStart()) {
                        break;
                     }
                  }

                  parent = closest;
               }

               numbering.parent = parent;
               // Numbering with no parent, no prefix block and no list start is dropped, so the
               // line becomes plain text of kind 0.
               if (parent == null && !numbering.isListStart() && numbering.prefix == null) {
                  numbering = null;
               }
            }

            if (numbering != null) {
               int end;
               // Skips the matched text and the spaces after it, adding them to indent. For "  1.
               // Item" with match "1.", end is 4, text becomes Item and indent goes from 2 to 6.
               for (end = numbering.text.length(); end < text.length() && text.charAt(end) == ' '; ++end) {
               }

               text = StringUtils2.removeRange(text, 0, end);
               indent += end;
            } else {
               kind = ruleKind;
            }
         } else {
            kind = ruleKind;
            numbering = null;
         }
      }

      TextToken token = new TextToken(text, indent, kind);
      markPageBreak(line, token);
      token.style = numbering;
      return token;
   }
}
