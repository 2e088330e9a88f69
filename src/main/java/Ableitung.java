/*
 * Computes the symbolic derivative of a term given as text and returns it as infix text. ableitung
 * hands the term to Funktion, splits the postfix result into a Stack and calls diff. diff pops the
 * top token and dispatches to summe, differenz, produkt, quotient, potenz, negation or a
 * per-function rule, and these call diff again on sub-stacks. Each rule returns space-separated
 * postfix text, which psin turns into infix. The static korrekt flag is shared by ableitung and
 * diff and reports success (0) or failure to the caller.
 */
import java.util.Stack;

class Ableitung extends Uninom
{
    /**
     * Holds the infix derivative; stays "" when ableitung fails.
     */
    String term;
    boolean upn = true; // dummy

    Ableitung()
    {
        term = "";
    }

    /**
     * Removes one pair of outer parentheses when the string begins with '(' and ends with the ')'
     * that closes it, so "(a)*(b)" stays as it is. An empty string throws
     * StringIndexOutOfBoundsException.
     */
    static String klammerweg(String s)
    {
        String res = s;
        int l = res.length();
        if ((res.charAt(0) == '(')&&(res.charAt(l-1) == ')'))
        {
            int tiefe = 0;
            // Scans every character except the final ')'. If the depth returns to zero earlier,
            // the opening '(' was closed before the end.
            for (int i=0;i<l-1;i++)
            {
                if (res.charAt(i) == '(') tiefe++;
                else if (res.charAt(i) == ')') tiefe--;
                if (tiefe == 0) return res;         // erste Klammer schliesst vor dem Ende
            }
            // Reached only when the first '(' pairs with the last ')'; for example "(x+1)" becomes
            // "x+1".
            res = res.substring(1,l-1);
        }
        return res;
    }

    /**
     * Exact string match, so "0 " with a trailing blank is not zero; callers trim diff results
     * before testing.
     */
    static boolean nul(String a)
    {
        return a.equals("0");
    }

    /**
     * Matches the first letters of the names psin writes (sin, cos, tan, atn, exp, ln, lg, sqr),
     * so an operand that is already a function call gets no extra parentheses after a sign.
     */
    static boolean Funktion(char ch)
    {
        if ((ch=='s')||(ch=='c')||(ch=='t')||(ch=='a')||(ch=='e')||(ch=='l'))
        {
            return true;
        }
        return false;
    }

