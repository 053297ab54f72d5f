/*
 * Writes lang and dir attributes through the exporter's HTML writer while tracking the element
 * that currently carries right-to-left direction. initLanguage takes the language id from the
 * style fetched at index 0, falling back to 1033, and writes it. applyDirection keeps or replaces
 * the tracked element and then clears the dirty flag and depth.
 */
package app.layout;

import app.codec2.StringUtil;

public final class LocaleState {
   public Document2 document;
   public HtmlExporter target;
   public Node2 direction;
   public boolean rtlAllowed;
   public int languageId;
   public boolean dirDirty;
   public int depth;

   public LocaleState(Document2 document, boolean rtlAllowed, HtmlExporter target) {
      this.target = target;
      this.document = document;
      this.rtlAllowed = rtlAllowed;
   }

   public final void applyLanguage(int localeId) {
      String language = OdtMappings.getStyleName(localeId);
      // A locale whose mapped style name is empty writes no lang attribute.
      if (StringUtil.hasText(language)) {
         HtmlExporter w = this.target;
         w.htmlWriter.writeAttribute("lang", language);
      }
   }

   public final void applyDirection(Node2 element, boolean rtl) {
      // Inside the tracked element, the tracked element is kept and dir takes this call's value,
      // e.g. an ltr child of an rtl element gets dir=ltr. Outside it, the tracked element becomes
      // this element when rtl, and null otherwise.
      if (!CssUtil.isSameOrAncestor(this.direction, element)) {
         this.direction = rtl ? element : null;
      }

      if (CssUtil.isSameOrAncestor(this.direction, element)) {
         HtmlExporter writer = this.target;
         writer.htmlWriter.writeAttribute("dir", rtl ? "rtl" : "ltr");
      }

      this.dirDirty = false;
      this.depth = 0;
   }

   public final void initLanguage() {
      this.languageId = 1033;
      Style style = this.document.eventDispatcher.fetch(0);
      if (style != null) {
         this.languageId = style.getNumbering().getLanguageId();
      }

      this.applyLanguage(this.languageId);
   }
}
