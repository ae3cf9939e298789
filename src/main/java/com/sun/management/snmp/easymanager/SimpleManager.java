/*
 * Drives one SNMP agent from text commands. The constructor resolves the host, loads oid tables
 * into oidDatabase through MetaFinder and seeds three profiles; main then feeds each input line to
 * execute. Request commands go through makePeer for the peer and getList or setList for the
 * varbinds, then the shared SnmpSession sends them and complete waits for the answer. resolveOid
 * turns symbols into numbers against oidDatabase, which loadmib can grow at run time. Errors are
 * printed and never thrown out of execute, so one bad line does not end the console.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpInt;
import com.sun.management.snmp.SnmpNull;
import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpOidDatabaseSupport;
import com.sun.management.snmp.SnmpOidRecord;
import com.sun.management.snmp.SnmpOidTable;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpString;
import com.sun.management.snmp.SnmpValue;
import com.sun.management.snmp.SnmpVarBind;
import com.sun.management.snmp.SnmpVarBindList;
import com.sun.management.snmp.manager.SnmpPeer;
import com.sun.management.snmp.manager.SnmpRequest;
import com.sun.management.snmp.manager.SnmpSession;
import com.sun.management.snmp.manager.SnmpTrapReceiver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The console: reads commands from standard input, one a line, and sends the requests to the
 * agent given at start. The grammar is the help text of HelpFrame.
 */
public class SimpleManager {

  public SnmpOidDatabaseSupport	oidDatabase = new SnmpOidDatabaseSupport();
  /**
   * Kept after start so loadMib can add further tables into the same oidDatabase.
   */
  public MetaFinder		metaFinder  = null;

  // Profile name to its security parameters, as typed after the name
  // -----------------------------------------------------------------
  public Hashtable		profiles    = new Hashtable();

  String		host;
  InetAddress		address;
  int			port;
  int			trapPort;
  /**
   * Created once and shared by every request, the engine discovery and each MibFrame; each request
   * passes its own peer.
   */
  SnmpSession		session     = null;
  HelpFrame		help        = null;
  TrapFrame		traps       = null;
  /**
   * Non-null only between trap and untrap, so a second trap shows the frame again without opening
   * the port twice.
   */
  SnmpTrapReceiver	receiver    = null;

  public SimpleManager(String host, int port, int trapPort) throws Exception {
    this.host = host;
    this.address = InetAddress.getByName(host);
    this.port = port;
    this.trapPort = trapPort;
    // Every oid table on the class path is loaded before the first command is read.
    metaFinder = new MetaFinder(oidDatabase, (SnmpOidTable[]) null);
    metaFinder.start();
    metaFinder.join();
    // Values keep the exact makePeer syntax, so '-p name' just re-parses the stored string.
    profiles.put("JDMK_STD_V1_profile", "1 -r public -w private");
    profiles.put("JDMK_STD_V2_profile", "2 -r public -w private");
    profiles.put("JDMK_STD_V3_profile", "3 -u defaultUser -f noAuthNoPriv");
    // The V1 profile was put just above, so makePeer cannot return null here.
    session = new SnmpSession(makePeer("-p JDMK_STD_V1_profile"));
  }

  public static void main(String[] args) throws Exception {
    // Host, agent port and trap port come from the first three arguments, else localhost, 161 and
    // 162. A non-numeric port ends start with NumberFormatException.
    SimpleManager sm = new SimpleManager(args.length > 0 ? args[0] : "localhost",
					 args.length > 1 ? Integer.parseInt(args[1]) : 161,
					 args.length > 2 ? Integer.parseInt(args[2]) : 162);
    System.out.println("Agent " + sm.host + ":" + sm.port + ", traps on port " + sm.trapPort +
		       ". Type 'help' for the commands.");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    // Stops at end of input or when execute returns false for 'exit'; lines after exit are never
    // read.
    for (String line = in.readLine(); line != null && sm.execute(line); line = in.readLine()) {
    }
    // The frames' event thread would keep the program alive.
    System.exit(0);
  }

