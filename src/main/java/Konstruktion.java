/**
 * Konstruktion: die Liste ihrer Schritte, ihre Objektzahlen, ihr Rahmen und ihre Datei.
 */

class Konstruktion {
	static int nummer = 0, maximum = 20;
	String datei = "Neu";
	boolean sauber = true;
	int stand = 0;
	Schritt[] schritt = new Schritt[1000];
	String protokoll = "", altesProtokoll = "";
	int punktZahl, geradenZahl, vieleckZahl, ebenenZahl, koerperZahl, messZahl, abbildZahl, markenZahl, ortslinienZahl;
	int links = 0, oben = 0, breite = 850, hoehe = 850;
	int stelle = 0;

	static void start(int dimension) {
		Geopro.konstruktion[nummer] = new Konstruktion();
	}

	void schreiben() {}

	void interpretieren() {}
}
