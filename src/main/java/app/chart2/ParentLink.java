package app.chart2;

/**
 * Parent link for a track holder. owner must also be a ParentProvider, or getParent throws.
 */
public final class ParentLink implements ParentProvider {
	public TrackHolder owner;

	public ParentLink(TrackHolder owner) {

		this.owner = owner;
	}

	/**
	 * Clears the owner's current track.
	 */
	public final void detach() {

		owner.setCurrentTrack(null);
	}

	/**
	 * Clears both of the owner's tracks, the click and the mouse-over hyperlink.
	 */
	public final void clear() {
		owner.setCurrentTrack(null);
		owner.setDefaultTrack(null);
	}

	@Override
	public final ParentProvider getParent() {

		return ((ParentProvider)owner);
	}
}