    /**
     * Turns postfix into infix with a string stack: operands are pushed, and each operator pops
     * its operands and pushes the combined text. For "x 2 ^ 3 *" it pushes x and 2, then "x^2",
     * then 3, then "x^2*3", which the final replace shows as "x^2·3".
     */
    static String psin(String psfix)
    {
        String s,v,op,f;
        char ch;
        String ss="?";

        Stack infix = new Stack();

        // Tokens are separated by single blanks; the extra Stack is only walked from bottom to
        // top, in input order.
        String[] st = psfix.split(" ");
        Stack psfix1 = new Stack();
        for (int i=0;i<st.length;i++)
        {
            psfix1.push(st[i]);
        }

        s = "";
        for (int i=0;i<psfix1.size();i++)
        {
            s = (psfix1.elementAt(i)).toString();
            ch = s.charAt(0);
            // A token that begins with a digit is pushed whole, so "2.5" stays one operand.
            if (ziffer(ch))
            {
                infix.push(s);
            }
            else if (variable(ch)||parameter(s))
            {
                // Only the first character is kept, so a variable or the parameter n is pushed as
                // one letter.
                infix.push(ch+"");
            }
            else if (vorzeichen(ch))
            {
                // N becomes a leading minus and P adds nothing; the operand is popped and wrapped
                // only when needed.
                v = "";
                switch (ch)
                {
                    case 'N': v = "-"; break;
                    case 'P': v = ""; break;
                }
                op = infix.pop().toString();
                // A signed zero collapses to "0" so that "-0" never appears.
                if (nul(op))
                {
                    infix.push("0");
                }
                else if (zahl(op)||op.equals("x"))
                {
                    infix.push(v+op);
                }
                else if (Funktion(op.charAt(0)))
                {
                    infix.push(v+op);
                }
                else
                {
                    // A compound operand such as "x·2" is bracketed, giving "-(x·2)".
                    infix.push(v+"("+op+")");
                }
            }

            else if (funktion(ch))
            {
                // Maps the single-letter function tokens to the names used in the output.
                f="";
                switch (ch)
                {
                    case 'C': f = "cos"; break;
                    case 'E': f = "exp"; break;
                    case 'L': f = "ln"; break;
                    case 'M': f = "lg"; break;
                    case 'R': f = "sqr"; break;
                    case 'S': f = "sin"; break;
                    case 'T': f = "tan"; break;
                    case 'Û': f = "atn"; break;
                }
                // The argument's own outer brackets are removed first, so "(x + 1)" yields "sin(x
                // + 1)" and not "sin((x + 1))".
                op = klammerweg(infix.pop().toString());
                infix.push(f+"("+op+")");
            }
            else if (operation(ch))
            {
                String op1 = infix.pop().toString();
                String op2 = infix.pop().toString();
                // '^' and '*' are joined bare; '·' and '/' are bracketed without blanks; any other
                // operation is bracketed with blk on both sides of the sign.
                if (ch=='^')
                {
                    infix.push(op2+ch+op1);
                }
                else if ((ch=='·')||(ch=='/'))
                {
                    infix.push("("+op2+ch+op1+")");
                }
                else if (ch=='*')
                {
                    infix.push(op2+ch+op1);
                }
                else
                {
                    infix.push("("+op2+blk+ch+blk+op1+")");
                }
            }

        }

        // The one remaining entry is the whole expression; the replacements that follow only
        // change its appearance.
        ss = infix.pop().toString();
        ss = ss.replace("*","·");
        // Turns an addition of a negated operand into a subtraction sign.
        ss = ss.replace("+ -","– ");
        // These three literal patterns rewrite specific products that the derivative rules produce
        // into their simpler results.
        ss = ss.replace("(tan(x)·((1/sin(x))·cos(x))))","1");
        ss = ss.replace("(sin(x)·((1/tan(x))","cos(x)");
        ss = ss.replace("x·(1/x)","1");
        // The outermost brackets, usually left by a top-level '+' or '·', are stripped.
        return klammerweg(ss);
    }

    /**
     * Returns an Ableitung whose term is "" whenever korrekt ends up nonzero, so callers must
     * check korrekt before reading term.
     */
    static Ableitung ableitung(String term)
    {
        Ableitung ableitung = new Ableitung();
        try
        {
            Funktion f = new Funktion(term);
            if (f.korrekt == 0)
            {
                // umwandeln can itself set f.korrekt, so the check is repeated before its postfix
                // text is used.
                String psfix = f.umwandeln();
                if (f.korrekt == 0)
                {
                    // korrekt is written from this static method, so it is class-level state
                    // shared with diff.
                    korrekt = 0;
                    String[] st = psfix.split(" ");
                    Stack stack = new Stack();
                    for (int i=0;i<st.length;i++)
                    {
                        stack.push(st[i]);
                    }
                    // diff pops from the stack it is given, so this stack is used up by the call.
                    ableitung.term = psin(ableitung.diff(stack)).trim();
                    return ableitung;
                }
                else
                {
                    korrekt = f.korrekt;
                }
            }
            else
            {
                korrekt = 1;
            }
        }
        catch (Exception ex)
        {
            // Any exception while parsing or differentiating reports failure as 1.
            korrekt = 1;
        }
        return ableitung;
    }

