/*
 * Reads a frame header segment from a JpegScanReader into a FrameHeader that carries the marker
 * byte, precision, dimensions and one ComponentSpec per component.
 */
package imaging.jpeg;

public class FrameHeader {
	public byte precision = (byte) 8;
	public byte marker;
	public int width;
	public int height;
	public int tableCount;
	public ComponentSpec[] components;
	public int hSampling;
	public int vSampling;
	public int spectralStart;
	public int quantSelector;

	public static FrameHeader parse(JpegScanReader reader, byte marker) {
		// skip the segment length
		reader.skipBytes(2);
		// Each reader call fills element 0 of a one-element array, which serves as an out
		// parameter.
		int[] precisionOut = {0};
		reader.readByte(precisionOut);
		int precision = precisionOut[0];
		int[] heightOut = {0};
		reader.readWord(heightOut);
		int height = heightOut[0];
		int[] widthOut = {0};
		reader.readWord(widthOut);
		int width = widthOut[0];
		int[] countOut = {0};
		reader.readByte(countOut);
		int count = countOut[0];
		ComponentSpec[] components = new ComponentSpec[count];
		// Each component takes three bytes, in this order: id, packed sampling byte and
		// quantization selector.
		for (int i = 0; i < count; ++i) {
			ComponentSpec component = new ComponentSpec();
			int[] componentIdOut = {0};
			reader.readByte(componentIdOut);
			int componentId = componentIdOut[0];
			int[] packedSamplingOut = {0};
			reader.readByte(packedSamplingOut);
			int packedSampling = packedSamplingOut[0];
			int[] quantIndexOut = {0};
			reader.readByte(quantIndexOut);
			int quantIndex = quantIndexOut[0];
			component.componentId = (byte) componentId;
			component.samplingPacked = (byte) packedSampling;
			component.quantSelector = (byte) quantIndex;
			components[i] = component;
		}
		FrameHeader frame = new FrameHeader(marker, components);
		frame.precision = (byte) precision;
		// Masking keeps width and height within 0 to 65535, however readWord widened the value.
		frame.width = width & 65535;
		frame.height = 65535 & height;
		frame.components = components;
		return frame;
	}

	public FrameHeader(byte marker, ComponentSpec[] components) {
		this.marker = marker;
		this.components = components;
	}

	public boolean isProgressive() {
		// The four values are the signed-byte forms of 0xC2, 0xC6, 0xCA and 0xCE.
		return this.marker == -62 || this.marker == -58 || this.marker == -54 || this.marker == -50;
	}
}
