import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * GeoFenster: das Zeichenfenster, das main mit dem Geopro-Panel fuellt; der Titel traegt den
 * Dateinamen (Geopro.sauber/unsauber).
 */

class GeoFenster extends JFrame {
	private static final long serialVersionUID = 1L;
	JMenu datei = new JMenu("Datei"), bearbeiten = new JMenu("Bearbeiten"), ansicht = new JMenu("Ansicht");
	JMenu fenster = new JMenu("Fenster"), info = new JMenu("Info");

	GeoFenster(String titel) {
		super(titel);
		setSize(1200, 860);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { Ablage.beenden(); } });
		JMenuBar leiste = new JMenuBar();
		dateiMenue(); exportMenue(); bearbeitenMenue(); ansichtMenue(); fensterMenue(); infoMenue();
		leiste.add(datei); leiste.add(bearbeiten); leiste.add(ansicht); leiste.add(fenster); leiste.add(info);
		setJMenuBar(leiste);
	}

	void dateiMenue() {}

	void exportMenue() {}

	void bearbeitenMenue() {}

	void ansichtMenue() {}

	void fensterMenue() {}

	void infoMenue() {}
}
