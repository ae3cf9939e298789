// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp.manager;

import com.sun.management.snmp.SnmpPduRequest;
import com.sun.management.snmp.SnmpScopedPduRequest;

public interface SnmpInformListener {

    void processSnmpInform(SnmpPduRequest inform);

    void processSnmpInformV3(SnmpScopedPduRequest inform);
}
