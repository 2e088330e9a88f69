/**
 * Gebiet: Objektart, die die Konstruktionen kennen; keine Operation erzeugt sie.
 */

class Gebiet {
	static int max = 100;
	int[] layer = { 1, 0, 0, 0, 0 };

	Gebiet() {}

	String epsen(int f) { return ""; }

	int maxLayer() { for (int j=4; j>=0; j--) if (layer[j] == 1) return j; return -1; }
}
