import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Netz: Versionspruefung und History von der Seite des Verlags (Einstellung geopro.netz), die
 * Tipps aus tipps.txt und das Zeigen von Seiten im Browser.
 */

class Netz {
	// Dort liegen version.txt (erste Zeile: neueste Version, dann die History) und download.html
	static String adresse = System.getProperty("geopro.netz", "http://verlag.example/geopro/");
	static String geladen;			// Adresse, von der zeilen stammen
	static List<String> zeilen, tipps;

	// Verbindung mit kurzen Wartezeiten
	static InputStream oeffnen(URL url) throws IOException {
		URLConnection c = url.openConnection();
		c.setConnectTimeout(3000);
		c.setReadTimeout(3000);
		return c.getInputStream();
	}

	static List<String> lesen(URL url) throws IOException {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(oeffnen(url), StandardCharsets.UTF_8))) {
			return r.lines().toList();
		}
	}

	// Zeilen von version.txt, einmal je Adresse gelesen; ohne Verbindung leer
	static List<String> zeilen() {
		if (!adresse.equals(geladen)) {
			geladen = adresse;
			try { zeilen = lesen(new URL(adresse + "version.txt")); }
			catch (Exception e) { zeilen = List.of(); }
		}
		return zeilen;
	}

	static String neueste() { return zeilen().isEmpty() ? Geopro.versionNummer : zeilen().get(0).trim(); }

	// Teil i der Versionsnummer als Zahl, fehlende Teile 0
	static int teil(String[] v, int i) { return i < v.length ? Integer.parseInt(v[i]) : 0; }

	static boolean neueVersion() {
		String[] a = neueste().split("\\."), b = Geopro.versionNummer.split("\\.");
		try {
			for (int i = 0; i < Math.max(a.length, b.length); i++)
				if (teil(a, i) != teil(b, i)) return teil(a, i) > teil(b, i);
		}
		catch (NumberFormatException e) {}
		return false;
	}

	static String version() { return "Version " + neueste(); }

	static String history() {
		List<String> z = zeilen();
		if (z.isEmpty()) return "Keine Verbindung zu " + adresse + ": die History ist nicht abrufbar.";
		return String.join(Geopro.cr, z.subList(1, z.size()));
	}

	// Tipp i, "" hinter dem letzten
	static String tipps(int i) {
		if (tipps == null)
			try { tipps = lesen(Netz.class.getResource("/tipps.txt")); }
			catch (Exception e) { tipps = List.of(); }
		return i < tipps.size() ? tipps.get(i) : "";
	}

	// Seite im Browser zeigen; ohne Browser nennt eine Meldung die Adresse
	static void zeigen(URI uri) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			try { Desktop.getDesktop().browse(uri); return; }
			catch (Exception e) {}
		JOptionPane.showMessageDialog(null, "Kein Browser verfügbar. Die Seite liegt unter\n" + uri, "GeoPro",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
