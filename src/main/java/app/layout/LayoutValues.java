/*
 * Translates section and page layout settings between integer codes and text names, in camel-case
 * and hyphenated spellings. The parse methods look text up in one shared name table and switch on
 * its position, so they depend on the table's order. The name methods map codes back to strings
 * and return an empty string for codes they don't handle.
 */
package app.layout;

import app.codec2.NameTable;

public final class LayoutValues {
   /**
    * Positions here are what the parse methods switch on: eachSect is 1, even 10, first 11,
    * beneathText 14, sectEnd 16. Inserting or reordering entries shifts those cases.
    */
   public static final NameTable nameTable = new NameTable(
      "continuous", "eachSect", "each-sect", "eachPage", "each-page",
      "linesAndChars", "lines-and-chars", "lines", "snapToChars",
      "snap-to-chars", "even", "first", "pageBottom", "page-bottom",
      "beneathText", "beneath-text", "sectEnd", "sect-end", "docEnd",
      "doc-end", "top", "center", "both", "bottom", "hyphen", "period",
      "colon", "emDash", "em-dash", "enDash", "en-dash", "newPage",
      "new-page", "newSection", "new-section", "page", "text", "allPages",
      "all-pages", "firstPage", "first-page", "notFirstPage", "not-first-page",
      "landscape", "portrait", "evenPage", "even-page", "nextColumn",
      "next-column", "nextPage", "next-page", "oddPage", "odd-page");

   /**
    * sectEnd or sect-end (positions 16 and 17) gives 0 and any other position gives 3, the reverse
    * of docEndName.
    */
   public static int parseWrapKind(String text) {
      switch (nameTable.indexOf(text)) {
         case 16:
         case 17:
            return 0;

         default:
            return 3;
      }
   }

   /**
    * beneathText or beneath-text (positions 14 and 15) gives 2 and any other position gives 1;
    * footnotePosName turns these codes back into names.
    */
   public static int parseBreakKind(String text) {
      switch (nameTable.indexOf(text)) {
         case 14:
         case 15:
            return 2;

         default:
            return 1;
      }
   }

   /**
    * eachSect or each-sect (1, 2) gives 1 and eachPage or each-page (3, 4) gives 2, matching
    * lineModeName; continuous at position 0 and every other position give 0.
    */
   public static int parseAlignKind(String text) {
      switch (nameTable.indexOf(text)) {
         case 1:
         case 2:
            return 1;

         case 3:
         case 4:
            return 2;

         default:
            return 0;
      }
   }

   /**
    * Codes 0 and 2 both give even, 1 and 3 give default or odd by camelCase, and 4 and 5 give
    * first. Other codes throw rather than returning an empty string.
    */
   public static String headerFooterName(int pageType, boolean camelCase) {
      switch (pageType) {
         case 0:
            return "even";

         case 2:
            return "even";

         case 1:
         case 3:
            return camelCase ? "default" : "odd";

         case 4:
         case 5:
            return "first";

         default:
            throw new IllegalStateException("Unknown header footer type.");
      }
   }

   /**
    * isFirstSection picks between two code sets: even gives 0 or 2, first gives 4 or 5, anything
    * else 1 or 3. These codes match the cases of headerFooterName.
    */
   public static int pageOrientationCode(String orientationName, boolean isFirstSection) {
      switch (nameTable.indexOf(orientationName)) {
         case 10:
            return isFirstSection ? 0 : 2;
         case 11:
            return isFirstSection ? 4 : 5;
         default:
            return isFirstSection ? 1 : 3;
      }
   }

   /**
    * Code 0 is continuous in both spellings, codes 1 to 4 pick a camel-case or hyphenated name,
    * and unknown codes return an empty string.
    */
   public static String sectionBreakName(int breakType, boolean camelCase) {
      switch (breakType) {
         case 1:
            return camelCase ? "nextColumn" : "next-column";
         case 2:
            return camelCase ? "nextPage" : "next-page";
         case 3:
            return camelCase ? "evenPage" : "even-page";
         case 4:
            return camelCase ? "oddPage" : "odd-page";
         default:
            return "";
         case 0:
            return "continuous";
      }
   }

   public static String firstPageName(int firstPageType, boolean camelCase) {
      switch (firstPageType) {
         case 0:
            return camelCase ? "allPages" : "all-pages";
         case 1:
            return camelCase ? "firstPage" : "first-page";
         case 2:
            return camelCase ? "notFirstPage" : "not-first-page";
         default:
            return "";
      }
   }

   /**
    * Code 2 gives the same continuous name as code 0 of sectionBreakName.
    */
   public static String sectionStartName(int sectionStart, boolean camelCase) {
      switch (sectionStart) {
         case 0:
            return camelCase ? "newPage" : "new-page";
         case 1:
            return camelCase ? "newSection" : "new-section";
         case 2:
            return "continuous";
         default:
            return "";
      }
   }

   public static String dashName(int dashType, boolean camelCase) {
      switch (dashType) {
         case 0:
            return "hyphen";
         case 1:
            return "period";
         case 2:
            return "colon";
         case 3:
            return camelCase ? "emDash" : "em-dash";
         case 4:
            return camelCase ? "enDash" : "en-dash";
         default:
            return "";
      }
   }

   /**
    * Only codes 0 and 3 have names, mirroring parseWrapKind; every other code yields an empty
    * string.
    */
   public static String docEndName(int docEndType, boolean camelCase) {
      switch (docEndType) {
         case 0:
            return camelCase ? "sectEnd" : "sect-end";
         case 3:
            return camelCase ? "docEnd" : "doc-end";
         default:
            return "";
      }
   }

   public static String footnotePosName(int position, boolean camelCase) {
      switch (position) {
         case 1:
            return camelCase ? "pageBottom" : "page-bottom";
         case 2:
            return camelCase ? "beneathText" : "beneath-text";
         default:
            return "";
      }
   }

   public static String snapModeName(int snapMode, boolean camelCase) {
      switch (snapMode) {
         case 1:
            return camelCase ? "linesAndChars" : "lines-and-chars";
         case 2:
            return "lines";
         case 3:
            return camelCase ? "snapToChars" : "snap-to-chars";
         default:
            return "";
      }
   }

   /**
    * Code 0 has no name and returns an empty string, the same as unknown codes.
    */
   public static String lineModeName(int lineMode, boolean camelCase) {
      switch (lineMode) {
         case 0:
            return "";
         case 1:
            return camelCase ? "eachSect" : "each-sect";
         case 2:
            return camelCase ? "eachPage" : "each-page";
         default:
            return "";
      }
   }

   public static String orientationName(int orientation) {
      switch (orientation) {
         case 1:
            return "portrait";
         case 2:
            return "landscape";
         default:
            return "";
      }
   }

   public static String pageTypeName(int pageType) {
      switch (pageType) {
         case 0:
            return "text";
         case 1:
            return "page";
         default:
            return "";
      }
   }

   public static String verticalAlignName(int align) {
      switch (align) {
         case 0:
            return "top";
         case 1:
            return "center";
         case 2:
            return "both";
         case 3:
            return "bottom";
         default:
            return "";
      }
   }
}
