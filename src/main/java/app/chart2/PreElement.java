/*
 * Math pre-script element (sPre) with a base and two script arguments. createMathObject writes the
 * base, the first argument as sub and the second as sup into a new PreScript through
 * OmmlConverter. It adds control properties from the inherited list when that list is not empty.
 * getOwner lazily builds a three-part composite and caches it.
 */
package app.chart2;

import app.collections2.ResizableArray;
import odf.elements.CtrlProperties;
import odf.elements.PreScript;
import odf.elements.XmlElementBase;

public final class PreElement extends AbstractContainer implements Tag3 {
   public final ArgumentSpec firstPr;
   public final ArgumentSpec secondPr;
   public CompositePortionFormat cachedNode;

   public PreElement(Tag3 base, Tag3 first, Tag3 second) {
      super(base);
      this.firstPr = ArgumentSpec.of(first, (byte)-1);
      this.secondPr = ArgumentSpec.of(second, (byte)-1);
   }

   @Override
   public String getText(Tagged2 tagged) {
      return "sPre";
   }

   @Override
   public AxisScale createMathText(ChartDataHolder2 holder) {
      return new ConstraintLayout2(holder.source, this);
   }

   @Override
   public XmlElementBase createMathObject(PointMarker marker) {
      RunPropertiesConverter converter = (RunPropertiesConverter)marker;
      PreScript script = new PreScript();
      // Each of the three parts is written only when present, so a missing base or script leaves
      // that slot of the PreScript untouched.
      Tag3 base = this.owner;
      if (base != null) {
         OmmlConverter.writeArgument(script.element, base, converter.context);
      }

      Tag3 argument = this.firstPr.argumentSpec;
      if (argument != null) {
         OmmlConverter.writeArgument(script.sub, argument, converter.context);
      }

      argument = this.secondPr.argumentSpec;
      if (argument != null) {
         OmmlConverter.writeArgument(script.sup, argument, converter.context);
      }

      // Control properties are written only when the inherited list has entries.
      if (!this.list.isEmpty()) {
         PreScript outer = script;
         if (outer.sPrePr != null) {
            throw new com.aspose.slides.exceptions.Exception("Only one <sPrePr> element can be added.");
         }

         CtrlProperties properties = outer.sPrePr = new CtrlProperties();
         OmmlConverter.writeControlProps(this.list, properties.ctrlPrBuilder, converter.context);
      }

      return script;
   }

   @Override
   public TextHolder getOwner() {
      // Built on the first call and returned as-is afterwards. Its order is base, then second,
      // then first argument, which differs from the sub-then-sup order used when writing.
      if (this.cachedNode == null) {
         ResizableArray<Tag3> parts = new ResizableArray<>(3);
         parts.appendItem(this.owner);
         parts.appendItem(this.secondPr.argumentSpec);
         parts.appendItem(this.firstPr.argumentSpec);
         this.cachedNode = new CompositePortionFormat(parts);
      }

      return this.cachedNode;
   }
}
