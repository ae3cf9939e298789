/*
 * Lets the user pick a stored security profile and fetch the variables in v with it: the
 * constructor lists the profile table's keys, and the Ok button builds a peer from the chosen name
 * and passes it to MibFrame.getValues.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.manager.SnmpPeer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Window listing the profile names held in frame.manager.profiles, for the variable list v.
 */
class GetFrame extends Frame implements ActionListener {

    MibFrame frame = null;
    List l = null;
    Button b = null;
    Vector v = null;

    GetFrame(Vector varList,MibFrame f) {

	v = varList;
	frame = f;

	Panel p = new Panel();

	p.setLayout(new BorderLayout());

	p.add(new Label("Profile to use : "),"North");

	l = new List();
	
	Enumeration e = frame.manager.profiles.keys();

        while (e.hasMoreElements()) {

            String n = (String) e.nextElement();
	    l.add(n);

        }
	
	p.add(l,"South");

	

	setLayout(new BorderLayout());
	add(p,"North");

	b = new Button("Ok");
	b.addActionListener(this);

	add(b,"South");

	pack();
	show();
    }


    public void actionPerformed(ActionEvent ev) {

	// With nothing selected, getSelectedItem() returns null and the option string becomes "-p
	// null"; a null peer from makePeer skips the fetch, and the window is not closed either way.
	SnmpPeer p = frame.manager.makePeer("-p " + l.getSelectedItem());
	if (p != null) {
	    frame.getValues(v, p);
	}
    }
}
