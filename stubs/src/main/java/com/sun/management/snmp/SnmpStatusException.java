// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

public class SnmpStatusException extends Exception {

    public SnmpStatusException(String message) {
        super(message);
    }
}
