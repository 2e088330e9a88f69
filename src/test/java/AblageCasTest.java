import static org.junit.jupiter.api.Assertions.*;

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
		Ablage.oeffneCAS(null, null, true);
		assertEquals("", af.algebraEingabe.getText());
		assertEquals("Neu", af.getTitle());
		Ablage.oeffneCAS(ordner + File.separator, "t.cas", true);
		warten();
		assertEquals(eingabe, af.algebraEingabe.getText());
		assertEquals("t.cas", af.getTitle());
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
		SwingUtilities.invokeAndWait(() -> {});
		Document d = af.algebraAusgabe.getDocument();
		String aus = d.getText(0, d.getLength());
		af.ausgabeform.setSelectedIndex(0);
		warten();
		assertTrue(aus.contains("a<b & c>d") && aus.contains("1<2 = wahr"), aus);
	}

	@Test
	void exportieren(@TempDir Path ordner) throws Exception {
		for (int form = 0; form < 3; form++) {
			assertTrue(Ablage.algebraExport(form, "Aus" + form, ordner.resolve("a").toFile()));
			assertEquals("Aus" + form, Files.readString(ordner.resolve("a." + Ablage.endungen[form])));
		}
		Ablage.algebraExport(2, "x", ordner.resolve("b.tex").toFile());
		assertTrue(Files.exists(ordner.resolve("b.tex")));
	}
}
