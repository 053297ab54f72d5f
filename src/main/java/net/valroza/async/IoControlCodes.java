/*
 * Declares the IO control codes as public static final long fields of an EnumBase type. Each is
 * produced by ObjectConverter.toInt64 from a hexadecimal literal and a second argument. The static
 * block after the fields builds an IoControlCodeNames table, which maps readable names to these
 * same fields, and passes it to the inherited register.
 */
package net.valroza.async;

import app.registry.ObjectConverter;
import app.text.EnumBase;

/**
 * Provide a list of IO control codes that applies to a sockets object
 */
public final class IoControlCodes extends EnumBase
{
	/**
	 * Every literal above 0x7FFFFFFF carries the L suffix, so it stays a positive long instead of
	 * wrapping to a negative int, and is passed with 10. Literals that fit in an int, such as
	 * 0x28000017 below, are passed with 9.
	 */
	static public final long ABSORB_ROUTER_ALERT = ObjectConverter.toInt64(0x98000005L, 10);
	
	static public final long ADD_MULTICAST_GROUP_ON_INTERFACE = ObjectConverter.toInt64(0x9800000AL, 10);
	
	static public final long ADDRESS_LIST_CHANGE = ObjectConverter.toInt64(0x28000017, 9);
	
	static public final long ADDRESS_LIST_QUERY = ObjectConverter.toInt64(0x48000016, 9);
	
	static public final long ADDRESS_LIST_SORT = ObjectConverter.toInt64(0xC8000019L, 10);
	
	static public final long ASSOCIATE_HANDLE   = ObjectConverter.toInt64(0x88000001L, 10);
	static public final long ASYNC_IO           = ObjectConverter.toInt64(0x8004667DL, 10);
	static public final long NON_BLOCKING_IO    = ObjectConverter.toInt64(0x8004667EL, 10);
	static public final long DATA_TO_READ       = ObjectConverter.toInt64(0x4004667F, 9);
	static public final long FLUSH              = ObjectConverter.toInt64(0x28000004, 9);
	
    static public final long LIMIT_BROADCASTS          = ObjectConverter.toInt64(0x98000007L, 10);
    
	static public final long BIND_TO_INTERFACE         = ObjectConverter.toInt64(0x98000008L, 10);
	
	static public final long KEEP_ALIVE_VALUES         = ObjectConverter.toInt64(0x98000004L, 10);
		
	static public final long MULTICAST_INTERFACE                 = ObjectConverter.toInt64(0x98000009L, 10);

	static public final long DELETE_MULTICAST_GROUP_FROM_INTERFACE = ObjectConverter.toInt64(0x9800000BL, 10);
	
	static public final long RECEIVE_ALL              = ObjectConverter.toInt64(0x98000001L, 10);
	static public final long RECEIVE_ALL_MULTICAST    = ObjectConverter.toInt64(0x98000002L, 10);

	static public final long ENABLE_CIRCULAR_QUEUING  = ObjectConverter.toInt64(0x28000002, 9);
	
	static public final long GET_BROADCAST_ADDRESS    = ObjectConverter.toInt64(0x48000005, 9);
	
	static public final long QUERY_TARGET_PNP_HANDLE  = ObjectConverter.toInt64(0x48000018, 9);
	
    static public final long MULTICAST_SCOPE                   = ObjectConverter.toInt64(0x8800000AL, 10);
    
    static public final long MULTIPOINT_LOOPBACK               = ObjectConverter.toInt64(0x88000009L, 10);
    
    static public final long NAMESPACE_CHANGE                = ObjectConverter.toInt64(0x88000019L, 10);

	static public final long GET_EXTENSION_FUNCTION_POINTER = ObjectConverter.toInt64(0xC8000006L, 10);
	static public final long GET_GROUP_QOS                  = ObjectConverter.toInt64(0xC8000008L, 10);
	static public final long GET_QOS                        = ObjectConverter.toInt64(0xC8000007L, 10);
	static public final long OOB_DATA_READ                  = ObjectConverter.toInt64(0x40047307, 9);
	static public final long RECEIVE_ALL_IGMP_MULTICAST     = ObjectConverter.toInt64(0x98000003L, 10);
	static public final long ROUTING_INTERFACE_CHANGE       = ObjectConverter.toInt64(0x88000015L, 10);
	static public final long ROUTING_INTERFACE_QUERY        = ObjectConverter.toInt64(0xC8000014L, 10);
	static public final long SET_GROUP_QOS                  = ObjectConverter.toInt64(0x8800000CL, 10);
	static public final long SET_QOS                        = ObjectConverter.toInt64(0x8800000BL, 10);
	static public final long TRANSLATE_HANDLE               = ObjectConverter.toInt64(0xC800000DL, 10);
	static public final long UNICAST_INTERFACE              = ObjectConverter.toInt64(0x98000006L, 10);
	
	static{
		// This block runs after every field initializer above because static initialization
		// follows source order. If it were moved above the fields, IoControlCodeNames would read
		// each constant while it is still 0.
		register(new IoControlCodeNames(IoControlCodes.class, Long.class));
	}
}
