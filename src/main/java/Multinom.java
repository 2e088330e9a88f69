/**
 * Multinom: Polynom in mehreren Variablen.
 */

class Multinom {
  static String pkt = "\u00B7";

  static String befehl(String term, int runden) { return Skalar.fehlerText(9); }
}
