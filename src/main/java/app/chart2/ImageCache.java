/*
 * Keeps the presentation's images in one list and turns bytes, streams, package parts, SVG
 * sources, local files and web addresses into entries of it. Most inputs end in addImage, which
 * encodes a BaseImage when no bytes are given and checksums the bytes. It returns an existing
 * entry whose bytes match exactly, so equal pictures are stored once, and sends only new entries
 * through registerImage. loadFromPart is different: it measures the part and registers a new entry
 * without that byte comparison. The no-image placeholder and the OLE template are built from
 * bundled resources the first time they are requested.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.crypto.cipher.Checksums;
import app.drawing3.BaseImage;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.encoding.CodePageEncoding;
import app.image.model.ImageFormat;
import app.image.model.MetafileImage;
import f.g.b.yf0.tiff.ImageUtil;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.io2.Path2;
import app.media.chunks.ArrayHelper;
import app.zip.EntryStream;
import app.zip.ZipEntry2;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.resources.ResourceLoader;
import app.text.Callback;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.text.SystemArray;
import blob.cache.BlobHandler;
import blob.cache.BlobUtils;
import com.aspose.slides.PptxEditException;
import datasource.ByteArrayDataSource;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import svg.render2.ExternalResourceLoader;

public final class ImageCache implements IndexedList, ParentProvider, PixmapSource {
	/**
	 * Every registered image, in registration order; addImage scans it for duplicates and the
	 * collection methods below expose it.
	 */
	public final ResizableArray<ImageData2> images;
	public ImageFile embeddedOleTemplate;
	public ImageFile fallbackImage;
	/**
	 * Filled once in the static initializer with eight image MIME types, from BMP to TIFF.
	 */
	public static final AttributeNames supportedMimeTypes;
	public ResizableArray<ImageFile> imageList = new ResizableArray<>();
	public ImageFile noImage;
	/**
	 * Owning presentation; supplies the load options, the document path and the font container,
	 * and becomes each new entry's content source.
	 */
	public Presentation context;
	/** The picture-fill image sources drawn so far, by image key; FillFactory registers each key once. */
	public final app.cache2.LruCache<app.cache.ImageCacheKey, app.cache.ImageSource> index =
			new app.cache2.LruCache<>(app.cache.ImageCacheKey.class, app.cache.ImageSource.class);

	static {
		supportedMimeTypes = new AttributeNames
			("image/bmp", "image/x-emf", "image/jpeg", "image/png", "image/x-wmf", "image/pict", "image/gif", "image/tiff");
	}

	/**
	 * Copies the rest of the input into a new memory buffer and rewinds it to position 0 so
	 * callers read from the start; any decompression comes from the stream passed in, as
	 * loadFromStream does with a GzipStream.
	 */
	public static MemoryStream gunzip(ByteStream input) {
		MemoryStream buffer = new MemoryStream(0);
		BlobUtils.copyStream(input, buffer, BlobUtils.BUFFER_SIZE);
		buffer.setPosition(0L);
		return buffer;
	}

	/**
	 * The SVG bytes are decoded as UTF-8, parsed, rendered by the loader into a memory stream and
	 * stored through loadFromStream; apply is then called on the result, which may be an entry
	 * shared with earlier callers because addImage reuses byte-identical images.
	 */
	public final ImageData2 loadFromSource(SvgImage source) {
		StreamResourceLoader options = source.options;
		ExternalResourceLoader loader = new ExternalResourceLoader(options);
		String svgText = CodePageEncoding.getUtf8().decodeToString(source.data);
		app.svg.dom.ChildLocator document = loader.parseDocument(svgText);
		MemoryStream rendered = loader.loadExternal(svgText, document, 0, 0);
		ImageData2 image = loadFromStream(rendered);
		image.apply(source);
		return image;
	}

	public final ImageData2 loadFromBytes(byte[] data) {
		return addImage(data, (BaseImage) null);
	}

	/**
	 * Peeks at the first two bytes and steps back over them, so the position is unchanged whether
	 * or not gzip is found; a stream shorter than two bytes is never treated as gzip.
	 */
	public ImageData2 loadFromStream(MemoryStream stream) {
		boolean isGzip;
		if (stream.getLength() >= 2L) {
			int first = stream.readByte();
			int second = stream.readByte();
			stream.seek(-2L, 1);
			// 0x1F 0x8B is the gzip magic number
			isGzip = first == 31 && second == 139;
		} else {
			isGzip = false;
		}

		GzipStream gzip;
		if (isGzip) {
			// The content read through the gzip wrapper is copied into a new memory stream before
			// the wrapper is closed, so those bytes stay readable after the close.
			gzip = new GzipStream(stream, 1);

			try {
				stream = gunzip(gzip);
			} finally {
				gzip.close(isGzip);
			}
		}

		return addImage(BlobUtils.readAll(stream), (BaseImage) null);
	}

	/**
	 * Each call registers a new entry backed by the package part, even when an identical image is
	 * already registered.
	 */
	public final ImageData2 loadFromPart(ZipEntry2 part) {
		// Defaults kept when the image is a metafile: empty bounds and 96 DPI on both axes.
		IntRectangle bounds = IntRectangle.EMPTY.duplicate();
		float dpiX = 96.0F;
		float dpiY = 96.0F;
		EntryStream partStream = part.openStream();

		try {
			MemoryStream data = gunzip(partStream);
			byte[] bytes = data.toByteArray();
			// An empty part yields the shared no-image placeholder and registers nothing.
			if (bytes.length == 0) {
				return getNoImage();
			}

			try {
				BaseImage image = BaseImage.fromStream(data);

				try {
					// MetafileImage results keep the empty bounds, so no dimensions are set for
					// them below.
					if (!ObjectConverter.isInstanceOfType(image, MetafileImage.class)) {
						bounds = new IntRectangle(0, 0, image.getWidth(), image.getHeight());
						dpiX = image.getDpiX();
						dpiY = image.getDpiY();
					}
				} finally {
					image.close();
				}
			} catch (com.aspose.slides.exceptions.Exception e) {
				// the data could not be opened as an image, so it is read as a metafile
				ArrayHelper.noOp();
				f.g.b.yf0.color.MetafileImage metafile = f.g.b.yf0.color.MetafileImage.loadMetafile(new MemoryStream(bytes));

				try {
					bounds = new IntRectangle(0, 0, metafile.getWidth(), metafile.getHeight());
					dpiX = metafile.getHorizontalResolution();
					dpiY = metafile.getVerticalResolution();
				} finally {
					metafile.elements = null;
				}
			}
		} finally {
			partStream.close();
		}

		// Whether the body style mode of the load options equals 1 is passed on when the part is
		// registered with the font container.
		boolean isModeOne = context.loadOptions.bodyStyle.mode == 1;
		BlobHandler handler = context.fontContainer.registerZipEntry(part, isModeOne);
		ImageFile imageFile = new ImageFile(handler);
		// With empty bounds the entry is created without an explicit size or resolution.
		if (!bounds.isEmpty()) {
			imageFile.setDimensions(bounds.width, bounds.height, dpiX, dpiY, false);
		}

		registerImage(imageFile);
		return imageFile;
	}

	/**
	 * The theme resolver on the load options picks how the path is served: 0 loads from the path,
	 * 1 gives the placeholder, 2 uses the blob's own bytes, and any other value only looks the
	 * path up in the cache. Without load options or a resolver the selection stays 0. A null or
	 * empty path gives null, as do the failures logged below.
	 */
	public final ImageData2 loadImage(String path, LookupMap<String, ImageData2> cache) {
		if (StringUtils.isNullOrEmpty(path)) {
			return null;
		} else {
			NamedBlob blob = new NamedBlob(path);
			ImageData2 image = null;
			int selection = 0;
			if (context.loadOptions != null && context.loadOptions.theme != null) {
				IndexResolver resolver = context.loadOptions.theme;
				selection = resolver.selectIndex(blob);
			}

			if (selection == 0) {
				path = blob.name;
				String extension = "";

				try {
					extension = Path2.getExtension(path);
				} catch (RuntimeException e) {
					// an invalid path leaves the extension empty
				}

				// Relative local paths are resolved against the document's directory; a path
				// holding any colon, such as a URL or a drive-letter path, is left as it is.
				if (!StringUtils.isNullOrEmpty(context.documentPath) && StringUtils.indexOfChar(path, ':') < 0 && !new java.io.File(path).isAbsolute()) {
					path = Path2.combine(Path2.getDirectory(context.documentPath), path);
				}

				if (!StringUtils.isNullOrEmpty(extension) && !app.codec2.UriUtil.isUrl(path)) {
					// Paths ending in .pdf or .pict, compared case-insensitively, are refused with
					// a warning.
					if (!StringUtils.endsWith(StringUtils.toLower(path), ".pdf") && !StringUtils.endsWith(StringUtils.toLower(path), ".pict")) {
						// The cache key is the resolved path string, so two spellings of the same
						// file are separate keys unless resolution makes them equal.
						if (cache != null && cache.containsKey(path)) {
							return cache != null ? cache.get(path) : image;
						} else {
							byte[] bytes;
							try {
								bytes = ArrayUtil.readFileBytes(path);
							} catch (RuntimeException e) {
								logWarning(StringUtils.format("Error occured loading image: {0}", e.getMessage()), 1);
								return image;
							}

							ImageData2 loaded;
							try {
								// addImage may still return an existing entry with identical
								// bytes, which is then cached under this path as well.
								loaded = addImage(bytes, (BaseImage) null);
							} catch (Exception e) {
								try {
									ArrayHelper.noOp();
									logWarning(StringUtils.format("GDI+ error occured loading image: {0}", path), 1);
								} catch (RuntimeException logError) {
									logWarning(StringUtils.format("Error occured loading image: {0}", logError.getMessage()), 1);
								}
								return image;
							}

							try {
								if (cache != null) {
									cache.put(path, loaded);
								}

								image = loaded;
							} catch (RuntimeException e) {
								logWarning(StringUtils.format("Error occured loading image: {0}", e.getMessage()), 1);
							}

							return image;
						}
					} else {
						logWarning(StringUtils.format("Image format is not supported: {0}", path), 1);
						return null;
					}
				} else if (StringUtils.indexOfChar(path, ':') > 1) {
					try {
						HttpURLConnection connection = (HttpURLConnection) (new URL(path)).openConnection();
						int responseCode = connection.getResponseCode();
						// Only one redirect hop is followed for 301, 302 or 303, and the first
						// response's Set-Cookie header is sent as the Cookie of the second
						// request.
						boolean redirected = responseCode != 200 && (responseCode == 302 || responseCode == 301 || responseCode == 303);
						if (redirected) {
							String location = connection.getHeaderField("Location");
							String cookie = connection.getHeaderField("Set-Cookie");
							connection = (HttpURLConnection) (new URL(location)).openConnection();
							connection.setRequestProperty("Cookie", cookie);
						}

						try {
							ByteStream input = ByteStream.ofStream(connection.getInputStream());

							try {
								// Downloaded bytes are buffered in memory, then go through gzip
								// detection and addImage like any other stream.
								image = loadFromInput(input);
							} finally {
								if (input != null) {
									input.close();
								}

							}
						} finally {
							if (connection.getInputStream() != null) {
								connection.getInputStream().close();
							}

							connection.disconnect();
						}
					} catch (MalformedURLException e) {
						logWarning(StringUtils.format("Error occured loading online image: {0}", path), 1);
						ArrayHelper.noOp();
						return null;
					} catch (IOException e) {
						logWarning(StringUtils.format("Error occured loading online image: {0}", path), 1);
						ArrayHelper.noOp();
						return null;
					} catch (RuntimeException e) {
						logWarning(StringUtils.format("Error occured loading online image: {0}", path), 1);
						ArrayHelper.noOp();
						return null;
					}

					return image;
				} else {
					logWarning(StringUtils.format("Error occured loading image file: {0}", path), 1);
					return image;
				}
			} else if (selection == 1) {
				image = getNoImage();
				return image;
			} else if (selection != 2) {
				if (cache != null) {
					image = cache.get(path);
				}

				return image;
			} else {
				try {
					// Null or empty user data returns null without a warning.
					if (blob.data != null && blob.data.length > 0) {
						image = loadFromBytes(blob.data);
					}

					return image;
				} catch (RuntimeException e) {
					logWarning(StringUtils.format("Error occured loading user provided image data. The path of replaced image: {0}", path), 1);
					ArrayHelper.noOp();
					return image;
				}
			}
		}
	}

	/**
	 * At least one of data and source must be non-null. Given bytes are kept apart from the
	 * trimming below; given only a BaseImage, it is first encoded into bytes. The first registered
	 * entry with exactly the same bytes is returned in place of a new one.
	 */
	public final ImageData2 addImage(byte[] data, BaseImage source) {
		if (data == null && source == null) {
			throw new PptxEditException("Null image adding");
		} else {
			if (data != null) {
				int[] offsetHolder = new int[]{0};
				// findGifSignature reports the signature's start through offsetHolder; when one is
				// found, the bytes before that offset are cut so the stored data begins at it.
				boolean hasSignature = ImageUtil.findGifSignature(data, offsetHolder);
				int offset = offsetHolder[0];
				if (hasSignature) {
					// drop the bytes in front of the detected signature
					int length = data.length - offset;
					byte[] trimmed = new byte[length];
					SystemArray.copy(SystemArray.wrap(data), offset, SystemArray.wrap(trimmed), 0, length);
					data = trimmed;
				}
			}

			if (data == null) {
				ImageFormat format = source.getRawFormat();
				if (ObjectConverter.isInstanceOfType(source, MetafileImage.class)) {
					format = ImageFormat.getPng();
					logWarning("Input Metafile image will be rasterized due to GDI+ restrictions", 1);
				}

				// A raster image whose format matches GIF is re-encoded as PNG when any of the
				// GUID checks, either of two pixel-format bits, or a side under 16 pixels applies;
				// for example a GIF raster 10 pixels wide and 40 high becomes PNG.
				if (ObjectConverter.isInstanceOfType(source, RasterImage.class) && StyleGuid.isSameGuid(format.guid, ImageFormat.getGif().guid) && (StyleGuid.matchesGuid(format.guid, ImageFormat.getMemoryBmp().guid) || StyleGuid.matchesGuid(format.guid, ImageFormat.getPng().guid)
					|| (source.getPixelFormat() & 262144) == 262144 || (source.getPixelFormat() & 65536) == 65536 || source.getWidth() < 16 || source.getHeight() < 16)) {
					format = ImageFormat.getPng();
				}

				MemoryStream encoded = new MemoryStream(0);

				try {
					source.saveAs(encoded, format);
					data = encoded.toByteArray();
				} finally {
					encoded.close();
				}
			}

			// The checksum only narrows the candidates; the length and every byte are compared
			// before an entry is reused.
			long hash = Checksums.compute(data);
			ResizableArray.ListEnumerator<ImageData2> enumerator = images.getObjectIterator();

			ImageFile match;
			try {
				do {
					if (!enumerator.hasNext()) {
						match = null;
						break;
					}

					ImageFile candidate = (ImageFile) enumerator.next();
					if (candidate.getHash() != hash) {
						continue;
					}

					byte[] candidateBytes = candidate.getRawBytes();
					if (candidateBytes.length != data.length) {
						continue;
					}

					// an equal hash and length count as a match only when every byte is equal
					boolean same = true;
					for (int i = 0; i < data.length; ++i) {
						byte left = data[i];
						byte right = candidateBytes[i];
						if (left != right) {
							same = false;
							break;
						}
					}

					if (!same) {
						continue;
					}

					match = candidate;
					break;
				} while (true);
			} finally {
				ObjectConverter.isIteratorOf(enumerator, Callback.class);
			}

			if (match != null) {
				return match;
			} else {
				// A new entry built from bytes alone gets zero bounds; only when a source image
				// was given are its pixel dimensions recorded.
				IntRectangle bounds = new IntRectangle(0, 0, 0, 0);
				if (source != null) {
					bounds = new IntRectangle(0, 0, source.getWidth(), source.getHeight());
				}

				if (context.fontContainer == null) {
					throw null;
				} else {
					ByteArrayDataSource dataSource = new ByteArrayDataSource(data);
					ImageFile imageFile = new ImageFile(dataSource, bounds.duplicate(), hash);
					registerImage(imageFile);
					return imageFile;
				}
			}
		}
	}

	/**
	 * Sets the presentation as the content source and increments the entry's generation before
	 * appending it; there is no duplicate check here, so callers that want reuse go through
	 * addImage.
	 */
	public final void registerImage(ImageFile imageFile) {
		imageFile.contentSource = context;
		++imageFile.generation;
		images.appendItem(imageFile);
	}

	public final void logWarning(String message, int level) {
		// the condition can never hold, so warnings are not forwarded anywhere
		if (context.loadOptions != null && context.loadOptions == null) {
			throw null;
		}
	}

	@Override
	public final int size() {
		return images.size;
	}

	public ImageCache(Presentation context) {
		this.context = context;
		images = new ResizableArray<>();
	}

	@Override
	public final void copyTo(SystemArray array, int index) {
		images.copyToArray(array, index);
	}

	@Override
	public final Object getSyncRoot() {
		// Synchronization on this collection uses the cache object itself.
		return this;
	}

	/**
	 * Buffers the whole input in memory first, because loadFromStream peeks at two bytes and steps
	 * back over them.
	 */
	public ImageData2 loadFromInput(ByteStream input) {
		MemoryStream buffer = gunzip(input);
		ImageData2 image = loadFromStream(buffer);
		return image;
	}

	@Override
	public final ObjectIterator<ImageData2> getObjectIterator() {
		// All three iteration methods return this same iterator over images, so they see the same
		// entries in registration order.
		return images.getObjectIterator();
	}

	@Override
	public Enumerator getEnumerator() {
		return getObjectIterator();
	}

	@Override
	public Iterator iterator() {
		return getObjectIterator();
	}

	/**
	 * Loaded from the bundled EMF resource through addImage, so the placeholder is also a
	 * registered entry and counts in size; later calls return the stored object.
	 */
	public final ImageData2 getNoImage() {
		if (noImage == null) {
			ByteStream resource = ResourceLoader.openDefaultResource("NoImage.emf");
			noImage = (ImageFile) loadFromInput(resource);
		}

		return noImage;
	}

	/**
	 * Follows the same lazy pattern as getNoImage, using the bundled PNG template.
	 */
	public final ImageFile getEmbeddedOleTemplate() {
		if (embeddedOleTemplate == null) {
			ByteStream resource = ResourceLoader.openDefaultResource("EmbeddedOLE_template.png");
			embeddedOleTemplate = (ImageFile) loadFromInput(resource);
		}

		return embeddedOleTemplate;
	}

	@Override
	public final ParentProvider getParent() {
		return context;
	}
}