    /**
     * Both '–' and '-' mean subtraction, '*' and '·' mean multiplication, and '/' and '÷' mean
     * division.
     */
    static boolean operation(char op)
    {
        if ((op=='+')||(op=='-')||(op=='–')||(op=='*')||(op=='·')||(op=='/')||(op=='÷')||(op=='^'))
        {
            return true;
        }
        return false;
    }

    /**
     * Upper-case single-letter function tokens as they appear in the postfix text.
     */
    static boolean funktion(char f)
    {
        if ((f=='S')||(f=='C')||(f=='T')||(f=='R')||(f=='E')||(f=='L')||(f=='M')||(f=='Û'))
        {
            return true;
        }
        return false;
    }

    /**
     * diff removes '∆' tokens through trennStack for either of these tokens.
     */
    static boolean operator(char o)
    {
        if ((o=='∆')||(o=='¡'))
        {
            return true;
        }
        return false;
    }

    /**
     * True for any token that diff treats as an operator of some kind: sign, operation, function
     * or one of the two special tokens.
     */
    static boolean opsZeichen(char ch)
    {
        if (vorzeichen(ch)||operation(ch)||funktion(ch)||operator(ch))
        {
            return true;
        }
        return false;
    }

    /**
     * Accepts digits, blanks, '.' and 'N', so the postfix negative "3 N" counts as a number. An
     * empty string also returns true, because the loop never runs.
     */
    static boolean zahl(String a)
    {
        char z;
        boolean ok = true;
        int i = 0, l = a.length();
        while (ok&&i<l)
        {
            z = a.charAt(i);
            if (ziffer(z)||(z == ' ')||(z == '.')||(z == 'N'))
            {
                i++;
            }
            else
            {
                ok = false;
            }
        }
        return ok;
    }

    static boolean euler(String e)
    {
        return e.equals("e");
    }

    /**
     * Only the single letter "n" is a parameter; it differentiates to 0 and is allowed as a
     * symbolic exponent in potenz.
     */
    static boolean parameter(String p)
    {
        boolean ok = false;
        if ((p.length()==1)&&(p.charAt(0)=='n'))
        {
            ok=true;
        }
        return ok;
    }

    static boolean eins(String k)
    {
        return k.equals("1");
    }

    /**
     * "1 N" is the postfix form of −1.
     */
    static boolean meins(String k)
    {
        return k.equals("1 N");
    }

    /**
     * Reads the stack bottom to top without popping, giving the postfix text of the operand.
     */
    String term(Stack stack)
    {
        String s = "";
        for (int i=0;i<stack.size();i++)
        {
            s = s+stack.elementAt(i)+" ";
        }
        return s.trim();
    }

    /**
     * The rank comes from the first character: 1 for + −, 2 for · /, 3 for ^, and 4 for
     * one-operand tokens. For example "x" ranks 0 and "^" ranks 3.
     */
    int stufe(String ss)
    {
        int s = 0;
        switch (ss.charAt(0))
        {
         case '+', '-','–': s = 1; break;
         case '*','·',  '/': s = 2; break;
         case '^':            s = 3; break;
         case 'S','C','T','R','E','L','M','P','N','Û': s = 4;         
        }
        return s;
    }

    /**
     * Splits the operands of a binary operator whose own token has already been popped. The right
     * operand is the smallest top segment that forms a complete postfix expression; the rest is
     * the left operand.
     */
    Stack[] teilStack(Stack s)
    {
        int l = s.size();
        int t = l-1;
        // Each binary token needs two more operands below it and each unary token needs one. For
        // [x, x, 2, ^], t falls from 3 to 1, giving left [x] and right [x, 2, ^].
        for (int j=(l-1);(j>=0)&&(j>=t);j--)
        {
            switch (stufe(s.elementAt(j).toString()))
            {
             case 1,2,3: t = t-2; break;
             case 4: t=t-1;
            }
        }
        Stack st0 = new Stack();
        Stack st1 = new Stack();
        for (int i=0;i<t;i++)
        {
            st0.push(s.elementAt(i));
        }
        for (int i=t;i<s.size();i++)
        {
            st1.push(s.elementAt(i));
        }
        Stack[] st = new Stack[2];
        st[0] = st0;
        st[1] = st1;
        return st;
    }

