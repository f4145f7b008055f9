/*
 * Round-trips AdjustTimeZone settings through its save file, with user.home pointed at a temporary
 * folder so the file lands there; the previous home and default zone are restored after each test.
 * saveAndLoad saves, checks that the file exists under the temporary home, and loads it into a
 * fresh instance, which must report the same path. assertSameRules compares IDs, daylight flags
 * and offsets across a whole year. The tests cover named zones, a switch from a daylight zone to
 * UTC, and zones taken from the JVM's default.
 */
package vrts.common.utilities;

import static org.junit.Assert.*;

import java.io.File;
import java.time.Instant;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdjustTimeZoneTest
{
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String userHome;
	private TimeZone defaultZone;

	@Before
	public void useTemporaryHome()
	{
		// Kept so restore can undo both the home change and any default zone the tests set.
		userHome = System.getProperty("user.home");
		defaultZone = TimeZone.getDefault();
		System.setProperty("user.home", home.getRoot().getPath());
	}

	@After
	public void restore()
	{
		System.setProperty("user.home", userHome);
		TimeZone.setDefault(defaultZone);
	}

	/**
	 * Saves the zone, checks the file, and loads it back into a new AdjustTimeZone.
	 */
	private AdjustTimeZone saveAndLoad(AdjustTimeZone adjust)
	{
		assertTrue(adjust.saveTimeZone(adjust.getTimeZone()));
		File file = new File(adjust.getPath());
		assertTrue(file.getPath(), file.isFile());
		assertTrue(file.getPath(), file.getPath().startsWith(home.getRoot().getPath()));
		AdjustTimeZone loaded = new AdjustTimeZone();
		assertTrue(loaded.loadTZFromFile());
		assertEquals(adjust.getPath(), loaded.getPath());
		return loaded;
	}

	/**
	 * Compares the offsets every quarter hour through 2030, which passes each transition.
	 */
	private static void assertSameRules(TimeZone expected, TimeZone actual)
	{
		assertEquals(expected.getID(), actual.getID());
		assertEquals(expected.getID(), expected.useDaylightTime(), actual.useDaylightTime());
		long start = Instant.parse("2030-01-01T00:00:00Z").toEpochMilli();
		// Covers 366 days from the start of 2030 in 900000 ms (15 minute) steps, 35136 samples, so
		// a shift at any quarter hour is caught.
		for (long t = start; t < start + 366L * 24 * 3600000; t += 15 * 60000)
			if (expected.getOffset(t) != actual.getOffset(t))
				fail(expected.getID() + " at " + Instant.ofEpochMilli(t) + ": "
					 + expected.getOffset(t) + " != " + actual.getOffset(t));
	}

	@Test
	public void namedZoneLoadsBackWithTheSameRules()
	{
		for (String name : new String[] {"America/New_York", "Europe/Berlin", "Australia/Sydney",
										 "Australia/Lord_Howe", "UTC"})
		{
			AdjustTimeZone adjust = new AdjustTimeZone();
			adjust.loadZone(name);
			assertEquals(name, adjust.ID);
			assertSameRules(TimeZone.getTimeZone(name), saveAndLoad(adjust).getTimeZone());
		}
	}

	@Test
	public void zoneWithoutDaylightTimeDropsTheRulesLoadedBefore()
	{
		AdjustTimeZone adjust = new AdjustTimeZone();
		adjust.loadZone("America/New_York");
		adjust.loadZone("UTC");
		// Loading UTC after New York must clear the earlier zone's daylight months to 0, not keep
		// them.
		assertEquals(0, adjust.startMonth);
		assertEquals(0, adjust.endMonth);
		assertFalse(adjust.getTimeZone().useDaylightTime());
		assertSameRules(TimeZone.getTimeZone("UTC"), adjust.getTimeZone());
		assertSameRules(TimeZone.getTimeZone("UTC"), saveAndLoad(adjust).getTimeZone());
	}

	@Test
	public void currentZoneLoadsBackWithTheSameRules()
	{
		AdjustTimeZone adjust = new AdjustTimeZone();
		// One instance serves all three zones, so loadCurrent must replace whatever the previous
		// zone left.
		for (String name : new String[] {"Europe/Berlin", "Etc/UTC", "Australia/Sydney"})
		{
			// Changes the JVM-wide default, which restore resets after the test.
			TimeZone.setDefault(TimeZone.getTimeZone(name));
			assertTrue(adjust.loadCurrent());
			assertEquals(name, adjust.ID);
			assertSameRules(TimeZone.getTimeZone(name), saveAndLoad(adjust).getTimeZone());
		}
	}
}
