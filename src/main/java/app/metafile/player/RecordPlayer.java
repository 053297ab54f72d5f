/*
 * Base for record players: render always delegates to the player returned by getPlayer, while
 * writeTo is left to subclasses, which select objects and then write.
 */
package app.metafile.player;

import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public abstract class RecordPlayer extends ElementConverter {
   public abstract DrawRecordPlayer getPlayer();

   public abstract void writeTo(MetafileRecord record, RenderContext context);

   @Override
   public final void render(MetafileRecord record, RenderContext context) {
      this.getPlayer().dispatchRecord(record, context);
   }
}
