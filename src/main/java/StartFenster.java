/*
 * Builds the undecorated start dialog shown before a drawing begins and records the user's choice
 * in static fields of Geopro. The constructor fills a read-only text area with one of three texts:
 * a new-version notice, the names of files already dropped, or usage instructions. It wires the
 * buttons and radio buttons to the dialog itself. itemStateChanged swaps the area's text, and
 * actionPerformed sets Geopro.dimension, riss, zugZahl or dialogOeffnen before hiding the dialog.
 * The exceptions are Info, which only opens a page, and Beenden, which ends the process. The
 * static start flag is shared with StartLauscher, which accepts dropped files only while it is
 * true.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class StartFenster extends Dialoge {
	private static final long serialVersionUID = 1L;
	static JButton cas, knopf2d, knopf3d, ok;
	static JButton laden, oeffnen, abbrechen, html;
	static JRadioButton dank, tipp, update, standard;
	static JScrollPane info;
	/**
	 * Static so that StartLauscher's drop handler can append file names to it without a reference
	 * to the dialog; each construction replaces it.
	 */
	static JTextArea neuFeld;
	static JLabel lab1, lab2;
	static StartGraphik graph = new StartGraphik();
	static String zugText, dankText, tippText, histText;
	/**
	 * start is true while the Start view is shown and gates drag-and-drop in StartLauscher;
	 * neueVersion selects the notice, the History text and the label of the third bottom button.
	 */
	static boolean start = false, neueVersion = false;
	StartLauscher startLauscher = new StartLauscher();
	StartFenster(JFrame owner, String titel, boolean modal) {
	super(owner, titel, modal);
	setUndecorated(true);
	if (Netz.neueVersion())
		neueVersion = true;
	setSize(380, 330);
	setLocation(250, 150);
	setResizable(false);
	setLayout(new BorderLayout());
	// Uses the dialog width of 380 set by setSize above, so setSize must run before this line.
	graph.setSize(getBounds().width, 135);
	this.add("North", graph);
	JPanel pan = new JPanel(new BorderLayout());
	JPanel pan1 = new JPanel();
	pan1.setFont(new Font("Arial", Font.PLAIN, 12));
	JPanel pan2 = new JPanel(new BorderLayout());
	pan2.setFont(new Font("Arial", Font.PLAIN, 12));
	JPanel pan3 = new JPanel();
	laden = new JButton("Laden...");
	laden.setToolTipText("GeoPro-Dateien von einem Server laden");
	abbrechen = new JButton("Beenden");
	abbrechen.setToolTipText("GeoPro beenden");
	oeffnen = new JButton("Öffnen...");
	oeffnen.setToolTipText("GeoPro-Dateien oeffnen");
	zugText = "Mit [CAS] kannst du ein eigenes Rechenfenster oeffnen.\n\nMit "
			+ "[Neu 2D] bzw. [Neu 3D] kannst du eine neue Zeichnung beginnen.\n\nDu kannst auch eine oder mehrere GeoPro-Datei(en) in diesen Bereich\nziehen und dann [OK] druecken.";
	dankText = "GeoPro erschien vor mehr als 20 Jahren in der ersten Version und wurde\nseither immer wieder etwas erneuert.\n"
			+ "Insbesondere meine Kollegen Anna Beispiel und Urs Exempel haben mit\nihren wertvollen Hinweisen dazu beigetragen, dass GeoPro stetig\n"
			+ "verbessert werden konnte.\nApril 2021";
	tippText = "ACHTUNG: Ab Version 3.19 muessen aeltere Dateien evtl. neu interpretiert\n(Bearbeiten -> Neu "
			+ "interpretieren) werden, falls eine Fehlermeldung erscheint.\n\nUnter 'Info->Tipps und Tricks'"
			+ " findest du nuetzliche Hinweise fuer das\nArbeiten mit Geopro.";
	// The History text is fetched once per construction, not on each switch to the History view.
	histText = Netz.history();
	neuFeld = new JTextArea(5, 20);
	info = new JScrollPane(neuFeld);
	neuFeld.setBackground(Color.white);
	neuFeld.setForeground(Color.blue);
	neuFeld.setEditable(false);
	neuFeld.setFocusable(false);
	neuFeld.setFont(new Font("Arial", Font.PLAIN, 11));
	// Drops are enabled from the start only when no new-version notice is shown, matching the
	// radio button selected initially below.
	start = !neueVersion;
	// Already dropped files take priority over the new-version notice; only with neither does the
	// instruction text appear.
	if (neueVersion && Geopro.zugZahl == 0) {
		neuFeld.setForeground(Geopro.farbe[9]);
		// Prepends to the shared Geopro.neuText, which the History view shows again when a new
		// version exists.
		Geopro.neuText = "Eine neue Version erwartet dich.\nMittels [Info] gelangst du auf die Download-Seite.\n\n" + Geopro.neuText;
		neuFeld.setText(Geopro.neuText);
	}
	else if (Geopro.zugZahl != 0) {
		neuFeld.setText("");
		// Lists the names recorded by StartLauscher; for example, zugZahl 2 gives two lines,
		// zugDatei[0] and zugDatei[1], each ended by Geopro.cr.
		for (int i = 0; i < Geopro.zugZahl; i++) {
			neuFeld.append(Geopro.zugDatei[i] + Geopro.cr);
		}
	}
	else {
		neuFeld.setText(zugText);
	}
	if (neueVersion) {
		// With a new version the button is labelled with Netz.version(); actionPerformed checks
		// neueVersion again to choose between the download page and the short guide.
		html = new JButton(Netz.version());
		html.setForeground(Geopro.farbe[9]);
		html.setToolTipText("Zur Download-Seite");
	} else {
		html = new JButton("Info");
		html.setToolTipText("Zur Kurzanleitung");
	}
	html.addActionListener(this);
	html.setFocusable(false);
	cas = new JButton("CAS");
	cas.addActionListener(this);
	cas.setFocusable(false);
	cas.setToolTipText("Nur mit Algebra-Fenster");
	knopf2d = new JButton("Neu 2D");
	knopf2d.addActionListener(this);
	knopf2d.setFocusable(false);
	knopf2d.setToolTipText("Neue 2D-Zeichnung");
	knopf3d = new JButton("Neu 3D");
	knopf3d.addActionListener(this);
	knopf3d.setFocusable(false);
	knopf3d.setToolTipText("Neue 3D-Zeichnung");
	ok = new JButton("OK");
	ok.addActionListener(this);
	ok.requestFocus();
	ok.setToolTipText("Start der Datei(en)");
	// A Geopro.dimension of 1 gives focus to CAS; any other value gives it to OK.
	switch (Geopro.dimension) {
	case 1:
		cas.setFocusable(true);
		cas.requestFocus(true);
		break;
	default:
		ok.setFocusable(true);
		ok.requestFocus();
		break;
	}
	JPanel pan20 = new JPanel();
	dank = new JRadioButton("Dank", false);
	dank.setToolTipText("Dank an Kollegen");
	dank.setFocusable(false);
	dank.addItemListener(this);
	tipp = new JRadioButton("Tipp", false);
	tipp.setToolTipText("Hinweis zu Tipps");
	tipp.setFocusable(false);
	tipp.addItemListener(this);
	// The initial selection mirrors start: History when a new version exists, Start otherwise.
	update = new JRadioButton("History", neueVersion);
	update.setToolTipText("Auflistung der History");
	update.setFocusable(false);
	update.addItemListener(this);
	standard = new JRadioButton("Start", !neueVersion);
	standard.setToolTipText("Standardanzeige bzw. Anzeige der Dateien");
	standard.setFocusable(false);
	standard.addItemListener(this);
	// The group makes the four radio buttons mutually exclusive, so choosing one also fires a
	// DESELECTED event for the one chosen before.
	ButtonGroup bg = new ButtonGroup();
	bg.add(dank);
	bg.add(tipp);
	bg.add(update);
	bg.add(standard);
	pan20.add(dank);
	pan20.add(tipp);
	pan20.add(update);
	pan20.add(standard);
	JPanel pan21 = new JPanel();
	pan21.add(cas);
	pan21.add(knopf2d);
	pan21.add(knopf3d);
	pan21.add(ok);
	pan2.add("North", pan20);
	pan2.add("Center", info);
	pan2.add("South", pan21);
	pan.add("Center", pan2);
	oeffnen.addActionListener(this);
	abbrechen.setFocusable(false);
	abbrechen.addActionListener(this);
	laden.addActionListener(this);
	pan3.add(abbrechen);
	pan3.add(oeffnen);
	pan3.add(html);
	pan.add("South",pan3);
	this.add(pan);
	// Registers StartLauscher so that files can be dropped onto the text area.
	new DropTarget(neuFeld, startLauscher);
}
/**
 * The Dank, Tipp and History branches do not check the state change, so they also run when their
 * button is deselected. Start runs only on SELECTED and is the only branch that sets start back to
 * true, which re-enables drops.
 */
