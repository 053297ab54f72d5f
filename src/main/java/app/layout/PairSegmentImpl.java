/*
 * A FontSource segment whose naming, visibility and selection members work only while
 * DateTimeFormatStyle.isAvailable() is true. Otherwise its getters give "" or false and its
 * setters do nothing. Several members are built on first use by their getters. Run and paragraph
 * properties are read and written through the lazily made ElementProperties. duplicate lets the
 * base copy the object, then gives the copy its own copies of each non-null member, including a
 * parent block that points back at the copy.
 */
package app.layout;

import app.codec2.FontSource;

import app.chart2.ByteUtil;
import app.codec2.StringDictionary;
import java.util.ArrayList;
import java.util.Iterator;

public class PairSegmentImpl extends FontSource implements Formattable {
   public boolean compact;

   public PairSegmentImpl(String caption) {
      this.caption=caption;
      this.compact=false;
   }   
   
   public PairSegmentImpl(String caption, boolean compact) {
      this.caption=caption;
      this.compact=compact;
   }

   @Override
   public final int getTypeCode() {
      // Compact segments report type code 13, others 6.
      return compact? 13 : 6;
   }

   @Override
   public final boolean isSelectable() {
      // Both must hold; when the style is unavailable, the base is not asked at all.
      return DateTimeFormatStyle.isAvailable() &&  super.isSelectable();
   }

   @Override
   public final boolean isHidden() {
      return DateTimeFormatStyle.isAvailable() &&  super.isHidden();
   }

   @Override
   public final String getName() {
      return DateTimeFormatStyle.isAvailable()? super.getName():"";
   }

   @Override
   public final String getTitle() {
      return DateTimeFormatStyle.isAvailable()? super.getTitle():"";
   }

   @Override
   public final void setName(String name) {
      if (DateTimeFormatStyle.isAvailable()) {
         super.setName(name);
      }

   }

   @Override
   public final void setDisplayName(String displayName) {
      if (DateTimeFormatStyle.isAvailable()) {
         super.setDisplayName(displayName);
      }

   }

   @Override
   public final void setEnabledFlag(boolean flag) {
      if (DateTimeFormatStyle.isAvailable()) {
         super.setEnabledFlag(flag);
      }

   }

   @Override
   public final String getCaptionText() {
      return DateTimeFormatStyle.isAvailable()? super.getCaptionText():"";
   }

   /**
    * Stays null until getItems is called, and duplicate copies it only when it exists.
    */
   public ArrayList<StyleSnapshot2> items;
   public final ArrayList<StyleSnapshot2> getItems() {
      if (this.items==null) {
         this.items=new ArrayList<StyleSnapshot2>();
      }
      return this.items;
   }

   
   /**
    * Created by getFormat on first use. getRunProps, setTableProps, getParaProps and setParaProps
    * all go through getFormat, so any of them creates it.
    */
   public ElementProperties format;

   public final ElementProperties getFormat() {
     if (this.format==null) {
        this.format=new ElementProperties();
     }

     return this.format;
   }
   
   public boolean visible=true;
   public StyleProperties2 paragraph;
   public Label border;
   public StringDictionary<StyleSet2> entries;
   public FillValue fill;
   public ColorMapReader binding;
   public IndexedName effect;
   public int minValue=Integer.MIN_VALUE;
   public LayerColorSet lineStyle;
   public String title;
   public boolean locked;
   public SectionCopy alignment;
   public int level=2;
   public ChartTitleBlock parent;
   public DocumentMeta shadow;
   public boolean enabled;
   public String caption;
   public ChildMap extra;

   
   @Override
   public ShapeStyle2 getRunProps(){
      return getFormat().resolveFillPattern();
   }

   @Override
   public final void setTableProps(ShapeStyle2 props) {
      getFormat().patternSpec=props;
   }


   /**
    * Character properties are not kept: getFont always returns null, and setCharProps ignores its
    * argument.
    */
   @Override
   public final PropertyBag5 getFont(){
      return null;
   }
   @Override
   public final void setCharProps(PropertyBag5 props){
   }

   @Override
   public final FillStyleBase getParaProps() {
      return getFormat().resolveFontSpec();
   }

   @Override
   public final void setParaProps(FillStyleBase paraProps) {
      getFormat().textSpec=paraProps;
   }

   
   public final DocumentMeta getShadow2() {
      if (this.shadow==null) {
            this.shadow=new DocumentMeta();
      }

      return this.shadow;
   }

   public final ChildMap getExtra() {
      if (this.extra==null) {
         this.extra=new ChildMap();
      }

      return this.extra;
   }

   @Override
   public final FontSource duplicate(boolean deepCopy, PairConsumer extraEntry) {
      // The cast requires the base duplicate to return a PairSegmentImpl. The deepCopy flag
      // reaches only the base; the members below are copied whatever its value.
      PairSegmentImpl result=(PairSegmentImpl) super.duplicate(deepCopy,extraEntry);
      ChartTitleBlock parent=this.parent;
      if (parent!=null) {
         // The parent block is deep-copied and its owner set to the new segment, so the copy never
         // points back at this one.
         parent=parent.deepCopy();
         // the copied block belongs to the new segment
         parent.owner=result;
         result.parent=parent;
      }
      // Each member that is null here is left as the base duplicate set it.
      if (this.format!=null) result.format=this.format.deepCopy();

      if (this.border!=null) result.border=this.border.copy();
      if (this.fill!=null) result.fill=this.fill.copy();
      if (this.shadow!=null) result.shadow=this.shadow.copy();
      if (this.lineStyle!=null) result.lineStyle=this.lineStyle.copyDocument();
      if (this.binding!=null) result.binding=this.binding.copy();
      if (this.alignment!=null) result.alignment=this.alignment.deepCopy();
      if (this.paragraph!=null) result.paragraph=this.paragraph.deepCopy();
      if (this.extra!=null) result.extra=this.extra.deepCopy();

      // Items are cloned one by one into a new list, keeping their order.
      if (this.items!=null) {
         result.items=new ArrayList<StyleSnapshot2>();
         Iterator<StyleSnapshot2> it=this.items.iterator();
         while(it.hasNext()){
            ByteUtil.appendItem(result.items, it.next().cloneStyle());
         }
      }
      if (this.entries!=null) {
         // Entries are copied and re-keyed by each copy's own name.
         result.entries= new StringDictionary<StyleSet2>();
         Iterator<StyleSet2> it=this.entries.values().iterator();
         while (it.hasNext()){
            StyleSet2 entry=it.next().copy();
            result.entries.insert(entry.name,entry,false);
         }
      }
      return result;
   }
}
