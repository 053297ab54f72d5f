/*
 * Builds a ClipState from four words of a headered record, passing them to the four-int
 * constructor in reverse order: wordE, wordD, wordC, then wordB.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordU;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

public class RectCopyHandler extends PlayerFactory {
	public RectCopyHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		HeaderedRecordU wWin = (HeaderedRecordU) record;
		return new ClipState(wWin.wordE, wWin.wordD, wWin.wordC, wWin.wordB);
	}
}
