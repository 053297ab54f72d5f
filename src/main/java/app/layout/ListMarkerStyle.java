/*
 * Derives a presentation range from the argument at index 1. A missing argument gives null;
 * otherwise the normalized formula range is returned, detached unless it is the shared EMPTY
 * range.
 */
package app.layout;

public class ListMarkerStyle extends FieldInstruction2 {
   @Override
   public final ElementRange getPresentationRange() {
      DeferredFormulaValue arg = this.getCodeEvaluator().getArgumentValue(1);
      if (arg == null) {
         return null;
      } else {
         ElementRange range = DocumentSupport.normalizeFieldRange(arg.formula);
         if (range != ElementRange.EMPTY) {
            range.detach();
         }

         return range;
      }
   }
}