    /**
     * Only the exact token "∆" goes to the second stack; all other tokens keep their order in the
     * first.
     */
    Stack[] trennStack(Stack s)
    {
        int l = s.size();

        Stack st0 = new Stack();
        Stack st1 = new Stack();


        for (int i=0;i<l;i++)
        {
            if ((s.elementAt(i).toString()).equals("∆"))
            {
                st1.push(s.elementAt(i));
            }
            else
            {
                st0.push(s.elementAt(i));
            }
        }
        Stack[] st = new Stack[2];
        st[0] = st0;
        st[1] = st1;
        return st;
    }

    /**
     * Builds a stack of tokens from postfix text, bottom to top in reading order.
     */
    Stack stringInStack(String a)
    {
        String[] st = a.split(" ");
        Stack stack = new Stack();
        for (int i=0;i<st.length;i++)
        {
            stack.push(st[i]);
        }
        return stack;
    }

    /**
     * Adds two numeric strings through Skalar and returns the sum in Skalar.runde's format with
     * Geopro.stellen.
     */
    String sum(String a,String b)
    {
        double a1 = Skalar.zahl(a);
        double b1 = Skalar.zahl(b);
        return Skalar.runde(a1+b1,Geopro.stellen);
    }

    /**
     * Sum rule: (u+v)' = u' + v'. A zero side is dropped and two numeric derivatives are added
     * into one number.
     */
    String summe(Stack ts0,Stack ts1)
    {
        String ss = "";
        String s0 = diff(ts0).trim();
        String s1 = diff(ts1).trim();
        if (s0.equals("0"))
        {
            ss = s1;
        }
        else if (s1.equals("0"))
        {
            ss = s0;
        }
        else if (zahl(s0)&&zahl(s1))
        {
            ss = sum(s0,s1);
        }
        else
        {
            // Otherwise the result is the postfix sum of both derivatives.
            ss = s0+" "+s1+" + ";
        }
        return ss;
    }

    /**
     * A negative result is written as its absolute value followed by " N ". For example
     * dif("2","5") gives runde(3) + " N ".
     */
    String dif(String a,String b)
    {
        double a1 = Skalar.zahl(a);
        double b1 = Skalar.zahl(b);
        if (a1-b1 < 0)
        {
            return Skalar.runde(b1-a1,Geopro.stellen)+" N ";
        }
        else
        {
            return Skalar.runde(a1-b1,Geopro.stellen);
        }
    }

    /**
     * Computes z − 1 in the same signed form as dif; potenz uses it for the reduced exponent.
     */
    String mineins(String z)
    {
        double a1 = Skalar.zahl(z);
        double b1 = 1.0;
        if (a1-b1 < 0)
        {
            return Skalar.runde(b1-a1,Geopro.stellen)+" N ";
        }
        else
        {
            return Skalar.runde(a1-b1,Geopro.stellen);
        }
    }

    /**
     * True only for text that zahl accepts and that Skalar.zahl reads as below zero.
     */
    boolean negzahl(String z)
    {
        boolean ok = false;
        if (zahl(z))
        {
            double a = Skalar.zahl(z);
            if (a<0.0)
            {
                ok=true;
            }
            
        }
        return ok;
    }

    /**
     * Non-numeric text is returned unchanged.
     */
    String neg(String z)
    {
        String ss = z;
        if (zahl(z))
        {
            double a = -Skalar.zahl(z);
            ss = Skalar.runde(a,Geopro.stellen);
        }
        return ss;
    }

