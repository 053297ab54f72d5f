/*
 * Each getModel call pairs fileName with the next id from the context as a new stream reference,
 * and records that reference's size as an IntValue child of the registry.
 */
package app.layout;

import app.codec2.CompositeElement;
import app.codec2.CompositeNode;
import app.codec2.IntValue;
import app.codec2.NamedValue;

public final class DocumentStreamProvider implements ModelSource {
   public IdGenerator context;
   public CompositeNode registry;
   public String fileName;

   public DocumentStreamProvider(IdGenerator context, CompositeNode storage, String fileName) {
      this.context = context;
      this.registry = storage;
      this.fileName = fileName;
   }

   @Override
   public final CompositeElement getModel() {
      // Every call uses up a new id and adds one registry child.
      NamedValue streamRef = new NamedValue(this.fileName, this.context.next());
      this.registry.addChild(new IntValue(streamRef.size));
      return streamRef;
   }
}