public void itemStateChanged(ItemEvent e) {
	Object obj = e.getSource();
	if (obj == dank) {
		start = false;
		neuFeld.setForeground(Color.darkGray);
		neuFeld.setText(dankText);
	}
	else if (obj == tipp) {
		start = false;
		neuFeld.setForeground(Color.darkGray);
		neuFeld.setText(tippText);
	}
	else if (obj == update) {
		start = false;
		if (neueVersion) {
			neuFeld.setForeground(Geopro.farbe[9]);
			neuFeld.setText(Geopro.neuText);
		}
		else {
			neuFeld.setForeground(Color.gray);
			neuFeld.setText(histText);
		}
	}
	else if (obj == standard && e.getStateChange() == ItemEvent.SELECTED) {
		start = true;
		neuFeld.setForeground(Color.blue);
		// Returning to Start resets the dropped-file count, so names listed earlier are dropped
		// from the list and the instructions return.
		Geopro.zugZahl = 0;
		neuFeld.setText(zugText);
	}
	// Moves the caret to the top so the text is shown from its first line.
	neuFeld.select(0, 0);
}
/**
 * The dialog is modal, so setVisible blocks until it closes; the result is the static flag
 * URLladeDialog.gemacht.
 */
static boolean laden() {
	URLladeDialog url = new URLladeDialog(new JFrame(), "Konstruktion von einem Server laden", true);
	url.setVisible(true);
	return URLladeDialog.gemacht;
}
/**
 * OK takes the final else without changing dimension or zugZahl, so the mode and any dropped files
 * stay as they were when the dialog closes.
 */
