/*
 * Walks an SNMP agent's MIB with repeated get-next requests between a start and a stop oid, and
 * shows each returned variable in a Swing tree inside an AWT frame. Variables are grouped under
 * their parent group and, for table cells, under their table. A walk runs on a Resync thread:
 * asyncResync may clear the tree first, doitWithGetNext feeds each response back as the next
 * request, and hookInTree files every varbind under a GroupNode held in the nodes map by its group
 * oid. processSnmpPollData files polled responses the same way. Tree popups let the user show
 * oids, re-read or change selected leaves through GetFrame and SetFrame (which call back into
 * getValues and setValues), or re-walk one group or table.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpOidRecord;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpVarBind;
import com.sun.management.snmp.SnmpVarBindList;
import com.sun.management.snmp.manager.SnmpPeer;
import com.sun.management.snmp.manager.SnmpRequest;
import com.sun.management.snmp.manager.SnmpSession;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Every request error, walk progress and exception message is appended to text, so that area also
 * serves as the frame's log.
 */
class MibFrame 
  extends Frame
  implements ActionListener {

  // Start and stop oids of the discovery
  // ------------------------------------
  SnmpOid		start  = null;
  /**
   * start and stop are the default range used by resync() with no arguments; stop itself is
   * excluded from the walk.
   */
  SnmpOid		stop   = null;
  /**
   * When peer is null, requests go to the session's default peer instead.
   */
  SnmpPeer		peer   = null;
  SnmpSession		session = null;
  SimpleManager		manager = null;

  /**
   * Maps a group oid string such as 1.3.6.1.2.1.2 to its GroupNode, so each group is created once
   * under top and later varbinds find it again.
   */
  Hashtable           	nodes = new Hashtable();

  // To display counter result 'n stuff
  // --------------------------
  public TextArea	text   = new TextArea(5,30);

  // Buttons
  // -------
  public Button		resync = new Button("resync");
  public Button		close  = new Button("close");

  // View to display Discovered objects
  // ----------------------------------
  public JTree 		tree                   = null;
  public JScrollPane 	treeView               = null;
  public DefaultMutableTreeNode	top	       = null;

  // Popup menu to deal with mouse events.
  // -------------------------------------
  public JPopupMenu	popup     = null;
  public JPopupMenu	resyncPopup = null;
  public JMenuItem      menuItemOid   = null;
  public JMenuItem      menuItemGet   = null;
  public JMenuItem      menuItemSet   = null;
  public JMenuItem      menuItemResync = null;

  // Set and get frames
  // ------------------
  public SetFrame	setFrame = null;
  public GetFrame	getFrame = null;
  
  Panel buttons = null;

  // Event Frame
  // -----------
  public TrapFrame	traps  = null;

  // Profile name shown after a resync
  // ---------------------------------
  private String	profile;

  /**
   * The frame constructor. Takes a +start+ and +stop+ oid.
   */
  public MibFrame (SimpleManager sm
		   ,SnmpPeer  peer
		   ,SnmpSession sess
		   ,String startOid
		   ,String stopOid
		   ,TrapFrame traps) {

    // Titles the frame with the agent's host and port; the traps' text area goes into the buttons
    // panel's South slot, below resync and close.
    super(peer.getDestAddr().getHostName() + ":" + peer.getDestPort());
    init(sm,peer,sess,startOid,stopOid);
    buttons.add(traps.text, "South");
    pack();
  }
  
  public MibFrame(SimpleManager sm
		 ,SnmpPeer  peer
		 ,SnmpSession sess
		 ,String startOid
		 ,String stopOid){
    // Titles the frame with the walked range and adds no trap display.
    super("From "+startOid + " to "+stopOid);
    init(sm,peer,sess,startOid,stopOid);
    pack();
  }

  // Sets the profile name.
  // --------------
  void setProfile(String p) {
    this.profile = p;
  }

  // Sets the peer.
  // --------------
  void setPeer(SnmpPeer p) {
    this.peer = p;
  }

  // Instance initialiser.
  // ---------------------
  private void init (SimpleManager sm
		     ,SnmpPeer  peer
		     ,SnmpSession sess
		     ,String startOid
		     ,String stopOid) {
    manager = sm;
    start = new SnmpOid(startOid);
    stop  = new SnmpOid(stopOid);
    setLayout(new BorderLayout());
    this.peer = peer;
    this.session = sess;
    text.setEditable(false);
    
    // Create the popup menu.
    // ----------------------
    this.popup          = new JPopupMenu();
    // The popup menus are built before handleTree, because the mouse listener it installs is
    // handed popup and resyncPopup and would otherwise receive null.
    this.menuItemOid    = new JMenuItem("Show oid");
    this.menuItemOid.addActionListener(this);
    this.popup.add(this.menuItemOid);

    // This item is labelled Resync, but actionPerformed routes it to doGet, which opens a GetFrame
    // to re-read the selected leaves.
    this.menuItemGet    = new JMenuItem("Resync");
    this.menuItemGet.addActionListener(this);
    this.popup.add(this.menuItemGet);

    this.menuItemSet    = new JMenuItem("Change value");
    this.menuItemSet.addActionListener(this);
    this.popup.add(this.menuItemSet);

    // resyncPopup holds the single item that re-walks a group or table node through doResync.
    this.resyncPopup          = new JPopupMenu();
    this.menuItemResync       = new JMenuItem("Resync");
    this.menuItemResync.addActionListener(this);
    this.resyncPopup.add(this.menuItemResync);

    // Create the tree
    // ---------------
    handleTree();
    
    Panel p1 = new Panel();
    Panel p2 = new Panel();
    p1.setLayout(new BorderLayout());
    p2.setLayout(new BorderLayout());
    p2.add(this.text, "South");
    p2.add(this.treeView, "North");

    buttons = new Panel();
    buttons.setLayout(new BorderLayout());
    buttons.add(resync, "North");
    buttons.add(close, "Center");
    add(buttons,"South");

    close.addActionListener(this);
    resync.addActionListener(this);
    // Adding buttons to p1 takes it out of the frame's South slot, since an AWT component has only
    // one parent, so the buttons end up under the tree inside p1.
    p1.add(p2,"North");
    p1.add(buttons,"South");

    add(p1,"North");
    setSize(350,350);
  }

 private void handleTree() {
   this.top = new DefaultMutableTreeNode("Discovered objects");
   this.tree = new JTree(this.top);
   // Discontiguous selection lets several leaves be picked at once; getSelected uses them for the
   // show, get and set actions.
   this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
   this.treeView = new JScrollPane(this.tree);
   Dimension minimumSize = new Dimension(100,50);
   this.treeView.setMinimumSize(minimumSize);
   this.tree.addTreeSelectionListener(new TreeSelectionListenerImpl(this.tree));
   this.tree.addMouseListener(new MouseListenerImpl(this.tree,this.popup, this.resyncPopup)); 
 }

  public void clear() {
    // Emptying both the tree and the nodes map makes the next walk recreate every GroupNode;
    // reload makes the model redraw from the now childless root.
    this.top.removeAllChildren();
    this.nodes.clear();
    ((DefaultTreeModel)(this.tree.getModel())).reload();
  }

  /**
   * Issues one get-next for firstOid alone and returns the oid of the first response varbind,
   * which is the agent's next oid after firstOid.
   */
  private SnmpOid getNext(SnmpSession session, SnmpOid firstOid) 
    throws SnmpStatusException
  {
    SnmpVarBindList list = new SnmpVarBindList();
    list.addVarBind(new SnmpVarBind(firstOid));
    return getNext(session, list).getVarBindAt(0).getOid();
  }

  /**
   * Sends the whole list as one get-next and blocks for up to 10000 ms. On a timeout or a non-zero
   * error status, the message is written to text and also thrown, so a caller's walk stops.
   */
  private SnmpVarBindList getNext(SnmpSession session, SnmpVarBindList list) 
    throws SnmpStatusException
  {
    SnmpRequest req =  null;
    if (this.peer == null) {
      req = session.snmpGetNextRequest(null, list);      
    } else {
      req = session.snmpGetNextRequest(this.peer, null, list);
    }

    if ( req.waitForCompletion(10000) == false ) {      
      text.append("GetNext Request timed out. Check reachability of agent\n");
      throw new SnmpStatusException("GetNext Request timed out. Check reachability of agent");
    } 
    
    // An error
    // --------
    int err =  req.getErrorStatus();
    if ( err != 0 ) {
      text.append("Snmp error, error [" +
		  SnmpRequest.snmpErrorToString(err) +
		  " ] index [" + req.getErrorIndex() + "]\n");
      throw new SnmpStatusException("GetNext request. error [" +
				    SnmpRequest.snmpErrorToString(err) +
				    " ] index [" + req.getErrorIndex() + "]");
    }
    return req.getResponseVarBindList();
  }

  // Hook a resulting next list in the tree
  // --------------------------------------
  private void hookInTree(SnmpVarBindList list) {
    // From something like 1.3.6.1.2.1.1.3.0, to the group node:
    // 1.3.6.1.2.1.1
    String key;    
    String rd;
    GroupNode node;
    // Each varbind is filed on its own; one that does not end in .0 and lies under no known entry
    // matches nothing in the loop below and is not added to the tree.
    int length = list.getVarBindCount();
    for (int i = 0; i < length ; i++) {

      SnmpVarBind var = list.getVarBindAt(i);
      String oidS = var.getOid().toString();

      // A varbind is treated as a table cell when its oid does not end in .0, or when it falls
      // under one of the entries known to manager.metaFinder.
      if (!oidS.endsWith(".0") || isEntry(oidS)) {
	// We have a table
	// ---------------
	Enumeration e = manager.metaFinder.entries.elements();
	while (e.hasMoreElements()) {
	  
	  String entryS = ((SnmpOidRecord)e.nextElement()).getOid(); 
	  // The trailing dot stops entry 1.3.6.1.2.1.2.2.1 from matching 1.3.6.1.2.1.2.2.10.
	  if (oidS.startsWith(entryS + ".")) {
	    // Got the entry name
	    // ------------------

	    // Get indices...
	    // --------------
	    long[] entryL = new SnmpOid(entryS).longValue();
	    long[] varbindL = var.getOid().longValue();

	    // For varbind 1.3.6.1.2.1.2.2.1.2.3 under entry 1.3.6.1.2.1.2.2.1, the arc after the entry
	    // is column 2, so fentry becomes 1.3.6.1.2.1.2.2.1.2. The remaining arcs give the index
	    // suffix 3. key drops one arc of the entry to get the table 1.3.6.1.2.1.2.2, and rd drops
	    // two to get the group 1.3.6.1.2.1.2.
	    long suffixLong = varbindL[entryL.length];
	    long[] entryWithSuffix = new long[entryL.length+1];
	    System.arraycopy(entryL,0,entryWithSuffix,0,entryL.length);
	    entryWithSuffix[entryL.length] = suffixLong;

	    String fentry  = new SnmpOid(entryWithSuffix).toString();

	    long[] indexList = new long[varbindL.length - entryWithSuffix.length];
	    for (int j = 0; j < indexList.length; j++) {
	      indexList[j] = varbindL[entryWithSuffix.length + j];
	    }
	    String suffix = new SnmpOid(indexList).toString();
	    key  = reconstructOid(entryS,1);
	    rd  = reconstructOid(entryS,2);

	    // Now finds the group node this one lies within
	    // ---------------------------------------------
	    node = (GroupNode) this.nodes.get(rd);
	    if (node == null) {
	      node = new GroupNode(this, this.top, rd);
	      this.nodes.put(rd, node);	      
	    }

	    // Thats it!
	    // ---------
	    node.addEntry(key,entryS,fentry,suffix,var.getSnmpValue());
	    // Only the first matching entry is used.
	    break;
	  }
	}
      } else {
	// A scalar is filed under its oid with the last two arcs, object and instance, removed.
	key  = reconstructOid(oidS,2);
	
	// Now finds the group node this one lies within
	// ---------------------------------------------
	node = (GroupNode) this.nodes.get(key);
	if (node == null) {
	  node = new GroupNode(this, this.top, key);
	  this.nodes.put(key, node);
	}
	
	// Thats it!
	// ---------
	node.addOid(oidS,var.getSnmpValue());
      }
    }
  }
  
  /**
   * Walks from the oids in list up to, but excluding, end. Each response becomes the next request,
   * so several varbinds advance side by side, but only the first is checked against end and for
   * exceptions. An exception thrown by getNext leaves the loop without the completion message.
   */
  private void doitWithGetNext(SnmpSession session
			       ,SnmpVarBindList list, SnmpOid end) 
    throws SnmpStatusException
  {

    // A counter
    // ---------
    int count = 0;
    int total = 0;
    
    while (true) {
      
      // A blocking call
      // ---------------
      SnmpVarBindList result = getNext(session, list);
      
      SnmpVarBind var = result.getVarBindAt(0);
      // The walk stops when the first varbind carries an exception value, such as end of MIB view,
      // or once its oid reaches end; that final response is not added to the tree.
      if ( (var.hasVarBindException()) ||
	   (var.getOid().compareTo(end) >= 0)) {
	break;
      }	
      list = result;
      // --------------------
      hookInTree(result);
      // --------------------
      
      // Progress report every 100 oids
      // ------------------------------
      count ++;
      // count resets every 100 oids while total keeps counting. The first report prints 99,
      // because total is incremented after the check.
      if (count >= 100) {
	// -----------------------
	text.append("Processed ["+total+"] OID\n");
	// -----------------------
	count = 0;
      }
      total++;
    }
    text.append("*** MIB discovery completed\n");
  }
  
  /**
   * Starts a complete walk on its own thread, so the AWT event thread that called it is not
   * blocked; complete=true clears the tree first.
   */
  public void resync(SnmpOid first, SnmpOid last) {
    Resync t = new Resync(this, first,last,true);
    t.start();
  }
    
  /**
   * Carries one walk's range and whether the tree is cleared before it.
   */
  static private class Resync extends Thread {
    SnmpOid		startOid;
    SnmpOid	        stopOid;
    boolean		complete;
    private final MibFrame mibFrame;

    public Resync(MibFrame mibFrame,
	    SnmpOid startOid,
	    SnmpOid stopOid,
	    boolean complete) {
	
	this.mibFrame = mibFrame;
	this.complete = complete;
	this.startOid = startOid;
	this.stopOid  = stopOid;
    }
    public void run() {
      // One walk at a time per frame; the tree's root is the lock, since AWT locks the frame itself.
      synchronized (this.mibFrame.top) {
    	this.mibFrame.asyncResync(this.startOid,this.stopOid,this.complete);
      }
    }
    
  }

  /**
   * Re-walks the frame's whole configured range, from start to stop.
   */
  public void resync() {
    resync(this.start, this.stop);
  }

  /**
   * Works like resync but keeps the existing tree; doResync uses it after detaching only the node
   * being re-walked.
   */
  public void partialResync(SnmpOid first, SnmpOid last) {
    Resync t = new Resync(this, first, last, false);
    t.start();
  }

  private void asyncResync(SnmpOid first , SnmpOid last,
			    boolean complete) {
    // The tree stays non-editable during the walk. Any exception is only reported in text, and the
    // profile line and the re-enabling below run either way.
    this.tree.setEditable(false);
    if (complete) {
      clear();
    }
    
    try {
      SnmpVarBindList list = new SnmpVarBindList();
      // The request carries first alone; last only bounds the walk.
      list.add(new SnmpVarBind(first));
      
      doitWithGetNext(this.session, list, last);
    } catch (Exception x) {
      text.append("Unexpected exception : ");
      text.append(x.getMessage()+"\n");
    }
    
    text.append("*** Profile used ["+this.profile+"]\n");
    this.tree.setEditable(true);
  }

  public void display() {
    this.show();
  }

  public void close() {
    // Only hides the frame; display can show it again.
    this.setVisible(false);
  }

  public void actionPerformed(ActionEvent ae){
    // Dispatches on the event source: the resync and close buttons, then the popup items for show
    // oid, get (labelled Resync), set and re-walk.
    if (ae.getSource() == resync)  resync();
    if (ae.getSource() == close)   close();

    if ( ae.getSource() == this.menuItemOid ) {
      showOid();
    }

    if ( ae.getSource() == this.menuItemGet ) {
      doGet();
    }

    if ( ae.getSource() == this.menuItemSet ) {
      doSet();
    }

    if ( ae.getSource() == this.menuItemResync ) {
      doResync();
    }

  }

  /**
   * Needs a selected tree node. A group resyncs from its radical, a table from its own oid.
   * Either is dropped from its map and from the tree before the walk.
   */
  public void doResync() {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) 
      this.tree.getLastSelectedPathComponent();
    DefaultTreeModel model = (DefaultTreeModel) this.tree.getModel();
    String oid = null;

    if ( node.getUserObject() instanceof GroupNode ) {
      GroupNode group = (GroupNode)node.getUserObject(); 
      oid = group.radical;
      this.nodes.remove(group.radical);
    }

    if ( node.getUserObject() instanceof TableNode ) {
      TableNode table = (TableNode)node.getUserObject(); 
      GroupNode group = table.group;
      oid = table.oid;
      // Removing a table from its group's tables, like removing a group from nodes above, keeps
      // the maps in step with the tree once the node is detached.
      group.tables.remove(table.oid);
    }

    // remove it
    // ---------
    node.removeFromParent();
    model.reload();

    // apply the resync on this sub group only, n = oid+1
    // --------------------------------------------------
    SnmpOid start = new SnmpOid(oid);
    // Incrementing the last arc bounds the walk to the node's subtree: table 1.3.6.1.2.1.2.2 gives
    // last 1.3.6.1.2.1.2.3, so the walk stops at the first oid past the table.
    long[] nl = start.longValue(true);
    nl [nl.length-1] = nl[nl.length-1] + 1;
    SnmpOid last = new SnmpOid(nl);
    this.nodes.remove(start);
    partialResync(start,last);
  }

  public void doGet() {
    Vector values = getSelected();
    // The frame is kept in getFrame, which getValues hides and clears when it finishes.
    this.getFrame = new GetFrame(values, this);
  }

  /**
   * Gets the leaves again through p and shows their new values. The get frame is hidden and
   * released afterwards.
   */
  public void getValues(Vector leaves, SnmpPeer p) {
    // The request list is built in leaf order, so response varbind i is paired back with leaf i
    // below.
    SnmpVarBindList list = new SnmpVarBindList();
    for (int i = 0; i < leaves.size(); i++) {
      list.addVarBind(new SnmpVarBind(new SnmpOid(((OidNode)leaves.elementAt(i)).oid)));
    }
    try {
      list = SimpleManager.complete(session.snmpGetRequest(p, null, list));
      for (int i = 0; i < leaves.size(); i++) {
	OidNode leaf = (OidNode)leaves.elementAt(i);
	// nodeChanged redraws the leaf's row, so its toString shows the new value.
	leaf.update(list.getVarBindAt(i).getSnmpValue());
	((DefaultTreeModel)this.tree.getModel()).nodeChanged(leaf.node);
      }
    } catch (SnmpStatusException x) {
      text.append(x.getMessage()+"\n");
    }
    // This also runs after an SnmpStatusException, so the get frame closes after a failed get as
    // well.
    this.getFrame.hide();
    this.getFrame = null;
  }

  public void doSet() {
    Vector values = getSelected();
    // The frame is kept in setFrame, which setValues hides and clears when it finishes.
    this.setFrame = new SetFrame(values, this);
  }

  private Vector getSelected() {
    Vector ret = new Vector();
    TreePath[] selections = this.tree.getSelectionPaths();    
    // Only leaves are kept: group, table and root nodes in the selection are skipped, since their
    // user objects are not OidNode.
    for ( int i = 0 ; i < selections.length ; i++) { 
      DefaultMutableTreeNode node = 
	(DefaultMutableTreeNode) selections[i].getLastPathComponent();
      if (node.getUserObject() instanceof OidNode) {
	ret.add(node.getUserObject());
      }
    }
    return ret;
  }
  
  /**
   * Sends one set of the rows' values through the peer (the session's default when there is
   * none). getValue yields null for input it cannot parse, and that null goes out as a null value,
   * which the agent refuses. The set frame is hidden and released afterwards.
   */
  public void setValues(Vector values) {
    SnmpVarBindList list = new SnmpVarBindList();
    Enumeration e = values.elements();
    while (e.hasMoreElements()) {
      SetRow row = (SetRow)e.nextElement();
      // Rows go out in the SetFrame's row order, one varbind each.
      list.addVarBind(new SnmpVarBind(new SnmpOid(row.oid), row.getValue()));
    }
    try {
      // Unlike getValues, this uses the frame's own peer and discards the list that complete
      // returns.
      SimpleManager.complete(session.snmpSetRequest(this.peer, null, list));
    } catch (SnmpStatusException x) {
      text.append(x.getMessage()+"\n");
    }
    this.setFrame.hide();
    this.setFrame = null;
  }
  /**
   * Appends a separator, then name : oid for each selected leaf in selection order.
   */
  public void showOid() {
    Vector values = getSelected();
    this.text.append("-----------------------\n");
    Enumeration e = values.elements();
    while (e.hasMoreElements()) {
      OidNode node = (OidNode) e.nextElement();
      this.text.append(node.name + " : "+node.oid +"\n");
    }
  }

  /**
   * Returns oid with its last which arcs removed: 1.3.6.1.2.1.2.2.1 with which=2 gives
   * 1.3.6.1.2.1.2. If which is at least the arc count, the loop adds no arcs.
   */
  private String reconstructOid(String oid, int which) {
    long[] nl = new SnmpOid(oid).longValue();
    SnmpOid no = new SnmpOid();
    int length = nl.length - which;
    for ( int i = 0 ; i < length ; i++) {
      no.append(nl[i]);
    }
    return no.toString();

  }

  /**
   * Returns true when oid lies strictly below any entry oid known to manager.metaFinder; the entry
   * oid itself does not match, because of the trailing dot.
   */
  private boolean isEntry(String oid) {
    Enumeration e = manager.metaFinder.entries.elements();
    while( e.hasMoreElements()) {
      SnmpOidRecord rec = (SnmpOidRecord) e.nextElement();
      if (oid.startsWith(rec.getOid() + ".")) {
	return true;
      }
    }
    return false;
  }

  /**
   * Files a polled response into the tree the same way hookInTree does, but reads the varbinds
   * from req's response list rather than the list argument.
   */
  public void processSnmpPollData(SnmpRequest req, int reqId, int error, SnmpVarBindList list) {    
    int length = req.getResponseVarBindList().getVarBindCount();
    for (int i = 0; i < length ; i++) {
      SnmpVarBind var = req.getResponseVarBindList().getVarBindAt(i);
      String oidS = var.getOid().toString();
      if (!oidS.endsWith(".0") || isEntry(oidS)) {
	// It is a part of a table.
	// ------------------------
	Enumeration e = manager.metaFinder.entries.elements();
	while (e.hasMoreElements()) {
	  
	  String entryS = ((SnmpOidRecord)e.nextElement()).getOid(); 
	  if (oidS.startsWith(entryS + ".")) {
	    // Got the entry name
	    // ------------------
	    String key;
	    String rd;
	    GroupNode node;	      
	    // Get indices...
	    // --------------
	    long[] entryL = new SnmpOid(entryS).longValue();
	    long[] varbindL = var.getOid().longValue();

	    long suffixLong = varbindL[entryL.length];

	    long[] entryWithSuffix = new long[entryL.length+1];
	    System.arraycopy(entryL,0,entryWithSuffix,0,entryL.length);
	    entryWithSuffix[entryL.length] = suffixLong;

	    String fentry  = new SnmpOid(entryWithSuffix).toString();
	    
	    long[] indexList = new long[varbindL.length - entryWithSuffix.length];
	    for (int j = 0; j < indexList.length; j++) {
	      indexList[j] = varbindL[entryWithSuffix.length + j];
	    } 
	    String suffix = new SnmpOid(indexList).toString();
	    key  = reconstructOid(entryS,1);
	    rd  = reconstructOid(entryS,2);
	    

	    // Now finds the group node this one lies within
	    // ---------------------------------------------
	    node = (GroupNode) this.nodes.get(rd);
	    if (node == null) {
	      // Unlike a walk, a poll logs each group it creates in text.
	      text.append("New group : "+rd+"\n");
	      node = new GroupNode(this, this.top, rd);
	      this.nodes.put(rd, node);	      
	    }
	    
	    // Thats it!
	    // ---------
	    node.addEntry(key,entryS,fentry,suffix,var.getSnmpValue());
	    break;
	  }
	}
      } else {
	String key = reconstructOid(oidS,2);
	GroupNode node = (GroupNode) this.nodes.get(key);
	if (node == null) {
	  text.append("New group : "+key+"\n");
	  node = new GroupNode(this, this.top, key);
	  this.nodes.put(key, node);
	}
	node.addOid(oidS,var.getSnmpValue());
      }
    }
  }
}
