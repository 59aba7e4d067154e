/*
 * Runs Library.main end to end on a scripted dialog and checks what it prints. Each test passes
 * the user's lines to run, which swaps System.in and System.out for in-memory streams, calls main,
 * puts the real streams back and returns the printed text. The assertions then either pull out
 * single book lines with bookLine or count fixed phrases with count.
 */
package hu.lannenix.library.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.junit.Test;

/*
 * Each test types a whole dialog into Library.main and reads what it printed.
 * Book order and some pages/years are random, so only certain lines are checked.
 */
public class LibraryTest {
	/**
	 * The menu's first line, so counting it counts how many times the menu was shown.
	 */
	private static final String MENU = "Könyvek lekérdezése 1-es gomb";
	private static final String AGAIN = "Tehetek még érted valamit?";

	@Test
	public void greetsByNameShowsMenuAndSaysGoodbye() {
		String out = run("Anna", "5");
		assertTrue(out.startsWith("Üdvözöllek a Lapozó könyvtárban! Mi a kedves neved?\n"
				+ "Szia Anna! Kérlek válassz az alábbi szolgáltatásaink közül:\n" + MENU));
		assertTrue(out.contains("Köszönöm, csak ennyit szerettem volna! 5-ös gomb"));
		assertTrue(out.endsWith("Viszontlátásra!\n"));
	}

	@Test
	public void listsAllOpeningBooksWithTheirVolumes() {
		String out = run("Anna", "1", "5");
		assertEquals("Book [title=A Dream of Spring, author=George R. R. Martin, pages=600, publishYear=2042, volume=0]",
				bookLine(out, "A Dream of Spring"));
		assertEquals("Book [title=Java for Dummies, author=Barry A. Burd, pages=414, publishYear=1996, volume=3]",
				bookLine(out, "Java for Dummies"));
		assertTrue(bookLine(out, "Nobody's memories").startsWith("Book [title=Nobody's memories, author=Nobody,"));
		assertTrue(bookLine(out, "Nobody's memories").endsWith("volume=1]"));
		assertTrue(bookLine(out, "A Song of Ice and Fire").endsWith("volume=2]"));
		// The opening stock holds exactly these four titles.
		assertEquals(4, count(out, "Book [title="));
	}

	@Test
	public void listsOnlyTheNamedAuthorsBooksAsksAgainForUnknownAndGoesBack() {
		// Both Book lines belong to Martin, so only one of the author searches printed books.
		String out = run("Anna", "2", "Senki Sem", "George R. R. Martin", "2", "BACK", "5");
		assertEquals(1, count(out, "Ilyen szerzőtől nincsen könyvünk."));
		assertEquals(2, count(out, "author=George R. R. Martin"));
		assertEquals(2, count(out, "Book [title="));
		assertEquals(2, count(out, AGAIN));
		assertEquals(3, count(out, MENU));
	}

	@Test
	public void lendsABookInStockAndRefusesUnknownOrOutOfStockOnes() {
		// A Dream of Spring starts with volume 0, so it is refused as out of stock. Java for
		// Dummies then drops from 3 to 2.
		String out = run("Anna", "3", "Nincs Ilyen", "Senki Sem", "A Dream of Spring", "George R. R. Martin",
				"Java for Dummies", "Barry A. Burd", "1", "5");
		assertEquals(1, count(out, "Ez a könyv nincs meg nálunk. Kérlek adj meg egy meglévő könyvet!"));
		assertEquals(1, count(out, "Ez a könyv jelenleg nincs raktáron. Kérlek adj meg egy meglévő könyvet!"));
		assertTrue(bookLine(out, "Java for Dummies").endsWith("volume=2]"));
		assertTrue(bookLine(out, "A Dream of Spring").endsWith("volume=0]"));
	}

	@Test
	public void bringingBackRaisesAKnownBooksVolumeAndAddsAnUnknownOne() {
		String out = run("Anna", "4", "A Dream of Spring", "George R. R. Martin", "4", "Uj konyv", "Uj Szerzo", "1", "5");
		assertTrue(bookLine(out, "A Dream of Spring").endsWith("volume=1]"));
		assertTrue(bookLine(out, "Uj konyv").startsWith("Book [title=Uj konyv, author=Uj Szerzo,"));
		assertTrue(bookLine(out, "Uj konyv").endsWith("volume=1]"));
		assertEquals(5, count(out, "Book [title="));
	}

	@Test
	public void asksAgainAfterANonNumericOrUnknownChoice() {
		// Both "abc" and "9" get the retry message. The "asks again" prompt never appears because
		// no service ran.
		String out = run("Anna", "abc", "9", "5");
		assertEquals(2, count(out, "Valami nem stimmel... Válassz újra!\n" + MENU));
		assertFalse(out.contains(AGAIN));
	}

	private static String run(String... lines) {
		InputStream originalIn = System.in;
		PrintStream originalOut = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// The trailing newline makes the last input line a complete line too.
			System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)));
			// Autoflush pushes every print into the buffer. UTF-8 matches the decoding in the
			// return statement, so accented letters come back unchanged.
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			Library.main(new String[0]);
		} finally {
			System.setIn(originalIn);
			System.setOut(originalOut);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	private static String bookLine(String out, String title) {
		String found = null;
		// The last match wins, so after a listing the book's latest state is returned. The comma
		// after the title stops a longer title that starts with it from matching.
		for (String line : out.split("\n")) {
			if (line.startsWith("Book [title=" + title + ",")) {
				found = line;
			}
		}
		assertTrue("no line for " + title, found != null);
		return found;
	}

	private static int count(String out, String text) {
		// Limit -1 keeps trailing empty pieces, so a match at the very end still counts. For
		// example, "xAyA" split on "A" gives three pieces, so the count is 2.
		return out.split(Pattern.quote(text), -1).length - 1;
	}
}
