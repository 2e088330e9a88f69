/*
 * Checks the version check, history and tips of Netz. Netz.adresse first points at a folder
 * holding version.txt, then at a port that cannot be reached.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Netz gegen Stand-in-Dateien: neuere Version, gleiche Version, keine Verbindung; die Tipps. */
class NetzTest {
	/**
	 * Writes version.txt into the folder and makes the folder's file URI the address Netz reads
	 * from.
	 */
	static void seite(Path ordner, String inhalt) throws Exception {
		Files.writeString(ordner.resolve("version.txt"), inhalt);
		Netz.adresse = ordner.toUri().toString();
	}

	@Test
	void versionHistoryTipps(@TempDir Path a, @TempDir Path b) throws Exception {
		// 10.0 ist als Zahl neuer als 5.1.0, als Zeichenkette nicht
		seite(a, "10.0\n10.0: neu\n5.1.0: alt\n");
		assertTrue(Netz.neueVersion());
		// The first line gives the version, and the remaining lines, joined with Geopro.cr, form
		// the history.
		assertEquals("Version 10.0", Netz.version());
		assertEquals("10.0: neu" + Geopro.cr + "5.1.0: alt", Netz.history());
		// 5.1 gleich 5.1.0
		seite(b, "5.1\n5.1: jetzt\n");
		assertFalse(Netz.neueVersion());
		assertEquals("5.1: jetzt", Netz.history());
		Netz.adresse = "http://127.0.0.1:1/";
		assertFalse(Netz.neueVersion());
		assertTrue(Netz.history().startsWith("Keine Verbindung zu http://127.0.0.1:1/"));
		assertFalse(Netz.history().contains("\n"));
		assertFalse(Netz.tipps(0).isEmpty());
		assertEquals("", Netz.tipps(1000));
	}
}
