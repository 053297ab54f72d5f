/*
 * Fill transform of kind 3 that wraps at most one child transform, set by onAttach. It resolves to
 * the child's color, or to transparent when there is no child. It counts as a placeholder until a
 * child is attached, and copying also copies the child.
 */
package app.layout;

public final class OptionalWrapper extends app.layout.FillTransform {
	public FillTransform child;

	@Override
	public final int getKind() {
		return 3;
	}

	@Override
	public final app.codec2.Color2 resolveColor(Marker8 ctx) {
		if (child != null) {
			return child.applyTransforms(ctx, null);
		}

		return app.codec2.Color2.Transparent;
	}

	@Override
	public final FillTransform copy() {
		OptionalWrapper cloned = new OptionalWrapper();
		if (child != null) {
			cloned.child = child.copy();
		}
		copyTo(cloned);
		return cloned;
	}

	@Override
	public final void onAttach(app.layout.FillTransform element) {
		child = element;
	}
	
	@Override
	public final boolean isPlaceholder() {
		return child==null;
	}
}
