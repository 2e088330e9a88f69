/*
 * Paints the start dialog's header: a status line, a title drawn twice to give a shadow, and a
 * 50×50 image in the top right corner. The image gets a red frame while the mouse is over it and
 * opens a web page in the browser when clicked. The mouse handlers and paint share the rahmen
 * flag.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.net.URI;

class StartGraphik extends Canvas {
private static final long serialVersionUID = 1L;
boolean rahmen = false;
public void paint(Graphics graphics) {
	boolean fehler = false;
	Graphics2D g = (Graphics2D) graphics;
	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	// Copies Geopro.osName into the shared fehlermeldung field, which is then drawn at the top
	// left.
	Geopro.fehlermeldung = Geopro.osName;
	int versatz = 2;
	g.setFont(new Font("Arial", Font.PLAIN, 10));
	if (fehler) {
		g.setColor(Color.red);
	}
	else {
		g.setColor(Color.gray);
	}
	g.drawString(Geopro.fehlermeldung, 7, 20);
	g.setColor(Color.lightGray);
	g.drawString("Max Muster, " + Geopro.jahr, 7, 32);
	int xPos = 20;
	int xPos2 = 65;
	g.setColor(Color.darkGray);
	g.setFont(new Font("Arial", Font.BOLD, 24));
	g.drawString("Geometrie und Algebra", xPos, 70);
	g.setFont(new Font("Arial", Font.BOLD, 40));
	g.drawString("mit GeoPro 5", xPos2, 120);
	g.setColor(Color.orange);
	g.setFont(new Font("Arial", Font.BOLD, 24));
	// Redraws the title in orange, shifted by versatz (2 px left and 2 px down) over the dark gray
	// copy, so the gray shows as a shadow edge.
	g.drawString("Geometrie und Algebra", xPos - versatz, 70 + versatz);
	g.setFont(new Font("Arial", Font.BOLD, 40));
	g.drawString("mit GeoPro 5", xPos2 -versatz, 120 + versatz);
	g.setFont(new Font("Arial", Font.PLAIN, 9));
	g.drawImage(Geopro.bild[0][25], 325, 5, 50, 50, this);
	if (rahmen) {
		g.setColor(Color.red);
		g.drawRect(325, 5, 50, 50);
	}
	g.setFont(new Font("Arial", Font.PLAIN, 7));
	g.setColor(Color.gray);
	g.drawString("Geometrie 1&2", 325, 65);
}
public boolean mouseMove(Event e, int x, int y) {
	// The bounds are strict, so only x 326..374 and y 6..54 count as inside the image drawn at
	// 325,5; every mouse move repaints the canvas.
	if (x > 325 && x < 375 && y > 5 && y < 55)
		rahmen = true;
	else
		rahmen = false;
	repaint();
	return true;
}
public boolean mouseDown(Event e, int x, int y) {
	if (x > 325 && x < 375 && y > 5 && y < 55) {
		Desktop desktop = Desktop.getDesktop();
		// Any failure to build the URI or reach the browser is ignored.
		try {
			URI uri = new URI("http://verlag.example/buecher/");
			desktop.browse(uri);
		}
		catch (Exception e1) { }
	}
	return true;
}
}
