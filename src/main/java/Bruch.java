/**
 * Bruch: exakte rationale Zahl.
 */

class Bruch {
  static Bruch bruch(String s) { return new Bruch(); }

  static String befehl(String term, int runden) { return Skalar.fehlerText(9); }
}
