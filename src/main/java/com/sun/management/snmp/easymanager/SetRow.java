/*
 * Provides one labelled text field for changing a leaf's value. getValue parses the typed text
 * into a new SNMP value of the same class as the leaf's current value, chosen by the instanceof
 * chain in translateValue. Text that fails to parse is reported in the MIB frame's text area and
 * yields null, as does a value of any class the chain does not list.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpCounter;
import com.sun.management.snmp.SnmpCounter64;
import com.sun.management.snmp.SnmpGauge;
import com.sun.management.snmp.SnmpInt;
import com.sun.management.snmp.SnmpIpAddress;
import com.sun.management.snmp.SnmpNull;
import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpOpaque;
import com.sun.management.snmp.SnmpString;
import com.sun.management.snmp.SnmpStringFixed;
import com.sun.management.snmp.SnmpTimeticks;
import com.sun.management.snmp.SnmpValue;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/** 
 * A class which acts as a row for value modification.
 */
class SetRow 
  extends Panel {

  TextField field = null;
  String oid = null;
  SnmpValue val = null;
  MibFrame frame = null;

  /**
   * The label shows the oid and SNMP type. The field starts empty, so the current value is not
   * prefilled.
   */
  SetRow(String oid, SnmpValue val, MibFrame frame) {
    this.oid = oid;
    this.val = val;
    this.frame = frame;
    this.setLayout(new FlowLayout());
    this.add(new Label(oid+" ("+val.getTypeName()+")"+": "));
    this.field = new TextField("",20);
    this.add(this.field);
    this.setVisible(true);
  }

  SnmpValue getValue() {
    return translateValue(this.field.getText());
  }
  /**
   * Checks run in order and the first matching class wins. An empty field makes the numeric cases
   * throw NumberFormatException, which lands in the catch.
   */
  private SnmpValue translateValue(String value) {
    try {
      if ( this.val instanceof SnmpCounter ) {
	return new SnmpCounter(Long.parseLong(value));
      } else if ( this.val instanceof SnmpCounter64 ) {
	return new SnmpCounter64(Long.parseLong(value));
      } else if ( this.val instanceof SnmpGauge ) {
	return new SnmpGauge(Long.parseLong(value));
      } else if ( this.val instanceof SnmpTimeticks ) {
	return new SnmpTimeticks(Long.parseLong(value));
      } else if ( this.val instanceof SnmpInt ) {
	return new SnmpInt(Long.parseLong(value));
      } else if ( this.val instanceof SnmpIpAddress ) {
	return new SnmpIpAddress(value);
      } else if ( this.val instanceof SnmpNull ) {
	// For the null type, the text is parsed as an int for SnmpNull's constructor.
	return new SnmpNull(Integer.parseInt(value));
      } else if ( this.val instanceof SnmpOid ) {
	return new SnmpOid(value);
      } else if ( this.val instanceof SnmpOpaque ) {
	return new SnmpOpaque(value);
      } else if ( this.val instanceof SnmpString ) {
	return new SnmpString(value);
      } else if ( this.val instanceof SnmpStringFixed ) {
	return new SnmpStringFixed(value);
      }
    } catch ( Throwable e ) {

      // Catching Throwable turns any constructor failure, not only number parsing, into a message
      // here instead of letting it escape to the Ok button's handler.
      this.frame.text.append("-------------[EXCEPTION]-------------\n");
      this.frame.text.append("Not a right value ["+e.getMessage()+"]\n");
    }
    return null;
  }
}
