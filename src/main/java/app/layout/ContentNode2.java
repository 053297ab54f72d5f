/*
 * A content node, such as a cell, that holds paragraphs and other permitted children and keeps its
 * own format in properties. get6 resolves a property in three steps: the style of the section's
 * container, then section-level values chosen by the cell's position, then the library default.
 * getCachedProperty puts the cell's own explicit value ahead of that chain. layoutState is built
 * lazily; on clone, layoutState and inlineProps are dropped so the copy never shares them with the
 * source.
 */
package app.layout;

public class ContentNode2 extends ParentNode<Node2> implements BorderOwner, KeyedStore
   {
   public StyleProperties3 properties;

   /**
    * Created on first request.
    */
   public PropertySet3 layoutState;

   public StyleChildList inlineProps;

   public ContentNode2(Document2 document)
      {
      // Starts with an empty property set of its own.
      this(document, new StyleProperties3());
      }

   public ContentNode2(Document2 document, StyleProperties3 pProperties)
      {
      super(document);

      this.properties = pProperties;
      }

   /** The cell's own format (its properties), as the table writers read it. */
   public final StyleProperties3 getCellFormat()
   {
      return properties;
   }

   public Paragraph getStyleNode()
      {
      // Node type 8 is the type that isBlank casts to Paragraph.
      return (Paragraph) getChild(8, 0, false);
      }

   public Paragraph getLastStyleNode()
      {
      return (Paragraph) getChild(8, -1, false);
      }

   public final void copyPropertyTo(int key, StyleProperties3 target)
      {
      // Copies the resolved value, not only the explicit one, so a key the cell does not set still
      // carries its inherited or default value into target.
      target.put(key, get6(key));
      }

   @Override
   public final Node2 cloneNode(boolean subTree, PairConsumer map)
      {
      ContentNode2 clone = (ContentNode2) super.cloneNode(subTree, map);

      // The property set is deep-cloned so edits on the copy do not reach this cell; layout state
      // is cleared so getLayoutState builds a fresh one for the clone, and inline properties start
      // null.
      clone.properties = (StyleProperties3) this.properties.deepClone();
      clone.layoutState = null;
      clone.inlineProps = null;

      return clone;
      }

   @Override
   public final boolean canAcceptChild(Node2 newChild)
      {
      return NodeUtil.isValidContentChild(newChild);
      }

   public final int getIndexInParent()
      {
      // Position among the section's children, or -1 when the cell has no parent.
      ParentNode parent = getSection();
      return parent != null ? parent.indexOfChild(this) : -1;
      }

   @Override
   public int getNodeType()
      {
      return 7;
      }

   public DocumentElement getSection()
      {
      return (DocumentElement) getParentNode();
      }

   @Override
   public boolean accept(Visitor visitor) throws Exception
      {
      return acceptVisitor(visitor);
      }

   @Override
   public final int visitStart(Visitor visitor) throws Exception
      {
      return visitor.visitContentNodeStart(this);
      }

   @Override
   public final int visitEnd(Visitor visitor) throws Exception
      {
      return visitor.visitContentNodeEnd(this);
      }

   /**
    * Returns the value of the specified formatting property: from the style of the container, then from the
    * section, then the default.
    */
   @Override
   @Deprecated
   public Object get6(int key)
      {
      DocumentElement owner = getSection();
      Object value = null;

      // Only a page style that is a StyleNode can supply a value here; any other style type, or a
      // missing section or container, goes straight to the fallbacks.
      if (owner != null && getSection().getContainer() != null)
         {
         Style style = getSection().getContainer().getStyleOfPage();
         StyleNode type = StyleNode.class.isInstance(style) ? (StyleNode) style : null;
         if (type != null)
            {
            value = type.resolveAttr(key, this, 2);
            }
         }

      if (value != null)
         {
         return value;
         }

      // Keys 3070 to 3140 map to section-level names. For 3110 to 3140 the key is chosen by
      // position: key 3120 on the primary cell reads 4060, and on any other cell 4100. Keys 3110
      // and 3130 test the section's own first and last flags, while 3120 and 3140 test this
      // cell's. A listed key returns the section's value even when that value is null, without
      // reaching the default.
      if (getSection() != null)
         {
         DocumentElement section = getSection();

         switch (key)
            {
            case 3070:
               return section.getName(4300);
            case 3080:
               return section.getName(4310);
            case 3090:
               return section.getName(4020);
            case 3100:
               return section.getName(4320);
            case 3110:
               return section.getName(getSection().isFirstInSection() ? 4050 : 4090);
            case 3120:
               return section.getName(isFirstInSection() ? 4060 : 4100);
            case 3130:
               return section.getName(getSection().isLastInSection() ? 4070 : 4090);
            case 3140:
               return section.getName(isLastInSection() ? 4080 : 4100);
            }
         }

      // Any key not answered above, including a listed key when the cell has no section, gets the
      // global default.
      return StyleProperties3.getDefault4(key);
      }

   public boolean isFirstInSection()
      {
      // First means this cell is the section's primary content; last, below, means it is the
      // section's body content.
      return getSection() != null && this == getSection().getPrimaryContent();
      }

   public boolean isLastInSection()
      {
      return getSection() != null && this == getSection().getBodyContent();
      }

   /** True when every child of the cell is a paragraph that {@link Paragraph#isBlank} finds blank. */
   public final boolean isBlank()
      {
      // A cell with no children counts as blank; any child that is not a paragraph makes it
      // non-blank.
      for (Node2 child = firstChild; child != null; child = child.nextSibling)
         if (child.getNodeType() != 8 || !((Paragraph) child).isBlank())
            return false;
      return true;
      }

   @Override
   @Deprecated
   public Object remove(int key)
      {
      return properties.getDirect(key);
      }

   @Override
   @Deprecated
   public void clear()
      {
      properties.clear();
      }

   @Override
   @Deprecated
   public CloneableStyleEntry getForeground()
      {
      return properties.getSpanProps();
      }

   @Override
   @Deprecated
   public CloneableStyleEntry getBackground()
      {
      return properties.getTableProps();
      }

   @Override
   @Deprecated
   public NumberHolder primaryShape()
      {
      return properties.getFooterProps();
      }

   @Override
   @Deprecated
   public void setPrimaryShape(NumberHolder sg)
      {
      this.properties.put(14, sg);
      }

   @Override
   @Deprecated
   public NumberHolder secondaryShape()
      {
      return properties.getHeaderProps();
      }

   @Override
   @Deprecated
   public void setSecondaryShape(NumberHolder sg)
      {
      this.properties.put(12, sg);
      }

   /**
    * Returns the value of the specified property, falling back to the resolved value when it is not set explicitly.
    */
   @Deprecated public Object getCachedProperty(int key)
      {
      // An explicit value wins unless it is absent or is a Copyable3 whose isNull() is true; both
      // of those cases fall back to the resolved get6 value.
      Object _value = properties.getDirect(key);

      if (_value == null) return get6(key);
      Copyable3 ud = Copyable3.class.isInstance(_value) ? (Copyable3) _value : null;


      if (ud != null && ud.isNull()) return get6(key);
      return _value;
      }

   public PropertySet3 getLayoutState()
      {
      // Created once and reused on later calls; only the clone path sets it back to null, and only
      // on the copy.
      if (this.layoutState == null)
         this.layoutState = new PropertySet3(this);

      return this.layoutState;
      }

   @Override
   @Deprecated
   public void put2(int key, Object value)
      {
      this.properties.put(key, value);
      }
   }
