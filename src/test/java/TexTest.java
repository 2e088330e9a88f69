/*
 * Checks the report from Tex.rumpf for points, lines, planes and circles in 3D and 2D. Argument 0
 * gives the plain form with ⇒, and argument 1 gives LaTeX. It also checks that file names and
 * Greek names are escaped. Fractions appear when Geopro.exakt is true.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TexTest {

  /**
   * A failure names the missing part and prints the whole text.
   */
  static void enthaelt(String text, String... teile) {
    for (String t : teile) assertTrue(text.contains(t), t+" fehlt in:\n"+text);
  }

  @Test
  void berichtNenntPunktGeradeUndEbeneMitGleichung() {
    int[] l = { 1, 0, 0, 0, 0 };
    Geopro.dimension = 3;
    Geopro.exakt = false;
    Konstruktion.start(3);
    Geopro.punkt[0] = new Punkt(0, "A", 1, 2, 3, 10, 1, l, 0, 0);
    Geopro.punkt[1] = new Punkt(0, "B", 0.5, 0, 1, 10, 1, l, 0, 0);
    Geopro.gerade[0] = new Gerade(0, "g", 0, 1, 10, 1, l);
    Geopro.ebene[0] = new Ebene(0, "\u03B5", 0, new Vektor3D(1, -2, 2), 10, 2, 1, 0, l);
    String s = Tex.rumpf(0, "Test", true);
    // The direction of g is B-A = (-0.5,-2,-2). A gives 1-4+6 = 3 on the plane with normal
    // (1,-2,2).
    enthaelt(s, "Test\n", "\u21D2  A(1|2|3)\n", "\u21D2  B(0.5|0|1)\n",
      "\u21D2  g: X = (1|2|3) + t\u00B7(-0.5|-2|-2)\n", "\u21D2  \u03B5: x - 2y + 2z = 3\n");
    Geopro.exakt = true;
    enthaelt(Tex.rumpf(0, "Test", true), "B(1/2|0|1)", "t\u00B7(-1/2|-2|-2)");
    enthaelt(Tex.kopf()+Tex.rumpf(1, "Test", true), "\\section*{Test}", "$B(\\frac{1}{2}|0|1)$ \\\\",
      "t\\cdot (-\\frac{1}{2}|-2|-2)$", "$\\varepsilon : x - 2y + 2z = 3$ \\\\", "\\end{document}");

    Geopro.dimension = 2;
    Konstruktion.start(2);
    Geopro.punkt[0] = new Punkt(0, "P", 0, 1, 0, 10, 1, l, 0, 0);
    Geopro.punkt[1] = new Punkt(0, "Q", 2, 2, 0, 10, 1, l, 0, 0);
    Geopro.punkt[2] = new Punkt(0, "R", 2, -3, 0, 10, 1, l, 0, 0);
    Geopro.gerade[0] = new Gerade(0, "g", 0, 1, 10, 1, l);
    Geopro.gerade[1] = new Gerade(0, "h", 1, 2, 10, 1, l);
    Geopro.gerade[2] = new Gerade(0, "k", 2, new Vektor3D(0, 0, 1), 1.5, 10, 1, l);
    // The text is made while exact mode is still on, so k shows r = 3/2. g through P(0,1) and
    // Q(2,2) has slope 1/2, and h through Q and R is vertical.
    String z = Tex.rumpf(0, "Test", true);
    Geopro.exakt = false;
    enthaelt(z, "P(0|1)", "g: y = 1/2 x + 1", "h: x = 2", "k: M(2|-3), r = 3/2");
  }

  // Dateiname mit _ und % als Ueberschrift, griechischer Name im Schritttext
  @Test
  void texSchuetztSonderzeichen() {
    Geopro.dimension = 2;
    Konstruktion.start(2);
    Geopro.punkt[0] = new Punkt(0, "\u03BC", 0, 1, 0, 10, 1, new int[] { 1, 0, 0, 0, 0 }, 0, 0);
    enthaelt(Tex.rumpf(1, "mein_bild 50%.g2d", false), "\\section*{mein\\_bild 50\\%.g2d}", "$\\mu$ \\\\");
  }
}
