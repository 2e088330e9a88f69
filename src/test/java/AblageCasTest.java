/*
 * Tests saving, opening and exporting the algebra window's files, plus its output forms, stopping
 * runs, Ctrl keys and digit list. All tests share one AlgebraFenster built once with dimension 1,
 * change its text and output form, and set shared static fields such as datei and ordner. Runs are
 * asynchronous, so warten polls until AlgebraFenster.lauf is null before results are checked.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Dateien des Algebra-Fensters: Sichern und Oeffnen von .cas, Export in drei Formen. */
class AblageCasTest {
	static AlgebraFenster af;

	@BeforeAll
	static void fenster() {
		Geopro.dimension = 1;
		af = Geopro.algebraFenster = new AlgebraFenster("Algebra-Fenster", true);
	}

	/**
	 * Polls in 10 ms steps; a run that never clears lauf keeps the test waiting.
	 */
	static void warten() throws Exception { while (AlgebraFenster.lauf != null) Thread.sleep(10); }

	@Test
	void sichernUndOeffnen(@TempDir Path ordner) throws Exception {
		String eingabe = "1+2\n2·3\n";
		af.algebraEingabe.setText(eingabe);
		AlgebraFenster.datei = "t.cas";
		AlgebraFenster.ordner = ordner.toString();		// ohne Trenner
		assertTrue(Ablage.casSichern(af.algebraEingabe.getText()));
		assertTrue(af.gesichert && af.sauber);
		assertTrue(af.algebraSchliessen());		// gesichert: ohne Frage
		// Opening with a null path and name leaves the window empty with the title Neu.
		Ablage.oeffneCAS(null, null, true);
		assertEquals("", af.algebraEingabe.getText());
		assertEquals("Neu", af.getTitle());
		// Here the folder gets a trailing separator, while the append call below passes it without
		// one, so both forms are covered.
		Ablage.oeffneCAS(ordner + File.separator, "t.cas", true);
		warten();
		assertEquals(eingabe, af.algebraEingabe.getText());
		assertEquals("t.cas", af.getTitle());
		// The output must match what Skalar.casWert gives for each line when evaluated again.
		assertEquals(Skalar.casWert("1+2", false, true, true) + "\n" + Skalar.casWert("2·3", false, true, true) + "\n",
				af.algebraAusgabe.getText());
		// Ablegen haengt an
		Ablage.oeffneCAS(ordner.toString(), "t.cas", false);
		warten();
		assertEquals(eingabe + eingabe, af.algebraEingabe.getText());
	}

	// HTML-Form: <, > und & in Titel und Ergebnis bleiben Zeichen
	@Test
	void htmlZeigtSpitzeKlammern() throws Exception {
		af.algebraEingabe.setText("\"a<b & c>d\n1<2\n");
		af.ausgabeform.setSelectedIndex(1);
		warten();
		// An empty invokeAndWait lets pending event-queue work finish before the document is read.
		SwingUtilities.invokeAndWait(() -> {});
		Document d = af.algebraAusgabe.getDocument();
		String aus = d.getText(0, d.getLength());
		// Resets the output form before asserting, so a failure does not leave later tests in HTML
		// form.
		af.ausgabeform.setSelectedIndex(0);
		warten();
		assertTrue(aus.contains("a<b & c>d") && aus.contains("1<2 = wahr"), aus);
	}

	// Esc und sofort ein neuer Lauf: der alte endet nach seiner laufenden Zeile und laesst den neuen stehen
	@Test
	void abbrechenUndNeuStarten() throws Exception {
		// 300 lines keep the run busy long enough to stop it after 50 ms.
		af.algebraEingabe.setText("1+1\n".repeat(300));
		af.laufen();
		Thread.sleep(50);
		Thread alt = AlgebraFenster.lauf;
		af.stoppen();
		af.laufen();
		Thread neu = AlgebraFenster.lauf;
		alt.join();
		// The old thread must neither clear nor replace lauf when it ends after the new start.
		assertSame(neu, AlgebraFenster.lauf);
		warten();
		int zeilen = af.algebraAusgabe.getText().split("\n").length;
		// The bound of 301 allows the new run's 300 result lines plus one more.
		assertTrue(zeilen <= 301, zeilen+" Zeilen");
	}

	// Strg allein setzt '^', Strg+C laesst die Auswahl stehen
	@Test
	void strgMitTasteErsetztNichts() {
		KeyListener l = af.algebraEingabe.getKeyListeners()[0];
		af.algebraEingabe.setText("x2");
		af.algebraEingabe.select(0, 2);
		// Ctrl held together with C is a shortcut, so releasing Ctrl afterwards must not put '^'
		// over the selection.
		for (int t : new int[] { KeyEvent.VK_CONTROL, KeyEvent.VK_C }) l.keyPressed(taste(KeyEvent.KEY_PRESSED, t));
		for (int t : new int[] { KeyEvent.VK_C, KeyEvent.VK_CONTROL }) l.keyReleased(taste(KeyEvent.KEY_RELEASED, t));
		assertEquals("x2", af.algebraEingabe.getText());
		af.algebraEingabe.select(1, 1);
		l.keyPressed(taste(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL));
		l.keyReleased(taste(KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL));
		assertEquals("x^2", af.algebraEingabe.getText());
	}

	static KeyEvent taste(int art, int code) {
		// Every event carries the Ctrl modifier and no character.
		return new KeyEvent(af.algebraEingabe, art, 0, InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED);
	}

	// 10 Stellen und exakt stehen so in der Liste eines neuen Fensters; exakt bleibt an
	@Test
	void stellenImNeuenFenster() {
		int stellen = Geopro.stellen;
		Geopro.stellen = 10;
		// Index 6 of the digit list is expected for 10 digits, and index 7 in exact mode.
		assertEquals(6, new AlgebraFenster("A", true).stellen.getSelectedIndex());
		Geopro.exakt = true;
		assertEquals(7, new AlgebraFenster("A", true).stellen.getSelectedIndex());
		assertTrue(Geopro.exakt);
		Geopro.exakt = false;
		Geopro.stellen = stellen;
	}

	@Test
	void exportieren(@TempDir Path ordner) throws Exception {
		for (int form = 0; form < 3; form++) {
			// A name without an extension gets the form's extension from Ablage.endungen.
			assertTrue(Ablage.algebraExport(form, "Aus" + form, ordner.resolve("a").toFile()));
			assertEquals("Aus" + form, Files.readString(ordner.resolve("a." + Ablage.endungen[form])));
		}
		// With a name ending in .tex, the file must exist under exactly that name.
		Ablage.algebraExport(2, "x", ordner.resolve("b.tex").toFile());
		assertTrue(Files.exists(ordner.resolve("b.tex")));
	}
}
