/*
 * Builds the antiderivative of an expression as a postfix token string. integral converts the
 * input with Funktion and pushes its space-separated tokens, leaving the last token on top. intf
 * then consumes the stack from the top and recurses into the operands. The static korrekt flag
 * reports success (0) or a failure code. Only sums, differences, signs, constants, the bare
 * variable and single-letter functions of the bare variable are handled.
 */
import java.util.Stack;

class Integral extends Ableitung {
  
  /**
   * Returns an Integral in every case, but term is set only on success. korrekt ends as 0, as
   * Funktion's own code, or as 1 for a parse failure or any exception.
   */
  static Integral integral(String s) {
    Integral integral = new Integral();
    try {
      Funktion f = new Funktion(s);
      if (f.korrekt==0) {
        String ps = f.umwandeln();
        if (f.korrekt==0) {
          korrekt = 0;
          String[] st = (ps.split(" "));
          Stack stack = new Stack();
          for (int i=0; i<st.length; i++) {
            stack.push(st[i]);
          } 
          integral.term = (psin(integral.intf(stack))).trim(); 
          
          return integral;
        }
        else {
          korrekt = f.korrekt;
        }
      }
      else {
        korrekt = 1;
      }
    }
    catch (Exception ex) {
      korrekt = 1;
    }
    return integral;
  } // Integral
  
  /**
   * The integral of a negated term is the negated integral, so N is appended after the operand's
   * result.
   */
  String negation(Stack st) {
    return intf(st).trim()+" N ";
  }
  
  /**
   * A constant c integrates to c times x: "0" stays 0, "1" gives just x, and any other constant
   * gives "c x *".
   */
  String konstante(String s) {
    String ss="";
    if (s.equals("0")) ss = "0 ";
    else if (s.equals("1")) ss = "x ";
    else if (s.equals("1 N")) ss = "x N ";
    else ss = s + " x * ";
    return ss;
  }
  
  String eulerzahl(String s) {
    return s + " x * ";
  }
  
  /**
   * An empty stack yields "?". Invalid input yields a message text in place of a term and sets
   * korrekt to 1; only integral resets korrekt, once before the first call.
   */
  String intf(Stack st) {
    if (st.empty()) return "?";
    else {
      int l = st.size();
      String s = (String)st.elementAt(l-1);
      char e = s.charAt(0);
      st.pop();
      if (variable(e)) {
        // The bare variable gives its square over 2 in postfix, e.g. "1 2 / x 2 ^ * ".
        return "1 2 / "+e+" 2 ^ * ";
      }
      else if (ziffer(e)) {
        return konstante(s);
      }
      else if (opsZeichen(e)) {
        if (vorzeichen(e)) {
          String ss="Vorzeichen";
          switch (e) { 
            case 'N':
              ss = negation(st);
              break;
            case 'P':
              ss = intf(st);
              break;
            default:
              break;
          } // switch  
          return ss;
        }
        else if (funktion(e)) {
          String ss="Funktion"; 
          // The rules below hold for f(x) alone, without an inner derivative.
          if (!term(st).equals(""+var)) korrekt = 1;
          // Each case writes a known antiderivative in postfix with the argument term in place of
          // x; e.g. L gives "x x L 1 – * ", that is, x times (L x minus 1).
          switch (e) {
            case 'C':
              ss = term(st)+" S ";
              break;
            case 'E':
              ss = term(st)+" E ";
              break;
            case 'L':
              ss = term(st)+ " "+term(st)+" L 1 \u2013 * ";
              break;
            case 'R':
              ss = "2 3 / "+term(st)+" R 3 ^ * ";
              break;
            case 'S':
              ss = term(st)+ " C N ";
              break;
            case 'T':
              ss = term(st) + " C L N ";
              break;
            default:
              korrekt = 1;
              break;
          }  //  switch  
          return ss;
        }
        else if (operation(e)) {
          String ss = "Operation";
          // teilStack splits the remaining tokens into two operand stacks. Sums and differences
          // are integrated term by term; any other operation sets korrekt to 1.
          Stack[] tt = teilStack(st);
          switch (e) { 
            case '+':
              ss = (intf(tt[0]) + intf(tt[1])) + "+ ";
              ut(ss);
              break;
            case '-':
            case '\u2013':
              ss = (intf(tt[0]) + intf(tt[1])) + "\u2013 ";
              break;
            default:
              korrekt = 1;
              break;
          } //switch op 
          return ss;
        }
        else if (operator(e)) {
          // Other operator tokens are skipped, and integration continues with the tokens below
          // them.
          return  intf(st);
        }
        else {
          return "Keine Operation";
        } // if opsZeichen
      }
      else {
        korrekt = 1;
        return "Kein erlaubtes Zeichen";
      } // if s.charAt(0)
    } // if stack.empty()   
  } // intf   
}
