/*
 * Holds the permission name string constant under the nested permission class.
 */
package com.qualevex.gl;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.qualevex.gl.permission.C2D_MESSAGE";
    }
}
