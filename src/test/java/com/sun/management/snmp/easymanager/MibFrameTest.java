/*
 * Tests MibFrame windows opened by discovermib. discover runs the command, takes the newest Frame
 * and waits for the walk's closing line, and node and select find tree nodes by label. Walks and
 * resyncs end later than the call that starts them, so every wait polls the frame's text for a
 * '*** Profile used' line.
 */
package com.sun.management.snmp.easymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * discovermib and the tree's popups, against snmpd, under Xvfb.
 */
public class MibFrameTest {

  static SimpleManager sm;

  @BeforeClass
  public static void start() throws Exception {
    sm = Agent.manager();
  }

  /**
   * Runs discovermib and waits for the walk to end; the new window.
   */
  static MibFrame discover(String line) throws Exception {
    int before = Frame.getFrames().length;
    Agent.run(line);
    Frame[] frames = Frame.getFrames();
    // A failed discovermib opens no frame, so an unchanged count gives null.
    if (frames.length == before) {
      return null;
    }
    MibFrame f = (MibFrame) frames[frames.length - 1];
    waitForText(f, "*** Profile used", 0);
    return f;
  }

  static void waitForText(MibFrame f, String s, int from) throws Exception {
    // Polls up to 600 times, 100 ms apart, reading only from offset from, so an earlier walk's
    // line is not taken for the new one.
    for (int i = 0; i < 600 && f.text.getText().indexOf(s, from) < 0; i++) {
      Thread.sleep(100);
    }
    assertTrue(f.text.getText(), f.text.getText().indexOf(s, from) >= 0);
  }

  /**
   * The tree node labelled label, or "label : value" for a leaf, searched depth first.
   */
  static DefaultMutableTreeNode node(MibFrame f, String label) {
    for (Enumeration e = f.top.depthFirstEnumeration(); e.hasMoreElements(); ) {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
      String s = n.getUserObject().toString();
      // Leaves print as 'name : value' and groups as the bare name, so both forms match; the first
      // depth-first hit wins.
      if (s.equals(label) || s.startsWith(label + " : ")) {
	return n;
      }
    }
    return null;
  }

  static void select(MibFrame f, String label) {
    f.tree.setSelectionPath(new TreePath(node(f, label).getPath()));
  }

  @Test
  public void discoveryFromStartToStop() throws Exception {
    MibFrame f = discover("discovermib -p JDMK_STD_V2_profile -start 1.3.6.1.2.1.1 -stop 1.3.6.1.2.1.3");
    assertTrue(f.text.getText().contains("*** MIB discovery completed\n"
					 + "*** Profile used [JDMK_STD_V2_profile]"));
    // Walking from 1.3.6.1.2.1.1 to 1.3.6.1.2.1.3 yields just the sys and if groups.
    assertEquals(2, f.top.getChildCount());
    assertEquals("sys", f.top.getChildAt(0).toString());
    assertTrue(node(f, "sysDescr").getUserObject() instanceof OidNode);
    DefaultMutableTreeNode table = node(f, "ifTable");
    assertEquals("if", table.getParent().toString());
    assertEquals("ifEntry[1]", table.getChildAt(0).toString());
    assertEquals("ifDescr : lo", node(f, "ifDescr").toString());

    // A resync pressed again while the first still walks
    int leaves = f.top.getLeafCount();
    int from = f.text.getText().length();
    f.resync();
    // The second resync starts while the first may still walk. Both must end, and the tree must
    // keep the same leaves, not twice as many.
    f.resync();
    waitForText(f, "*** Profile used", from);
    // This wait starts one character past the first new closing line, so it needs a second one.
    waitForText(f, "*** Profile used", f.text.getText().indexOf("*** Profile used", from) + 1);
    assertEquals(2, f.top.getChildCount());
    assertEquals(leaves, f.top.getLeafCount());
    f.close();
  }

  @Test
  public void discoveryWithDefaultsOverV1AndWrongOptions() throws Exception {
    MibFrame f = discover("discovermib");
    assertTrue(f.text.getText().contains("*** Profile used [JDMK_STD_V1_profile]"));
    assertTrue(node(f, "tcp") != null && node(f, "sysUpTime") != null);
    f.close();
    // Bad options open no frame, so discover gives null.
    assertNull(discover("discovermib -p nope"));
    assertNull(discover("discovermib -start sysNope"));
  }

  @Test
  public void popups() throws Exception {
    MibFrame f = discover("discovermib -start 1.3.6.1.2.1.1 -stop 1.3.6.1.2.1.3");

    // Right click on a leaf, then on a table.
    TreePath leaf = new TreePath(node(f, "sysContact").getPath());
    f.tree.makeVisible(leaf);
    Rectangle r = f.tree.getPathBounds(leaf);
    // A synthetic right button press 5 pixels inside the sysContact row, sent straight to the
    // tree's listeners.
    f.tree.dispatchEvent(new MouseEvent(f.tree, MouseEvent.MOUSE_PRESSED, 0,
      InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
    assertTrue(f.popup.isVisible());
    assertEquals("sysContact", ((OidNode) node(f, "sysContact").getUserObject()).name);
    f.popup.setVisible(false);

    f.showOid();
    assertTrue(f.text.getText().contains("sysContact : 1.3.6.1.2.1.1.4.0\n"));

    // Change value
    f.doSet();
    ((SetRow) f.setFrame.rows.elementAt(0)).field.setText("From the tree");
    f.setFrame.actionPerformed(null);
    assertTrue(Agent.run("get:<sysContact.0>").contains("1.3.6.1.2.1.1.4.0 : From the tree"));
    f.doSet();
    ((SetRow) f.setFrame.rows.elementAt(0)).field.setText("Not reachable");
    // The agent does not accept this write community, so the next set times out and the failure
    // shows in the frame.
    f.setPeer(sm.makePeer("2 -w nobody"));
    f.setFrame.actionPerformed(null);
    assertTrue(f.text.getText().contains("Request timed out"));

    // Resync of the leaves with a chosen profile
    select(f, "sysContact");
    f.doGet();
    // Picks the V2 profile in the get frame's list before resyncing the selected leaf.
    for (int i = 0; i < f.getFrame.l.getItemCount(); i++) {
      if (f.getFrame.l.getItem(i).equals("JDMK_STD_V2_profile")) f.getFrame.l.select(i);
    }
    f.getFrame.actionPerformed(null);
    assertEquals("sysContact : From the tree", node(f, "sysContact").getUserObject().toString());
    assertTrue(node(f, "sysContact").getUserObject() instanceof OidNode);

    // Resync of a table, then of a group
    select(f, "ifTable");
    int from = f.text.getText().length();
    f.doResync();
    // Without -p, resyncs report the V1 profile.
    waitForText(f, "*** MIB discovery completed\n*** Profile used [JDMK_STD_V1_profile]", from);
    assertEquals("ifEntry[1]", node(f, "ifTable").getChildAt(0).toString());
    select(f, "sys");
    from = f.text.getText().length();
    f.doResync();
    waitForText(f, "*** MIB discovery completed\n*** Profile used [JDMK_STD_V1_profile]", from);
    assertEquals(2, f.top.getChildCount());
    assertEquals("sysContact : From the tree", node(f, "sysContact").toString());
    f.close();
  }
}
