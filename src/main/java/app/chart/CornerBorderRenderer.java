/*
 * Builds the outline pieces for an element from its bounds and draws them. cornerPath computes one
 * offset, rSize, from the element's shorter side and an optional first segment value. shapeType
 * then picks one of four mirrored constructions, and the corner argument picks which piece of it
 * to build. Only piece 0 also records cornerRect, the area left for content. draw requests pieces
 * 0 through 4, fills them with one brush built over the full rectangle, strokes them, and finally
 * lays out content inside cornerRect, so piece 0 must be built before drawContent runs.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;
import app.support.path.util.PathOutlines;

/**
 * 四角形のコーナーに境界線を引くオブジェクト
 */
public class CornerBorderRenderer extends ElementRenderer 
{
	/**
	 * Content area, set as a side effect of cornerPath with corner 0 when shapeType is 1 to 4.
	 * Until then, or for any other shapeType, it keeps its previous value, which starts as a
	 * default-constructed Bounds.
	 */
	public Bounds cornerRect = new Bounds();

	public CornerBorderRenderer(AbstractGraphicsContext canvas, float dx, float dy, ViewElement elem) throws Exception
	{
		super(canvas, dx, dy, elem);
	}

	/** コーナーのパスを取得します。 */
	public final Path2 cornerPath(float left, float top, float width, float height, int corner)
	{
		// Builds the one piece selected by corner by appending arcs and lines to a fresh path.
		// Each arcTo call receives a position, two sizes and two angle values, and every offset is
		// a multiple of rSize such as 0.25, 0.5, 1, 1.5 or 2 times it.
		Path2 path = new Path2();
		// rSize comes from element.width and element.height, not from the width and height
		// arguments, so passing other dimensions moves the piece but keeps its scale.
		float rSize;

		// 調整値が存在する場合は設定する。
		if ((!(element.segments == null)))
		{
			if ((element.segments.items.size() > 0))
			{
				// The first segment item, converted by ByteUtil.toFloatValue, is read as parts per
				// 100000 of the shorter side. A converted 50000 on a 200 by 100 element gives
				// 50000 * 100 / 100000 = 50.
				rSize = ByteUtil.toFloatValue(element.segments.items.get(0)) * (((element.width > element.height) ? element.height : element.width)) / 100000f;
			}
			else
			{
				// An empty segment list falls back to the same default as a null one.
				rSize = (((element.width > element.height) ? element.height : element.width)) * 13630f / 100000f;
			}
		}
		else
		{
			// The default offset is 13630 / 100000 of the shorter side; a 40 by 80 element gives
			// 40 * 0.1363 = 5.452.
			rSize = (((element.width > element.height) ? element.height : element.width)) * 13630f / 100000f;
		}

		// Cases 1 to 4 are mirrored versions of one construction that measure their offsets from
		// different edges. A shapeType outside 1 to 4 matches no case, so the returned path stays
		// empty and cornerRect is left untouched.
		switch (element.shapeType)
		{
			case 1:
				{
					// Corner 0 builds the longest outline and is the only piece that sets
					// cornerRect; 1, 2 and 3 build smaller pieces. Any other value, including the
					// 4 passed by draw, falls to default, whose two arcs end with closeSubpath.
					switch (corner)
					{
						case 0:
							{
								path.arcTo(left + width - rSize, top, rSize, rSize, 0, 90);
								path.addLine(left + width - rSize / 2, top + rSize, left + rSize / 2, top + rSize);
								path.arcTo(left, top + rSize, rSize, rSize, 270, -180);
								path.addLine(left + rSize / 2, top + 2f * rSize, left + rSize / 2, top + 1.5f * rSize);
								path.arcTo(left + 0.5f * rSize, top + 1.25f * rSize, rSize / 2, rSize / 2, 180, 180);
								path.addLine(left + rSize, top + height - rSize, left + width - rSize / 2, top + height - rSize);
								path.arcTo(left + width - rSize, top + height - 2f * rSize, rSize, rSize, 90, -90);
								path.addLine(left + width, top + height - 1.5f * rSize, left + width, top + rSize / 2);
								// The content area leaves out one rSize band at the top and
								// bottom. With left 0, top 0, 200 by 100 and rSize 13.63 it is
								// (13.63, 13.63, 186.37, 72.74).
								cornerRect = new Bounds(left + rSize, top + rSize, width - rSize, height - 2f * rSize);
								break;
							}

						case 1:
							{
								path.arcTo(left + width - rSize, top + 0.25f * rSize, rSize / 2, rSize / 2, 180, -180);
								path.newSubpath();
								path.addLine(left + width - rSize / 2, top + rSize / 2, left + width - rSize / 2, top + rSize);
								path.addLine(left + width - rSize / 2, top + rSize, left + width - rSize, top + rSize);
								path.addLine(left + width - rSize, top + rSize, left + width - rSize, top + rSize / 2);
								break;
							}

						case 2:
							{
								path.arcTo(left + width - rSize, top + 0.25f * rSize, rSize / 2, rSize / 2, 0, 180);
								path.arcTo(left + width - rSize, top, rSize, rSize, 180, 270);
								path.newSubpath();
								path.addLine(left + width - rSize / 2, top + rSize, left + width - rSize / 2, top + rSize / 2);
								break;
							}

						case 3:
							{
								path.addLine(left + rSize, top + 1.5f * rSize, left + rSize, top + height - rSize / 2);
								path.arcTo(left, top + height - rSize, rSize, rSize, 0, 180);
								path.addLine(left, top + height - rSize / 2, left, top + 1.5f * rSize);
								path.newSubpath();
								path.arcTo(left, top + rSize, rSize, rSize, 180, -180);
								break;
							}

						default:
							{
								path.arcTo(left + 0.5f * rSize, top + 1.25f * rSize, rSize / 2, rSize / 2, 180, 180);
								path.arcTo(left, top + rSize, rSize, rSize, 0, 90);
								path.closeSubpath();
								break;
							}
					}

					break;
				}

			case 2:
				{
					switch (corner)
					{
						case 0:
							{
								path.arcTo(left + width - rSize, top + height - rSize, rSize, rSize, 0, -90);
								path.addLine(left + width - rSize / 2, top + height - rSize, left + rSize / 2, top + height - rSize);
								path.arcTo(left, top + height - 2f * rSize, rSize, rSize, 90, 180);
								path.addLine(left + rSize / 2, top + height - 2f * rSize, left + rSize / 2, top + height - 1.5f * rSize);
								path.arcTo(left + 0.5f * rSize, top + height - 1.75f * rSize, rSize / 2, rSize / 2, 180, -180);
								path.addLine(left + rSize, top + rSize, left + width - rSize / 2, top + rSize);
								path.arcTo(left + width - rSize, top + rSize, rSize, rSize, 270, 90);
								path.addLine(left + width, top + 1.5f * rSize, left + width, top + height - rSize / 2);
								// Same area as in shapeType 1: the left rSize column and the top
								// and bottom rSize bands are kept out of the content.
								cornerRect = new Bounds(left + rSize, top + rSize, width - rSize, height - 2f * rSize);
								break;
							}

						case 1:
							{
								path.arcTo(left + width - rSize, top + height - 0.75f * rSize, rSize / 2, rSize / 2, 180, 180);
								path.newSubpath();
								path.addLine(left + width - rSize / 2, top + height - rSize / 2, left + width - rSize / 2, top + height - rSize);
								path.addLine(left + width - rSize / 2, top + height - rSize, left + width - rSize, top + height - rSize);
								path.addLine(left + width - rSize, top + height - rSize, left + width - rSize, top + height - rSize / 2);
								break;
							}

						case 2:
							{
								path.arcTo(left + width - rSize, top + height - 0.75f * rSize, rSize / 2, rSize / 2, 0, -180);
								path.arcTo(left + width - rSize, top + height - rSize, rSize, rSize, 180, -270);
								path.addLine(left + width - rSize / 2, top + height - rSize, left + width - rSize / 2, top + height - rSize / 2);
								break;
							}

						case 3:
							{
								// PathOutlines.addHalfSizeLine receives path before the arc is
								// appended and returns lineTop, the y at which the following
								// vertical line starts. The call must therefore stay ahead of both
								// the arc and the addLine that uses lineTop.
								float lineTop = PathOutlines.addHalfSizeLine(rSize, 2.0f, top, path, left, top + height - 1.5f * rSize, left);
								path.arcTo(left, top, rSize, rSize, 180, 180);
								path.addLine(left + rSize, lineTop, left + rSize, top + height - 1.5f * rSize);
								path.newSubpath();
								path.arcTo(left, top + height - 2f * rSize, rSize, rSize, 0, -180);
								break;
							}

						default:
							{
								path.arcTo(left + 0.5f * rSize, top + height - 1.75f * rSize, rSize / 2, rSize / 2, 180, -180);
								path.arcTo(left, top + height - 2f * rSize, rSize, rSize, 0, -90);
								path.closeSubpath();
								break;
							}
					}

					break;
				}

			case 3:
				{
					switch (corner)
					{
						case 0:
							{
								path.arcTo(left, top + height - rSize, rSize, rSize, 180, 90);
								path.addLine(left + rSize / 2, top + height - rSize, left + width - rSize / 2, top + height - rSize);
								path.arcTo(left + width - rSize, top + height - 2f * rSize, rSize, rSize, 90, -180);
								path.addLine(left + width - rSize / 2, top + height - 2f * rSize, left + width - rSize / 2, top + height - 1.5f * rSize);
								path.arcTo(left + width - rSize, top + height - 1.75f * rSize, rSize / 2, rSize / 2, 0, 180);
								path.addLine(left + width - rSize, top + rSize, left + rSize / 2, top + rSize);
								path.arcTo(left, top + rSize, rSize, rSize, 270, -90);
								path.addLine(left, top + 1.5f * rSize, left, top + height - rSize / 2);
								// Unlike shapeTypes 1 and 2, the area starts at left, so the
								// excluded rSize column is on the right. With left 0, top 0, 200
								// by 100 and rSize 13.63 it is (0, 13.63, 186.37, 72.74).
								cornerRect = new Bounds(left, top + rSize, width - rSize, height - 2f * rSize);
								break;
							}

						case 1:
							{
								path.arcTo(left + 0.5f * rSize, top + height - 0.75f * rSize, rSize / 2, rSize / 2, 180, 180);
								path.newSubpath();
								path.addLine(left + rSize, top + height - rSize / 2, left + rSize, top + height - rSize);
								path.addLine(left + rSize, top + height - rSize, left + rSize / 2, top + height - rSize);
								path.addLine(left + rSize / 2, top + height - rSize, left + rSize / 2, top + height - rSize / 2);
								break;
							}

						case 2:
							{
								path.arcTo(left + rSize / 2, top + height - 0.75f * rSize, rSize / 2, rSize / 2, 180, 180);
								path.arcTo(left, top + height - rSize, rSize, rSize, 0, 270);
								break;
							}

						case 3:
							{
								// Mirror of the shapeType 2 call with x moved to left + width;
								// lineTop again sets where the vertical line at left + width -
								// rSize begins.
								float lineTop = PathOutlines.addHalfSizeLine(rSize, 2.0f, top, path, left + width, top + height - 1.5f * rSize, left + width);
								path.arcTo(left + width - rSize, top, rSize, rSize, 0, -180);
								path.addLine(left + width - rSize, lineTop, left + width - rSize, top + height - 1.5f * rSize);
								path.newSubpath();
								path.arcTo(left + width - rSize, top + height - 2f * rSize, rSize, rSize, 180, 180);
								break;
							}

						default:
							{
								path.arcTo(left + width - rSize, top + height - 1.75f * rSize, rSize / 2, rSize / 2, 0, 180);
								path.arcTo(left + width - rSize, top + height - 2f * rSize, rSize, rSize, 180, 90);
								path.closeSubpath();
								break;
							}
					}

					break;
				}

			case 4:
				{
					switch (corner)
					{
						case 0:
							{
								path.arcTo(left, top, rSize, rSize, 180, -90);
								path.addLine(left + rSize / 2, top + rSize, left + width - rSize / 2, top + rSize);
								path.arcTo(left + width - rSize, top + rSize, rSize, rSize, 270, 180);
								path.addLine(left + width - rSize / 2, top + 2f * rSize, left + width - rSize / 2, top + 1.5f * rSize);
								path.arcTo(left + width - rSize, top + 1.25f * rSize, rSize / 2, rSize / 2, 0, -180);
								path.addLine(left + width - rSize, top + height - rSize, left + rSize / 2, top + height - rSize);
								path.arcTo(left, top + height - 2f * rSize, rSize, rSize, 90, 90);
								path.addLine(left, top + height - 1.5f * rSize, left, top + rSize / 2);
								// Same area as in shapeType 3, leaving the right rSize column and
								// the top and bottom bands outside the content.
								cornerRect = new Bounds(left, top + rSize, width - rSize, height - 2f * rSize);
								break;
							}

						case 1:
							{
								path.arcTo(left + 0.5f * rSize, top + 0.25f * rSize, rSize / 2, rSize / 2, 180, -180);
								path.newSubpath();
								path.addLine(left + rSize, top + rSize / 2, left + rSize, top + rSize);
								path.addLine(left + rSize, top + rSize, left + rSize / 2, top + rSize);
								path.addLine(left + rSize / 2, top + rSize, left + rSize / 2, top + rSize / 2);
								break;
							}

						case 2:
							{
								path.arcTo(left + rSize / 2, top + 0.25f * rSize, rSize / 2, rSize / 2, 180, -180);
								path.arcTo(left, top, rSize, rSize, 0, -270);
								break;
							}

						case 3:
							{
								path.addLine(left + width, top + 1.5f * rSize, left + width, top + height - rSize / 2);
								path.arcTo(left + width - rSize, top + height - rSize, rSize, rSize, 0, 180);
								path.addLine(left + width - rSize, top + height - rSize / 2, left + width - rSize, top + 1.5f * rSize);
								path.newSubpath();
								path.arcTo(left + width - rSize, top + rSize, rSize, rSize, 180, -180);
								break;
							}

						default:
							{
								path.arcTo(left + width - rSize, top + 1.25f * rSize, rSize / 2, rSize / 2, 0, -180);
								path.arcTo(left + width - rSize, top + rSize, rSize, rSize, 180, -90);
								path.closeSubpath();
								break;
							}
					}

					break;
				}

		}

		return path;
	}

