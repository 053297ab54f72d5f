/*
 * Describes one image component, with its sampling factors packed into one byte and its table
 * selectors packed into one int, a nibble each. The six-argument constructor packs them for
 * writing, while FrameHeader.parse fills a default instance straight from the stream bytes.
 */
package imaging.jpeg;

import app.registry.ObjectConverter;

public class ComponentSpec {
	public byte componentId;
	public byte samplingPacked;
	public byte quantSelector;
	public int acTable;
	public int dcTable;
	public int quantIndex;
	public int vSamplingBits;
	public int tablePacked;
	public int reserved;
	public int extra;
	public int blockFlags;


	public ComponentSpec(byte componentId, byte hSampling, byte vSampling, byte quantSelector, byte acTable, byte dcTable) {
		this.componentId = componentId;
		// The horizontal factor goes into the high nibble, then the next line keeps that nibble
		// and puts the vertical factor in the low one; h=2, v=1 gives 0x21, which is 33.
		this.samplingPacked = ObjectConverter.toByte(ObjectConverter.toInt32(this.samplingPacked, 6) | ObjectConverter.toInt32(hSampling, 6) << 4, 9);
		this.samplingPacked = ObjectConverter.toByte(ObjectConverter.toInt32(this.samplingPacked, 6) & 240 | ObjectConverter.toInt32(vSampling, 6), 9);
		this.quantSelector = quantSelector;
		// acTable lands in the high nibble and dcTable in the low nibble, so getHighTableBits
		// returns the AC selector and getLowTableBits returns the DC selector.
		this.tablePacked = ObjectConverter.toInt32(ObjectConverter.toByte(this.tablePacked | ObjectConverter.toInt32(acTable, 6) << 4, 9), 6);
		this.tablePacked = ObjectConverter.toInt32(ObjectConverter.toByte(this.tablePacked & 240 | ObjectConverter.toInt32(dcTable, 6), 9), 6);
	}

	public byte getLowTableBits() {
		return ObjectConverter.toByte(this.tablePacked & 15, 9);
	}

	public byte getHighTableBits() {
		return ObjectConverter.toByte(this.tablePacked >> 4, 9);
	}

	public ComponentSpec() {
	}

	public byte getHorizontalSampling() {
		return ObjectConverter.toByte(ObjectConverter.toInt32(this.samplingPacked, 6) >> 4, 9);
	}

	public byte getVerticalSampling() {
		return ObjectConverter.toByte(ObjectConverter.toInt32(this.samplingPacked, 6) & 15, 9);
	}
}