  /**
   * Runs one command line; false once the line is 'exit'.
   */
  public boolean execute(String line) {
    line = line.trim();
    // Splitting after trim means leading blanks never give an empty first word. An empty line
    // still yields one empty word, which the empty-line branch catches.
    String[] w = line.split("\\s+");
    try {
      if (line.equals("exit")) {
	return false;
      } else if (line.length() == 0) {
      } else if (line.equals("help")) {
	if (help == null) help = new HelpFrame("easymanager help");
	help.display();
      } else if (w[0].equals("addprofile") && w.length > 2) {
	// The value is everything after the name, searched from the end of the command word so the
	// name is not matched inside it. For 'addprofile p1 2 -r nobody', p1 is found at 11 and '2 -r
	// nobody' is kept. An existing name is replaced.
	profiles.put(w[1], line.substring(line.indexOf(w[1], w[0].length()) + w[1].length()).trim());
	System.out.println("Profile " + w[1] + " : " + profiles.get(w[1]));
      } else if (w[0].equals("remprofile") && w.length == 2) {
	System.out.println(profiles.remove(w[1]) == null ? "Unknown profile : " + w[1]
			   : "Profile " + w[1] + " removed");
      } else if (w[0].equals("printprofile") && w.length == 2) {
	System.out.println(profiles.containsKey(w[1]) ? w[1] + " : " + profiles.get(w[1])
			   : "Unknown profile : " + w[1]);
      } else if (line.equals("printallprofile")) {
	for (Enumeration e = profiles.keys(); e.hasMoreElements(); ) {
	  String name = (String) e.nextElement();
	  System.out.println(name + " : " + profiles.get(name));
	}
      } else if (w[0].equals("loadmib") && w.length == 2) {
	loadMib(w[1]);
      } else if (line.equals("printmib")) {
	for (Enumeration e = oidDatabase.getAllEntries().elements(); e.hasMoreElements(); ) {
	  SnmpOidRecord rec = (SnmpOidRecord) e.nextElement();
	  System.out.println(rec.getName() + " : " + rec.getOid());
	}
      } else if (line.equals("v3connect")) {
	byte[] id = session.discoverEngineId();
	StringBuffer hex = new StringBuffer();
	for (int i = 0; id != null && i < id.length; i++) {
	  // The & 0xff mask turns each signed byte into 0..255, so -128 prints as 80 and not
	  // sign-extended.
	  hex.append(String.format("%02x", id[i] & 0xff));
	}
	System.out.println(id == null ? "No answer to the engine discovery"
			   : "Agent engine id : 0x" + hex);
      } else if (w[0].equals("discovermib")) {
	discover(w);
      } else if (line.equals("trap")) {
	if (traps == null) traps = new TrapFrame("Traps and informs");
	traps.show();
	if (receiver == null) {
	  // Both listeners write into the same TrapFrame text area and get this manager.
	  receiver = new SnmpTrapReceiver(trapPort, new TrapListenerImpl(traps.text, this),
					  new InformListenerImpl(traps.text, this));
	}
	System.out.println("Receiving traps and informs on port " + trapPort);
      } else if (line.equals("untrap")) {
	if (receiver != null) receiver.close();
	// Clearing the field lets the next 'trap' open the port anew.
	receiver = null;
	System.out.println("Traps and informs stopped");
      } else if (line.matches("(get|getnext|set|getbulk,\\d+,\\d+)\\s*:.*")) {
	request(line);
      } else {
	System.out.println("Unknown command : " + line + " (type 'help')");
      }
    } catch (Exception x) {
      System.out.println("Error : " + x.getMessage());
    }
    return true;
  }

