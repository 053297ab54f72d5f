/*
 * After FillModeOp's own draw returns, hands owner.rightMap and the context to
 * ArrayUtil.refreshState; unlike ChartPostProcessor, it makes no backgroundPen check.
 */
package app.opc.hooks;

import app.chart2.ArrayUtil;
import app.geometry.model.RecordHeader;
import graphics.pathops.FillModeOp;
import emf.render.state.EmfRenderContext;

public class SlidePostProcessor extends FillModeOp {
	@Override
	public void draw(final RecordHeader pRecord, final EmfRenderContext pContext) {
		super.draw(pRecord, pContext);
		ArrayUtil.refreshState(pContext.owner.rightMap, pContext);
	}
}
