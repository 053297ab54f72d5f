/*
 * Plays the records nested in a comment record through converters that the player's handler table
 * finds by type, toggling the context's clipEnabled flag around the run. Each nested record marks
 * the EMF player state dirty before rendering, and playback can end early after certain types or
 * after a failure in mode 5.
 */
package com.app.core.imaging.playback;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.registry.ObjectConverter;
import emf.plus.records.MetafileRecord;
import f.g.b.yf0.enums.EmfPlusRecordType;
import svg.render.ElementConverter;
import app.logging.DebugLog;
import app.events.dispatch.FilterWrapper;
import app.geometry.model.CommentRecord;
import app.geometry.model.CommentRecord2;
import emf.render.state.EmfRenderContext;

public abstract class EmfPlusRecordRunner extends FilterWrapper {

   public EmfPlusRecordRunner(RecordPlayer player)
   {
      super(player);
   }

   public void execute(CommentRecord2 record, EmfRenderContext type)
   {
      // With a count of 3 nothing is played and clipEnabled keeps its previous value.
      if (record.definition.count() == 3)
      {
         return;
      }
      CommentRecord typed = ObjectConverter.castOrNull(record, CommentRecord.class);

      // A record that is not a CommentRecord, or that has no nested records, also leaves the
      // context untouched.
      if (typed != null &&
            typed.records != null && typed.records.length > 0)
      {
        // Cleared before playback and set back to true only on the 0x4004 return or a mode-5
        // failure, so a run ending any other way leaves it false.
        type.clipEnabled = false;
        for (MetafileRecord entity : typed.records)
        {
           type.emfPlayer.stateDirty = true;
           ElementConverter handler = player.handlers.
            findHandler(entity.type);
           try
           {
            handler.render(entity, type.emfPlayer);
           }
           catch (RuntimeException exception)
           {
              // failures are only reported and stop playback in mode 5, otherwise ignored
              if (record.definition.count() == 5)
              {
                 DebugLog.warn(StringUtils.concatStrings("EmfPlusException (",
                  EnumFormatter.formatEnum(EmfPlusRecordType.class, entity.type),
                  "): ", 
                  exception.getMessage()));
                 type.clipEnabled = true;
                 return;
              }
           }
           // Checked after a successful render or an ignored failure; 0x4004 ends playback with
           // clipping restored, while 0x4002 ends it with clipping still off.
           if (entity.type == 0x4004)
           {
              type.clipEnabled = true;
              return;
           }
           if (entity.type == 0x4002)
           {
              return;
           }
        }
      }
   }

}
