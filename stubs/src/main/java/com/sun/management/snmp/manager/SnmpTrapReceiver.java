// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp.manager;

import com.sun.management.snmp.SnmpIpAddress;
import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpPduRequest;
import com.sun.management.snmp.SnmpPduTrap;
import com.sun.management.snmp.SnmpScopedPduRequest;
import com.sun.management.snmp.SnmpVarBind;

import java.io.IOException;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Receives the traps and informs sent to a UDP port, hands them to the listeners and answers the
 * informs.
 */
public class SnmpTrapReceiver implements CommandResponder {

    Snmp snmp;
    SnmpTrapListener traps;
    SnmpInformListener informs;

    public SnmpTrapReceiver(int port, SnmpTrapListener traps, SnmpInformListener informs)
        throws IOException {
        this.traps = traps;
        this.informs = informs;
        snmp = SnmpSession.open(new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + port)));
        snmp.addCommandResponder(this);
    }

    /**
     * Stops receiving and frees the port.
     */
    public void close() throws IOException {
        snmp.close();
    }

    public void processPdu(CommandResponderEvent event) {
        PDU pdu = event.getPDU();
        if (pdu == null) {
            return;
        }
        SnmpVarBind[] list = new SnmpVarBind[pdu.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = new SnmpVarBind(pdu.get(i));
        }
        if (pdu.getType() == PDU.V1TRAP) {
            PDUv1 v1 = (PDUv1) pdu;
            SnmpPduTrap trap = new SnmpPduTrap();
            trap.community = event.getSecurityName();
            trap.enterprise = new SnmpOid(v1.getEnterprise().toDottedString());
            trap.genericTrap = v1.getGenericTrap();
            trap.specificTrap = v1.getSpecificTrap();
            trap.timeStamp = v1.getTimestamp();
            trap.agentAddr = new SnmpIpAddress(v1.getAgentAddress().toString());
            trap.varBindList = list;
            traps.processSnmpTrapV1(trap);
        } else if (pdu.getType() == PDU.TRAP || pdu.getType() == PDU.INFORM) {
            boolean v3 = event.getMessageProcessingModel() == MPv3.ID;
            SnmpPduRequest req = v3 ? new SnmpScopedPduRequest() : new SnmpPduRequest();
            req.type = pdu.getType();
            req.version = event.getMessageProcessingModel();
            req.requestId = pdu.getRequestID().getValue();
            req.address = ((UdpAddress) event.getPeerAddress()).getInetAddress();
            req.port = ((UdpAddress) event.getPeerAddress()).getPort();
            req.community = event.getSecurityName();
            req.varBindList = list;
            if (pdu.getType() == PDU.INFORM) {
                answer(event);
            }
            if (v3) {
                SnmpScopedPduRequest scoped = (SnmpScopedPduRequest) req;
                scoped.contextEngineId = ((ScopedPDU) pdu).getContextEngineID().getValue();
                scoped.contextName = ((ScopedPDU) pdu).getContextName().getValue();
                // The flags of RFC 3412: auth 1, priv 2, reportable 4 (set on informs).
                int level = event.getSecurityLevel();
                scoped.msgFlags = (level > 1 ? 1 : 0) | (level > 2 ? 2 : 0)
                    | (pdu.getType() == PDU.INFORM ? 4 : 0);
                scoped.msgMaxSize = event.getMaxSizeResponsePDU();
                scoped.msgSecurityModel = event.getSecurityModel();
                if (pdu.getType() == PDU.TRAP) {
                    traps.processSnmpTrapV3(scoped);
                } else {
                    informs.processSnmpInformV3(scoped);
                }
            } else if (pdu.getType() == PDU.TRAP) {
                traps.processSnmpTrapV2(req);
            } else {
                informs.processSnmpInform(req);
            }
        }
        event.setProcessed(true);
    }

    void answer(CommandResponderEvent event) {
        PDU response = (PDU) event.getPDU().clone();
        response.setType(PDU.RESPONSE);
        response.setErrorStatus(0);
        response.setErrorIndex(0);
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
                event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
        } catch (MessageException x) {
            System.out.println("Inform not answered : " + x.getMessage());
        }
    }
}
