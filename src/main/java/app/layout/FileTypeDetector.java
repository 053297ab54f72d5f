package app.layout;

import app.codec2.NameTable;
import app.codec2.IdentitySet;

import app.codec2.BinaryReader2;
import app.codec2.BinaryPackage;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.CharStreamReader;
import app.codec2.TextCodec;
import app.codec2.CompoundFile;
import app.codec2.CompoundFileReader;
import app.codec2.FileFormats;
import app.codec2.FileStream2;
import app.codec2.OpcPackageRelationships;
import app.codec2.PackagePart;
import app.codec2.PathUtils;
import app.codec2.RegexMatcher;
import app.codec2.StreamReader;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.ZipDetectingDecoder;
import com.aspose.words.FileCorruptedException;

import java.util.HashMap;
import java.util.zip.ZipException;

/**
 * Reads the beginning of the file and tries to guess its type.
 * <p>
 * When detection succeeds, the result may carry the code page found in the file.
 * <p>
 * The built CompoundFile is kept in the result.
 */
public final class FileTypeDetector
{
	public static final NameTable contentTypes = new NameTable("Default", "Override",
		"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
		"application/vnd.ms-word.document.macroEnabled.main+xml",
		"application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml",
		"application/vnd.ms-word.template.macroEnabledTemplate.main+xml");

	public TextShading result;
	public CharStreamReader reader;

	/**
	 * Detects file type by reading the file signature.
	 *
	 * @param streamIn The stream to examine.
	 * @param defaultCP The code page to start reading with.
	 * @return The detection result.
	 * @throws Exception
	 */
	public final TextShading detect(ByteStream2 streamIn, TextCodec defaultCP) throws Exception
	{
		reader = new CharStreamReader(streamIn, defaultCP);
		// Set result to the default values.
		result = new TextShading();

		try
		{
			if (!detectCompoundFile() && !detectZipPackage())
			{
				boolean isRtf = reader.startsWithText("{\\rtf");
				if (isRtf)
					result.alpha = 30;

				if (!isRtf)
				{
					boolean isMobi = new MobiHeaderReader().readHeader(
						new StreamReader(reader.source));
					if (isMobi)
						result.alpha = 52;

					if (!isMobi)
					{
						detectPlainText();
					}
				}
			}
		}
		finally
		{
			reader.source.setPosition(reader.sourceMark + reader.skipLength);
		}

		return result;
	}

