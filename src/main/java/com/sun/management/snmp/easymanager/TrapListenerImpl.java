/*
 * Writes each received SNMP trap into a shared text area as a numbered banner, then the header
 * fields for that version, then the variable bindings through the inherited displayList, then a
 * closing line.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpPduRequest;
import com.sun.management.snmp.SnmpPduTrap;
import com.sun.management.snmp.SnmpScopedPduRequest;
import com.sun.management.snmp.manager.SnmpTrapListener;

import java.awt.TextArea;

class TrapListenerImpl 
    extends OidDisplay 
    implements SnmpTrapListener { 

    /**
     * One counter serves all three trap versions and starts numbering at 1; getCount is
     * synchronized so concurrent callers always get distinct numbers.
     */
    private int count = 0;
    
    private synchronized int getCount() {
	return ++count;
    }

    public void processSnmpTrapV2(SnmpPduRequest req) {
	getText().append("**************V2 TRAP***[" + getCount() + "]******************\n");
	
	displayList(req.varBindList); 

	getText().append("**************END V2 TRAP******************\n");
    }

    public void processSnmpTrapV3(SnmpScopedPduRequest req) {
	getText().append("**************V3 TRAP***[" + getCount() + "]******************\n");
	getText().append("\tContextEngineId : " + new String(req.contextEngineId) + "\n");
	getText().append("\tContextName : " + new String(req.contextName) + "\n");
	getText().append("\tMsgFlags : " + req.msgFlags + "\n");
	getText().append("\tMsgMaxSize : " + req.msgMaxSize + "\n");
	getText().append("\tMsgSecurityModel : " + req.msgSecurityModel + "\n");

	displayList(req.varBindList);

	getText().append("**************END V3 NOTIFICATION******************\n");
    }

    public void processSnmpTrapV1(SnmpPduTrap req)    {
	getText().append("**************V1 TRAP***[" + getCount() + "]******************\n");
	getText().append("\tCommunity : " + new String(req.community) + "\n");
	// The enterprise oid is formatted by the inherited toString helper rather than by plain string
	// concatenation.
	getText().append("\tEnterprise :" + toString(req.enterprise) + "\n");
	
	getText().append("\tGeneric :" + req.genericTrap + "\n");
	getText().append("\tSpecific :" + req.specificTrap + "\n");
	getText().append("\tTimeStamp :" + req.timeStamp + "\n");

	// The agent address may be absent, so a literal null is printed instead of calling stringValue
	// on a null reference.
	if (req.agentAddr != null) {
	    getText().append("\tAgent adress :" + req.agentAddr.stringValue() + "\n");
	} else
	    getText().append("\tAgent adress : null\n");
	
	displayList( req.varBindList );

	getText().append("**************END V1 TRAP******************\n");

    }

    public TrapListenerImpl( TextArea text, SimpleManager parent ) {
	super( text, parent );
    }

}