  /**
   * The record for an oid string, or null.
   */
  public SnmpOidRecord resolveOidRecord(String oid) {
    try {
      return oidDatabase.resolveVarOid(oid);
    } catch (SnmpStatusException x) {
      return null;
    }
  }

  /**
   * A numeric oid as it is, or symbol.suffix with the symbol's oid; null when the symbol is
   * unknown.
   */
  String resolveOid(String s) {
    s = s.trim();
    // A leading digit marks a numeric oid, which SnmpOid parses and prints back. Anything else is
    // a symbol plus an optional suffix.
    if (s.length() > 0 && Character.isDigit(s.charAt(0))) {
      return new SnmpOid(s).toString();
    }
    // 'sysDescr.0' splits at the first dot into sysDescr, which is looked up, and '.0', which is
    // appended: 1.3.6.1.2.1.1.1 becomes 1.3.6.1.2.1.1.1.0. Without a dot the suffix is empty.
    int dot = s.indexOf('.') < 0 ? s.length() : s.indexOf('.');
    SnmpOidRecord rec = null;
    try {
      rec = oidDatabase.resolveVarName(s.substring(0, dot));
    } catch (SnmpStatusException x) {
      System.out.println("Unknown symbol : " + s);
      return null;
    }
    return rec.getOid() + s.substring(dot);
  }

  /**
   * A peer of the agent for "[version] [-r c] [-w c] [-u user] [-f level] [-c context]" or
   * "-p profile"; null, said, when the profile or a parameter is unknown.
   */
  SnmpPeer makePeer(String params) {
    String[] t = params.trim().split("\\s+");
    // '-p name' must be exactly two words. The profile's stored string then replaces the tokens
    // and is parsed like typed parameters.
    if (t[0].equals("-p")) {
      String p = t.length == 2 ? (String) profiles.get(t[1]) : null;
      if (p == null) {
	System.out.println("Unknown profile : " + params.substring(2).trim());
	return null;
      }
      t = p.trim().split("\\s+");
    }
    SnmpPeer peer = new SnmpPeer(address, port);
    int i = 0;
    // An optional leading 1, 2 or 3 sets the version; otherwise the SnmpPeer default stays.
    if (t[0].matches("[123]")) {
      peer.version = Integer.parseInt(t[0]);
      i = 1;
    }
    // Options are read as flag/value pairs. Empty params split to one empty token, so the loop
    // ends at once and gives a default peer, which is what 'get:<...>' uses. '2 -r public' sets
    // version 2, then readCommunity to public.
    for (; i < t.length && t[i].length() > 0; i += 2) {
      // A flag at the end with no value gets the empty string, which -f rejects and the other
      // flags store.
      String v = i + 1 < t.length ? t[i + 1] : "";
      if (t[i].equals("-r")) peer.readCommunity = v;
      else if (t[i].equals("-w")) peer.writeCommunity = v;
      else if (t[i].equals("-u")) peer.user = v;
      else if (t[i].equals("-c")) peer.contextName = v;
      else if (t[i].equals("-f") && v.matches("noAuthNoPriv|authNoPriv|authPriv"))
	peer.securityLevel = v;
      else {
	System.out.println("Unknown parameter : " + t[i] + " " + v);
	return null;
      }
    }
    return peer;
  }

