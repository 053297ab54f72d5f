/*
 * Builds a GraphicsState from the context's region, clip, transform and two scalar values, with
 * clipPath cleared. It lets the subclass adjust that state and then pushes it onto stateStack at
 * the record's stackIndex. Any entries above that index are dropped first.
 */
package render.node;

import emf.plus.records.MetafileRecord;
import emf.plus.records.StackIndexRecord;
import svg.render.ElementConverter;
import svg.render.GraphicsState;
import svg.render.RenderContext;

public abstract class StackHandler extends ElementConverter {
   @Override
   public void render(MetafileRecord record, RenderContext context) {
      StackIndexRecord cast = (StackIndexRecord) record;
      GraphicsState initialState = new GraphicsState();
      initialState.region = context.graphics.rightMap.copyDeep();
      initialState.clipBounds = context.clip.copy();
      initialState.matrix = context.transform.copy();
      initialState.opacity = context.fontScale;
      initialState.fillRule = context.opacityValue;
      initialState.clipPath = null;
      this.apply(cast, initialState, context);
      // The stored index is narrowed to int before it is compared with the stack size.
      int index = (int) cast.stackIndex;
      // pad or trim the stack so the new state lands at the record's index
      if (context.stateStack.size < index) {
         // Example: size 2 and index 4 push two nulls, and size 5 and index 3 pop two entries;
         // either way the size then equals the index, so the state lands at that position.
         while (context.stateStack.size < index) {
            context.stateStack.push(null);
         }
      }
      if (context.stateStack.size > index) {
         while (context.stateStack.size > index) {
            context.stateStack.pop();
         }
      }
      if (context.stateStack.size == index) {
         context.stateStack.push(initialState);
      }
   }

   public abstract void apply(StackIndexRecord data, GraphicsState state, RenderContext context);
}
