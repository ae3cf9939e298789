/*
 * Listens for selection changes on the tree passed to its constructor; a selection currently
 * triggers no action, and the tree is only stored.
 */
package com.sun.management.snmp.easymanager;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionListenerImpl 
    implements TreeSelectionListener {

    JTree tree = null;

    public void valueChanged( TreeSelectionEvent e ) {
    }

    TreeSelectionListenerImpl( JTree tree ) {
	this.tree = tree;
    }

}