	public final boolean detectPlainText() throws Exception
	{
		// First see if this is HTTP or MIME.
		reader.reset();
		reader.text = reader.decoder.decode(reader.buffer, reader.signatureLength,
			reader.bufferedLength - reader.signatureLength);

		boolean mimeHeaderFound = false;

		TextShading detectedResult;
		readHeaders:
		while (true)
		{
			if (mimeHeaderFound)
			{
				detectedResult = new TextShading();
				detectedResult.alpha = 51;
				detectedResult.fillSource = TextCodec.getAscii();
				break;
			}

			StringBuilder sb = new StringBuilder();
			int state = 0;
			boolean spaceFound = false;
			while (true)
			{
				String name = null;
				if (reader.hasMoreChars())
				{
					char c = reader.nextChar();
					if (c == '\t')
					{
						spaceFound = true;
						continue;
					}
					else if (c == '\n')
					{
						if (sb.length() != 0) name = sb.toString();

						if (sb.length() == 0)
							state = 2;
						else
							state = 1;
					}
					else if (c == '\r')
					{
						// A \n right after \r belongs to the same line break.
						if (reader.hasMoreChars() && '\n' != reader.nextChar())
							reader.unread();

						if (sb.length() != 0) name = sb.toString();

						if (sb.length() == 0)
							state = 2;
						else
							state = 1;
					}
					else if (c == ' ')
					{
						spaceFound = true;
						continue;
					}
					else if (c == ':')
					{
						if (sb.length() != 0) name = sb.toString();

						if (sb.length() == 0 || state != 0)
							state = 1;
						else
							state = 0;
					}
					else
					{
						boolean valid = StringUtil.isLetter(c) || StringUtil.isDigit(c) || c == '-';
						if (!valid || spaceFound)
							state = 1;
						sb.append(c);
						continue;
					}
				}
				else
					name = "";

				// Not a header line: start over with the next one.
				if (state == 1)
					continue readHeaders;

				// An empty line ends the headers.
				if (state == 2)
				{
					detectedResult = null;
					break readHeaders;
				}

				// Read the header value, which may continue on folded lines.
				boolean nameChr = true;
				sb = new StringBuilder();
				while (true)
				{
					boolean valueExists = false;
					while (true)
					{
						String value = null;
						if (reader.hasMoreChars())
						{
							char c = reader.nextChar();

							if (c != 0)
							{
								sb.append(c);

								if (nameChr && !StringUtil.isWhitespace(c))
									nameChr = false;

								if (c != '\\' && c != '\r' && c != '\n')
								{
									if (valueExists) continue;
									if ((c < ' ' || c > '~') && c != '\t') break;
									valueExists = true;
									continue;
								}

								if (!reader.hasMoreChars())
									continue;

								char c2 = reader.nextChar();
								if (c == '\\')
									continue;

								if (c2 != 0)
								{
									reader.unread();

									if (c == '\r' && c2 == '\n')
										continue;

									if (c2 == ' ' || c2 == '\t')
									{
										reader.resetBudget();
										continue;
									}

									if (valueExists || nameChr)
										value = sb.toString();
								}
							}
						}

						if (value == null)
						{
							detectedResult = null;
							break readHeaders;
						}

						if (StringUtil.equalsIgnoreCase(name, "content-type") || StringUtil.equalsIgnoreCase(name, "mime-version"))
							mimeHeaderFound = true;

						reader.resetBudget();
						continue readHeaders;
					}
				}
			}
		}

		// If it was a mime file, we set the result and return true.
		if (detectedResult != null)
			result = detectedResult;

		if (detectedResult != null)
			return true;

		// Now check for PDF.
		boolean hasPdfIdentifier = false;
		if (reader.startsWithText("%PDF") || reader.containsInHead("%PDF"))
		{
			if (result != null) result.alpha = 64;

			hasPdfIdentifier = true;
		}

		// If it was a PDF file, we set the result and return true.
		if (hasPdfIdentifier)
			return true;

		boolean packageDetected = true;
		reader.reset();
		reader.text = reader.decoder.decode(reader.buffer, reader.signatureLength,
			reader.bufferedLength - reader.signatureLength);
		if (reader.containsInHead("<w:wordDocument"))
		{
			result.alpha = 31;
		}
		else
		{
			packageDetected = reader.containsInHead("<pkg:package");
			if (packageDetected)
			{
				reader.reset();
				OpcPackageRelationships rels = new BinaryPackage(reader.source);
				PackagePart part = rels.findRelationshipPart(null, RelationshipTypes.lookup(0, false));
				if (part == null)
					part = rels.findRelationshipPart(null, RelationshipTypes.lookup(0, true));

				switch (part == null ? -1 : contentTypes.indexOf(part.contentType))
				{
					case 2: result.alpha = 24; break;
					case 3: result.alpha = 25; break;
					case 4: result.alpha = 26; break;
					case 5: result.alpha = 27; break;
					default: packageDetected = false; break;
				}
			}

			// If a package was detected, the result is set and we return true.
			if (packageDetected)
				return true;

			// Now check for HTML.
			reader.reset();
			reader.text = reader.decoder.decode(reader.buffer, reader.signatureLength,
				reader.bufferedLength - reader.signatureLength);

			HtmlEncodingDetector html = new HtmlEncodingDetector(reader);
			if (HtmlEncodingDetector.isUnicodeEncoding(html.charset = html.reader.decoder))
				html.charsetFound = true;

			scanTags:
			while (!html.isDone() && html.attemptCount >= 0 || html.isDone() && !html.charsetFound)
			{
				while (true)
				{
					boolean tagStart;
					if (html.reader.hasMoreChars())
					{
						char c = html.reader.nextChar();
						if (c == '<')
						{
							html.reader.unread();
							tagStart = true;
						}
						else
						{
							if (c != '>')
								continue;
							tagStart = false;
						}
					}
					else
						tagStart = false;

					if (!tagStart)
						break scanTags;

					String tag;
					readTag:
					{
						if (html.reader.hasMoreChars())
						{
							html.reader.nextChar();
							html.buffer.setLength(0);
							while (html.reader.hasMoreChars())
							{
								char c = html.reader.nextChar();
								if (c == 0)
									break;
								if (c == '>')
								{
									html.reader.unread();
									tag = html.buffer.toString();
									break readTag;
								}
								if (StringUtil.isWhitespace(c))
								{
									tag = html.buffer.toString();
									break readTag;
								}
								if (c == '-' && "!-".equals(html.buffer.toString()))
								{
									tag = "!--";
									break readTag;
								}
								html.buffer.append(StringUtil.toLowerCase(c));
							}
						}
						tag = "";
					}

					boolean keepScanning;
					decided:
					{
						continueScan:
						{
							stopScan:
							{
								switch (HtmlEncodingDetector.knownTags.indexOf(tag))
								{
									case 0:
									case 1:
									case 2:
									case 3:
									case 4:
									case 5:
									case 6:
										html.reader.resetBudget();
										break;
									case 7:
									case 8:
										html.reader.resetPending = false;
										break;
									case 9:
										// Skip the comment up to "-->".
										while (true)
										{
											int dashes = 0;
											while (true)
											{
												if (!html.reader.hasMoreChars())
													break stopScan;
												char c = html.reader.nextChar();
												if (c == '\n' || c == '\r')
												{
													html.reader.resetBudget();
													break;
												}
												if (c != '-')
												{
													if (c != '>' || dashes < 2)
														break;
													break continueScan;
												}
												dashes++;
											}
										}
									case 10:
									{
										StringUtil.isNotNullOrEmpty("</style>");
										// Keep the last eight characters to find the closing </style> tag.
										char[] ring = new char[8];
										int pos = 0;
										int count = 0;
										while (html.reader.hasMoreChars())
										{
											char c = html.reader.nextChar();
											ring[pos] = StringUtil.toLowerCase(c);
											pos++;
											pos %= 8;
											count++;
											boolean closingTag = false;
											if (count >= 8)
											{
												closingTag = true;
												for (int k = 0; k < 8; k++)
												{
													if ("</style>".charAt(k) != ring[(pos + k) % 8])
													{
														closingTag = false;
														break;
													}
												}
												count = 8;
											}
											if (closingTag)
											{
												html.reader.resetBudget();
												break continueScan;
											}
											if (c == '{' || c == '}' || c == ';' || c == ',')
												html.reader.resetBudget();
										}
										break stopScan;
									}
									case 11:
										break stopScan;
									default:
										break;
								}

								HashMap<String, String> attributes = new HashMap<>();
								while (true)
								{
									String attrName = html.readAttributeValue();
									String attrValue;
									boolean hasAttribute;
									if (!"".equals(attrName))
									{
										while (true)
										{
											if (html.reader.hasMoreChars())
											{
												char c = html.reader.nextChar();
												if (StringUtil.isWhitespace(c))
													continue;
												if (c != '=')
												{
													html.reader.unread();
													attrValue = "";
													break;
												}
											}
											attrValue = html.readAttributeValue();
											break;
										}
										hasAttribute = true;
									}
									else
									{
										attrValue = "";
										hasAttribute = false;
									}
									if (!hasAttribute)
										break;
									if ("".equals(attrName))
										continue;
									String key = StringUtils2.toLowerInvariant(attrName);
									attributes.put(key, StringUtils2.toLowerInvariant(attrValue));
									if (key.startsWith("xmlns:"))
										html.reader.resetBudget();
								}

								if (!html.reader.hasMoreChars() || html.reader.nextChar() != '>'
									&& (!html.reader.hasMoreChars() || html.reader.nextChar() != '>'))
									attributes = null;

								if (attributes != null)
								{
									switch (HtmlEncodingDetector.knownTags.indexOf(tag))
									{
										case 0:
											if (!html.charsetFound)
											{
												String encoding = attributes.get("encoding");
												if (encoding != null)
													html.setCharsetFromName(encoding);
											}
											break;
										case 1:
											html.attemptCount = attributes.containsKey("html") ? 3 : -1;
											break;
										case 2:
											html.attemptCount = 3;
											break;
										case 5:
											html.attemptCount++;
											if (!html.charsetFound)
											{
												String httpEquiv = attributes.get("http-equiv");
												String charset = attributes.get("charset");
												if (charset != null && httpEquiv == null)
												{
													html.setCharsetFromName(charset);
													html.attemptCount = 3;
												}
												else if (httpEquiv != null
													&& "content-type".equals(StringUtils2.toLowerInvariant(httpEquiv)))
												{
													String content = attributes.get("content");
													if (content != null)
													{
														RegexMatcher match = HtmlEncodingDetector.quotedValuePattern.match(content);
														if (match.matched && "text/html"
															.equals(StringUtils2.toLowerInvariant(match.matcher.group(1))))
															html.attemptCount = 3;

														RegexMatcher charsetMatch = HtmlEncodingDetector.charsetPattern.match(content);
														if (charsetMatch.matched)
															html.setCharsetFromName(charsetMatch.matcher.group(1));
													}
												}
											}
											break;
										case 3:
										case 4:
										case 8:
										case 12:
										case 13:
										case 14:
										case 15:
										case 16:
										case 17:
										case 18:
										case 19:
										case 20:
										case 21:
										case 22:
										case 23:
										case 24:
										case 25:
											html.attemptCount++;
											break;
										default:
											break;
									}
									break continueScan;
								}
							}
							keepScanning = false;
							break decided;
						}
						keepScanning = true;
					}

					if (!keepScanning)
						break scanTags;

					continue scanTags;
				}
			}

			TextShading htmlResult = null;
			if (html.isDone())
			{
				TextShading r = new TextShading();
				r.alpha = 50;
				r.fillSource = html.charset;
				htmlResult = r;
			}

			if (htmlResult != null)
			{
				result = htmlResult;
				packageDetected = true;
			}
		}

		if (packageDetected)
			return true;

		// Now check for a line based format.
		reader.readPos = 0;
		reader.resetPending = true;
		reader.resetBudget();

		TextShading isXmlValue;
		ByteStream2 source = reader.source;

		// The file extension may already tell the format.
		FileStream2 fileStream = (FileStream2) (FileStream2.class.isInstance(source) ? source : null);
		if (fileStream != null && StringUtil.isNotNullOrEmpty(fileStream.path) &&
			FileFormats.getFormatIdByExtension(PathUtils.getExtension(fileStream.path)) == 31)
		{
			isXmlValue = new TextShading();
			isXmlValue.alpha = 63;
			isXmlValue.fillSource = reader.decoder;
		}
		else
		{
			ElementTable elementTable = new ElementTable(reader);
			int markPointsCount = 0;
			int markValuesCount = 0;
			readLines:
			while (true)
			{
				// Move to the next line.
				PathState lineState = elementTable.reader;
				lineState.name = lineState.value;
				lineState.secondKeys = lineState.firstKeys;
				lineState.firstKeys = new IdentitySet<>();
				StringBuilder sb = new StringBuilder();
				while (true)
				{
					boolean lineRead;
					if (lineState.canAdvance())
					{
						char c = lineState.source.nextChar();
						if (ControlChars.isControlChar(c) && c != '\u0007' && c != 0x0085)
						{
							boolean isLineSeparator = c == '\t' ||
								c == '\n' ||
								c == '\u000b' ||
								c == 0x000c ||
								c == '\r';
							if (!isLineSeparator)
								lineState.pageCount++;
						}

						if (c == '\t')
						{
							sb.append(StringUtils2.repeat(' ', 4));
							continue;
						}

						if (c != '\n')
						{
							if (c != '\r')
							{
								sb.append(c);
								continue;
							}

							StringBuilder line = sb.append('\n');
							if (lineState.canAdvance() && '\n' != lineState.source.nextChar())
								lineState.source.unread();
							lineState.value = line.toString();
						}
						else
							lineState.value = sb.append('\n').toString();

						lineRead = true;
					}
					else
						lineRead = (lineState.value = sb.toString()).length() > 0;

					if (lineRead)
					{
						PathState current = elementTable.reader;
						// More than 1% of control characters means binary content.
						if (!((double) current.pageCount / Math.min(current.source.source.getLength(), 1024L) > 0.01))
						{
							for (ElementProcessor renderer : elementTable.renderers)
							{
								PathState target = elementTable.reader;
								renderer.code = 0;
								if (renderer.process(target))
									target.firstKeys.add(renderer.getCode());
								else
									continue;

								int weight = renderer.code;
								markValuesCount += weight;
								markPointsCount = renderer.getFlags() * weight + markPointsCount;
								if (markPointsCount >= 12 && markValuesCount >= 2)
								{
									TextCodec codePage = elementTable.reader.source.decoder;
									isXmlValue = new TextShading();
									isXmlValue.alpha = 63;
									isXmlValue.fillSource = codePage;
									break readLines;
								}
							}
							break;
						}
					}

					isXmlValue = null;
					break readLines;
				}
			}
		}

		if (isXmlValue != null)
			result = isXmlValue;

		if (isXmlValue != null)
			return true;

		// Now try to verify if this is a text file.
		reader.readPos = 0;
		reader.resetPending = true;
		reader.resetBudget();

		int asciiRunLength = 0;
		int maxNulRun = 0;
		int controlCharCount = 0;
		int currentNulRun = 0;
		boolean hasSpecialChars = false;
		int totalChars = 0;
		int wordRunLength = 0;
		int numLines = 0;
		int totalRunLength = 0;
		int numRuns = 0;
		while (reader.hasMoreChars())
		{
			char c = reader.nextChar();
			hasSpecialChars = c > 127 || hasSpecialChars;

			if (ControlChars.isControlChar(c) && c != '\u0007' && c != 0x0085)
			{
				boolean isLineSeparator = c == '\t' ||
					c == '\n' ||
					c == '\u000b' ||
					c == 0x000c ||
					c == '\r';
				if (!isLineSeparator)
					controlCharCount++;
			}

			if (c == 0)
			{
				currentNulRun++;
				if (currentNulRun > maxNulRun)
					maxNulRun = currentNulRun;
			}
			else
				currentNulRun = 0;
			totalChars++;

			if (StringUtil.isSpaceChar(c) || c == '\n' || c == 0x0085 || c == ',' || c == ';' || c == '|' || c == '\u000c' || c == '\u0007')
			{
				if (wordRunLength != 0) // possible word ends.
				{
					totalRunLength += wordRunLength;
					numRuns++;
					wordRunLength = 0;
				}
				if (c == '\n' || c == 0x0085)
					numLines++;
			}
			else
			{
				wordRunLength++;
				if (Character.isLetterOrDigit(c))
					asciiRunLength++;
			}
		}
		if (wordRunLength != 0) // possible word ends.
		{
			totalRunLength += wordRunLength;
			numRuns++;
		}

		int score = 0;

		if (totalChars > 0)
		{
			if ((double)asciiRunLength / totalChars >= 0.3)
				score = score + 2;
		}

		if (numLines > 0)
		{
			if (totalChars / numLines < 200)
				score++;
		}

		if (numRuns > 0)
		{
			if (totalRunLength / numRuns < 50)
				score++;
		}

		if (maxNulRun > 2)
			score -= 2;

		if (controlCharCount > 2)
			score -= controlCharCount * 100 / totalChars;
		else
			score++;

		// If this is a text file, we set the result and return true.
		if (score >= 2)
		{
			TextShading textResult = new TextShading();
			textResult.alpha = 62;
			textResult.fillSource = reader.decoder;
			textResult.outlined = hasSpecialChars;
			result = textResult;
			return true;
		}

		// Fails to detect the file format.
		return false;
	}

