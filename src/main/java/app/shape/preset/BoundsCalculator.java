/*
 * Works out a bounding rectangle for a frame's geometry. The constructor stores the owner and the
 * frame bounds, then runs computeBounds. That method unions the min/max box of each path's points,
 * and if no path holds a point, the frame bounds are copied into bounds instead.
 */
package app.shape.preset;

public final class BoundsCalculator {
	public Rect2D frameBounds = new Rect2D();
	public ShapeFrame owner;
	public Rect2D bounds = new Rect2D();

	// falls back to the frame bounds when no path has any point
	public final void computeBounds()
	{
		double unionLeft = Double.MAX_VALUE;
		double unionTop = Double.MAX_VALUE;
		double unionRight = -Double.MAX_VALUE;
		double unionBottom = -Double.MAX_VALUE;

		boolean hasPoints = false;

		// When every path is empty, bounds first gets the sentinel extremes below and is then
		// overwritten by the frame bounds.
		if (owner.geometry.list.size > 0) {

			ItemList[] lst = owner.geometry.toArray();

			if (lst.length > 0) {
				hasPoints = false;

				unionLeft = Double.MAX_VALUE;
				unionTop = Double.MAX_VALUE;
				unionRight = -Double.MAX_VALUE;
				unionBottom = -Double.MAX_VALUE;

				for (int i = 0; i < lst.length; i++) {

					ItemList path = lst[i];

					// Paths without points do not touch the union and do not set hasPoints.
					if (path.items.size > 0) {

						if (!hasPoints) {
							hasPoints = true;
						}

						int pointCount = path.items.size;

						// bounding box of the path's points

						Rect2D pathBounds;

						if (pointCount == 0) {

							pathBounds = new Rect2D();

						} else {

							double minX = Double.MAX_VALUE;
							double minY = Double.MAX_VALUE;
							double maxX = -Double.MAX_VALUE;
							double maxY = -Double.MAX_VALUE;

							Point2D fp;

							for (int j = 0; j < pointCount; j++) {

								fp = path.items.getAt(j).duplicate();

								if (fp.xPos < minX) {

									minX = fp.xPos;
								}

								if (fp.yPos < minY) {

									minY = fp.yPos;
								}

								if (fp.xPos > maxX) {

									maxX = fp.xPos;
								}

								if (fp.yPos > maxY) {

									maxY = fp.yPos;
								}

							}

							pathBounds = new Rect2D(minX, minY, maxX, maxY);

						}

						Rect2D rect2D = pathBounds.copy();

						// The union grows corner by corner: boxes (0,0)-(10,5) and (-2,3)-(4,8)
						// give (-2,0)-(10,8).
						double left = (rect2D.left < unionLeft) ? rect2D.left : unionLeft;
						double top = (rect2D.top < unionTop) ? rect2D.top : unionTop;
						double right = (rect2D.right > unionRight) ? rect2D.right : unionRight;
						double bottom = (rect2D.bottom > unionBottom) ? rect2D.bottom : unionBottom;

						unionLeft = left;
						unionTop = top;
						unionRight = right;
						unionBottom = bottom;
					}
				}
			}
			// bounds is given a new Rect2D here, so a reference taken before the call keeps the
			// old box.
			this.bounds = new Rect2D(unionLeft, unionTop, unionRight, unionBottom);
		}

		if (!hasPoints) {

			frameBounds.copyTo(this.bounds);
		}
	}

	public BoundsCalculator(ShapeFrame frame, Rect2D gBounds) {
		this.owner = frame;
		gBounds.copyTo(this.frameBounds);
		// computeBounds reads owner and frameBounds, so both must be set before this call.
		computeBounds();
	}
}
