/**
 * Complex: komplexe Zahl.
 */

class Complex {
  static Complex komplex(String s) { return new Complex(); }

  static String befehl(String term, int runden) { return Skalar.fehlerText(9); }
}
