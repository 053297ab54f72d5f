package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies style presets and per-cell style merges to worksheet cells, and works out which cells a
 * format rule covers.
 */
public class BorderCollapser {
   public WorksheetCollection context = null;
   public boolean drawEnabled = false;
   public int columnCount = 0;
   public int[][] borderIds = null;
   public int[][] choices = null;
   public HashMap rowLabels = new HashMap<>();
   public RecordGroup leftEdge;
   public ArrayList pending = new ArrayList<>();
   public ArrayList pending2;
   public ArrayList cellList;
   public HashMap columnLabels = new HashMap<>();
   public int colSpan = 0;
   public int rowLevels = 0;
   public int columnLevels = 0;
   public int subtotalSpan = 0;
   public int extraRowCount = 0;
   public WorksheetCells workbook;
   public SheetState sheet;
   public boolean dirty;

   /**
    * Merges or clears the style of every cell chosen by the finder's cursor. Only the low byte of
    * finder.state is read: 1 merges, 0 resets to a fresh style, and any other value leaves cells
    * untouched. Cells with a negative row or column are skipped.
    */
   public final void apply(VisibleEntryFinder finder) {
      // A null workbook on context fails before the finder is consulted or any cell is touched.
      if (this.context.workbook == null) {
         throw new NullPointerException();
      } else {
         TableStyleElement source = finder.findVisible();
         int mode = finder.state & 255;
         ArrayList cells = this.cellsForRule(finder.cursor);

         for(int index = 0; index < cells.size(); ++index) {
            int row = ((int[])cells.get(index))[0];
            int column = ((int[])cells.get(index))[1];
            if (row >= 0 && column >= 0) {
               Cell7 cell = this.workbook.getOrCreateCell(row, column, false);
               if (mode == 1) {
                  // With a null source the style is still written back, and the formatted-sheet
                  // rules below still apply.
                  TableStyleElement style = cell.copyStyle();
                  if (source != null) {
                     // Font attributes are taken only when flag 11 is set, and each one then needs
                     // its own flag. Colour is the only one marked as set explicitly here.
                     if (source.isSet(11)) {
                        if (source.isSet(13)) {
                           style.getFont().setName(source.getFont().getName(), true, source.getFont().getCharset());
                        }

                        if (source.isSet(12)) {
                           style.getFont().setSize(source.getFont().getSize());
                        }

                        if (source.isSet(16)) {
                           style.getFont().copyColor(source.getFont());
                           style.markSet(16);
                        }

                        if (source.isSet(18)) {
                           style.getFont().setItalic(source.getFont().isItalic());
                        }

                        if (source.isSet(17)) {
                           style.getFont().setBold(source.getFont().isBold());
                        }

                        if (source.isSet(19)) {
                           style.getFont().setUnderline(source.getFont().getUnderline());
                        }

                        if (source.isSet(23)) {
                           style.getFont().setFamily(source.getFont().family);
                        }

                        if (source.isSet(20)) {
                           style.getFont().setScript(source.getFont().getScript());
                        }
                     }

                     // Border flags pair with border keys: 2→1, 3→2, 4→4, 5→8, 10→32, 9→16. A
                     // source border whose style is 0 is skipped, so it never clears a border
                     // already on the cell.
                     if (source.isSet(1)) {
                        if (source.isSet(2) && source.getBorders().get(1).style != 0) {
                           CellsCalculations.dispatchAndCount(source, 1, style.getBorders().get(1), style, 2);
                        }

                        if (source.isSet(3) && source.getBorders().get(2).style != 0) {
                           CellsCalculations.dispatchAndCount(source, 2, style.getBorders().get(2), style, 3);
                        }

                        if (source.isSet(4) && source.getBorders().get(4).style != 0) {
                           CellsCalculations.dispatchAndCount(source, 4, style.getBorders().get(4), style, 4);
                        }

                        if (source.isSet(5) && source.getBorders().get(8).style != 0) {
                           CellsCalculations.dispatchAndCount(source, 8, style.getBorders().get(8), style, 5);
                        }

                        if (source.isSet(10) && source.getBorders().get(32).style != 0) {
                           CellsCalculations.dispatchAndCount(source, 32, style.getBorders().get(32), style, 10);
                        }

                        if (source.isSet(9) && source.getBorders().get(16).style != 0) {
                           CellsCalculations.dispatchAndCount(source, 16, style.getBorders().get(16), style, 9);
                        }
                     }

                     // Any source fill turns off a gradient first. A source gradient is reapplied
                     // after this block.
                     if (source.isSet(32)) {
                        if (style.isGradient()) {
                           style.setGradient(false);
                        }

                        // The pattern type is set before the colours, so the foreground and
                        // background checks below see the source's pattern.
                        if (source.isSet(33)) {
                           style.setPatternType(source.patternType);
                        }

                        if (source.isSet(34)) {
                           style.foreground.copyFrom(source.foreground);
                           style.markSet(34);
                           // A foreground on pattern 0 with no background coming would not show,
                           // so the pattern becomes 1.
                           if (style.patternType == 0 && !source.isSet(35)) {
                              style.setPatternType(1);
                           }
                        }

                        if (source.isSet(35)) {
                           if (style.patternType != 0 && style.patternType != 1) {
                              style.background.copyFrom(source.background);
                              style.markSet(35);
                           } else {
                              // an empty or solid fill shows its foreground, so the background goes there
                              style.setGradient(false);
                              style.setPatternType(1);
                              style.foreground.copyFrom(source.background);
                              style.markSet(34);
                           }
                        }
                     }

                     // This runs after the fill block, so a source gradient wins over the reset
                     // above; both colours are marked as set.
                     if (source.isGradient()) {
                        style.setGradient(true);
                        style.setGradientType(source.getGradientType());
                        style.setGradientAngle(source.getGradientAngle());
                        style.setForegroundColor(source.getForegroundColor());
                        style.markSet(34);
                        style.setBackgroundColor(source.getBackgroundColor());
                        style.markSet(35);
                     }

                     if (source.isSet(25)) {
                        style.setHorizontalAlignment(source.getHorizontalAlignment());
                     }

                     if (source.isSet(26)) {
                        style.setVerticalAlignment(source.getVerticalAlignment());
                     }

                     if (source.isSet(28)) {
                        style.setRotation(source.rotation);
                     }

                     if (source.isSet(27)) {
                        style.setIndent(source.getIndent());
                     }

                     // Flag 48 shifts the indent relative to its current value, after any absolute
                     // indent from flag 27, and never below 0: indent 2 with delta -3 gives 0.
                     if (source.isSet(48)) {
                        int indent = style.getIndent() + source.indentDelta;
                        if (indent < 0) {
                           indent = 0;
                        }

                        style.setIndent(indent);
                     }

                     if (source.isSet(24)) {
                        style.setTextDirection(source.textDirection);
                        style.directionFlags = source.getDirectionFlags();
                     }

                     if (source.isSet(29)) {
                        style.setWrapText(source.isWrapText());
                     }

                     if (source.isSet(30)) {
                        style.setShrinkToFit(source.isShrinkToFit());
                     }
                  }

                  // On a formatted sheet these alignments override whatever the source set. Rows
                  // above firstRow always get horizontal 1, and those past startRow with column at
                  // least lastRow also get vertical 1 and wrapping. Rows from firstRow on get all
                  // three only when the column is below lastRow.
                  if (this.sheet.isFormatted()) {
                     if (cell.getRow() < this.sheet.firstRow) {
                        style.setHorizontalAlignment(1);
                        if (cell.getRow() > this.sheet.startRow && cell.position.column >= this.sheet.lastRow) {
                           style.setVerticalAlignment(1);
                           style.setWrapText(true);
                        }
                     } else if (cell.position.column < this.sheet.lastRow) {
                        style.setHorizontalAlignment(1);
                        style.setVerticalAlignment(1);
                        style.setWrapText(true);
                     }
                  }

                  cell.setStyle(style, true);
               } else if (mode == 0) {
                  cell.resetStyle(new TableStyleElement(this.context));
               }
            }
         }
      }
   }

