// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

/**
 * A MIB symbol: its name, its oid and a type code ("EN" marks a table entry).
 */
public class SnmpOidRecord {

    String name;
    String oid;
    String type;

    public SnmpOidRecord(String name, String oid, String type) {
        this.name = name;
        this.oid = oid;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }

    public String getType() {
        return type;
    }
}
