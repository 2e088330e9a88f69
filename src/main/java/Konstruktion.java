/*
 * Keeps one construction as its step array, per-kind object counters, visible viewport and
 * protokoll text, and switches among up to maximum constructions in Geopro.konstruktion by the
 * static nummer. The protokoll text is what a construction keeps while another is shown: schreiben
 * serializes the live objects from Geopro.punkt, gerade and ebene together with header, comment
 * and algebra lines, and interpretieren zeroes the counters and rebuilds the objects line by line.
 * The object constructors register themselves through melden, which appends a step. Because all
 * constructions share the Geopro arrays, the current one must be written before nummer changes and
 * the new one interpreted afterwards.
 */
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;

/**
 * Konstruktion: die Liste ihrer Schritte, ihre Objektzahlen, ihr Rahmen und ihre Datei.
 * Der Text protokoll haelt sie: Kopfzeile, Kommentarzeile ('#'), Algebra-Eingabe ('@' je Zeile),
 * dann ein Schritt je Zeile, z.B. "Punkt A; 1|2|3; 101 10 1 10000" (Art Name; Daten; Attribute).
 */

class Konstruktion {
	/**
	 * nummer is the index of the shown construction in Geopro.konstruktion; maximum is the number
	 * of slots platz searches.
	 */
	static int nummer = 0, maximum = 20;
	static boolean lesen = false;	// waehrend interpretieren: neue Objekte machen nicht unsauber
	String datei = "Neu", ordner = null;
	boolean sauber = true;
	int dimension = 2, stand = 0;
	/**
	 * Fixed capacity; only the first stand entries are in use.
	 */
	Schritt[] schritt = new Schritt[1000];
	String protokoll = "", altesProtokoll = "";
	/**
	 * Each counter is the next free index in the matching Geopro array and is reset to 0 by
	 * interpretieren.
	 */
	int punktZahl, geradenZahl, vieleckZahl, ebenenZahl, koerperZahl, messZahl, abbildZahl, markenZahl, ortslinienZahl;
	/**
	 * Viewport defaults until rahmen reads the real scroll view.
	 */
	int links = 0, oben = 0, breite = 850, hoehe = 850;
	int stelle = 0;
	BufferedImage bild;		// Hintergrundbild (Geopro.mitBild)

	static Konstruktion aktuell() { return Geopro.konstruktion[nummer]; }

	static void start(int dimension) {
		Konstruktion k = Geopro.konstruktion[nummer] = new Konstruktion();
		k.dimension = dimension;
		// A new protokoll holds only the version header with "2D" or "3D" and an empty comment
		// line.
		k.protokoll = "GeoPro "+Geopro.dateiVersion+" "+dimension+"D"+Geopro.cr+"# "+Geopro.cr;
	}

	/**
	 * Freier Platz: der aktuelle, wenn er leer und unveraendert ist (nutzen), sonst der erste leere; -1 wenn keiner.
	 */
	static int platz(boolean nutzen) {
		Konstruktion k = aktuell();
		// The current slot is reused only if it has no steps, is saved and has no folder; neu
		// always passes false and gets a fresh slot.
		if (nutzen && k.stand == 0 && k.sauber && k.ordner == null) return nummer;
		for (int i=0; i<maximum; i++) if (Geopro.konstruktion[i] == null) return i;
		Geopro.kommentieren("Es sind schon "+maximum+" Konstruktionen offen!");
		return -1;
	}

	/**
	 * Schreibt die aktuelle Konstruktion weg und zeigt Konstruktion nr.
	 */
	static void wechseln(int nr) {
		aktuell().schreiben();
		nummer = nr;
		aktuell().interpretieren();
		zeigen();
	}

	static void neu(int dimension) {
		int nr = platz(false);
		if (nr < 0) return;
		// The current construction is written before nummer changes, since its live objects sit in
		// the shared Geopro arrays that the new one will overwrite.
		aktuell().schreiben();
		nummer = nr;
		start(dimension);
		aktuell().interpretieren();
		zeigen();
	}

	/**
	 * Tafel, Titel und Protokoll der aktuellen Konstruktion zeigen.
	 */
	static void zeigen() {
		// A 2D construction always shows the Plantafel; a 3D one keeps its riss unless it is 0,
		// which is switched to the Bildtafel.
		if (Geopro.dimension == 2) { Geopro.status = 0; Geopro.riss = 0; }
		else if (Geopro.riss == 0) { Geopro.status = 3; Geopro.riss = 1; }
		Geopro.tafeln.show(Geopro.graphikPanel, Geopro.riss == 0 ? "Plantafel" : Geopro.riss == 1 ? "Bildtafel" : "Viertafel");
		if (Geopro.dimension == 2) Geopro.plantafel.aktuell(); else Geopro.bildtafel.aktuell();
		aktuell().rahmen();
		Protokoll.wahl = -1;
		if (aktuell().sauber) Geopro.sauber(); else Geopro.unsauber();
		Geopro.neuBerichten();
		Geopro.neuGraphik();
		Geopro.umgebungsLeiste.repaint();
	}

