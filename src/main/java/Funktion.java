/**
 * Funktion: ein Term, zerlegt und in Postfix-Schreibweise umgewandelt und ausgerechnet.
 */

class Funktion {
  String term;
  String psfix = "";
  int korrekt = 0;
  Vektor vResultat = new Vektor();

  Funktion(String term) { this.term = term; }

  String umwandeln() { return psfix; }

  double ausrechnen(String psfix, int n) { return Geopro.undef; }
}
