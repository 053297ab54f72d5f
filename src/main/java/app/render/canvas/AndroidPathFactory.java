/*
 * Adapts Android Path objects for path-building code: wrap casts its argument to Path and returns
 * it inside a PathGeometry, so any other argument type throws ClassCastException.
 */
package app.render.canvas;

import android.graphics.Path;

import app.graphics.path2.PathBuilder;
import f.g.b.yf0.path3.PathGeometry;
import render.api.GraphicsFactory;

public class AndroidPathFactory implements GraphicsFactory.PathFactory<Path> {

	public PathBuilder wrap(Object path) {
		return new PathGeometry((Path)path);
	}
}
