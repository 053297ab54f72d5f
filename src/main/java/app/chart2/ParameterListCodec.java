/*
 * Converts between an ink source element and RunProperties in both directions. readParameters
 * copies identity strings, builds a trace-format group through MathUtils, and parses sample rate,
 * latency and active area with the invariant culture. It then applies each channel property to the
 * AxisSettings in that group whose label matches the channel name, and picks the field by the
 * property name's position in PARAMETER_NAMES. writeParameters reverses this: it writes only
 * non-zero values, makes one DataChannelValue per non-zero axis field, and sets channelProperties
 * only when at least one entry was made.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;
import globalization.CultureInfo;
import odf.elements.ChannelProperties;
import odf.elements.DataChannelValue;
import odf.elements.InkSource;
import odf.elements.InkTraceParser2;
import odf.elements.NameValueUnits;
import odf.elements.SizeSpecElement;
import odf.elements.StringValueElement;
import odf.elements.UniformValueElement;
import xml.namespace.writer.XmlValues;

public class ParameterListCodec {
	/**
	 * A name's position here is its switch case in readParameters. For example, "resolution" is
	 * position 1 and sets majorUnit and majorUnitText. writeParameters writes the same literals.
	 */
	public static final AttributeNames PARAMETER_NAMES = new AttributeNames(new String[]{"threshold", "resolution", "quantization", "noise", "accuracy", "crossCoupling", "skew", "minBandwidth", "peakRate", "distortion"});

	public ParameterListCodec() {
	}

	public static void readParameters(InkReadContext context, RunProperties properties, InkSource source) {
		// A null source leaves properties untouched.
		if (source == null) {
			return;
		}

		// Fields map across by position, not by meaning: manufacturer goes to label, model to
		// value and serialNo to unit. writeParameters maps them back the same way.
		properties.name = source.xmlId;
		properties.label = source.manufacturer;
		properties.value = source.model;
		properties.unit = source.serialNo;
		properties.tag = source.specificationRef;
		properties.language = source.description;
		if (source.traceFormat != null) {
			// The trace format is read before channel properties because the channel loop looks up
			// its axes in properties.border.
			ItemGroup group = new ItemGroup();
			MathUtils.readTraceFormat(context, group, source.traceFormat);
			properties.border = group;
		}

		if (source.sampleRate != null) {
			NumericOption sampleRate = new NumericOption();
			UniformValueElement uniformValue = source.sampleRate;
			if (uniformValue != null) {
				sampleRate.enabled = uniformValue.uniform;
				// Parsing with the invariant culture reads "0.5" the same way under any locale.
				sampleRate.value = ValueConverter.parseDoubleWithCulture(uniformValue.valueText, CultureInfo.invariantCulture);
			}

			properties.fill = sampleRate;
		}

		StringValueElement latency = source.latency;
		if (latency != null) {
			properties.opacity = ValueConverter.parseDoubleWithCulture(latency.value, CultureInfo.invariantCulture);
		}

		if (source.activeArea != null) {
			LabelInfo area = new LabelInfo();
			SizeSpecElement sizeSpec = source.activeArea;
			if (sizeSpec != null) {
				area.title = sizeSpec.size;
				// height is stored in left and width in top. writeParameters reverses this
				// mapping.
				area.left = ValueConverter.parseDoubleWithCulture(sizeSpec.height, CultureInfo.invariantCulture);
				area.top = ValueConverter.parseDoubleWithCulture(sizeSpec.width, CultureInfo.invariantCulture);
				area.format = sizeSpec.units;
			}

			properties.shadow = area;
		}

		if ((NameValueUnits[]) source.sourceProperties.toArray(new NameValueUnits[0]) != null && ((NameValueUnits[]) source.sourceProperties.toArray(new NameValueUnits[0])).length > 0) {
			throw new NotImplementedException("SourcePropertyList");
		} else {
			ChannelProperties channels = source.channelProperties;
			// With channel properties absent or empty, reading ends here.
			if (channels != null && channels.getChannelProperties().length > 0) {
				DataChannelValue[] values = source.channelProperties.getChannelProperties();
				int length = values.length;

				for (int index = 0; index < length; ++index) {
					DataChannelValue channelValue = values[index];
					// border is null when the source had no trace format; then no axis can be
					// found and every channel value is skipped.
					ItemGroup group = properties.border;
					AxisSettings axis = null;
					// The labelled block leaves axis null unless the search below finds a label
					// equal to the channel name and breaks out with it.
					found:
					{
						if (group != null) {
							String channelName = channelValue.channel;
							if (channelName != null) {
								// The search is linear over primaryItems, and the first axis with
								// a matching label wins if labels repeat.
								ResizableArray.Enumerator<AxisSettings> iterator = group.primaryItems.enumerator();
								search:
								{
									AxisSettings candidate;
									// On an exception the iterator is disposed and the exception
									// rethrown. On normal exit exactly one of the two later calls
									// disposes it.
									try {
										do {
											if (!iterator.hasNext()) {
												break search;
											}

											candidate = iterator.next();
										}
										while (!StringUtils.equalsNullSafe(channelName, candidate.label));
									} catch (Throwable e) {
										ObjectConverter.disposeAs(iterator, Disposable.class);
										throw e;
									}

									// A matching entry disposes the iterator before leaving the search
									ObjectConverter.disposeAs(iterator, Disposable.class);
									axis = candidate;
									break found;
								}

								// Reached when no label matched; axis stays null.
								ObjectConverter.disposeAs(iterator, Disposable.class);
							}
						}
					}

					// A channel value that names no known axis is ignored.
					if (axis != null) {
						// For example, the name "skew" is at position 6 and sets logBase.
						switch (PARAMETER_NAMES.indexOf(channelValue.name)) {
							case 0:
								axis.minimum = XmlValues.parseDouble(channelValue.value);
								axis.unitText = channelValue.units;
								break;
							case 1:
								axis.majorUnit = XmlValues.parseDouble(channelValue.value);
								axis.majorUnitText = channelValue.units;
								break;
							case 2:
								// quantization and minBandwidth are whole numbers read with
								// parseIntText. The rest are read as doubles, and only threshold,
								// resolution, accuracy and distortion also carry units.
								axis.labelCount = ValueConverter.parseIntText(channelValue.value);
								break;
							case 3:
								axis.formatCode = XmlValues.parseDouble(channelValue.value);
								break;
							case 4:
								axis.minorUnit = XmlValues.parseDouble(channelValue.value);
								axis.minorUnitText = channelValue.units;
								break;
							case 5:
								axis.crossValue = XmlValues.parseDouble(channelValue.value);
								break;
							case 6:
								axis.logBase = XmlValues.parseDouble(channelValue.value);
								break;
							case 7:
								axis.tickLabelSkip = ValueConverter.parseIntText(channelValue.value);
								break;
							case 8:
								axis.tickMarkSkip = XmlValues.parseDouble(channelValue.value);
								break;
							case 9:
								axis.offset = XmlValues.parseDouble(channelValue.value);
								axis.styleText = channelValue.units;
								break;
							default:
								throw new NotImplementedException();
						}
					}
				}
			}

		}
	}

	public static void writeParameters(RunProperties properties, InkSource target) {
		// Identity strings are copied unconditionally, nulls included.
		target.xmlId = properties.name;
		target.manufacturer = properties.label;
		target.model = properties.value;
		target.serialNo = properties.unit;
		target.specificationRef = properties.tag;
		target.description = properties.language;
		if (properties.border != null) {
			InkTraceParser2 traceFormat = new InkTraceParser2();
			MathUtils.writeTraceFormat(properties.border, traceFormat);
			// The trace format is passed through traceFormatCallback instead of being assigned to
			// a field.
			target.traceFormatCallback.apply(traceFormat);
		}

		if (properties.fill != null && properties.fill.value != 0.0) {
			UniformValueElement sampleRate = new UniformValueElement();
			sampleRate.uniform = properties.fill.enabled;
			sampleRate.valueText = ValueConverter.formatDoubleWithStyle(properties.fill.value, CultureInfo.invariantCulture);
			target.sampleRate = sampleRate;
		}

		if (properties.opacity != 0.0) {
			StringValueElement latency = new StringValueElement();
			latency.value = ValueConverter.formatDoubleWithStyle(properties.opacity, CultureInfo.invariantCulture);
			target.latency = latency;
		}

		if (properties.shadow != null) {
			SizeSpecElement area = new SizeSpecElement();
			LabelInfo shadow = properties.shadow;
			area.size = shadow.title;
			area.height = ValueConverter.formatDoubleWithStyle(shadow.left, CultureInfo.invariantCulture);
			area.width = ValueConverter.formatDoubleWithStyle(shadow.top, CultureInfo.invariantCulture);
			area.units = shadow.format;
			target.activeArea = area;
		}

		// The container is built even when there is no group, but it is attached only if it gained
		// entries.
		ChannelProperties channels = new ChannelProperties();
		ItemGroup group = properties.border;
		if (group != null) {
			ResizableArray items = group.primaryItems;
			if (items.count > 0) {
				// The finally block disposes the iterator even when formatting throws.
				ResizableArray.Enumerator iterator = items.enumerator();
				try {
					while (iterator.hasNext()) {
						AxisSettings axis = (AxisSettings) iterator.next();
						DataChannelValue channelValue = new DataChannelValue();
						if (axis.majorUnit != 0.0) {
							channelValue.channel = axis.label;
							channelValue.name = "resolution";
							channelValue.value = XmlValues.formatDouble(axis.majorUnit);
							channelValue.units = axis.majorUnitText;
							channels.channels.appendItem(channelValue);
						}

						// Each entry carries the axis label as its channel so readParameters can
						// match it back. For example, an axis labelled "X" with minimum 2.5 yields
						// channel "X", name "threshold" and value 2.5.
						if (axis.minimum != 0.0) {
							DataChannelValue entry = new DataChannelValue();
							entry.channel = axis.label;
							entry.name = "threshold";
							entry.value = XmlValues.formatDouble(axis.minimum);
							entry.units = axis.unitText;
							channels.channels.appendItem(entry);
						}

						if (axis.labelCount != 0) {
							DataChannelValue entry = new DataChannelValue();
							entry.channel = axis.label;
							entry.name = "quantization";
							// Integer fields are formatted with the invariant culture instead of
							// XmlValues.
							entry.value = ValueConverter.formatIntWithStyle(axis.labelCount, CultureInfo.invariantCulture);
							channels.channels.appendItem(entry);
						}

						if (axis.formatCode != 0.0) {
							DataChannelValue entry = new DataChannelValue();
							entry.channel = axis.label;
							entry.name = "noise";
							entry.value = XmlValues.formatDouble(axis.formatCode);
							channels.channels.appendItem(entry);
						}

						if (axis.minorUnit != 0.0) {
							DataChannelValue entry = new DataChannelValue();
							entry.channel = axis.label;
							entry.name = "accuracy";
							entry.value = XmlValues.formatDouble(axis.minorUnit);
							entry.units = axis.minorUnitText;
							channels.channels.appendItem(entry);
						}

						if (axis.crossValue != 0.0) {
							DataChannelValue entry = new DataChannelValue();
							entry.channel = axis.label;
							entry.name = "crossCoupling";
							entry.value = XmlValues.formatDouble(axis.crossValue);
							channels.channels.appendItem(entry);
						}

						if (axis.logBase != 0.0) {
							DataChannelValue entry = new DataChannelValue();
							entry.channel = axis.label;
							entry.name = "skew";
							entry.value = XmlValues.formatDouble(axis.logBase);
							channels.channels.appendItem(entry);
						}

						if (axis.tickLabelSkip != 0) {
							DataChannelValue entry = new DataChannelValue();
							entry.channel = axis.label;
							entry.name = "minBandwidth";
							entry.value = ValueConverter.formatIntWithStyle(axis.tickLabelSkip, CultureInfo.invariantCulture);
							channels.channels.appendItem(entry);
						}

						if (axis.tickMarkSkip != 0.0) {
							DataChannelValue entry = new DataChannelValue();
							entry.channel = axis.label;
							entry.name = "peakRate";
							entry.value = XmlValues.formatDouble(axis.tickMarkSkip);
							channels.channels.appendItem(entry);
						}

						if (axis.offset != 0.0) {
							DataChannelValue entry = new DataChannelValue();
							entry.channel = axis.label;
							entry.name = "distortion";
							entry.value = XmlValues.formatDouble(axis.offset);
							entry.units = axis.styleText;
							channels.channels.appendItem(entry);
						}
					}
				} finally {
					ObjectConverter.disposeAs(iterator, Disposable.class);
				}
			}
		}

		// When no axis has a non-zero field, channelProperties is left as it was.
		if (channels.getChannelProperties().length > 0) {
			target.channelProperties = channels;
		}

	}
}
