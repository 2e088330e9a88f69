/*
 * Exports constructions with Eps.exportieren and checks the result in two ways. One test looks at
 * the EPS text. The other lets Ghostscript render the file to PNG and tests the pixel colour where
 * the tafel projects a point. Each test first sets up the static Geopro state itself: colours,
 * fonts, dimension, a new construction and the current tafel.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class EpsTest {

  /** Exportiert die aktuelle Konstruktion und laesst Ghostscript sie in Tafelgroesse zeichnen. */
  static BufferedImage gezeichnet() throws Exception {
    File eps = File.createTempFile("geo", ".eps"), png = new File(eps.getPath()+".png");
    Eps.exportieren(eps);
    // At 72 dpi one EPS unit is one pixel, so tafel coordinates serve as pixel positions on the
    // 1000 by Geopro.hoehe page. The gs program must be on the path.
    Process gs = new ProcessBuilder("gs", "-q", "-dSAFER", "-dNOPAUSE", "-dBATCH", "-sDEVICE=png16m", "-r72",
      "-g1000x"+Geopro.hoehe, "-sOutputFile="+png, eps.getPath()).redirectErrorStream(true).start();
    // Output is read before waitFor so a full pipe cannot block Ghostscript. Stderr is merged in,
    // so errors appear in the assertion message.
    String aus = new String(gs.getInputStream().readAllBytes());
    assertEquals(0, gs.waitFor(), aus);
    assertTrue(!aus.contains("Error"), aus);
    return ImageIO.read(png);
  }

  /** Der Punkt ist rot dort, wo die Tafel ihn zeigt. */
  static void rotBei(BufferedImage b, Vektor2D v) {
    int c = b.getRGB(v.X, v.Y);
    // Bits 16 to 23 hold red and bits 8 to 15 green; blue is not checked.
    assertTrue((c>>16 & 255) > 200 && (c>>8 & 255) < 90, Integer.toHexString(c));
  }

  /** Die Kugel hat den Radius der Bildtafel, auch wenn zuletzt ein Riss der Viertafel gezeichnet hat. */
  @Test
  void kugelMitDemBlickDerBildtafel() throws Exception {
    Geopro.farbenSetzen();
    Geopro.schriftenSetzen();
    Geopro.dimension = 3;
    Konstruktion.start(3);
    Geopro.bildtafel.standard();
    Geopro.bildtafel.aktuell();
    Geopro.punkt[0] = new Punkt(0, "M", 2, 1, 3, 9, 2, Geopro.aktLayer, 0, 0);
    Geopro.ebene[0] = new Ebene(0, "K", 0, "1.5", 2, 2, 1, 1, Geopro.aktLayer, 0, 0);
    Geopro.aufriss.aktuell();
    File eps = File.createTempFile("geo", ".eps");
    Eps.exportieren(eps);
    // The aufriss was made current last, yet the circle radius must be 1.5 times Geopro.faktor,
    // rounded to 2 places. ISO-8859-1 maps every byte, so reading cannot fail on encoding.
    assertTrue(Files.readString(eps.toPath(), StandardCharsets.ISO_8859_1).contains(" "+Skalar.runde(1.5*Geopro.faktor, 2)+" KREIS"));
  }

  @Test
  void epsRendertMitGhostscriptIn3DUnd2D() throws Exception {
    Geopro.farbenSetzen();
    Geopro.schriftenSetzen();
    Geopro.hoehe = 734;
    Geopro.mitGitter = Geopro.mitAchsen = Geopro.mitWuerfel = true;
    int[] l = { 1, 0, 0, 0, 0 };
    Geopro.dimension = 3;
    Konstruktion.start(3);
    Geopro.bildtafel.standard();
    Geopro.bildtafel.aktuell();
    Geopro.punkt[0] = new Punkt(0, "A", 2, 1, 3, 9, 2, l, 0, 0);
    Geopro.punkt[1] = new Punkt(0, "B", 0, 4, 1, 4, 2, l, 0, 0);
    Geopro.gerade[0] = new Gerade(0, "g", 0, 1, 4, 2, l);
    Geopro.ebene[0] = new Ebene(0, "K", 1, "1.5", 2, 2, 1, 1, l, 0, 0);
    rotBei(gezeichnet(), Bildtafel.rRiss(4, Geopro.punkt[0].tripel));

    Geopro.dimension = 2;
    Konstruktion.start(2);
    Geopro.plantafel.standard();
    Geopro.plantafel.aktuell();
    Geopro.punkt[0] = new Punkt(0, "P", 3, -2, 0, 9, 2, l, 0, 0);
    Geopro.punkt[1] = new Punkt(0, "Q", -1, 1, 0, 4, 2, l, 0, 0);
    Geopro.gerade[0] = new Gerade(0, "h", 0, 1, 4, 1, l);
    // Name mit Hochzahl vor einem Leerzeichen und mit Phi am Ende
    Geopro.punkt[2] = new Punkt(0, "R^2 \u03a6", 1, -1, 0, 9, 2, l, 0, 0);
    rotBei(gezeichnet(), Plantafel.rBildPunkt(Geopro.punkt[0].tripel));
    // Grid and axes go off again for later tests that share these static settings.
    Geopro.mitGitter = Geopro.mitAchsen = false;
  }

}