    /**
     * Difference rule. If u' is 0, the result is −v' in the form "v' N".
     */
    String differenz(Stack ts0,Stack ts1)
    {
        String ss = "";
        String s0 = diff(ts0).trim();
        String s1 = diff(ts1).trim();
        if (s0.equals("0"))
        {
            ss = s1+" N ";
        }
        else if (s1.equals("0"))
        {
            ss = s0;
        }
        else if (zahl(s0)&&zahl(s1))
        {
            ss = dif(s0,s1);
        }
        else if (negzahl(s1))
        {
            // Subtracting a negative number is written as adding its negation.
            ss = s0+" "+neg(s1)+" + ";
        }
        else
        {
            ss = s0+" "+s1+" – ";
        }
        return ss;
    }

    String pro(String a,String b)
    {
        double a1 = Skalar.zahl(a);
        double b1 = Skalar.zahl(b);
        return Skalar.runde(a1*b1,Geopro.stellen);
    }

    /**
     * Product rule: (u·v)' = u·v' + v·u'. When one factor is a numeric constant, this reduces to
     * that constant times the other derivative.
     */
    String produkt(Stack ts0, Stack ts1)
    {
        String ss = "";
        // The operands' text must be read before diff, because diff pops tokens from these stacks.
        String s0 = term(ts0).trim();
        String s1 = term(ts1).trim();
        String s01 = diff(ts0).trim();
        String s11 = diff(ts1).trim();

        String t0 = "", t1 = "";

        // If u is a constant c, the result is c·v', with 0, 1 and −1 handled without building a
        // product.
        if (zahl(s0))
        {
            if (nul(s0)||nul(s11))
            {
                ss = "0";
            }
            else if (eins(s0)||eins(s11))
            {
                if (eins(s0)&&eins(s11))
                {
                    ss = "1";
                }
                else if (eins(s0)&&!eins(s11))
                {
                    ss = s11;
                }
                else if (eins(s11)&&(!eins(s0)))
                {
                    ss = s0;
                }
            }
            else if (meins(s0)||meins(s11))
            {
                if (meins(s0)&&meins(s11))
                {
                    ss = "1";
                }
                else if (meins(s0)&&!meins( s11))
                {
                    // Multiplying by −1 appends the postfix sign N.
                    ss = s11+" N";
                }
                else if (meins(s11)&&!meins(s0))
                {
                    ss = s0+" N";
                }
            }
            else if (zahl(s11))
            {
                ss = pro(s0,s11);
            }
            else
            {
                ss = s0+" "+s11+" *";
            }
        }
        else if (zahl(s1))
        {
            // The mirror case: v is a constant c, so the result is c·u'.
            if (nul(s1)||nul(s01))
            {
                ss = "0";
            }
            else if (eins(s1)||eins(s01))
            {
                if (eins(s1)&&eins(s01))
                {
                    ss = "1";
                }
                else if (eins(s1)&&!eins(s01))
                {
                    ss = s01;
                }
                else if (eins(s01)&&(!eins(s1)))
                {
                    ss = s1;
                }
            }
            else if (meins(s1)||meins(s01))
            {
                if (meins(s1)&&meins(s01))
                {
                    ss = "1";
                }
                else if (meins(s1)&&!meins(s01))
                {
                    ss = s01+" N";
                }
                else if (meins(s01)&&!meins(s1))
                {
                    ss = s1+" N";
                }
            }
            else if (zahl(s01))
            {
                ss = pro(s1,s01);
            }
            else
            {
                ss = s1+" "+s01+" *";
            }
        }
        else
        {
            // t0 is u·v' and t1 is v·u', each without a factor of 1.
            if (eins(s0))
            {
                t0 = s11;
            }
            else if (eins(s11))
            {
                t0 = s0;
            }
            else
            {
                t0 = s0+" "+s11+" *";
            }
            if (eins(s1))
            {
                t1 = s01;
            }
            else if (eins(s01))
            {
                t1 = s1;
            }
            else
            {
                t1 = s1+" "+s01+" *";
            }
            ss = t0+" "+t1+" + ";
        }
        return ss;
    }

