/*
 * Plays the EMF+ records embedded in an EMF comment record by handing each one to a handler looked
 * up by its record type, and drives the render context's isRecording flag while doing so. The flag
 * is cleared before the first embedded record. It is set again when a tolerated handler failure or
 * the 0x4004 record ends the loop. It stays cleared when the loop stops at 0x4002 or runs out of
 * records.
 */
package app.engine.lib.graphics.player;

import app.imaging.model.MetafileImage;
import app.registry.ObjectConverter;
import app.graphics.core.metafile.records.CommentRecord;
import app.graphics.core.metafile.records.CommentRecord2;
import graphics.metafile.BaseRecord;
import app.graphics.enums.EmfPlusRecordType;
import app.logging.DebugLog;
import app.render.blend.CommentRecordPlayer;
import app.render.state2.ElementTypeRegistry;
import app.render.state2.ShapeConverter;
import emf.render.EmfRenderContext;
import app.text.EnumFormatter;
import app.text.StringUtils;

public abstract class RecordDispatcher extends CommentRecordPlayer {
   public RecordDispatcher(RecordContext context) {
      super(context);
   }

   /**
    * Returns at once, leaving isRecording untouched, when the owner's type is 3 or when the record
    * is not a CommentRecord holding at least one embedded record.
    */
   public void processRecords(CommentRecord2 record, EmfRenderContext context) {
      if (((MetafileImage) record.owner).getType() == 3) {
         return;
      }
      CommentRecord comment = ObjectConverter.castOrNull(record, CommentRecord.class);
      if (comment != null) {
         BaseRecord[] records = comment.emfPlusRecords;
         if (records != null && records.length > 0) {
            // Cleared before the loop. Only the failure path and the 0x4004 branch set it back, so
            // after 0x4002 or the last record it stays false.
            context.isRecording = false;
            for (BaseRecord plusRecord : records) {
               RecordContext.Options options = this.playerContext.options;
               short recordType = plusRecord.type;
               if (options == null) {
                  throw null;
               }

               // Record types missing from the registry fall back to defaultFactory, so every
               // record gets some handler.
               ShapeConverter handler = ElementTypeRegistry.defaultFactory;
               if (ElementTypeRegistry.types.containsKey(recordType)) {
                  handler = ElementTypeRegistry.types.getItem(recordType);
               }

               try {
                  handler.render(plusRecord, context.surfaceHolder);
               } catch (RuntimeException e) {
                  // Only an owner of type 5 tolerates a failing handler. The exception is logged
                  // with the record type's enum name, isRecording is set, and the remaining
                  // records are skipped. For any other owner the exception propagates.
                  if (((MetafileImage) record.owner).getType() != 5) {
                     throw e;
                  }
                  DebugLog.warn(StringUtils.concatStrings("EmfPlusException (", EnumFormatter.formatEnum(EmfPlusRecordType.class, plusRecord.type), "): ", e.getMessage()));
                  context.isRecording = true;
                  return;
               }

               // The type is checked only after rendering, so a stopping record is still passed to
               // its handler before the loop ends.
               short handledType = plusRecord.type;
               // 0x4004: the EMF records are drawn from here on
               if (handledType == 16388) {
                  context.isRecording = true;
                  return;
               }
               // 0x4002: no further records are handled
               if (handledType == 16386) {
                  return;
               }
            }
         }
      }
   }
}
