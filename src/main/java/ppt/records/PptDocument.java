package ppt.records;

import com.aspose.slides.InvalidPasswordException;
import com.aspose.slides.PptCorruptFileException;
import com.aspose.slides.PptException;
import com.aspose.slides.PptReadException;
import com.aspose.slides.PptUnsupportedFormatException;
import com.aspose.slides.exceptions.ArgumentNullException;
import app.helpers.Calculations;
import app.chart2.DocumentContext;
import app.chart2.Marker15;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.text.Callback;
import app.text.StringUtils;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.MemoryStream;
import app.compound.storage.CompoundFile;
import app.compound.storage.DirectoryNode;
import app.compound.storage.SectorStream;
import app.compound.storage.TreeNode;
import app.encoding.Utf16Encoding;
import app.registry.ObjectConverter;

import java.util.HashSet;

public final class PptDocument
{

	public static Record readRecord(MemoryStream memoryStream, long offset, Record parent)
	{
		BinaryReader binaryReader = new BinaryReader(memoryStream);
		binaryReader.baseStream.setPosition(offset);
		return RecordFactory.read(binaryReader, parent);
	}

	public PresentationDocument presentationDocument;
	public PictureStore pictureStore;
	public DocumentContainer3 documentInfo;
	public boolean isEncrypted;
	public byte[] docSummaryInfo;
	public byte[] summaryInfo;

