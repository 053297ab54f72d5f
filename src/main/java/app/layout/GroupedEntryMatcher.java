/*
 * Builds a combined set of style properties by matching a list of elements, in order, against a
 * list of sources, each of which can be used at most once. Sources left over supply their default
 * rules unless one of them is required. The whole list must be consumed, with each step matched by
 * some remaining source, or the build yields null.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

import app.chart2.ByteUtil;

public abstract class GroupedEntryMatcher extends CombinableRule {
   public GroupedEntryMatcher(String name, boolean flag) {
      super(name, flag);
   }

   @Override
   public StyleProperties buildDefault(ElementList2 elements, boolean flag) {
      if (elements.getCount() == 0) {
         return null;
      } else {
         NamedItemCollection result = new NamedItemCollection();
         // Sources are removed from this list as they match, so each source can claim elements
         // only once per build.
         ArrayList sources = ByteUtil.copyList(this.getSources());
         int index = 0;

         while(index < elements.getCount()) {
            boolean matched = false;

            // Remaining sources are tried in order. The first one whose rule builds at the current
            // index wins and advances index by the element count it reports. A source that reports
            // 0 does not move index, but it is still used up, so the loop ends once no source is
            // left.
            for(int i = 0; i < sources.size() && !matched; ++i) {
               ColumnFormat source = (ColumnFormat)sources.get(i);
               IntHolder consumed = new IntHolder(0);
               PositionedElement element = ((ValueProperty2) source.owner).buildRule(elements, index, flag, consumed);
               StyleProperties properties;
               if (element != null) {
                  properties = new StyleProperties(element);
               } else {
                  properties = null;
               }
               int count = consumed.value;
               if (properties != null) {
                  result.addAll(properties);
                  sources.remove(i);
                  index += count;
                  matched = true;
               }
            }

            // An element that no remaining source accepts makes the whole build fail.
            if (!matched) {
               return null;
            }
         }

         // A result with no properties at all also counts as failure, before defaults are
         // considered.
         if (result.table.getCount() == 0) {
            return null;
         } else {
            Iterator iterator = sources.iterator();

            while(iterator.hasNext()) {
               ColumnFormat source = (ColumnFormat)iterator.next();
               // A required source that was never used fails the build. Other leftovers add their
               // default rule only when one is returned.
               if (source.required) {
                  return null;
               }

               PositionedElement element = ((ValueProperty2) source.owner).defaultRule(flag);
               StyleProperties properties;
               if (element != null) {
                  properties = new StyleProperties(element);
               } else {
                  properties = null;
               }
               if (properties != null) {
                  result.addAll(properties);
               }
            }

            return result.snapshot();
         }
      }
   }
}