   /**
    * Builds the bold preset's styles and applies them region by region; the same plain style goes
    * to header rows and field headers.
    */
   public final void applyBoldPreset() {
      TableStyleElement outline = new TableStyleElement(this.context);
      outline.setBorder(3, "thick", 2, ColorValue.black().argb, 0.0D);
      outline.setBorder(5, "thick", 2, ColorValue.black().argb, 0.0D);
      this.applyTableStyle(outline);
      TableStyleElement plain = StylePresets.plainStyle(this.context);
      this.applyHeaderRowsStyle(plain);
      this.applyFieldHeaderStyle(plain);
      TableStyleElement header = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndSize(header, true, 11).setColor(ColorValue.rgb(153, 51, 0));
      this.applyRowHeaderStyle(header);
      this.applyColumnHeaderStyle(header);
      TableStyleElement subheader = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndSize(subheader, true, 11).setColor(ColorValue.rgb(153, 51, 0));
      subheader.setHorizontalAlignment(8);
      this.applySubheaderStyle(subheader);
      TableStyleElement firstFilled = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndGet(firstFilled, true).setColor(ColorValue.white());
      firstFilled.setHorizontalAlignment(7);
      firstFilled.setPatternType(1);
      firstFilled.setForegroundColor(ColorValue.rgb(0, 0, 128));
      TableStyleElement secondFilled = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndGet(secondFilled, true).setColor(ColorValue.white());
      secondFilled.setHorizontalAlignment(7);
      secondFilled.setPatternType(1);
      secondFilled.setForegroundColor(ColorValue.rgb(0, 0, 128));
      TableStyleElement thirdFilled = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndGet(thirdFilled, true).setColor(ColorValue.white());
      thirdFilled.setHorizontalAlignment(5);
      thirdFilled.setPatternType(1);
      thirdFilled.setForegroundColor(ColorValue.rgb(0, 0, 128));
      TableStyleElement firstLabel = new TableStyleElement(this.context);
      firstLabel.getFont().setBold(true);
      firstLabel.setHorizontalAlignment(7);
      firstLabel.setBorder(0, "thin", 2, ColorValue.rgb(153, 51, 0).argb, 0.0D);
      TableStyleElement secondLabel = new TableStyleElement(this.context);
      secondLabel.getFont().setBold(true);
      secondLabel.setHorizontalAlignment(7);
      secondLabel.setBorder(0, "thin", 2, ColorValue.rgb(153, 51, 0).argb, 0.0D);
      TableStyleElement grayFill = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndGet(grayFill, true).setColor(ColorValue.white());
      grayFill.setHorizontalAlignment(5);
      grayFill.setPatternType(1);
      grayFill.setBorder(0, "none", 2, CellsCalculations.applyPackedValue(128, 128, 128, grayFill).argb, 0.0D);
      TableStyleElement navyBorder = new TableStyleElement(this.context);
      CellsCalculations.applyPackedState(0, 0, 128, CellsCalculations.setFlagAndGet(navyBorder, true), navyBorder, 7);
      navyBorder.setBorder(0, "thick", 2, ColorValue.rgb(51, 51, 153).argb, 0.0D);
      TableStyleElement navyFont = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndGet(navyFont, true).setColor(ColorValue.rgb(0, 0, 128));
      TableStyleElement dashedFirst = new TableStyleElement(this.context);
      CellsCalculations.applyPackedState(0, 0, 128, dashedFirst.getFont(), dashedFirst, 7);
      dashedFirst.setBorder(3, "dashed", 2, ColorValue.rgb(0, 0, 128).argb, 0.0D);
      TableStyleElement dashedSecond = new TableStyleElement(this.context);
      dashedSecond.getFont().setColor(ColorValue.rgb(0, 0, 128));
      dashedSecond.setBorder(4, "dashed", 2, ColorValue.rgb(0, 0, 128).argb, 0.0D);
      this.applySubtotalStyles(firstFilled, secondFilled, thirdFilled, firstLabel, secondLabel, grayFill, navyBorder, null, navyFont, dashedFirst, dashedSecond);
      TableStyleElement grandTotal = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndSize(grandTotal, true, 11).setColor(ColorValue.rgb(0, 0, 128));
      grandTotal.setBorder(3, "thick", 2, ColorValue.rgb(128, 128, 128).argb, 0.0D);
      grandTotal.setBorder(4, "thick", 2, ColorValue.rgb(128, 128, 128).argb, 0.0D);
      grandTotal.setBorder(5, "thick", 2, ColorValue.rgb(128, 128, 128).argb, 0.0D);
      grandTotal.setBorder(0, "thick", 2, ColorValue.rgb(128, 128, 128).argb, 0.0D);
      this.applyGrandTotalStyle(grandTotal);
   }

