// Stand-in for the old JOGL API's GLCanvas: a JOGL 2.6 AWT canvas that hands its init, reshape and
// display calls on to the old-style listeners, each with a GLDrawable of this canvas.
package net.java.games.jogl;

import com.jogamp.opengl.GLAutoDrawable;

public class GLCanvas extends com.jogamp.opengl.awt.GLCanvas {
    GLCanvas(GLCapabilities capabilities) {
        super(capabilities);
    }

    public void addGLEventListener(final GLEventListener listener) {
        addGLEventListener(new com.jogamp.opengl.GLEventListener() {
            public void init(GLAutoDrawable drawable) {
                listener.init(new GLDrawable(GLCanvas.this, drawable));
            }

            public void display(GLAutoDrawable drawable) {
                listener.display(new GLDrawable(GLCanvas.this, drawable));
            }

            public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
                listener.reshape(new GLDrawable(GLCanvas.this, drawable), x, y, width, height);
            }

            public void dispose(GLAutoDrawable drawable) {
            }
        });
    }
}
