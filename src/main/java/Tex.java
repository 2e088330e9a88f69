/**
 * Hilfe TeX-Dialog: nur statische Methoden
 * --------------------
 */

class Tex {
	static char bs=92;
	/**
	 * Line terminator appended after every generated line, taken from Geopro so all output uses
	 * the same line ending.
	 */
	static String cr=Geopro.cr;

  /**
   * Builds the complete LaTeX preamble for CAS output and leaves the document open after
   * \begin{document} and the title. The caller must append the body and then pass it through
   * casRumpf, which closes the document.
   */
  static String casKopf(String titel) {
    String txt="";
    //1.  Dokumentenart, Format, Schriftgroesse
    txt+="% LATEX"+cr;
    txt+="% ---------- ART DES DOKUMENTS"+cr;
    txt+="\\documentclass[german,a4,11pt]{article}"+cr+cr;
    //2.  Paket-Header voranstellen
    txt+="% ---------- PAKETE"+cr;
    txt+="\\usepackage[ngerman]{babel}"+cr;
    txt+="\\usepackage{graphics,epsfig}"+cr;
    txt+="\\usepackage{epstopdf}"+cr;
    txt+="\\usepackage{geometry}"+cr;
    txt+="\\usepackage{amssymb}"+cr;
    txt+="\\usepackage{mathabx}"+cr+cr;
    //3.  Formatierungen voranstellen
    txt+="% ---------- FORMATIERUNGEN"+cr;
    txt+="\\geometry{left=20mm,right=20mm,top=20mm,bottom=20mm}"+cr;
    txt+="\\setlength{\\parindent}{0cm}"+cr; //Kein Einrücken bei neuen Paragraphen
    txt+="\\pagestyle{empty}"+cr+cr; //keine Seitennummerierung
    //4.  Makros voranstellen
    txt+="% ---------- MAKROS"+cr;
    txt+="\\newcommand{\\zu}{\\blacktriangleright}"+cr;
    txt+="\\newcommand{\\D}{\\displaystyle}"+cr;
    txt+="\\newcommand{\\f}[2]{\\frac{#1}{#2}}"+cr;
    txt+="\\newcommand{\\df}[2]{\\D\\f{#1}{#2}}"+cr;
    txt+="\\newcommand{\\G}{^{\\circ}} %Grad"+cr;
    txt+="\\newcommand{\\Poly}{\\textrm{Poly}}"+cr;
    txt+="\\newcommand{\\Simp}{\\textrm{Simp}}"+cr;
    txt+="\\newcommand{\\Faktor}{\\textrm{Faktor}}"+cr;
    txt+="\\newcommand{\\Null}{\\textrm{Null}}"+cr;
    txt+="\\newcommand{\\Dif}{\\textrm{Dif}}"+cr;
    txt+="\\newcommand{\\Int}{\\textrm{Int}}"+cr;
    txt+="\\newcommand{\\Eval}{\\textrm{Eval}}"+cr;
    txt+="\\newcommand{\\Ggt}{\\textrm{Ggt}}"+cr;
    txt+="\\newcommand{\\Zae}{\\textrm{Zae}}"+cr;
    txt+="\\newcommand{\\Nen}{\\textrm{Nen}}"+cr;
    txt+="\\newcommand{\\GZ}{\\textrm{GZ}}"+cr;
    txt+="\\newcommand{\\CZ}{\\textrm{CZ}}"+cr;
    txt+="\\newcommand{\\Prim}{\\textrm{Prim}}"+cr;
    txt+="\\newcommand{\\Pfz}{\\textrm{Pfz}}"+cr;
    txt+="\\newcommand{\\abs}{\\textrm{abs}}"+cr;
    txt+="\\newcommand{\\rnd}{\\textrm{rnd}}"+cr;
    txt+="\\newcommand{\\sqr}{\\textrm{sqr}}"+cr;
    txt+="\\newcommand{\\qua}{\\textrm{qua}}"+cr;
    txt+="\\newcommand{\\kub}{\\textrm{kub}}"+cr;
    txt+="\\newcommand{\\ang}{\\textrm{ang}}"+cr;
    txt+="\\newcommand{\\arc}{\\textrm{arc}}"+cr;
    txt+="\\newcommand{\\asn}{\\textrm{asn}}"+cr;
    txt+="\\newcommand{\\acs}{\\textrm{acs}}"+cr;
    txt+="\\newcommand{\\atn}{\\textrm{atn}}"+cr;
    txt+="\\newcommand{\\snh}{\\textrm{snh}}"+cr;
    txt+="\\newcommand{\\csh}{\\textrm{csh}}"+cr;
    txt+="\\newcommand{\\tnh}{\\textrm{tnh}}"+cr;
    txt+="\\newcommand{\\ash}{\\textrm{ash}}"+cr;
    txt+="\\newcommand{\\ach}{\\textrm{ach}}"+cr;
    txt+="\\newcommand{\\ath}{\\textrm{ath}}"+cr;
    // \arg, \div and \int already exist in LaTeX, so they need \renewcommand. \newcommand stops
    // with an error for a name that is already defined.
    txt+="\\renewcommand{\\arg}{\\textrm{arg}}"+cr;
    txt+="\\newcommand{\\cis}{\\textrm{cis}}"+cr;
    txt+="\\newcommand{\\num}{\\textrm{num}}"+cr;
    txt+="\\newcommand{\\GF}{\\textrm{GF}}"+cr;
    txt+="\\newcommand{\\mod}{\\textrm{mod\\,}}"+cr;
    txt+="\\renewcommand{\\div}{\\textrm{div}}"+cr;
    txt+="\\newcommand{\\ggT}{\\textrm{ggT}}"+cr;
    txt+="\\newcommand{\\kgV}{\\textrm{kgV}}"+cr;
    txt+="\\newcommand{\\dif}{\\textrm{dif}}"+cr;
    txt+="\\renewcommand{\\int}{\\textrm{int}}"+cr;
    txt+="\\newcommand{\\pfeil}{\\rightarrow}"+cr;
    txt+="\\newcommand{\\falsch}{f}"+cr;
    //5.  Inhalt
    txt+="% ---------- INHALT"+cr;
    txt+="\\begin{document}"+cr;
    // The title is inserted unescaped, so it must already be valid TeX.
    txt+=titel+cr;
    return txt;
  }

