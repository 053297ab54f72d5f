/*
 * Runs the inherited TransformOp draw first, then refreshes the context from owner.rightMap
 * through ArrayUtil.refreshState, skipping the refresh when the context has no backgroundPen.
 */
package app.opc.hooks;

import app.chart2.ArrayUtil;
import app.geometry.model.RecordHeader;
import graphics.pathops.TransformOp;
import emf.render.state.EmfRenderContext;

public class ChartPostProcessor extends TransformOp {
	@Override
	public void draw(final RecordHeader pRecord, final EmfRenderContext pContext) {
		super.draw(pRecord, pContext);
		// The base draw has already run by this point, so a null backgroundPen suppresses only the
		// refresh.
		if ( pContext.backgroundPen == null ) return;
		ArrayUtil.refreshState(pContext.owner.rightMap, pContext);
	}
}
