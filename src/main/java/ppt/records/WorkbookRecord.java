/*
 * Container of type 4046. The default constructor fills it with a HeaderRecord, a HeaderRecord2
 * and three entries built by SlidesCalculations.addShortEntry with 1, 2 and 3. The int constructor
 * leaves it empty. The footer, header and master accessors look up placeholders by instance 1, 2
 * and 3, and getStyle finds the type 4035 child.
 */
package ppt.records;

import app.helpers.Calculations;
import app.chart2.SlidesCalculations;

public class WorkbookRecord extends EscherContainerBase implements ParagraphProps
{
   @Override
   public int[] getChildTypes()
   {
      return supportedIds;
   }
   
   @Override
   public final PlaceholderAtom getHeader2()
   {
      return findPropertiesByInstance((short)2);
   }
   
   @Override
   public final HeaderRecord2 getStyle()
   {
      return (HeaderRecord2)findChildByType(4035);
   }
   
   public WorkbookRecord()
   {
      super();
       
      super.header.type = 4046;
      Record ra = new HeaderRecord();
      children.appendItem(ra);
      ra = new HeaderRecord2();
      children.appendItem(ra);
      SlidesCalculations.addShortEntry("Object", (short) 1, children);
      SlidesCalculations.addShortEntry("Object", (short) 2, children);
      SlidesCalculations.addShortEntry("Object", (short) 3, children);
   }
   
   /**
    * Sets only the type and adds no children, unlike the default constructor.
    */
   public WorkbookRecord(final int idx)
   {
      super();
       
      super.header.type = 4046;
   }
   
   @Override
   public final PlaceholderAtom getMaster()
   {
      return findPropertiesByInstance((short)3);
   }
   
   @Override
   public final PlaceholderAtom getFooter()
   {
      return findPropertiesByInstance((short)1);
   }
   
   /**
    * Listed as type and value pairs. Type 4026 appears with 1, 2 and 3, the instances the
    * accessors look up, while 4049, 4035 and 4033 are each paired with Integer.MAX_VALUE.
    */
   public static final int[] supportedIds =
   {
      4049, Integer.MAX_VALUE, 4035, Integer.MAX_VALUE, 4026, 1, 4026, 2, 4026, 3,
      4033, Integer.MAX_VALUE
   };
}
