/*
 * Builds up an SNMP OID database from MIB symbol tables: tables given to a constructor are added
 * at once, and find() later scans each classpath entry, directory or archive, for classes
 * implementing SnmpOidTable, instantiates them and adds them too. Each table's records of type
 * "EN" are also gathered into the public entries vector. Running as a Thread, run() just calls
 * find(), so the scan can proceed in the background; handleClass relies on the class loader that
 * find() creates.
 */
package com.sun.management.snmp.easymanager;

import com.sun.management.snmp.SnmpOidDatabaseSupport;
import com.sun.management.snmp.SnmpOidRecord;
import com.sun.management.snmp.SnmpOidTable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
* This class looksup in the specified class path to find inside this path,
* resources of type com.sun.management.snmp.SnmpOidTable)
* and adds loaded classes into the specified SnmpOidDatabaseSupport instance
*/
public class MetaFinder extends Thread {

    /**
    * to store all class path segments
    */
    Vector classPathSegmentsDone = new Vector();
    /**
    * MIB entries that have been found
    */
    public Vector entries = new Vector();
    /**
     *Tag to identify a java class resource
     */
    final static String CLASS_TAG = ".class";
    
    /**
     * The class loader used to instanciate discovered SnmpOidTable
     */
    URLClassLoader urlClassLoader = null;
    
    /**
     * The oid database to which class will be added
     */
    SnmpOidDatabaseSupport oidDatabase = null;
    
    /**
     * com.sun.management.snmp.SnmpOidTable class object
     */
    Class oidTableClass = null;
    
    /**
     * Constructor
     * @param db SnmpOidDatabaseSupport instance
     */
    public MetaFinder(SnmpOidDatabaseSupport db, SnmpOidTable[] mibs) {
	
	oidDatabase = db;

	// LOAD MIB TABLE
	//
	if (mibs != null) {
	    for (int i = 0 ; i < mibs.length ; i++) {
		db.add(mibs[i]);
		Enumeration e = mibs[i].getAllEntries().elements();
		while ( e.hasMoreElements() ) {
		    SnmpOidRecord rec = (SnmpOidRecord) e.nextElement();
		    // Only records typed "EN" are collected; all others reach the database through db.add
		    // alone.
		    if (rec.getType().equals("EN")) {
			entries.add(rec);
		    }
		}
	    }
	}

	try {
	    // If this lookup fails, oidTableClass stays null, every handleClass call then throws
	    // inside its try and is ignored, and the scan adds nothing.
	    oidTableClass = Class.forName("com.sun.management.snmp.SnmpOidTable");
	} catch (Exception e) {
	    System.out.println(e.getMessage());
	}
	
    }
    
    public MetaFinder(SnmpOidDatabaseSupport db, Iterator it) {
	
	oidDatabase = db;
	
	// LOAD MIB TABLE
	//
	if (it != null) {
	    while(it.hasNext()) {
		SnmpOidTable mib = (SnmpOidTable) it.next();
		db.add(mib);
		System.out.println("FOUND TABLE : " + mib);
		Enumeration e = mib.getAllEntries().elements();
		while ( e.hasMoreElements() ) {
		    SnmpOidRecord rec = (SnmpOidRecord) e.nextElement();
		    if (rec.getType().equals("EN")) {
			entries.add(rec);
		    }
		}
	    }
	}

	try {
	    oidTableClass = Class.forName("com.sun.management.snmp.SnmpOidTable");
	} catch (Exception e) {
	    System.out.println(e.getMessage());
	}
    }
    
    /**
     * Thread start
     */
    public void run(){
    	find();
    }
    
    /**
     * to avoid class path redundancy
     */
    boolean alreadyProcessed(String name) {
	
        // Linear comparison against every segment seen so far, so a classpath entry that appears
        // twice is scanned once.
        for ( int i = 0 ; i < classPathSegmentsDone.size() ; i++ )
            if ( name.equals(classPathSegmentsDone.elementAt(i)) )
                return true;
	
        return false;
	
    }
    
    /**
     * Looks up in the specified class path to find inside this path,
     * resources of type com.sun.management.snmp.SnmpOidTable)
     * Available by looping on snmpOidDatabase.iterator()
     */
    public void find() {
	
        try {
	    
            String cp = System.getProperty( "java.class.path" );
          
	    // Class loader over all class path segments
	    //
	    urlClassLoader = new URLClassLoader(split(cp));
	    
	    StringTokenizer st = new StringTokenizer( cp, File.pathSeparator );
	    while ( st.hasMoreTokens() ) {
				
                String segment = st.nextToken();
				
                if ( !alreadyProcessed(segment) ) {
		    
                    File segmentFile = new File( segment );
		    
                    if ( segmentFile.exists() ) {
			
                        if ( segmentFile.isDirectory() ) loadDirectory(new StringBuffer(), segmentFile);
                        else loadJar( segmentFile );
                    }
		    
                }
		
                // Recorded even when the segment did not exist, so it is never checked again.
                classPathSegmentsDone.addElement(segment);
            }
        } catch ( Exception e ) {} // Ignore
    }
    

    private void add( String segment,Vector toBeAdded) {
	
        String urlSegment = "";
	
	
        // An empty segment, e.g. from "a::b" or a leading separator, adds no URL.
        if ( segment.length() != 0 ) {
	    
            File file = new File( segment );
            // A trailing slash makes URLClassLoader treat the URL as a directory, otherwise it is
            // opened as a jar: "classes" gives "file:classes/" and "lib/x.jar" gives
            // "file:lib/x.jar".
            if ( file.isDirectory() )
                urlSegment = "/";
	    
	    try {
		
		toBeAdded.addElement(new URL("file:" + segment + urlSegment));
		
	    } catch( Exception e ) {
		
		System.out.println("Internal error occurred :" + e.toString());
                e.printStackTrace();
		
	    }
        }
    }
    
