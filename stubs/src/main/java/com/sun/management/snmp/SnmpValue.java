// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp;

import java.nio.charset.StandardCharsets;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Opaque;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

/**
 * A value of a varbind; it holds the SNMP4J variable that goes on the wire.
 */
public abstract class SnmpValue {

    final Variable var;

    SnmpValue(Variable var) {
        this.var = var;
    }

    public Variable toVariable() {
        return var;
    }

    public String getTypeName() {
        return var.getSyntaxString();
    }

    public String toString() {
        return var.toString();
    }

    /**
     * The value of the type that the variable's syntax names; the exceptions of v2 (noSuchObject,
     * noSuchInstance, endOfMibView) become an SnmpNull that carries them.
     */
    public static SnmpValue of(Variable v) {
        switch (v.getSyntax()) {
        case SMIConstants.SYNTAX_INTEGER:      return new SnmpInt(v.toLong());
        case SMIConstants.SYNTAX_COUNTER32:    return new SnmpCounter(v.toLong());
        case SMIConstants.SYNTAX_GAUGE32:      return new SnmpGauge(v.toLong());
        case SMIConstants.SYNTAX_TIMETICKS:    return new SnmpTimeticks(v.toLong());
        case SMIConstants.SYNTAX_COUNTER64:    return new SnmpCounter64(v.toLong());
        case SMIConstants.SYNTAX_IPADDRESS:    return new SnmpIpAddress(v.toString());
        case SMIConstants.SYNTAX_OBJECT_IDENTIFIER: return new SnmpOid(v.toString());
        case SMIConstants.SYNTAX_OPAQUE:
            return new SnmpOpaque(new String(((Opaque) v).getValue(), StandardCharsets.ISO_8859_1));
        case SMIConstants.SYNTAX_OCTET_STRING: return new SnmpString(((OctetString) v).getValue());
        default:                               return new SnmpNull(v.getSyntax());
        }
    }
}
