// Stand-in for JScheme: hands Scheme source and procedure calls on to Kawa's Scheme.
package jscheme;

import gnu.expr.Language;
import gnu.mapping.Procedure;
import java.io.Reader;
import kawa.standard.Scheme;

public class JScheme {
    private final Scheme scheme = Scheme.getInstance();

    public JScheme() {
        Language.setDefaults(scheme);
    }

    /** Evaluates every expression the reader holds. */
    public Object load(Reader source) throws Exception {
        try {
            return scheme.eval(source);
        } catch (Exception | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
    }

    /** Applies the Scheme procedure of that name to the arguments. */
    public Object call(String name, Object... args) {
        try {
            return ((Procedure) scheme.eval(name)).applyN(args);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException("call to " + name + " failed", t);
        }
    }
}