  /**
   * "get|getnext|getbulk,N,M|set : params : <list>"; nothing is sent when a profile, a
   * parameter, a symbol or a flag is unknown.
   */
  void request(String line) throws Exception {
    // colon is the first ':', so the command word never holds one; params run from there to the
    // first '<'.
    int colon = line.indexOf(':');
    int lt = line.indexOf('<');
    if (lt < 0 || !line.endsWith(">")) {
      System.out.println("No oid list <...> in : " + line);
      return;
    }
    String[] cmd = line.substring(0, colon).trim().split(",");
    String params = line.substring(colon + 1, lt).trim();
    // A second colon after the params is optional. 'get:1:<sysDescr.0>' gives '1:', trimmed to
    // '1', and 'get:<x>' gives empty params and the default peer.
    if (params.endsWith(":")) params = params.substring(0, params.length() - 1);
    SnmpPeer peer = makePeer(params);
    String body = line.substring(lt + 1, line.length() - 1);
    // Peer and list are both built before either is checked, so an unknown profile and an unknown
    // symbol are each reported in one run.
    SnmpVarBindList list = cmd[0].equals("set") ? setList(body) : getList(body);
    if (peer == null || list == null) {
      return;
    }
    // An empty or comma-only list, or a set body with no <oid,flag,value> group, sends nothing.
    if (list.getVarBindCount() == 0) {
      System.out.println("No oid given");
      return;
    }
    SnmpRequest req;
    if (cmd[0].equals("get")) req = session.snmpGetRequest(peer, null, list);
    else if (cmd[0].equals("getnext")) req = session.snmpGetNextRequest(peer, null, list);
    else if (cmd[0].equals("set")) req = session.snmpSetRequest(peer, null, list);
    else req = session.snmpGetBulkRequest(peer, null, list, Integer.parseInt(cmd[1]),
					   Integer.parseInt(cmd[2]));

    SnmpVarBindList result;
    // A time-out or error status is printed and ends the command; other exceptions from the send
    // go up to execute's catch.
    try {
      result = complete(req);
    } catch (SnmpStatusException x) {
      System.out.println(x.getMessage());
      return;
    }
    for (int i = 0; i < result.getVarBindCount(); i++) {
      SnmpVarBind var = result.getVarBindAt(i);
      // Each response varbind is printed tab-indented as numeric oid and value, and the tests
      // match on these lines.
      System.out.println("\t" + var.getOid() + " : " + var.getSnmpValue());
    }
  }

  /**
   * Waits for req; the response varbinds, or a time-out or an error status thrown with its text.
   */
  static SnmpVarBindList complete(SnmpRequest req) throws SnmpStatusException {
    // Waits at most 10000 ms. False means no response came in that time, as when the agent does
    // not answer a wrong community.
    if (req.waitForCompletion(10000) == false) {
      throw new SnmpStatusException("Request timed out. Check reachability of agent");
    }
    // A non-zero status becomes an exception naming the status and its 1-based varbind index, so
    // callers handle both failures in one catch.
    if (req.getErrorStatus() != 0) {
      throw new SnmpStatusException("Snmp error, error [" +
				    SnmpRequest.snmpErrorToString(req.getErrorStatus()) +
				    "] index [" + req.getErrorIndex() + "]");
    }
    return req.getResponseVarBindList();
  }

  /**
   * Splits on commas, skips blank entries and resolves the rest. The first unknown symbol makes
   * the whole list null, so nothing is sent.
   */
  SnmpVarBindList getList(String body) {
    SnmpVarBindList list = new SnmpVarBindList();
    String[] oids = body.split(",");
    for (int i = 0; i < oids.length; i++) {
      if (oids[i].trim().length() == 0) continue;
      String oid = resolveOid(oids[i]);
      if (oid == null) return null;
      list.addVarBind(new SnmpVarBind(new SnmpOid(oid)));
    }
    return list;
  }

