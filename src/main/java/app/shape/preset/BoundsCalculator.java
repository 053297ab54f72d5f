package app.shape.preset;

/**
 * Unites the point boxes of every path in the owner's geometry.
 */
public final class BoundsCalculator {
	public Rect2D frameBounds = new Rect2D();
	public ShapeFrame owner;
	public Rect2D bounds = new Rect2D();

	// falls back to the frame bounds when no path has any point
	public final void computeBounds()
	{
		// Sentinels start at the extremes, so the first point always replaces them.
		double neg1 = Double.MAX_VALUE;
		double neg2 = Double.MAX_VALUE;
		double neg3 = -Double.MAX_VALUE;
		double neg4 = -Double.MAX_VALUE;

		boolean flag = false;

		if (owner.geometry.list.size > 0) {

			ItemList[] lst = owner.geometry.toArray();

			if (lst.length > 0) {
				flag = false;

				neg1 = Double.MAX_VALUE;
				neg2 = Double.MAX_VALUE;
				neg3 = -Double.MAX_VALUE;
				neg4 = -Double.MAX_VALUE;

				for (int i = 0; i < lst.length; i++) {

					ItemList m_path = lst[i];

					// Paths without points do not touch the union and do not set flag.
					if (m_path.items.size > 0) {

						if (!flag) {
							flag = true;
						}

						int count32 = m_path.items.size;

						// bounding box of the path's points

						Rect2D path16;

						if (count32 == 0) {

							path16 = new Rect2D();

						} else {

							double top_64 = Double.MAX_VALUE;
							double left_64 = Double.MAX_VALUE;
							double right_64 = -Double.MAX_VALUE;
							double bottom_64 = -Double.MAX_VALUE;

							Point2D fp;

							for (int i_32 = 0; i_32 < count32; i_32++) {

								fp = m_path.items.getAt(i_32).duplicate();

								// Each per-path box is built in the order (min x, min y, max x,
								// max y).
								if (fp.xPos < top_64) {

									top_64 = fp.xPos;
								}

								if (fp.yPos < left_64) {

									left_64 = fp.yPos;
								}

								if (fp.xPos > right_64) {

									right_64 = fp.xPos;
								}

								if (fp.yPos > bottom_64) {

									bottom_64 = fp.yPos;
								}

							}

							path16 = new Rect2D(top_64, left_64, right_64, bottom_64);

						}

						Rect2D rect2D = path16.copy();

						double num14 = (rect2D.left < neg1) ? rect2D.left : neg1;
						double num15 = (rect2D.top < neg2) ? rect2D.top : neg2;
						double num16 = (rect2D.right > neg3) ? rect2D.right : neg3;
						double num17 = (rect2D.bottom > neg4) ? rect2D.bottom : neg4;

						neg1 = num14;
						neg2 = num15;
						neg3 = num16;
						neg4 = num17;
					}
				}
			}
			// If the list had only empty paths, this sentinel rectangle is replaced below by the
			// frame bounds.
			this.bounds = new Rect2D(neg1, neg2, neg3, neg4);
		}

		if (!flag) {

			frameBounds.copyTo(this.bounds);
		}
	}

	public BoundsCalculator(ShapeFrame frame, Rect2D gBounds) {
		this.owner = frame;
		gBounds.copyTo(this.frameBounds);
		// owner and frameBounds are set first because computeBounds reads both.
		computeBounds();
	}
}
