/*
 * Supplies a fixed SNMP symbol table of nine short group names mapped to OID strings, loaded into
 * the parent support class whenever an instance is built.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpOidRecord;
import com.sun.management.snmp.SnmpOidTableSupport;

import java.io.Serializable;
import java.util.HashMap;

public class CustomRFC1213_MIBOidTable extends SnmpOidTableSupport implements Serializable {

    HashMap m = new HashMap();

    public CustomRFC1213_MIBOidTable( ) {
        super ("CUSTOM_RFC1213_MIB");
        loadMib(varList);
    }
    /**
     * Static, so the array already exists when the constructor calls loadMib; every record carries
     * type "GR", which MetaFinder's "EN" filter leaves out of its entries list.
     */
    static SnmpOidRecord varList[] = {
        
	    new SnmpOidRecord("egp", "1.3.6.1.2.1.8","GR"),
	    new SnmpOidRecord("udp", "1.3.6.1.2.1.7","GR"),
	    new SnmpOidRecord("tcp", "1.3.6.1.2.1.6","GR"),
	    new SnmpOidRecord("snmp", "1.3.6.1.2.1.11","GR"),
	    new SnmpOidRecord("icmp","1.3.6.1.2.1.5","GR"),
	    new SnmpOidRecord("ip", "1.3.6.1.2.1.4","GR"),
	    new SnmpOidRecord("at", "1.3.6.1.2.1.3","GR"),
	    new SnmpOidRecord("if", "1.3.6.1.2.1.2","GR"),
	    new SnmpOidRecord("sys", "1.3.6.1.2.1.1","GR")
        
    };
}
