package app.chart;

import java.util.HashMap;

public class ReservedStreamFilter extends SignatureContext 
{
	public static volatile HashMap<String, Object> primaryNames;
	public static volatile HashMap<String, Object> secondaryNames;
	public static Object initLock = new Object();
	
	public ReservedStreamFilter(ItemCollection2 sourceStream) throws Exception
	{
		super(sourceStream);
		if (primaryNames == null || secondaryNames == null) {
			synchronized(initLock) {
				if (primaryNames == null) {
					HashMap<String, Object> names = new NameMap();
					names.put("\u0005Bagaaqy23kudbhchAaq5u2chNd", null);
					names.put("\u0006DataSpaces", null);
					names.put("_xmlsignatures", null);
					names.put("MsoDataStore", null);
					primaryNames = names;
				}
				if (secondaryNames == null) {
					HashMap<String, Object> names = new NameMap();
					names.put("\tDRMContent", null);
					names.put("_signatures", null);
					names.put("\u0005SummaryInformation", null);
					names.put("\u0005DocumentSummaryInformation", null);
					secondaryNames = names;
				}
			}
		}

	}
}
