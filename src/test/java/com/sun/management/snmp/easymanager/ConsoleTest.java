/*
 * Checks each console command through Agent.run against the shared snmpd by matching printed
 * lines. One test starts main in a child JVM to check the read loop. All tests share one
 * SimpleManager, so profile and sysContact changes persist between them.
 */
package com.sun.management.snmp.easymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's jobs, typed against snmpd.
 */
public class ConsoleTest {

  static SimpleManager sm;

  @BeforeClass
  public static void start() throws Exception {
    sm = Agent.manager();
  }

  static void has(String out, String... parts) {
    for (int i = 0; i < parts.length; i++) {
      assertTrue("no [" + parts[i] + "] in:\n" + out, out.contains(parts[i]));
    }
  }

  @Test
  public void startTakesCommandsUntilExit() throws Exception {
    Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
				   SimpleManager.class.getName(), "127.0.0.1", "" + Agent.port,
				   "" + Agent.freePort()).start();
    p.getOutputStream().write("get:<sysUpTime.0>\nexit\nget:<sysUpTime.0>\n".getBytes());
    p.getOutputStream().close();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    p.getInputStream().transferTo(out);
    assertEquals(0, p.waitFor());
    // Splitting on the response prefix gives one piece more than there are responses, so exactly
    // one get ran and the one after exit did not.
    assertEquals(1, out.toString().split("1.3.6.1.2.1.1.3.0 : ").length - 1);
  }

  @Test
  public void helpOpensTheWindowAndAnUnknownWordIsSaid() {
    has(Agent.run("help", "helpme"), "Unknown command : helpme");
    assertTrue(sm.help.isShowing());
    has(sm.help.text.getText(), "getbulk,0,5");
    assertFalse(sm.execute("exit"));
  }

  @Test
  public void profiles() {
    has(Agent.run("printallprofile"), "JDMK_STD_V1_profile : 1 -r public -w private",
	"JDMK_STD_V2_profile : 2 -r public -w private",
	"JDMK_STD_V3_profile : 3 -u defaultUser -f noAuthNoPriv");
    // p1 is added twice, keeping the second value, whose community 'nobody' gets no answer. The
    // second remprofile and the last get both find p1 gone.
    has(Agent.run("addprofile p1 1 -r public -w private", "addprofile p1 2 -r nobody",
		  "printprofile p1", "get:-p p1:<sysUpTime.0>", "remprofile p1", "printprofile p1",
		  "remprofile p1", "get:-p p1:<sysUpTime.0>"),
	"p1 : 2 -r nobody", "timed out", "Profile p1 removed", "Unknown profile : p1");
  }

  @Test
  public void getAndGetNext() {
    String out = Agent.run("get:<sysDescr.0,1.3.6.1.2.1.2.1.0>", "getnext:1:<sysDescr.0>",
			   "get:2 -r public -w private:<sysUpTime.0>", "get:<sysDescr.0,sysNoSuch.0>");
    has(out, "\t1.3.6.1.2.1.1.1.0 : " + System.getProperty("os.name"), "\t1.3.6.1.2.1.2.1.0 : ",
	"\t1.3.6.1.2.1.1.2.0 : 1.3.6.1.4.1.", "\t1.3.6.1.2.1.1.3.0 : ",
	"Unknown symbol : sysNoSuch.0");
    // The first get prints two lines, getnext and the version 2 get one each. The last get adds
    // only 'Unknown symbol', since it sends nothing.
    assertEquals(5, out.split("\n").length);
  }

  @Test
  public void errorsOfTheAgent() {
    // Over version 1 a missing object fails the whole request with noSuchName at index 2. With
    // default parameters it comes back as a noSuchObject value instead.
    has(Agent.run("get:1:<sysDescr.0,1.3.6.1.2.1.1.99.0>"), "error [noSuchName] index [2]");
    has(Agent.run("get:<1.3.6.1.2.1.1.99.0>"), "1.3.6.1.2.1.1.99.0 : noSuchObject");
    has(Agent.run("get:2 -r wrong:<sysDescr.0>"), "Request timed out");
    has(Agent.run("set:<<sysUpTime.0,2,5>>"), "error [notWritable] index [1]");
  }

  @Test
  public void getBulk() {
    // sysUpTime is the one non-repeater and gives sysUpTime.0. ifDescr repeats twice, giving rows
    // 1 and 2, for three lines in all.
    String out = Agent.run("getbulk,1,2:<sysUpTime,ifDescr>");
    has(out, "1.3.6.1.2.1.1.3.0 : ", "1.3.6.1.2.1.2.2.1.2.1 : lo", "1.3.6.1.2.1.2.2.1.2.2 : ");
    assertEquals(3, out.split("\n").length);
  }

  @Test
  public void setEachFlag() {
    has(Agent.run("set:<<sysContact.0,4,Tester, room 1>>", "get:<sysContact.0>"),
	"1.3.6.1.2.1.1.4.0 : Tester, room 1");
    // 0x414243 becomes the bytes A, B, C.
    has(Agent.run("set:1:<<1.3.6.1.2.1.1.4.0,7,0x414243>>", "get:1:<sysContact.0>"),
	"1.3.6.1.2.1.1.4.0 : ABC");
    // false is sent as 2 and read back as 2, then flag 2 with 1 sets it back.
    has(Agent.run("set:<<snmpEnableAuthenTraps.0,1,false>>", "get:<snmpEnableAuthenTraps.0>",
		  "set:<<snmpEnableAuthenTraps.0,2,1>>", "get:<snmpEnableAuthenTraps.0>"),
	"1.3.6.1.2.1.11.30.0 : 2", "1.3.6.1.2.1.11.30.0 : 1");
    has(Agent.run("set:<<sysContact.0,5,x>>"), "error [wrongType]");
    has(Agent.run("set:<<sysContact.0,6,sysDescr.0>>"), "error [wrongType]");
    has(Agent.run("set:2 -w public:<<sysContact.0,4,no>>"), "error [noAccess]");
    // These three fail in setList, so nothing is sent and sysContact keeps ABC.
    String out = Agent.run("set:<<sysContact.0,1,maybe>>", "set:<<sysContact.0,7,0x4>>",
			   "set:<<sysContact.0,3,x>>", "get:<sysContact.0>");
    has(out, "Wrong flag or value : 1,maybe", "Wrong flag or value : 7,0x4",
	"Wrong flag or value : 3,x", "1.3.6.1.2.1.1.4.0 : ABC");
  }

  @Test
  public void v3() {
    String out = Agent.run("get:3:<sysUpTime.0>", "get:-p JDMK_STD_V3_profile:<sysUpTime.0>",
			   "get:3 -u authUser -f authNoPriv:<sysUpTime.0>",
			   "get:3 -u privUser -f authPriv:<sysUpTime.0>",
			   "set:3 -u privUser -f authPriv:<<sysContact.0,4,v3>>");
    // One line per command shows every v3 request, the authPriv set included, got an answer.
    assertEquals(5, out.split("\n").length);
    has(out, "1.3.6.1.2.1.1.4.0 : v3");
    has(Agent.run("get:3 -u privUser -f authPriv -c nocontext:<sysUpTime.0>"), "timed out");
    // authOnly is no USM level, so makePeer stops at that pair.
    has(Agent.run("get:3 -f authOnly:<sysUpTime.0>"), "Unknown parameter : -f authOnly");
    has(Agent.run("v3connect"), "Agent engine id : 0x80");
  }

  @Test
  public void mibSymbols() {
    // The trailing newline makes each match an exact oid, not a prefix.
    has(Agent.run("printmib"), "sysDescr : 1.3.6.1.2.1.1.1\n", "ifEntry : 1.3.6.1.2.1.2.2.1\n",
	"snmp : 1.3.6.1.2.1.11\n");
    int entries = sm.metaFinder.entries.size();
    has(Agent.run("loadmib com.sun.management.snmp.easymanager.RFC1213_MIBOidTable"), "MIB loaded");
    assertEquals(entries + 8, sm.metaFinder.entries.size());
    has(Agent.run("loadmib com.example.NoTable", "loadmib java.lang.String"),
	"No oid table class com.example.NoTable", "No oid table class java.lang.String");
  }
}