	public PptDocument(CompoundFile compoundFile, Marker15 marker15)
	{
		boolean[] b = new boolean[] { isEncrypted };
		PptDocument.checkFormat(compoundFile, marker15, b);
		isEncrypted = b[0];
		TreeNode treeNode = compoundFile.directory.root.findChildNamed("\u0005SummaryInformation");
		if (treeNode != null)
		{
			SectorStream sectorStream = (SectorStream)treeNode;
			sectorStream.ensureValid();
			summaryInfo = sectorStream.buffer;
		}

		treeNode = compoundFile.directory.root.findChildNamed("\u0005DocumentSummaryInformation");
		if (treeNode != null)
		{
			SectorStream sectorStream = (SectorStream)treeNode;
			sectorStream.ensureValid();
			docSummaryInfo = sectorStream.buffer;
		}

		if (isEncrypted)
		{
			return;
		}

		pictureStore = new PictureStore(compoundFile);
		if (compoundFile.directory.root.findChildNamed("_xmlsignatures") != null ||
				compoundFile.directory.root.findChildNamed("_signatures") != null)
		{
			// Drop the signature streams from the root storage
			TreeNode xmlSignatures = compoundFile.directory.root.findChildNamed("_xmlsignatures");
			if (xmlSignatures != null)
			{
				compoundFile.directory.root.children.removeItem(xmlSignatures);
			}
			TreeNode signatures = compoundFile.directory.root.findChildNamed("_signatures");
			if (signatures != null)
			{
				compoundFile.directory.root.children.removeItem(signatures);
			}
		}

		CurrentUserAtom curUser = CurrentUserAtom.parseCurrentUser(compoundFile);
		documentInfo = new DocumentContainer3(curUser);
		presentationDocument = new PresentationDocument();
		ResizableArray<Record> children = presentationDocument.children;
		try
		{
			SectorStream sectorStream2 = (SectorStream)compoundFile.directory.root.findChildNamed("PowerPoint Document");
			sectorStream2.ensureValid();
			byte[] buffer = sectorStream2.buffer;
			MemoryStream memoryStream = new MemoryStream(buffer);
			UserEditAtom offset = (UserEditAtom)PptDocument.readRecord(memoryStream, curUser.lastEditOffset &
					4294967295L, presentationDocument);
			IdClusterRecord record = (IdClusterRecord)PptDocument.readRecord(memoryStream, (int)offset.prevPersist,
					presentationDocument);
			SortedDictionary<Long, Record> sortedDictionary = new SortedDictionary<Long, Record>();

			IdEntry e;
			ResizableArray.ListEnumerator<IdEntry> enumerator = record.entries.objectIterator();

			try
			{
				while (enumerator.hasNext())
				{
					e = enumerator.next();

					if (e.value != 4294967295L)
					{
						Record record2 = PptDocument.readRecord(memoryStream, e.value & 4294967295L,
								presentationDocument);

						if (ObjectConverter.isInstanceOfType(record2, LongValueHolder.class))
						{
							LongValueHolder reference = (LongValueHolder)record2;
							reference.setValue(e.key);

							if (e.referencedRecord != null)
							{
								throw new com.aspose.slides.exceptions.Exception("m_referencedRecord is assigned already.");
							}
							e.referencedRecord = reference;
						}

						if (sortedDictionary.containsKey(e.key))
						{
							sortedDictionary.removeKey(e.key);
						}
						sortedDictionary.add(e.key, record2);
					}
				}
			}
			finally
			{
				Callback.class.isInstance(enumerator);
			}

			DocumentContainer5 documentContainer5 = (DocumentContainer5)sortedDictionary.get(offset.persistDir);
			LookupMap<Long, Long> lookupMap = new LookupMap<Long, Long>();
			lookupMap.put(offset.persistDir, 0L);

			ResizableArray.ListEnumerator<Record> enumerator2 = documentContainer5.children.objectIterator();
			try
			{

				while (enumerator2.hasNext())
				{
					Record k = enumerator2.next();
					if (!ObjectConverter.isInstanceOfType(k, ListContainer.class))
					{
						continue;
					}

					ResizableArray<ShapeAtom2> list = ObjectConverter.as(k, ListContainer.class).recordHolder.toList();
					if (list != null)
					{
						ResizableArray.ListEnumerator<ShapeAtom2> enumerator3 = list.objectIterator();

						try
						{
							while (enumerator3.hasNext())
							{
								ShapeAtom2 shapeAtom = enumerator3.next();
								lookupMap.put(shapeAtom.shapeId, 0L);
							}
						}
						finally
						{
							Callback.class.isInstance(enumerator3);
						}
					}
				}
			}
			finally
			{
				Callback.class.isInstance(enumerator2);
			}

			UserEditAtom prevUserEdit = offset;
			HashSet<Long> visitedEdits = new HashSet<Long>();
			visitedEdits.add(curUser.lastEditOffset & 4294967295L);

			while ((prevUserEdit.lastView & 4294967295L) > 0L)
			{
				if (!visitedEdits.add(prevUserEdit.lastView & 4294967295L))
				{
					throw new PptCorruptFileException();
				}
				UserEditAtom userEditAtom = (UserEditAtom)PptDocument.readRecord(memoryStream, prevUserEdit
						.lastView & 4294967295L, presentationDocument);

				IdClusterRecord idClusterRecord = (IdClusterRecord)PptDocument.readRecord(memoryStream,
						(int)userEditAtom.prevPersist, presentationDocument);
				ResizableArray.ListEnumerator<IdEntry> objectIterator = idClusterRecord.entries.objectIterator();
				try
				{
					while (objectIterator.hasNext())
					{
						IdEntry value2 = objectIterator.next();

						if (record.findEntry(value2.key) == null)
						{
							long value = value2.value & 4294967295L;
							boolean flag = lookupMap.containsKey(value2.key);
							memoryStream.setPosition(value);
							// Peek at the record type: skip the version/instance word, read the type, then rewind
							new BinaryReader(memoryStream).readInt16();
							short recordType = new BinaryReader(memoryStream).readInt16();
							memoryStream.setPosition(memoryStream.position() - 4L);
							boolean isContainer = recordType == 1000 || recordType == 1006 || recordType == 1016;
							Record r1;
							if (isContainer && !flag)
							{
								r1 = null;
							}
							else
							{
								r1 = RecordFactory.create(new BinaryReader(memoryStream), null, presentationDocument);
							}
							if (r1 != null && !ObjectConverter.isInstanceOfType(r1, RawDataRecord.class))
							{
								IdEntry idEntry = new IdEntry(value2.key, value2.value);
								record.entries.appendItem(idEntry);
								LongValueHolder reference = (LongValueHolder)r1;
								if (idEntry.referencedRecord != null)
								{
									throw new com.aspose.slides.exceptions.Exception("m_referencedRecord is assigned already.");
								}
								idEntry.referencedRecord = reference;
								((LongValueHolder)r1).setValue(value2.key);
								sortedDictionary.add(value2.key, r1);
							}
						}
					}
				}
				finally
				{
					Callback.class.isInstance(objectIterator);
				}

				if (prevUserEdit.lastView == userEditAtom.lastView)
				{
					throw new PptCorruptFileException();
				}
				prevUserEdit = userEditAtom;
			}

			SortedDictionary.Enumerator objectIterator2 = (SortedDictionary.Enumerator)sortedDictionary.objectIterator();
			try
			{
				while (objectIterator2.hasNext())
				{
					@SuppressWarnings("unchecked") KeyValuePair<Long, Record> keyValuePair = (KeyValuePair<Long, Record>)objectIterator2.next();
					if (!ObjectConverter.isInstanceOfType(keyValuePair.value, DocumentContainer5.class) &&
							!ObjectConverter.isInstanceOfType(keyValuePair.value, DocumentContainer2.class) &&
							!ObjectConverter.isInstanceOfType(keyValuePair.value, EndMarker.class))
					{
						lookupMap.put(keyValuePair.key, 0L);
					}
				}
			}
			finally
			{
				if (Callback.class.isInstance(objectIterator2))
				{
					objectIterator2.dispose();
				}
			}

			SortedDictionary.Enumerator objectIterator3 = (SortedDictionary.Enumerator)sortedDictionary.objectIterator();
			try
			{
				while (objectIterator3.hasNext())
				{
					@SuppressWarnings("unchecked") KeyValuePair<Long, Record> keyValuePair2 = (KeyValuePair<Long, Record>)objectIterator3.next();
					if (lookupMap.containsKey(keyValuePair2.key))
					{
						children.appendItem(keyValuePair2.value);
					}
				}
			}
			finally
			{
				if (Callback.class.isInstance(objectIterator3))
				{
					objectIterator3.dispose();
				}
			}

			children.appendItem(record);
			children.appendItem(offset);
		}
		catch (PptException ex2)
		{
			throw ex2;
		}
		catch (RuntimeException ex3)
		{
			throw new PptReadException("Couldn't read \"PowerPoint Document\" record.", ex3);
		}

		DocumentContainer5 documentContainer = presentationDocument.getOrCreateDocumentContainer();
		if (documentContainer != null)
		{
			ResizableArray.ListEnumerator<Record> listEnumerator = presentationDocument.children.objectIterator();

			try
			{
				while (listEnumerator.hasNext())
				{
					DocumentRoot documentRoot = ObjectConverter.as(listEnumerator.next(), DocumentRoot.class);
					if (documentRoot != null)
					{
						long ex = documentRoot.recordId;
						ResizableArray<ShapeBuilder> list2 = null;
						search:
						for (int i = 0; i < 3; i++)
						{
							switch (i)
							{
								case 0:
								{
									{
										ListContainer slideShowInfoRaw = documentContainer.getSlideShowInfoRaw();
										if (slideShowInfoRaw != null)
										{
											list2 = slideShowInfoRaw.recordHolder.findGroupByShapeId(ex);
											if (list2 != null)
											{
												break search;
											}
										}
									}
									break;
								}

								case 1:
								{
									ListContainer slideShowAlt = documentContainer.getEndSlides();
									if (slideShowAlt != null)
									{
										list2 = slideShowAlt.recordHolder.findGroupByShapeId(ex);
										if (list2 != null)
										{
											break search;
										}
									}
									break;
								}

								case 2:
								{
									ListContainer endSlides = documentContainer.getSlideShowAlt();
									if (endSlides != null)
									{
										list2 = endSlides.recordHolder.findGroupByShapeId(ex);
										if (list2 != null)
										{
											break search;
										}
									}
									break;
								}
							}
						}

						documentRoot.value = list2.getAt(0).primary.propertyBits;
					}
				}
			}
			finally
			{
				Callback.class.isInstance(listEnumerator);
			}

		}
	}

