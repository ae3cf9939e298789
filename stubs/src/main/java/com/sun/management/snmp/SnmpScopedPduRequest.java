// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

/**
 * A received v3 trap or inform: the request with its scope and message header.
 */
public class SnmpScopedPduRequest extends SnmpPduRequest {

    public byte[] contextEngineId;
    public byte[] contextName;
    public int msgFlags;
    public int msgMaxSize;
    public int msgSecurityModel;
}
