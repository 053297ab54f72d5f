/*
 * Lays out a diagram shape's children as stacked rows and sizes the target, effect and event
 * shapes found by name inside each row, using the parent's values and the AnimationTiming2 owner's
 * settings. matches first works out row heights from the target scales. It then walks the children
 * once, moving each row and, only on the first pass, writing box geometry, rotations and adjust
 * values. sizeReady marks that the first pass is done, and reset clears it.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ConnectorLayout3 extends ConnectorBase {
	/**
	 * Stays false until matches finishes a pass. While it is false, matches does the one-time work
	 * and returns false; after that it only repositions rows and returns true.
	 */
	public boolean sizeReady;

	/**
	 * Returns the first shape in order whose tree name equals name, or null if there is none; with
	 * duplicate names the earliest wins. The iterator is disposed on each exit path when it is a
	 * Callback, including when the scan throws.
	 */
	public final SkillNode findShapeByName(String name, ResizableArray<SkillNode> diagramShape) {
		ResizableArray.ListEnumerator<SkillNode> iterator = diagramShape.iterator();
		SkillNode match = null;

		try {
			while (iterator.hasNext()) {
				SkillNode shape = iterator.next();
				if (StringUtils.equalsNullSafe(shape.tree.getName(), name)) {
					match = shape;
					break;
				}
			}
		} catch (Throwable e) {
			if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
				iterator.dispose();
			}
			throw e;
		}

		if (match != null) {
			if (Callback.class.isInstance(iterator)) {
				iterator.dispose();
			}
			return match;
		}

		if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
			iterator.dispose();
		}
		return null;
	}

	/**
	 * Writes width and height under the same keys that matches reads with getValue, plus the x
	 * offset and half the height under two more keys.
	 */
	public final void setBoxGeometry(SkillNode shape, double width, double height, double xOff) {
		shape.setLimit(61, width, false);
		shape.setLimit(15, height, false);
		shape.setLimit(8, xOff, false);
		shape.setLimit(10, height / 2.0D, false);
	}

	/**
	 * Every child must hold a shape named settings.targetId, because its sizeScale.dy is read
	 * without a null check. The effect (title) and event shapes may be absent.
	 */
	@Override
	public boolean matches(SkillNode diagramShape) {
		AnimationTiming2 settings = (AnimationTiming2) this.owner3;
		int shapeCount = diagramShape.children.count;
		if (shapeCount > 0) {
			double totalWidth = diagramShape.getValue(61);
			double conWidth = diagramShape.getValue(15);
			double ratio = diagramShape.getValue(23);
			if (ratio > 1.0D) {
				ratio = 1.0D;
			} else if (ratio < 0.0D) {
				ratio = 0.0D;
			}

			int fullCount = shapeCount;
			double scaleSum = 0.0D;
			// A child of scale 1 counts as one unit and any other child adds its scale, so units
			// is the sum of all target scales: scales 1 and 0.5 give units 1.5.
			for (int i = 0; i < shapeCount; i++) {
				SkillNode child = diagramShape.children.getItem(i);
				double scale = this.findShapeByName(settings.targetId, child.children).sizeScale.dy;
				if (scale != 1.0D) {
					scaleSum += scale;
					fullCount--;
				}
			}

			// Example: totalWidth 100, ratio 0.4, conWidth 60 and two children of scale 1 give gap
			// 60, offset 40, units 2, rowHeight 30 and unitGap 15.
			double gap = totalWidth - ratio * totalWidth;
			double offset = totalWidth - gap;
			double units = fullCount + scaleSum;
			double rowHeight = conWidth / units;
			double unitGap = gap / (units * 2.0D);
			double xOffset;
			if (settings.triggerAfter == 0) {
				xOffset = offset;
			} else {
				xOffset = 0.0D;
			}
			if (settings.repeatCount == 1) {
				xOffset += gap / 2.0D;
			}
			double targetWidth;
			if (settings.repeatCount == 1) {
				targetWidth = 0.0D;
			} else {
				targetWidth = gap;
			}

			double yOffset = 0.0D;
			for (int i = 0; i < shapeCount; i++) {
				SkillNode child = diagramShape.children.getItem(i);
				child.setLimit(15, rowHeight, false);
				SkillNode target = this.findShapeByName(settings.targetId, child.children);
				SkillNode event = this.findShapeByName(settings.eventName, child.children);
				double shift = target.sizeScale.dy * unitGap;
				// The changes add up from row to row; with repeatCount 4 the first row keeps the
				// starting width. With shift 15, repeatCount 1 gives targetWidth 30 then 60 while
				// xOffset goes 70, 55, 40, and repeatCount 2 gives 30 then 0.
				if (i != 0 || settings.repeatCount != 4) {
					targetWidth = (settings.repeatCount == 1 ? 2 : -2) * shift + targetWidth;
					xOffset = (settings.repeatCount == 1 ? -1 : 1) * shift + xOffset;
				}

				SkillNode effect = this.findShapeByName(settings.title, child.children);
				int diagramType = settings.triggerAfter;
				// The child moves to xOffset only when triggerAfter is 1, or when it is 0 and the
				// row has no effect shape; otherwise it stays at x 0.
				double childX = diagramType != 1 && (diagramType != 0 || effect != null) ? 0.0D : xOffset;
				child.state.translate(childX, yOffset);
				if (!this.sizeReady) {
					if (settings.repeatCount == 4) {
						ElementLayout layout = target.state;
						layout.applyRotation(180.0D);
						layout.updateLabel();
					}

					// The value written is shift over the larger of rowHeight and targetWidth,
					// times 100000: shift 15 over max(30, 30) gives 50000.
					LinkedShape2 targetView = target.state.view;
					// The first adjust value is rewritten only while it still holds the preset default
					// (TimeValue.pending: a copied default not yet set through setTicks).
					if (targetView.getCount() == 8 && targetView.dataSource.state.pathPoints.length > 0 && targetView.dataSource.state.pathPoints[0].pending) {
						((SlideCollection) targetView.getSlideCollection()).getSlide(0).setTimestamp(ObjectConverter.toInt64(shift * 100000.0D / ValueConverter.maxDouble(rowHeight, targetWidth), 14));
					}

					double targetOffset = targetWidth / 2.0D;
					// The target takes xOffset itself only when triggerAfter is 0 and an effect
					// exists, because in that case the child was left at x 0.
					if (settings.triggerAfter == 0 && effect != null) {
						targetOffset += xOffset;
					}

					setBoxGeometry(target, targetWidth, rowHeight, targetOffset);
					// Example: gap 60, targetWidth 30, offset 40 and shift 15 give 15 + 40 + 15 =
					// 70.
					double effectWidth = (gap - targetWidth) / 2.0D + offset + shift;
					if (effect != null) {
						if (settings.repeatCount == 1) {
							ElementLayout layout = effect.state;
							layout.applyRotation(180.0D);
							layout.updateLabel();
						}

						LinkedShape2 effectView = effect.state.view;
						if (effectView.getCount() == 9) {
							int zeroIndex;
							int valueIndex;
							// zeroIndex and valueIndex are always opposite slides 0 and 1. The
							// value goes to slide 1 for repeatCount 4 with triggerAfter 0, or for
							// any other repeatCount with triggerAfter not 0; otherwise it goes to
							// slide 0.
							if (settings.repeatCount == 4) {
								zeroIndex = settings.triggerAfter == 0 ? 0 : 1;
								if (settings.triggerAfter == 0) {
									valueIndex = 1;
								} else {
									valueIndex = 0;
								}
							} else {
								zeroIndex = settings.triggerAfter == 0 ? 1 : 0;
								if (settings.triggerAfter != 0) {
									valueIndex = 1;
								} else {
									valueIndex = 0;
								}
							}

							((SlideCollection) effectView.getSlideCollection()).getSlide(valueIndex).setTimestamp(ObjectConverter.toInt64(100000.0D * unitGap / ValueConverter.maxDouble(rowHeight, effectWidth), 14));
							((SlideCollection) effectView.getSlideCollection()).getSlide(zeroIndex).setTimestamp(0L);
						}

						double halfEffect = effectWidth / 2.0D;
						setBoxGeometry(effect, effectWidth, rowHeight, settings.triggerAfter == 1 ? targetWidth - unitGap + halfEffect : halfEffect);
					}

					if (event != null) {
						LinkedShape2 eventView = event.state.view;
						if (eventView.getCount() == 9) {
							((SlideCollection) eventView.getSlideCollection()).getSlide(0).setTimestamp(0L);
							((SlideCollection) eventView.getSlideCollection()).getSlide(1).setTimestamp(0L);
						}

						double eventWidth;
						if (settings.stepMode == 0) {
							eventWidth = effectWidth - shift;
						} else {
							eventWidth = offset;
						}

						double eventOffset = eventWidth / 2.0D;
						if (settings.triggerAfter == 1) {
							eventOffset += targetWidth;
						}

						// With stepMode 1 and triggerAfter 1 the offset comes to targetWidth +
						// effectWidth - shift - eventWidth / 2.
						setBoxGeometry(event, eventWidth, rowHeight, settings.stepMode == 1 && settings.triggerAfter == 1 ? effectWidth - shift - eventWidth + eventOffset : eventOffset);
					}
				}

				// Rows stack by their scaled heights and so fill conWidth: conWidth 60 with scales
				// 1 and 0.5 gives rowHeight 40 and rows starting at 0 and 40.
				yOffset = rowHeight * target.sizeScale.dy + yOffset;
			}
		}

		// On the first pass each child's rules are linked even when there are no children, and
		// then false is returned.
		if (!this.sizeReady) {
			ResizableArray.ListEnumerator<SkillNode> iterator = diagramShape.children.iterator();

			try {
				while (iterator.hasNext()) {
					SkillNode child = iterator.next();
					child.rules.applyLinks(child);
				}
			} finally {
				if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
					iterator.dispose();
				}
			}

			this.sizeReady = true;
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void reset() {
		this.sizeReady = false;
	}
}