   /**
    * Copies format.data into a fresh flag record, then overrides cache id, kind and enabled before
    * writing the packed column value.
    */
   public final void writeRowInfo(CellFormat2 format, ColumnView column) {
      CellFlags2 flags = new CellFlags2();
      ByteUtil.instance.write(format.data, flags);
      flags.setCacheId(this.sheet.parentField.cache.id);
      flags.setKind((byte)1);
      flags.setEnabled(true);
      // packs both parts into one value; the shift applies to the whole sum
      ByteUtil.instance.write(flags.bytes, (column.high & '\uffff') * 256 + (column.low & '\uffff' & 510) >> 1);
   }

   /**
    * Does nothing unless drawEnabled. For each extra header row, the column-0 style is read,
    * merged with style over a span through the last data field, and registered again. The
    * registered id replaces the matrix entry, so the read must come first. choices and cellMatrix
    * need at least extraRowCount rows.
    */
   public final void applyHeaderRowsStyle(TableStyleElement style) {
      if (this.drawEnabled) {
         for(int row = 0; row < this.extraRowCount; ++row) {
            BorderFlags flags = new BorderFlags();
            flags.includeFirst = true;
            flags.includeLast = true;
            this.setCellPosition(flags, row, 0, this.sheet.pivotItems.dataFields.size() - 1);
            TableStyleElement cellStyle = this.getCellStyle(this.sheet.cellMatrix[row][0]);
            this.choices[row][0] = BinarySearchUtil.mergeBorder(cellStyle, style, flags, 1, this.choices[row][0]);
            this.sheet.cellMatrix[row][0] = this.sheet.drillInfo.register(cellStyle);
         }
      }
   }

