package ppt.records;

import app.chart2.SlidesCalculations;

/**
 * The ActiveX control container (RT_ExternalOleControl, type 4078): the control atom, the OLE object
 * atom, the menu name, ProgID and clipboard name strings (instances 1, 2, 3) and the metafile.
 */
public class OleRecordContainer extends EscherContainerBase implements ParagraphProps
{
   public static final int[] supportedIds =
   {
      4091, Integer.MAX_VALUE, 4035, Integer.MAX_VALUE, 4026, 1, 4026, 2, 4026, 3,
      4033, Integer.MAX_VALUE
   };

   @Override
   public int[] getChildTypes()
   {
      return supportedIds;
   }

   public OleRecordContainer()
   {
      super(4078);
      children.appendItem(new LongAtom());
      children.appendItem(new HeaderRecord2());
      SlidesCalculations.addShortEntry("Object", (short) 1, children);
      SlidesCalculations.addShortEntry("Object", (short) 2, children);
      SlidesCalculations.addShortEntry("Object", (short) 3, children);
   }

   /** The reading form: children come from the stream. */
   public OleRecordContainer(final int idx)
   {
      super(4078);
   }

   @Override
   public final HeaderRecord2 getStyle()
   {
      return (HeaderRecord2)findChildByType(4035);
   }

   /** getStyle, under the name the OLE shape code uses. */
   public final HeaderRecord2 getEntry()
   {
      return getStyle();
   }

   @Override
   public final PlaceholderAtom getFooter()
   {
      return findPropertiesByInstance((short)1);
   }

   @Override
   public final PlaceholderAtom getHeader2()
   {
      return findPropertiesByInstance((short)2);
   }

   @Override
   public final PlaceholderAtom getMaster()
   {
      return findPropertiesByInstance((short)3);
   }
}
