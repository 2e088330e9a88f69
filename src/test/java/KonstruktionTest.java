/*
 * Starts the whole program once with a protocol file from a temporary folder, then drives it
 * through Swing. It checks opening and saving, dropping a 2D file onto a 3D construction, head
 * values, layers and the round trip of schreiben and interpretieren. All tests share the running
 * program, the static Geopro state and the folder, and they run in method-name order. Each body
 * runs on the event thread through invokeAndWait, which rethrows a failed assertion wrapped in an
 * InvocationTargetException.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.MethodName.class)
class KonstruktionTest {
	@TempDir static File ordner;

	@BeforeAll
	static void starten() throws Exception {
		// The file holds a header, a title comment and three steps. P0 and P1 name the points A
		// and B, as the step text checked below shows.
		Files.writeString(new File(ordner, "wuerfel.g3d").toPath(),
			"GeoPro 5 3D Achsen 1\n#!Titel\u00a7Text\nPunkt A; 1|2|3; 101 10 1 10000\nPunkt B; 4|0|0; 101 9 1 10000\nGerade g; P0; P1; 200 4 1 10000\n");
		Geopro.main(new String[] { new File(ordner, "wuerfel.g3d").getPath() });
	}

	// Datei auf der Kommandozeile: im Zeichenfenster mit ihrem Titel; gesichert und wieder geoeffnet
	@Test
	void dateiOeffnenUndSichern() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("wuerfel.g3d", Geopro.geoFenster.getTitle());
			assertTrue(Geopro.geoFenster.isVisible());
			assertEquals(3, Geopro.dimension);
			Konstruktion k = Konstruktion.aktuell();
			assertEquals(3, k.stand);
			assertEquals("Gerade g durch A und B", k.schritt[2].text);
			assertTrue(Ablage.schreibe(new File(ordner, "kopie.g3d")));
			assertTrue(Ablage.schreibe(new File(ordner, "alle.gar")));
			int vorher = Konstruktion.nummer;
			Ablage.oeffneDatei(ordner.getPath()+File.separator, "kopie.g3d");
			// Opening gives a new construction number but the same protocol text.
			assertNotEquals(vorher, Konstruktion.nummer);
			assertEquals(k.protokoll, Konstruktion.aktuell().protokoll);
			// The folder is given without a trailing separator here and is still found. Reopening
			// the .gar restores a construction with file name wuerfel.g3d.
			Ablage.oeffneDatei(ordner.getPath(), "alle.gar");
			assertEquals("wuerfel.g3d", Konstruktion.aktuell().datei);
			assertEquals("Punkt B", Konstruktion.aktuell().schritt[1].text);
		});
	}

	// Schrift-Optionen: OK ohne Aenderung laesst die gewaehlte Schrift an, auch wenn der Haken
	// zuvor ohne OK abgewaehlt war
	@Test
	void schriftFensterBehaeltWahlschrift() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			SchriftFenster s = Geopro.schriftFenster;
			s.aktualisieren();
			s.wahlschrift.doClick();
			s.ok.doClick();
			assertTrue(Geopro.mitWahlschrift);
			// Unticking without OK, then aktualisieren, must leave the font on. The last click and
			// OK switch it off again for later tests.
			s.wahlschrift.doClick();
			s.aktualisieren();
			s.ok.doClick();
			assertTrue(Geopro.mitWahlschrift);
			assertEquals(6, Geopro.schriftArt);
			s.wahlschrift.doClick();
			s.ok.doClick();
		});
	}

	// Drop einer 2D-Datei auf eine 3D-Konstruktion (ZugLauscher setzt vorher Geopro.dimension = 2):
	// beide behalten ihre Dimension, die Plantafel ihren Ursprung
	@Test
	void dropBehaeltDimension() throws Exception {
		Files.writeString(new File(ordner, "drei.g2d").toPath(), "GeoPro 5 2D\nPunkt P; 1|1|0; 101 10 1 10000\n");
		SwingUtilities.invokeAndWait(() -> {
			Konstruktion.neu(3);
			int raum = Konstruktion.nummer;
			Geopro.punkt[0] = new Punkt(101, "A", 1, 2, 3, 10, 1, Geopro.aktLayer, 0, 0);
			Geopro.dimension = 2;
			Ablage.oeffneDatei(ordner.getPath()+File.separator, "drei.g2d");
			assertEquals(400, Geopro.mitteX);
			Konstruktion.wechseln(raum);
			assertEquals(3, Geopro.dimension);
			// The 3D construction's header still names the current file version and 3D after the
			// 2D file was opened.
			assertTrue(Konstruktion.aktuell().protokoll.startsWith("GeoPro "+Geopro.dateiVersion+" 3D"));
		});
	}

	// Kopfzeile mit den Werten a bis d und l; Punkt mit Termart, aber ohne Terme; Layer zuruecksetzen macht unsauber
	@Test
	void kopfWertePunktOhneTermeLayer() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Konstruktion.neu(3);
			Konstruktion k = Konstruktion.aktuell();
			Geopro.punkt[0] = new Punkt(101, "M", 1, 1, 1, 10, 1, Geopro.aktLayer, 0, 0);
			Geopro.ebene[0] = new Ebene(401, "K", 0, "1+a", 8, 1, 1, 1, Geopro.aktLayer, 0, 0);
			// Setting field 0 to 2 and firing its action sets the head value a, which schreiben
			// then stores in the protocol.
			Attribute.ft[0].setText("2");
			Attribute.ft[0].postActionEvent();
			k.schreiben();
			Attribute.wertSetzen(0, 0);
			// wertSetzen set a to 0, and interpreting reads a = 2 back from the header, so the
			// term 1+a gives radius 3.
			k.interpretieren();
			assertEquals(3, Geopro.ebene[0].radius, 1e-12);
			assertEquals("2.0", Attribute.ft[0].getText());
			k.protokoll = "GeoPro 5 3D\nPunkt X; 3|1|0; 100 4 1 10000\n";
			k.interpretieren();
			// Art 100 with no terms must keep 3|1|0 when recomputed and write its line back
			// unchanged.
			Geopro.punkt[0].rechnen();
			assertEquals(3, Geopro.punkt[0].tripel.x, 1e-12);
			k.schreiben();
			assertTrue(k.protokoll.endsWith("Punkt X; 3|1|0; 100 4 1 10000"+Geopro.cr));
			Geopro.sauber();
			assertEquals("Layer zur\u00fccksetzen", Geopro.geoFenster.bearbeiten.getItem(0).getText());
			// Clicking the first edit menu item after sauber must mark the construction as
			// changed.
			Geopro.geoFenster.bearbeiten.getItem(0).doClick();
			assertFalse(k.sauber);
		});
	}

	// Alle Objektarten, Kommentar und Algebra: schreiben und interpretieren geben dasselbe
	@Test
	void schreibenUndInterpretieren() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Konstruktion.neu(3);
			Konstruktion k = Konstruktion.aktuell();
			int[] l = { 1, 0, 1, 0, 0 };
			Geopro.punkt[0] = new Punkt(101, "A", 1, 2, 3, 10, 1, l, 0, 0);
			Geopro.punkt[1] = new Punkt(100, "B", "1/2", "0", "2", 9, 1, l, 0, 0);
			Geopro.gerade[0] = new Gerade(200, "g", 0, 1, 4, 1, l);
			Geopro.gerade[1] = new Gerade(204, "k", 0, new Vektor3D(0, 0, 1), 2, 2, 1, l);
			Geopro.punkt[2] = new Punkt(101, "C", 1, 5, 2, 3, 9, 1, l, 0, 0);
			Geopro.ebene[0] = new Ebene(400, "E", 1, new Vektor3D(1, 1, 0), 3, 1, 1, 0, l);
			Geopro.ebene[1] = new Ebene(401, "K", 0, "3/2", 8, 1, 1, 1, l, 0, 0);
			assertEquals(2, Vektor3D.norm(Vektor3D.weg(Geopro.punkt[0].tripel, Geopro.punkt[2].tripel)), 1e-9);
			assertEquals(3, Geopro.punkt[2].tripel.z, 1e-9);
			Kommentar.kommentartitel = "Titel";
			Kommentar.kommentartext = "Zeile 1\nZeile 2";
			Geopro.mitAlgebra = true;
			Geopro.algebraFenster.algebraEingabe.setText("a:=2\nb:=3");
			k.schreiben();
			String text = k.protokoll;
			Schritt[] s = k.schritt.clone();
			// The steps are cloned first so the old kinds, numbers and texts can be compared with
			// those interpretieren produces.
			k.interpretieren();
			assertEquals(7, k.stand);
			assertEquals(3, k.punktZahl);
			for (int i=0; i<7; i++) {
				assertEquals(s[i].art, k.schritt[i].art);
				assertEquals(s[i].nummer, k.schritt[i].nummer);
				assertEquals(s[i].text, k.schritt[i].text);
			}
			// The terms 1/2 and 3/2 are evaluated again on reading, giving 0.5 and 1.5.
			assertEquals(0.5, Geopro.punkt[1].tripel.x, 1e-12);
			assertEquals(1.5, Geopro.ebene[1].radius, 1e-12);
			assertEquals(0.5, Geopro.ebene[0].d, 1e-12);
			assertEquals("Zeile 1\nZeile 2", Kommentar.kommentartext);
			assertEquals("a:=2\nb:=3", Geopro.algebraFenster.algebraEingabe.getText());
			// A second write must reproduce the first text exactly.
			k.schreiben();
			assertEquals(text, k.protokoll);
		});
	}

	// Haken "uebernehmen" bei offenem Algebra-Fenster: Sichern schreibt die Eingabe mit
	@Test
	void uebernehmenMitHaken() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Geopro.mitAlgebra = false;
			Geopro.algebraFenster.algebraEingabe.setText("1+1");
			Geopro.algebraFenster.sichernBox.setSelected(true);
			// mitAlgebra is off, but the ticked box makes schreiben add the input as a line
			// starting with @.
			Konstruktion.aktuell().schreiben();
			assertTrue(Konstruktion.aktuell().protokoll.contains("@1+1"));
		});
	}
}
