package app.codec2;

/**
 * Image parameters.
 */
public final class ImageParams implements Typed {

	/**
	 * Flags; when the low four bits equal 5, the state is reset by {@link #normalizeFlags()}.
	 */
	public int flags;

	public int mode;

	public int state;
	
	/**
	 * The scaling factor.
	 */
	public float scale;
	
	public Color2 color;

	public int[] lut;
	
	public byte[] data;
	
	public boolean hasAlpha;

	public int value;

	/**
	 * Creates a new ImageParams with default parameters.
	 */
	public ImageParams() {
		flags = 0;
		scale = 1.0f;
		color = Color2.Black;
		mode = 0;
		// state starts at 1; normalizeFlags only ever sets it to 0.
		state = 1;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value the new value.
	 */
	@Override
	public final void setType(int value) {
		this.value = value;
	}    

	/**
	 * Gets the value.
	 * 
	 * @return the value.
	 */
	@Override
	public final int count() {
		return this.value;
	}

	/**
	 * Normalizes the flags for future use.
	 */
	public final void normalizeFlags() {
		// Only the low four bits count: 0x15 and 0x05 both reset state, 0x06 does not.
		if ((this.flags & 0x0F) == 5)
		{
			this.state = 0;
		}
	}
	
	@Override
	public final int getType() {
		// Always 2, whatever was set through setType.
		return 2;
	}
}
