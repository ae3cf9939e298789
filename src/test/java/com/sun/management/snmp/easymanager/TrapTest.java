/*
 * Starts trap reception on the shared manager and sends traps and informs of each version to the
 * trap port with snmptrap and snmpinform. It then checks the lines TrapFrame shows for each. After
 * untrap, a trap must leave the text unchanged, and a new trap command counts from 1 again.
 */
package com.sun.management.snmp.easymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * trap and untrap, with traps and informs sent by net-snmp's tools to the trap port.
 */
public class TrapTest {

  static void waitFor(SimpleManager sm, String s) throws Exception {
    // Polls the frame's text up to 50 times, 100 ms apart.
    for (int i = 0; i < 50 && !sm.traps.text.getText().contains(s); i++) {
      Thread.sleep(100);
    }
    assertTrue(sm.traps.text.getText(), sm.traps.text.getText().contains(s));
  }

  @Test
  public void trapsAndInformsUntilUntrap() throws Exception {
    SimpleManager sm = Agent.manager();
    Agent.run("trap");
    assertTrue(sm.traps.isShowing());
    String to = "127.0.0.1:" + Agent.trapPort;
    String up = "1.3.6.1.6.3.1.1.5.4";
    // After the address: enterprise, agent address, generic 6, specific 17, an empty uptime so the
    // tool supplies its own, then one varbind.
    assertEquals(0, Agent.tool("snmptrap", "-v1", "-c", "public", to, "1.3.6.1.4.1.8072.2.3",
			       "127.0.0.1", "6", "17", "", "1.3.6.1.2.1.2.2.1.2.3", "s", "eth0"));
    waitFor(sm, "V1 TRAP***[1]");
    waitFor(sm, "Community : public\n\tEnterprise :1.3.6.1.4.1.8072.2.3\n\tGeneric :6\n"
	    + "\tSpecific :17\n");
    waitFor(sm, "Agent adress :127.0.0.1\n\tObject : ifTable.ifEntry[3].ifDescr\n"
	    + "\tValue : eth0\n");
    assertEquals(0, Agent.tool("snmptrap", "-v2c", "-c", "public", to, "", up,
			       "1.3.6.1.2.1.2.2.1.1.2", "i", "2"));
    waitFor(sm, "V2 TRAP***[2]");
    // Version 2 traps carry the trap oid as the value of snmpTrapOID.0.
    waitFor(sm, "Object : 1.3.6.1.6.3.1.1.4.1.0\n\tValue : " + up + "\n");
    assertEquals(0, Agent.tool("snmptrap", "-v3", "-u", "defaultUser", "-l", "noAuthNoPriv", to,
			       "", up, "1.3.6.1.2.1.2.2.1.8.2", "i", "1"));
    waitFor(sm, "V3 TRAP***[3]");
    waitFor(sm, "MsgFlags : 0\n\tMsgMaxSize : ");
    waitFor(sm, "Object : ifTable.ifEntry[2].ifOperStatus\n\tValue : 1\n");
    // -t 2 -r 0 means one try of two seconds; exit status 0 means the inform was acknowledged.
    assertEquals(0, Agent.tool("snmpinform", "-v2c", "-c", "public", "-t", "2", "-r", "0", to, "",
			       up, "1.3.6.1.2.1.2.2.1.1.4", "i", "4"));
    // Informs are numbered apart from traps, so the first inform is [1] after three traps.
    waitFor(sm, "INFORM***[1]");
    waitFor(sm, "Type      = INFORM\n\tVersion   = 1\n");
    assertEquals(0, Agent.tool("snmpinform", "-v3", "-u", "defaultUser", "-l", "noAuthNoPriv",
			       "-t", "2", "-r", "0", to, "", up, "1.3.6.1.2.1.2.2.1.1.5", "i", "5"));
    waitFor(sm, "V3 INFORM***[2]");
    // The v3 inform shows MsgFlags 4, the reportable flag, where the v3 trap showed 0.
    waitFor(sm, "MsgFlags : 4\n");

    Agent.run("untrap");
    String shown = sm.traps.text.getText();
    Agent.tool("snmptrap", "-v2c", "-c", "public", to, "", up, "1.3.6.1.2.1.2.2.1.1.9", "i", "9");
    Thread.sleep(1000);
    // A second with no change in the text shows the closed receiver delivers nothing.
    assertEquals(shown, sm.traps.text.getText());
    Agent.run("trap");
    Agent.tool("snmptrap", "-v2c", "-c", "public", to, "", up, "1.3.6.1.2.1.2.2.1.1.7", "i", "7");
    // Nothing earlier showed 'V2 TRAP***[1]', so the new receiver's count restarted.
    waitFor(sm, "V2 TRAP***[1]");
  }
}
