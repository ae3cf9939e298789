// Stand-in for the SNMP manager library the easymanager code was written against (it cannot be
// had); it keeps only the members the project calls and hands the protocol work to SNMP4J.
package com.sun.management.snmp.manager;

import com.sun.management.snmp.SnmpVarBind;
import com.sun.management.snmp.SnmpVarBindList;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;

/**
 * A request sent to an agent; SNMP4J calls onResponse with the answer, or with none once its
 * retries have timed out.
 */
public class SnmpRequest implements ResponseListener {

    static final String[] ERRORS = {
        "noError", "tooBig", "noSuchName", "badValue", "readOnly", "genErr", "noAccess", "wrongType",
        "wrongLength", "wrongEncoding", "wrongValue", "noCreation", "inconsistentValue",
        "resourceUnavailable", "commitFailed", "undoFailed", "authorizationError", "notWritable",
        "inconsistentName"
    };

    boolean done = false;
    PDU response = null;

    public synchronized void onResponse(ResponseEvent event) {
        ((Snmp) event.getSource()).cancel(event.getRequest(), this);
        response = event.getResponse();
        done = true;
        notifyAll();
    }

    /**
     * Waits at most timeout ms; false when no answer came.
     */
    public synchronized boolean waitForCompletion(long timeout) {
        long end = System.currentTimeMillis() + timeout;
        try {
            for (long left = timeout; !done && left > 0; left = end - System.currentTimeMillis()) {
                wait(left);
            }
        } catch (InterruptedException x) {
            Thread.currentThread().interrupt();
        }
        return response != null;
    }

    public int getErrorStatus() {
        return response.getErrorStatus();
    }

    public int getErrorIndex() {
        return response.getErrorIndex();
    }

    public SnmpVarBindList getResponseVarBindList() {
        SnmpVarBindList list = new SnmpVarBindList();
        for (int i = 0; i < response.size(); i++) {
            list.addVarBind(new SnmpVarBind(response.get(i)));
        }
        return list;
    }

    public static String snmpErrorToString(int error) {
        return error >= 0 && error < ERRORS.length ? ERRORS[error] : "error " + error;
    }
}
