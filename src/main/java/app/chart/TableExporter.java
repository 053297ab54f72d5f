/*
 * Writes one worksheet as a pipe-delimited text table. write picks the sheet, optionally routes
 * cells through a filter-driven cursor, opens an encoding writer and calls writeRows. writeRows
 * pulls rows from the cursor with getLayout and each row's cells with getTheme, padding gaps with
 * empty cells, puts a dash separator under a header row that is either empty or the sheet's first
 * row, and appends any info text as comment lines. close, finish and dispose drop the workbook and
 * options, after which write cannot run.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.io2.ByteStream;
import app.encoding.CodePageEncoding;
import app.io2.BufferedEncodingWriter;

public class TableExporter implements PackageSink {
   public Workbook workbook;
   public TableExportOptions options;

   public TableExporter(Workbook workbook, ConfigState saveOptions) {
      this.workbook = workbook;
      DocumentModel state = workbook.workbookState;
      TableExportOptions options = saveOptions instanceof TableExportOptions
              ? (TableExportOptions) saveOptions
              : new TableExportOptions();
      // Unless autoSize is set, the document's defaults replace the writer's default encoding;
      // clearing the flag sends write down the code-page branch. The caller's options object is
      // changed in place.
      if (options.useDefaultEncoding && !state.autoSize) {
         options.encoding = state.defaults;
         options.useDefaultEncoding = false;
      }

      this.options = options;
   }

   @Override
   public void write(ByteStream stream) throws Exception {
      WorksheetCollection sheets = this.workbook.sheets;
      // Sheet 0 is used when useFirstSheet says so, otherwise the active sheet.
      WorksheetCells cells = sheets.getSheet(BinarySearchUtil.useFirstSheet(sheets) ? 0 : sheets.getActiveIndex()).cells;
      PivotStateUpdater updater = null;
      SpanIterator filter = this.options.parent;
      PartSource source;
      if (filter != null) {
         // A filter that rejects the sheet name ends the call before anything, even a flush, is
         // written.
         if (!filter.accepts(cells.workbook.sheetName)) {
            return;
         }

         updater = new PivotStateUpdater(cells.workbook.workbook.workbook, 1);
         RecordLookup lookup = new RecordLookup(updater, this.options.parent);
         // Format mode 2 takes styles through the lookup; other modes take them through the
         // updater.
         sheets.styleStore = this.options.formatMode == 2
                 ? new CharClass(lookup)
                 : new UpdaterStyleStore(updater);
         sheets.setProtectionPolicy(new LookupPolicy(lookup));
         source = lookup.createCursor(cells.workbook);
      } else {
         source = new RowCursor(cells);
      }

      BufferedEncodingWriter writer;
      if (this.options.useDefaultEncoding) {
         writer = new BufferedEncodingWriter(stream);
      } else {
         writer = new BufferedEncodingWriter(stream, CodePageEncoding.getByName(this.options.encoding.charset.name()), 1024);
      }

      // The finally block resets the row and column helpers and updates indexes even if writing
      // throws; flush only runs after success.
      try {
         cells.formatStore = new IndexedScaleMapper(cells, 16383);
         cells.calcChain = new ColorIndexTable(cells, 16383);
         this.writeRows(writer, cells, source);
      } finally {
         cells.initRowHelper();
         cells.initColumnHelper();
         if (updater != null) {
            updater.updateIndexes();
         }

      }

      writer.flush();
   }

   public final void writeRows(BufferedEncodingWriter writer, WorksheetCells cells, PartSource source) throws Exception {
      boolean useFormats = this.options.formatMode != 0;
      Worksheet sheet = cells.workbook;
      DocumentModel state = sheet.workbook.workbook.workbookState;
      Document engine = state.engine;
      GlyphStyle glyphStyle = engine.glyphStyle;
      boolean hideZeros = !sheet.isZerosShown();
      boolean showFormulas = cells.workbook.isFormulasShown();
      int rowEnd = cells.getMaxDataRow() + 1;
      int columnEnd = cells.getMaxDataColumn() + 1;
      CellItem[] items = cells.workbook.getTableStyle().getCellsForRange(false);
      int firstRow;
      int firstColumn;
      if (items != null) {
         // Restrict the output to the first range
         CellItem first = items[0];
         CellRect range = first.range;
         firstRow = range.firstRow;
         firstColumn = range.firstCol;
         // A range at row 2, column 1 spanning 3 rows and 4 columns gives rows 2 to 4 and columns
         // 1 to 4, since both ends are exclusive.
         rowEnd = first.getRowSpan() + firstRow;
         columnEnd = first.getColumnSpan() + firstColumn;
      } else {
         firstColumn = 0;
         firstRow = 0;
      }

      String lineEnd = this.options.lineSeparator;
      int columnCount = columnEnd - firstColumn;
      // An empty row is a pipe followed by one " |" per column, e.g. "| | | |" for three columns,
      // plus the line separator.
      StringBuilder builder = new StringBuilder(columnCount * 2 + 1);
      builder.append("|");

      for(int i = 0; i < columnCount; ++i) {
         builder.append(" |");
      }

      String emptyRow = ByteUtil.valueToString(builder.append(this.options.lineSeparator));
      boolean firstRowAsHeader = this.options.firstRowAsHeader;
      // Without a header row from the data, an empty header and its separator come first.
      if (!firstRowAsHeader) {
         writer.writeString(emptyRow);
         writer.writeString(this.repeatSeparator("|", columnCount));
      }

      cells.workbook.workbook.getDefaultStyle();
      TypeRegistry registry = cells.workbook.workbook.styleStore;
      CharStyle rowStyle = new CharStyle();
      TableStyleElement rowFormat = null;
      boolean hasRowFormat = false;
      int rowIndex = firstRow;

      while(true) {
         BitArray row = source.getLayout();
         if (row == null) {
            break;
         }

         int current;
         // With formats, the row index comes from the row style; when isBit80 holds, that row's
         // registry style is kept as the fallback for cells without their own style.
         if (useFormats) {
            CharStyle style = row.withBit(rowStyle, 11);
            current = style.index;
            if (style.isBit80()) {
               rowFormat = registry.getStyle(style.flagMask);
               hasRowFormat = rowFormat != null;
            } else {
               hasRowFormat = false;
            }
         } else {
            current = row.lastIndex();
         }

         // Clamping lets the gap filling below pad every row up to rowEnd before the loop stops;
         // rowIndex 2 with a next row of 5 writes empty rows for 2, 3 and 4.
         if (current >= rowEnd) {
            current = rowEnd;
         }

         // Fill skipped rows with empty cells
         while(rowIndex < current) {
            writer.writeString(emptyRow);
            ++rowIndex;
         }

         if (current >= rowEnd) {
            break;
         }

         // If the first row found is not firstRow, an empty header and separator go before it and
         // header mode ends.
         if (firstRowAsHeader && current != firstRow) {
            writer.writeString(emptyRow);
            writer.writeString(this.repeatSeparator("|", columnCount));
            firstRowAsHeader = false;
         }

         ++rowIndex;
         writer.writeString("|");

         int column = firstColumn;
         while(true) {
            CellValue2 cell = source.getTheme();
            if (cell == null) {
               break;
            }

            // Type 0 cells are skipped without advancing the column, so the padding before the
            // next cell covers them.
            if (cell.type == 0) {
               continue;
            }

            int cellColumn = cell.kind;
            if (cellColumn >= columnEnd) {
               cellColumn = columnEnd;
            }

            while(column < cellColumn) {
               writer.writeString(" |");
               ++column;
            }

            if (cellColumn >= columnEnd) {
               break;
            }

            ++column;
            String text;
            // Formula view shows type 5 cells through the cursor's root value text and other cells
            // through getText.
            if (showFormulas) {
               if (cell.type == 5) {
                  text = source.getRoot().getValueText();
               } else {
                  text = cell.getText(cell.value instanceof IntHolder, state);
               }
            } else {
               CellValue2 value = cell.toDetached();
               int formatType;
               // Each type yields either final text or a format type for the formatter; type 0
               // cells and hidden zeros become empty text.
               switch(value.type) {
                  case 0:
                     text = "";
                     formatType = 18;
                     break;
                  case 1:
                     if (hideZeros && (Double)value.value == 0.0D) {
                        text = "";
                        formatType = 18;
                     } else {
                        text = null;
                        formatType = 14;
                     }
                     break;
                  case 2:
                     text = null;
                     formatType = 3;
                     break;
                  case 3:
                     text = value.getDisplayText();
                     if (sheet.workbook.workbook.workbookState.settings == null) {
                        // A null settings object ends the export with a NullPointerException.
                        throw null;
                     }
                     formatType = 18;
                     break;
                  case 6:
                     if (hideZeros && (Integer)value.value == 0) {
                        text = "";
                        formatType = 18;
                     } else {
                        text = null;
                        formatType = 9;
                     }
                     break;
                  default:
                     text = null;
                     formatType = 18;
                     break;
               }

               if (text == null) {
                  if (useFormats) {
                     // Style lookup order: the cell's own style, then the row style, then the
                     // column style that calcChain holds for cell.kind.
                     TableStyleElement format = registry.getStyle(cell.format);
                     if (format == null) {
                        if (hasRowFormat) {
                           format = rowFormat;
                        } else {
                           format = registry.getStyle(cells.calcChain.get(cell.kind));
                        }
                     }

                     FormatResult result = engine.getFormatter(format).resolve(glyphStyle, formatType, value.value);
                     if (result.error) {
                        text = "###";
                     } else {
                        text = result.getText(0, true);
                     }
                  } else {
                     text = ByteUtil.valueToString(value.value);
                  }
               }
            }

            // A pipe gains a preceding double quote, carriage returns are dropped and line feeds
            // become spaces, so each row stays on one line: a|b CR LF c becomes a"|b c.
            text = StringUtil.replace(text, "|", "\"|");
            text = StringUtil.replace(text, "\r", "");
            text = StringUtil.replace(text, "\n", " ");
            writer.writeString(text);
            writer.writeString("|");
         }

         if (column < columnEnd) {
            for(; column < columnEnd; ++column) {
               writer.writeString(" |");
            }
         }

         writer.writeString(lineEnd);
         // Still true only when the first row was firstRow, so the separator goes right under it.
         if (firstRowAsHeader) {
            writer.writeString(this.repeatSeparator("|", columnCount));
            firstRowAsHeader = false;
         }
      }

      String footer = cells.workbook.workbook.workbook.getInfoText();
      // The info text becomes comment lines: a, newline, b is written as "# a", newline, "# b",
      // with no line end after it.
      if (footer != null) {
         writer.writeString("# ");
         footer = StringUtil.replace(footer, "\n", "\n# ");
         writer.writeString(footer);
      }

   }

   @Override
   public void dispose() {
      close();
   }

   /**
    * close and finish both drop the references, so write cannot run afterwards; dispose just calls
    * close.
    */
   @Override
   public void close() {
      this.workbook = null;
      this.options = null;
   }

   @Override
   public void finish() {
      this.workbook = null;
      this.options = null;
   }

   // Builds the header separator line, e.g. "|-|-|"
   public final String repeatSeparator(String separator, int count) {
      // Appends the separator count+1 times with a dash between each pair: count 3 gives "|-|-|-|"
      // followed by the line separator.
      StringBuilder builder = new StringBuilder((count + 1) * (separator.length() + 1));
      int index = 0;

      while(true) {
         builder.append(separator);
         if (index >= count) {
            return ByteUtil.valueToString(builder.append(this.options.lineSeparator));
         }

         builder.append('-');
         ++index;
      }
   }
}