	public static void checkFormat(CompoundFile compoundFile, Marker15 marker15, boolean[] isEncrypted)
	{
		boolean[] b = new boolean[] { false };
		boolean[] b2 = new boolean[] { false };
		b[0] = false;
		b2[0] = false;

		isEncrypted[0] = PptDocument.isEncrypted(compoundFile);

		final boolean[] b2Final = b;
		final boolean[] b3Final = b2;
		ResizableArray.ListEnumerator<TreeNode> listEnumerator = compoundFile.directory.root.children.objectIterator();
		try
		{
			while (listEnumerator.hasNext())
			{
				TreeNode treeNode = listEnumerator.next();
				if (ObjectConverter.isInstanceOfType(treeNode, SectorStream.class) &&
						"PersistentStorage Directory".equals(treeNode.name))
				{
					b2Final[0] = true;
				}
				if (ObjectConverter.isInstanceOfType(treeNode, DirectoryNode.class) &&
						"PP97_DUALSTORAGE".equals(treeNode.name))
				{
					b3Final[0] = true;
				}
			}
		}
		finally
		{
			ObjectConverter.isIteratorOf(listEnumerator, Callback.class);
		}

		b = b2Final;
		b2 = b3Final;

		if (b[0] && !b2[0])
		{
			throw new PptUnsupportedFormatException(
					"Microsoft PowerPoint 95 presentation format is not supported.");
		}
		if (b[0])
		{
			throw new PptUnsupportedFormatException(
					"Dual Microsoft PowerPoint 97-2002 and 95 presentation format is not supported.");
		}
		if (isEncrypted[0] && (!(marker15 instanceof DocumentContext) || StringUtils.isNullOrEmpty(((DocumentContext)marker15).password)))
		{
			throw new InvalidPasswordException("The password could not be null or empty");
		}
	}

