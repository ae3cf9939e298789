/*
 * Represents one MIB group as a node in MibFrame's JTree, placed under a given parent and expanded
 * at once. Scalar values arrive through addOid and become OidNode children keyed by full OID;
 * table rows arrive through addEntry and go to one TableNode per table OID, created on first use.
 * A repeated OID updates its existing node instead of adding another.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpOidRecord;
import com.sun.management.snmp.SnmpValue;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

class GroupNode {

    public DefaultMutableTreeNode node = null;
    public String name = null;
    public String radical = null;
    public Hashtable oids = new Hashtable();
    public Hashtable tables = new Hashtable();
    public MibFrame frame = null;

    public GroupNode(MibFrame f,DefaultMutableTreeNode p,String n) {
	
	radical = n;
	SnmpOidRecord rec = null;
	try {
	    rec = f.manager.oidDatabase.resolveVarOid(n);
	} catch(Exception e) {}

	if (rec != null) {
	    name = rec.getName();
	} else {
	    name = "group : " + n;
	}

	frame=f;
	// The user object is this GroupNode, so the tree shows toString(), which is the resolved name.
	node = new DefaultMutableTreeNode(this);
	p.add(node);
	((DefaultTreeModel) frame.tree.getModel()).nodeStructureChanged(p);
	TreePath tp = new TreePath(node.getPath());
	f.tree.expandPath(tp);
    }


    public String toString() {
        return name;
    }

    public void addEntry(String group,String entry,String oid,String index,SnmpValue value) {

	SnmpOidRecord rec = null;
	TableNode t = (TableNode) tables.get(group);
	
	if (t == null) {

	    try {
		rec = frame.manager.oidDatabase.resolveVarOid(group);
	    } catch(Exception e) {}

	    String n = null;

	    if (rec != null) {
		n = rec.getName();
	    } else {
		n = group;
	    }
	    
	    t = new TableNode(this,frame,group,n);
	    tables.put(group,t);
	    node.add(t.node);
	}

	t.addEntry(entry,oid,index,value);

    }

    public void addOid(String oid,SnmpValue value) {

	SnmpOidRecord rec = null;
	OidNode t = (OidNode) oids.get(oid);
	
	if (t == null) {
	    
	    // Drops the last two characters to get the object's OID for the name lookup, e.g.
	    // "1.3.6.1.2.1.1.1.0" becomes "1.3.6.1.2.1.1.1"; an OID shorter than two characters throws
	    // here, outside the try. This local shadows the radical field.
	    String radical = oid.substring(0,oid.length() - 2);
	    
	    try {
		rec = frame.manager.oidDatabase.resolveVarOid(radical);
	    } catch(Exception e) {}
	    
	    String n = null;
	    
	    if (rec != null) {
		n = rec.getName();
	    } else {
		n = oid;
	    }
	    
	    t = new OidNode(oid,n,value);
	    oids.put(oid,t);
	    node.add(t.node); 
	    
	} else {

	    t.update(value);

	}
    }

    protected void finalize() {

	oids.clear();
	tables.clear();
    }
}
