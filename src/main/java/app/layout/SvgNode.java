/*
 * Represents one node of a parsed SVG tree and answers Descriptor queries about it. The children
 * list holds both element nodes and text-only nodes, which have no name but non-empty text. The
 * sibling, first-child and element-list lookups skip text-only nodes, while getText joins only
 * them. Attributes live in a string map, and class names, language and root are derived from that
 * map or from the parent chain on demand.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SvgNode
   implements Descriptor {

   public final boolean isSvgElement() {
      return "svg".equals(this.name);
   }

   public final boolean isContainerElement() {
      return this.isSvgElement()
              || "symbol".equals(this.name)
              || "marker".equals(this.name)
              || "pattern".equals(this.name)
              || "view".equals(this.name);
   }

   /**
    * True only for an svg element whose parent is itself an SvgNode, not for the outermost svg.
    */
   public final boolean isNestedSvg() {
      return this.isSvgElement() && this.getParentElement() != null;
   }

   /**
    * Either a parsed viewBoxRect or a raw viewBox attribute is enough.
    */
   public final boolean hasViewBox() {
      return this.viewBoxRect != null
              || this.attributes.containsKey("viewBox");
   }

   public String name;

   public String namespaceUri;

   public String text;

   public HashMap<String, String> attributes;

   public StyleProperties computedStyle;

   public SvgNode prevSibling;

   public SvgNode nextSibling;

   public ArrayList<SvgNode> children;

   public Descriptor parentNode;

   public double minX;

   public double minY;

   public double maxX;

   public double maxY;

   public double width;

   public double height;

   public FloatBox viewBoxRect;

   public NodeStyle transform;

   public VaryColors style;

   public StyleProperties specifiedStyle;

   public String[] classNames;

   public static String[] NO_CLASSES = new String[0];

   public SvgNode(String name, String namespaceUri, HashMap<String, String> attributes, Descriptor parentNode) {
      this.name = name;
      this.namespaceUri = namespaceUri;
      this.children = new ArrayList();
      this.attributes = attributes;
      this.parentNode = parentNode;
      // Both styles start as the shared default instance until something replaces them.
      this.specifiedStyle = this.computedStyle = StyleProperties.defaultInstance;
   }

   /**
    * A node with a name is never text-only, even when it has text.
    */
   public final boolean isTextOnly() {
      return StringUtils2.isNullOrEmpty(this.name) && !StringUtils2.isNullOrEmpty(this.text);
   }

   public final SvgNode getParentElement() {
      return this.parentNode instanceof SvgNode ? (SvgNode)this.parentNode : null;
   }

   /**
    * Builds a new list on each call, so callers can change it without affecting children.
    */
   public final ArrayList<SvgNode> getElementChildren() {
      ArrayList<SvgNode> elementNodesList = new ArrayList();
      Iterator iterator = this.children.iterator();

      while (iterator.hasNext()) {
         SvgNode svgNodeChild = (SvgNode)iterator.next();
         if (!svgNodeChild.isTextOnly()) {
            elementNodesList.add(svgNodeChild);
         }
      }

      return elementNodesList;
   }

   @Override
   public final String getAttribute(String qualifiedName, String ifNoAttribute) {
      String attValue = ifNoAttribute;
      // A key that is present with a null value returns null, not the fallback.
      if (this.attributes.containsKey(qualifiedName)) {
         attValue = this.attributes.get(qualifiedName);
      }

      return attValue;
   }

   /**
    * Clones the subtree under a new parent: the attribute map is copied and children are cloned
    * recursively with the clone as their parent, but sibling links still point at the original's
    * siblings. The clone's computed style is this node's specified style, while its own specified
    * style stays the default. viewBox, transform, style and cached class names are not carried
    * over.
    */
   public final SvgNode cloneForParent(Descriptor parentNode) {
      HashMap<String, String> cloneItems = new HashMap(this.attributes);
      SvgNode result = new SvgNode(this.name, this.namespaceUri, cloneItems, parentNode);
      result.text = this.text;
      result.prevSibling = this.prevSibling;
      result.nextSibling = this.nextSibling;
      result.computedStyle = this.specifiedStyle;
      Iterator iterator = this.children.iterator();

      while (iterator.hasNext()) {
         SvgNode child = (SvgNode)iterator.next();
         SvgNode childResult = child.cloneForParent(result);
         ByteUtil.addToList(result.children, childResult);
      }

      return result;
   }

   public final boolean isVisible() {
      // The node counts as hidden when its computed visibility is hidden or collapse, or its
      // display is none.
      return !StringUtil.isEqual(this.computedStyle.getNameProperty("visibility"), "hidden") && !StringUtil.isEqual(this.computedStyle.getNameProperty("visibility"), "collapse") && !StringUtil.isEqual(this.computedStyle.getNameProperty("display"), "none");
   }

   @Override
   public final String getAttribute(String qualifiedName) {
      return this.getAttribute(qualifiedName, null);
   }

   public final boolean isTextNode() {
      return false;
   }

   @Override
   public final String getText() {
      String elementText = "";
      Iterator iterator = this.children.iterator();

      // Only direct text-only children are joined, in child order; text inside child elements is
      // left out.
      while (iterator.hasNext()) {
         SvgNode svgNodeChild = (SvgNode)iterator.next();
         if (svgNodeChild.isTextOnly()) {
            elementText = StringUtils2.concat(elementText, svgNodeChild.text);
         }
      }

      return elementText;
   }

   @Override
   public final Descriptor getParent() {
      return this.parentNode;
   }

   /**
    * Unlike getFirstChild and the sibling lookups, this also returns text-only children.
    */
   @Override
   public final Descriptor[] getChildren() {
      return (Descriptor[])this.children.toArray(new SvgNode[0]);
   }

   public final Descriptor getFirstChildElement() {
      Iterator iterator = this.children.iterator();

      while (iterator.hasNext()) {
        SvgNode svgNodeChild = (SvgNode)iterator.next();
         if (!svgNodeChild.isTextOnly()) {
            return svgNodeChild;
         }
      }

      return null;
   }

   @Override
   public final Descriptor getPreviousSibling() {
      for (SvgNode sibling = this.prevSibling; sibling != null; sibling = sibling.prevSibling) {
         if (!sibling.isTextOnly()) {
            return sibling;
         }
      }

      return null;
   }

   @Override
   public final Descriptor getNextSibling() {
      for (SvgNode sibling = this.nextSibling; sibling != null; sibling = sibling.nextSibling) {
         if (!sibling.isTextOnly()) {
            return sibling;
         }
      }

      return null;
   }

   @Override
   public final String getNamespaceUri() {
      return this.namespaceUri;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   public final String getId() {
      return this.getAttribute("id", (String)null);
   }

   @Override
   public final String[] getClassNames() {
      // Class names are split once and cached, so a later change to the class attribute is not
      // seen; an absent or empty attribute yields the shared empty array.
      if (this.classNames == null) {
         String rawClasses = this.getAttribute("class", (String)null);
         this.classNames = !StringUtils2.isNullOrEmpty(rawClasses) ? CssUtil2.splitWords(rawClasses) : NO_CLASSES;
      }

      return this.classNames;
   }

   @Override
   public final String getLanguage() {
      SvgNode element = this;

      // Walks up through SvgNode parents until one has a lang attribute, and stops at a parent
      // that is not an SvgNode. For example, a node without lang inside a group with lang fr
      // returns fr; if none is found, the result is the empty string.
      String lang;
      do {
         lang = element.getAttribute("lang", null);
         if (lang != null) {
            return lang;
         }

         if (element.getParentElement() == null) {
            break;
         }

         element = element.getParentElement();
      } while(true);

      return "";
   }

   @Override
   public String toString() {
      // An element without an id prints as, for example, rect:null.
      return this.name + ":" + this.getAttribute("id", null);
   }

   @Override
   public final Descriptor getRoot() {
      Descriptor target = this;
      // Follows getParent through any Descriptor, so unlike getLanguage it can pass parents that
      // are not SvgNodes.
      while (target.getParent() != null) {
         target = target.getParent();
      }
      return target;
   }

   @Override
   public final String getPrefix() {
      return null;
   }

   @Override
   public final String getNamespace() {
      return this.namespaceUri;
   }

   @Override
   public final String getValue() {
      return this.getText();
   }

   /**
    * Only text-only nodes are leaves; an element with no children is not a leaf.
    */
   @Override
   public final boolean isLeaf() {
      return this.isTextOnly();
   }

   @Override
   public final Descriptor getFirstChild() {
      return this.getFirstChildElement();
   }

   @Override
   public final String[] getAliases() {
      return this.getClassNames();
   }

   @Override
   public final String lookupValue(String key) {
      return this.getAttribute(key, null);
   }

   @Override
   public final String combine(String name, String defaultValue) {
      return this.getAttribute(name, defaultValue);
   }

    public NodeStyle getTransform() {
        return transform;
    }
}