	public static boolean isEncrypted(CompoundFile compoundFile)
	{
		if (compoundFile == null)
		{
			throw new ArgumentNullException("fileSystem");
		}
		ResizableArray.ListEnumerator<TreeNode> listEnumerator = compoundFile.directory.root.children.objectIterator();
		try
		{

			while (listEnumerator.hasNext())
			{
				TreeNode treeNode = listEnumerator.next();
				if ("EncryptedSummary".equals(treeNode.name))
				{
					return true;
				}
			}
		}
		finally
		{
			if (ObjectConverter.isIteratorOf(listEnumerator, Callback.class))
			{
				listEnumerator.dispose();
			}
		}

		return false;
	}

	public PptDocument()
	{
		presentationDocument = new PresentationDocument();
		presentationDocument.setDirty(true);
		pictureStore = new PictureStore();
		documentInfo = new DocumentContainer3();
		isEncrypted = false;
	}

	public final void save(CompoundFile compoundFile)
	{
		int bytePos = 0;
		long persistOffset = presentationDocument.updatePersistOffsets();
		presentationDocument.getUserEditAtom().lastView = 0L;
		UserEditAtom lastEdit = presentationDocument.getUserEditAtom();
		int num2 = -1;
		bytePos = 0;
		while (bytePos < presentationDocument.children.size &&
				(presentationDocument.children.getAt(bytePos).getTypeCode() & 65535) != 6002)
		{
			if (bytePos == 0)
			{
				num2 = 0;
			}
			num2 += 8 + presentationDocument.children.getAt(bytePos).getDataSize();
			bytePos++;
		}
		lastEdit.prevPersist = num2 & 4294967295L;
		presentationDocument.getUserEditAtom().docOffset = (persistOffset & 4294967295L) + 2L &
				4294967295L;
		CurrentUserAtom documentAtom = documentInfo.getDocumentAtom();
		num2 = -1;
		bytePos = 0;
		while (bytePos < presentationDocument.children.size &&
				(presentationDocument.children.getAt(bytePos).getTypeCode() & 65535) != 4085)
		{
			if (bytePos == 0)
			{
				num2 = 0;
			}
			num2 += 8 + presentationDocument.children.getAt(bytePos).getDataSize();
			bytePos++;
		}
		documentAtom.lastEditOffset = num2 & 4294967295L;
		if (pictureStore.children.size > 0)
		{
			byte[] buffer = new byte[pictureStore.getDataSize()];
			MemoryStream baseStream = new MemoryStream(buffer);
			BinaryWriter writer = new BinaryWriter(baseStream);

			bytePos = 0;
			while (bytePos < pictureStore.children.size)
			{
				pictureStore.children.getAt(bytePos).writeRecord(writer);
				bytePos++;
			}
			SectorStream pictures = new SectorStream("Pictures");
			pictures.append(buffer);
			compoundFile.directory.root.children.appendItem(pictures);
		}

		int dataSize = presentationDocument.getDataSize();
		byte[] buffer2 = new byte[dataSize];
		MemoryStream stream2 = new MemoryStream(buffer2);
		BinaryWriter writer2 = new BinaryWriter(stream2);
		presentationDocument.writeData(writer2);

		for (int i = (int)writer2.getBaseStream().position(); i < dataSize; ++i)
		{
			buffer2[i] = 0;
		}
		SectorStream powerPoint = new SectorStream("PowerPoint Document");
		powerPoint.append(buffer2);
		compoundFile.directory.root.children.appendItem(powerPoint);

		if (summaryInfo != null)
		{
			SectorStream summaryInformation = new SectorStream("\u0005SummaryInformation");
			summaryInformation.append(summaryInfo);
			compoundFile.directory.root.children.appendItem(summaryInformation);
		}

		if (docSummaryInfo != null)
		{
			SectorStream docSummary = new SectorStream("\u0005DocumentSummaryInformation");
			docSummary.append(docSummaryInfo);
			compoundFile.directory.root.children.appendItem(docSummary);
		}

		int initialCapacity = documentInfo.getDocumentAtom().getDataSize() + 8;
		byte[] buffer3 = new byte[Calculations.lengthProductOffset(documentInfo.getDocumentAtom()
				.lastEditorName, 2, initialCapacity)];
		MemoryStream stream3 = new MemoryStream(buffer3);
		BinaryWriter writer3 = new BinaryWriter(stream3);

		documentInfo.getDocumentAtom().writeRecord(writer3);

		Utf16Encoding unicode = new Utf16Encoding();
		byte[] captionBytes = unicode.encodeToBytes(StringUtils.toCharArray(documentInfo.getDocumentAtom()
				.lastEditorName));
		writer3.baseStream.writeRange(captionBytes, 0, captionBytes.length);
		SectorStream currentUser = new SectorStream("Current User");
		currentUser.append(buffer3);
		compoundFile.directory.root.children.appendItem(currentUser);
	}
}
