/*
 * A style record with a sort key, whose copy gives the clone its own copy of each non-null member.
 */
package app.layout;

public final class StyleState extends ItemHolder implements Cloneable{
   public int sortKey;
   public ElementProperties format;
   public StateHolder fontInfo;
   public CellFormat border;
   public DocumentMeta shadow;
   public final StyleState copy(){
      StyleState result;
      try {
         result=(StyleState) clone();
      } catch (CloneNotSupportedException unexpected) {
         throw new IllegalStateException(unexpected);
      }

      if (this.format!=null) result.format=this.format.deepCopy();
      if (this.border!=null) result.border=this.border.copy();
      if (this.fontInfo!=null) result.fontInfo=this.fontInfo.copy();
      if (this.shadow!=null) result.shadow=this.shadow.copy();

      // The item list is not copied here: the clone takes what getItems returns.
      result.items=this.getItems();
      return result;
   }
}