    /**
     * Quotient rule: (z/n)' = (n·z' − z·n') / n², written in postfix as "t2 t1 – n 2 ^ /".
     */
    String quotient(Stack z,Stack n)
    {
        String ss = "";
        String z1 = term(z).trim();
        String n1 = term(n).trim();
        String z2 = diff(z).trim();
        String n2 = diff(n).trim();

        // t1 is z·n'; it collapses to 0 or to the other factor when one side is 0 or 1.
        String t1 = z1+" "+n2+" ·";
        if (nul(z1)||nul(n2))
        {
            t1 = "0";
        }
        else if (eins(z1)||eins(n2))
        {
            if (eins(z1)&&eins(n2))
            {
                t1 = "1";
            }
            else if (eins(z1)&&!eins(n2))
            {
                t1 = n2;
            }
            else if (eins(n2)&&!eins(z1))
            {
                t1 = z1;
            }
        }

        // t2 is n·z', simplified the same way.
        String t2 = n1+" "+z2+" ·";
        if (nul(n1)||nul(z2))
        {
            t2 = "0";
        }
        else if (eins(n1)||eins(z2))
        {
            if (eins(n1)&&eins(z2))
            {
                t2 = "1";
            }
            else if (eins(n1)&&!eins(z2))
            {
                t2 = z2;
            }
            else if (eins(z2)&&!eins(n1))
            {
                t2 = n1;
            }
        }


        // If both products are 0, the whole quotient's derivative is 0 and no denominator is
        // built.
        if (nul(t1)&&nul(t2))
        {
            ss = "0";
        }
        else
        {
            if (nul(t1))
            {
                ss = t2+" ";
            }
            else if (nul(t2))
            {
                ss = t1+" N ";
            }
            else
            {
                ss = t2+" "+t1+" – ";
            }
            // The denominator n² is appended to whichever numerator was chosen.
            ss = ss+n1+" 2 ^ / ";
        }
        return ss;
    }

    /**
     * Power rule in four cases: a zero or all-numeric power; the symbolic exponent n; a numeric
     * exponent; and a variable base with a variable exponent, handled through ln(u)·v. The
     * remaining case is a numeric base or e with a variable exponent.
     */
    String potenz(Stack bas,Stack ex)
    {
        String ss = "";
        String s1 = term(bas).trim();
        String s2 = term(ex).trim();
        String s3 = "";

        // x^0 and constant^constant differentiate to 0.
        if (nul(s2)||(zahl(s1)&&zahl(s2)))
        {
            ss = "0 ";
        }
        else if (parameter(s2))
        {
            s3 = diff(bas).trim();
            // Builds u'·n·u^(n−1) in postfix.
            ss = s3+" "+s2+" · "+s1+" "+s2+" 1 – ^ * ";
        }
        else if (zahl(s2))
        {
            // For a numeric exponent k the result is k·u^(k−1)·u'. When k−1 is 0, this is just u',
            // and when k−1 is 1, it is k·u.
            s3 = diff(bas).trim();
            if (nul(mineins(s2)))
            {
                ss = s3+" ";
            }
            else if (eins(mineins(s2)))
            {
                ss = s2+" "+s1+" * ";
            }
            else
            {
                ss = s2+" "+s1+" "+mineins(s2)+" ^ * ";
            }
            // Chain rule: u' is multiplied in unless it is 1; for exponent 1 ss is u' already.
            if (!nul(mineins(s2))&&!eins(s3))
            {
                ss = ss+s3+" · ";
            }
        }
        else if (!zahl(s1)&&!euler(s1))
        {
            // For u^v with neither part constant, the derivative is u^v·(v·ln u)'. The inner
            // derivative comes from diff on the built stack "u L v ·".
            Stack nen = stringInStack(s1+" L "+s2+" ·");
            s3 = diff(nen).trim();
            if (eins(s2))
            {
                ss = s1+" ";
            }
            else
            {
                ss = s1+" "+s2+" ^ ";
            }
            // The factor is left out when the inner derivative is exactly 1.
            if (!((s3.equals("1 "))||(s3.equals("1"))))
            {
               ss = ss+s3+" · ";
            }
        }
        else
        {
            // Here the base is e or a number a. The result is e^v·v' (written "v E") or a^v·ln
            // a·v'.
            s3 = diff(ex).trim();
            if (euler(s1))
            {
                ss = s2+" E ";
            }
            else
            {
                ss = s1+" "+s2+" ^ "+s1+" L · ";
            }
            if (!((s3.equals("1 "))||(s3.equals("1"))))
            {
                ss = ss+ s3+" · ";
            }
        }
        return ss;
    }