   /**
    * Same sequence as the bold preset, with band styles applied after the row header and subheader
    * styles.
    */
   public final void applyThinPreset() {
      TableStyleElement outline = new TableStyleElement(this.context);
      outline.setBorder(3, "thin", 2, ColorValue.black().argb, 0.0D);
      outline.setBorder(4, "thin", 2, ColorValue.black().argb, 0.0D);
      this.applyTableStyle(outline);
      TableStyleElement plain = StylePresets.plainStyle(this.context);
      this.applyHeaderRowsStyle(plain);
      this.applyFieldHeaderStyle(plain);
      this.applyRowHeaderStyle(StylePresets.headerStyle(this.context));
      this.applySubheaderStyle(StylePresets.labelStyle(this.context));
      TableStyleElement blackBand = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndSize(blackBand, true, 12).setColor(ColorValue.white());
      blackBand.setPatternType(1);
      blackBand.setForegroundColor(ColorValue.black());
      TableStyleElement grayBand = new TableStyleElement(this.context);
      grayBand.setPatternType(1);
      grayBand.setForegroundColor(ColorValue.rgb(192, 192, 192));
      TableStyleElement boldBand = new TableStyleElement(this.context);
      boldBand.getFont().setBold(true);
      this.applyBandStyles(blackBand, grayBand, boldBand);
      TableStyleElement blackFill = new TableStyleElement(this.context);
      CellsCalculations.setFlagAndSize(blackFill, true, 12).setColor(ColorValue.white());
      blackFill.setPatternType(1);
      blackFill.setForegroundColor(ColorValue.black());
      TableStyleElement grayFill = new TableStyleElement(this.context);
      grayFill.setPatternType(1);
      grayFill.setBorder(3, "thin", 2, CellsCalculations.applyPackedValue(192, 192, 192, grayFill).argb, 0.0D);
      grayFill.setBorder(0, "thin", 2, ColorValue.black().argb, 0.0D);
      TableStyleElement boldLined = new TableStyleElement(this.context);
      boldLined.setBorder(3, "thin", 2, CellsCalculations.setFlagReturnNone(boldLined, true).argb, 0.0D);
      boldLined.setBorder(0, "thin", 2, ColorValue.black().argb, 0.0D);
      TableStyleElement boldOnly = new TableStyleElement(this.context);
      boldOnly.getFont().setBold(true);
      TableStyleElement dashedLined = new TableStyleElement(this.context);
      dashedLined.setBorder(3, "dashed", 2, ColorValue.rgb(0, 0, 128).argb, 0.0D);
      dashedLined.setBorder(0, "thin", 2, ColorValue.black().argb, 0.0D);
      TableStyleElement thinLined = new TableStyleElement(this.context);
      thinLined.setBorder(0, "thin", 2, ColorValue.black().argb, 0.0D);
      this.applySubtotalStyles(blackFill, null, null, grayFill, null, null, boldLined, null, boldOnly, dashedLined, thinLined);
      TableStyleElement grandTotal = new TableStyleElement(this.context);
      grandTotal.getFont().setBold(true);
      grandTotal.getFont().setSize(12);
      grandTotal.setBorder(5, "thick", 2, ColorValue.black().argb, 0.0D);
      grandTotal.setBorder(0, "thick", 2, ColorValue.black().argb, 0.0D);
      this.applyGrandTotalStyle(grandTotal);
   }

