/*
 * Turns right mouse presses on a JTree into popup menus. The tree and both menus are fixed at
 * construction. A press finds the row under the pointer, makes sure that row is in the selection,
 * then picks the menu by the class of the node's user object.
 */
package com.sun.management.snmp.easymanager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Right click on a tree row: selects it and shows popup for an OidNode leaf, resyncPopup for a
 * GroupNode or a TableNode.
 */
class MouseListenerImpl 
    extends MouseAdapter {

    JTree tree = null;
    JPopupMenu popup = null;
    JPopupMenu resyncPopup = null;

    MouseListenerImpl( JTree tree, JPopupMenu popup, JPopupMenu resyncPopup ) {
	this.tree = tree;
	this.popup = popup;
	this.resyncPopup = resyncPopup;
    }

    public void mousePressed( MouseEvent e ) {
	TreePath path = tree.getPathForLocation(e.getX(), e.getY());
	// Left and middle presses do nothing here, so normal selection handling is untouched. So does
	// a press that is not on a row, for which getPathForLocation gives null.
	if (!SwingUtilities.isRightMouseButton(e) || path == null) {
	    return;
	}
	// A row already selected keeps the others selected, so several leaves can share one popup.
	if (!tree.isPathSelected(path)) {
	    tree.setSelectionPath(path);
	}
	// Every tree node must be a DefaultMutableTreeNode or this cast throws. A node holding any
	// other user object gets no popup.
	Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
	if (o instanceof OidNode) {
	    popup.show(tree, e.getX(), e.getY());
	} else if (o instanceof GroupNode || o instanceof TableNode) {
	    resyncPopup.show(tree, e.getX(), e.getY());
	}
    }
}
