// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import org.snmp4j.smi.Counter32;

public class SnmpCounter extends SnmpValue {

    public SnmpCounter(long v) {
        super(new Counter32(v));
    }
}
