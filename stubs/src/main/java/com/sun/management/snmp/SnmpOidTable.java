// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import java.util.Vector;

/**
 * The symbols of one MIB.
 */
public interface SnmpOidTable {

    Vector getAllEntries();

    SnmpOidRecord resolveVarName(String name) throws SnmpStatusException;

    SnmpOidRecord resolveVarOid(String oid) throws SnmpStatusException;
}
