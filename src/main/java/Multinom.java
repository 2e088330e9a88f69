/**
 * Multinom: Polynom in mehreren Variablen.
 */

class Multinom {
  static String pkt = "\u00B7";
}
