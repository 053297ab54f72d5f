package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.StorageDirectory;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.Guid;

public class EmbeddedObject {
	
	public Marker store;
	
	public NameHolder sharedInfo;

	public TableReader cachedContent;
	
	public EmbeddedObject(Marker object) {
		store = object;
	}

    public boolean isVisible() {
    	return (Boolean)getProperty(0x1014);
    }
    public void setVisible(boolean value) {
    	setProperty(0x1014, value);
    }

    public boolean isFlagged() {
    	return (Boolean)getProperty(0x033a);
    }

	public TableReader getContent() throws Exception {
		if (cachedContent == null) {
			if (StringUtils2.equalsNullSafe(getClassName(), FileFormat.packageFormat.progId) && getRawObject() instanceof OleMimeTypeResolver) {
				OleMimeTypeResolver xlsb = (OleMimeTypeResolver)getRawObject();
				cachedContent = new TableReader(xlsb);

                StorageDirectory oleStorage = xlsb.contentType;
                Ole10NativeObject nativeObject;
                if (oleStorage.indexOf("\u0001Ole10Native") >= 0) {
                	nativeObject = new Ole10NativeObject(new BinaryReader2(oleStorage.getStream("\u0001Ole10Native")));
                } else {
                	nativeObject = null;
                }
                
                if (nativeObject != null) {
                	TextCodec encoding = TextCodec.forCodePage(1251);
                	ByteBuffer2 buffer = new ByteBuffer2(nativeObject.data, true);
                	try {
                		BinaryReader2 reader = new BinaryReader2(buffer, encoding);
                		try {
                			cachedContent.readTable(reader);
                		} finally {
                			reader.source.close();
                		}
                	} finally {
                		buffer.close();
                	}
                }
			}
		}
		return cachedContent;
	}
	
	public String getClassName() {
		return (String)getProperty(0x1011);
	}

	/** The ProgId is the class name stored under 0x1011. */
	public String getProgId() {
		return getClassName();
	}
	public void setClassName(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        setProperty(0x1011, value);
	}

	public String getDisplayName() throws Exception {
		String value = (String)getProperty(0x1012);
		return StringUtil.isNullOrEmpty(value) && getContent() != null && getContent().data == null ? 
				getContent().name : value;
	}
	public void setDisplayName(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        setProperty(0x1012, value);
	}

	public String getLabel() {
		return (String)getProperty(0x1013);
	}
	public void setLabel(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        setProperty(0x1013, value);
	}

	public final Object getProperty(int id) {
		return ((ShapeNode)store).getProperty(id);
	}

	public final void setProperty(int id, Object value) {
		((ShapeNode)store).attributes.set(id, value);
	}
	
	public final void load(IndexedName value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        setProperty(0x1010, value);
        cachedContent = null;
        
        try {
        	if (getNativeObject() != null) {
        		ObjectInfoRecord prop = ObjectInfoRecord.readFrom(getNativeObject().contentType);
        		if (prop != null) {
        			setProperty(0x033a, (prop.flags & 0x40) != 0);
        		}
        	}	
        } catch (Exception ex) {
        	throw new RuntimeException(ex);
        }
	}

    public boolean isEmpty() throws Exception {
        return StringUtil.isNullOrEmpty(getDisplayName());
    }

    public final FixedNameMapper getDocumentObject() {
        Class<FixedNameMapper> type = FixedNameMapper.class;
        IndexedName raw = getRawObject();
        return (FixedNameMapper) (!type.isInstance(raw) ? null : raw);
    }

    public final Guid getTextStyle() {
        if (getNativeObject() != null) {
        	return new Guid(getNativeObject().contentType.root.toByteArray());
        }
        if (getDocumentObject() != null) {
        	return getDocumentObject().options;
        }
        return Guid.DEFAULT;
    }

    public final boolean hasContent() throws Exception {
        return !isEmpty() || getContent() != null;
    }

    public final IndexedName getRawObject() {
    	return (IndexedName)getProperty(0x1010);
    }

    public final IndexedName getIndexedName() {
        return getRawObject();
    }

    public final IndexedName getData() {
        return getRawObject();
    }	
    public final OleMimeTypeResolver getNativeObject() {
        Class<OleMimeTypeResolver> type = OleMimeTypeResolver.class;
        IndexedName raw = getRawObject();
        return (OleMimeTypeResolver) (!type.isInstance(raw) ? null : raw);
    }
    
    /*
     * The link settings as the OLE readers store them: a link has a source name (0x1012, item in
     * 0x1013) but no loaded object (0x1010); draw aspect icon in 826; update mode "Always" in
     * 0x1014; the link type in 0x1016 and the field-code switch digit in 0x1017.
     */
    public final boolean isLink() {
        return getRawObject() == null && !StringUtil.isNullOrEmpty((String) getProperty(0x1012));
    }

    /** isLink, as the RTF object reader names it. */
    public final boolean isLinked() {
        return isLink();
    }
    public final boolean isIcon() {
        return Boolean.TRUE.equals(getProperty(826));
    }
    public final boolean isAutoUpdate() {
        return isVisible();
    }
    public final String getSourceFullName() {
        return (String) getProperty(0x1012);
    }
    public final String getSourceItem() {
        return getLabel();
    }
    public final int getLinkType() {
        return getHeight();
    }
    public final String getFieldCodeSuffix() {
        return Integer.toString(getWidth());
    }

    public final int getWidth() {
    	return (Integer)getProperty(0x1017);
    }
    public final int getHeight() {
    	return (Integer)getProperty(0x1016);
    }

    public final void setWidth(int value) {
    	setProperty(0x1017, value);
    }
    public final void setHeight(int value) {
    	setProperty(0x1016, value);
    }
    /** The RTF reader's names: result/link mode (0x1016), link source (0x1012) and item (0x1013), auto update, class name, object. */
    public final int getMode() {
        return getHeight();
    }
    public final void setMode(int value) {
        setHeight(value);
    }
    public final void setDisplayText(String value) {
        setProperty(0x1012, value);
    }
    public final void setType(String value) {
        setProperty(0x1013, value);
    }
    public final void setFlag(boolean value) {
        setVisible(value);
    }
    public final String getName() {
        return getClassName();
    }
    public final void setName(String value) {
        setClassName(value);
    }
    /** The ProgId an EMBED or CONTROL field names. */
    public final String getPath() {
        return getProgId();
    }
    public final IndexedName getPayload() {
        return getRawObject();
    }
    public final IndexedName getEmbedded() {
        return getRawObject();
    }
    public final void setPayload(OleMimeTypeResolver value) {
        load(value);
    }
    /** The packaged file of an Ole10Native object (its bytes in data). */
    public final TableReader getPackage() throws Exception {
        return getContent();
    }
}
