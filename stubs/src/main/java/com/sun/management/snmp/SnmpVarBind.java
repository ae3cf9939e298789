// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class SnmpVarBind {

    SnmpOid oid;
    SnmpValue value;

    public SnmpVarBind(SnmpOid oid) {
        this(oid, new SnmpNull(5));
    }

    public SnmpVarBind(SnmpOid oid, SnmpValue value) {
        this.oid = oid;
        this.value = value;
    }

    public SnmpVarBind(VariableBinding vb) {
        this(new SnmpOid(vb.getOid().toDottedString()), SnmpValue.of(vb.getVariable()));
    }

    public SnmpOid getOid() {
        return oid;
    }

    public SnmpValue getSnmpValue() {
        return value;
    }

    /**
     * True for noSuchObject, noSuchInstance and endOfMibView.
     */
    public boolean hasVarBindException() {
        return value.var.isException();
    }

    // A value that could not be read (null) goes out as a plain null, which the agent refuses.
    public VariableBinding toVariableBinding() {
        return new VariableBinding(new OID(oid.toString()), value == null ? new Null() : value.var);
    }
}
