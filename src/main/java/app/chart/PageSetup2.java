/*
 * Holds a worksheet's page setup: margins, paper, scaling, print option bits, resolution, header
 * and footer texts, and the images that can fill header and footer sections. toBytes writes the
 * settings into a 34-byte record and readRecord reads them back. The defaultFlags bit set records
 * which settings still have their default. Several setters clear their bit, isCustomized tests the
 * low six bits, and bit 6 is the landscape flag. Header and footer texts are kept as three
 * sections per page kind; setSection strips the section codes on the way in and buildHeaderString
 * puts them back. Defined names of types 6 and 7 are read and written only for a Worksheet owner.
 */
package app.chart;

import app.chart.MathUtil;
import app.chart.StringUtil;
import text.regex.Regex;
import f.g.a.mc.draw.ByteUtil;

public class PageSetup2 {
    public boolean printColors;
   /**
    * Built once by getHeaderPattern. It matches &L, &C or &R in either case when the ampersand is
    * not itself preceded by another ampersand, so in "&&L" nothing is matched.
    */
   public static Regex headerFooterPattern = null;
   public Object owner;
   /** Which optional name lists the font-names record carries (bit 0 and bit 1). */
   public byte flags;
   public Worksheet sheet;
   /**
    * The margin getters below return these values times 2.54, so they are kept in inches and read
    * out in centimetres.
    */
   public double topMargin = 1.0;
   public double bottomMargin = 1.0;
   public byte[] rawData = null;
   public double leftMargin = 0.75;
   public double rightMargin = 0.75;
   public double headerMargin = 0.5;
   public double footerMargin = 0.5;
   public boolean draft;
   /**
    * Written at record offset 4 and returned by getFirstPageNumber; setCopies also clears bit 6 of
    * defaultFlags.
    */
   public int copies = 1;
   /**
    * horizontalDpi goes to record offset 8 and verticalDpi to offset 6. Their setters take only 0
    * to 65535 and turn zoomActive off.
    */
   public int horizontalDpi = 1;
   public int verticalDpi = 1;
   public boolean fitToPage;
   /** Column widths are limited so the print area fits the page width (SheetRenderer.applyMarginLimits); off unless set. */
   public boolean limitColumnWidths;
   /** Scaling by percent rather than fitting to pages (the sheet options record's bit 0x100 clear). */
   public boolean useScale = true;
   /**
    * True after setZoom, false after either dpi setter.
    */
   public boolean zoomActive = true;
   /**
    * Only the value 1 sets bit 0 of record byte 10; any other value is written as 0.
    */
   public int pageOrder = 0;
   public boolean centerHorizontally;
   public boolean centerVertically;
   public boolean printGridlines;
   public boolean printHeadings;
   /**
    * Rounded to two decimals. While paperSize is 0, getPaperSize resolves the size from these two
    * values.
    */
   public double paperWidth = MathUtil.round(8.267716535433072D, 2);
   public double paperHeight = MathUtil.round(11.692913385826772D, 2);
   /**
    * A value of 1 sets bit 1 of record byte 10. readRecord forces 1 when bit 6 (fixedScale) is
    * set, or when bit 2 is set and the sheet's sheetType is not 2.
    */
   public int scaleMode = 1;
   public boolean fixedScale = false;
   /**
    * Three states kept in two bits: 1 when bit 5 of byte 10 is clear, 0 when only that bit is set,
    * and 2 when bit 1 of byte 11 is also set.
    */
   public int notesMode = 1;
   /**
    * Stored remapped in bits 2-3 of byte 11. Value 2 is written as code 0, 0 as 1, 1 as 2 and 3 as
    * 3, and readRecord maps the codes back the same way.
    */
   public int errorMode = 2;
   /**
    * Kept within 10..400: setZoom throws outside that range, and readRecord leaves the field
    * unchanged when the stored value falls outside it.
    */
   public int zoom = 100;
   /**
    * Value 0 means the size is resolved from paperWidth and paperHeight. The constructor starts it
    * from the workbook state's getDepth.
    */
   public int paperSize = 0;
   /**
    * Both resolutions start at 300, or at 600 when the workbook state reports hasFirstPageOption.
    * readRecord takes only positive stored values.
    */
   public int horizontalResolution = 300;
   public int verticalResolution = 300;
   /**
    * Written at offset 32; readRecord loads it only when the record is not marked all-default and
    * the stored count is positive.
    */
   public int printCount = 1;
   /**
    * Bits tested by the is...Flag getters: 1, 2, 4 and 8. The constructor sets 4, or 12 when the
    * workbook state reports hasFirstPageOption.
    */
   public byte printOptions = 4;
   /**
    * Starts with bits 0-6 set. Bits 0-5 mark settings still at their default, and bit 6 is the
    * landscape flag. Example: setPaperSize turns 127 into 126, so isCustomized becomes true and
    * isFirstPage false.
    */
   public short defaultFlags = 127;
   /**
    * These four arrays stay null until their first setter call, while the first-page arrays are
    * allocated up front. Each array holds left, centre and right at indexes 0, 1 and 2, matching
    * sectionCode.
    */
   public String[] oddHeaders;
   public String[] oddFooters;
   public String[] evenFooters;
   public String[] evenHeaders;
   public String[] firstHeaders = new String[3];
   public String[] firstFooters = new String[3];
   public ScriptConfig colorSettings;
   public DrawingContainer pageCache;
   /** The printer settings blob (PLS record) read with the sheet; null when there is none. */
   public byte[] printerSettings;