	@Override
	public void draw() throws Exception
	{
		// These are the same values cornerPath reads through element for rSize, so piece positions
		// and offsets stay consistent.
		float left = element.left;
		float top = element.top;
		float width = element.width;
		float height = element.height;

		// 開始座標に矩形を設定する
		Path2 shapePath = new Path2();
		shapePath.moveTo(left, top);
		shapePath.lineTo(left + width, top);
		shapePath.lineTo(left + width, top + height);
		shapePath.lineTo(left, top + height);
		shapePath.close();

		// The brush is built against the whole bounding rectangle rather than any single piece, so
		// all five pieces share one paint laid over the same full area.
		Brush fill_b = LabelLayout.createFillPaint(element.fill, shapePath);
		PageStyle pen = LabelLayout.createDefaultStroke(element.line);

		// Piece 0 must be built before drawContent at the end, because it is the call that fills
		// cornerRect.
		Path2 topLeftPath = cornerPath(left, top, width, height, 0);
		Path2 topRightPath = cornerPath(left, top, width, height, 1);
		Path2 bottomRightPath = cornerPath(left, top, width, height, 2);
		Path2 bottomLeftPath = cornerPath(left, top, width, height, 3);
		Path2 adjustPath = cornerPath(left, top, width, height, 4);

		// Pieces are filled only when element.fill is not none; every drawShapeFromPath call here
		// passes null as its first argument.
		if (!element.fill.isNone())
		{
			canvas.drawShapeFromPath(null, fill_b, topLeftPath);
			canvas.drawShapeFromPath(null, fill_b, topRightPath);
			canvas.drawShapeFromPath(null, fill_b, bottomLeftPath);
			canvas.drawShapeFromPath(null, fill_b, bottomRightPath);
			canvas.drawShapeFromPath(null, fill_b, adjustPath);
		}

		// Strokes come after all fills, so the outlines are painted over the filled pieces;
		// stroking is skipped when element.line is none.
		if (!element.line.isNone())
		{
			canvas.strokePath(pen, topLeftPath);
			canvas.strokePath(pen, topRightPath);
			canvas.strokePath(pen, bottomRightPath);
			canvas.strokePath(pen, bottomLeftPath);
			canvas.strokePath(pen, adjustPath);
		}

		// Content goes inside the area piece 0 computed, which excludes the rSize bands occupied
		// by the pieces.
		super.drawContent(cornerRect);
	}
}
