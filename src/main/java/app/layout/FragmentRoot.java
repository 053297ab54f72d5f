/*
 * A container element named #fragment-root whose accept passes the visitor to each child in list
 * order, never visiting itself.
 */
package app.layout;

import java.util.Iterator;

public final class FragmentRoot extends ElementNode4 {
   public FragmentRoot() {
      super("#fragment-root",0);
   }

   @Override
   public final void accept(XhtmlDocumentWriter visitor) throws Exception {
      Iterator<ScopedNode> it=this.children.iterator();
      while (it.hasNext()){
         ScopedNode child=it.next();
         child.accept(visitor);
      }
   }
}
