/**
 * Holds one construction step as a kind (art), an object number, a type and a text; the
 * four-argument constructor counts every step it makes in the static anzahl.
 */
class Schritt {       // Konstruktionsschritt

    int art, nummer, typ;
    String text = "";
    boolean def = true;
    static int max = 10000, anzahl = 0;

    Schritt() {
    }

    Schritt(int art, int nummer, int typ, String text) {
        this.art = art;
        this.nummer = nummer;
        this.typ = typ;
        this.text = text;
        anzahl++;
    }

    /**
     * Scans steps 0 to stand-1 of the current construction and returns the index of the last step
     * of kind 1, 2 or 3 whose nummer equals nr, or -1 if there is none.
     */
    static int schrittNummer(int art, int nr) {
        int schNr = -1;
        Schritt sch;
        for (int i = 0; i < Geopro.konstruktion[Konstruktion.nummer].stand; i++) {
            sch = Geopro.konstruktion[Konstruktion.nummer].schritt[i];
            switch (sch.art) {
                case 1:
                    if (nr == sch.nummer) {
                        schNr = i;
                    }
                    break;
                case 2:
                    if (nr == sch.nummer) {
                        schNr = i;
                    }
                    break;
                case 3:
                    if (nr == sch.nummer) {
                        schNr = i;
                    }
                    break;
            }
        }
        return schNr;
    }
}
