// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp.manager;

import com.sun.management.snmp.SnmpPduRequest;
import com.sun.management.snmp.SnmpPduTrap;
import com.sun.management.snmp.SnmpScopedPduRequest;

public interface SnmpTrapListener {

    void processSnmpTrapV1(SnmpPduTrap trap);

    void processSnmpTrapV2(SnmpPduRequest trap);

    void processSnmpTrapV3(SnmpScopedPduRequest trap);
}
