/*
 * Panel under the protocol with three rows: name and parameter fields for the next object with a
 * Greek-letter picker, five value fields a, b, c, d and l bound to Geopro's values, and a painted
 * line describing the selected object. All widgets are static and shared, so other classes read
 * and clear nameEingabe and paraEingabe directly. objektText reads the current construction and
 * the selection numbers of Punkt and Gerade.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Attribute: Name und Parameter des naechsten Objekts, die Parameterwerte a bis d und l, und die
 * Anzeige des gewaehlten Objekts (unter dem Protokoll).
 */

class Attribute extends JPanel {
	private static final long serialVersionUID = 1L;
	static JTextField nameEingabe = new JTextField(4);
	static JLabel nameText = new JLabel("Name");
	static JTextField paraEingabe = new JTextField(4);
	static JTextField[] ft = new JTextField[5];
	static JComboBox<String> zeichenWahl = new JComboBox<String>();
	static String[] wertName = { "a", "b", "c", "d", "l" };
	static JPanel attributgraphik = new JPanel() {
		private static final long serialVersionUID = 1L;
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.setFont(new Font(Geopro.schriftart[Geopro.schriftArt], Font.PLAIN, 12));
			g.drawString(objektText(false), 5, 15);
			// The second line, the equation, appears only with Geopro.mitGleichung.
			if (Geopro.mitGleichung) g.drawString(objektText(true), 5, 32);
		}
	};

	/**
	 * Das gewaehlte Objekt (Punkt, sonst Gerade oder Kreis), mit gl seine Gleichung.
	 */
	static String objektText(boolean gl) {
		Konstruktion k = Geopro.konstruktion[Konstruktion.nummer];
		// A selected point wins over a line. Indices beyond the current counts show nothing.
		if (Punkt.nummer >= 0 && Punkt.nummer < k.punktZahl)
			return gl ? Geopro.punkt[Punkt.nummer].analytisch(0, Geopro.exakt, Punkt.nummer) : "Punkt "+Geopro.punkt[Punkt.nummer].name;
		if (Gerade.nummer >= 0 && Gerade.nummer < k.geradenZahl)
			return gl ? Geopro.gerade[Gerade.nummer].analytisch(0, Geopro.exakt, Gerade.nummer) : Geopro.gerade[Gerade.nummer].art >= 4 ? "Kreis" : "Gerade";
		return "";
	}

	Attribute() {
		setLayout(new BorderLayout());
		JPanel oben = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 1));
		nameEingabe.setToolTipText("Name des n\u00e4chsten Objekts");
		// The first entry is a placeholder, and selecting it inserts nothing.
		zeichenWahl.addItem("\u03b1..");
		// Adds α through ω, leaving out final sigma ς, which gives 24 letters.
		for (char c='\u03b1'; c<='\u03c9'; c++) if (c != '\u03c2') zeichenWahl.addItem(""+c);
		zeichenWahl.setToolTipText("Griechische Buchstaben f\u00fcr den Namen");
		zeichenWahl.setFocusable(false);
		zeichenWahl.setVisible(Geopro.mitGriechen);
		zeichenWahl.addActionListener(e -> {
			if (zeichenWahl.getSelectedIndex() > 0) {
				nameEingabe.replaceSelection((String)zeichenWahl.getSelectedItem());
				// Resetting to the placeholder lets the same letter be chosen again.
				zeichenWahl.setSelectedIndex(0);
			} });
		paraEingabe.setToolTipText("Parameter des n\u00e4chsten Objekts, z.B. Kugelradius");
		oben.add(nameText); oben.add(nameEingabe); oben.add(zeichenWahl);
		oben.add(new JLabel("Parameter")); oben.add(paraEingabe);
		JPanel werte = new JPanel(new GridLayout(1, 10, 2, 0));
		double[] w = { Geopro.aWert, Geopro.bWert, Geopro.cWert, Geopro.dWert, Geopro.lWert };
		for (int i=0; i<5; i++) {
			int j = i;
			ft[i] = new JTextField(""+w[i]);
			ft[i].setToolTipText("Wert von "+wertName[i]+" (mit Return)");
			// Return parses the text with Skalar.zahl, stores it in Geopro, then calls
			// Protokoll.einsetzen.
			ft[i].addActionListener(e -> { wertSetzen(j, Skalar.zahl(ft[j].getText())); Protokoll.einsetzen(); });
			werte.add(new JLabel(wertName[i]+" =", JLabel.RIGHT));
			werte.add(ft[i]);
		}
		attributgraphik.setPreferredSize(new Dimension(Geopro.textBreite, 38));
		add("North", oben);
		add("Center", werte);
		add("South", attributgraphik);
	}

	static void wertSetzen(int i, double w) {
		switch (i) {
			case 0: Geopro.aWert = w; break;
			case 1: Geopro.bWert = w; break;
			case 2: Geopro.cWert = w; break;
			case 3: Geopro.dWert = w; break;
			// Index 4, or any other index, goes to lWert.
			default: Geopro.lWert = w;
		}
	}
}
