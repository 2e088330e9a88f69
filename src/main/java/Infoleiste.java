/*
 * Bottom bar of the drawing window: a painted status line plus combo boxes for the graphics font
 * and the number of decimal places. All widgets and the status text are static, so other code can
 * set statusZeile and repaint infographik directly. start must run once, since every call adds the
 * six font names and a new listener again. Both choices write into Geopro fields and then redraw.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Infoleiste: Statuszeile, Schrift- und Stellenwahl (unten im Zeichenfenster).
 */

class Infoleiste extends JPanel {
	private static final long serialVersionUID = 1L;
	static String statusZeile = "";
	static JPanel infographik = new JPanel() {
		private static final long serialVersionUID = 1L;
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.setFont(new Font("Arial", Font.PLAIN, 12));
			g.drawString(statusZeile, 8, 17);
		}
	};
	static JComboBox<String> schriftWahl = new JComboBox<String>();
	/**
	 * The index equals the number of places except index 6, which means 10 places, and index 7,
	 * which means exact output.
	 */
	static String[] stellenText = { "0 Stellen", "1 Stelle", "2 Stellen", "3 Stellen", "4 Stellen", "5 Stellen", "10 Stellen", "exakt" };
	static JComboBox<String> zahlWahl = new JComboBox<String>(stellenText);

	/**
	 * Baut die Leiste; Schrift und Stellen gelten sofort fuer Tafeln, Protokoll und Kommentar.
	 */
	void start() {
		setLayout(new BorderLayout());
		infographik.setPreferredSize(new Dimension(500, 24));
		add("Center", infographik);
		JPanel wahl = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 1));
		// Fills the six entries from Geopro.schriftart, so Geopro.schriftArt must lie between 0
		// and 5 for the selection that follows.
		for (int i=0; i<6; i++) schriftWahl.addItem(Geopro.schriftart[i]);
		schriftWahl.setSelectedIndex(Geopro.schriftArt);
		schriftWahl.setToolTipText("Schrift der Graphik");
		schriftWahl.setFocusable(false);
		schriftWahl.addActionListener(e -> {
			Geopro.schriftArt = schriftWahl.getSelectedIndex();
			Kommentar.kommentarTitel.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.BOLD, 12));
			Kommentar.kommentarFeld.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.PLAIN, 12));
			Geopro.neuZeichnen(); });
		// Maps the current settings to an index: exakt gives 7, 10 places gives 6, and any other
		// stellen is used as the index itself and must be 0 to 5.
		zahlWahl.setSelectedIndex(Geopro.exakt ? 7 : Geopro.stellen == 10 ? 6 : Geopro.stellen);
		zahlWahl.setToolTipText("Nachkommastellen");
		zahlWahl.setFocusable(false);
		// wie AlgebraFenster: 6 heisst 10 Stellen, 7 exakt
		zahlWahl.addActionListener(e -> {
			int w = zahlWahl.getSelectedIndex();
			Geopro.exakt = w == 7;
			// Choosing "exakt" leaves Geopro.stellen unchanged, so the earlier number of places is
			// still stored.
			if (w < 7) Geopro.stellen = w == 6 ? 10 : w;
			// Besides the drawing, the attribute panel is repainted as well.
			Geopro.neuZeichnen(); Attribute.attributgraphik.repaint(); });
		wahl.add(schriftWahl);
		wahl.add(zahlWahl);
		add("East", wahl);
	}
}
