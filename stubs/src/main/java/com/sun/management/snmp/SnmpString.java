// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import org.snmp4j.smi.OctetString;

public class SnmpString extends SnmpValue {

    public SnmpString(String v) {
        super(new OctetString(v));
    }

    public SnmpString(byte[] v) {
        super(new OctetString(v));
    }
}
