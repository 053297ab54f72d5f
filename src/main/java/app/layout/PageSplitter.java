/*
 * Walks a document as a visitor and records where to split it into output pages. Each page is a
 * TextStyleSpec holding start and end nodes with offsets, plus a generated file name and title.
 * The constructor derives the name parts and then visits the document. The root section opens the
 * first page, and later paragraph, section and text-break checks call startNode to close the
 * current page and open the next. Bits of options.imageSize choose which breaks split. depth6
 * counts nesting inside shapes, tables, headers, notes and comments, and text and paragraph breaks
 * found there are ignored.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameMatcher;
import app.codec2.PathUtils;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class PageSplitter extends Visitor {

   // Matches unsafe characters in default page name
   public static NameMatcher filePattern = new NameMatcher("[^-_a-zA-Z0-9 ]*", 0);

   /**
    * When true, a paragraph split moves forward past following empty paragraphs.
    */
   public boolean viewpoint;

   public SaveOptions3 options;

   public FieldVisitor settings;

   /**
    * Pages in document order; the root section adds the first one and each later split appends
    * another.
    */
   public ArrayList<TextStyleSpec> pageList;

   /**
    * Maps the name of each bookmark start met while isActive() is false to the page open at that
    * point.
    */
   public StringDictionary<TextStyleSpec> frames;

   /**
    * Page currently open; startNode sets its end when the next page begins.
    */
   public TextStyleSpec position;

   /**
    * Nesting depth; checkTextBreaks and visitParagraph require it to be at most 0, but
    * visitSection does not check it.
    */
   public int depth6;

   public String fileStem;

   public String fileExt;

   public String baseTitle;

   /**
    * Index of the page last returned by nextNode.
    */
   public int offset;

   public PageSplitter(Document document, String defaultFileName, SaveOptions3 c, FieldVisitor n, boolean viewpoint)
         throws Exception {
      this.options = c;
      this.settings = n;
      this.viewpoint = viewpoint;
      this.pageList = new ArrayList<>();
      this.frames = new StringDictionary<>(false);

      // Attempt to get title from file properties. We use it to create page name
      this.baseTitle = StringUtils2.trimWhitespace(document.customProperties.getTitle());

      // A missing or whitespace-only title becomes "untitled", which feeds both the page titles
      // and the fallback stem.
      if (StringUtil.isNullOrEmpty(this.baseTitle)) {
         this.baseTitle = "untitled";
      }

      // A supplied file name gives both stem and extension. Without one the stem comes from the
      // title with filePattern matches removed, and "untitled" is used if nothing remains.
      if (!StringUtil.isNullOrEmpty(defaultFileName)) {
         this.fileStem = PathUtils.getBaseName(defaultFileName);
         this.fileExt = PathUtils.getExtension(defaultFileName);
      } else {
         this.fileStem = filePattern.replaceAll(this.baseTitle, "");
         if (StringUtil.isNullOrEmpty(this.fileStem)) {
            this.fileStem = "untitled";
         }
      }

      // Also covers a supplied file name that has no extension.
      if (StringUtil.isNullOrEmpty(this.fileExt)) {
         // Default to HTML extension
         this.fileExt = ".html";
      }

      // The visit runs inside the constructor, so the page list is complete once it returns.
      // Setting offset to -1 afterwards makes the first nextNode return page 0.
      this.depth6 = 0;
      document.acceptVisitor(this);
      this.offset = -1;
   }

   /**
    * Children are walked from firstChild through nextSibling. Whitespace-only text counts as
    * empty.
    */
   public static boolean isEmptyBlock(Paragraph paragraph) {
      StringBuilder sb = new StringBuilder();
      // Collects the text of every direct child through appendText before trimming.
      for (Node2 child = paragraph.firstChild; child != null; child = child.nextSibling) {
         child.appendText(sb);
      }
      return StringUtils2.trimWhitespace(sb.toString()).length() == 0;
   }

   public final void initNode(TextStyleSpec desc) {
      // Generate page name by following pattern - name-nn.ext
      String pageStr;
      // Called before the spec is added, so the list size equals the new page's zero-based index.
      // Page 0 gets no suffix; with 3 pages already listed, stem "report" gives "report-03.html"
      // and the title gains "-03".
      if (this.pageList.size() == 0) {
         pageStr = "";
      } else {
         pageStr = StringUtils2.format("-{0:D2}", this.pageList.size());
      }

      desc.styleLabel = this.fileStem + pageStr + this.fileExt;
      desc.styleName = Calculations.appendTwoStringsBuilder(new StringBuilder(), this.baseTitle, pageStr);
   }

   /**
    * Runs only when isActive() is false and depth is 0. Bit 1 splits at each form feed and bit 2
    * at each char 14, passing the character's index in the text.
    */
   public final void checkTextBreaks(Run3 child) {
      if (!this.isActive() && this.depth6 <= 0) {
         int a = this.options.imageSize;
         if ((a & 3) != 0) {
            String s = child.getText();
            int len = s.length();

            for (int i = 0; i < len; i++) {
               switch (s.charAt(i)) {
                  case '\f' -> {
                     if ((a & 1) != 0) {
                        this.splitIfBreak(child, i, len);
                     }
                  }
                  case 14 -> {
                     if ((a & 2) != 0) {
                        this.splitIfBreak(child, i, len);
                     }
                  }
                  default -> {
                  }
               }
            }
         }
      }
   }

   /**
    * Closes the open page at frameStart/frameOffset and, when postStart is non-null, opens a new
    * page there at nodeOffset.
    */
   public final void startNode(Node2 frameStart, int frameOffset, Node2 postStart, int nodeOffset) {
      this.pageList.get(this.pageList.size() - 1);
      boolean isContiguous = true;

      // A break at offset 0 on a page that also began at offset 0 climbs the ancestors while no
      // sibling of type 5, 8, 17, 18, 21 or 26 precedes the child. Reaching the page's start node
      // means the page would be empty, so no split is made.
      if (frameOffset == 0 && this.position.startSize == 0) {
         Node2 childStart = frameStart;
         for (ParentNode parent = frameStart.getParentNode(); parent != null; parent = parent.getParentNode()) {
            childStart.getParentNode();

            // Check if we are at the beginning of current parent element
            boolean atStart = true;
            for (Node2 node = parent.firstChild; node != childStart; node = node.nextSibling) {
               int kind = node.getNodeType();
               if (kind == 5 || kind == 8 || kind == 17 || kind == 18 || kind == 21 || kind == 26) {
                  atStart = false;
                  break;
               }
            }

            if (!atStart) {
               break;
            }

            // Nothing precedes the break since the start of the current page
            if (parent == this.position.startFont) {
               isContiguous = false;
               break;
            }

            childStart = parent;
         }
      }

      if (isContiguous) {
         // Make note of the end of previous page
         TextStyleSpec spec = this.position;
         spec.endFont = frameStart;
         spec.endSize = frameOffset;

         // A null postStart closes the current page without opening another; splitIfBreak passes
         // null when no node follows the break.
         if (postStart != null) {
            // Start new page at the position specified
            spec = new TextStyleSpec();
            spec.startFont = postStart;
            spec.startSize = nodeOffset;

            // Initialize page name
            this.initNode(spec);
            this.position = spec;
            ByteUtil.addItem(this.pageList, spec);
         }
      }
   }

   // Returns the next split page
   public final TextStyleSpec nextNode() {
      // Past the last page it returns null and leaves offset unchanged, so repeated calls keep
      // returning null.
      int a = this.offset + 1;
      boolean hasNext = a < this.pageList.size() ? true : false;

      TextStyleSpec spec = null;
      if (hasNext) {
         this.offset = a;
         spec = this.pageList.get(a);
      }

      return spec;
   }

   /**
    * When the break is not the last character, the next page starts in the same node after it: a
    * break at index 4 of 10 characters starts the page at offset 5. Otherwise it starts at offset
    * 0 of the nearest following sibling of the node or one of its ancestors.
    */
   public final void splitIfBreak(Node2 element, int offset, int len) {
      Node2 frameStart;
      if (offset + 1 < len) {
         frameStart = element;
         len = offset + 1;
      } else {
         // The next page starts at the following node
         len = 0;
         ParentNode parent = element.getParentNode();
         for (frameStart = element.nextSibling; frameStart == null && parent != null; parent = parent
               .getParentNode()) {
            frameStart = parent.nextSibling;
         }
      }

      this.startNode(element, offset, frameStart, len);
   }

   /**
    * Paired with decDepth by the start and end visits below, so depth returns to 0 after each
    * nested region.
    */
   public final void incDepth() {
      this.depth6++;
   }

   public final void decDepth() {
      this.depth6--;
   }

   @Override
   public final int visitCharacter(CharacterNode node) {
      this.checkTextBreaks(node);
      return 0;
   }

   @Override
   public final int visitParagraph(Paragraph paragraph) {
      // Bit 1 splits paragraphs whose format reports widow control. Otherwise bit 8 splits
      // non-empty paragraphs whose style index passes isDigitCode and is at most options.linkMode.
      // The split is considered only when isActive() is false and depth is 0.
      if (!this.isActive() && this.depth6 <= 0) {
         int frameMode = this.options.imageSize;
         if ((frameMode & 9) != 0) {
            boolean isSplitable = true;

            ParagraphFormat rowValue = paragraph.getFrameMetrics();
            if ((frameMode & 1) == 0 || !rowValue.isWidowControl()) {
               if ((frameMode & 8) != 0) {
                  int styleId = rowValue.getStyleIndex();
                  isSplitable = Codes.isDigitCode(styleId) && styleId <= this.options.linkMode
                        && !PageSplitter.isEmptyBlock(paragraph);
               } else {
                  isSplitable = false;
               }
            }

            if (isSplitable) {
               if (this.viewpoint) {
                  // Move the split point past following empty paragraphs that CssUtil
                  // does not report as a border break
                  ParaProps hint = CssUtil.getRowProperties(paragraph);

                  Paragraph row = paragraph;
                  Class<Paragraph> type = Paragraph.class;
                  ParentNode next = paragraph.getNextElement();
                  Paragraph nxtRow = !type.isInstance(next) ? null : (Paragraph) next;
                  ParaProps nextHint = CssUtil.getRowProperties(nxtRow);

                  paragraph = nxtRow;
                  // Advances while the next element is an empty Paragraph and CssUtil reports no
                  // border break between it and the previous one. row ends at the last such
                  // paragraph, and the split uses it for both ends.
                  while (paragraph != null
                        && PageSplitter.isEmptyBlock(paragraph) && !CssUtil.isBorderBreak(paragraph, nextHint, row,
                              hint)) {
                     row = paragraph;
                     type = Paragraph.class;
                     next = row.getNextElement();
                     paragraph = !type.isInstance(next) ? null : (Paragraph) next;
                     hint = nextHint;
                     nextHint = CssUtil.getRowProperties(paragraph);
                  }

                  this.startNode(row, 0, row, 0);
               } else {
                  this.startNode(paragraph, 0, paragraph, 0);
               }
            }
         }
      }

      return 0;
   }

   @Override
   public final int visitSection(Section section) {
      // Unlike paragraphs and text, section splits ignore depth. Bit 4 splits every non-root
      // section; otherwise bit 1 matches break types 2, 3 and 4, and bit 2 matches type 1.
      if (section.isRoot()) {
         this.position = new TextStyleSpec();
         this.position.startFont = section;
         this.initNode(this.position);
         ByteUtil.addItem(this.pageList, this.position);
      } else if (!this.isActive()) {
         int a = this.options.imageSize;
         boolean isSplitable = (a & 4) != 0;
         if (!isSplitable && (a & 3) != 0) {
            int t = section.getResolver().getBreakType();
            isSplitable = (a & 1) != 0 && (t == 2 || t == 4 || t == 3);
            if (!isSplitable) {
               isSplitable = (a & 2) != 0 && t == 1;
            }
         }

         if (isSplitable) {
            this.startNode(section, 0, section, 0);
         }
      }

      return 0;
   }

   @Override
   public final int visitShapeStart(DrawingShape shape) {
      this.incDepth();
      return 0;
   }

   @Override
   public final int visitShape(DrawingShape shape) {
      this.decDepth();
      return 0;
   }

   @Override
   public final int visitTable(TableElement table) {
      this.incDepth();
      return 0;
   }

   @Override
   public final int visitTableEnd(TableElement table) {
      this.decDepth();
      return 0;
   }

   @Override
   public final int visitHeaderStart(HeaderNode header) {
      this.incDepth();
      return 0;
   }

   @Override
   public final int visitHeaderEnd(HeaderNode header) {
      this.decDepth();
      return 0;
   }

   @Override
   public final int visitBookmarkNoteStart(BookmarkNote note) {
      this.incDepth();
      return 0;
   }

   @Override
   public final int visitBookmarkNoteEnd(BookmarkNote note) {
      this.decDepth();
      return 0;
   }

   @Override
   public final int visitCommentStart(Comment comment) {
      this.incDepth();
      return 0;
   }

   @Override
   public final int visitCommentEnd(Comment comment) {
      this.decDepth();
      return 0;
   }

   @Override
   public final int visitContent(ContentNode contentNode) {
      // leave() is called only when settings reports the content's level as not relevant.
      if (!this.settings.isFieldRelevant(contentNode.level)) {
         this.leave();
      }

      return 0;
   }

   @Override
   public final int visitEndMarker(ReversedSymbol marker) {
      // leave() is called for any unreversed marker; a reversed one triggers it only when its
      // level is relevant.
      if (!marker.reversed || this.settings.isFieldRelevant(marker.level)) {
         this.leave();
      }

      return 0;
   }

   @Override
   public final int visitTextSpan(TextSpan2 span) {
      this.checkTextBreaks(span);
      return 0;
   }

   @Override
   public final int visitBookmarkStart(NamedNode bookmarkStart) {
      if (!this.isActive()) {
         this.frames.insert(bookmarkStart.name, this.position, false);
      }

      return 0;
   }

   @Override
   public final int visitTextLine(TextLine node) {
      this.enter();
      return 0;
   }
}
