/*
 * A group node, never visible itself, that holds the transform, outline, clip, paint path and
 * tagging data of a tiled resource. It decides during a visit whether its children are walked
 * between visitImage and leaveImage. A node with a resource key is checked against the key the
 * visitor has recorded under the same id. With no recorded key or a disjoint one it is walked
 * normally, and with a compatible one its tile count is computed once and it is then walked. Any
 * other case skips it, while a node without a key is always walked.
 */
package f.g.a.mc.draw;

import java.util.ArrayList;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;

public class TiledNode extends CompositeNode implements GraphicItem{
    public Matrix2 transform;
    public ShapeNode outline;
    public ShapeNode clipShape;
	public TileKey resourceKey;
	public Matrix2 matrix;
	public ShapeNode paint;
	public boolean visited = false;
	public AnchorRef clip;
	/** Structure tagging of this group's content; null leaves it untagged. */
	public StructInfo info;
	public GraphicsStateDict extGState = null;
	@Override
	public boolean isVisible() {
		return false;
	}
	@Override
	public void visit(ElementVisitor visitor) throws Exception {
		if (resourceKey != null) {
			TileKey oldKey = (TileKey) visitor.byId.get(resourceKey.key);
			if (oldKey == null || resourceKey.isDisjoint(oldKey)) {
				visitor.visitImage(this);
				super.visit(visitor);
				visitor.leaveImage(this);
				return;
			}
			if (resourceKey.isCompatible(oldKey)) {
				TileKey key = resourceKey;
				if (key.tileCount == 0) {
					if (key == null) throw null;
					Bounds paintBounds = oldKey.bounds;
					int tileCount = 0;
					// Optimizing tile coverage.
					tiles:
					for (float tx = 0; ; tx++) {
						// Running out of columns without the stop below sets the count to 1.
						if (!(tx < (key.bounds.width / paintBounds.width) + 2)) {
							// All columns were checked without passing the end of the area.
							tileCount = 1;
							break;
						}
						for (float ty = 0; ty < (key.bounds.height / paintBounds.height) + 2; ty++) {
							float tileX = key.reversed 
									? paintBounds.x - (paintBounds.width * tx) 
									: paintBounds.x + (paintBounds.width * tx);
							float tileY = paintBounds.y + (paintBounds.height * ty);
							// Checking tile geometry.
							Bounds tileBounds = new Bounds(
									new FloatPoint(tileX, tileY), 
									new Vector2F(paintBounds.width, paintBounds.height));
							tileBounds.intersectWith(key.bounds);
							boolean tileVisible = tileBounds.getSize().y > 0.5 && tileBounds.getSize().x > 0.5;
							// Checking if tile is actually visible on the page.
							if (tileVisible) ++tileCount;
							// Stopping once the tile has passed the end of the area.
							if ((key.reversed && tileX + paintBounds.width < key.bounds.x) 
									|| (!key.reversed && tileX > key.bounds.right())) {
								if (tileY > key.bounds.bottom()) break tiles;
							}
						}
					}
					// Tile mode 1 is set in both branches. More than one visible tile also stores
					// the count and adds this node to the visitor's queue for the key's id when
					// such a queue exists.
					if (tileCount > 1) {
						resourceKey.tileCount = tileCount;
						resourceKey.tileMode = 1;
						ArrayList requests = (ArrayList) visitor.queues.get(resourceKey.key);
						if (requests != null) requests.add(this);
						if (requests != null) requests.size();
					} else {
						resourceKey.tileCount = 1;
						resourceKey.tileMode = 1;
					}
				}
				visitor.visitImage(this);
				super.visit(visitor);
				visitor.leaveImage(this);
			}
			return;
		}
		visitor.visitImage(this);
		super.visit(visitor);
		visitor.leaveImage(this);
	}
	@Override
	public Matrix2 getTransform() {
		return matrix;
	}
	@Override
	public ShapeNode getPath() {
		return paint;
	}
}