  /**
   * Closes a document started by casKopf. The content must not contain its own \end{document}.
   */
  static String casRumpf(String inhalt) {
    return inhalt+"\\end{document}"+cr;
  }

  /**
   * Preamble for the TeX report produced by rumpf. It defines \R, which rumpf uses as the arrow
   * before equations, and \F, which its commented figure line refers to. It has no \end{document}
   * because rumpf appends it.
   */
  static String kopf() {
    String txt="";
    //1.  Dokumentenart, Format, Schriftgroesse
    txt+="% LATEX"+cr;
    txt+="% ---------- ART DES DOKUMENTS"+cr;
    txt+="\\documentclass[german,a4,10pt]{article}"+cr+cr;
    //2.  Paket-Header voranstellen
    txt+="% ---------- PAKETE"+cr;
    txt+="\\usepackage[ngerman]{babel}"+cr;
    txt+="\\usepackage{graphics,epsfig}"+cr;
    txt+="\\usepackage{epstopdf}"+cr;
    txt+="\\usepackage{geometry}"+cr+cr;
    //3.  Formatierungen voranstellen
    txt+="% ---------- FORMATIERUNGEN"+cr;
    txt+="\\geometry{left=20mm,right=20mm,top=20mm,bottom=20mm}"+cr;
    txt+="\\setlength{\\parindent}{0cm}"+cr; //Kein Einrücken bei neuen Paragraphen
    txt+="\\pagestyle{empty}"+cr+cr; //keine Seitennummerierung
    //4.  Makros voranstellen
    txt+="% ---------- MAKROS"+cr;
    txt+="\\newcommand{\\R}{\\Rightarrow} %Implikation"+cr;
    txt+="\\newcommand{\\G}{^{\\circ}} %Grad"+cr;
    txt+="\\newcommand{\\F}[2]{\\includegraphics[scale=#1]{#2}}"+" %Figur"+cr+cr;
    //5.  Inhalt
    txt+="% ---------- INHALT"+cr;
    txt+="\\begin{document}"+cr;
    return txt;
  }

