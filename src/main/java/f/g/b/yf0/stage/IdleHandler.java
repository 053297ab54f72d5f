/*
 * Converter whose render ignores both the record and the context, so handled records produce no
 * output.
 */
package f.g.b.yf0.stage;

import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class IdleHandler extends ElementConverter {

	@Override
	public void render(MetafileRecord node, RenderContext context) {
		// nothing to render
	}
}
