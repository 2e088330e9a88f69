/*
 * Builds the menu bar of the main drawing window and hands each menu action to static operations
 * on Ablage, Konstruktion, Geopro, Eps and Tex. The constructor sizes the frame, sends window
 * closing to Ablage.beenden, then calls six menu builders that fill the menu fields before they
 * are added to the bar. The Konstruktionen submenu and the Ansicht menu read Geopro state each
 * time they open, so they always reflect the current constructions and dimension. Actions assume
 * Konstruktion.nummer points at a non-null entry of Geopro.konstruktion.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * GeoFenster: das Zeichenfenster, das main mit dem Geopro-Panel fuellt; der Titel traegt den
 * Dateinamen (Geopro.sauber/unsauber).
 */

class GeoFenster extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Created with the frame so that the builder methods can fill them before the constructor adds
	 * them to the bar.
	 */
	JMenu datei = new JMenu("Datei"), bearbeiten = new JMenu("Bearbeiten"), ansicht = new JMenu("Ansicht");
	JMenu fenster = new JMenu("Fenster"), info = new JMenu("Info");

	GeoFenster(String titel) {
		super(titel);
		setSize(1200, 860);
		// Closing is left entirely to Ablage.beenden; with the Swing default the frame would be
		// hidden whatever that method decides.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { Ablage.beenden(); } });
		JMenuBar leiste = new JMenuBar();
		// exportMenue must run after dateiMenue, because it appends its separator and items to
		// datei below the Konstruktionen submenu.
		dateiMenue(); exportMenue(); bearbeitenMenue(); ansichtMenue(); fensterMenue(); infoMenue();
		leiste.add(datei); leiste.add(bearbeiten); leiste.add(ansicht); leiste.add(fenster); leiste.add(info);
		setJMenuBar(leiste);
	}

	/**
	 * Neu, Oeffnen, Sichern und die offenen Konstruktionen zum Wechseln.
	 */
	void dateiMenue() {
		// Names and actions are parallel arrays paired by index, so an added entry needs both
		// arrays and the loop bound of 4 changed together.
		String[] name = { "Neu", "\u00d6ffnen...", "Sichern", "Sichern als..." };
		Runnable[] tun = { () -> Konstruktion.neu(Geopro.dimension), Ablage::oeffnen, Ablage::sichern, Ablage::sichernAls };
		for (int i=0; i<4; i++) {
			JMenuItem m = new JMenuItem(name[i]);
			// Copied into a local because the lambda can only capture an effectively final value,
			// and the loop counter is not.
			Runnable r = tun[i];
			m.addActionListener(e -> r.run());
			datei.add(m);
		}
		JMenu offen = new JMenu("Konstruktionen");
		datei.add(offen);
		offen.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// The submenu is rebuilt on every opening; without removeAll the entries from
				// earlier openings would pile up.
				offen.removeAll();
				for (int i=0; i<Konstruktion.maximum; i++) if (Geopro.konstruktion[i] != null) {
					int j = i;
					JCheckBoxMenuItem m = new JCheckBoxMenuItem(Geopro.konstruktion[i].datei, i == Konstruktion.nummer);
					// Choosing the construction already shown does nothing; any other one goes
					// through wechseln, which writes the current one back first.
					m.addActionListener(a -> { if (j != Konstruktion.nummer) Konstruktion.wechseln(j); });
					offen.add(m);
				} }
			public void menuDeselected(MenuEvent e) {}
			public void menuCanceled(MenuEvent e) {} });
	}

	void exportMenue() {
		JMenuItem eps = new JMenuItem("EPS exportieren...");
		datei.addSeparator(); datei.add(eps);
		eps.addActionListener(e -> { JFileChooser w = new JFileChooser(Geopro.ordner);
			// Proposes the construction's file name with a trailing ".g2d" or ".g3d" replaced by
			// ".eps", e.g. "haus.g3d" becomes "haus.eps", while "Neu" becomes "Neu.eps".
			w.setSelectedFile(new File(Geopro.konstruktion[Konstruktion.nummer].datei.replaceAll("\\.g[23]d$", "")+".eps"));
			if (w.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
				try { Eps.exportieren(w.getSelectedFile()); } catch (Exception ex) { Geopro.beep(); } });
		// Bericht als Klartext oder TeX, stets mit Gleichungen
		for (int i = 0; i < 2; i++) {
			// Pass 0 builds the plain report and pass 1 the TeX report; only the TeX text gets the
			// Tex.kopf header in front.
			boolean tex = i == 1;
			JMenuItem b = new JMenuItem(tex ? "TeX-Bericht..." : "Bericht...");
			datei.add(b);
			// The window title is the item text without "...", e.g. "TeX-Bericht".
			b.addActionListener(e -> { TexFenster t = new TexFenster(this, b.getText().replace("...", ""), tex);
				t.text.setText((tex ? Tex.kopf() : "")+Tex.rumpf(t.modus, Geopro.konstruktion[Konstruktion.nummer].datei, true));
				t.setVisible(true); });
		}
	}

	void bearbeitenMenue() {
		JMenuItem layer = new JMenuItem("Layer zur\u00fccksetzen");
		layer.addActionListener(e -> { Geopro.nullLayern(); Geopro.unsauber(); Geopro.neuZeichnen(); });
		bearbeiten.add(layer);
		JMenuItem neu = new JMenuItem("Neu interpretieren");
		// schreiben first turns the live objects into protokoll text, and interpretieren then
		// rebuilds them from it; in the other order the objects would be rebuilt from stale text.
		neu.addActionListener(e -> { Konstruktion k = Konstruktion.aktuell(); k.schreiben(); k.interpretieren(); Geopro.neuZeichnen(); });
		bearbeiten.add(neu);
	}

	/**
	 * Tafeln: Plantafel in 2D, Bildtafel und Viertafel in 3D (riss, wie neuGraphik ihn liest).
	 */
	void ansichtMenue() {
		String[] tafel = { "Plantafel", "Bildtafel", "Viertafel" };
		// Riss value for each tafel by index: Plantafel 0, Bildtafel 1, Viertafel 4; the action
		// also sets status 0 for Plantafel and 3 for the others.
		int[] riss = { 0, 1, 4 };
		JMenuItem[] t = new JMenuItem[3];
		for (int i=0; i<3; i++) {
			int j = i;
			t[i] = new JMenuItem(tafel[i]);
			t[i].addActionListener(e -> { Geopro.riss = riss[j]; Geopro.status = j == 0 ? 0 : 3;
				Geopro.tafeln.show(Geopro.graphikPanel, tafel[j]); Geopro.neuGraphik(); });
			ansicht.add(t[i]);
		}
		ansicht.addMenuListener(new MenuListener() {
			// An item is enabled when (i == 0) matches (dimension == 2): in 2D only Plantafel, in
			// 3D only Bildtafel and Viertafel, e.g. dimension 3 and i = 0 gives true == false, so
			// disabled.
			public void menuSelected(MenuEvent e) { for (int i=0; i<3; i++) t[i].setEnabled((i == 0) == (Geopro.dimension == 2)); }
			public void menuDeselected(MenuEvent e) {}
			public void menuCanceled(MenuEvent e) {} });
	}

	void fensterMenue() {
		JMenuItem algebra = new JMenuItem("Algebra-Fenster"), schrift = new JMenuItem("Schrift-Optionen...");
		algebra.addActionListener(e -> Geopro.algebraFenster.setVisible(true));
		// The font dialog is refreshed by aktualisieren before it becomes visible.
		schrift.addActionListener(e -> { Geopro.schriftFenster.aktualisieren(); Geopro.schriftFenster.setVisible(true); });
		fenster.add(algebra);
		fenster.add(schrift);
	}

	void infoMenue() {
		JMenuItem ueber = new JMenuItem("Über GeoPro..."), tipps = new JMenuItem("Tipps und Tricks..."), kurz = new JMenuItem("Kurzanleitung...");
		// Both info dialogs use the same AboutFenster constructor and differ only in the last
		// flag, false here and true for the tips.
		ueber.addActionListener(e -> new AboutFenster(this, "Über GeoPro", true, false).setVisible(true));
		tipps.addActionListener(e -> new AboutFenster(this, "Tipps und Tricks", true, true).setVisible(true));
		kurz.addActionListener(e -> Umgebungsleiste.htmlDatei());
		info.add(ueber); info.add(tipps); info.add(kurz);
	}
}
