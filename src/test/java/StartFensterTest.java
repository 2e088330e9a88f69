import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** Startdialog: abgelegte Dateien und die Wahl der Anzeige. */
class StartFensterTest {

  // Abgelegte Dateien bleiben beim Wechsel von Start zu Tipp; erst die Wahl von Start verwirft sie
  @Test
  void abgelegteDateienBleibenBeimWechselZuTipp() {
    Netz.adresse = new File("stubs/netz/").toURI().toString();
    Geopro.zugOrdner[0] = "/tmp/";
    Geopro.zugDatei[0] = "a.g2d";
    Geopro.zugZahl = 1;
    new StartFenster(new JFrame(), "GeoPro", true);
    StartFenster.tipp.setSelected(true);
    assertEquals(1, Geopro.zugZahl);
    StartFenster.standard.setSelected(true);
    assertEquals(0, Geopro.zugZahl);
  }
}
