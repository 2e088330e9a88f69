/*
 * Draws the plantafel into an 850×850 image and checks its scale ranges and axis names, the
 * projections of the risse and the comment box in the graphic. The setup fixes the construction
 * window at 800×600 in the top left corner. It also creates a Kommentar, whose static fields the
 * comment tests use. The tests share this static state and each sets the centre and factor it
 * needs.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tafeln: Skala der Plantafel, die Projektionen der Risse und der Kommentar in der Graphik.
 */
class TafelTest {

  @BeforeAll
  static void aufbauen() {
    Geopro.anfangsWerte();
    new Kommentar();
    Konstruktion.start(2);
    Konstruktion k = Geopro.konstruktion[Konstruktion.nummer];
    k.links = 0; k.oben = 0; k.breite = 800; k.hoehe = 600;
  }

  static BufferedImage zeichnen() {
    BufferedImage b = new BufferedImage(850, 850, BufferedImage.TYPE_INT_RGB);
    Geopro.plantafel.setSize(850, 850);
    Geopro.plantafel.zeichnen(b.createGraphics());
    return b;
  }

  @Test
  void skalaDerPlantafel() {
    Kommentar.mitKommentar = false;
    Geopro.mitteX = 400; Geopro.mitteY = 300; Geopro.faktor = 20;
    Geopro.xFaktor = 5; Geopro.yFaktor = 1; Geopro.skalenart = 1; Geopro.achsenart = 5;
    zeichnen();
    assertEquals(5, Plantafel.xSkalenWert());
    assertEquals(1, Plantafel.ySkalenWert());
    assertEquals(4, Bildtafel.xFaktor, 1e-9);
    assertArrayEquals(new int[] { 400, 300, -97, 95, -14, 14 },
      new int[] { Plantafel.X0, Plantafel.Y0, Plantafel.Xa, Plantafel.Xb, Plantafel.Ya, Plantafel.Yb });
    assertEquals("Re", Plantafel.xName);
    // Skala in Vielfachen von pi
    Geopro.xFaktor = 1; Geopro.skalenart = 2; Geopro.achsenart = 1;
    zeichnen();
    assertArrayEquals(new int[] { -6, 6 }, new int[] { Plantafel.Xa, Plantafel.Xb });
    assertEquals("x", Plantafel.xName);
    // skalenart returns to 1 so later drawings use the plain scale.
    Geopro.skalenart = 1;
  }

  @Test
  void projektionenDerRisse() {
    Geopro.mitteX = 400; Geopro.mitteY = 300; Geopro.faktor = 20;
    Geopro.drehWinkel = 0; Geopro.kippWinkel = 0;
    Bildriss[] riss = { Geopro.bildriss, Geopro.grundriss, Geopro.aufriss, Geopro.seitenriss };
    for (Bildriss r : riss) r.aktuell();
    Vektor3D p = new Vektor3D(1, 2, 3);
    // Expected pixel positions of p for projections 0 to 4 of Bildtafel.rRiss at centre (400,300)
    // and factor 20.
    double[][] soll = { { 520, 370 }, { 520, 410 }, { 520, 370 }, { 490, 370 }, { 440, 240 } };
    for (int i=0; i<5; i++) {
      Vektor2D v = Bildtafel.rRiss(i, p);
      assertArrayEquals(soll[i], new double[] { v.x, v.y }, 1e-9, "Riss "+i);
    }
    // gedreht faellt das Raumbild auf den Seitenriss, gekippt auf den Grundriss
    Geopro.drehWinkel = 90;
    assertArrayEquals(soll[3], new double[] { Bildtafel.rRiss(0, p).x, Bildtafel.rRiss(0, p).y }, 1e-9);
    Geopro.drehWinkel = 0; Geopro.kippWinkel = 90;
    assertArrayEquals(soll[1], new double[] { Bildtafel.rRiss(0, p).x, Bildtafel.rRiss(0, p).y }, 1e-9);
  }

  @Test
  void kommentarInDerGraphik() {
    Geopro.hellHinten = 1;
    Kommentar.kommentarTitel.setText("Titel");
    Kommentar.kommentarFeld.setText("erste Zeile\nzweite Zeile");
    Kommentar.kommentarSetz.doClick();
    assertTrue(Kommentar.mitKommentar);
    // Titel 11+8, zwei Zeilen je 11+4, Rand 7
    assertEquals(56, Kommentar.kommentarHoehe());
    BufferedImage b = zeichnen();
    int unten = 0;
    // Scans column 600 from the top and keeps the lowest non-white pixel, the bottom edge of the
    // comment box. It must lie at 1+56, within one pixel.
    for (int y=0; y<100; y++) if ((b.getRGB(600, y) & 0xffffff) != 0xffffff) unten = y;
    assertEquals(1+56, unten, 1);
    // Inside the box the background is light grey; once the box is unticked, the same pixel is
    // white.
    assertEquals(0xf0f0f0, b.getRGB(600, 30) & 0xffffff);
    Kommentar.kommentarBox.doClick();
    assertFalse(Kommentar.mitKommentar);
    assertEquals(0xffffff, zeichnen().getRGB(600, 30) & 0xffffff);
  }

  // Layer-Marken: <n,m> zeigt die Zeile, wenn n oder m aktiv ist; eine andere Form nimmt nicht 5 Zeichen
  @Test
  void layerMarkenImKommentar() {
    // 5 is the length of the marker <1,0> in front of the text.
    assertEquals(5, Kommentar.layerPasst("<1,0>Text"));
    assertEquals(-1, Kommentar.layerPasst("<0x>"));
  }
}
