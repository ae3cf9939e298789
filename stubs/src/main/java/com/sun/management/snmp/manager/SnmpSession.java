// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp.manager;

import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpVarBindList;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;

import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.AuthHMAC192SHA256;
import org.snmp4j.security.AuthHMAC384SHA512;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Sends requests to agents: to the peer given, or to the default peer when none is. The handler
 * arguments are unused, since callers wait on the returned SnmpRequest.
 */
public class SnmpSession {

    /**
     * Names the file of v3 user keys: lines "createUser NAME [AUTH AUTHPASS [PRIV PRIVPASS]]", as
     * in snmpd.conf, other lines skipped.
     */
    public static final String USM_FILE = "easymanager.usm";

    static final Hashtable PROTOCOLS = new Hashtable();
    static {
        PROTOCOLS.put("SHA-256", AuthHMAC192SHA256.ID);
        PROTOCOLS.put("SHA-512", AuthHMAC384SHA512.ID);
        PROTOCOLS.put("AES", PrivAES128.ID);
        PROTOCOLS.put("DES", PrivDES.ID);
    }

    static final java.util.List LEVELS = Arrays.asList("noAuthNoPriv", "authNoPriv", "authPriv");

    Snmp snmp;
    SnmpPeer defaultPeer;

    public SnmpSession(SnmpPeer defaultPeer) throws IOException {
        this.defaultPeer = defaultPeer;
        this.snmp = open(new DefaultUdpTransportMapping());
    }

    /**
     * An SNMP4J session of v1, v2c and v3 with a USM of its own that knows defaultUser (no keys)
     * and the users of the keys file.
     */
    static Snmp open(TransportMapping transport) throws IOException {
        Snmp snmp = new Snmp(new MessageDispatcherImpl(), transport);
        snmp.getMessageDispatcher().addMessageProcessingModel(new MPv1());
        snmp.getMessageDispatcher().addMessageProcessingModel(new MPv2c());
        USM usm = new USM(SecurityProtocols.getInstance().addDefaultProtocols(),
                          new OctetString(MPv3.createLocalEngineID()), 0);
        snmp.getMessageDispatcher().addMessageProcessingModel(new MPv3(usm));
        usm.addUser(new UsmUser(new OctetString("defaultUser"), null, null, null, null));
        String file = System.getProperty(USM_FILE);
        if (file != null) {
            BufferedReader in = new BufferedReader(new FileReader(file));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] w = line.trim().split("\\s+");
                if (w[0].equals("createUser") && w.length > 1) {
                    usm.addUser(new UsmUser(new OctetString(w[1]),
                                            w.length > 3 ? (OID) PROTOCOLS.get(w[2]) : null,
                                            w.length > 3 ? new OctetString(w[3]) : null,
                                            w.length > 5 ? (OID) PROTOCOLS.get(w[4]) : null,
                                            w.length > 5 ? new OctetString(w[5]) : null));
                }
            }
            in.close();
        }
        snmp.listen();
        return snmp;
    }

    public SnmpRequest snmpGetRequest(SnmpPeer peer, Object handler, SnmpVarBindList list)
        throws SnmpStatusException {
        return send(peer, PDU.GET, list, 0, 0);
    }

    public SnmpRequest snmpGetNextRequest(Object handler, SnmpVarBindList list)
        throws SnmpStatusException {
        return send(null, PDU.GETNEXT, list, 0, 0);
    }

    public SnmpRequest snmpGetNextRequest(SnmpPeer peer, Object handler, SnmpVarBindList list)
        throws SnmpStatusException {
        return send(peer, PDU.GETNEXT, list, 0, 0);
    }

    public SnmpRequest snmpGetBulkRequest(SnmpPeer peer, Object handler, SnmpVarBindList list,
                                          int nonRepeaters, int maxRepetitions)
        throws SnmpStatusException {
        return send(peer, PDU.GETBULK, list, nonRepeaters, maxRepetitions);
    }

    public SnmpRequest snmpSetRequest(SnmpPeer peer, Object handler, SnmpVarBindList list)
        throws SnmpStatusException {
        return send(peer, PDU.SET, list, 0, 0);
    }

    /**
     * The agent's engine id, found by the discovery of RFC 3414; null when it does not answer.
     */
    public byte[] discoverEngineId() {
        return snmp.discoverAuthoritativeEngineID(address(defaultPeer), 5000);
    }

    static UdpAddress address(SnmpPeer peer) {
        return new UdpAddress(peer.getDestAddr(), peer.getDestPort());
    }

    SnmpRequest send(SnmpPeer peer, int type, SnmpVarBindList list, int nonRepeaters,
                     int maxRepetitions) throws SnmpStatusException {
        if (peer == null) {
            peer = defaultPeer;
        }
        Target target;
        PDU pdu;
        if (peer.version == 3) {
            UserTarget t = new UserTarget();
            t.setSecurityName(new OctetString(peer.user));
            t.setSecurityLevel(LEVELS.indexOf(peer.securityLevel) + 1);
            ScopedPDU scoped = new ScopedPDU();
            scoped.setContextName(new OctetString(peer.contextName));
            target = t;
            pdu = scoped;
        } else {
            target = new CommunityTarget(address(peer), new OctetString(
                type == PDU.SET ? peer.writeCommunity : peer.readCommunity));
            pdu = peer.version == 1 ? new PDUv1() : new PDU();
        }
        // SNMP4J numbers the versions 0 (v1), 1 (v2c) and 3.
        target.setVersion(peer.version == 3 ? 3 : peer.version - 1);
        target.setAddress(address(peer));
        target.setTimeout(2000);
        target.setRetries(1);
        pdu.setType(type);
        if (type == PDU.GETBULK) {
            pdu.setNonRepeaters(nonRepeaters);
            pdu.setMaxRepetitions(maxRepetitions);
        }
        for (int i = 0; i < list.getVarBindCount(); i++) {
            pdu.add(list.getVarBindAt(i).toVariableBinding());
        }
        SnmpRequest request = new SnmpRequest();
        try {
            snmp.send(pdu, target, null, request);
        } catch (IOException | RuntimeException x) {
            throw new SnmpStatusException("Request not sent : " + x.getMessage());
        }
        return request;
    }
}
