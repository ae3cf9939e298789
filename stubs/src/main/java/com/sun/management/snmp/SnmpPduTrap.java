// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

/**
 * A received v1 trap.
 */
public class SnmpPduTrap {

    public byte[] community;
    public SnmpOid enterprise;
    public int genericTrap;
    public int specificTrap;
    public long timeStamp;
    public SnmpIpAddress agentAddr;
    public SnmpVarBind[] varBindList;
}
