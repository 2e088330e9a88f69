/*
 * Holds the program's shared state in static fields and builds the main window, which has a
 * protocol list, 2D and 3D drawing boards and a separate algebra window. main runs in a fixed
 * order: system reads platform data and checks for Java3D, anfangsWerte loads icons, colours and
 * fonts, command-line paths are stored, and a start dialog may be shown. After that, dimension
 * chooses between the algebra window (1) and the drawing window built by init (2 or 3). Because
 * the object pools, colour tables, flags and mode numbers are static, they can be reached as
 * Geopro fields from anywhere, so their initial values here are the program's defaults. The static
 * helpers turn settings into derived values (wait times, axis names, scale codes) and trigger
 * repaints.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Panel that init fills with the tool bars, the protocol and the card-switched boards; main
 * creates exactly one instance and adds it to the GeoFenster, while every other method is static.
 */
public class Geopro extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * unterschrift below is built from this value when the class loads, so changing versionNummer
	 * at run time does not update that text.
	 */
	static String versionNummer = "5.1.0";
	static String jahr = "2025";
	static int dateiVersion = 5;
	/**
	 * Fixed at 17 and only compared in desktopHandler, where any value above 8 enables the about
	 * and quit handlers.
	 */
	static int javaVersion = 17;
	static String osName = "";
	/**
	 * system sets this to 1 when the OS name starts with "Win" and to 0 otherwise; it never sets
	 * 2, though its line-ending switch has a case for it.
	 */
	static int osTyp = 0;
	/**
	 * Appended between a parent folder and a file name, as desktopOeffner does; system changes it
	 * to a backslash when osTyp is 1.
	 */
	static String trenner = "/";
	static int java3d = 0;
	/**
	 * Line ending chosen in system from osTyp: "\r\n" for type 1 and "\n" for the other types.
	 */
	static String cr = "\n";
	static int projektionsStatus = 1;
	static int projektionsNiveau = 2;
	static String neuText = "";
	static String[] tippText = new String[20];

	static GeoFenster geoFenster;
	static AlgebraFenster algebraFenster;
	static Dialog startFenster;
	static Dialog ueberFenster;
	static Rechner rechnerFenster;
	static AnalytFenster analytFenster;
	static DruckerFenster druckFenster;
	static BildFenster bildFenster;
	static FarbenFenster farbenFenster;
	static BleistiftFenster bleistiftFenster;
	static GitterachsenFenster gitterachsenFenster;
	static ProjektionenFenster projektionenFenster;
	static MagnetFenster magnetFenster;
	static FormatFenster formatFenster;
	static SchriftFenster schriftFenster;

	static boolean neuObjekt = true;
	static boolean dialogOeffnen = false;
	static boolean desktopOeffnen = false;
	static boolean mitBericht = true;
	static String fehlermeldung = "";
	static String objektWuensche = "";
	/**
	 * Evaluated once at class load after versionNummer, so with the value above it reads
	 * "Gezeichnet mit GeoPro 5.1.0".
	 */
	static String unterschrift = "Gezeichnet mit GeoPro "+versionNummer;

	static Objektleiste objektLeiste = new Objektleiste();
	static Operationsleiste operationsLeiste = new Operationsleiste();
	static Umgebungsleiste umgebungsLeiste = new Umgebungsleiste();
	static Infoleiste infoLeiste = new Infoleiste();
	static JSplitPane darstellungPanel = new JSplitPane();
	static JSplitPane anzeigePanel = new JSplitPane();
	static JScrollPane rollProtokoll;
	static JScrollPane rollGraphik1, rollGraphik0;
	static JScrollPane rollGraphik10, rollGraphik11, rollGraphik12, rollGraphik13;
	static Protokoll protokoll = new Protokoll();

	static Panel renderPanel = new Panel();
	static JPanel graphikPanel = new JPanel();
	static JPanel objektPanel = new JPanel();
	static JPanel infoPanel = new JPanel();
	static JPanel kommentarPanel = new JPanel();
	static JTextArea analytAusgabe;

	static int textBreite = 280;
	/**
	 * Layout of graphikPanel; init registers the cards "Analytisch", "Plantafel", "Bildtafel" and
	 * "Viertafel", and tafeln.show switches between them by those keys.
	 */
	static CardLayout tafeln = new CardLayout();
	static Plantafel plantafel = new Plantafel();
	static Bildtafel bildtafel = new Bildtafel();
	static Grundriss grundriss = new Grundriss();
	static Aufriss aufriss = new Aufriss();
	static Seitenriss seitenriss = new Seitenriss();
	static Bildriss bildriss = new Bildriss();

	static Attribute attribute;

	// Felder
	static Color[] farbe = new Color[21], farbe1 = new Color[21];  // Objektfarben (farbig bzw. grau)
	static int farbenZahl = 13, bildNr = 1;
	static int hoehe, mitteX, mitteY;
	static int hilfslinien = -2;
	static double hilfeR, hilfeW;
	static Vektor2D[] hilfe = new Vektor2D[5];
	static double kante;
	static double drehWinkel, kippWinkel;
	static Vektor3D blickrichtung = new Vektor3D(0,0,1);
	static Vektor3D schraegrichtung = new Vektor3D(0,0,1);
	/**
	 * faktor starts equal to cm; init uses 30 * cm = 850.38 as the preferred board size, which the
	 * int cast turns into 850 pixels.
	 */
	static double cm = 28.346, faktor = cm;
	static int xFaktor = 1, yFaktor = 1;
	static double zoom = 1;
	static int einheit = 0;
	static char grad = '\u00B0';
	// Schalter
	static int[] aktivLayer = { 1, 0, 0, 0, 0};
	/**
	 * One flag per layer for five layers; nullLayern puts both arrays back to {1, 0, 0, 0, 0}.
	 */
	static int[] aktLayer = { 1, 0, 0, 0, 0};
	static int aktRand = 10, aktFlaeche = 0, aktDicke = 2;
	static int aktStrich = 1, aktPfeil = 0, aktVoll = 0, aktStil = 1, aktFuss = 0, aktWinkel = 0, aktFein = 2;
	static int ausFarbe = -9;
	static boolean fuellung = true;
	static boolean zugPunkt = true;
	static boolean druckPunkt = false;
	static boolean mitAlgebra = false;
	static boolean mitKommentarBereich = true;
	static boolean mitGriechen = true;
	static boolean demo = false;
	static boolean mitInfo = true;
	static boolean mitGitter = false, mitAchsen = false, epsgitter = true, mitBleistift = true;
	static boolean mitWuerfel = true, mitGitterfang = true;
	static boolean mitNamen = false;
	static boolean mitGleichung = false;
	static boolean mitBereich = true;
	static boolean mitFarbe = true;
	static boolean mitUnterschrift = false;
	static int hellHinten = 1;
	static boolean latex = false, anna = false;
	static boolean j3d = false;
	static boolean opAktiv = false;
	static int gitterfarbe = 0, gitterart = 0, achsenart = 1, skalenart = 1, skalenverhalten = 0, bereichsart = 0;
	static boolean linksoben = true;

	// Datei
	static int mathetext = 0;
	static boolean kurztext = false, exakt = false;
	static int stellen = 2;

	// Optionen
	static int speed = 90, warteArt = -1, reihenfolge = 1;
	static boolean layerfolge = true;

	static boolean gitterhinten = true;
	static boolean achsenhinten = true;
	static int dimension = 2, projektionsArt = 0, schraegriss = 2;
	static int objektArt = 1;
	// Moduseinstellung
	static int objektModus = 0;
	/**
	 * Starts at 101, the same value as punktModus below.
	 */
	static int operationsModus = 101;

	/**
	 * Each object kind has its own mode value in a separate hundred, from punktModus 101 and
	 * geradenModus 200 up to gebietModus 1001 and animationsModus 1101.
	 */
	static int punktModus = 101, geradenModus = 200, vieleckModus = 300, ebenenModus = 400, koerperModus = 500;
	static int messModus = 600, abbildModus = 700, markenModus = 800, ortslinienModus = 900, gebietModus = 1001;
	static int animationsModus = 1101;

	static boolean analytModus = false;
	static boolean paletteAktiv = true;
	static int aktPalette = 1;
	/**
	 * Both are overwritten in init: dimension 2 gives status 0 and riss 0, any other value status
	 * 3 and riss 1; neuGraphik uses riss to decide which boards to repaint.
	 */
	static int status = 3, riss = 4;
	static int anima = 0;
	static boolean unendlich = false, ursprung = false, grau = true;
	static boolean ring = true, rgb = false, massVorschlag = false;
	static boolean sinnvoll = true;
	static boolean mitAblage = true;
	// Farben
	static Color rahmen, sinn, rand, saum, bereich, dialog, hell, dunkel, hellesGitter, dunklesGitter,  blauesGitter;
	static Color beigesGitter, helleAchsen, dunkleAchsen, helleSchrift, dunkleSchrift, wahl, beige, braun;
	/**
	 * farbenSetzen starts these at the light variants: light background, light grid and axes, and
	 * dark text.
	 */
	static Color hinter, gitter, achsen, auswahl, knopf, schrift;  // aktuell für die Tafeln
	// Image
	static ImageIcon gp2 = new ImageIcon(), gp3 = new ImageIcon(), cas = new ImageIcon();

	/**
	 * bilderLaden sets bildZahl[i] to at most 40, the width of bild's second dimension, so its
	 * inner loop stays in bounds; bar 2 uses all 40 columns.
	 */
	static int[] bildZahl = new int[13];  // Anzahl Icons je Leiste
	static Image[][] bild = new Image[13][40];
	static int ikonZahl = 9;
	/**
	 * Filled by bilderLaden from "Icons/ikon0.png" to "Icons/ikon8.png", one slot for each of the
	 * ikonZahl = 9 entries.
	 */
	static ImageIcon[] ikon = new ImageIcon[ikonZahl];
	static boolean mitLampe = false;
	static Vektor3D lampe = new Vektor3D(8,14,15);
	static double licht = 0.5;

	static int varzahl = 28;
	static char[] var = new char[varzahl];
	/**
	 * Exactly varzahl = 28 characters, matching var and zahlterm: 20 Latin letters (t is not among
	 * them) followed by eight escaped characters.
	 */
	static String varterm = "fghijklmnopqrsuvwxyz\u03B1\u03B2\u03B3\u03B4\u03B5\u03C6\u03BC\u03C3";
	static Zahlterm[] zahlterm = new Zahlterm[varzahl];
	static boolean mitVariable = false;

	static int funzahl = 5;
	/**
	 * Its five letters match funzahl, giving one letter per funkTerm slot.
	 */
	static String funterm = "FGHIJ";
	static String[] funkTerm = new String[funzahl];

	static int vekzahl = 6;
	/**
	 * Its six letters match vekzahl, giving one letter per vekTerm and vekwert slot.
	 */
	static String vekterm = "UVWXYZ";
	static String[] vekTerm = new String[vekzahl];
	static Vektor[] vekwert = new Vektor[vekzahl];

	static int tempmax = 20, tempZahl[] = new int[tempmax];
	/**
	 * Each of the 7 rows has tempmax = 20 columns, the same length as tempZahl.
	 */
	static String tempTerm[][] = new String[7][tempmax];
	static double uGrenze = -10, oGrenze = 10;
	static int aWahl = 0, bWahl = 0, cWahl = 0, dWahl = 0;
	static double aWert = 0, bWert = 0, cWert = 0, dWert = 0;

	/**
	 * These copy uGrenze (-10) and, on the next line, oGrenze (10) when the class loads; later
	 * changes to the limits do not reach them.
	 */
	static double a1Wert = uGrenze, b1Wert = uGrenze, c1Wert = uGrenze, d1Wert = uGrenze;
	static double a2Wert = oGrenze, b2Wert = oGrenze, c2Wert = oGrenze, d2Wert = oGrenze;
	static double lWert = 0;
	static String aktWink = "60", aktLang = "1", aktQuot = "2";
	static int modul = 0;

	// Datenpools
	static Punkt[] punkt = new Punkt[Punkt.max];
	/**
	 * Each object kind has one vorschau object created at class load, separate from its pool
	 * array, whose slots start as null.
	 */
	static Punkt vorschauPunkt = new Punkt();
	static Gerade[] gerade = new Gerade[Gerade.max];
	static Gerade vorschauGerade = new Gerade();
	static Vieleck[] vieleck = new Vieleck[Vieleck.max];
	static Vieleck vorschauVieleck = new Vieleck();
	static Ebene[] ebene = new Ebene[Ebene.max];
	static Ebene vorschauEbene = new Ebene();
	static Koerper[] koerper = new Koerper[Ebene.max];
	static Koerper vorschauKoerper = new Koerper();
	static Messen[] mass = new Messen[Messen.max];
	static Messen vorschauMessen = new Messen();
	static Abbild[] abbild = new Abbild[Abbild.max];
	static Abbild vorschauAbbild = new Abbild();
	static Marke[] marke = new Marke[Marke.max];
	static Marke vorschauMarke = new Marke();
	static Ortslinie[] ortslinie = new Ortslinie[Ortslinie.max];
	static Ortslinie vorschauOrtslinie = new Ortslinie();
	static Gebiet[] gebiet = new Gebiet[Gebiet.max];
	static Gebiet vorschauGebiet = new Gebiet();
	/**
	 * Konstruktion.nummer selects the current entry in sauber, unsauber and nullLayern; main reads
	 * slot 0 for the window title and first drawing.
	 */
	static Konstruktion[] konstruktion = new Konstruktion[Konstruktion.maximum];

	static boolean fehler = false;

	static ZugLauscher zugLauscher = new ZugLauscher();

	static boolean mitBild = false;
	static boolean bildHinten = true;
	static boolean autoEps = true;
	static boolean autoTricks = true;
	static boolean nurTricks = false;
	static boolean autoTex = true;
	static boolean schwarzweiss = false;
	static boolean rollenV = false;
	static boolean rollenH = false;

	/**
	 * schriftenSetzen replaces schriften with the array of installed family names, so its length
	 * then equals schriftZahl instead of 500.
	 */
	static String[] schriften = new String[500], psSchriften = new String[500];
	static int schriftZahl = 0, schriftNummer = -1;
	static boolean mitWahlschrift = false;
	static String[] schriftart = new String[7];
	static int[] schriftgross = new int[10];
	/**
	 * With these defaults init sets the panel font to schriftart[2] = "Palatino" at
	 * schriftgross[1] = 12 points, and the analytic text area to 13 points.
	 */
	static int schriftArt = 2, schriftGross = 1, skalenschriftZugabe = 0;
	static boolean schriftKursiv = true;
	static int schriftstil = 2;
	static boolean mitZeilennummern = false, mitOpsSymbolen = false, mitAttSymbolen = true;

	// Darstellungseigenschaften
	static float[] muster0 = new float[]{ 1, 1 };
	static float[] muster1 = new float[]{ 1 };
	static float[] muster2 = new float[]{ 3, 2 };
	static float[] muster3 = new float[]{ 1, 2 };
	static float[] muster4 = new float[]{ 5, 3, 2, 3 };

	static String ordner = "", datei = "", text = "", neu = "Neu";
	/**
	 * main fills these from the command-line arguments, and zugZahl counts how many slots are in
	 * use.
	 */
	static String[] zugOrdner = new String[20], zugDatei = new String[20];
	static int zugZahl = 0;
	static String setOrdner = "", setDatei = "Archiv.gar", unsicher = "";
	static boolean abbruch = false;
	static double undef = 987654.123, unkor = undef;   // Fehlermarken
	static String falsch = "\u2190 \u0192";
	static boolean kompakt = false, zerlegt = false;
	static int form = 0;
	static boolean hochformat = true;
	static int skalierung = 100;

	// intern
	static Cursor cursor10, cursor11, cursor1, cursor2;


	// ----------------------------------------------------------------------------------------------------------------
	// Methoden (Hilfsfunktionen)
	static void beep() { Toolkit.getDefaultToolkit().beep(); }

	/**
	 * Runs first in main and fills the platform fields that the rest of start-up reads: java3d,
	 * osTyp, osName, trenner and cr.
	 */
	static void system()
	{
		// This local string shadows the static boolean j3d and only holds the suffix added to
		// osName.
		String j3d = "";
		// Class.forName succeeds only when the Java3D classes are on the class path; in that case
		// java3d becomes 1 and the suffix is set, otherwise the exception is ignored and java3d
		// stays 0.
		try { Class.forName("javax.media.j3d.Group");  java3d = 1;
			j3d = " (+Java3D)"; } catch ( Exception e ) {}

		try
		{ UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
			osTyp = 0; osName = System.getProperty("os.name");
			// Only the first three characters are checked, so a name such as "Windows 11" gives
			// "Win" and osTyp 1; a name shorter than three characters throws inside the try and
			// leaves osTyp at 0.
			if ( osName.substring(0,3).equals("Win") ) osTyp = 1;
			String jv = System.getProperty("java.version");
			// The result has the form "<os> <version>,  JAVA <version>" plus " (+Java3D)" when it
			// was found, followed by ",  GeoPro 5.1.0".
			osName += " "+System.getProperty("os.version")+",  JAVA "+jv+j3d;
			osName += ",  GeoPro "+versionNummer;
			// On Windows the Windows look and feel replaces the system one set above; on other
			// systems mitGriechen is set true and the screen menu bar property is turned on.
			if ( osTyp == 1 ) { trenner = "\\"; UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"); }
			else { mitGriechen = true; System.setProperty("apple.laf.useScreenMenuBar", "true"); }
			switch(osTyp) { case 0: { cr = "\n"; break; } case 1: { cr = "\r\n"; break; } case 2: { cr = "\n"; break; } }
		}
		catch ( Exception e ) {}
		// These calls lie outside the try, so they run even when the look-and-feel setup failed.
		neuText = Netz.history();
		tippText[0] = Netz.tipps(0);
	}

/**
 * Called from anfangsWerte before init: fills bild with tool-bar images and ikon with single icons
 * from the class path, lets two bars build their buttons, then creates four custom cursors.
 */
static void bilderLaden()
{ // bild[][]: Icons der Leisten; ikon[]: einzelne Icons
	bildZahl[0] = 28; bildZahl[1] = 38; bildZahl[2] = 40; bildZahl[3] = 12; bildZahl[4] = 20; bildZahl[5] = 20;
	bildZahl[6] = 18; bildZahl[7] = 15; bildZahl[8] = 10;  bildZahl[9] = 9; bildZahl[10] = 17; bildZahl[11] = 22;
	bildZahl[12] = 4;

	// anz must not exceed 13, the row count of both bild and bildZahl.
	int anz = 13;
	ClassLoader cl = Geopro.class.getClassLoader();
	for (int i = 0; i < anz; i++) {
		// Image files are named "Icons/Ikon<i>,<j>.png", for example bar 3, image 5 is
		// "Icons/Ikon3,5.png"; a file that fails to load leaves its slot null because the
		// exception is swallowed.
		for (int j = 0; j < bildZahl[i]; j++)
			try { bild [i][j] =
				new ImageIcon(cl.getResource("Icons/Ikon"+i+","+j+".png")).getImage(); }
			catch (Exception e) {}
		for (int k = 0; k < ikonZahl; k++)
			try { ikon[k] =
					new ImageIcon(cl.getResource("Icons/ikon"+k+".png")); }
			catch (Exception e) {} }
	// The buttons are built only after both image tables have been filled.
	umgebungsLeiste.buttons();
	operationsLeiste.buttons();

	// These loads sit outside any try, so a failure here propagates out of bilderLaden and from
	// there out of main.
	gp2 = new ImageIcon(cl.getResource("Icons/g2d.png"));
	gp3 = new ImageIcon(cl.getResource("Icons/g3d.png"));
	cas = new ImageIcon(cl.getResource("Icons/cas.png"));
	ImageIcon hand = new ImageIcon(cl.getResource("Icons/hand.png"));
	ImageIcon zoom = new ImageIcon(cl.getResource("Icons/zoom.png"));
	ImageIcon sch = new ImageIcon(cl.getResource("Icons/sch.png"));
	ImageIcon dreh = new ImageIcon(cl.getResource("Icons/dreh.png"));
	// Each cursor's hotspot is the point (6, 6) of its image.
	cursor10 = Toolkit.getDefaultToolkit().createCustomCursor(hand.getImage(), new Point(6, 6), "Hand");
	cursor11 = Toolkit.getDefaultToolkit().createCustomCursor(zoom.getImage(), new Point(6, 6), "Zoom");
	cursor1 = Toolkit.getDefaultToolkit().createCustomCursor(sch.getImage(),  new Point(6, 6), "Schub");
	cursor2 = Toolkit.getDefaultToolkit().createCustomCursor(dreh.getImage(), new Point(6, 6), "Drehen");
}

	/**
	 * Fills farbe with the standard AWT colours when rgb is true, or with the fixed palette
	 * otherwise, and always refills farbe1 with grey equivalents; farbenSetzen, neuBerichten and
	 * main after opening files all call it.
	 */
	static void farbmodell(boolean rgb)
	{
	// Precondition: wahl must be non-null, because slots 13 and 14 and the grey value below read
	// it; farbenSetzen assigns wahl just before calling this.
	if ( rgb )
	{	farbe[ 0] = new Color(160, 160, 160);
		farbe[ 1] = Color.green;
		farbe[ 2] = new Color(0, 190, 127);
		farbe[ 3] = Color.cyan;
		farbe[ 4] = Color.blue;
		farbe[ 5] = Color.yellow;
		farbe[ 6] = new Color(255, 165, 0);
		farbe[ 7] = new Color(191, 127, 0);
		farbe[ 8] = Color.magenta;
		farbe[ 9] = Color.red;
		// hellHinten == 1 gives slot 10 black and slot 11 white; any other value swaps the two.
		if ( hellHinten == 1 ) { farbe[10] = Color.black;  farbe[11] = Color.white; } else { farbe[10] = Color.white; farbe[11] = Color.black; }
		// Only slots 0 to 14 and 20 are assigned here, so slots 15 to 19 keep whatever they held
		// before.
		farbe[12] = Color.gray;  farbe[13] = wahl;  farbe[14] = wahl; farbe[20] = Color.lightGray;
	}
	else
	{
		farbe[ 0] = new Color(160, 160, 160);
		farbe[ 1] = new Color( 149, 193,  31);
		farbe[ 2] = new Color(   0, 150,  64);
		farbe[ 3] = new Color(   0, 159, 227);
		farbe[ 4] = new Color(   0,  72, 153);
		farbe[ 5] = new Color( 255, 237,   0);
		farbe[ 6] = new Color( 243, 146,   0);
		farbe[ 7] = new Color( 200, 136,  23);
		farbe[ 8] = new Color( 230,   0, 126);
		farbe[ 9] = new Color( 227,   6,  19);
		if ( hellHinten == 1 ) { farbe[10] = new Color( 29, 29, 29);  farbe[11] = Color.white; } else { farbe[10] = Color.white; farbe[11] = new Color( 29, 29, 29); }
		farbe[12] = Color.gray;  farbe[13] = wahl;  farbe[14] = wahl; farbe[20] = Color.lightGray;
	}

	// Graustufen
	farbe1[0] = new Color(160, 160, 160);  farbe1[1] = new Color(175, 175, 175);  farbe1[2] = new Color(150, 150, 150);
	farbe1[3] = new Color(200, 200, 200);  farbe1[4] = new Color( 50,  50,  50);  farbe1[5] = new Color(225, 225, 225);
	farbe1[6] = new Color(100, 100, 100);  farbe1[7] = new Color(100, 100, 100);  farbe1[8] = new Color(125, 125, 125);
	farbe1[9] = new Color( 75,  75,  75);  farbe1[10] = Color.black;  farbe1[11] = Color.white;  farbe1[12] = Color.gray;
	// The grey for wahl is the integer mean of its channels: with wahl = (127, 0, 255), (127 + 0 +
	// 255) / 3 = 382 / 3 = 127, which gives (127, 127, 127).
	int r = wahl.getRed(), g = wahl.getGreen(), b = wahl.getBlue(); int f = (r+g+b)/3;
	farbe1[13] = new Color(f, f, f);  farbe1[14] = new Color(f, f, f); farbe1[20] = Color.lightGray;
	}

	/**
	 * Sets the fixed frame, dialog, grid and axis colours and wahl, then runs farbmodell, then
	 * sets the current board colours to the light set.
	 */
	static void farbenSetzen()
	{ int f0 = 220, f3 = 180, f4 = 90, f5 = 235, f12 = 245;
		rahmen = new Color(f0, f0, f0);
		sinn = new Color(f12, f12, f12);
		rand = new Color(f3, f3, f3);
		saum = new Color(f4, f4, f4);
		bereich = Color.gray;
		dialog = new Color(f5, f5, f5);

		hell = new Color(255, 255, 255);
		hellesGitter = new Color(180, 180, 180);
		helleAchsen = new Color(120, 120, 120);
		dunkel = new Color(40, 40, 40);
		dunklesGitter = new Color(70, 70, 70);
		dunkleAchsen = new Color(150, 150, 150);
		blauesGitter = new Color(0, 213, 255);
		beigesGitter = new Color(255, 213, 0);
		beige = new Color(255, 192, 64);
		braun = new Color(191, 127, 0);
		// wahl must be assigned before farbmodell on the next line, because that method reads it.
		wahl = new Color(127, 0, 255);
		farbmodell(rgb);

		helleSchrift = Color.lightGray;
		dunkleSchrift = Color.darkGray;

		hinter = hell;
		gitter = hellesGitter;
		achsen = helleAchsen;
		auswahl = Color.gray;
		knopf = Color.white;
		schrift = dunkleSchrift;
	}

	/**
	 * Fills the font tables that init indexes with schriftArt and schriftGross, then loads the
	 * names of the installed font families.
	 */
	static void schriftenSetzen()
	{ schriftart[0] = "Courier"; schriftart[1] = "Helvetica"; schriftart[2] = "Palatino"; schriftart[3] = "Times";
		schriftart[4] = "Euclid"; schriftart[5] = "CMU Serif"; schriftart[6] = "";
		schriftgross = new int[] { 10, 12, 14, 16, 18, 20, 24, 28, 32, 36 };
		// schriftZahl follows the number of installed fonts, not the 500 slots of the initial
		// array.
		schriften = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		schriftZahl = schriften.length;
	}

	/**
	 * Maps a font family name to two names, index 0 for upright and index 1 for italic, for the
	 * seven listed families, for example "Arial" gives "ArialMT" and "Arial-ItalicMT"; any other
	 * name gives two empty strings, and s must not be null because equals is called on it.
	 */
	static String[] psSchrift(String s)
	{ String[] ps = new String[2];
		if ( s.equals("Apple Chancery")) { ps[0] = "Apple-Chancery"; ps[1] = "Apple-Chancery-Italic"; }
		else
			if ( s.equals("Arial") ) { ps[0] = "ArialMT"; ps[1] = "Arial-ItalicMT"; }
			else
				if ( s.equals("Hoefler Text") ) { ps[0] = "HoeflerText-Regular"; ps[1] = "HoeflerText-Italic"; }
				else
					if ( s.equals("Optima") ) { ps[0] = "Optima-Regular"; ps[1] = "Optima-Italic"; }
					else
						if ( s.equals("STIXGeneral") ) { ps[0] = "STIXGeneral-Regular"; ps[1] = "STIXGeneral-Italic"; }
						else
							if ( s.equals("Trebuchet MS") ) { ps[0] = "TrebuchetMS"; ps[1] = "TrebuchetMS-Italic"; }
							else
								if ( s.equals("Verdana") ) { ps[0] = "Verdana"; ps[1] = "Verdana-Italic"; }
								else { ps[0]=""; ps[1]=""; }
		return ps;
	}

	/**
	 * Writes the message into Infoleiste's static status line and repaints the single infoLeiste
	 * instance.
	 */
	static void kommentieren(String s) { Infoleiste.statusZeile = s;  infoLeiste.repaint(); }
	/**
	 * unsauber uses this prefix to mark an unsaved construction in the window title.
	 */
	static String markierung(String tit) { return "* "+tit; }

	/**
	 * Marks the current construction as saved and sets the title to its file name, plus " (+CAS)"
	 * when mitAlgebra is set; nothing happens in dimension 1, and the null check lets it run
	 * before main creates geoFenster.
	 */
	static void sauber()
	{ if ( dimension != 1 )
 	{ konstruktion[Konstruktion.nummer].sauber = true;
		String tit = konstruktion[Konstruktion.nummer].datei;
		if ( mitAlgebra ) tit += " (+CAS)";
		if ( geoFenster != null ) geoFenster.setTitle(tit); }
	}

	/**
	 * Same as sauber but marks the construction unsaved, so the title becomes, for example, "*
	 * Dreieck.g2d (+CAS)".
	 */
	static void unsauber()
	{ if ( dimension != 1 )
 	{ konstruktion[Konstruktion.nummer].sauber = false;
		String tit = markierung(konstruktion[Konstruktion.nummer].datei);
		if ( mitAlgebra ) tit += " (+CAS)";
		if ( geoFenster != null ) geoFenster.setTitle(tit); }
	}

	/**
	 * Derives a wait value from warteArt and speed; with speed = 90: -1 gives 10050, 0 or 1 give
	 * 10050 - 4500 = 5550, 2 gives 1000 / 90 = 11, 3 gives 500 / 90 = 5, 4 gives -180 + 390 = 210,
	 * and any other value gives 0. Cases 2 and 3 use integer division, so speed 0 throws
	 * ArithmeticException there.
	 */
	static int warte()
	{ int w=0;
		switch(warteArt)
		{ case -1: w = 10050; break;
			case 0: w = 10050 - 50*speed; break;
			case 1: w = 10050 - 50*speed; break;
			case 2: w = 1000/speed; break;
			case 3: w = 500/speed; break;
			case 4: w = -2*speed + 390; break;
			default: break; }
		return w;
	}
	/**
	 * Sets Plantafel's static axis names from achsenart 0 to 5; any other value leaves the
	 * previous names in place.
	 */
	static void achsenArt()
	{ switch(achsenart)
		{ case 0: Plantafel.xName = ""; Plantafel.yName = ""; break;
			case 1: Plantafel.xName = "x"; Plantafel.yName = "y";  break;
			case 2: Plantafel.xName = "t"; Plantafel.yName = "y";  break;
			case 3: Plantafel.xName = "t"; Plantafel.yName = "x";  break;
			case 4: Plantafel.xName = "t"; Plantafel.yName = "s";  break;
			case 5: Plantafel.xName = "Re"; Plantafel.yName = "Im"; break; }
	}
	/**
	 * Encodes which axis is stretched: a negative result means the y factor, a positive one the x
	 * factor, and magnitude 1 to 4 stands for factors 2, 5, 10 and 20. For example xFaktor 1 and
	 * yFaktor 10 give -3, and xFaktor 5 and yFaktor 1 give 2; both factors above 1, or an unlisted
	 * factor, give 0.
	 */
	static void skalenVerhalten()
	{ int sk = 0;
		if ( xFaktor == 1 )
			switch(yFaktor)
			{ case 1: sk = 0; break;
				case 2: sk = -1; break;
				case 5: sk = -2;  break;
				case 10: sk = -3;  break;
				case 20: sk = -4; break; }
		else
			if ( yFaktor == 1 )
				switch(xFaktor)
				{ case 1: sk = 0; break;
					case 2: sk = 1; break;
					case 5: sk = 2; break;
					case 10: sk = 3; break;
					case 20: sk = 4; break; }
		skalenverhalten = sk;
	}
	// ---------------------------------------------------------------------------------
	static void desktopOeffner()
	{ Desktop desktop = Desktop.getDesktop();
		if ( desktop.isSupported(Desktop.Action.APP_OPEN_FILE) )
		desktop.setOpenFileHandler(e ->
		{ int anz = 0;
			try
			{ String ord = ""; String dat = "";
				// Files are routed by a substring test on the name, not by its ending: names
				// containing .g2d, .g3d or .gar set dimension 2 and go to Ablage.oeffneDatei,
				// while names containing .cas set dimension 1 and go to oeffneCAS.
				for (File f : e.getFiles())
				{ ord = f.getParent()+trenner; dat = f.getName();
					if ( dat.contains(".g2d") || dat.contains(".g3d") || dat.contains(".gar") )
					{ dimension = 2; Ablage.oeffneDatei(ord, dat);
						if ( mitBericht ) protokoll.repaint();
						desktopOeffnen = true; }
					else
						if ( dat.contains(".cas") )
						{ dimension = 1;  Ablage.oeffneCAS(ord, dat, true);
							desktopOeffnen = true; }
					// anz counts every file, including files that match neither test, and dat
					// keeps the name of the last file for the message.
					anz++;  }
				// Exactly one file gives a message naming it; zero or several files give the count
				// message.
				if ( anz == 1 ) kommentieren("Datei '"+dat+"' wurde geöffnet!");
				else kommentieren(anz+" Dateien wurden geöffnet!"); }
			catch (Exception ex) { kommentieren("Dateien konnten nicht geöffnet werden!"); }
		});
	}
	/**
	 * Registers the desktop about and quit handlers where the platform supports them; any
	 * exception during registration is ignored.
	 */
	static void desktopHandler()
	{ if ( javaVersion > 8 )
		{ try
			{ Desktop desktop = Desktop.getDesktop();
				if ( desktop.isSupported(Desktop.Action.APP_ABOUT) )
					desktop.setAboutHandler(e1 ->
												{ try
												{ AboutFenster about = new AboutFenster(new JFrame(), "GeoPro", true, false);
													about.setVisible(true); }
												catch ( Exception e2 ) {}
												});
				if ( desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER) )
					desktop.setQuitHandler( (e1, response) ->
																	{ response.cancelQuit();  Objektleiste.diaStoppen();
																		if ( dimension == 1 )
																		{ if ( algebraFenster.algebraBeenden() )
																			{ algebraFenster.setVisible(false); algebraFenster.dispose();
																				System.exit(128); } }
																		else Ablage.beenden();
																	});
			}
			catch ( Exception e ) {} }
	}
	// ---------------------------------------------------------------------------------

	static void anfangsWerte()
 	{
		// The order matters: images, then colours, then fonts. init reads rahmen, schriftart and
		// schriftgross, so this method must finish before init runs.
		bilderLaden();
		farbenSetzen();
		schriftenSetzen();
	}

	/**
	 * Does nothing when dimension is below 2. Otherwise it builds the algebra window hidden, the
	 * protocol with its attribute panel, the plan, image, four-view and text cards, the split
	 * panes and tool bars, then starts the construction and shows the card that matches dimension.
	 */
	public void init()
	{
		if ( dimension >= 2 )
		{
		algebraFenster = new AlgebraFenster("Algebra-Fenster", false);
		algebraFenster.setVisible(false);
		if (mitFarbe ) setBackground(rahmen);
		setFont( new Font(schriftart[schriftArt],Font.PLAIN,schriftgross[schriftGross]) );
		setLayout(new BorderLayout());
		infoLeiste.start();
		// Together with textBreite 280, this gives the preferred size of the protocol scroll pane.
		hoehe = 734; // Groesse der Panels
		objektPanel.setLayout(new BorderLayout());

		rollProtokoll = new JScrollPane(protokoll);
		rollProtokoll.setPreferredSize( new Dimension(textBreite,hoehe) );
		rollProtokoll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		rollProtokoll.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
		objektPanel.add("Center", rollProtokoll);

		attribute = new Attribute();
		objektPanel.add("South", attribute);

	// Vier-Tafel
	JPanel p4 = new JPanel(); int a = 30, X = 300, Y = 250;

	// Each of the four views sits in an 850 x 850 pixel panel inside a scroll pane without scroll
	// bars, and its view is moved to start at (300, 250).
	JPanel p40 = new JPanel(); p40.setLayout( new GridLayout(1, 1, 1, 1) );
	p40.add(bildriss);

	p40.setPreferredSize(new Dimension((int)(a*cm), (int)(a*cm)));
	rollGraphik10 = new JScrollPane(p40);
	rollGraphik10.getHorizontalScrollBar().setToolTipText("Raumbild");
	rollGraphik10.getVerticalScrollBar().setToolTipText("Raumbild");
	rollGraphik10.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
	rollGraphik10.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
	rollGraphik10.getViewport().setViewPosition( new Point(X,Y) );

	JPanel p41 = new JPanel(); p41.setLayout( new GridLayout(1, 1, 1, 1) );
	p41.add(grundriss);
	p41.setPreferredSize( new Dimension((int)(a*cm), (int)(a*cm)) );
	rollGraphik11 = new JScrollPane(p41);
	rollGraphik11.getHorizontalScrollBar().setToolTipText("xy-Grundriss");
	rollGraphik11.getVerticalScrollBar().setToolTipText("xy-Grundriss");
	rollGraphik11.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
	rollGraphik11.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
	rollGraphik11.getViewport().setViewPosition( new Point(X,Y) );

	JPanel p42 = new JPanel(); p42.setLayout( new GridLayout(1, 1, 1, 1) );
	p42.add(aufriss);
	p42.setPreferredSize( new Dimension((int)(a*cm), (int)(a*cm)) );
	rollGraphik12 = new JScrollPane(p42);
	rollGraphik12.getHorizontalScrollBar().setToolTipText("yz-Aufriss");
	rollGraphik12.getVerticalScrollBar().setToolTipText("yz-Aufriss");
	rollGraphik12.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
	rollGraphik12.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
	rollGraphik12.getViewport().setViewPosition( new Point(X,Y) );

	JPanel p43 = new JPanel(); p43.setLayout( new GridLayout(1, 1, 1, 1) );
	p43.add(seitenriss);
	p43.setPreferredSize( new Dimension((int)(a*cm), (int)(a*cm)) );
	rollGraphik13 = new JScrollPane(p43);
	rollGraphik13.getHorizontalScrollBar().setToolTipText("xz-Seitenriss");
	rollGraphik13.getVerticalScrollBar().setToolTipText("xz-Seitenriss");
	rollGraphik13.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
	rollGraphik13.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
	rollGraphik13.getViewport().setViewPosition( new Point(X,Y) );

	// GridLayout fills row by row, so the top row holds seitenriss and aufriss and the bottom row
	// bildriss and grundriss.
	p4.setLayout( new GridLayout(2, 2, 1, 1) );
	p4.add( rollGraphik13); p4.add(rollGraphik12); p4.add(rollGraphik10); p4.add(rollGraphik11);

	// Bildtafel und Plantafel
	JPanel p0 = new JPanel();
	p0.setLayout( new GridLayout(1, 1, 1, 1) );
	p0.add(bildtafel);
	JPanel p1 = new JPanel();
	p1.setLayout( new GridLayout(1, 1, 1, 1) );
	p1.add(plantafel);

	// Textausgabe fuer die analytische Ansicht
	analytAusgabe = new JTextArea();
	// Uses the panel font one point larger, 13 points with the defaults.
	analytAusgabe.setFont(new Font(schriftart[schriftArt],Font.PLAIN,schriftgross[schriftGross]+1));
	JScrollPane rollText = new JScrollPane(analytAusgabe);

	p0.setPreferredSize( new Dimension( (int)(30*cm), (int)(30*cm) ) );
	rollGraphik1 = new JScrollPane(p0);
	rollGraphik1.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
	rollGraphik1.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
	p1.setPreferredSize( new Dimension( (int)(30*cm), (int)(30*cm) ) );
	rollGraphik0 = new JScrollPane(p1);
	rollGraphik0.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
	rollGraphik0.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );

	 // Only the board that matches dimension is set up here; main calls aktuell again once the
	 // window is built.
	 if ( dimension == 2 ) { plantafel.standard(); plantafel.aktuell(); }
	 else { bildtafel.standard(); bildtafel.aktuell(); }

	// The names given to add are the keys that tafeln.show uses, here and below.
	graphikPanel.setLayout(tafeln);
	graphikPanel.add(rollText, "Analytisch");
	graphikPanel.add(rollGraphik0, "Plantafel");
	graphikPanel.add(rollGraphik1, "Bildtafel");
	graphikPanel.add(p4, "Viertafel");

	new Kommentar();

	TitledBorder tit1 = BorderFactory.createTitledBorder("Protokoll");
	tit1.setTitleColor(Color.blue);
	tit1.setTitleFont(new Font("Arial",Font.ITALIC,12));
	TitledBorder tit2 = BorderFactory.createTitledBorder("Graphik");
	tit2.setTitleColor(Color.blue);
	tit2.setTitleFont(new Font("Arial",Font.ITALIC,12));
	TitledBorder tit3 = BorderFactory.createTitledBorder("Kommentar");
	tit3.setTitleColor(Color.blue);
	tit3.setTitleFont(new Font("Arial",Font.ITALIC,12));

	objektPanel.setBorder(tit1);
	graphikPanel.setBorder(tit2);
	kommentarPanel.setBorder(tit3);

	anzeigePanel.setBackground(rahmen);

	darstellungPanel.setBackground(rahmen);
	darstellungPanel.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
	darstellungPanel.setLeftComponent(objektPanel);
	darstellungPanel.setRightComponent(anzeigePanel);
	darstellungPanel.setDividerLocation(296);

	add("West", operationsLeiste);
	add("North", objektLeiste);
	add("South", infoLeiste);
	add("Center", darstellungPanel);
	add("East", umgebungsLeiste);
	// Anything dropped onto darstellungPanel is handled by the shared zugLauscher.
	new DropTarget(darstellungPanel, zugLauscher);

	Konstruktion.start(dimension);
	punkt[Punkt.max-1] = new Punkt();

	// riss 4, which neuGraphik handles for the four views, is never chosen here; only 0 or 1 is.
	if ( dimension == 2 )
	{ status = 0;  riss = 0;
		tafeln.show(graphikPanel, "Plantafel");
	}
	else
	{ status = 3;  riss = 1;
		tafeln.show(graphikPanel, "Bildtafel"); }

	Objektleiste.namenZeigen(true);
		}
}

	/**
	 * Runs system and anfangsWerte, stores the file arguments, and may show the start dialog. It
	 * then opens either the algebra window or the drawing window with its dialogs, opens the
	 * stored files and finally registers the desktop handlers.
	 */
	public static void main(String[] args)
	{
		system();
		anfangsWerte();

		desktopOeffnen = false;
		// Capping by zugDatei.length means, for example, that 25 arguments give datZahl 20.
		int datZahl = Math.min(args.length, zugDatei.length);
		// zugOrdner and zugDatei hold 20 entries, as many as konstruktion, so only the first 20
		// arguments are opened. A bare file name gives a null parent.
		if ( datZahl > 0 )
		{ for ( int i=0; i < datZahl; i++ )
 		{ File f = new File( args[i] );
			zugOrdner[i] = f.getParent();
			zugDatei[i] = f.getName();
			zugZahl = i+1; }
			desktopOeffnen = true;
		}

		// The start dialog is shown only when no file arguments were given; with arguments,
		// dimension keeps the value it has at this point.
		if ( ! desktopOeffnen )
		{ startFenster = new StartFenster(new JFrame(), "GeoPro", true);
			startFenster.setVisible(true); }

		// dimension 1 builds only the algebra window and passes it the first stored folder and
		// file name; no drawing panel is created.
		if ( dimension == 1 )
		{ algebraFenster = new AlgebraFenster("Algebra-Fenster", true);
			Ablage.oeffneCAS(zugOrdner[0],zugDatei[0],true); algebraFenster.setVisible(true); }
		else
		{ Geopro gui = new Geopro();
			gui.init();

			geoFenster = new GeoFenster(konstruktion[0].datei);
			geoFenster.add(gui);

			// dimension 3 refreshes the image board; any other value refreshes the plan board.
			if ( dimension == 3 ) bildtafel.aktuell();
			else plantafel.aktuell();
			konstruktion[0].schreiben();

			// These dialogs are created once here but not shown; the static fields keep them for
			// later use.
			bildFenster = new BildFenster(new JFrame(), "Bild bearbeiten", true);
			bleistiftFenster = new BleistiftFenster(new JFrame(), "Bleistift-Verhalten", true);
			gitterachsenFenster = new GitterachsenFenster(new JFrame(), "2D-Gitter und -Achsen", true);
			projektionenFenster = new ProjektionenFenster(new JFrame(), "Projektionen", true);
			magnetFenster = new MagnetFenster(new JFrame(), "Hilfen", true);
			formatFenster = new FormatFenster(new JFrame(), "Bereich setzen", true);
			schriftFenster = new SchriftFenster(new JFrame(), "Schrift-Optionen", true);
			rechnerFenster = new Rechner(new JFrame(), "KH-25X-CAS", true);
			farbenFenster = new FarbenFenster(new JFrame(), "Wahlfarbe", true);
			if ( dialogOeffnen ) Ablage.oeffnen();

			geoFenster.setVisible(true);
			konstruktion[0].rahmen();
			// Argument files are opened in order only after the window is visible; then the colour
			// model is applied again and the comment field gets focus with an empty selection.
			if ( zugZahl > 0 )
			{ for ( int i=0; i<zugZahl; i++ ) Ablage.oeffneDatei(zugOrdner[i],zugDatei[i]);
				Objektleiste.namenZeigen(false);
				farbmodell(rgb);
				Kommentar.kommentarFeld.requestFocus();
				Kommentar.kommentarFeld.select(0,0);
				if ( mitBericht ) protokoll.repaint();
				if ( zugZahl == 1 ) kommentieren("Datei '"+zugDatei[0]+"' wurde geöffnet!");
				else kommentieren(zugZahl+" Dateien wurden geöffnet!"); }
			else kommentieren("Geometrie mit GeoPro "+versionNummer);
		}
		// Both branches reach this, so the handlers are registered only after the first window
		// exists.
		desktopOeffner(); desktopHandler();
	}

 	/**
 	 * Reapplies the current colour model, then lets the protocol adjust its list.
 	 */
 	static void neuBerichten()
	{ farbmodell(rgb);
		protokoll.listeAnpassen();
	}

	/**
	 * Repaints the board or boards for riss 0, 1 or 4; any other riss value repaints nothing.
	 */
	static void neuGraphik()
 	{ switch ( riss )
 	{ case 0: { plantafel.repaint(); break; } case 1: { bildtafel.repaint(); break; } case 4: {bildriss.repaint(); grundriss.repaint(); aufriss.repaint(); seitenriss.repaint(); break; } } }

 	/**
 	 * Resets the layer flags of the active settings and of the objects in the current construction
 	 * so that only layer 0 is set, looping over each pool up to that construction's count for its
 	 * kind.
 	 */
 	static void nullLayern()
 	{ aktivLayer[0] = 1; for ( int j=1; j<5; j++ ) aktivLayer[j] = 0;
 		aktLayer[0] = 1; for ( int j=1; j<5; j++ ) aktLayer[j] = 0;
 		// Precondition: entries 0 to count - 1 of each pool must be non-null, where the counts
 		// come from konstruktion[Konstruktion.nummer].
 		for ( int i=0; i<konstruktion[Konstruktion.nummer].punktZahl; i++) { punkt[i].layer[0] = 1; for (int j=1; j<5; j++ ) punkt[i].layer[j] = 0; }
 		for ( int i=0; i<konstruktion[Konstruktion.nummer].geradenZahl; i++) { gerade[i].layer[0] = 1; for (int j=1; j<5; j++ ) gerade[i].layer[j] = 0; }
 		for ( int i=0; i<konstruktion[Konstruktion.nummer].vieleckZahl; i++) { vieleck[i].layer[0] = 1; for (int j=1; j<5; j++ ) vieleck[i].layer[j] = 0; }
 		for ( int i=0; i<konstruktion[Konstruktion.nummer].ebenenZahl; i++ ) { ebene[i].layer[0] = 1; for (int j=1; j<5; j++ ) ebene[i].layer[j] = 0; }
 		for ( int i=0; i<konstruktion[Konstruktion.nummer].koerperZahl; i++ ) { koerper[i].layer[0] = 1; for (int j=1; j<5; j++ ) koerper[i].layer[j] = 0; }
 		for ( int i=0; i<konstruktion[Konstruktion.nummer].messZahl; i++ ) { mass[i].layer[0] = 1; for (int j=1; j<5; j++ ) mass[i].layer[j] = 0; }
 		for ( int i=0; i<konstruktion[Konstruktion.nummer].abbildZahl; i++ ) { abbild[i].layer[0] = 1; for (int j=1; j<5; j++ ) abbild[i].layer[j] = 0; }
 		for ( int i=0; i<konstruktion[Konstruktion.nummer].markenZahl; i++ ) { marke[i].layer[0] = 1; for (int j=1; j<5; j++ ) marke[i].layer[j] = 0; }
 		for ( int i=0; i<konstruktion[Konstruktion.nummer].ortslinienZahl; i++) { ortslinie[i].layer[0] = 1; for (int j=1; j<5; j++ ) ortslinie[i].layer[j] = 0; }
 	}

 	/**
 	 * When anna is set, Protokoll.einsetzen runs instead of the board repaint; the protocol is
 	 * repainted in either case.
 	 */
 	static void neuZeichnen() { if ( anna) Protokoll.einsetzen(); else neuGraphik(); protokoll.repaint(); }
}