  /**
   * <<oid,flag,value>,...> with the BER flags of the help text: 1 boolean (TruthValue 1 or 2),
   * 2 integer, 4 octet string, 5 null, 6 object identifier, 7 binary string 0x...
   */
  SnmpVarBindList setList(String body) {
    SnmpVarBindList list = new SnmpVarBindList();
    // Oid and flag may not hold a comma, but the value may: in '<sysContact.0,4,Tester, room 1>'
    // the value is 'Tester, room 1'. Text between groups is ignored.
    Matcher m = Pattern.compile("<([^,<>]*),([^,<>]*),([^<>]*)>").matcher(body);
    while (m.find()) {
      String oid = resolveOid(m.group(1));
      String flag = m.group(2).trim();
      String v = m.group(3);
      // Flag 6 takes a symbol or numeric oid as value, resolved before the branches; an unknown
      // symbol leaves value null.
      String oidValue = flag.equals("6") ? resolveOid(v) : null;
      SnmpValue value = null;
      try {
	// true maps to 1 and false to 2. Flag 1 with other text, flag 3 and any unlisted flag leave
	// value null.
	if (flag.equals("1") && v.matches("true|false")) value = new SnmpInt(v.equals("true") ? 1 : 2);
	else if (flag.equals("2")) value = new SnmpInt(Long.parseLong(v.trim()));
	else if (flag.equals("4")) value = new SnmpString(v);
	else if (flag.equals("5")) value = new SnmpNull(5);
	else if (oidValue != null) value = new SnmpOid(oidValue);
	else if (flag.equals("7") && v.matches("0x([0-9a-fA-F]{2})*")) {
	  // '0x414243' has length 8, so 8/2-1 gives 3 bytes: 0x41, 0x42 and 0x43. The regex already
	  // demands an even count of hex digits, so '0x4' never gets here.
	  byte[] b = new byte[v.length() / 2 - 1];
	  for (int i = 0; i < b.length; i++) {
	    b[i] = (byte) Integer.parseInt(v.substring(2 + 2 * i, 4 + 2 * i), 16);
	  }
	  value = new SnmpString(b);
	}
      } catch (NumberFormatException x) {}
      // The oid is checked only after the value is built. A failed symbol has already printed its
      // own message, and the whole list is dropped.
      if (oid == null) return null;
      if (value == null) {
	System.out.println("Wrong flag or value : " + flag + "," + v);
	return null;
      }
      list.addVarBind(new SnmpVarBind(new SnmpOid(oid), value));
    }
    return list;
  }

  void loadMib(String name) {
    Class c = null;
    try {
      // Any Throwable, linkage errors included, counts as not found. A class that exists but is no
      // SnmpOidTable is refused before MetaFinder sees it.
      c = Class.forName(name);
    } catch (Throwable x) {}
    if (c == null || !SnmpOidTable.class.isAssignableFrom(c)) {
      System.out.println("No oid table class " + name + " in the class path");
      return;
    }
    metaFinder.handleClass(name);
    System.out.println("MIB loaded : " + name);
  }

  /**
   * discovermib [-p profile] [-start oid] [-stop oid]: the standard v1 profile, 1.1 and 2.1 when
   * not given.
   */
  void discover(String[] w) throws Exception {
    String profile = "JDMK_STD_V1_profile";
    String start = "1.1";
    String stop = "2.1";
    SnmpPeer peer = null;
    // Options are read in pairs from the second word. The first bad pair stops the command with no
    // window opened.
    for (int i = 1; i < w.length; i += 2) {
      String v = i + 1 < w.length ? w[i + 1] : "";
      // Only -start and -stop values are resolved, so an unknown symbol there prints 'Unknown
      // symbol' and then fails the pair.
      String oid = w[i].matches("-start|-stop") ? resolveOid(v) : null;
      // An unknown profile leaves peer null and falls to the error branch, after makePeer has
      // printed its own message.
      if (w[i].equals("-p") && (peer = makePeer("-p " + v)) != null) profile = v;
      else if (w[i].equals("-start") && oid != null) start = oid;
      else if (w[i].equals("-stop") && oid != null) stop = oid;
      else {
	System.out.println("Not discovered : wrong option " + w[i] + " " + v);
	return;
      }
    }
    MibFrame f = new MibFrame(this, null, session, start, stop);
    // Without -p no peer is passed, but the default profile name is still set.
    if (peer != null) f.setPeer(peer);
    f.setProfile(profile);
    f.display();
    // resync starts the walk from start to stop; the tests wait for its closing text.
    f.resync();
  }
}
