// Stand-in for the old JOGL API's GLCanvas: a JOGL 2.6 AWT canvas that hands its init, reshape and
// display calls on to the old-style listeners, each with a GLDrawable of this canvas.
package net.java.games.jogl;

import com.jogamp.opengl.GLAutoDrawable;

public class GLCanvas extends com.jogamp.opengl.awt.GLCanvas {
    private final GLDrawable drawable = new GLDrawable(this);

    GLCanvas(GLCapabilities capabilities) {
        super(capabilities);
    }

    public void addGLEventListener(final GLEventListener listener) {
        addGLEventListener(new com.jogamp.opengl.GLEventListener() {
            public void init(GLAutoDrawable autoDrawable) {
                listener.init(GLCanvas.this.drawable);
            }

            public void display(GLAutoDrawable autoDrawable) {
                listener.display(GLCanvas.this.drawable);
            }

            public void reshape(GLAutoDrawable autoDrawable, int x, int y, int width, int height) {
                listener.reshape(GLCanvas.this.drawable, x, y, width, height);
            }

            public void dispose(GLAutoDrawable autoDrawable) {
            }
        });
    }
}
