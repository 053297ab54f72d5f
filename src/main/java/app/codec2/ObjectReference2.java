/*
 * Content operation that writes its inherited order value as a decimal token, then writes the
 * target element's reference.
 */
package app.codec2;

public final class ObjectReference2 extends ContentOperation
{
   public ParentStructureElement target;

   public ObjectReference2(ParentStructureElement element, int mcid)
   {
      super(mcid);
      this.target = element;
   }

   @Override
   public final void apply(PdfWriter writer) throws Exception
   {
      writer.writeToken(NumberFormats.toDecimalString(this.order));
      writer.write(target.getReference());
   }
}