  /**
   * Zahl x als Klartext (modus 0) oder TeX (modus 1); mit exakt ein Bruch, wo x einer ist.
   */
  static String zahl(int modus, boolean exakt, double x) {
    // If s is "-3/4" for negative x, then v=1 and i=2, and TeX mode gives "-\frac{3}{4}", keeping
    // the sign outside the fraction. Without a '/' (i=-1), or in modus 0, s is returned unchanged.
    String s=Skalar.dezimalZahl(exakt,x);
    int i=s.indexOf('/'), v=x<0?1:0;
    if (modus==1 && i>0) s=s.substring(0,v)+"\\frac{"+s.substring(v,i)+"}{"+s.substring(i+1)+"}";
    return s;
  }

  /**
   * Summe a[0]v[0] + a[1]v[1] + ... ohne Nullglieder und ohne Faktor 1 (v[i] leer: Zahlglied).
   */
  static String summe(int modus, boolean exakt, double[] a, String... v) {
    String s="";
    // v must have at least a.length entries, since v[i] is read for every coefficient.
    for (int i=0;i<a.length;i++)
      {
      // Only the absolute value is formatted; the sign is added separately below so that terms are
      // joined by " + " or " - ".
      String z=zahl(modus,exakt,Math.abs(a[i]));
      if (z.equals("0")) continue;
      // A coefficient 1 is dropped only when a variable follows, so a constant term 1 stays. In
      // plain text a fraction coefficient gets a space before its variable.
      if (z.equals("1") && v[i].length()>0) z="";
      else if (modus==0 && z.contains("/") && v[i].length()>0) z+=" ";
      // With a={1,-2,0} and v={"x","y",""}: the first term gives "x", the second appends " - 2y",
      // and the zero is skipped, so the result is "x - 2y". A negative first term gets a bare "-".
      s+=(a[i]<0?(s.isEmpty()?"-":" - "):(s.isEmpty()?"":" + "))+z+v[i];
      }
    // All coefficients zero, or an empty a, yield "0" rather than an empty string.
    return s.isEmpty()?"0":s;
  }

  /**
   * Koordinaten (x|y) in 2D, (x|y|z) in 3D.
   */
  static String tupel(int modus, boolean exakt, Vektor3D p) {
    String s="("+zahl(modus,exakt,p.x)+"|"+zahl(modus,exakt,p.y);
    // In any dimension other than 3, p.z is ignored.
    if (Geopro.dimension==3) s+="|"+zahl(modus,exakt,p.z);
    return s+")";
  }

  /**
   * Name n mit Beschreibung t, in TeX als Formel gesetzt (griechische Namen als Makros).
   */
  static String formel(int modus, String n, String t) {
    if (modus==0) return n+t;
    String[] g={"alpha","beta","gamma","delta","varepsilon","varphi","mu","sigma"};
    // The i-th character of the literal pairs by position with g[i]. The trailing space stops TeX
    // from merging the macro with following letters into one control word.
    for (int i=0;i<g.length;i++) n=n.replace(""+"\u03B1\u03B2\u03B3\u03B4\u03B5\u03C6\u03BC\u03C3".charAt(i),"\\"+g[i]+" ");
    // Only the description t gets its middle dot converted to \cdot; n is used as adjusted above.
    return "$"+n+t.replace("\u00B7","\\cdot ")+"$";
  }

