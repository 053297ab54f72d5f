/*
 * Writes special run characters as HTML through the shared renderer: non-breaking hyphen,
 * direction marks, non-breaking space, soft hyphen, tabs and line, column and page breaks. A tab
 * looks for the first stop past the current line width. A left stop is filled at once, while a
 * center or right stop is left pending on the renderer. Otherwise a fixed space string stands in,
 * or a leader fill when the only stop has a leader. Column and page breaks write a styled br only
 * while the table handler is not enabled, and a positive pendingBreaks count swallows them one at
 * a time.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.FontHelper;
import app.codec2.MathUtil;
import app.codec2.StringUtils2;

public final class RtfRunWriter2 implements NodeVisitor {
   public HtmlRenderer2 writer;
   public Taggable context;
   public TableHandler state;
   /**
    * While above zero, each column or page break lowers it by one instead of writing a br.
    */
   public int pendingBreaks;

   public RtfRunWriter2(HtmlRenderer2 writer2, Taggable taggable, TableHandler tableHandler) {
      this.writer = writer2;
      this.context = taggable;
      this.state = tableHandler;
   }

   @Override
   public final void beginNode(CharacterProperties format) throws Exception {
      this.writer.writeTextWrapped(format, "&#x2011;", 3, true);
   }

   @Override
   public final void endNode(CharacterProperties format, boolean bidi) throws Exception {
      // A right-to-left mark is written for bidi text, a left-to-right mark otherwise.
      this.writer.writeTextWrapped(format, bidi?"&#x200f;":"&#x200e;", 3, true);
   }

   @Override
   public final void skipNode(CharacterProperties runFormat) throws Exception {
      this.writer.writeTextWrapped(runFormat, "&#xa0;", 3, true);
   }

   @Override
   public final void handleNode(CharacterProperties runFormat) throws Exception {
      // A tab still pending from earlier is written first, so currentWidth is up to date before
      // the position is measured.
      this.writer.flushPendingTab(null, "");
      TabStopList2 tabSettings = this.writer.tabSettings;
      boolean handled = false;
      if(tabSettings != null) {
         double position = this.writer.baseWidth + this.writer.currentWidth;
         if(this.writer.tabStops == null) {
            // The stop list is built on first use and cached on the renderer.
            this.writer.tabStops = TabStopHelper.getTabStops(tabSettings, this.writer.defaultTabStop, 1);
         }

         // First tab stop to the right of the current position.
         TwipValue next = null;
         for(TwipValue tab : this.writer.tabStops) {
            if(tab.widthPoints > position) {
               next = tab;
               break;
            }
         }

         if(next != null) {
            this.writer.pendingTab = null;
            this.writer.pendingTabRun = null;
            int alignment = next.kind;
            // Kind 0 is filled now with a leader across the gap; for example, at position 50 with
            // a stop at 72 the gap is 22 and currentWidth grows by 22. Kinds 1 and 2 wait on the
            // renderer; any other kind falls to the fallback below.
            if(alignment == 0) {
               double gap = next.widthPoints - position;
               this.writer.writeTabLeader(next, runFormat, gap);
               this.writer.currentWidth += gap;
               handled = true;
            } else if(alignment == 1 || alignment == 2) {
               this.writer.pendingTab = next;
               this.writer.pendingTabRun = runFormat;
               handled = true;
            }
         }
      }

      if(!handled) {
         TwipValue[] stops = this.writer.tabStops;
         // A leader is used only when exactly one stop exists and it defines a leader character.
         TwipValue singleStop = stops != null && stops.length == 1?stops[0]:null;
         char tabLeaderChar = singleStop != null?HtmlRenderer2.leaderChar(singleStop.flags, runFormat):'\0';
         Run3 run = runFormat.store instanceof Run3?(Run3)runFormat.store:null;
         CharacterProperties format;
         CharacterProperties originalFormat;
         // For a symbol font, output uses a copy of the run's properties set to Arial, leaving the
         // run unchanged; originalFormat keeps the symbol format for writeTab.
         if(FontHelper.isSymbolFont(runFormat.getPreferredText()) && run != null) {
            ChartDefaults2 properties = (ChartDefaults2)run.properties.copy3();
            format = new CharacterProperties(properties, run.getDocument());
            format.setFontName("Arial");
            originalFormat = runFormat;
         } else {
            originalFormat = null;
            format = runFormat;
         }

         if(tabLeaderChar != 0 && run != null) {
            String text = run.getText();
            int tabCount = 0;

            // The leader fill is only used when the run holds at most one tab.
            boolean singleTab;
            scan: {
               for(int i = 0; i < text.length(); ++i) {
                  if(text.charAt(i) == 9) {
                     ++tabCount;
                  }

                  if(tabCount > 1) {
                     singleTab = false;
                     break scan;
                  }
               }

               singleTab = true;
            }

            if(singleTab) {
               // The leader count is the width of the fallback space string divided by one leader
               // character's width, truncated. For example, 60 / 4 gives 15 characters and a tab
               // width of 60.
               double pt = this.writer.measureWidth(format, "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0 ");
               CharacterProperties consoleRun = HtmlRenderer2.createConsoleRun(run);
               double tabWidth = this.writer.measureWidth(consoleRun, StringUtils2.repeat(tabLeaderChar, 1));
               int tabStops = (int)MathUtil.truncate(pt / tabWidth);
               String charName = HtmlRenderer2.toEntity(tabLeaderChar);
               String unicode = ChartXmlWriter.repeat(new StringBuilder(), 0, charName, tabStops).toString();
               this.writer.writeTab(singleStop, (double)tabStops * tabWidth, unicode, consoleRun, originalFormat);
               return;
            }
         }

         // Fallback: thirteen non-breaking spaces and one plain space.
         this.writer.writeTextWrapped(format, "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0 ", 3, true);
      }
   }

   @Override
   public final void finishNode(CharacterProperties runFormat) {
      // Ends the node with the same plain br as reset.
      this.reset();
   }

   @Override
   public final void flush() {
      // A column break is written only while the table handler is not enabled.
      if(!this.state.isEnabled()) {
         if(this.pendingBreaks > 0) {
            --this.pendingBreaks;
         } else {
            ((HtmlExporter)this.context).htmlWriter.openNode("br", 1);
            StyleBlock params = new StyleBlock();
            params.setQuotedProperty("mso-column-break-before", "always");
            params.setQuotedProperty("clear", "both");
            ((HtmlExporter)this.context).elementWriter.writeStyle(params);
            // Checks that the open node is still the br before closing it.
            StringUtils2.checkEquals(((HtmlExporter)this.context).htmlWriter.currentNode.tagName, "br");
            ((HtmlExporter)this.context).htmlWriter.closeNode();
            this.writer.reset();
         }
      }
   }

   @Override
   public final void close() {
      // A page break follows the same rules as the column break in flush.
      if(!this.state.isEnabled()) {
         if(this.pendingBreaks > 0) {
            --this.pendingBreaks;
         } else {
            ((HtmlExporter)this.context).htmlWriter.openNode("br", 1);
            StyleBlock params = new StyleBlock();
            params.setQuotedProperty("page-break-before", "always");
            params.setQuotedProperty("clear", "both");
            ((HtmlExporter)this.context).elementWriter.writeStyle(params);
            StringUtils2.checkEquals(((HtmlExporter)this.context).htmlWriter.currentNode.tagName, "br");
            ((HtmlExporter)this.context).htmlWriter.closeNode();
            this.writer.reset();
         }
      }
   }

   @Override
   public final void writeText(CharacterProperties runFormat, String text, int lang) throws Exception {
      this.writer.writeTextWrapped(runFormat, text, lang, false);
   }

   @Override
   public final void reset() {
      ((HtmlExporter)this.context).htmlWriter.openNode("br", 1);
      StringUtils2.checkEquals(((HtmlExporter)this.context).htmlWriter.currentNode.tagName, "br");
      ((HtmlExporter)this.context).htmlWriter.closeNode();
      this.writer.reset();
   }

   @Override
   public final void visitLeaf(CharacterProperties format) throws Exception {
      this.writer.writeTextWrapped(format, "&#xad;", 3, true);
   }
}
