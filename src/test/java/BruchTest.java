/*
 * Checks exact integer and fraction arithmetic in GZ, gcd, lcm and binomials, prime factors and
 * prime tests, arithmetic modulo a prime after GF, and error lines. Each check compares the full
 * line that Skalar.casWert returns. The cas helper passes the static Geopro.exakt, so the shared
 * Geopro settings decide the mode.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BruchTest {

  static String cas(String zeile) { return Skalar.casWert(zeile, Geopro.exakt, true, true); }

  @Test
  void ganzeZahlenUndBrueche() {
    assertEquals("GZ(2^100) = 1267650600228229401496703205376", cas("GZ(2^100)"));
    assertEquals("GZ(1+2//3+4) = 3/7", cas("GZ(1+2//3+4)"));
    assertEquals("GZ((4/3)^21) = 4398046511104/10460353203", cas("GZ((4/3)^21)"));
    // The expected -5 matches floored division: -7:2 gives -4 and 7%-2 gives -1.
    assertEquals("GZ(-7:2+7%-2) = -5", cas("GZ(-7:2+7%-2)"));
    assertEquals("GZ(2/3)\u20264 \u2248 0.6667", cas("GZ(2/3)\u20264"));
    assertEquals("GZ(7\u00b76) = 42", cas("GZ(7\u00b76)"));
  }

  @Test
  void ggtKgvBinomial() {
    assertEquals("GZ(24\u222932) = 8", cas("GZ(24\u222932)"));
    assertEquals("GZ(24\u222a32) = 96", cas("GZ(24\u222a32)"));
    assertEquals("GZ(100\u219350) = 100891344545564193334812497256", cas("GZ(100\u219350)"));
  }

  @Test
  void primfaktorenUndPrimtest() {
    assertEquals("Pfz(10!) = 2^8\u00b73^4\u00b75^2\u00b77", cas("Pfz(10!)"));
    assertEquals("Pfz(2^64+1) = 274177\u00b767280421310721", cas("Pfz(2^64+1)"));
    assertEquals("Prim(2^127-1) = wahr", cas("Prim(2^127-1)"));
    assertEquals("Prim(100!+1) = falsch", cas("Prim(100!+1)"));
  }

  @Test
  void galoisFeld() {
    assertEquals("GF(7) = mod 7", cas("GF(7)"));
    // In mod 7 this is 3·2+2 = 8 ≡ 1, because 4 has the inverse 2 and 1024 ≡ 2. The next line
    // fails because 14 ≡ 0.
    assertEquals("GZ(3/4+2^10) = 1", cas("GZ(3/4+2^10)"));
    assertEquals("GZ(1/14) " + Skalar.fehlerText(13), cas("GZ(1/14)"));
    // Clears the modulus that GF(7) set, so later tests no longer compute mod 7.
    Geopro.modul = 0;
  }

  @Test
  void fehler() {
    assertEquals("GF(p) " + Skalar.fehlerText(28), cas("GF(p)"));
    assertEquals("GZ(1/3\u22292) " + Skalar.fehlerText(7), cas("GZ(1/3\u22292)"));
    assertEquals("GZ(2^(1/2)) " + Skalar.fehlerText(34), cas("GZ(2^(1/2))"));
  }
}
