/*
 * Base for container records with header type 5002 that can fill themselves with a fixed child
 * layout. buildSheet first appends a placeholder atom. It then appends a control container chosen
 * by the sheet type, and that container gets one inner record chosen the same way. getControl
 * later finds that container by its type 5003.
 */
package ppt.records;

public abstract class AbstractSheetRecord extends EscherContainerBase
{
   public AbstractSheetRecord()
   {
      super();
       
      super.header.type = 5002;
      super.header.instance = 0;
   }
   
   public AbstractControlRecord getControl()
   {
      return (AbstractControlRecord)findChildByType(5003);
   }
   
   public void buildSheet(final int type)
   {
      Record ra;
      PlaceholderAtom pa = new PlaceholderAtom("___PPT10", (short)0);
      ra = pa;
      ra.header.version = 0;
      children.appendItem(ra);
      AbstractControlRecord c = null;
      // Type 0 also marks this record dirty, and types 1 and 2 share one control kind. Any other
      // type leaves c null.
      switch (type)
      {
      case 0:
      {
         setDirty(true);
         c = new EscherSpgrContainerAlt();
         break;
      }
      case 1:
      case 2:
      {
         c = new SupportedIdsRecord();
         break;
      }
      default:
         break;
      }
      
      // A type outside 0 to 2 throws here, after the placeholder atom has already been appended to
      // children.
      if (c == null)
      {
         throw new NullPointerException();
      }
      
      Record dla;
      // Only type 0 gets a pair record, with both values set to 46448. Types 1 and 2 get a
      // document record.
      switch (type)
      {
      case 0:
      {
         PairValueRecord cnra = new PairValueRecord();
         dla = cnra;
         cnra.valueFirst = 46448;
         cnra.valueSecond = 46448;
         break;
      }
      default:
         dla = new DocumentRecord2();
         break;
      }
      dla.header.version = 0;
      dla.header.instance = 0;
      c.children.appendItem(dla);
      c.header.version = 0;
      c.header.instance = 0;
      children.appendItem(c);
   }
}
