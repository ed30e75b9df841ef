/*
 * An EditorActivity subclass that adds no members of its own.
 */
package ui.activity;

public class CameraContext extends EditorActivity {


}
