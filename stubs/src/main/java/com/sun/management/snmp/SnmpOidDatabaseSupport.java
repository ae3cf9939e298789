// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import java.util.Vector;

/**
 * The oid tables loaded so far, searched in the order they were added.
 */
public class SnmpOidDatabaseSupport {

    Vector tables = new Vector();

    public void add(SnmpOidTable table) {
        tables.add(table);
    }

    public SnmpOidRecord resolveVarName(String name) throws SnmpStatusException {
        for (int i = 0; i < tables.size(); i++) {
            try {
                return ((SnmpOidTable) tables.elementAt(i)).resolveVarName(name);
            } catch (SnmpStatusException x) {}
        }
        throw new SnmpStatusException("Unknown symbol : " + name);
    }

    public SnmpOidRecord resolveVarOid(String oid) throws SnmpStatusException {
        for (int i = 0; i < tables.size(); i++) {
            try {
                return ((SnmpOidTable) tables.elementAt(i)).resolveVarOid(oid);
            } catch (SnmpStatusException x) {}
        }
        throw new SnmpStatusException("Unknown oid : " + oid);
    }

    public Vector getAllEntries() {
        Vector all = new Vector();
        for (int i = 0; i < tables.size(); i++) {
            all.addAll(((SnmpOidTable) tables.elementAt(i)).getAllEntries());
        }
        return all;
    }
}
