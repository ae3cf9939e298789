/*
 * Read-only text window that packs itself around a seven-row, forty-column text area.
 */
package com.sun.management.snmp.easymanager;

import java.awt.Frame;
import java.awt.TextArea;

class TrapFrame extends Frame {

    public TextArea text = new TextArea(7, 40);

    public TrapFrame(String title) {
	super(title);
	text.setEditable(false);
	add(text);
	pack();
    }

}