   public PageSetup2(Worksheet sheet, Object owner) {
      this.sheet = sheet;
      this.owner = owner;
      // While bit 0 of defaultFlags stays set, getPaperSize returns this same workbook-state value
      // rather than the field.
      this.paperSize = sheet.workbook.workbook.workbookState.getDepth();
      if (sheet.workbook.workbook.workbookState.hasFirstPageOption()) {
         this.horizontalResolution = this.verticalResolution = 600;
         this.printOptions = 12;
      } else {
         this.horizontalResolution = this.verticalResolution = 300;
         this.printOptions = 4;
      }

   }

   public void setPaperSize(int size) {
      // Clearing bit 0 makes isFirstPage false, so getPaperSize then reads this field instead of
      // the workbook state.
      this.defaultFlags = (short)(this.defaultFlags & -2);
      this.paperSize = size;
   }

   public void setScaleMode(int mode) {
      // Clears bit 5 and drops fixedScale, so toBytes then leaves bit 6 of byte 10 clear.
      this.defaultFlags = (short)(this.defaultFlags & -33);
      this.scaleMode = mode;
      this.fixedScale = false;
   }

   /**
    * The range check runs before the null check, so a bad index throws even when no odd headers
    * exist. The text comes back as setSection stored it.
    */
   public String getOddHeaderRaw(int section) {
      if (section >= 0 && section <= 2) {
         return this.oddHeaders == null ? null : this.oddHeaders[section];
      } else {
         throw new IllegalArgumentException("The section number is out of range.");
      }
   }

   public String getFirstHeaderRaw(int section) {
      if (section >= 0 && section <= 2) {
         return this.firstHeaders == null ? null : this.firstHeaders[section];
      } else {
         throw new IllegalArgumentException("The section number is out of range.");
      }
   }

   public String getOddFooterRaw(int section) {
      if (section >= 0 && section <= 2) {
         return this.oddFooters == null ? null : this.oddFooters[section];
      } else {
         throw new IllegalArgumentException("The section number is out of range.");
      }
   }

   public String getFirstFooterRaw(int section) {
      if (section >= 0 && section <= 2) {
         return this.firstFooters == null ? null : this.firstFooters[section];
      } else {
         throw new IllegalArgumentException("The section number is out of range.");
      }
   }

   public ScriptConfig getColorSettings() {
      // Created on first call and kept, so every later caller shares one instance.
      if (this.colorSettings == null) {
         this.colorSettings = new ScriptConfig();
      }

      return this.colorSettings;
   }

   /** getColorSettings under the name the sheet readers use for the page background. */
   public ScriptConfig getBackground() {
      return getColorSettings();
   }

   /** readRecord under the names the sheet readers use for the page setup record (161). */
   public void loadSetup(byte[] data) {
      readRecord(data);
   }

   public void setSetupData(byte[] data) {
      readRecord(data);
   }

   /** The print area (name type 6) and print titles (type 7) as reference text. */
   public void setPrintArea(String value) {
      notifyHeaderChanged(value);
   }

   public void setPrintTitles(String value) {
      notifyFooterChanged(value);
   }

