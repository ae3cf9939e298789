/*
 * Writes varbinds to a text area, printing each oid as tableName.entryName[index].columnName when
 * the SimpleManager can resolve all three names, and as the raw dotted oid otherwise. toString and
 * reconstructOid split an oid under a known entry into table, entry, column and index in the same
 * way the MIB frame does when it builds its tree.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpOidRecord;
import com.sun.management.snmp.SnmpVarBind;

import java.awt.TextArea;
import java.util.Enumeration;

class OidDisplay {

  private TextArea   text = null;
  private SimpleManager  sm = null;

  public TextArea getText() {
    return this.text;
  }

  OidDisplay(TextArea text, SimpleManager sm) {
    this.sm = sm;
    this.text = text;
  }

  /**
   * Prints two tab-indented lines per varbind: the object, then its value.
   */
  protected void displayList(SnmpVarBind[] varList) {

    for (int i = 0; i < varList.length; i++) {

      getText().append("\tObject : "+toString(varList[i].getOid())+"\n");
      getText().append("\tValue : "+varList[i].getSnmpValue()+"\n");

    }
  }

  /**
   * Only oids not ending in .0 are tried. For 1.3.6.1.2.1.2.2.1.2.3 under entry 1.3.6.1.2.1.2.2.1,
   * it resolves the table 1.3.6.1.2.1.2.2, the entry and the column 1.3.6.1.2.1.2.2.1.2, giving
   * tableName.entryName[3].columnName. A failed lookup, or no entry match, returns the raw oid.
   */
  protected String toString(SnmpOid oid) {
    String oidS = oid.toString();
    try {
      if (!oidS.endsWith(".0")) {
	// It is a part of a table.
	// ------------------------
	Enumeration e = sm.metaFinder.entries.elements();
	while (e.hasMoreElements()) {
	  
	  String entryS = ((SnmpOidRecord)e.nextElement()).getOid(); 
	  if (oidS.startsWith(entryS + ".")) {
	    // Got the entry name
	    // ------------------
	    String key;
	    String rd;
	    // Get indices...
	    // --------------
	    long[] entryL = new SnmpOid(entryS).longValue();
	    long[] varbindL = oid.longValue();

	    long suffixLong = varbindL[entryL.length];

	    long[] entryWithSuffix = new long[entryL.length+1];
	    System.arraycopy(entryL,0,entryWithSuffix,0,entryL.length);
	    entryWithSuffix[entryL.length] = suffixLong;

	    String fentry  = new SnmpOid(entryWithSuffix).toString();

	    long[] indexList = new long[varbindL.length - entryWithSuffix.length];
	    for (int j = 0; j < indexList.length; j++) {
	      indexList[j] = varbindL[entryWithSuffix.length + j];
	    } 
	    String suffix = new SnmpOid(indexList).toString();
	    key  = reconstructOid(entryS,1);
	    rd  = reconstructOid(entryS,2);
	    
	    // A table.
	    // --------
	    SnmpOidRecord tableRec = sm.resolveOidRecord(key);
	    StringBuffer  toDisplay = new StringBuffer();
	    if ( tableRec != null ) {
	      toDisplay.append(tableRec.getName());

	      // A group entry
	      // -------------
	      toDisplay.append(".");
	      SnmpOidRecord groupEntry = sm.resolveOidRecord(entryS);
	      if ( groupEntry != null ) {
		toDisplay.append(groupEntry.getName());
		toDisplay.append("["+suffix+"]");
		
		// a leaf object
		// -------------
		toDisplay.append(".");
		SnmpOidRecord leaf = sm.resolveOidRecord(fentry);
		if ( leaf != null ) {
		  toDisplay.append(leaf.getName());
		  return toDisplay.toString();
		} else {
		  return oidS;
		}
	      } else {
		return oidS;
	      }
	    } else {
	      return oidS;
	    }
	  }
	}
	return oidS;
      } else {
	return oidS;
      }
    } catch (Exception x) {
      // Any failure while splitting is printed to the console together with the oid, and the raw
      // oid is returned, so displayList does not stop on one varbind.
      x.printStackTrace();
      System.out.println("Received oid : "+oidS);
      return oidS;
    }
  }

  private String reconstructOid(String oid, int which) {
    long[] nl = new SnmpOid(oid).longValue();
    SnmpOid no = new SnmpOid();
    int length = nl.length - which;
    for ( int i = 0 ; i < length ; i++) {
      no.append(nl[i]);
    }
    return no.toString();

  }
}
