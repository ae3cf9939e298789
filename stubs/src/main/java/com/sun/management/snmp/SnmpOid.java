// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import org.snmp4j.smi.OID;

/**
 * An object identifier; the arcs are unsigned 32 bit numbers held by an SNMP4J OID.
 */
public class SnmpOid extends SnmpValue implements Comparable<SnmpOid> {

    public SnmpOid() {
        super(new OID());
    }

    public SnmpOid(String oid) {
        super(new OID(oid));
    }

    public SnmpOid(long[] arcs) {
        super(new OID());
        for (int i = 0; i < arcs.length; i++) {
            append(arcs[i]);
        }
    }

    /**
     * A copy of the arcs: changing it leaves the oid as it is.
     */
    public long[] longValue() {
        int[] v = ((OID) var).getValue();
        long[] arcs = new long[v.length];
        for (int i = 0; i < v.length; i++) {
            arcs[i] = v[i] & 0xFFFFFFFFL;
        }
        return arcs;
    }

    /**
     * The argument is ignored and a copy of the arcs is always returned, unlike the library, where
     * false hands back the oid's own array without copying it.
     */
    public long[] longValue(boolean copy) {
        return longValue();
    }

    public void append(long arc) {
        ((OID) var).append((int) arc);
    }

    public int compareTo(SnmpOid other) {
        return ((OID) var).compareTo((OID) other.var);
    }

    public String toString() {
        return ((OID) var).toDottedString();
    }
}