  /**
   * Mittelpunkt m und Radius r eines Kreises oder einer Kugel n.
   */
  static String kreis(int modus, boolean exakt, String n, Vektor3D m, double r) {
    // In plain text with dimension 2, n="k" gives something like "k: M(1|2), r = 3".
    return formel(modus,n,": M"+tupel(modus,exakt,m)+", r = "+zahl(modus,exakt,r));
  }

  /**
   * Lists every step from 0 up to stand of the current construction,
   * Geopro.konstruktion[Konstruktion.nummer], one line each. In modus 1 the result ends with
   * \end{document} and relies on the macros from kopf, so it must follow kopf's output.
   */
  static String rumpf(int modus, String titel, boolean mitGleichung) {
  //modus: 0 = Klartext, 1 = tex
  //titel: Anmerkung zur Konstruktion
  //mitGleichung: analytische Formel hinter der Schrittanzeige
    String txt="";
    String proZeile="";
    String folgt="";
    Schritt sch;
    if (modus==0)
      {folgt="  \u21D2  ";
      txt+=titel+cr; //Anmerkung zur Konstruktion
      }
    else
      {folgt=" $\\R$ ";
      // In the replacement, "\\\\$1" puts a literal backslash before the matched character, so
      // "a_b" becomes "a\_b" in the section title.
      txt+="\\section*{"+titel.replaceAll("([_%&#${}])","\\\\$1")+"}"+cr; //Anmerkung zur Konstruktion, Sonderzeichen geschuetzt
      }
    // Steps at index stand and above are not listed.
    for (int i=0;i<Geopro.konstruktion[Konstruktion.nummer].stand;i++)
      {
      sch=Geopro.konstruktion[Konstruktion.nummer].schritt[i];
      proZeile=sch.text;
      //special characters
      if (modus==1)
        {
        proZeile=proZeile.replace("\u03B1","$\\alpha$"); // griechische Buchstaben
        proZeile=proZeile.replace("\u03B2","$\\beta$");
        proZeile=proZeile.replace("\u03B3","$\\gamma$");
        proZeile=proZeile.replace("\u03B4","$\\delta$");
        proZeile=proZeile.replace("\u03B5","$\\varepsilon$");
        proZeile=proZeile.replace("\u03C6","$\\varphi$");
        proZeile=proZeile.replace("\u03BC","$\\mu$");
        proZeile=proZeile.replace("\u03C3","$\\sigma$");
        }
      //Gleichungen anhaengen
      if (mitGleichung)
        switch (sch.art)
          {
          // Only step kinds 1, 2, 4 and 6 get an equation appended; any other kind keeps just its
          // text.
          case 1: proZeile+=folgt+Geopro.punkt[sch.nummer].analytisch(modus,Geopro.exakt,sch.nummer);break; //Punkte
          case 2: proZeile+=folgt+Geopro.gerade[sch.nummer].analytisch(modus,Geopro.exakt,sch.nummer);break; //Geraden
          case 4: proZeile+=folgt+Geopro.ebene[sch.nummer].analytisch(modus,Geopro.exakt,sch.nummer);break; //Ebenen
          case 6: proZeile+=folgt+Geopro.mass[sch.nummer].analytisch(modus,Geopro.exakt,sch.nummer);break; //Zahlen
          }
      //Textzeile schreiben
      if (modus==0)txt+=proZeile+cr; //Klartext => Zeilenumbruch
      else txt+=proZeile+" \\\\"+cr; //TEX => \\
      }
    if (modus==1)
      {
      // This line is a TeX comment, so the figure line has no effect unless the % is removed. It
      // would use the \F macro from kopf with the unescaped title as file name.
      txt+="%\\F{1}{"+titel+"}"+cr; //Grafik
      txt+="\\end{document}"+cr;
      }
    return txt;
  }
}