	/**
	 * Rahmen: der Teil der Tafel, den das Fenster zeigt.
	 */
	void rahmen() {
		if (Geopro.rollGraphik0 == null) return;
		Rectangle r = (Geopro.dimension == 2 ? Geopro.rollGraphik0 : Geopro.rollGraphik1).getViewport().getViewRect();
		// A width of 0 or less means the view has no size yet, and the previous viewport values
		// are kept.
		if (r.width <= 0) return;
		links = r.x; oben = r.y; breite = r.width; hoehe = r.height;
	}

	void schreiben() {
		String cr = Geopro.cr;
		rahmen();
		// die Konstruktion behaelt ihre Dimension, die Tafel folgt ihr (ein Drop setzt Geopro.dimension vorher auf 2)
		Geopro.dimension = dimension;
		// Flags and values are written as key/value pairs, e.g. "Gitter 1 Achsen 0", which kopf
		// reads back two tokens at a time.
		String s = "GeoPro "+Geopro.dateiVersion+" "+dimension+"D Gitter "+wert(Geopro.mitGitter)+" Achsen "+wert(Geopro.mitAchsen)
			+" Wuerfel "+wert(Geopro.mitWuerfel)+" Namen "+wert(Geopro.mitNamen)+" Riss "+Geopro.riss
			+" Drehen "+Geopro.drehWinkel+" Kippen "+Geopro.kippWinkel+" Links "+links+" Oben "+oben+" Breite "+breite+" Hoehe "+hoehe
			+" a "+Geopro.aWert+" b "+Geopro.bWert+" c "+Geopro.cWert+" d "+Geopro.dWert+" l "+Geopro.lWert+cr;
		s += Kommentar.kommentarSchreiben();
		if (Geopro.algebraFenster != null && (Geopro.mitAlgebra || Geopro.algebraFenster.sichernBox.isSelected()))
			for (String z : Geopro.algebraFenster.algebraEingabe.getText().split("\n", -1)) s += "@"+z+cr;
		// Only steps of art 1, 2 and 4 produce lines; any other art is written as nothing.
		for (int i=0; i<stand; i++) {
			int nr = schritt[i].nummer;
			switch (schritt[i].art) {
				case 1: s += Geopro.punkt[nr].zeile()+cr; break;
				case 2: s += Geopro.gerade[nr].zeile()+cr; break;
				case 4: s += Geopro.ebene[nr].zeile()+cr; break;
			}
		}
		protokoll = s;
	}

	void interpretieren() {
		lesen = true;
		// The counters restart at 0 so the rebuilt objects refill the Geopro arrays from the
		// front.
		stand = punktZahl = geradenZahl = vieleckZahl = ebenenZahl = koerperZahl = messZahl = abbildZahl = markenZahl = ortslinienZahl = 0;
		String algebra = null;
		// Lines may end in "\r\n" or "\n"; a line that objekt cannot read is reported and skipped,
		// and reading continues.
		for (String z : protokoll.split("\r?\n")) {
			if (z.startsWith("GeoPro")) kopf(z.trim().split("\\s+"));
			else if (z.startsWith("#") && z.length() > 1) Kommentar.interpretieren(z);
			else if (z.startsWith("@")) algebra = (algebra == null ? "" : algebra+"\n")+z.substring(1);
			else if (z.trim().length() > 0)
				try { objekt(z); }
				catch (Exception e) { Geopro.kommentieren("Unlesbare Zeile: "+z); }
		}
		// Without any '@' line algebra stays null, which switches the algebra input off and
		// empties it.
		Geopro.mitAlgebra = algebra != null;
		if (Geopro.algebraFenster != null) Geopro.algebraFenster.algebraEingabe.setText(algebra == null ? "" : algebra);
		lesen = false;
	}

	/**
	 * Kopfzeile: "GeoPro Version 2D|3D" und Paare aus Schalter und Wert, auch die Werte a bis d und l.
	 */
	void kopf(String[] w) {
		// The standard view is reset only when the dimension in the header differs from the one
		// shown before.
		int alt = Geopro.dimension;
		// A third token starting with "3", such as "3D", selects 3D; anything else gives 2D.
		if (w.length > 2) dimension = Geopro.dimension = w[2].startsWith("3") ? 3 : 2;
		if (dimension != alt) { if (dimension == 3) Geopro.bildtafel.standard(); else Geopro.plantafel.standard(); }
		// Pairs start after "GeoPro", the version and the dimension; a last key without a value is
		// ignored.
		for (int i=3; i+1<w.length; i+=2) {
			double x = Skalar.zahl(w[i+1]);
			// Switches are on for any nonzero value.
			boolean b = x != 0;
			switch (w[i]) {
				case "Gitter": Geopro.mitGitter = b; break;
				case "Achsen": Geopro.mitAchsen = b; break;
				case "Wuerfel": Geopro.mitWuerfel = b; break;
				case "Namen": Geopro.mitNamen = b; break;
				case "Riss": Geopro.riss = (int)x; break;
				case "Drehen": Geopro.drehWinkel = x; break;
				case "Kippen": Geopro.kippWinkel = x; break;
				case "Links": links = (int)x; break;
				case "Oben": oben = (int)x; break;
				case "Breite": breite = (int)x; break;
				case "Hoehe": hoehe = (int)x; break;
				default:
					// Other keys are looked up in Attribute.wertName; a key found there sets that
					// value and its text field, and an unknown key is ignored.
					int j = Arrays.asList(Attribute.wertName).indexOf(w[i]);
					if (j >= 0) { Attribute.wertSetzen(j, x); Attribute.ft[j].setText(""+x); }
			}
		}
	}