public void actionPerformed(ActionEvent e) {
	Object obj = e.getSource();
	if (obj == html) {
		if (neueVersion) {
			Umgebungsleiste.downLoad();
		} else {
			Umgebungsleiste.htmlDatei();
		}
	}
	else if (obj == abbrechen) {
		this.setVisible(false);
		this.dispose();
		// Ends the whole JVM, not just this dialog.
		System.exit(0);
	}
	else if (obj == oeffnen) {
		Geopro.startFenster.setVisible(false);
		Geopro.startFenster.dispose();
		// No file dialog is opened here; only the flag Geopro.dialogOeffnen is set.
		Geopro.dialogOeffnen = true;
	}
	else if (obj == laden) {
		Geopro.startFenster.setVisible(false);
		Geopro.startFenster.dispose();
		// The flag returned by laden() is not used here.
		StartFenster.laden();
	}
	else {
		if (obj == cas) {
			// CAS, Neu 2D and Neu 3D each reset zugZahl so the new start ignores dropped files; 2D
			// and 3D also set Geopro.riss to 0 and 1.
			Geopro.dimension = 1;
			Geopro.zugZahl = 0;
		}
		else if (obj == knopf2d) {
			Geopro.dimension = 2;
			Geopro.riss = 0;
			Geopro.zugZahl = 0;
		}
		else if (obj == knopf3d) {
			Geopro.dimension = 3;
			Geopro.riss = 1;
			Geopro.zugZahl = 0;
		}
		Geopro.startFenster.setVisible(false);
		Geopro.startFenster.dispose();
	}
}
}
