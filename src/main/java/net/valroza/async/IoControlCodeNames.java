/*
 * Builds the name-to-value table for IoControlCodes, pairing each display name with the matching
 * long constant of that class. The constructor passes the enum and underlying types to
 * EnumBase.PlainEnumInfo. It then fills nameValues one name at a time, in alphabetical order of
 * name rather than the order in which the constants are declared. IoControlCodes creates and
 * registers an instance from its static initializer, so the constants are read while that class is
 * still initialising.
 */
package net.valroza.async;

import app.text.EnumBase;

/**
 * Name-to-value table of the IO control codes
 */
@SuppressWarnings("serial")
public final class IoControlCodeNames extends EnumBase.PlainEnumInfo
{
	public IoControlCodeNames(Class enumType, Class underlyingType)
	{
    	super(enumType, underlyingType);
		// Each constant is a static final long set by a method call, so it is not a compile-time
		// constant. The value read here is whatever IoControlCodes holds at this moment, which is
		// why its static block must stay after all its field initializers.
		this.nameValues.put("AbsorbRouterAlert", IoControlCodes.ABSORB_ROUTER_ALERT);
		// names (the sorted cache) is set to null after every put; keep that step paired with any added name.
		this.names = null;
		this.nameValues.put("AddMulticastGroupOnInterface", IoControlCodes.ADD_MULTICAST_GROUP_ON_INTERFACE);
		this.names = null;
		this.nameValues.put("AddressListChange", IoControlCodes.ADDRESS_LIST_CHANGE);
		this.names = null;
		this.nameValues.put("AddressListQuery", IoControlCodes.ADDRESS_LIST_QUERY);
		this.names = null;
		this.nameValues.put("AddressListSort", IoControlCodes.ADDRESS_LIST_SORT);
		this.names = null;
		this.nameValues.put("AssociateHandle", IoControlCodes.ASSOCIATE_HANDLE);
		this.names = null;
		this.nameValues.put("AsyncIO", IoControlCodes.ASYNC_IO);
		this.names = null;
		this.nameValues.put("BindToInterface", IoControlCodes.BIND_TO_INTERFACE);
		this.names = null;
		this.nameValues.put("DataToRead", IoControlCodes.DATA_TO_READ);
		this.names = null;
		this.nameValues.put("DeleteMulticastGroupFromInterface", IoControlCodes.DELETE_MULTICAST_GROUP_FROM_INTERFACE);
		this.names = null;
		this.nameValues.put("EnableCircularQueuing", IoControlCodes.ENABLE_CIRCULAR_QUEUING);
		this.names = null;
		this.nameValues.put("Flush", IoControlCodes.FLUSH);
		this.names = null;
		this.nameValues.put("GetBroadcastAddress", IoControlCodes.GET_BROADCAST_ADDRESS);
		this.names = null;
		this.nameValues.put("GetExtensionFunctionPointer", IoControlCodes.GET_EXTENSION_FUNCTION_POINTER);
		this.names = null;
		this.nameValues.put("GetGroupQos", IoControlCodes.GET_GROUP_QOS);
		this.names = null;
		this.nameValues.put("GetQos", IoControlCodes.GET_QOS);
		this.names = null;
		this.nameValues.put("KeepAliveValues", IoControlCodes.KEEP_ALIVE_VALUES);
		this.names = null;
		this.nameValues.put("LimitBroadcasts", IoControlCodes.LIMIT_BROADCASTS);
		this.names = null;
		this.nameValues.put("MulticastInterface", IoControlCodes.MULTICAST_INTERFACE);
		this.names = null;
		this.nameValues.put("MulticastScope", IoControlCodes.MULTICAST_SCOPE);
		this.names = null;
		this.nameValues.put("MultipointLoopback", IoControlCodes.MULTIPOINT_LOOPBACK);
		this.names = null;
		this.nameValues.put("NamespaceChange", IoControlCodes.NAMESPACE_CHANGE);
		this.names = null;
		// NonBlockingIO is put here by its alphabetical position, not beside AsyncIO where its
		// constant is declared.
		this.nameValues.put("NonBlockingIO", IoControlCodes.NON_BLOCKING_IO);
		this.names = null;
		this.nameValues.put("OobDataRead", IoControlCodes.OOB_DATA_READ);
		this.names = null;
		this.nameValues.put("QueryTargetPnpHandle", IoControlCodes.QUERY_TARGET_PNP_HANDLE);
		this.names = null;
		this.nameValues.put("ReceiveAll", IoControlCodes.RECEIVE_ALL);
		this.names = null;
		this.nameValues.put("ReceiveAllIgmpMulticast", IoControlCodes.RECEIVE_ALL_IGMP_MULTICAST);
		this.names = null;
		this.nameValues.put("ReceiveAllMulticast", IoControlCodes.RECEIVE_ALL_MULTICAST);
		this.names = null;
		this.nameValues.put("RoutingInterfaceChange", IoControlCodes.ROUTING_INTERFACE_CHANGE);
		this.names = null;
		this.nameValues.put("RoutingInterfaceQuery", IoControlCodes.ROUTING_INTERFACE_QUERY);
		this.names = null;
		this.nameValues.put("SetGroupQos", IoControlCodes.SET_GROUP_QOS);
		this.names = null;
		this.nameValues.put("SetQos", IoControlCodes.SET_QOS);
		this.names = null;
		this.nameValues.put("TranslateHandle", IoControlCodes.TRANSLATE_HANDLE);
		this.names = null;
		// UnicastInterface is the last of the 34 entries, one per constant in IoControlCodes. A
		// new code needs both a constant there and a put here.
		this.nameValues.put("UnicastInterface", IoControlCodes.UNICAST_INTERFACE);
		this.names = null;
	}
}