	/**
	 * Eine Schrittzeile: "Art Name; Daten; ...; Attribute Layer". P0, L0 verweisen auf Punkt 0, Gerade 0.
	 */
	void objekt(String z) {
		String[] f = z.split(";");
		for (int i=0; i<f.length; i++) f[i] = f[i].trim();
		int l = f[0].indexOf(' ');
		String art = l < 0 ? f[0] : f[0].substring(0, l), n = l < 0 ? "" : f[0].substring(l+1).trim();
		// The last field holds the numbers and then the layer digits, e.g. "101 10 1 10000" gives
		// a = {101, 10, 1} and ly = {1, 0, 0, 0, 0}.
		String[] w = f[f.length-1].split("\\s+");
		int[] a = new int[w.length-1];
		for (int i=0; i<a.length; i++) a[i] = Integer.parseInt(w[i]);
		int[] ly = new int[5];
		// The layer token needs at least five characters; a shorter one throws, and interpretieren
		// reports the line.
		for (int i=0; i<5; i++) ly[i] = w[w.length-1].charAt(i)-'0';
		Vektor3D v;
		switch (art) {
			// The new object goes to the current counter index; Gerade's constructors advance that
			// counter through melden.
			case "Punkt": v = vektor(f[1]); Geopro.punkt[punktZahl] = new Punkt(a[0], n, v.x, v.y, v.z, a[1], a[2], ly, 0, 0); break;
			case "Termpunkt": String[] t = f[1].split("\\|");
				Geopro.punkt[punktZahl] = new Punkt(a[0], n, t[0].trim(), t[1].trim(), t[2].trim(), a[1], a[2], ly, 0, 0); break;
			case "Gleitpunkt": v = vektor(f[2]); Geopro.punkt[punktZahl] = new Punkt(a[0], n, nr(f[1]), v.x, v.y, v.z, a[1], a[2], ly, 0, 0); break;
			case "Gerade": Geopro.gerade[geradenZahl] = new Gerade(a[0], n, nr(f[1]), nr(f[2]), a[1], a[2], ly); break;
			case "Kreis": Geopro.gerade[geradenZahl] = new Gerade(a[0], n, nr(f[1]), vektor(f[2]), Skalar.zahl(f[3]), a[1], a[2], ly); break;
			case "Ebene": Geopro.ebene[ebenenZahl] = new Ebene(a[0], n, nr(f[1]), vektor(f[2]), a[1], a[2], a[3], a[4], ly); break;
			case "Kugel": Geopro.ebene[ebenenZahl] = new Ebene(a[0], n, nr(f[1]), f[2], a[1], a[2], a[3], a[4], ly, 0, 0); break;
			// An unknown kind throws, so interpretieren reports the line as unreadable.
			default: throw new IllegalArgumentException(art);
		}
	}

	/**
	 * Traegt ein neues Objekt als Schritt ein und zaehlt es (Schritt.art 1 Punkt, 2 Gerade, 4 Ebene).
	 */
	static void melden(int art, int typ, String text) {
		Konstruktion k = aktuell();
		// nr is the counter value before the increment, so the step refers to the index just
		// filled.
		int nr = art == 1 ? k.punktZahl++ : art == 2 ? k.geradenZahl++ : k.ebenenZahl++;
		k.schritt[k.stand++] = new Schritt(art, nr, typ, text);
		// While lesen is set, a rebuilt object neither marks the construction unsaved nor updates
		// the protocol list.
		if (!lesen) { Geopro.unsauber(); Geopro.protokoll.listeAnpassen(); }
	}

	/**
	 * Drops the leading letter, e.g. "P12" gives 12.
	 */
	static int nr(String s) { return Integer.parseInt(s.substring(1).trim()); }

	/**
	 * Reads "x|y|z", the form that text writes with 12 rounded places.
	 */
	static Vektor3D vektor(String s) {
		String[] t = s.split("\\|");
		return new Vektor3D(Skalar.zahl(t[0]), Skalar.zahl(t[1]), Skalar.zahl(t[2]));
	}

	static String text(Vektor3D v) { return Skalar.runde(v.x, 12)+"|"+Skalar.runde(v.y, 12)+"|"+Skalar.runde(v.z, 12); }

	/**
	 * Attribute einer Schrittzeile: die Zahlen, dann die fuenf Layer als Ziffern.
	 */
	static String attribute(int[] layer, int... a) {
		// E.g. layer {1,0,0,0,0} with 101, 10, 1 gives "101 10 1 10000", the form objekt splits
		// again.
		String s = "";
		for (int x : a) s += x+" ";
		for (int x : layer) s += x;
		return s;
	}

	static int wert(boolean b) { return b ? 1 : 0; }
}
