/*
 * Runnable that refreshes the panel's selection, passing true to updateSelection.
 */
package app.camera;

public final class CameraPreviewRunnable implements Runnable {

    public final OperationPanel camera;

    public CameraPreviewRunnable(OperationPanel camMenu) {
        camera = camMenu;
    }

    @Override
    public final void run() {
        camera.updateSelection(true);
    }
}