   public void setPrintHeight(int resolution) {
      // Zero or negative values are ignored. A valid value sets both resolutions and clears bits 2
      // and 3 of defaultFlags. For example, -5 & -9 turns 127 into 115.
      if (resolution > 0) {
         this.horizontalResolution = resolution;
         this.verticalResolution = resolution;
         this.defaultFlags = (short)(this.defaultFlags & -5 & -9);
         if (this.sheet != null) {
            // The sheet's rowHeights are set to null whenever the resolution changes.
            this.sheet.rowHeights = null;
         }

      }
   }

   /**
    * Maps 0, 1 and 2 to the letters used both in header codes and in image names.
    */
   public static char sectionCode(int section) {
      switch(section) {
      case 0:
         return 'L';
      case 1:
         return 'C';
      case 2:
         return 'R';
      default:
         throw new IllegalArgumentException("The section number is out of range.");
      }
   }

   public boolean isFirstPage() {
      return (this.defaultFlags & 1) != 0;
   }

   public void notifyHeaderChanged(String value) {
      // Only a Worksheet owner writes the value, as a type-6 name under this sheet's index in the
      // workbook's name collection. For any other owner the value is dropped.
      if (this.owner instanceof Worksheet) {
         this.sheet.workbook.rowCollection.putName(this.sheet.index, DefinedName2.forType((byte)6), value);
      }

   }

   public CellHost createHeaderImage(int section, byte[] imageData) {
      // The name is the section letter plus "H", so section 2 gives "RH". An image already under
      // that name is removed before the new one is added.
      String name = sectionCode(section) + "H";
      int index = this.findImageIndex(name);
      if (index != -1) {
         DrawingContainer container = this.getPageCache();
         container.removeObject((DrawingObject) container.get(index));
      }

      return this.createImage(name, imageData);
   }

   public CellHost createFooterImage(int section, byte[] imageData) {
      // Same as createHeaderImage with the suffix "F", so section 0 gives "LF".
      String name = sectionCode(section) + "F";
      int index = this.findImageIndex(name);
      if (index != -1) {
         DrawingContainer container = this.getPageCache();
         container.removeObject((DrawingObject) container.get(index));
      }

      return this.createImage(name, imageData);
   }

   /**
    * The name goes under property 50048, which findImageIndex matches. The image takes the size
    * of its entry (the image record's width and height, as addPicture reads them), or 0 by 0 when
    * there is none.
    */
   public CellHost createImage(String name, byte[] imageData) {
      // getPageCache builds the container on first use, so both calls here use the same container.
      CellHost image = new CellHost(this.getPageCache());
      image.setCursor(this.getPageCache().assignIdAndImage(image, imageData));
      image.cachedEntry = null;
      image.drawContext.properties().set(50048, 2, name);
      BinaryStream entry = image.currentEntry();
      int left = entry != null ? entry.position : 0;
      int top = entry != null ? entry.limit : 0;
      image.setBoundsPlacement(0, false, 0.0, 0.0, left, top);
      return image;
   }

   public int getPaperSize() {
      // While bit 0 is set, the workbook-state value wins. Otherwise 0 is resolved from the paper
      // dimensions, codes 1-118 and 300-302 are kept, and anything else becomes 9. Example: 200
      // returns 9 and 301 returns 301.
      if (this.isFirstPage()) {
         return this.sheet.workbook.workbook.workbookState.getDepth();
      } else {
         return this.paperSize == 0 ? PageSizeCalculator.resolve(this.paperWidth, this.paperHeight) : (this.paperSize <= 0 || this.paperSize > 118) && (this.paperSize < 300 || this.paperSize > 302) ? 9 : this.paperSize;
      }
   }

   public final int findImageIndex(String name) {
      // The field is read directly, so before any image exists or getPageCache has run the result
      // is -1. The index counts every drawing in iteration order, which matches container.get.
      DrawingContainer list = this.pageCache;
      if (list != null && list.getCount() != 0) {
         int index = 0;

         for (DrawingObject item : (Iterable<DrawingObject>) this.pageCache) {
            String itemName = item.drawContext.properties().getString(50048);
            // A drawing with no name under 50048 is matched by its 33664 property instead.
            if (itemName == null || "".equals(itemName)) {
               itemName = item.drawContext.properties().getString(33664);
            }

            if (StringUtil.matches(itemName, name)) {
               return index;
            }

            ++index;
         }
      }

      return -1;
   }

