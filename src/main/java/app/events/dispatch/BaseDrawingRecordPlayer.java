/*
 * Abstract player for drawing records whose subclasses supply drawRecord, applyRop2 and execute.
 * The constructor builds two key objects bound to one DelegatingRenderer. ShouldApplyRop2Key.test
 * forwards to the renderer's needsDraw, and DrawRecordKey.apply forwards to its drawSurface. Each
 * key's text puts the renderer's identity hash in front of a fixed signature string, so players
 * built on different renderer instances get different key texts.
 */
package app.events.dispatch;

import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;
import app.text.MemberInfoBase;

/**
 * Base player for drawing records.
 */
public abstract class BaseDrawingRecordPlayer {
    public abstract void drawRecord(RecordHeader record, EmfRenderContext emfGraphicsRenderer);

    public abstract void applyRop2(RecordHeader record, EmfRenderContext emfGraphicsRenderer);

    /**
     * Member key of the ShouldApplyRop2 member, unique per renderer.
     */
    public abstract static class ShouldApplyRop2Key extends MemberInfoBase {
        /**
         * Set by the enclosing constructor; test dereferences it, so calling test on a key whose
         * handler was never assigned throws NullPointerException.
         */
        public DelegatingRenderer handler;

        public boolean test(RecordHeader record, EmfRenderContext context) {
            return handler.needsDraw(record, context);
        }
    }

    /**
     * Member key of the DrawRecord member, unique per renderer.
     */
    public abstract static class DrawRecordKey extends MemberInfoBase {
        public DelegatingRenderer handler;

        public void apply(RecordHeader record, EmfRenderContext context) {
            handler.drawSurface(record, context);
        }
    }

    public final DrawRecordKey drawRecordKey;
    public final ShouldApplyRop2Key shouldApplyRop2Key;

    public BaseDrawingRecordPlayer(DelegatingRenderer renderer) {
        // Anonymous subclasses are needed because both key classes are declared abstract; each
        // getText builds its string on every call from the captured renderer.
        drawRecordKey = new DrawRecordKey() {
            @Override public String getText() {
                return System.identityHashCode(renderer) + "Aspose.Metafiles.Emf.Rendering.ConcretePlayers.BaseDrawingRecordPlayer.DrawRecord(Aspose.Metafiles.Emf.Records.EmfRecord,Aspose.Metafiles.Emf.Rendering.EmfRenderingContext)";
            }
        };
        shouldApplyRop2Key = new ShouldApplyRop2Key() {
            @Override public String getText() {
                return System.identityHashCode(renderer) + "Aspose.Metafiles.Emf.Rendering.ConcretePlayers.BaseDrawingRecordPlayer.ShouldApplyRop2(Aspose.Metafiles.Emf.Records.EmfRecord,Aspose.Metafiles.Emf.Rendering.EmfRenderingContext)";
            }
        };
        drawRecordKey.handler = renderer;
        shouldApplyRop2Key.handler = renderer;
    }

    public abstract void execute(RecordHeader record, EmfRenderContext emfGraphicsRenderer);
}
