package app.render2;

import app.drawing3.BaseImage;
import app.drawing3.Graphics;

/** Makes the Graphics that draws into an image's bitmap. */
public final class RendererFactory {
	private RendererFactory() {
	}

	public static Graphics createRenderer(BaseImage image) {
		return new RenderGraphics(image);
	}
}
