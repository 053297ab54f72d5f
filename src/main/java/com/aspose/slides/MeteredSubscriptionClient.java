/*
 * Checks metered license keys against a remote billing service and reports usage to it, holding
 * the result in one shared instance that isLicensed reads. setMeteredKey fetches the site's
 * subscriptions and marks the instance licensed when the first one is active, or when server 500
 * errors stay within a 24-hour window. reportUsage drains the amount and count from UsageMonitor
 * and PUTs them as subscription items, handing them back to UsageMonitor if the update does not go
 * through. It also counts consecutive failed reports, and replaces the instance after too many.
 * Each fetch parses an XML reply with DOM and walks child elements by node name into model
 * objects.
 */
package com.aspose.slides;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class MeteredSubscriptionClient 
{
    /**
     * Shared instance read by isLicensed. It is replaced by resetInstance, by a successful
     * setMeteredKey, and by reportUsage when the subscription turns inactive or failures pile up.
     */
    static MeteredSubscriptionClient instance = new MeteredSubscriptionClient();
    
    private String publicApiKey;
    private String privateApiKey;
    /**
     * isLicensed reports 1 only when this is 256, which setMeteredKey assigns on success; a
     * freshly built instance starts at 4096 and so reads as unlicensed.
     */
    private int licenseState = 4096;

    private String clientId = "YOUR_CLIENT_ID";
    private String clientSecret = "YOUR_CLIENT_SECRET";
    private String apiBaseUrl = "https://purchase-api.billing.example/v1.2";
    private String productName = "Aspose";
    /**
     * 86,400,000 ms is 24 hours, measured from the first 500 reply. Within it, an unreachable
     * server neither rejects a key nor counts as a failed usage report.
     */
    private final long expiryMillis = 86400000;
    /**
     * A report failure only drops the license once the consecutive-failure counter in UsageMonitor
     * exceeds this, i.e. on the 11th failure or later.
     */
    private final int maxRetries = 10;
    /**
     * Besides the retry count, at least this long (24 hours) must have passed since the first
     * failure in a run before the instance is replaced.
     */
    private final long retryMillis = 86400000;

    /**
     * The BuildInfo flags are read only here, so changing them affects only instances built
     * afterwards, such as the one resetInstance creates.
     */
    public MeteredSubscriptionClient() 
    {
        if(BuildInfo.isQa)
        {
	        this.clientId = "YOUR_QA_CLIENT_ID";
	        this.clientSecret = "YOUR_QA_CLIENT_SECRET";
	        this.apiBaseUrl = "https://purchase-api-qa.billing.example/v1.2";
        }
        else
        {
	        this.clientId = "YOUR_CLIENT_ID";
	        this.clientSecret = "YOUR_CLIENT_SECRET";
	        this.apiBaseUrl = "https://purchase-api.billing.example/v1.2";
        }

        if (BuildInfo.useGroupDocs)
        {
            this.productName = "GroupDocs";
        }
    }

    
    /**
     * Maps one subscription element: Id becomes the id, and the FilteredStatus text becomes the
     * name that isSubscriptionActive tests. Each child of SubscriptionPricingPlans becomes a
     * PointBinding whose index is its Id and whose data is its parsed ProductPricingPlan.
     */
    private NamedSeriesGroup parseSubscription(Node subscriptionObj)
    {
    	NamedSeriesGroup subscription = new NamedSeriesGroup();
    	NodeList list = subscriptionObj.getChildNodes();
    	
    	for(int i = 0; i < list.getLength(); i++)
    	{
    		Node nd = list.item(i);
    		if(nd.getNodeName().equals("SubscriptionPricingPlans"))
    		{
    			NodeList itemList = nd.getChildNodes();
    			
    			for(int j = 0; j < itemList.getLength(); j++)
    			{
    				Node item = itemList.item(j);
    				// An item is created for every child node, whatever its type, and added before
    				// its fields are filled. A child without Id or ProductPricingPlan leaves an
    				// item with unset fields.
    				PointBinding subscriptionItem = new PointBinding();
    				subscription.getItems().add(subscriptionItem);
    				
    				NodeList ipList = item.getChildNodes();
    				for(int k = 0; k < ipList.getLength(); k++)
    				{
    					Node ipNd = ipList.item(k);
    					if(ipNd.getNodeName().equals("Id"))
    					{
    						subscriptionItem.setIndex(Long.parseLong(ipNd.getTextContent()));
    					}
    					else if(ipNd.getNodeName().equals("ProductPricingPlan"))
    					{
    						subscriptionItem.setData(parseProductPricingPlan(ipNd));
    					}
    				}
    			}
    		}
    		else if(nd.getNodeName().equals("Id"))
    		{
    			subscription.setId(Long.parseLong(nd.getTextContent()));
    		}
    		else if(nd.getNodeName().equals("FilteredStatus"))
    		{
    			subscription.setName(nd.getTextContent());
    		}
    	}
    	
    	return subscription;
    }
    
    static MeteredSubscriptionClient getInstance()
    {
        return instance;
    }
    
    /**
     * GETs the items of one subscription and maps them with parseSubscriptionItems. A new
     * ApiClient is built on each call from the client credentials chosen in the constructor.
     */
    private List<ChartFormatSettings> fetchSubscriptionItems(Long id) throws Exception
    {
        ApiClient apiClient = ApiClient.create(new ApiCredentials(clientId, clientSecret), this.apiBaseUrl, false);

        String resourcePath = "/subscriptions/{id}/items";

        // query params
        HashMap<String, String> queryParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();
        
        String format = "xml";
        resourcePath = resourcePath.replace("{" + "format" + "}", format);
        resourcePath = resourcePath.replaceAll("\\*", "");
        
        // create path and map variables
        String path = id != null ? resourcePath.replace("{" + "id" + "}", ApiClient.toPathValue(id)) : resourcePath;

        // Remove fillers
        path = path.replaceAll("\\{\\w*\\}", "");

        // Leftover {name} placeholders have been stripped. Id 42 gives /subscriptions/42/items,
        // while a null id leaves the placeholder, which the stripping turns into
        // /subscriptions//items.
        String response = apiClient.invoke(path, "GET", queryParams, null, formParams);
        // A null or empty reply returns null rather than an empty list, so callers check for null
        // before reading the size.
        if(response != null && response.length() != 0)
        {
            try
            {
            	StringReader strReader = new StringReader(response);
            	InputSource inputSrc = new InputSource(strReader);
            	DocumentBuilderFactory docFactory=DocumentBuilderFactory.newInstance();
            	try
            	{
            		// keep external entities out of the parsed response
            		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            	}
            	catch (ParserConfigurationException ignored)
            	{
            		// not every parser implementation supports these features
            	}
            	DocumentBuilder docBuilder=docFactory.newDocumentBuilder();
            	Document subscriptionDoc=docBuilder.parse(inputSrc);
            	
            	Element root = subscriptionDoc.getDocumentElement();
            	// A missing root gives an empty list instead of null, so empty reply and empty
            	// document are told apart.
            	return root != null ? parseSubscriptionItems(root) : new ArrayList<ChartFormatSettings>(); 
            }
            catch (Exception ex)
            {
                // Any parse or mapping failure is rethrown as ApiException with code 1006,
                // carrying the raw response text as its message argument.
                String[] packageBasedErrorMessage = new String[] { response };
                throw new ApiException(1006, packageBasedErrorMessage, new StringBuilder("Error in converting response json value to java object : ").append(ex.getMessage()).toString(), ex);
            }
        }
        else
            return null;
    }
    
    /**
     * Sends the items as XML built by buildItemsXml in a PUT. The reply is ignored, so success
     * means only that invoke did not throw; reportUsage relies on that to decide whether usage was
     * delivered.
     */
    private void updateSubscriptionItems(Long id, List<ChartFormatSettings> subscriptionItems) throws Exception
    {
        ApiClient apiClient = ApiClient.create(new ApiCredentials(clientId, clientSecret), this.apiBaseUrl, false);

        String resourcePath = "/subscriptions/{id}/items";

        // query params
        HashMap<String, String> queryParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();
        
        String format = "json";
        resourcePath = resourcePath.replace("{" + "format" + "}", format);
        resourcePath = resourcePath.replaceAll("\\*", "");
        
        // create path and map variables
        String path = resourcePath.replace("{" + "id" + "}", ApiClient.toPathValue(id));

        // Remove fillers
        path = path.replaceAll("\\{\\w*\\}", "");

        apiClient.invoke(path, "PUT", queryParams, buildItemsXml(subscriptionItems), formParams);
    }

    /**
     * Only the first subscription's name, which is the FilteredStatus text, is checked,
     * case-insensitively and by substring. For example "Trialing" lowercases to "trialing" and
     * counts as active, and a null or empty list gives false.
     */
    private boolean isSubscriptionActive(List<NamedSeriesGroup> subscriptions)
    {
        boolean active = false;
        
        if(subscriptions != null && subscriptions.size() > 0)
        {
        	String subsName = subscriptions.get(0).getName();
        	if(subsName != null)
        	{
        		subsName = subsName.toLowerCase();
        		if(subsName.indexOf("active") != -1 || subsName.indexOf("trialing") != -1 ||
                        subsName.indexOf("billnotpaidontimeretrying") != -1)
        		{
        			active = true;
        		}
        	}
        }

        return active;
    }
    
    /**
     * Builds a pricing plan from its Id, Name and ProductId children. Each child of
     * ProductItemsList becomes a NameValuePair whose value is the item's Id and whose name is its
     * Name; reportUsage later matches those names against "Processed Quantity" and "Credits".
     */
    private ProductPricingPlan parseProductPricingPlan(Node productNd)
    {
    	ProductPricingPlan plan = new ProductPricingPlan();
    	NodeList itemListParent = productNd.getChildNodes();
    	
    	for(int i = 0; i < itemListParent.getLength(); i++)
    	{
    		Node ipNd = itemListParent.item(i);
    		if(ipNd.getNodeName().equals("Id"))
    		{
    			plan.setId(Long.parseLong(ipNd.getTextContent()));
    		}
    		else if(ipNd.getNodeName().equals("Name"))
    		{
    			plan.setName(ipNd.getTextContent());
    		}
    		else if(ipNd.getNodeName().equals("ProductId"))
    		{
    			plan.setProductId(Long.parseLong(ipNd.getTextContent()));
    		}
    		else if(ipNd.getNodeName().equals("ProductItemsList"))
    		{
    			NodeList itemList = ipNd.getChildNodes();
    			for(int j = 0; j < itemList.getLength(); j++)
    			{
    				Node itemNd = itemList.item(j);
    				NameValuePair planItem = new NameValuePair();
    				plan.getItems().add(planItem);
    				
    				NodeList piList = itemNd.getChildNodes();
    				for(int k = 0; k < piList.getLength(); k++)
    				{
    					Node pnd = piList.item(k);
    					if(pnd.getNodeName().equals("Id"))
    					{
    						planItem.setValue(Long.parseLong(pnd.getTextContent()));
    					}
    					else if(pnd.getNodeName().equals("Name"))
    					{
    						planItem.setName(pnd.getTextContent());
    					}
    				}
    			}
    		}
    	}

    	return plan;
    }
    
    /**
     * Discards any licensed state by swapping in a new, unlicensed instance built with the current
     * BuildInfo flags.
     */
    static void resetInstance()
    {
        instance = new MeteredSubscriptionClient();
    }
    
    /**
     * Returns 1 or 0 rather than a boolean, and reads only the shared instance, not whichever
     * object last called setMeteredKey.
     */
    static int isLicensed()
    {
        if (instance == null)
            return 0;
        else if (instance.licenseState == 256)
            return 1;

        return 0;
    }
    
    /**
     * GETs one product so reportUsage can use its current pricing plans. It follows the same
     * null-on-empty reply and ApiException 1006 rules as the other fetches.
     */
    private ItemGroup fetchProduct(Long id) throws Exception
    {
        ApiClient apiClient = ApiClient.create(new ApiCredentials(this.clientId, this.clientSecret), this.apiBaseUrl, false);

        String resourcePath = "/products/{id}";

        // query params
        HashMap<String, String> queryParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();
        
        String format = "xml";
        resourcePath = resourcePath.replace("{" + "format" + "}", format);
        resourcePath = resourcePath.replaceAll("\\*", "");
        
        // create path and map variables
        String path = id != null ? resourcePath.replace("{" + "id" + "}", ApiClient.toPathValue(id)) : resourcePath;

        // Remove fillers
        path = path.replaceAll("\\{\\w*\\}", "");

        String response = apiClient.invoke(path, "GET", queryParams, null, formParams);
        if(response != null && response.length() != 0)
        {
            try
            {
            	StringReader strReader = new StringReader(response);
            	InputSource inputSrc = new InputSource(strReader);
            	DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            	try
            	{
            		// keep external entities out of the parsed response
            		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            	}
            	catch (ParserConfigurationException ignored)
            	{
            		// not every parser implementation supports these features
            	}
            	DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            	Document productDoc = docBuilder.parse(inputSrc);
            	
            	Element root = productDoc.getDocumentElement();
            	// A missing root yields null, which reportUsage treats as having no product to
            	// refresh the plan from.
            	return root != null ? parseProduct(root) : null; 
            }
            catch (Exception ex)
            {
                String[] packageBasedErrorMessage = new String[] { response };
                throw new ApiException(1006, packageBasedErrorMessage, new StringBuilder("Error in converting response json value to java object : ").append(ex.getMessage()).toString(), ex);
            }
        }
        else
            return null;
    }
    
    /**
     * Maps product Id to the sequence number and Name to the title, and parses each PricingPlans
     * child into a ProductPricingPlan appended to the items.
     */
    private ItemGroup parseProduct(Node productObj)
    {
    	ItemGroup product = new ItemGroup();
    	NodeList itemListParent = productObj.getChildNodes();
    	
    	for(int i = 0; i < itemListParent.getLength(); i++)
    	{
    		Node ipNd = itemListParent.item(i);
    		
    		if (ipNd.getNodeName().equals("Id"))
                product.setSequenceNumber(Long.parseLong(ipNd.getTextContent()));
            else if (ipNd.getNodeName().equals("Name"))
	        	product.setTitle(ipNd.getTextContent());
            else if (ipNd.getNodeName().equals("PricingPlans"))
            {
            	NodeList planNds = ipNd.getChildNodes();
            	
            	for(int j = 0; j < planNds.getLength(); j++)
            	{
            		Node planNd = planNds.item(j);
            		product.getItems().add(parseProductPricingPlan(planNd));
            	}
            }
    	}
    	
        return product;
    }
    
    /**
     * Serialises items into the ArrayOfSubscriptionItem body. getLength goes out as ProductItemId,
     * getOffset as SubscriptionId, getVisible as IsQuantityAccumulated, getLabel as Name and
     * getTitle as UnitName, matching how parseSubscriptionItems reads them back. Null description,
     * label and title are left out entirely.
     */
    private String buildItemsXml(List<ChartFormatSettings> subscriptionItems)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<ArrayOfSubscriptionItem xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
        for (ChartFormatSettings subscriptionItem: subscriptionItems)
        {
        	sb.append("<SubscriptionItem>");
            
            if (subscriptionItem.getDescription() != null)
                sb.append("<UpdateDescription>" + subscriptionItem.getDescription() + "</UpdateDescription>");

        	sb.append("<IsQuantityAccumulated>" + subscriptionItem.getVisible() + "</IsQuantityAccumulated>");

        	if (subscriptionItem.getLabel() != null)
                sb.append("<Name>" + subscriptionItem.getLabel() + "</Name>");
            
            sb.append("<ProductItemId>" + subscriptionItem.getLength() + "</ProductItemId>");
            // Locale.US keeps a dot as the decimal separator and %f gives six decimals, so 2.5
            // becomes 2.500000. A null ratio is written as the literal text null.
            sb.append("<Quantity>" + ((subscriptionItem.getRatio() == null) ? "null" : String.format(Locale.US, "%f", subscriptionItem.getRatio())) + "</Quantity>");
            sb.append("<SubscriptionId>" + subscriptionItem.getOffset() + "</SubscriptionId>");
            
            if (subscriptionItem.getTitle() != null)
            	sb.append("<UnitName>" + subscriptionItem.getTitle() + "</UnitName>");
            
            // Every item carries an empty ChangesHistory element.
            sb.append("<ChangesHistory />");
            sb.append("</SubscriptionItem>");
        }

        sb.append("</ArrayOfSubscriptionItem>");
        
        return sb.toString();
    }
    
    /**
     * GETs the subscriptions for a site chosen from the first key. The first key also fills the
     * publicApiKey parameter and the second fills privateApiKey; each child of the reply's root
     * becomes one NamedSeriesGroup.
     */
    private List<NamedSeriesGroup> fetchSubscriptions(String pKey, String clientKey) throws Exception
    {
        ApiClient apiClient = ApiClient.create(new ApiCredentials(this.clientId, this.clientSecret), this.apiBaseUrl, false);

        String resourcePath = "/subscriptions/site-{siteSubdomain}?status={status}&pageNumber={pageNumber}&pageSize={pageSize}&publicApiKey={publicApiKey}&privateApiKey={privateApiKey}";

        // query params
        HashMap<String, String> queryParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();
        
        String format = "xml";
        resourcePath = resourcePath.replace("{" + "format" + "}", format);
        resourcePath = resourcePath.replaceAll("\\*", "");
        
        // construct path
        String path = resourcePath;
        String productName = this.productName;
        // The lowercased key prefix overrides the default product name. "conholdateforcloud" is
        // tested before "conholdate" because the latter is a prefix of the former; a key starting
        // "ConholdateForCloud" therefore selects conholdateforcloud.
        String key = pKey.toLowerCase();
        
        if (key.startsWith("asposeforcloud"))
            productName = "asposeforcloud";
        else if (key.startsWith("groupdocsforcloud2"))
            productName = "groupdocsforcloud2";
        else if (key.startsWith("conholdateforcloud"))
            productName = "conholdateforcloud";
        else if (key.startsWith("conholdate"))
            productName = "conholdate";

        // Values are encoded before substitution so key characters cannot break the query string.
        path = path.replace("{siteSubdomain}", ApiClient.encodeParam(productName));
        path = path.replace("{publicApiKey}", ApiClient.encodeParam(pKey));
        path = path.replace("{privateApiKey}", ApiClient.encodeParam(clientKey));

        // Remove fillers
        path = path.replaceAll("\\{\\w*\\}", "");

        // The status, pageNumber and pageSize placeholders were never filled, so the stripping
        // leaves them empty, as in status=&pageNumber=&pageSize=.
        String response = apiClient.invoke(path, "GET", queryParams, null, formParams);
        if(response != null && response.length() != 0)
        {
            try
            {
            	StringReader strReader = new StringReader(response);
            	InputSource inputSrc = new InputSource(strReader);
            	DocumentBuilderFactory docFactory=DocumentBuilderFactory.newInstance();
            	try
            	{
            		// keep external entities out of the parsed response
            		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            	}
            	catch (ParserConfigurationException ignored)
            	{
            		// not every parser implementation supports these features
            	}
            	DocumentBuilder docBuilder=docFactory.newDocumentBuilder();
            	Document subscriptionsDoc = docBuilder.parse(inputSrc);
            	
            	Element root = subscriptionsDoc.getDocumentElement();
            	List<NamedSeriesGroup> subscriptions = new ArrayList<NamedSeriesGroup>();
            	if(root != null)
            	{
            		NodeList list = root.getChildNodes();
            		
            		for(int i = 0; i < list.getLength(); i++)
            		{
            			subscriptions.add(parseSubscription(list.item(i)));
            		}
            	}
            	
            	return subscriptions;
            }
            catch (Exception ex)
            {
                String[] packageBasedErrorMessage = new String[] { response };
                throw new ApiException(1006, packageBasedErrorMessage, new StringBuilder("Error in converting response json value to java object : ").append(ex.getMessage()).toString(), ex);
            }
        }
        else
            return null;
    }
    
    private List<ChartFormatSettings> parseSubscriptionItems(Node subscriptionItemListObj)
    {
    	List<ChartFormatSettings> subscriptionItems = new ArrayList<ChartFormatSettings>();
    	NodeList itemListParent = subscriptionItemListObj.getChildNodes();
    	for(int i = 0; i < itemListParent.getLength(); i++)
    	{
    		Node subscriptionItemObj = itemListParent.item(i);
    		ChartFormatSettings subscriptionItem = new ChartFormatSettings();
    		subscriptionItems.add(subscriptionItem);
    		
    		NodeList siList = subscriptionItemObj.getChildNodes();
    		for(int j = 0; j < siList.getLength(); j++)
    		{
    			Node siNd = siList.item(j);
    			if(siNd.getNodeName().equals("SubscriptionId"))
    			{
    				subscriptionItem.setOffset(Long.parseLong(siNd.getTextContent()));
    			}
    			else if(siNd.getNodeName().equals("ProductItemId"))
    			{
    				subscriptionItem.setLength(Long.parseLong(siNd.getTextContent()));
    			}
    			else if(siNd.getNodeName().equals("Quantity"))
    			{
    				subscriptionItem.setRatio(Double.parseDouble(siNd.getTextContent()));
    			}
    			else if(siNd.getNodeName().equals("UpdateDescription"))
    			{
    				subscriptionItem.setDescription(siNd.getTextContent());
    			}
    			else if(siNd.getNodeName().equals("Name"))
    			{
    				subscriptionItem.setLabel(siNd.getTextContent());
    			}
    			else if(siNd.getNodeName().equals("UnitName"))
    			{
    				subscriptionItem.setTitle(siNd.getTextContent());
    			}
    			else if(siNd.getNodeName().equals("IsQuantityAccumulated"))
    			{
    				subscriptionItem.setVisible(Boolean.parseBoolean(siNd.getTextContent()));
    			}
    		}
    	}

        return subscriptionItems;
    }
    
    /**
     * Returns true when the keys are accepted, and false for null or empty keys without any
     * network call. An inactive subscription or an error other than a 500 also gives false.
     * Accepted keys are stored, the license state is set to 256, and this object becomes the
     * shared instance.
     */
    boolean setMeteredKey(String privateKey, String publicKey)
    {
        boolean state = true;        
        boolean verified = false;
        if (privateKey == null || publicKey == null)
            state = false;
        else if (privateKey.length() == 0 || publicKey.length() == 0)
            state = false;
        else
        {
            try
            {
            	List<NamedSeriesGroup> subscriptions = this.fetchSubscriptions(privateKey, publicKey);
            	int xx = subscriptions == null ? -1 : subscriptions.size();
            	boolean active = this.isSubscriptionActive(subscriptions);
                if (active)
                {
                    this.privateApiKey = privateKey;
                    this.publicApiKey = publicKey;
                    this.licenseState = 256;
                    // This object becomes the one isLicensed and later usage reports consult, even
                    // if it was not the shared instance before.
                    instance = this;
                }
                state = active;
                verified = true;
            }
            catch (ApiException apiex)
            {
                // A 500 reply is treated as the server being unavailable rather than the key being
                // bad, so the key is accepted while the grace window set by expiryMillis is open.
                if (apiex.getStatusCode() == 500)
                {
                    boolean unverifyableTimeout;
                    UsageMonitor.getInstance().sequenceLock.lock();
                    try
                    {
                        // The first 500 in a run starts the clock under sequenceLock, because
                        // reportUsage reads and writes the same timestamp.
                        if (UsageMonitor.getInstance().sequence == -1)
                        	UsageMonitor.getInstance().sequence = System.currentTimeMillis();

                        // If the first 500 came at time T, another at T plus 23 hours still
                        // accepts the key, and one at T plus 25 hours returns false.
                        unverifyableTimeout = System.currentTimeMillis() - UsageMonitor.getInstance().sequence 
                        		> this.expiryMillis;
                    }
                    finally
                    {
                    	UsageMonitor.getInstance().sequenceLock.unlock();
                    }

                    if (!unverifyableTimeout)
                    {
                        this.privateApiKey = privateKey;
                        this.publicApiKey = publicKey;
                        this.licenseState = 256;
                        instance = this;
                    }
                    else
                        state = false;
                }
                else
                    state = false;
            }
            catch (Exception ex)
            {
                // Any other failure, including network errors that are not ApiException, rejects
                // the key without touching the grace clock.
                state = false;
            }
        }
        
        // a completed server check ends the unverified period
        if (verified)
        {
            // verified is set whenever the fetch returned without throwing, so an inactive reply
            // clears the grace clock as well as an active one.
            UsageMonitor.getInstance().sequenceLock.lock();
            try
            {
            	UsageMonitor.getInstance().sequence = -1L;
            }
            finally
            {
            	UsageMonitor.getInstance().sequenceLock.unlock();
            }
        }
        
        return state;
    }
    
    /**
     * Returns the ratio of the first subscription item labelled "Processed Quantity", or 0 when
     * there is none. It needs a successful setMeteredKey first, since it reads the stored keys and
     * throws otherwise.
     */
    double getConsumedQuantity() throws Exception
    {
        if (this.privateApiKey == null || this.publicApiKey == null)
            throw new Exception("You should set metered key firstly.");

        double quantity = 0;

        try
        {
            List<NamedSeriesGroup> subscriptions = this.fetchSubscriptions(this.privateApiKey, this.publicApiKey);
            // A null reply or empty list raises "There is no subscription."; the catch below
            // rethrows it and every fetch error unchanged.
            if (subscriptions != null && subscriptions.size() > 0)
            {
                List<ChartFormatSettings> planItems = this.fetchSubscriptionItems(subscriptions.get(0).getId());
                if (planItems != null && planItems.size() > 0)
                {
                    for (ChartFormatSettings planItem : planItems)
                    {
                        // The first matching label wins, and later items with the same label are
                        // ignored.
                        if (planItem.getLabel().equals("Processed Quantity"))
                        {
                            quantity = planItem.getRatio();
                            break;
                        }
                    }
                }
            }
            else
                throw new Exception("There is no subscription.");
        }
        catch (Exception ex)
        {
            throw ex;
        }

        return quantity;
    }
    
    /**
     * Same flow as getConsumedQuantity, but it reads the ratio of the first item labelled
     * "Credits".
     */
    double getAvailableCredits() throws Exception
    {
        if (this.privateApiKey == null || this.publicApiKey == null)
            throw new Exception("You should set metered key firstly.");

        double quantity = 0;

        try
        {
        	List<NamedSeriesGroup> subscriptions = this.fetchSubscriptions(this.privateApiKey, this.publicApiKey);
            if (subscriptions != null && subscriptions.size() > 0)
            {
                List<ChartFormatSettings> planItems = this.fetchSubscriptionItems(subscriptions.get(0).getId());
                if (planItems != null && planItems.size() > 0)
                {
                    for (ChartFormatSettings planItem : planItems)
                    {
                        if (planItem.getLabel().equals("Credits"))
                        {
                            quantity = planItem.getRatio();
                            break;
                        }
                    }
                }
            }
            else
                throw new Exception("There is no subscription.");
        }
        catch (Exception ex)
        {
            throw ex;
        }

        return quantity;
    }
    
    /**
     * Sends accumulated usage for the first subscription and updates the failure counters in
     * UsageMonitor. It does nothing when no keys were stored, and nothing when both the taken
     * amount and count are zero.
     */
    void reportUsage()
    {
        if (this.privateApiKey == null || this.publicApiKey == null)
            return;

        boolean needUpdate = true;

        // Usage is taken out of UsageMonitor up front; the needUpdate block below puts it back
        // whenever the PUT did not complete.
        double newAmount = UsageMonitor.getInstance().takeAmount();
        long newCount = UsageMonitor.getInstance().takeCount();
        if (newAmount != 0 || newCount != 0)
        {
            // increaseState marks this report as a failed attempt and resetSequence clears the 500
            // grace clock. Both start true and are switched off by the paths below.
            boolean increaseState = true;
            boolean resetSequence = true;
            
            try
            {
            	List<NamedSeriesGroup> subscriptions = this.fetchSubscriptions(this.privateApiKey, this.publicApiKey);
            	// An inactive subscription drops the license at once. It returns before the
            	// hand-back step, so the usage taken above is not returned to UsageMonitor.
            	if (!this.isSubscriptionActive(subscriptions))
            	{
                    MeteredSubscriptionClient.instance = new MeteredSubscriptionClient();
                    return;
                }

                // Without a first subscription holding a pricing plan there is nothing to bill
                // against, which counts as neither success nor failure: increaseState is cleared
                // and the usage is handed back.
                if (subscriptions != null && subscriptions.size() > 0
                		&& subscriptions.get(0).getItems() != null && subscriptions.get(0).getItems().size() > 0
                		&& subscriptions.get(0).getItems().get(0).getData() != null)
                {
                	ProductPricingPlan productPricingPlan = subscriptions.get(0).getItems().get(0).getData();
                	
                    // The plan from the subscription is swapped for the product's plan with the
                    // same id, if one is found; otherwise the subscription's own copy is used.
                    ItemGroup product = this.fetchProduct(productPricingPlan.getProductId());
                    if (product != null)
                    {
                    	for (ProductPricingPlan pricingPlan : product.getItems())
                        {
                            if (pricingPlan.getId().longValue() == productPricingPlan.getId().longValue())
                            {
                                productPricingPlan = pricingPlan;
                                break;
                            }
                        }
                    }
                    
                    List<NameValuePair> needAddonItems = new ArrayList<NameValuePair>();
                    // Only add-ons with pending usage are kept: "Processed Quantity" needs a
                    // positive amount and "Credits" a positive count.
                    for (NameValuePair addonItem : productPricingPlan.getItems())
                    {
                        if ((newAmount > 0 && addonItem.getName().equals("Processed Quantity")) || 
                        		(newCount > 0 && addonItem.getName().equals("Credits")))
                            needAddonItems.add(addonItem);
                    }

                    // Negative totals skip the PUT, as does a plan without matching add-ons.
                    // Either way the attempt is not counted as a failure.
                    if (needAddonItems.size() > 0 && (newAmount > 0 || newCount > 0))
                    {
                        List<ChartFormatSettings> subscriptionItems = new ArrayList<ChartFormatSettings>();
                        for (NameValuePair addonItem : needAddonItems)
                        {
                            if (addonItem.getName().equals("Processed Quantity"))
                            {
                                // The item is keyed by the add-on's value as ProductItemId and the
                                // subscription id. For example, an amount of 3.0 sends Quantity
                                // 3.000000 with IsQuantityAccumulated true.
                                ChartFormatSettings subscriptionItem = new ChartFormatSettings();
                                subscriptionItem.setLength(addonItem.getValue());
                                subscriptionItem.setRatio(newAmount);
                                subscriptionItem.setOffset(subscriptions.get(0).getId());
                                subscriptionItem.setVisible(true);
                                subscriptionItems.add(subscriptionItem);
                            }
                            else if (addonItem.getName().equals("Credits"))
                            {
                                ChartFormatSettings subscriptionItem = new ChartFormatSettings();
                                subscriptionItem.setLength(addonItem.getValue());
                                subscriptionItem.setRatio((double)newCount);
                                subscriptionItem.setOffset(subscriptions.get(0).getId());
                                subscriptionItem.setVisible(true);
                                subscriptionItems.add(subscriptionItem);
                            }
                        }

                        try
                        {
                            this.updateSubscriptionItems(subscriptions.get(0).getId(), subscriptionItems);
                            // Only a completed PUT clears both flags, keeping the taken usage out
                            // of UsageMonitor and resetting the failure run.
                            needUpdate = false;
                            increaseState = false;
                        }
                        catch (Exception ex)
                        {
                            // a failed update keeps the usage and counts as a failed attempt
                        }
                    }
                    else
                        increaseState = false;
                }
                else
                    increaseState = false;
            }
            catch (ApiException apiex)
            {
                // A failed fetch leaves the grace clock running. Only a 500 can clear
                // increaseState, and only while the first 500 is under 24 hours old; other API
                // errors count as failures.
                resetSequence = false;
                if (apiex.getStatusCode() == 500)
                {
                    UsageMonitor.getInstance().sequenceLock.lock();
                    try
                    {
                        if (UsageMonitor.getInstance().sequence == -1)
                        	UsageMonitor.getInstance().sequence = System.currentTimeMillis();

                        increaseState = System.currentTimeMillis() - UsageMonitor.getInstance().sequence > this.expiryMillis;
                    }
                    finally
                    {
                    	UsageMonitor.getInstance().sequenceLock.unlock();
                    }
                }
            }
            catch (Exception ex)
            {
                // Non-API exceptions, such as network or parse errors, keep increaseState true and
                // count as a failure.
                resetSequence = false;
            }

            if (needUpdate)
            {
                // The second argument false is passed on both hand-back calls as the way to return
                // usage to the statistics.
                UsageMonitor.getInstance().addAmountChecked(newAmount, false); // return to usage logic statistics
                UsageMonitor.getInstance().addCount(newCount, false); // return to usage logic statistics
            }
            
            // stateLock guards state and markerValue, the failure counter and the time of the
            // first failure in the current run.
            UsageMonitor.getInstance().stateLock.lock();
            try
            {
                if (increaseState)
                {
                    if (UsageMonitor.getInstance().markerValue == -1)
                    	UsageMonitor.getInstance().markerValue = System.currentTimeMillis();

                    UsageMonitor.getInstance().state++;
                    // Both limits must be passed. Hourly failures starting at T drop the license
                    // on the first failure after T plus 24 hours, since by then state is far above
                    // 10; eleven quick failures within an hour do not.
                    if (System.currentTimeMillis() - UsageMonitor.getInstance().markerValue 
                    		> this.retryMillis && UsageMonitor.getInstance().state > this.maxRetries)
                    {
                        MeteredSubscriptionClient.instance = new MeteredSubscriptionClient();
                    }
                }
                else
                {
                	// Any non-failed report ends the failure run by clearing both the counter and
                	// its start time.
                	UsageMonitor.getInstance().markerValue = -1;
                	UsageMonitor.getInstance().state = 0;
                }
            }
            finally
            {
            	UsageMonitor.getInstance().stateLock.unlock();
            }
            
            // The grace clock is cleared after any report whose fetches did not throw, mirroring
            // setMeteredKey's verified reset.
            if (resetSequence)
            {
            	UsageMonitor.getInstance().sequenceLock.lock();
            	try
            	{
            		UsageMonitor.getInstance().sequence = -1;
            	}
            	finally
            	{
            		UsageMonitor.getInstance().sequenceLock.unlock();
            	}
            }
        }
    }
}
