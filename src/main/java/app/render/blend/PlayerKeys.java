/*
 * Wraps a DrawingRecordPlayer's drawRecord and shouldApplyRop2 in two member objects, so execute
 * can call them through drawKey and rop2Key. Each object's getText joins the player's identity
 * hash code with a fixed signature string.
 */
package app.render.blend;

import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import app.text.MemberInfoBase;

/**
 * Draw and ROP2 check delegates bound to a drawing record player.
 */
public abstract class PlayerKeys {
    public final DrawKey drawKey;
    public final Rop2Key rop2Key;

    public PlayerKeys(final DrawingRecordPlayer player) {
        this.drawKey = new DrawKey() {
            @Override
            public String getText() {
                // Example: an identity hash of 12345 gives text starting with 12345; distinct
                // players usually get distinct text, though identity hashes can collide.
                return System.identityHashCode(player)
                        + "Aspose.Metafiles.Emf.Rendering.ConcretePlayers.BaseDrawingRecordPlayer.DrawRecord(Aspose.Metafiles.Emf.Records.EmfRecord,Aspose.Metafiles.Emf.Rendering.EmfRenderingContext)";
            }

            @Override
            public void invoke(RecordHeader record, EmfRenderContext renderContext) {
                // Forwards to the player captured by the constructor.
                player.drawRecord(record, renderContext);
            }
        };
        this.rop2Key = new Rop2Key() {

            @Override
            public String getText() {
                return System.identityHashCode(player)
                        + "Aspose.Metafiles.Emf.Rendering.ConcretePlayers.BaseDrawingRecordPlayer.ShouldApplyRop2(Aspose.Metafiles.Emf.Records.EmfRecord,Aspose.Metafiles.Emf.Rendering.EmfRenderingContext)";
            }

            @Override
            public boolean invoke(RecordHeader record, EmfRenderContext renderContext) {
                return player.shouldApplyRop2(record, renderContext);
            }
        };
    }

    /**
     * Delegate type for drawRecord; rop2Key uses the matching Rop2Key, which returns a boolean.
     */
    public abstract static class DrawKey extends MemberInfoBase {
        public abstract void invoke(RecordHeader record, EmfRenderContext renderContext);
    }

    public abstract static class Rop2Key extends MemberInfoBase {
        public abstract boolean invoke(RecordHeader record, EmfRenderContext renderContext);
    }
}
