/**
 * DruckerFenster: Druckdialog (nur als Feldtyp in Geopro).
 */

class DruckerFenster {}
