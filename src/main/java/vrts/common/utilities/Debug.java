/*
 * Provides static debug printing to a shared PrintWriter that writes to standard output. Filters
 * are set by reading a properties file once, when the class is loaded. The untyped print and
 * println overloads print only when debugOn is set. The typed overloads go through doDebug, which
 * also accepts types below debugLevel and types whose bits are all in debugMask. The optional
 * header joins a timestamp, shown only when both the call's flag and the static useTimeStamp are
 * true, with the message type in brackets.
 */
package vrts.common.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class Debug
{
	public static boolean debugOn = false, hexLevel = false;
	public static int debugLevel = 0;
	public static int debugMask = 0;
	public static boolean useTimeStamp = false;
	public static boolean printCmds = false;
	public static boolean printCmdLines = false;
	/**
	 * Auto-flush applies to println only, so text from print may stay buffered until a later
	 * println.
	 */
	public static PrintWriter out = new PrintWriter(System.out, true);
	public final static String DEBUG_PROPERTIES_OPTION_NAME = "vrts.common.utilities.DEBUG_PROPERTIES";
	public final static String DEFAULT_DEBUG_PROPERTIES_NAME = "Debug.properties";
	
	// Tags for properties location.
	public final static String DEBUG_LEVEL_TAG = "debugLevel";
	public final static String DEBUG_MASK_TAG = "debugMask";
	public final static String USE_TIME_STAMP_TAG = "useTimeStamp";
	public final static String DEBUG_TIME_STAMP_TAG = "debugTimeStamp";
	public final static String DEBUG_ON_TAG = "debugOn";
	public final static String PRINTCMDS_TAG = "printcmds";
	public final static String PRINTCMDLINES_TAG = "printCmdLines";
	
	static
	{
		// Runs after the field initialisers above, so the file's values replace those defaults.
		readDebugProperties();
	}
	
	private static String getHeader(boolean timestamp, int type)
	{
		if(timestamp)
		{
			// The type header appears even when the timestamp part is empty; with hexLevel, type
			// 10 shows as 0x0a.
			String t = String.valueOf(type);
			if(hexLevel)
				t = "0x0" + Integer.toHexString(type);
			return getTimeStamp() + "[" + t + "] ";
		}
		else return "";
	}

	private static String getHeader(boolean timestamp)
	{
		// Both this flag and the static useTimeStamp must be true to get a timestamp; otherwise
		// the result is empty.
		if(timestamp)
			return getTimeStamp();
		else return "";
	}

	private static String toString(Object o)
	{
		if(o == null)
			return "null";
		else
			return o.toString();
	}

	public static void println(String s, boolean useTimeStamp)
	{
		if(debugOn == false)
			return;
		out.println(getHeader(useTimeStamp) + s);
	}
	
	public static void println(Object o, boolean useTimeStamp)
	{
		println(toString(o), useTimeStamp);
	}	
	
	public static void println(String s)
	{
		println(s, true);
	}

	public static void println(Object o)
	{
		println(o, true);
	}
	
	public static void println(int type, String s, boolean useTimeStamp)
	{
		// Filtered by doDebug rather than debugOn alone, so masked or low-level messages print
		// even with debugOn off.
		if(doDebug(type))
		out.println(getHeader(useTimeStamp, type) + s);
	}

	public static void println(Object o, int type, String s)
	{
		// Throws NullPointerException for a null object, since its class name is needed.
		println(o.getClass(), type, s);
	}
	
	public static void println(Class c, int type, String s)
	{
		println(type, c.getName() + "-> " + s);
	}	

	public static void println(int type, String s)
	{
		println(type, s, true);
	}

	public static void print(String s, boolean useTimeStamp)
	{
		if(debugOn == false) return;
		out.print(getHeader(useTimeStamp) + s);
	}
	
	public static void print(String s)
	{
		print(s, true);
	}
	
	public static void print(Object o, boolean useTimeStamp)
	{
		print(toString(o), useTimeStamp);
	}

	public static void print(Object o)
	{
		print(o, true);
	}
	
	public static void print(int type, String s, boolean useTimeStamp)
	{
		if(doDebug(type))
			out.print(getHeader(useTimeStamp, type) + s);
	}

	public static void print(int type, String s)
	{
		print(type, s, true);
	}
	
	public static void print(int type, Object o, boolean useTimeStamp)
	{
		print(type, toString(o), useTimeStamp);
	}
	
	public static void print(int type, Object o)
	{
		print(type, o, true);
	}

	public static boolean doDebug(int type)
	{		
		// Example: with debugMask 0x6, type 4 passes (6 & 4 is 4) but type 5 does not (6 & 5 is
		// 4). With debugLevel 0, type -1 passes the level test. Type 0 never passes through the
		// mask.
		return(debugOn || type < debugLevel || ((debugMask & type) == type && type != 0));							
	}
	
	private static String getTimeStamp()
	{
		if(useTimeStamp)
		{
			Date d = new java.util.Date();
			// Short date and long time in US style, in the default zone, followed by the raw epoch
			// milliseconds in braces.
			DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, Locale.US);		
			dateFormat.setTimeZone(TimeZone.getDefault());
			String timeStr = dateFormat.format(d);
			timeStr = "[" + timeStr + " {" + d.getTime() +"}] ";
			return timeStr;
		}
		else return "";
	}

	/**
	 * Reads the Debug properties file that normally named "Debug.properties".
	 * The VM system property named "vrts.common.utilities.DEBUG_PROPERTIES" 
	 * may be used to identify a different file to be parsed for debug purposes.
	 */
	private static void readDebugProperties()
	{
		File propFile;
		final Properties properties = new Properties();
		FileInputStream fis;
		String propFileWhole;
		
		propFileWhole = System.getProperty(DEBUG_PROPERTIES_OPTION_NAME);
		// If VM property not set, go with default
		if ((propFileWhole == null) || (propFileWhole.length() <= 0))
			propFile = null;
		else {
			// Check debug Property file that user provided on VM command line
			propFile = new File(propFileWhole);
			// Return to default property file only if user-provided file 
			// does not exist.
			if (!propFile.exists() || !propFile.canRead())
				propFile = null;
			// Otherwise, we are OK--use user-provided name and stick with it.
		}
		// If property file not yet decided upon, go with the "normal" default name
		if (propFile == null)
			propFile = new File(DEFAULT_DEBUG_PROPERTIES_NAME);
		
		// At this point, we have decided upon a property file 
		
		// If property file does not exist, return immediately
		if(!propFile.exists() || !propFile.canRead())
			return;
		// Try to attach to and read the property file
		try
		{
				fis = new FileInputStream(propFile);
				try {
					// If the load fails, the IOException is swallowed and setDebugFlags is
					// skipped, so every flag keeps its default.
					properties.load(fis);
				} finally {
					fis.close();
				}
				// If we have successfully read the properties file, then check
				// its values.
				setDebugFlags(properties);
		}
		catch(IOException e)
		{}
	}

	private static void setDebugFlags(final Properties properties)
	{
		String propertyValue;
		
		propertyValue = properties.getProperty(DEBUG_ON_TAG);
		if (propertyValue != null && propertyValue.length() > 0)
			debugOn = "true".equalsIgnoreCase(propertyValue);
		
		propertyValue = properties.getProperty(DEBUG_LEVEL_TAG);
		if(propertyValue != null && propertyValue.length() > 0)
			try
			{
				// Integer.decode accepts decimal, 0x or # hex, and leading-zero octal, so 0x10
				// gives 16. Values it cannot parse keep the previous level.
				debugLevel = Integer.decode(propertyValue).intValue();
			}
			catch(NumberFormatException e)
			{}
		
		propertyValue = properties.getProperty(DEBUG_MASK_TAG);
		if(propertyValue != null && propertyValue.length() > 0)
		{
			try
			{
				debugMask = Integer.decode(propertyValue).intValue();
			}
			catch(NumberFormatException e)
			{}
		}

		propertyValue = properties.getProperty(USE_TIME_STAMP_TAG);
		if(propertyValue != null && propertyValue.length() > 0)
		{
			useTimeStamp = "true".equalsIgnoreCase(propertyValue);
		}

		// Read after useTimeStamp, so when both keys are present this one wins, and only "on"
		// turns timestamps on.
		propertyValue = properties.getProperty(DEBUG_TIME_STAMP_TAG);
		if(propertyValue != null && propertyValue.length() > 0)
		{
			useTimeStamp = "on".equalsIgnoreCase(propertyValue);
		}
		
		// These two flags are read only while still false, so this method can turn them on but
		// never off.
		if(!printCmds)
		{
			propertyValue = properties.getProperty(PRINTCMDS_TAG);
			if(propertyValue != null && propertyValue.length() > 0)
			{
				printCmds = "true".equalsIgnoreCase(propertyValue);
			}
		}

		if(!printCmdLines)
		{
			propertyValue = properties.getProperty(PRINTCMDLINES_TAG);
			if(propertyValue != null && propertyValue.length() > 0)
			{
				printCmdLines = "true".equalsIgnoreCase(propertyValue);
			}
		}
	}
}
