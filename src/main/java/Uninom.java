/**
 * Uninom: Polynom in einer Variablen.
 */

class Uninom {
  static int korrekt = 0;
  static String blk = " ";
  static String[] befehle = { "Simp", "Zae", "Nen", "Div", "Mod", "Ggt", "Kgv", "Dif", "Int", "Eval", "Faktor", "Null", "L\u00f6se", "Var" };

  static boolean ziffer(char c) { return (c>='0' && c<='9'); }

  static boolean variable(char c) { return c=='x'; }

  static boolean vorzeichen(char c) { return c=='N' || c=='P'; }

  String ut(String s) { return s; }

  static String befehl(String term, int runden) { return Skalar.fehlerText(9); }
}
