package vrts.common.utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;

import sun.util.calendar.ZoneInfo;

import vrts.LocalizedConstants;

public class AdjustTimeZone implements LocalizedConstants {

    public int 	rawOffset = 0;
    public int 	dstSavings = 0;

    public boolean 	useDST = false;
    public int 	startMethod = 0;
    public int 	startMonth = 0;
    public int 	startDay = 0;
    public int 	startDayOfWeek = 0;
    public int 	startTime = 0;
    public int 	startTimeMode = 0;
    public int 	endMethod = 0;
    public int 	endMonth = 0;
    public int 	endDay = 0;
    public int 	endDayOfWeek = 0;
    public int 	endTime = 0;
    public int 	endTimeMode = 0;

    public String 	ID = "GMT";

    public static final int millisPerHour = 60 * 60 * 1000;
    public static final int millisPerMinute = 60 * 1000;

    public static final int TZ_ABSOLUTE = 1;
    public static final int TZ_DOW = 2;
    public static final int TZ_GE = 3;
    public static final int TZ_LE = 4;

    private PersistenceFile tzFile = null;

    /**
     * Return the path of the persistent store
     */
    public String getPath() {

	return tzFile.getPath();

    }

    /**
     * Persist an adjusted TimeZone
     */
    public boolean saveTimeZone(SimpleTimeZone timeZone) {

	// Creating tzFile here also makes getPath valid afterwards; getPath before a save or load
	// throws NullPointerException.
	boolean saved = true;

	try {

	    tzFile = new PersistenceFile(this);
	    PrintWriter out = new PrintWriter(tzFile.getOutputStream());
	    // Stores SimpleTimeZone.toString(), one line that loadTZFromFile reads back and parses.
	    out.write(timeZone.toString());
	    out.close();
	    // PrintWriter keeps write errors to itself; checkError reports them.
	    if (out.checkError()) saved = false;

	} catch (IOException e) {

	    saved = false;

	}

	return saved;

    }

    /**
     * Create a SimpleTimeZone based on current settings.
     */
    public SimpleTimeZone getTimeZone() {

	//  On-or-after and on-or-before rules are expressed with negative day values.
	if (startMethod == TZ_GE) {

	    // Negating an on-or-after day of week gives SimpleTimeZone's day-on-or-after form; the
	    // check on > 0 keeps repeated calls from flipping it back.
	    if (startDayOfWeek > 0) startDayOfWeek = -startDayOfWeek;

	} else

	    if (startMethod == TZ_LE) {

		// On-or-before needs both day and day of week negative, e.g. day 21, Sunday 1 becomes -21,
		// -1.
		if (startDayOfWeek > 0) startDayOfWeek = -startDayOfWeek;
		if (startDay > 0) startDay = -startDay;

	    }

	if (endMethod == TZ_GE) {

	    if (endDayOfWeek > 0) endDayOfWeek = -endDayOfWeek;

	} else

	    if (endMethod == TZ_LE) {

		if (endDayOfWeek > 0) endDayOfWeek = -endDayOfWeek;
		if (endDay > 0) endDay = -endDay;

	    }

	// Without daylight time there are no rules (the constructor with rules rejects dstSavings 0).
	if (!useDST) return new SimpleTimeZone(rawOffset, ID);

	return new SimpleTimeZone(rawOffset, ID,
		startMonth, startDay, startDayOfWeek, startTime, startTimeMode,
		endMonth, endDay, endDayOfWeek, endTime, endTimeMode, dstSavings);

    }

    /**
     * Set attributes of AdjustTimeZone(SimpleTimeZone) from persistent store
     *
     * @return    true if successful
     */
    public boolean loadTZFromFile() {

	boolean loaded = true;

	try {

	    tzFile = new PersistenceFile(this);
	    BufferedReader in = new BufferedReader(new InputStreamReader(tzFile.getInputStream()));     
	    // Only the first line is parsed; an empty file gives null and the parse failure returns
	    // false.
	    String input;
	    try {
		input = in.readLine();
	    } finally {
		in.close();
	    }

	    parseTZInfo(input);

	} catch (Exception e) {

	    loaded = false;

	}

	return loaded;

    }

    /**
     * Query for DOW format.
     */
    public boolean isDOW(int method) {
	// Tests a start or end method value against TZ_DOW.
	return (method == TZ_DOW);
    }

    /**
     * Set attributes of AdjustTimeZone(SimpleTimeZone) from specified java TimeZone name
     *
     * @param    name of java TimeZone
     */
    public void loadZone(String name) {

	TimeZone zone;

	if ( (zone = TimeZone.getTimeZone(name)) != null) {

	    String input = zone.toString();

	    // Keep only the bracketed attribute list of a ZoneInfo description.

	    if ( zone instanceof ZoneInfo ) {

		// Throws StringIndexOutOfBoundsException if the text has no '[', which the try below does
		// not catch.
		input = input.substring(input.lastIndexOf("["));

	    }

	    try {

		parseTZInfo(input);

	    } catch(Exception e) {

		// A parse error is only printed; fields may be left partly updated.
		System.out.println("AdjustTimeZone:loadZone:PARSE ERROR:\n" + input);

	    }

	}

    }

