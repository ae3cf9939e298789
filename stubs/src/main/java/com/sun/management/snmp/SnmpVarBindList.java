// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import java.util.Vector;

public class SnmpVarBindList extends Vector {

    public void addVarBind(SnmpVarBind var) {
        add(var);
    }

    public SnmpVarBind getVarBindAt(int i) {
        return (SnmpVarBind) elementAt(i);
    }

    public int getVarBindCount() {
        return size();
    }
}