	public final boolean detectZipPackage() throws Exception
	{
		ZipDetectingDecoder zip = null;
		try
		{
			reader.reset();
			if (reader.startsWithBytes(ZipDetectingDecoder.zipSignature))
				zip = new ZipDetectingDecoder(reader.source);
		}
		catch (ZipException e)
		{
			throw new FileCorruptedException(e);
		}
		catch (Exception e)
		{
			zip = null;
		}

		if (zip == null)
			return false;

		try
		{
			while (zip.isDone())
			{
				if (StringUtil.equalsIgnoreCase(zip.getName(), "[Content_Types].xml"))
				{
					result.alpha = PackageLoader.detectLoadFormat(zip.getContent());
				}
				else if (StringUtil.equalsIgnoreCase(zip.getName(), "_rels/.rels"))
				{
					PackageLoader.hasDigitalSignatureOrigin(zip.getContent());
				}
				else if (StringUtil.equalsIgnoreCase(zip.getName(), "mimetype"))
				{
					result.alpha = OdfDocumentImporter.readMimeTypeCode(zip.getContent());
				}
				else if (StringUtil.equalsIgnoreCase(zip.getName(), "META-INF/manifest.xml"))
				{
					ByteBuffer2 buffer = zip.getContent();
					result.enabled = OdfDocumentImporter.hasEncryptionData(buffer);

					if (!result.enabled)
						result.alpha = OdfDocumentImporter.readRootMediaCode(buffer);
				}
				else if (StringUtil.equalsIgnoreCase(zip.getName(), "META-INF/documentsignatures.xml"))
				{
					OdfDocumentImporter.hasDocumentSignatures(zip.getContent());
				}
			}
		}
		finally
		{
			zip.close();
		}

		return result.alpha != 255;
	}

	public final boolean detectCompoundFile() throws Exception
	{
		reader.reset();
		CompoundFile container = CompoundFileReader.hasSignature(reader.buffer, 8)
			? new CompoundFile(reader.source)
			: null;

		if (container == null)
			return false;

		if (container.contains("\u0006DataSpaces") ||
			container.contains("EncryptedPackage") && container.contains("EncryptionInfo"))
		{
			result.alpha = 20;
			result.enabled = true;
		}
		else if (container.contains("WordDocument"))
		{
			ByteBuffer2 directory = container.getRoot().getStream("WordDocument");

			BinaryReader2 reader = new BinaryReader2(directory);
			FileInformationBlock header = new FileInformationBlock(reader, null, 0);

			if (header.isPreWord97())
				result.alpha = 12;
			else
				result.alpha = header.fWhichTblStm ? 11 : 10;

			result.enabled = header.fEncrypted;

			container.contains("_xmlsignatures");
			container.contains("_signatures");
		}

		result.outlineSource = result.alpha != 255 ? container : null;
		return result.alpha != 255;
	}
}