   public void setOddHeader(int section, String text) {
      // The array is allocated on the first write; setSection then range-checks the index and
      // strips section codes.
      if (this.oddHeaders == null) {
         this.oddHeaders = new String[3];
      }

      setSection(this.oddHeaders, section, text);
   }

   public void setEvenHeader(int section, String text) {
      if (this.evenHeaders == null) {
         this.evenHeaders = new String[3];
      }

      setSection(this.evenHeaders, section, text);
   }

   public void notifyFooterChanged(String value) {
      if (this.owner instanceof Worksheet) {
         this.sheet.workbook.rowCollection.putName(this.sheet.index, DefinedName2.forType((byte)7), value);
      }

   }

   public void setOddFooter(int section, String text) {
      if (this.oddFooters == null) {
         this.oddFooters = new String[3];
      }

      setSection(this.oddFooters, section, text);
   }

   public void setFirstPageHeader(int section, String text) {
      if (this.firstHeaders == null) {
         this.firstHeaders = new String[3];
      }

      setSection(this.firstHeaders, section, text);
   }

   public void setFirstPageFooter(int section, String text) {
      if (this.firstFooters == null) {
         this.firstFooters = new String[3];
      }

      setSection(this.firstFooters, section, text);
   }

   public void setEvenFooter(int section, String text) {
      if (this.evenFooters == null) {
         this.evenFooters = new String[3];
      }

      setSection(this.evenFooters, section, text);
   }

   public CellItem[] getImages(boolean footer) {
      // Returns null for a non-Worksheet owner or when this sheet has no type-6 (false) or type-7
      // (true) name. Otherwise it returns the name entry's cell items.
      if (!(this.owner instanceof Worksheet)) {
         return null;
      } else {
         DocumentModel model = this.sheet.workbook.workbook.workbookState;
         int maxLargeIndex = model.getMaxLargeIndex();
         int maxIndex = model.getMaxIndex();
         DefinedNameCollection names = this.sheet.workbook.rowCollection;
         int position = this.sheet.index;
         int index = names.indexOf(DefinedName2.forType(footer ? (byte)7 : (byte)6), position, false);
         CellItem[] items;
         if (index < 0) {
            items = null;
         } else {
            items = names.getEntry(index).getValue(16);
         }

         // For type 7 the items are ordered so a full-width band (firstCol 0, lastCol at least
         // maxIndex) comes first and a full-height band second. Example: one full-width item gives
         // [item, null], and one item that is neither full width nor full height gives null.
         if (footer && items != null) {
            if (items.length == 1) {
               CellItem[] result = new CellItem[2];
               if (items[0].range.firstCol == 0 && items[0].range.lastCol >= maxIndex) {
                  result[0] = items[0];
               } else {
                  if (!(items[0].range.firstRow == 0 && items[0].range.lastRow >= maxLargeIndex)) {
                     return null;
                  }

                  result[1] = items[0];
               }

               return result;
            }

            if (items.length == 2) {
               // With two items they are swapped in the array from getValue, unless the first is
               // already the full-width band.
               if (!(items[0].range.firstCol == 0 && items[0].range.lastCol >= maxIndex)) {
                  CellItem first = items[0];
                  items[0] = items[1];
                  items[1] = first;
               }
            }
         }

         return items;
      }
   }

   /** getImages under the names the exporters use: the print area (false) or the print titles (true). */
   public CellItem[] getCellsForRange(boolean titles) {
      return getImages(titles);
   }

   public CellItem[] getSelectedCells(boolean titles) {
      return getImages(titles);
   }

   public String toFormatString() {
      // Joins the type-6 rectangles as area strings separated by commas, using the workbook's
      // maximum row and column indexes. It returns null when there is no such name.
      CellItem[] items = this.getImages(false);
      if (items != null) {
         DocumentModel model = this.sheet.workbook.workbook.workbookState;
         int maxLargeIndex = model.getMaxLargeIndex();
         int maxIndex = model.getMaxIndex();
         StringBuilder builder = new StringBuilder();

         for(int i = 0; i < items.length; ++i) {
            CellRect range = items[i].range;
            builder.append(AreaUtil.toAreaString(range.firstRow, range.firstCol, range.lastRow, range.lastCol, maxLargeIndex, maxIndex));
            if (i != items.length - 1) {
               builder.append(',');
            }
         }

         return ByteUtil.toText(builder);
      } else {
         return null;
      }
   }

