// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import java.net.InetAddress;

import org.snmp4j.PDU;

/**
 * A received v2c trap or inform, as the trap receiver decoded it.
 */
public class SnmpPduRequest {

    public int type;
    public int version;
    public int requestId;
    public InetAddress address;
    public int port;
    public byte[] community;
    public SnmpVarBind[] varBindList;

    public static String pduTypeToString(int type) {
        return PDU.getTypeString(type);
    }
}
