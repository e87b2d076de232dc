// Stand-in for the old JOGL API's GLCapabilities: hands on to JOGL 2.6, asking for a GL2
// (fixed-function) profile.
package net.java.games.jogl;

import com.jogamp.opengl.GLProfile;

public class GLCapabilities extends com.jogamp.opengl.GLCapabilities {
    public GLCapabilities() {
        super(GLProfile.get(GLProfile.GL2));
    }
}
