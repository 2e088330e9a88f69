/**
 * Ablage: Oeffnen, Sichern, Exportieren und Drucken der Dateien.
 */

class Ablage {
	static void oeffneDatei(String ordner, String datei) {}

	static void oeffnen() {}

	static void oeffneBild(int nr, String ordner, String datei) {}

	static void beenden() { System.exit(0); }

	static void oeffneCAS(String ordner, String datei, boolean leeren) {}

	static void casOeffnen() {}

	static boolean casSichern(String text) { return false; }

	static boolean casSichernAls(String text) { return false; }

	static void algebraExportAls(int form, String text) {}

	static void drucker() {}

	static void casDrucken() {}
}
