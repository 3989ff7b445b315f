package javax.microedition.m3g;

/**
 * Stand-in for the Mobile 3D Graphics (JSR-184) class of this name, which no registry serves. The
 * base of the index buffers that a mesh hands to Graphics3D.render.
 */
public abstract class IndexBuffer {
}
