/*
 * Holds a body format, a list of paragraph elements and one current element, and answers property
 * lookups through defaults created only when first needed. getElement picks the first listed
 * element, or else builds a new one seeded from the shared defaultTree, and caches the result. The
 * paragraph and property accessors below all go through getElement, and the format accessors all
 * go through getFormat, which falls back to defaultFormat while format is null. isEmpty and copy
 * count the single element only when the list is empty.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class DocumentMeta implements Cloneable {
   public ShapeFormat format;
   public ShapeFormat defaultFormat;
   public NodeTree tree;
   public ArrayList<Element> elements;
   public Element element;
   /**
    * Shared template applied to each element that getElement builds from scratch; the static block
    * below builds it once.
    */
   public static TreeNode defaultTree;

   static {
      // Entry 1 is set to 1 in the default table before wrapping, so every freshly built element
      // starts with that one property.
      Flag2 table = DefaultPropertyTable.instance.getOrCreate();
      ((LayeredDictionary)table).put(1, 1);
      defaultTree = new CopyableWrapper(table);
   }

   public DocumentMeta() {
      this.defaultFormat = new ShapeFormat();
      this.elements = new ArrayList<>();
   }

   /**
    * True only when no format is set, the list is empty, and the element is either absent or has
    * empty paragraph properties, empty section settings and empty run properties; any one nonempty
    * part gives false.
    */
   public final boolean isEmpty() {
      if (this.format == null && this.elements.size() <= 0) {
         if (this.element == null) {
            return true;
         } else if (!this.element.getParagraphProperties().isEmpty()) {
            return false;
         } else {
            DocumentModel sectionDict = this.element.sectionProperties;
            if (sectionDict != null && !sectionDict.getSettings().isEmpty()) {
               return false;
            } else {
               return this.element.getRunProperties().isEmpty();
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Starts from a field-by-field clone, then replaces format, defaultFormat, tree and each list
    * item with their deepCopy results; Cloneable is implemented, so the catch only wraps an
    * unexpected failure.
    */
   public final DocumentMeta copy() {
      DocumentMeta result;
      try {
         result = (DocumentMeta)this.clone();
      } catch (CloneNotSupportedException cloneNotSupportedException) {
         throw new IllegalStateException(cloneNotSupportedException);
      }

      if (this.format != null) {
         result.format = this.format.deepCopy();
      }

      result.defaultFormat = this.defaultFormat.deepCopy();
      if (this.tree != null) {
         result.tree = this.tree.deepCopy();
      }

      // A new list is needed because clone() leaves result.elements pointing at this object's
      // list.
      result.elements = new ArrayList<>();

      for(Element item : this.elements) {
         ByteUtil.appendAll(result.elements, item.deepCopy());
      }

      // The element is copied only when the list is empty; otherwise the copy's element stays null
      // and getElement later takes it from the first copied list item.
      Element cur = null;
      if (this.elements.size() == 0 && this.element != null) {
         cur = this.element.deepCopy();
      }

      result.element = cur;
      return result;
   }

   /**
    * The cached element is kept even if the list changes afterwards, since only a null field
    * triggers a new lookup.
    */
   public final Element getElement() {
      if (this.element == null) {
         if (this.elements.size() > 0) {
            this.element = this.elements.get(0);
         } else {
            this.element = new Element();
            this.element.getParagraphProperties().apply(defaultTree);
         }
      }

      return this.element;
   }

   public final ShapeProperties2 getShapeProperties() {
      return this.getElement().getParagraphProperties().getPropertyBag();
   }

   public final ShapeProperties2 getRunProperties() {
      return this.getShapeProperties();
   }

   public final Element getFirstParagraph() {
      return this.getElement();
   }

   public final Element getParagraph() {
      return this.getElement();
   }

   public final boolean hasNoProperties() {
      return this.isEmpty();
   }

   public final ShapeFormat getFormat() {
      return this.format == null ? this.defaultFormat : this.format;
   }

   public final ShapeFormat getBodyProperties() {
      return this.getFormat();
   }

   /** The body properties, as {@link #getFormat}. */
   public final ShapeFormat getTextFormat() {
      return this.getFormat();
   }

   /** The paragraph's run properties (defRPr), as {@link #getRunProperties}. */
   public final ShapeProperties2 getParagraphStyle() {
      return this.getRunProperties();
   }
}
