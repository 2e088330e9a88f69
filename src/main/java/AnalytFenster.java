/**
 * AnalytFenster: Fenster der analytischen Ansicht (nur als Feldtyp in Geopro).
 */

class AnalytFenster {}