    /**
     * Creates an array of URLs for a URL loader based on a classpath
     */
    private URL[] split( String classpath ) {
	
        char separatorChar = File.pathSeparatorChar;
        Vector segments = new Vector();
        int previous = 0;
        int current = classpath.indexOf( separatorChar );
	
        while ( current != -1 ) {
	    
            add( classpath.substring(previous, current), segments );
            previous = current + 1;
            current = classpath.indexOf( separatorChar, previous );
	    
        }
	
        // Picks up the text after the last separator; with ':' as separator, "a:b" yields "a" in
        // the loop and "b" here, while "a:b:" ends with previous equal to the length and adds
        // nothing more.
        if ( previous != classpath.length() )
            add(classpath.substring(previous), segments);
	
	URL[] urls = new URL[segments.size()];
	segments.copyInto(urls);
	return urls;
	
    }

    
    private void loadDirectory(StringBuffer prefix,File directory) {
	
        try {
	    
            // list() returns null for an unreadable directory; the resulting exception is caught
            // below and the rest of that directory is skipped.
            String[] children = directory.list();
	    
	    for (int i=0;i<children.length;i++) {
		
                File child = new File(directory.getPath() + File.separator + children[i] );
                
                if (child.isDirectory()) {
		    
                    // Each level copies the prefix so sibling directories do not share it;
                    // com/sun/X.class is reached with prefix "com.sun." and handled as
                    // "com.sun.X".
                    StringBuffer newPrefix = new StringBuffer(prefix.toString());
                    newPrefix.append( children[i] + "." );
                    loadDirectory(newPrefix,child);
		    
                } else if (children[i].endsWith(CLASS_TAG)) {

                    handleClass( prefix.toString() + children[i].substring( 0, children[i].indexOf(CLASS_TAG) ) );

                }
            }
	    
        } catch( Exception e ) { e.printStackTrace(); }
    }
    
    
    private void loadJar( File jar ) {
	
        try ( ZipInputStream zis = new ZipInputStream( new BufferedInputStream( new FileInputStream(jar) ) ) ) {
            
	    
            ZipEntry ze = null;
	    
            while ((ze = zis.getNextEntry()) != null) {
                
                if (!ze.isDirectory()) {
		    
                    if (ze.getName().charAt(ze.getName().length() - 1) != '/') {
			
                        if (ze.getName().endsWith(CLASS_TAG)) {
			    
                            StringTokenizer st = new StringTokenizer(ze.getName().substring(0, ze.getName().lastIndexOf(CLASS_TAG)),"/");
			    
                            StringBuffer sb = new StringBuffer();
			    
                            while (st.hasMoreTokens()) {
                                
                                sb.append(st.nextToken());
                                // countTokens() counts what remains after this token, so dots go
                                // only between parts: "com/sun/X.class" becomes "com.sun.X".
                                if ( st.countTokens() != 0 ) sb.append(".");
                            }
			    
                            handleClass( sb.toString() );
                        }
			
                    }
                }
	
		zis.closeEntry();  
                
		
            }
        } catch ( Exception e ) { e.printStackTrace(); }
    }

    
    /**
     * Loads the specified class and, if it is a SnmpOidTable,
     * adds it to the oid database and collects its entries
     */
    void handleClass(String name) {

        Class c = null;
        
        try {

            // Any load failure, including errors such as a missing dependency, is swallowed by the
            // outer catch, so one bad class does not stop the scan.
            c = urlClassLoader.loadClass(name);

	    if (oidTableClass.isAssignableFrom(c)) {
		SnmpOidTable mib = null;
		try {
		    // Classes that cannot be instantiated this way, such as the SnmpOidTable interface
		    // itself, abstract classes or ones without an accessible no-argument constructor,
		    // throw and are skipped.
		    mib = (SnmpOidTable) c.newInstance();

		    // The listed names are only kept out of the console log; they are still added to the
		    // database below.
		    if (!name.equals("com.sun.management.snmp.easymanager.RFC1213_MIBOidTable") &&
			!name.equals("com.sun.management.snmp.easymanager.CustomJVM_MANAGEMENT_MIBOidTable") &&
			!name.equals("com.sun.management.snmp.easymanager.CustomRFC1213_MIBOidTable") &&
			!name.equals("com.sun.management.snmp.easymanager.JVM_MANAGEMENT_MIBOidTable") &&
			!name.equals("com.sun.management.snmp.usm.usmmib.SNMP_USER_BASED_SM_MIBOidTable") &&
			!name.equals("com.sun.management.snmp.SnmpOidDatabaseSupport")) {

			System.out.println("[METAFINDER] " + name);
		    }

		    // A table met again, in another segment or already given to a constructor, is passed
		    // to add once more and its entries are appended again.
		    oidDatabase.add(mib);
		    Enumeration e = mib.getAllEntries().elements();

		    while ( e.hasMoreElements() ) {
			SnmpOidRecord rec = (SnmpOidRecord) e.nextElement();
			if (rec.getType().equals("EN")) {
			    entries.add(rec);
			}
		    }
		
		} catch( Exception e ) {  }
	    }
			
        } catch ( Throwable e ) {} // Ignore it
    }
}
