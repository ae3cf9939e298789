/*
 * Starts, on first use, one net-snmp snmpd on a free local port and one SimpleManager aimed at it,
 * shared by all test classes through static fields. manager() must run before run or tool. run
 * feeds command lines to that manager and returns what they printed; tool runs net-snmp's command
 * line tools.
 */
package com.sun.management.snmp.easymanager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.DatagramSocket;
import java.nio.file.Files;

/**
 * One snmpd for all the tests, started with the repo's snmpd.conf on a free port of 127.0.0.1,
 * and one SimpleManager pointed at it, as the README's start does.
 */
class Agent {

  static int port;
  static int trapPort;
  static SimpleManager manager;

  static synchronized SimpleManager manager() throws Exception {
    if (manager == null) {
      port = freePort();
      trapPort = freePort();
      File state = Files.createTempDirectory("snmpd").toFile();
      // -f keeps snmpd in the foreground under this Process, -C with -c reads only snmpd.conf, -Lf
      // /dev/null drops its log and -m '' loads no MIB files.
      ProcessBuilder pb = new ProcessBuilder("/usr/sbin/snmpd", "-f", "-Lf", "/dev/null", "-C",
	"-c", "snmpd.conf", "-m", "", "udp:127.0.0.1:" + port);
      pb.environment().put("SNMP_PERSISTENT_DIR", state.getPath());
      final Process snmpd = pb.start();
      Runtime.getRuntime().addShutdownHook(new Thread(snmpd::destroy));
      System.setProperty("easymanager.usm", "snmpd.conf");
      manager = new SimpleManager("127.0.0.1", port, trapPort);
      // Polls sysUpTime.0 up to 50 times, 200 ms apart, until snmpd answers with its oid.
      for (int i = 0; i < 50 && !run("get:<sysUpTime.0>").contains("1.3.6.1.2.1.1.3.0"); i++) {
	Thread.sleep(200);
      }
    }
    return manager;
  }

  static int freePort() throws Exception {
    DatagramSocket s = new DatagramSocket(0);
    int p = s.getLocalPort();
    s.close();
    return p;
  }

  /**
   * What the console prints for the command lines.
   */
  static String run(String... lines) {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      for (int i = 0; i < lines.length; i++) {
	manager.execute(lines[i]);
      }
    } finally {
      System.setOut(out);
    }
    // The captured text is echoed to the real output so test logs show it.
    out.print(buf);
    return buf.toString();
  }

  /**
   * Runs a net-snmp command line tool with numeric oids; its exit status.
   */
  static int tool(String... command) throws Exception {
    ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true);
    // An empty MIBS loads no MIB files, so the tools take only numeric oids.
    pb.environment().put("MIBS", "");
    Process p = pb.start();
    p.getInputStream().transferTo(System.out);
    return p.waitFor();
  }
}
