/*
 * Opens a window with one editable SetRow per selected leaf, stacked vertically, and an Ok button.
 * Ok hands all rows to the MibFrame's setValues, which sends them as one set request and then
 * hides this frame.
 */
package com.sun.management.snmp.easymanager;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;

class SetFrame 
  extends Frame 
  implements ActionListener {
  Vector rows = new Vector();
  MibFrame frame = null;
  List list = null;

  /**
   * Shows itself on construction; the MibFrame keeps the reference so setValues can hide it later.
   */
  SetFrame(Vector values, MibFrame mf) {
    this.frame = mf;
    this.setLayout(new BorderLayout());
    Panel c   = new Panel();
    c.setLayout(new BoxLayout(c,BoxLayout.Y_AXIS));
    add(c,"North");
    Button ok = new Button("Ok");
    ok.addActionListener(this);
    add(ok,"South");
    Enumeration e = values.elements();

    while (e.hasMoreElements()) {
      OidNode node = (OidNode) e.nextElement();      
      SetRow row = new SetRow(node.oid,node.val,mf);
      rows.add(row);
      c.add(row);
    }
    pack();
    this.show();
  }
  public void actionPerformed(ActionEvent ae) {
    this.frame.setValues(rows);
  }
}
