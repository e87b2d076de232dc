// Stand-in for the old JOGL API's GLDrawable: the old GL of a JOGL 2.6 drawable, and the input
// listeners of its canvas.
package net.java.games.jogl;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class GLDrawable {
    private final GLCanvas canvas;

    GLDrawable(GLCanvas canvas) {
        this.canvas = canvas;
    }

    public GL getGL() {
        return new GL(canvas.getGL().getGL2());
    }

    public void addMouseListener(MouseListener listener) {
        canvas.addMouseListener(listener);
    }

    public void addMouseMotionListener(MouseMotionListener listener) {
        canvas.addMouseMotionListener(listener);
    }

    public void addKeyListener(KeyListener listener) {
        canvas.addKeyListener(listener);
    }
}