   public void setCopies(int count) {
      this.copies = count;
      // Setting the start value also clears the landscape bit, which isLandscape,
      // isAutoFirstPageNumber and bit 7 in toBytes all read.
      this.setLandscapeFlag(false);
   }

   public boolean isCustomized() {
      return (this.defaultFlags & 63) != 63;
   }

   public void setZoom(int value) {
      // Out-of-range values throw before any state changes. A valid value clears bit 1 of
      // defaultFlags and sets zoomActive.
      if (value < 10 || value > 400) {
         throw new IllegalArgumentException("Zoom value should be between 10 and 400.");
      }

      this.setFitFlag(false);
      this.zoom = value;
      this.zoomActive = true;
   }

   public void setHorizontalDpi(int value) {
      // Values outside 0..65535 are ignored without error, matching the two bytes toBytes writes
      // for them.
      if (value >= 0 && value <= 65535) {
         this.setFitFlag(false);
         this.horizontalDpi = value;
         this.zoomActive = false;
      }

   }

   public void setVerticalDpi(int value) {
      if (value >= 0 && value <= 65535) {
         this.setFitFlag(false);
         this.verticalDpi = value;
         this.zoomActive = false;
      }

   }

   public static Regex getHeaderPattern() {
      if (headerFooterPattern == null) {
         headerFooterPattern = new Regex("(?<!&)(&[lLcCrR])");
      }

      return headerFooterPattern;
   }

   public String getHeaderString(boolean header, int kind) {
      // Kind 0 is odd pages, 1 first page and 2 even pages; any other kind gives an empty string.
      if (header) {
         if (kind == 0) {
            return buildHeaderString(this.oddHeaders);
         }

         if (kind == 1) {
            return buildHeaderString(this.firstHeaders);
         }

         if (kind == 2) {
            return buildHeaderString(this.evenHeaders);
         }
      } else {
         if (kind == 0) {
            return buildHeaderString(this.oddFooters);
         }

         if (kind == 1) {
            return buildHeaderString(this.firstFooters);
         }

         if (kind == 2) {
            return buildHeaderString(this.evenFooters);
         }
      }

      return "";
   }

