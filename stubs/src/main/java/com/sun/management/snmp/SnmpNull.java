// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import org.snmp4j.smi.Null;

public class SnmpNull extends SnmpValue {

    /**
     * tag is the BER tag: 5 for a plain null, 128 to 130 for the exceptions of v2.
     */
    public SnmpNull(int tag) {
        super(new Null(tag));
    }
}
