/*
 * Base for tag data read from a profile, and the factory that picks the concrete class for a type
 * signature. create only constructs an empty object; the caller then positions the reader and
 * calls read, which fills it. Signatures outside the handled set end in NotSupportedException,
 * which names the type when the signature is one of the recognised ones listed.
 */
package color.icc;

import app.text.StringUtils;
import com.aspose.slides.exceptions.NotSupportedException;

public abstract class TagType
{
	/**
	 * The type signature; LutBtoAType.read stores the value it reads here and checks it.
	 */
	public int signature;

	/**
	 * Reads the tag body from the reader's current position.
	 */
	public abstract void read(TagReader reader);

	/**
	 * No bytes are consumed here, so a caller that peeked the signature must rewind before read,
	 * as readCurves does.
	 */
	public static TagType create(int signature)
	{
		TagType result;
		switch (signature)
		{
			case 1835430962:
				result = new ChannelStage();
				break;
			case 1835430961:
				result = new MatrixTag();
				break;
			case 1833058592:
				result = new LutBtoAType();
				break;
			case 1832993312:
				result = new LutAtoBType();
				break;
			case 1885434465:
				result = new ParametricCurve();
				break;
			case 1482250784:
				result = new XyzTag();
				break;
			case 1668641398:
				result = new TableCurve();
				break;
			// Unhandled signature: the inner switch only chooses a type name for the error
			// message.
			default:
				String suggest;
				switch (signature)
				{
					case 1986618743:
						suggest = "ViewingConditionsType";
						break;
					case 1969829428:
						suggest = "UInt64ArrayType";
						break;
					case 1969828658:
						suggest = "UInt32ArrayType";
						break;
					case 1969828150:
						suggest = "UInt16ArrayType";
						break;
					case 1969827896:
						suggest = "UInt8ArrayType";
						break;
					case 1969632050:
						suggest = "U16Fixed16ArrayType";
						break;
					case 1952807028:
						suggest = "TextType";
						break;
					case 1936287520:
						suggest = "SignatureType";
						break;
					case 1936077618:
						suggest = "S15Fixed16ArrayType";
						break;
					case 1935897198:
						suggest = "ScreeningType";
						break;
					case 1919120178:
						suggest = "ResponseCurveSet16Type";
						break;
					case 1886611812:
						suggest = "ProfileSequceIdType";
						break;
					case 1886610801:
						suggest = "ProfileSequenceDescType";
						break;
					case 1885434465:
						suggest = "ParametricCurveType";
						break;
					case 1852009522:
						suggest = "NamedColor2Type";
						break;
					case 1836082548:
						suggest = "MultiProcessElementType";
						break;
					case 1835824483:
						suggest = "MultiLocalizedUnicodeType";
						break;
					case 1835430962:
						suggest = "Lut16Type";
						break;
					case 1835430961:
						suggest = "Lut8Type";
						break;
					case 1833058592:
						suggest = "LutBtoAType";
						break;
					case 1832993312:
						suggest = "LutAtoBType";
						break;
					case 1835360627:
						suggest = "MeasurementType";
						break;
					case 1684628340:
						suggest = "DictType";
						break;
					case 1684371059:
						suggest = "DeviceSettingsType";
						break;
					case 1684370275:
						suggest = "TextDescriptionType";
						break;
					case 1685350765:
						suggest = "DateTimeType";
						break;
					case 1684108385:
						suggest = "DataType";
						break;
					case 1668441193:
						suggest = "CrdInfoType";
						break;
					case 1668641398:
						suggest = "CurveType";
						break;
					case 1668051572:
						suggest = "ColorantTableType";
						break;
					case 1668051567:
						suggest = "ColorantOrderType";
						break;
					case 1667789421:
						suggest = "ChromaticityType";
						break;
					case 1650877472:
						suggest = "UcrBgType";
						break;
					case 1482250784:
						suggest = "XyzType (XyzArrayType)";
						break;
					// Not a recognised signature at all.
					default:
						throw new NotSupportedException("Invalid TagTypeSignature");
				}

				// E.g. the DictType signature gives a message naming DictType.
				throw new NotSupportedException(StringUtils.format("Tag type {0} is not supported", new Object[] { suggest }));
		}

		return result;
	}
}
