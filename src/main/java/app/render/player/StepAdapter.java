/*
 * Pairs a StepHandler with a key provider whose text is the handler's identity hash followed by a
 * fixed member signature, so each handler instance gets its own key string.
 */
package app.render.player;

import app.text.MemberInfoBase;

public abstract class StepAdapter {

	public final IdentityKeyProvider player;

	// Handler captured by the key provider; it performs the drawing for this adapter.
	final StepHandler handler;

	public StepAdapter(final StepHandler handler) {
		// The anonymous class captures the constructor parameter, not the field, so the key works
		// although the field is assigned afterwards.
		player = new IdentityKeyProvider() {
			@Override
			public String getText() {
				return System.identityHashCode(handler) + "Aspose.Metafiles.EmfPlus.Rendering.ConcretePlayers.DrawingPlayers.EmfPlusBaseDrawingRecordPlayer.DrawRecord(Aspose.Metafiles.EmfPlus.Records.EmfPlusRecord,Aspose.Metafiles.EmfPlus.Rendering.EmfPlusRenderingContext)";
			}
		};
		this.handler = handler;
	}

	public abstract static class IdentityKeyProvider extends MemberInfoBase {
	}
}
