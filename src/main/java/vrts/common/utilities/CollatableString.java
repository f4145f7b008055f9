package vrts.common.utilities;

import java.text.Collator;

/**
 * A string that sorts by the rules of the default locale's Collator rather than by character
 * codes.
 */
public class CollatableString implements Comparable {
	private static final Collator collator = Collator.getInstance();

	private final String string;

	public CollatableString(String string) {
		this.string = string;
	}

	public int compareTo(Object o) {
		// Compares with any object's toString, so a plain String can be compared too.
		return collator.compare(string, o.toString());
	}

	public boolean equals(Object o) {
		// Equality is exact, so strings the collator ranks as equal may still be unequal.
		return o instanceof CollatableString && string.equals(o.toString());
	}

	public int hashCode() {
		return string.hashCode();
	}

	public String toString() {
		return string;
	}
}
