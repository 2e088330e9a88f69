/**
 * Netz: Versionspruefung, Versionsgeschichte und Tipps.
 */

class Netz {
	static boolean neueVersion() { return false; }

	static String version() { return Geopro.versionNummer; }

	static String history() { return ""; }

	static String tipps(int i) { return ""; }
}
