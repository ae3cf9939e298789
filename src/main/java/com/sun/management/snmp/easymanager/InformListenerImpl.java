/*
 * Receives SNMP inform requests and writes each into the text area held by its OidDisplay parent:
 * a numbered header, the PDU fields that apply to the message version, the variable bindings
 * through displayList, and an end marker. Version 1 and 2 informs show type, version, request id,
 * sender address, port and community; version 3 informs show context and message header fields.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpPduRequest;
import com.sun.management.snmp.SnmpScopedPduRequest;
import com.sun.management.snmp.manager.SnmpInformListener;

import java.awt.TextArea;

class InformListenerImpl extends OidDisplay implements SnmpInformListener {

    private int count = 0;

    /**
     * Increments before returning, so the first inform is numbered 1; the lock keeps two informs
     * from sharing a number but does not keep their appended lines together.
     */
    private synchronized int getCount() {
        count++;
        return count;
    }

    public void processSnmpInform(SnmpPduRequest pdu) {
        getText().append("**************INFORM***[" + getCount() + "]" + "*****************\n");
        getText().append("\tType      = " + SnmpPduRequest.pduTypeToString(pdu.type) + "\n");
        getText().append("\tVersion   = " + pdu.version + "\n");
        getText().append("\tRequestId = " + pdu.requestId + "\n");
        getText().append("\tAddress   = " + pdu.address + "\n");
        getText().append("\tPort      = " + pdu.port + "\n");
        // The community bytes are turned into text with the platform's default charset.
        getText().append("\tCommunity = " + new String(pdu.community) + "\n");
        displayList(pdu.varBindList);
        getText().append("**************END INFORM******************\n");
    }

    public void processSnmpInformV3(SnmpScopedPduRequest pdu) {
        getText().append("**************V3 INFORM***[" + getCount() + "]" + "*****************\n");
        getText().append("\tContextEngineId : " + new String(pdu.contextEngineId) + "\n");
        getText().append("\tContextName : " + new String(pdu.contextName) + "\n");
        getText().append("\tMsgFlags : " + pdu.msgFlags + "\n");
        getText().append("\tMsgMaxSize : " + pdu.msgMaxSize + "\n");
        getText().append("\tMsgSecurityModel : " + pdu.msgSecurityModel + "\n");
        displayList(pdu.varBindList);
        getText().append("**************END V3 INFORM******************\n");
    }

    public InformListenerImpl(TextArea text, SimpleManager simpleManager) {
        super(text, simpleManager);
    }
}