   public static String buildHeaderString(String[] sections) {
      // A null array gives "". Blank sections are skipped, and the others get their &L, &C or &R
      // prefix unless they already start with it. Example: {"A", null, "p"} gives "&LA&Rp".
      // Results longer than 255 characters are cut to 255.
      if (sections == null) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder();
         if (!StringUtil.isBlank(sections[0])) {
            if (!sections[0].startsWith("&L")) {
               builder.append("&L");
            }

            builder.append(sections[0]);
         }

         if (!StringUtil.isBlank(sections[1])) {
            if (!sections[1].startsWith("&C")) {
               builder.append("&C");
            }

            builder.append(sections[1]);
         }

         if (!StringUtil.isBlank(sections[2])) {
            if (!sections[2].startsWith("&R")) {
               builder.append("&R");
            }

            builder.append(sections[2]);
         }

         return builder.length() > 255 ? builder.substring(0, 255) : ByteUtil.toText(builder);
      }
   }

   public void setFlags(boolean flag) {
      // true clears bits 0-5, so isCustomized becomes true; false sets them all again. Bit 6 is
      // untouched either way.
      this.defaultFlags = (short)(flag ? this.defaultFlags & -64 : this.defaultFlags | 63);
   }

   public void setFitFlag(boolean flag) {
      // Only bit 1 changes.
      this.defaultFlags = (short)(flag ? this.defaultFlags | 2 : this.defaultFlags & -3);
   }

   public boolean isLandscape() {
      return (this.defaultFlags & 64) != 0;
   }

   public void setLandscapeFlag(boolean flag) {
      // Only bit 6 changes; isLandscape, isAutoFirstPageNumber and isDefault all read this bit.
      this.defaultFlags = (short)(flag ? this.defaultFlags | 64 : this.defaultFlags & -65);
   }

   /**
    * Bit 6 set means automatic page numbering; toBytes writes it as the inverse of the record's
    * use-start-page bit (offset 10, 128), and copies (offset 4) is the start page.
    */
   public boolean isAutoFirstPageNumber() {
      return isLandscape();
   }

   public boolean isDefault() {
      return isAutoFirstPageNumber();
   }

   /** The record's fields under the names the readers use: start page (offset 4), fit width/height (6/8), portrait bit. */
   public void setFirstPageNumber(int number) {
      setCopies(number);
   }

   public void setFitToPagesWide(int pages) {
      setVerticalDpi(pages);
   }

   public void setFitToPagesTall(int pages) {
      setHorizontalDpi(pages);
   }

   public void setOrientation(int orientation) {
      setScaleMode(orientation);
   }

   public int getFirstPageNumber() {
      return this.copies;
   }

   public boolean isCommentsFlag() {
      // Masking with 255 turns the signed byte into 0..255 before the bit test.
      return ((this.printOptions & 255) & 4) != 0;
   }

   public boolean isNoColorFlag() {
      return ((this.printOptions & 255) & 2) != 0;
   }

   public void setNoColorFlag(boolean value) {
      // Sets or clears bit 1 only, leaving the other option bits as they are.
      this.printOptions = (byte) (value ? this.printOptions | 2 : this.printOptions & ~2);
   }

   public boolean isDraftFlag() {
      return ((this.printOptions & 255) & 8) != 0;
   }

   public boolean isNotesFlag() {
      return ((this.printOptions & 255) & 1) != 0;
   }

   // Splits the text at &L, &C and &R codes into the three sections; "&&" is an escaped ampersand.
   public static void parseHeaderString(String text, String[] sections) {
      // start marks where the current section's text begins and section says which section it
      // belongs to; -1 means no code has been seen yet.
      int start = 0;
      int section = -1;

      for (int pos = 0; pos < text.length(); ++pos) {
         if (text.charAt(pos) == '&') {
            int next = pos + 1;
            if (next < text.length()) {
               char code = text.charAt(next);
               if (code != '&') {
                  int newSection;
                  switch(code) {
                  case 'L':
                  case 'l':
                     newSection = 0;
                     break;
                  case 'C':
                  case 'c':
                     newSection = 1;
                     break;
                  case 'R':
                  case 'r':
                     newSection = 2;
                     break;
                  // Any other letter after an ampersand is an ordinary formatting code, so the
                  // scan continues without closing the section.
                  default:
                     continue;
                  }

                  int length = pos - start;
                  if (length > 0) {
                     // Text before the first code goes to the section just before that code, with
                     // 0 as the lowest. Example: in "ab&Cxy", "ab" goes to section 0 and "&Cxy" to
                     // section 1, where setSection strips the code and stores "xy".
                     if (start == 0 && section == -1) {
                        section = newSection - 1;
                        if (section < 0) {
                           section = 0;
                        }
                     }

                     setSection(sections, section, text.substring(start, length + start));
                  }

                  // The code stays at the head of the next section's text until setSection strips
                  // it.
                  start = pos;
                  section = newSection;
               } else {
                  // Skipping the second ampersand of "&&" keeps a following L, C or R from being
                  // read as a code.
                  pos = next;
               }
            }
         }
      }

      if (start < text.length()) {
         // Text with no section code at all is stored in the centre section.
         setSection(sections, section == -1 ? 1 : section, text.substring(start));
      }
   }

   public static void setSection(String[] sections, int section, String text) {
      // The index is checked before the text, so a bad index throws even for empty text.
      if (section < 0 || section > 2) {
         throw new IllegalArgumentException("The section number is out of range.");
      }

      // Null or empty text clears the section. Other text is stored with unescaped codes removed,
      // so "&Lpage &&R" is stored as "page &&R".
      if (text != null && !"".equals(text)) {
         switch(section) {
         case 0:
            sections[0] = getHeaderPattern().replaceAll2(text, "");
            break;
         case 1:
            sections[1] = getHeaderPattern().replaceAll2(text, "");
            break;
         case 2:
            sections[2] = getHeaderPattern().replaceAll2(text, "");
         }

      } else {
         sections[section] = null;
      }
   }

   // Writes the settings into the 34-byte record layout read by readRecord.
   public byte[] toBytes() {
      byte[] data = new byte[34];
      // Record offsets are: 0 paper size, 2 zoom, 4 copies, 6 verticalDpi, 8 horizontalDpi, 10 and
      // 11 option bits, 12 and 14 resolutions, and 32 printCount.
      System.arraycopy(ByteUtil.shortToBytes(this.paperSize), 0, data, 0, 2);
      System.arraycopy(ByteUtil.shortToBytes(this.zoom), 0, data, 2, 2);
      System.arraycopy(ByteUtil.shortToBytes(this.copies), 0, data, 4, 2);
      System.arraycopy(ByteUtil.shortToBytes(this.verticalDpi), 0, data, 6, 2);
      System.arraycopy(ByteUtil.shortToBytes(this.horizontalDpi), 0, data, 8, 2);
      if (this.pageOrder == 1) {
         data[10] |= 1;
      }

      if (this.scaleMode == 1) {
         data[10] |= 2;
      }

      // Bit 2 is set only while no setting is customized; readRecord then marks every setting
      // default again.
      if (!this.isCustomized()) {
         data[10] |= 4;
      }

      if (this.centerHorizontally) {
         data[10] |= 8;
      }

      if (this.printHeadings) {
         data[10] |= 16;
      }

      if (this.notesMode != 1) {
         data[10] |= 32;
      }

      if (this.fixedScale) {
         data[10] |= 64;
      }

      // Bit 7 is set unless the landscape bit is set and copies is 1. A landscape setup with
      // copies 3 still sets it.
      if (!this.isLandscape() || this.copies != 1) {
         data[10] |= 128;
      }

      if (this.notesMode == 2) {
         data[11] |= 2;
      }

      switch(this.errorMode) {
      case 0:
         data[11] |= 4;
         break;
      case 1:
         data[11] |= 8;
         break;
      case 3:
         data[11] |= 12;
      }

      System.arraycopy(ByteUtil.shortToBytes(this.horizontalResolution), 0, data, 12, 2);
      System.arraycopy(ByteUtil.shortToBytes(this.verticalResolution), 0, data, 14, 2);
      // Header margin goes at offset 16 and footer margin at 24. readRecord reads them back in the
      // same order.
      System.arraycopy(ByteUtil.doubleToBytes(this.headerMargin), 0, data, 16, 8);
      System.arraycopy(ByteUtil.doubleToBytes(this.footerMargin), 0, data, 24, 8);
      System.arraycopy(ByteUtil.shortToBytes(this.printCount), 0, data, 32, 2);
      return data;
   }

   /**
    * Data shorter than 34 bytes is ignored entirely, leaving every field as it was.
    */
   public void readRecord(byte[] data) {
      if (data.length >= 34) {
         // The unsigned reads keep values of 32768 and above positive, while copies at offset 4 is
         // read signed.
         this.paperSize = ByteUtil.readUnsignedShort(data, 0) & '\uffff';
         this.copies = ByteUtil.readShort(data, 4);
         this.verticalDpi = ByteUtil.readUnsignedShort(data, 6) & '\uffff';
         this.horizontalDpi = ByteUtil.readUnsignedShort(data, 8) & '\uffff';
         if ((data[10] & 255 & 1) == 0) {
            this.pageOrder = 0;
         } else {
            this.pageOrder = 1;
         }

         if ((data[10] & 255 & 2) == 0) {
            this.scaleMode = 0;
         } else {
            this.scaleMode = 1;
         }

         // With bit 2 set, bits 0-5 of defaultFlags are set and the stored zoom is not read. With
         // it clear, those bits are cleared and zoom is taken only when it lies in 10..400.
         if ((data[10] & 255 & 4) != 0) {
            this.setFlags(false);
            if (this.sheet != null && this.sheet.sheetType != 2) {
               this.scaleMode = 1;
            }
         } else {
            this.setFlags(true);
            this.defaultFlags = (short)(this.defaultFlags & -2);
            int zoomValue = ByteUtil.readUnsignedShort(data, 2) & '\uffff';
            if (zoomValue >= 10 && zoomValue <= 400) {
               this.zoom = zoomValue;
            }
         }

         if ((data[10] & 255 & 8) == 0) {
            this.centerHorizontally = false;
         } else {
            this.centerHorizontally = true;
         }

         if ((data[10] & 255 & 16) == 0) {
            this.printHeadings = false;
         } else {
            this.printHeadings = true;
         }

         // Bit 7 clear turns the landscape bit on, the reverse of the bit toBytes writes.
         this.setLandscapeFlag((data[10] & 255 & 128) == 0);
         this.fixedScale = (data[10] & 255 & 64) != 0;
         // A fixed-scale record forces scaleMode 1 even when bit 1 was clear.
         if (this.fixedScale) {
            this.scaleMode = 1;
         }

         boolean notesOff = ((data[10] & 255 & 32) == 0);
         boolean notesFirst = ((data[11] & 255 & 2) == 0);
         if (notesOff) {
            this.notesMode = 1;
         } else if (notesFirst) {
            this.notesMode = 0;
         } else {
            this.notesMode = 2;
         }

         // Bits 2-3 of byte 11 hold the remapped errorMode code.
         switch((data[11] & 255 & 12) >> 2) {
         case 0:
            this.errorMode = 2;
            break;
         case 1:
            this.errorMode = 0;
            break;
         case 2:
            this.errorMode = 1;
            break;
         case 3:
            this.errorMode = 3;
         }

         short horizontal = ByteUtil.readShort(data, 12);
         // Zero or negative stored resolutions keep the current values.
         if (horizontal > 0) {
            this.horizontalResolution = horizontal;
         }

         short vertical = ByteUtil.readShort(data, 14);
         if (vertical > 0) {
            this.verticalResolution = vertical;
         }

         this.headerMargin = ByteUtil.readDouble(data, 16);
         this.footerMargin = ByteUtil.readDouble(data, 24);
         // After the bit 2 branch above, this is true exactly when that bit was clear in the
         // record.
         if (this.isCustomized()) {
            int count = ByteUtil.readUnsignedShort(data, 32) & '\uffff';
            if (count > 0) {
               this.printCount = count;
            }

         }
      }
   }

   public double getBottomMargin() {
      return this.bottomMargin * 2.54D;
   }

   public double getLeftMargin() {
      return this.leftMargin * 2.54D;
   }

   public double getRightMargin() {
      return this.rightMargin * 2.54D;
   }

   public double getHeaderMargin() {
      return this.headerMargin * 2.54D;
   }

   public double getFooterMargin() {
      return this.footerMargin * 2.54D;
   }

   public double getTopMargin() {
      return this.topMargin * 2.54D;
   }

   public String getOddHeader(int section) {
      if (section >= 0 && section <= 2) {
         if (this.oddHeaders == null) {
            return null;
         } else {
            String text;
            // The code-stripping pattern runs again on the way out, so text placed in the array
            // directly still comes back without codes.
            return (text = this.oddHeaders[section]) != null ? getHeaderPattern().replaceAll2(text, "") : text;
         }
      } else {
         throw new IllegalArgumentException("The section number is out of range.");
      }
   }

   public String getEvenHeader(int section) {
      if (section >= 0 && section <= 2) {
         if (this.evenHeaders == null) {
            return null;
         } else {
            String text;
            return (text = this.evenHeaders[section]) != null ? getHeaderPattern().replaceAll2(text, "") : text;
         }
      } else {
         throw new IllegalArgumentException("The section number is out of range.");
      }
   }

   public String getFirstHeader(int section) {
      if (section >= 0 && section <= 2) {
         if (this.firstHeaders == null) {
            return null;
         } else {
            String text;
            return (text = this.firstHeaders[section]) != null ? getHeaderPattern().replaceAll2(text, "") : text;
         }
      } else {
         throw new IllegalArgumentException("The section number is out of range.");
      }
   }

   public String getOddFooter(int section) {
      if (section >= 0 && section <= 2) {
         if (this.oddFooters == null) {
            return null;
         } else {
            String text;
            return (text = this.oddFooters[section]) != null ? getHeaderPattern().replaceAll2(text, "") : text;
         }
      } else {
         throw new IllegalArgumentException("The section number is out of range.");
      }
   }

   public String getEvenFooter(int section) {
      if (section >= 0 && section <= 2) {
         if (this.evenFooters == null) {
            return null;
         } else {
            String text;
            return (text = this.evenFooters[section]) != null ? getHeaderPattern().replaceAll2(text, "") : text;
         }
      } else {
         throw new IllegalArgumentException("The section number is out of range.");
      }
   }

   public String getFirstFooter(int section) {
      if (section >= 0 && section <= 2) {
         if (this.firstFooters == null) {
            return null;
         } else {
            String text;
            return (text = this.firstFooters[section]) != null ? getHeaderPattern().replaceAll2(text, "") : text;
         }
      } else {
         throw new IllegalArgumentException("The section number is out of range.");
      }
   }

   public DrawingContainer getPageCache() {
      // Created on first use and kept; it needs a non-null sheet, because it reads the sheet's
      // workbook and aux helper.
      if (this.pageCache == null) {
         this.pageCache = new DrawingContainer(this.sheet.workbook, this.sheet, this.sheet.workbook.getAuxHelper(), this, -1);
      }

      return this.pageCache;
   }
}
