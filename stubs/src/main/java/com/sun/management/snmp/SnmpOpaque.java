// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import java.nio.charset.StandardCharsets;

import org.snmp4j.smi.Opaque;

public class SnmpOpaque extends SnmpValue {

    // ISO-8859-1 keeps each char one byte, so any opaque data goes through a String unchanged.
    public SnmpOpaque(String v) {
        super(new Opaque(v.getBytes(StandardCharsets.ISO_8859_1)));
    }
}