    /**
     * Set attributes of AdjustTimeZone(SimpleTimeZone) from java TimeZone.
     *
     * @return    true if successful
     */
    public boolean loadCurrent() {

	boolean loaded = true;

	TimeZone def = TimeZone.getDefault();
	String tzInfo = def.toString();

	// Keep only the bracketed attribute list of the description.

	tzInfo = tzInfo.substring(tzInfo.lastIndexOf("["));

	try {

	    parseTZInfo(tzInfo);

	} catch(Exception e) {

	    System.out.println("AdjustTimeZone:loadCurrent:PARSE ERROR:\n" + tzInfo);
	    loaded = false;

	}

	return loaded;

    }

    /**
     * Fills fields by token position in the comma-split description, ignoring key names; each
     * token must hold "key=value" or nextToken throws NoSuchElementException. Which branch runs
     * depends only on the token count.
     */
    private void parseTZInfo(String info) throws Exception {

	// Replaces the closing bracket with a space so the last value does not end in ']'.
	info = info.replace(']', ' ');
	StringTokenizer st = new StringTokenizer(info, ",");
	StringTokenizer attr;
	int index = 0;

	// More than 15 tokens: full rule list with dstSavings and the time modes at 10 and 16; index 4
	// (startYear) is passed over.
	if (st.countTokens() > 15) {

	    // IMPORTANT: 	This section of extracting attributes from a SimpleTimeZone
	    //			counts on a particular order.
	    while (st.hasMoreTokens()) {

		attr = new StringTokenizer(st.nextToken(), "=");
		attr.nextToken();
		String val = attr.nextToken();

		switch (index) {

		    case 0:
			ID = val;
			break;

		    case 1:
			rawOffset = Integer.parseInt(val);
			break;

		    case 2:
			dstSavings = Integer.parseInt(val);
			break;

		    case 3:
			useDST = Boolean.valueOf(val).booleanValue();
			break;

			// Index 4 is skipped

		    case 5:
			startMethod = Integer.parseInt(val);
			break;

		    case 6:
			startMonth = Integer.parseInt(val);
			break;

		    case 7:
			startDay = Integer.parseInt(val);
			break;

		    case 8:
			startDayOfWeek = Integer.parseInt(val);
			break;

		    case 9:
			startTime = Integer.parseInt(val);
			break;

		    case 10:
			startTimeMode = Integer.parseInt(val);
			break;

		    case 11:
			endMethod = Integer.parseInt(val);
			break;

		    case 12:
			endMonth = Integer.parseInt(val);
			break;

		    case 13:
			endDay = Integer.parseInt(val);
			break;

		    case 14:
			endDayOfWeek = Integer.parseInt(val);
			break;

		    case 15:
			endTime = Integer.parseInt(val.trim());
			break;

		    case 16:
			// The last token carried the closing bracket, turned into a space above, so it is
			// trimmed before parsing.
			endTimeMode = Integer.parseInt(val.trim());
			break;

		}

		index++;

	    }

	} else if (st.countTokens() < 7) {

	    // No rules in the text: clear those of the zone loaded before.
	    startMethod = startMonth = startDay = startDayOfWeek = startTime = startTimeMode = 0;
	    endMethod = endMonth = endDay = endDayOfWeek = endTime = endTimeMode = 0;

	    while (st.hasMoreTokens()) {

		attr = new StringTokenizer(st.nextToken(), "=");
		attr.nextToken();
		String val = attr.nextToken();

		switch (index) {

		    case 0:
			// A ZoneInfo text quotes its ID.
			ID = val.replace("\"", "");
			break;

		    case 1:
			rawOffset = Integer.parseInt(val);
			break;

		    case 2:
			dstSavings = Integer.parseInt(val);
			break;

		    case 3:
			useDST = Boolean.valueOf(val).booleanValue();
			break;

		}

		index++;

	    }


	} else {

	    // This older text has no time modes: its times are wall clock times.
	    startTimeMode = endTimeMode = SimpleTimeZone.WALL_TIME;

	    while (st.hasMoreTokens()) {

		attr = new StringTokenizer(st.nextToken(), "=");
		attr.nextToken();
		String val = attr.nextToken();

		switch (index) {

		    case 0:
			ID = val;
			break;

		    case 1:
			rawOffset = Integer.parseInt(val);
			break;

		    case 2:
			dstSavings = Integer.parseInt(val);
			break;

		    case 3:
			useDST = Boolean.valueOf(val).booleanValue();
			break;

		    case 5:
			startMethod = Integer.parseInt(val);
			break;

		    case 6:
			startMonth = Integer.parseInt(val);
			break;

		    case 7:
			startDay = Integer.parseInt(val);
			break;

		    case 8:
			startDayOfWeek = Integer.parseInt(val);
			break;

		    case 9:
			startTime = Integer.parseInt(val);
			break;

		    case 10:
			endMethod = Integer.parseInt(val);
			break;

		    case 11:
			endMonth = Integer.parseInt(val);
			break;

		    case 12:
			endDay = Integer.parseInt(val);
			break;

		    case 13:
			endDayOfWeek = Integer.parseInt(val);
			break;

		    case 14:
			endTime = Integer.parseInt(val.trim());
			break;

		}

		index++;

	    }

	}

    }

}