    /**
     * The derivative of −u is −u', formed by appending N.
     */
    String negation(Stack v)
    {

        return diff(v).trim()+" N ";
    }

    /**
     * Pops the root token, which is the last postfix token, and returns the derivative as postfix
     * text. An empty stack gives "?". A token it cannot classify gives one of two German message
     * strings instead of postfix.
     */
    String diff(Stack v)
    {
        if (v.empty())
        {
            return "?";
        }
        // Each call resets the shared korrekt flag to success.
        korrekt = 0;
        int l = v.size();
        String s = v.elementAt(l-1).toString();
        char e = s.charAt(0);
        v.pop();
        if  (variable(e))                              // x
        {
            return "1 ";                             // = 1
        }
        else if (ziffer(e)||parameter(""+e)||euler(""+e))          // Ausdruck = 0
        {
            return "0 ";
        }
        else if (opsZeichen(e))                        // Ausdruck
        {
            if (vorzeichen(e))
            {
                String ss = "Vorzeichen";
                switch (e)
                {
                    case 'N': ss = negation(v); break;
                    case 'P': ss = diff(v);
                }
                return ss;
            }
            else if (funktion(e))
            {
                String ss = "Funktion";
                switch (e)
                {
                    // Outer derivative f'(u), using the argument's postfix text taken before diff
                    // pops it. For example 'S' gives "u C", 'C' gives "u S N", and 'M' gives
                    // 1/(u·ln 10).
                    case 'S': ss = term(v)+" C "; break;
                    case 'C': ss = term(v)+" S N "; break;
                    case 'T': ss = term(v)+" T 2 ^ 1 + "; break;
                    case 'R': ss = "1 2 "+term(v)+" R · / "; break;
                    case 'E': ss = term(v)+" E "; break;
                    case 'L': ss = "1 "+term(v)+" / "; break;
                    case 'Û': ss = "1 1 "+term(v)+" 2 ^ + / "; break;
                    case 'M': ss = "1 "+term(v)+" 10 L · / ";
                }
                // Chain rule: the result is multiplied by u' unless u' is 1.
                String as = diff(v).trim();
                if (!(as.equals("1 ")||as.equals("1")))
                {
                    ss = ss+as+" · ";
                }
                return ss;
            }
            else if (operation(e))
            {
                String ss = "Operation";
                // The operator token is already popped, so the rest splits into left and right
                // operands.
                Stack[] tt = teilStack(v);
                switch (e)
                {
                    case '+': ss = summe(tt[0],tt[1]); break;
                    case '–',
                           '-': ss = differenz(tt[0],tt[1]); break;
                    case '÷',
                        '/': ss = quotient(tt[0],tt[1]); break;
                    case '^' : ss = potenz(tt[0],tt[1]); break;
                    case '·',
                    '*': ss = produkt(tt[0],tt[1]); break;
                }
                return ss;
            }
            else if (operator(e))
            {
                // Differentiates the stack with every "∆" token removed.
                Stack[] tt = trennStack(v);
                return diff(tt[0]);
            }
            else
            {
                return "Keine Operation";
            }
        }
        else
        {
            return "Kein erlaubtes Zeichen";
        }
    }
}
