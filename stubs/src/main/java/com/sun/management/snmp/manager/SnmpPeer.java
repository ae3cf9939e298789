// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp.manager;

import java.net.InetAddress;

/**
 * An agent and the security parameters that requests to it carry: the communities of v1 and v2c,
 * the USM user, security level (noAuthNoPriv, authNoPriv or authPriv) and context name of v3.
 */
public class SnmpPeer {

    InetAddress address;
    int port;

    public int version = 2;
    public String readCommunity = "public";
    public String writeCommunity = "private";
    public String user = "defaultUser";
    public String securityLevel = "noAuthNoPriv";
    public String contextName = "";

    public SnmpPeer(InetAddress address, int port) {
        this.address = address;
        this.port = port;
    }

    public InetAddress getDestAddr() {
        return address;
    }

    public int getDestPort() {
        return port;
    }
}
