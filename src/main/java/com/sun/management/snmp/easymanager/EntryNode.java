/*
 * Represents one table row in a Swing tree: a node labelled name[index] whose children are OidNode
 * objects, one per column OID, created the first time that OID arrives and updated on later
 * arrivals.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpOidRecord;
import com.sun.management.snmp.SnmpValue;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

class EntryNode {

    public DefaultMutableTreeNode node = null;
    public String index = null;
    public String name = null;
    public Hashtable oids = new Hashtable();
    public MibFrame frame = null;

    public EntryNode(MibFrame f,String n,String ind) {

	SnmpOidRecord rec = null;
	try {
	    rec = f.manager.oidDatabase.resolveVarOid(n);
	} catch(Exception e) {}
	// A lookup that throws or finds nothing leaves rec null, so the raw string becomes the name.
	if (rec != null) {
	    name = rec.getName();
	} else {
	    name = n;
	}
	index = ind;
	frame=f;
	node = new DefaultMutableTreeNode(name + "[" + ind + "]");

    }

    public void addOid(String oid,SnmpValue value) {

	SnmpOidRecord rec = null;
	OidNode t = (OidNode) oids.get(oid);
	
	if (t == null) {
	    
	    try {
		rec = frame.manager.oidDatabase.resolveVarOid(oid);
	    } catch(Exception e) {}
	    
	    String n = null;
	    
	    if (rec != null) {
		n = rec.getName();
	    } else {
		n = oid;
	    }
	    
	    t = new OidNode(oid + "." + index,n,value);
	    oids.put(oid,t);
	    node.add(t.node); 

	} else {

	    t.update(value);

	}
    }

    protected void finalize() {

	oids.clear();
    }
}
