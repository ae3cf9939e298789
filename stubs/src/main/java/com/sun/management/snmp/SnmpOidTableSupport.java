// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import java.util.Hashtable;
import java.util.Vector;

public class SnmpOidTableSupport implements SnmpOidTable {

    String name;
    Vector all = new Vector();
    Hashtable byName = new Hashtable();
    Hashtable byOid = new Hashtable();

    public SnmpOidTableSupport(String name) {
        this.name = name;
    }

    public void loadMib(SnmpOidRecord[] records) {
        for (int i = 0; i < records.length; i++) {
            all.add(records[i]);
            byName.put(records[i].getName(), records[i]);
            byOid.put(records[i].getOid(), records[i]);
        }
    }

    public Vector getAllEntries() {
        return all;
    }

    public SnmpOidRecord resolveVarName(String n) throws SnmpStatusException {
        return found((SnmpOidRecord) byName.get(n), n);
    }

    public SnmpOidRecord resolveVarOid(String oid) throws SnmpStatusException {
        return found((SnmpOidRecord) byOid.get(oid), oid);
    }

    static SnmpOidRecord found(SnmpOidRecord rec, String key) throws SnmpStatusException {
        if (rec == null) {
            throw new SnmpStatusException("Unknown : " + key);
        }
        return rec;
    }

    public String toString() {
        return name;
    }
}
