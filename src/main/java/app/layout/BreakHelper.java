/*
 * Static helpers for break decisions. hasAnyChild tests a collection for any of several attribute
 * ids, isFloatBox tests Hub nodes by a boolean property, and breakClass classifies a paragraph as
 * 0, 1 or 2 from its drawings and ranges. The constructor stores a document and render options;
 * the other instance fields are only declared here.
 */
package app.layout;

public final class BreakHelper {

   public static int[] paraProps = { 1292, 1302, 1290, 1320, 1300, 1330 };

   public static int[] secProps = { 4170, 4190, 4180, 4150, 4200, 4160 };

   /** The document being laid out, with its render settings below. */
   public Document context;

   public RenderOptions settings;

   public IntArrayState pageState;

   public PropertySet2 lastBreak;

   public BoxStyle cursor;

   public int level;

   public int depth;

   public boolean pending;

   public BreakHelper(Document context, RenderOptions settings) {
      this.context = context;
      this.settings = settings;
   }

   /**
    * Returns true at the first id whose attribute is non-null; an empty array gives false.
    */
   public static boolean hasAnyChild(AttributeCollection atts, int[] ids) {
      boolean result = false;

      int len = ids.length;

      for (int i = 0; i < len; i++) {
         int attr = ids[i];
         if (atts.getAttribute(attr) != null) {
            return true;
         }
      }

      return result;
   }

   /**
    * Only a Hub whose boolean property 130 is false counts; every other node type gives false.
    */
   public static boolean isFloatBox(Node2 node) {
      return node instanceof Hub h && !ListUtil.getBooleanProperty(h, 130);
   }

   // Returns 0, 1 or 2 depending on the drawings and ranges found among the children of a paragraph
   public static int breakClass(Node2 node) {
      int type = 0;
      // Nodes of any type other than 8 return 0 at once; type 8 is then treated as a Paragraph.
      if (node.getNodeType() != 8) {
         return type;
      } else {
         boolean nextIsImage = false;
         boolean isTextPresent = false;
         // The compatibility check decides which range branch below applies.
         boolean isWordCompatMode = node.requireMainDocument().environment.compatibility.isWordVersionAtLeast15();

         Node2 child;
         for (child = ((Paragraph) node).firstChildNode(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == 18) {
               DrawingShape drawing = (DrawingShape) child;
               // A drawing with non-empty bounds marks text as present when its visible mode is
               // nonzero. With mode 0 it ends the scan with result 0.
               boolean isImagePresent = !drawing.getBounds().isEmpty();
               if (drawing.getVisibleMode() != 0) {
                  isTextPresent |= isImagePresent;
               } else if (isImagePresent) {
                  nextIsImage = true;
                  break;
               }
            } else {
               boolean isRange = child.getNodeType() == 22 || child.getNodeType() == 23 || child.getNodeType() == 24;
               if (isRange) {
                  DocRange range = DocRange.parseRange((SizedElement) child);
                  short s = (short) range.startNode.level;
                  boolean isCell = NameLookup2.isSpecialCode(s);
                  // A range whose start level passes isSpecialCode jumps to its end node when that
                  // node is in this paragraph. Otherwise it jumps to the last child, so the loop
                  // ends after the next step.
                  if (isCell) {
                     if (range.endNode.getParentNode() == node) {
                        child = range.endNode;
                        continue;
                     }

                     child = ((ParentNode) node).lastChildNode();
                  } else if (!isWordCompatMode) {
                     // Outside compatibility mode, type 23 ranges, and type 22 ranges that are
                     // float boxes, jump to their separator. A separator in another parent ends
                     // the scan.
                     isCell = child.getNodeType() != 24 && (child.getNodeType() != 22 || isFloatBox(child));
                     if (isCell && range.separatorNode != null) {
                        if (range.separatorNode.getParentNode() != node) {
                           break;
                        }

                        child = range.separatorNode;
                     }
                  } else if (isFloatBox(child)) {
                     nextIsImage = true;
                     break;
                  }
               } else if (child instanceof Hub && isFloatBox(child)) {
                  nextIsImage = true;
                  break;
               }
            }
         }

         // A paragraph holding only plain runs falls through to 2; visible drawings with bounds
         // give 1; a float box or hidden bounded drawing gives 0.
         if (nextIsImage) {
            type = 0;
         } else if (isTextPresent) {
            type = 1;
         } else {
            type = 2;
         }

         return type;
      }
   }
}