   /**
    * Adds [row, column] pairs to targets for the given entries and format. The entries are first
    * split into first-axis, second-axis and other lists.
    */
   public final void collectTargetCells(ArrayList entries, ArrayList targets, CellFormat2 format) {
      ArrayList firstAxisEntries = new ArrayList<>();
      ArrayList secondAxisEntries = new ArrayList<>();
      ArrayList otherEntries = new ArrayList<>();
      this.classifyEdges(entries, firstAxisEntries, secondAxisEntries, otherEntries);
      // Nothing was classified. Only an empty entry list with format type 8, subtype 0 adds cells,
      // and which cells depends on which axes have levels.
      if (firstAxisEntries.size() == 0 && secondAxisEntries.size() == 0 && otherEntries.size() == 0) {
         if (entries.size() == 0 && format.getType() == 8 && format.subtype == 0) {
            if (this.rowLevels == 0 && this.columnLevels > 0 && this.subtotalSpan == 1) {
               targets.add(new int[]{this.sheet.firstRow, this.sheet.startCol});
            } else if (this.columnLevels == 0 && this.rowLevels > 0 && this.subtotalSpan == 1) {
               targets.add(new int[]{this.sheet.startRow, this.sheet.lastRow});
            } else {
               // Any remaining case with levels returns after this block. It adds the startRow
               // cells from lastRow through endCol only when subtotalSpan is non-zero. (startRow,
               // startCol) is added only when neither axis has levels.
               if (this.columnLevels != 0 || this.rowLevels != 0) {
                  if (this.subtotalSpan != 0) {
                     for(int column = this.sheet.lastRow; column <= this.sheet.endCol; ++column) {
                        targets.add(new int[]{this.sheet.startRow, column});
                        targets.size();
                     }
                  }

                  return;
               }

               targets.add(new int[]{this.sheet.startRow, this.sheet.startCol});
            }

            targets.size();
         }

         return;
      }

      if (otherEntries.size() > 0) {
         for(int index = 0; index < otherEntries.size(); ++index) {
            CellFlags2 flags = (CellFlags2)otherEntries.get(index);
            int level = flags.getLevel() & '\uffff';
            if (level != -2 && flags.isPackedFlag()) {
               int position = this.sheet.pivotItems.rowTable.get(level).position();
               // The row counts back from startRow past the extraRowCount header rows, then
               // forward by the field position; the column is always startCol + 1.
               int[] cell = new int[]{this.sheet.startRow - 1 - this.extraRowCount + position, this.sheet.startCol + 1};
               targets.add(cell);
               targets.size();
            }
         }
      }

      // When both axes have entries, only the cells from otherEntries are kept; axis cells are
      // never combined here.
      if (firstAxisEntries.size() > 0 && secondAxisEntries.size() > 0) {
         return;
      }

      if (firstAxisEntries.size() > 0) {
         ArrayList rows = this.filterCandidates(firstAxisEntries, 1, format.grandTotals);
         // No candidates means no cells. Returning here skips nothing, since the second axis is
         // empty whenever this branch runs.
         if (rows.size() == 0) {
            return;
         }

         // Masking and then casting to short turns 0xFFFE back into -2. That value selects colSpan
         // instead of a row-table position.
         short level = (short)(((CellFlags2)Calculations.getFromSizeMinus(firstAxisEntries, 1)).getLevel() & '\uffff');
         int position;
         if (level == -2) {
            position = this.colSpan;
         } else {
            position = this.sheet.pivotItems.rowTable.get(level).position();
         }

         int offset = this.countVisibleBefore(position);
         ArrayList columns = new ArrayList<>();
         if ((((CellFlags2)Calculations.getFromSizeMinus(firstAxisEntries, 1)).getFlags() & '\uffff') != 1 && !this.sheet.pivotItems.fieldTable.get(position).isCompact()) {
            if (!format.hasOffsets()) {
               // Without offsets, every column from offset up to lastRow - startCol - 1 is taken.
               // An offset already at that bound adds none.
               while(offset < this.sheet.lastRow - this.sheet.startCol) {
                  columns.add(Integer.valueOf(offset));
                  columns.size();
                  ++offset;
               }
            } else {
               int from = format.colFrom & 255;
               // A from-value of 255 (a byte of -1 read unsigned) means no column range, so only
               // the last column is taken. Otherwise colFrom..colTo are inclusive and shifted by
               // offset: colFrom 0, colTo 2, offset 1 give columns 1, 2 and 3.
               if (from != 255) {
                  for(int column = from + offset; column <= (format.colTo & 255) + offset; ++column) {
                     columns.add(Integer.valueOf(column));
                     columns.size();
                  }
               } else {
                  columns.add(Integer.valueOf(this.sheet.lastRow - 1 - this.sheet.startCol));
                  columns.size();
               }
            }
         } else if (position != this.rowLevels - 1 && this.sheet.pivotItems.fieldTable.get(position).showsSubtotals() && format.hasOffsets()) {
            ArrayList expanded;
            // 255 in rowFrom means no row range. Columns then come from colFrom/colTo, or, when
            // colFrom is 255 too, each row is replaced by findEndIndex for this position.
            if ((format.rowFrom & 255) == 255) {
               int from = format.colFrom & 255;
               if (from != 255) {
                  for(int column = from + offset; column <= (format.colTo & 255) + offset; ++column) {
                     columns.add(Integer.valueOf(column));
                     columns.size();
                  }
               } else {
                  expanded = new ArrayList<>();

                  for(int index = 0; index < rows.size(); ++index) {
                     expanded.add(Integer.valueOf(this.findEndIndex(((Integer)rows.get(index)).intValue(), position, 1)));
                     expanded.size();
                  }

                  rows = expanded;
                  Calculations.recordIntValue(offset, columns);
               }
            } else {
               expanded = new ArrayList<>();

               for(int index = 0; index < rows.size(); ++index) {
                  // Each candidate row fans out over rowFrom..rowTo inclusive: rows 4 and 9 with
                  // range 0..1 give 4, 5, 9 and 10.
                  for(int row = format.rowFrom & 255; row <= (format.rowTo & 255); ++row) {
                     expanded.add(Integer.valueOf(((Integer)rows.get(index)).intValue() + row));
                     expanded.size();
                  }
               }

               rows = expanded;
               Calculations.recordIntValue(offset, columns);
            }
         } else {
            columns.add(Integer.valueOf(offset));
            columns.size();
         }

         for(int rowIndex = 0; rowIndex < rows.size(); ++rowIndex) {
            for(int columnIndex = 0; columnIndex < columns.size(); ++columnIndex) {
               // Indexes so far are relative: rows shift by firstRow and columns by startCol.
               int[] cell = new int[]{((Integer)rows.get(rowIndex)).intValue() + this.sheet.firstRow, ((Integer)columns.get(columnIndex)).intValue() + this.sheet.startCol};
               targets.add(cell);
               targets.size();
            }
         }
      }

      if (secondAxisEntries.size() > 0) {
         ArrayList columns = this.filterCandidates(secondAxisEntries, 2, format.grandTotals);
         if (columns.size() == 0) {
            return;
         }

         // The same -2 level picks colSpan - 1 only when autoFit is on and shouldRecalc is off;
         // otherwise it picks colSpan.
         short level = (short)(((CellFlags2)Calculations.getFromSizeMinus(secondAxisEntries, 1)).getLevel() & '\uffff');
         int position;
         if (level == -2) {
            if (this.sheet.autoFit && !this.sheet.shouldRecalc) {
               position = this.colSpan - 1;
            } else {
               position = this.colSpan;
            }
         } else {
            position = this.sheet.pivotItems.rowTable.get(level).position();
         }

         // Rows normally start one past the field's position. The -2 level on an autoFit sheet
         // that is not dirty starts at the position itself.
         int start = position + 1;
         if (this.sheet.autoFit && !this.sheet.isDirty && level == -2) {
            start = position;
         }

         ArrayList rows = new ArrayList<>();
         if ((((CellFlags2)Calculations.getFromSizeMinus(secondAxisEntries, 1)).getFlags() & '\uffff') != 1) {
            if (!format.hasOffsets()) {
               // The upper bound firstRow - 1 - startRow is inclusive.
               while(start <= this.sheet.firstRow - 1 - this.sheet.startRow) {
                  rows.add(Integer.valueOf(start));
                  rows.size();
                  ++start;
               }
            } else {
               int from = format.rowFrom & 255;
               if (from != 255) {
                  for(int row = from + start; row <= (format.rowTo & 255) + start; ++row) {
                     rows.add(Integer.valueOf(row));
                     rows.size();
                  }
               } else {
                  rows.add(Integer.valueOf(this.sheet.firstRow - 1 - this.sheet.startRow));
                  rows.size();
               }
            }
         } else if (format.hasOffsets()) {
            if ((format.colFrom & 255) == 255) {
               ArrayList expanded = new ArrayList<>();

               for(int index = 0; index < columns.size(); ++index) {
                  expanded.add(Integer.valueOf(this.findEndIndex(((Integer)columns.get(index)).intValue(), position, 2)));
                  expanded.size();
               }

               Calculations.recordIntValue(start, rows);
               columns = expanded;
            } else {
               ArrayList expanded = new ArrayList<>();

               for(int index = 0; index < columns.size(); ++index) {
                  for(int column = format.colFrom & 255; column <= (format.colTo & 255); ++column) {
                     expanded.add(Integer.valueOf(((Integer)columns.get(index)).intValue() + column));
                     expanded.size();
                  }
               }

               Calculations.recordIntValue(start, rows);
               columns = expanded;
            }
         } else {
            rows.add(Integer.valueOf(start));
            rows.size();
         }

         for(int rowIndex = 0; rowIndex < rows.size(); ++rowIndex) {
            for(int columnIndex = 0; columnIndex < columns.size(); ++columnIndex) {
               // On this axis, rows shift by startRow and columns by lastRow.
               int[] cell = new int[]{((Integer)rows.get(rowIndex)).intValue() + this.sheet.startRow, ((Integer)columns.get(columnIndex)).intValue() + this.sheet.lastRow};
               targets.add(cell);
               targets.size();
            }
         }
      }
   }
}
