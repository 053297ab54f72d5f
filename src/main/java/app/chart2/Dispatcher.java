package app.chart2;

public class Dispatcher {
    public MarkerInterface listener;
	
	/**
	 * Does nothing without a listener. The listener must be a ParagraphCollection and the sender a
	 * Paragraph, or a cast throws ClassCastException.
	 */
	public void notifyListener(Object sender) {
		MarkerInterface listener = this.listener;
		if (listener != null) {
        	ParagraphCollection p = (ParagraphCollection)listener;
        	Paragraph s = (Paragraph)sender;
	        p.notifyChanged();
		}
	}

	/** Tells the listener, under the name the portion collection uses. */
	public void invoke(Object sender) {
		notifyListener(sender);
	}

	/** Tells the listener, under the name the portions use. */
	public void notifyChanged(Object sender) {
		notifyListener(sender);
	}
}
