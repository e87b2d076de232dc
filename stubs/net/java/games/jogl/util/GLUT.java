// Stand-in for the old JOGL API's GLUT: hands the cubes on to JOGL 2.6's GLUT, which draws with the
// current GL context.
package net.java.games.jogl.util;

import net.java.games.jogl.GL;

public class GLUT {
    private final com.jogamp.opengl.util.gl2.GLUT glut = new com.jogamp.opengl.util.gl2.GLUT();

    public void glutSolidCube(GL gl, float size) {
        glut.glutSolidCube(size);
    }

    public void glutWireCube(GL gl, float size) {
        glut.glutWireCube(size);
    }
}
