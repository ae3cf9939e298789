/*
 * Builds one table node in a Swing tree and files each added value under its row key. The first
 * time a key appears, an EntryNode is created and attached as a child of this node.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpValue;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

class TableNode {

    public DefaultMutableTreeNode node   = null;
    public String                 oid    = null;
    public String                 name   = null;
    public GroupNode              group  = null;
    public Hashtable              entries = new Hashtable();
    public MibFrame               frame   = null;

    public TableNode( GroupNode group, 
		      MibFrame frame, 
		      String oid, 
		      String name ) {
	this.group = group;
	this.oid   = oid;
	this.name  = name;
	this.frame = frame;
	this.node  = new DefaultMutableTreeNode(this);
    }

    public String toString() {
	return name;
    }

    public void addEntry( String objName, 
			  String oid, 
			  String key, 
			  SnmpValue val ) {
	// A repeated key reuses the existing entry, so each key gets exactly one child node; the oid
	// and value are passed to that entry either way.
	EntryNode entry = (EntryNode) entries.get( key ); 
	if( entry == null ) {
	    entry = new EntryNode( frame, objName, key );
	    entries.put(key, entry);
	    node.add( entry.node );
	}
	entry.addOid(oid, val);
    }

    protected void finalize() {
	entries.clear();
    }

}
