package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpValue;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class represents a node. It associates a tree node, an oid as a String,
 * a name and a value as an SnmpValue.
 */
class OidNode {
  /**
   * The tree node's user object is this OidNode, so the tree shows toString, "name : value".
   */
  public DefaultMutableTreeNode node = null;
  public String oid = null;
  public String name = null;
  public SnmpValue val = null;

  public OidNode(String oid, String name, SnmpValue val) {
    this.oid = oid;
    this.name = name;
    this.val = val;
    this.node = new DefaultMutableTreeNode(this);
  }

  public String toString() {
    return this.name+" : "+this.val;

  }

  /**
   * Keeps this OidNode as the user object, so getSelected still finds it and the tree shows the
   * new value through toString.
   */
  public void update(SnmpValue newValue) {
    this.val = newValue;
  }
  protected void finalize() {
  }
}
